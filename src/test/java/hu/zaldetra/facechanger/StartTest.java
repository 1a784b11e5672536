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
		assertEquals(210, faceChanger.m_midPoint.y, 0);
		assertEquals(70, faceChanger.m_eyeDistance, 0);
		assertEquals(0, faceChanger.m_baseRotate, 0);
		assertEquals(faceChanger.m_processedBitmap.getPixel(100, 100), faceChanger.m_image[0]);
	}
}
