/*
 * Base for on-screen controls kept in a parent chain: positions are relative to the parent, and a
 * touch inside the resulting box runs the widget's listener.
 */
package hu.zaldetra.facechanger;

import android.os.SystemClock;
import android.view.MotionEvent;

class SurfaceWidget
{
	public Vector2D m_pos = new Vector2D();
	SurfaceWidget m_parent = null;
	public boolean m_visible = true;
	
	long m_lastOnTouchTime = -1;
	ISurfaceWidgetOnTouchListener m_listener = null;
	void SetOnTouchListener(ISurfaceWidgetOnTouchListener listener)
	{
		m_listener = listener;
	}
	
	void SetParent(SurfaceWidget parent)
	{
		m_parent = parent;
	}
	
	/**
	 * Sums positions up the chain into a new vector; a parent at (10, 20) and a child at (5, 5)
	 * give (15, 25).
	 */
	Vector2D GetWorldPos()
	{
		Vector2D ret;
		if (m_parent == null)
			ret = new Vector2D(m_pos);
		else
		{
			ret = m_parent.GetWorldPos();
			ret.m_posX += m_pos.m_posX;
			ret.m_posY += m_pos.m_posY;
		}
		
		return ret;
	}
	
	float GetWidth()
	{
		return 0; 
	}

	float GetHeight()
	{
		return 0; 
	}
	

	boolean OnTouch(float x, float y, MotionEvent motionEvent)
	{
		if (!m_visible) return false;
		
		Vector2D worldPos = GetWorldPos();
		if (x >= worldPos.m_posX && x < worldPos.m_posX + GetWidth() && 
			y >= worldPos.m_posY && y < worldPos.m_posY + GetHeight())
		{
			// Presses always click; other actions click only after more than 21 ms since the last
			// hit, and every hit resets that time.
			long time = SystemClock.elapsedRealtime();			
			if (null != m_listener)	
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN  || time - m_lastOnTouchTime > 21) //only every 21 milli sec
					m_listener.OnClick(); 

			m_lastOnTouchTime =  time;
			return true;
		}
		
		return false;
	}		

	
}
