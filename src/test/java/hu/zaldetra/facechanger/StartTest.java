/*
 * Checks the state right after launch and two edge cases. The base picture is drawn at full
 * surface height, centred, with 0xFFC8C8C8 bars on both sides. The mask window and the base's eye
 * midpoint, distance and angle are loaded. Draw on a CFaceChanger with nothing, or only a picture,
 * loaded must not crash. LoadBitmap must read a plain FileInputStream without resizing.
 */
package hu.zaldetra.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.FileInputStream;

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
		// The picture is scaled so its height equals the frame height, and the centre pixels must
		// match.
		assertEquals(frame.getHeight(), dest.height());
		assertEquals(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), frame.getPixel(dest.centerX(), dest.centerY()));
		// Samples halfway between each frame edge and the picture, where the tiled bars must show.
		assertEquals(0xFFC8C8C8, frame.getPixel(dest.left / 2, dest.centerY()));
		assertEquals(0xFFC8C8C8, frame.getPixel((dest.right + frame.getWidth()) / 2, dest.centerY()));
	}

	@Test
	public void baseImageTakesTheMaskWindowAndTheEyesFromItsXml() {
		CFaceChanger faceChanger = Start.launch().m_faceChanger;
		assertEquals("base", faceChanger.m_activity.m_baseFileName);
		// The eyes at (165, 210) and (235, 204) give midpoint (200, 207), distance hypot(70, 6) ≈
		// 70.26 and an angle of about -4.90 degrees.
		assertEquals(new RectF(100, 100, 300, 360), faceChanger.m_destRect);
		assertEquals(200, faceChanger.m_midPoint.x, 0);
		assertEquals(207, faceChanger.m_midPoint.y, 0);
		assertEquals(Math.hypot(70, 6), faceChanger.m_eyeDistance, 0.0001);
		// The right eye is higher: the eye line turns counterclockwise, and the angle is negated.
		assertEquals(-Math.toDegrees(Math.atan2(6, 70)), faceChanger.m_baseRotate, 0.0001);
		// The first entry of m_image must match the picture at the window's top-left corner (100,
		// 100).
		assertEquals(faceChanger.m_processedBitmap.getPixel(100, 100), faceChanger.m_image[0]);
	}

	@Test
	public void drawingBeforeTheBaseOrItsBarsAreLoadedDoesNotCrash() {
		FaceChangerActivity activity = Start.launch();
		Bitmap picture = activity.m_faceChanger.m_processedBitmap;
		Bitmap frame = Bitmap.createBitmap(activity.m_surfaceView.getWidth(), activity.m_surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
		CFaceChanger unloaded = new CFaceChanger(activity);
		unloaded.Draw(new Canvas(frame), activity.m_surfaceView);
		// With nothing loaded, Draw must leave the frame transparent instead of throwing.
		assertEquals(0, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
		// The picture is there, but the load failed before it made the tiled bars.
		unloaded.m_processedBitmap = picture;
		unloaded.Draw(new Canvas(frame), activity.m_surfaceView);
		assertEquals(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
	}

	@Test
	public void aStreamThatCannotGoBackStillLoads() throws Exception {
		PointF scale = new PointF();
		// A FileInputStream cannot rewind. A returned scale of (1, 1) and pixels equal to a direct
		// decode show the photo was read whole and not resized.
		Bitmap bitmap = Utility.LoadBitmap(new FileInputStream(FaceTest.PHOTO), Bitmap.Config.ARGB_8888, scale, 640);
		assertEquals(new PointF(1, 1), scale);
		assertTrue(bitmap.sameAs(BitmapFactory.decodeFile(FaceTest.PHOTO)));
	}
}
