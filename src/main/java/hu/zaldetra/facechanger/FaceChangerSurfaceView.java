/*
 * A surface view that draws a handler's picture and two button groups, and routes button clicks to
 * that handler. surfaceChanged rebuilds both groups, calls the handler's Init and redraws. Each
 * click calls Move, Rotate or Scale on the handler and then Draw. Draw clears the canvas, lets the
 * handler paint and then paints the groups on top. onTouch offers each touch to the move group
 * first and then to the transform group.
 */
package hu.zaldetra.facechanger;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FaceChangerSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
public final Object mLock = new Object();
ISurfaceViewHandler m_surfaceViewHandler;
Activity m_activity;
SurfaceHolder m_surfaceHolder;
SelectDialog m_moveSelectDialog=null;
SelectDialog m_transformSelectDialog=null;
public FaceChangerSurfaceView(Activity activity,ISurfaceViewHandler surfaceViewHandler) {
		super(activity);
		m_activity=activity;
		m_surfaceViewHandler=surfaceViewHandler;
		 
	       m_surfaceHolder = getHolder();
	       m_surfaceHolder.addCallback(this);

	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		CreateUI();
		m_surfaceViewHandler.Init(this);
		Draw();
		
	}

	public void surfaceCreated(SurfaceHolder holder) {
		
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
	/**
	 * Places each drawable at a fixed position inside its group; on a low-density screen the
	 * position is halved, so (136,64) becomes (68,32). The same resource is decoded twice, once
	 * for each of the button's two images, and the button is added to dlg before it is returned.
	 */
	public SurfaceButton CreateButton(int drawableId,SelectDialog dlg)
	{
		
		
    	DisplayMetrics metrics= new DisplayMetrics(); 
    	m_activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	
    	
    	SurfaceButton item=new SurfaceButton(BitmapFactory.decodeResource(getResources(),drawableId),BitmapFactory.decodeResource(getResources(),drawableId));
	
    	switch(drawableId)
    	{
    	case(R.drawable.jobbra):
    	{
    		
			item.m_pos.Set(136,64);
			
			break;   		
    	}
       		case(R.drawable.balra):{item.m_pos.Set(0,64);break;        			}
        		   		case(R.drawable.jobbcsavar):{item.m_pos.Set(137,74);break;        			}
        		case(R.drawable.balcsavar):{item.m_pos.Set(0,71);break;        			}
        		case(R.drawable.le):{item.m_pos.Set(74,121);break;    			}
        		case(R.drawable.fel):{item.m_pos.Set(74,0);break;     			}
        		case(R.drawable.nagyit):{item.m_pos.Set(60,0);break;    			}
        		case(R.drawable.kicsinyit):{item.m_pos.Set(56,114);break;    			}
    	}
    	// halve positions on low-density screens
    	if(metrics.densityDpi==DisplayMetrics.DENSITY_LOW)
    	{
    		item.m_pos.Set(item.m_pos.m_posX/2.0,item.m_pos.m_posY/2.0);
    	}
    	
    	dlg.AddMenuItem(item);
    	return item;
	}
	public void CreateUI()
	{
		m_moveSelectDialog=new SelectDialog();
		m_moveSelectDialog.m_visible=false;
	
		
		// The four buttons in this group each call Move with a one-pixel step along x or y, then
		// redraw.
		SurfaceButton item=CreateButton(R.drawable.balra, m_moveSelectDialog);
		item.SetOnTouchListener(new ISurfaceWidgetOnTouchListener() {
			
			@Override
			public void OnClick() {
				m_surfaceViewHandler.Move(1,0);
				Draw();
				
			}
		});
		
		item=CreateButton(R.drawable.jobbra, m_moveSelectDialog);
		item.SetOnTouchListener(new ISurfaceWidgetOnTouchListener() {
			
			@Override
			public void OnClick() {
				m_surfaceViewHandler.Move(-1,0);
				Draw();
				
			}
		});
		
		item=CreateButton(R.drawable.fel, m_moveSelectDialog);
		item.SetOnTouchListener(new ISurfaceWidgetOnTouchListener() {
			
			@Override
			public void OnClick() {
				m_surfaceViewHandler.Move(0,1);
				Draw();
				
			}
		});
		item=CreateButton(R.drawable.le, m_moveSelectDialog);
		item.SetOnTouchListener(new ISurfaceWidgetOnTouchListener() {
			
			@Override
			public void OnClick() {
				m_surfaceViewHandler.Move(0,-1);
				Draw();
				
			}
		});
		
		// Anchored to the bottom-left, using the group's m_height as it stands after its buttons
		// are added.
		m_moveSelectDialog.m_pos.Set(0,this.getHeight()-m_moveSelectDialog.m_height);
		
		m_transformSelectDialog=new SelectDialog();
		m_transformSelectDialog.m_visible=false;
		
		// These buttons call Rotate with a step of -1 or 1, and Scale with -0.01 or 0.01, then
		// redraw.
		item=CreateButton(R.drawable.balcsavar, m_transformSelectDialog);
		item.SetOnTouchListener(new ISurfaceWidgetOnTouchListener() {
			
			@Override
			public void OnClick() {
				m_surfaceViewHandler.Rotate(-1);
				Draw();
			}
		});
		 
		item=CreateButton(R.drawable.jobbcsavar, m_transformSelectDialog);
		item.SetOnTouchListener(new ISurfaceWidgetOnTouchListener() {
			
			@Override
			public void OnClick() {
				m_surfaceViewHandler.Rotate(1);
				Draw();
			}
		});
		
		item=CreateButton(R.drawable.nagyit, m_transformSelectDialog);
		item.SetOnTouchListener(new ISurfaceWidgetOnTouchListener() {
			
			@Override
			public void OnClick() {
				m_surfaceViewHandler.Scale(-0.01f);
				Draw();
				
			}
		});
		
		item=CreateButton(R.drawable.kicsinyit, m_transformSelectDialog);
		item.SetOnTouchListener(new ISurfaceWidgetOnTouchListener() {
			
			@Override
			public void OnClick() {
				
				m_surfaceViewHandler.Scale(0.01f);
				Draw();
			}
		});
		

		
		// Anchored to the bottom-right, using the group's size as it stands after its buttons are
		// added.
		m_transformSelectDialog.m_pos.Set(this.getWidth()-m_transformSelectDialog.m_width,this.getHeight()-m_transformSelectDialog.m_height);
		
	}
	/**
	 * Needs CreateUI to have run first, because both groups are drawn without null checks;
	 * surfaceChanged keeps that order. Nothing is drawn while the surface is invalid or the canvas
	 * cannot be locked.
	 */
	public void Draw()
	{
		if(m_surfaceHolder.getSurface().isValid())
		{
			Canvas cs=m_surfaceHolder.lockCanvas();
			if(cs!=null)
			{
				cs.drawColor(Color.BLACK);
				m_surfaceViewHandler.Draw(cs, this);					
				m_moveSelectDialog.Draw(cs);
				m_transformSelectDialog.Draw(cs);
				m_surfaceHolder.unlockCanvasAndPost(cs);
			}
		}
	}
	
	/**
	 * Returns true as soon as a group consumes the touch; the null checks cover touches that
	 * arrive before the first surfaceChanged.
	 */
	public boolean onTouch(float x, float y,MotionEvent event)
	{
		if(m_moveSelectDialog!=null)
		{
			if(m_moveSelectDialog.OnTouch(x, y,event))
				return true;
		}
		if(m_transformSelectDialog!=null)
		{
			if(m_transformSelectDialog.OnTouch(x, y,event))
				return true;
		}
		return false;
	}

	
}
