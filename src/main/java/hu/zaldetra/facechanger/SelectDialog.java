/*
 * Groups SurfaceButtons into a single-choice set placed relative to this widget; a touch that
 * lands on a button selects it and clears the others, and drawing goes through the group.
 */
package hu.zaldetra.facechanger;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

class SelectDialog extends SurfaceWidget 
{
	int selectedItem;
	Vector<SurfaceButton> items;
	int m_width;
	int m_height;
	public SelectDialog() 
	{
		items = new Vector<SurfaceButton>();
	}

	
	public void AddMenuItem(SurfaceButton item)
	{
		item.SetParent(this);
		items.add(item);
		
		// The extent only grows; a button at x 10 that is 40 wide makes the width at least 50.
		if ((int)item.m_pos.m_posX + (int)item.GetWidth() > m_width)
			m_width = (int)item.m_pos.m_posX + (int)item.GetWidth();
		
		if ((int)item.m_pos.m_posY + (int)item.GetHeight() > m_height)
			m_height = (int)item.m_pos.m_posY + (int)item.GetHeight();
		
		if (items.size() == 1)
			item.m_selected = true;
	}
	
	public void SetSelected(int item, boolean needOnTouchEvent)
	{
		selectedItem = item;
		
		int i = 0;
		for (SurfaceButton b : items)
		{
			if (i == item)
			{
				b.m_selected = true;
				if (b.m_listener != null && needOnTouchEvent)
					b.m_listener.OnClick();
			}
			else
				b.m_selected = false;
			i++;
		}		
	}
	
	public void Draw(Canvas cs)
	{
		if (!m_visible) return;
		
		for (SurfaceButton b : items)
			b.Draw(cs);
	}
	
	boolean OnTouch(float x, float y, MotionEvent motionEvent) 
	{
		if (!m_visible) return false;
		
		int i = 0;
		for (SurfaceButton b : items)
		{
			if (b.OnTouch(x, y, motionEvent))
			{
				// False, since the button's own OnTouch has already run its listener for this
				// touch.
				SetSelected(i, false);
				return true;
			}
			i++;
		}
		
		return false;
	}
}
