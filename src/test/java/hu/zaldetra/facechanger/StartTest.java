package hu.zaldetra.facechanger;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startDrawsTheBasePictureFittedBetweenTiledBars() {
		FaceChangerActivity activity = Start.launch();
		CFaceChanger faceChanger = activity.m_faceChanger;
		Bitmap frame = Start.holder(activity.m_surfaceView).frame;
		Bitmap picture = faceChanger.m_processedBitmap;
		Rect dest = faceChanger.bitmapDest;
		assertEquals(frame.getHeight(), dest.height());
		assertEquals(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), frame.getPixel(dest.centerX(), dest.centerY()));
		assertEquals(0xFFC8C8C8, frame.getPixel(dest.left / 2, dest.centerY()));
		assertEquals(0xFFC8C8C8, frame.getPixel((dest.right + frame.getWidth()) / 2, dest.centerY()));
	}

	@Test
	public void baseImageTakesTheMaskWindowAndTheEyesFromItsXml() {
		CFaceChanger faceChanger = Start.launch().m_faceChanger;
		assertEquals("base", faceChanger.m_activity.m_baseFileName);
		assertEquals(new RectF(100, 100, 300, 360), faceChanger.m_destRect);
		assertEquals(200, faceChanger.m_midPoint.x, 0);
		assertEquals(207, faceChanger.m_midPoint.y, 0);
		assertEquals(Math.hypot(70, 6), faceChanger.m_eyeDistance, 0.0001);
		// The right eye is higher: the eye line turns counterclockwise, and the angle is negated.
		assertEquals(-Math.toDegrees(Math.atan2(6, 70)), faceChanger.m_baseRotate, 0.0001);
		assertEquals(faceChanger.m_processedBitmap.getPixel(100, 100), faceChanger.m_image[0]);
	}
}
