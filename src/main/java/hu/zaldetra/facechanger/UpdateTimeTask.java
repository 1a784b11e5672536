/*
 * Timer task that, holding the surface view's lock, records each run's scheduled execution time
 * and derives the gap since the previous run in 50 ms units.
 */
package hu.zaldetra.facechanger;

import java.util.TimerTask;

class UpdateTimeTask extends TimerTask
{
	long executeTime;
	FaceChangerSurfaceView m_surfaceView;
	
	public UpdateTimeTask(FaceChangerSurfaceView surfaceView) 
	{
		m_surfaceView = surfaceView;
		executeTime = 0;
	}

	@Override
	public void run() 
	{
		boolean updateGame = false;
		
		synchronized (m_surfaceView.mLock) 
		{
				long etime = scheduledExecutionTime();
				if (executeTime != 0)
				{
					float dT = (etime - executeTime) / 50.0f;
				}
				executeTime = etime;			
		}
		
		if (updateGame)
			m_surfaceView.Draw();
	}
	
}
