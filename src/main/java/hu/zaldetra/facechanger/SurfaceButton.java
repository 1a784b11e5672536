/*
 * A widget drawn as one of two bitmaps, the on icon while selected and the off icon otherwise; the
 * inherited OnTouch hit-tests it with a box the size of the on icon.
 */
package hu.zaldetra.facechanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

class SurfaceButton extends SurfaceWidget
{
	boolean m_selected = false;
	Bitmap m_iconOn;
	Bitmap m_iconOff;
	public static Paint m_paintButton = new Paint(Paint.FILTER_BITMAP_FLAG |Paint.DITHER_FLAG);
	
	SurfaceButton(Bitmap iconOff, Bitmap iconOn)
	{
		m_iconOff = iconOff;
		m_iconOn  = iconOn;
	}
	
	float GetWidth()
	{
		return m_iconOn.getWidth(); 
	}

	float GetHeight()
	{
		return m_iconOn.getHeight(); 
	}
	
	void Draw(Canvas canvas)
	{
		if (!m_visible) return;
		
		Vector2D worldPos = GetWorldPos();
		canvas.drawBitmap(m_selected ? m_iconOn : m_iconOff, (float)worldPos.m_posX, (float)worldPos.m_posY,  m_paintButton);
	}
}
