/*
 * Runs the photo path end to end on the launched activity. It feeds a gallery pick through a fake
 * content-resolver cursor, taps eye marks in the find-eye dialog and presses OK. It then checks
 * the processed picture and the posted surface frame pixel by pixel. It also covers the
 * "/internal" button before and after an app with PhotoWarp.jpg is installed. Finally it walks all
 * eight control buttons, each of which must change one transform value by a fixed step and redraw.
 */
package hu.zaldetra.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceTest {
	// face.jpg: green, with red eyes at (100, 160) and (200, 110); the base's eyes are at (165, 210) and (235, 204).
	static final String PHOTO = FaceTest.class.getResource("/face.jpg").getPath();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	final FaceChangerActivity activity = Start.launch();

	/** Taps the points on the find-eye screen's photo, then OK. */
	Dialog markEyes(float... points) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.RelativeLayout1);
		// Child 1 of the dialog layout is taken as the EyeView that ShowFindEye adds. Each
		// coordinate pair becomes one ACTION_DOWN, so one mark.
		for (int i = 0; i < points.length; i += 2)
			layout.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[i], points[i + 1], 0));
		dialog.findViewById(R.id.buttonOK).performClick();
		return dialog;
	}

	void loadFromGallery() {
		Uri uri = Uri.parse("content://gallery/images/1");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { PHOTO } });
		shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
		activity.findViewById(R.id.buttonLoad).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		// The right eye is tapped first, so the dialog's left/right swap is exercised.
		markEyes(200, 110, 100, 160);
	}

	static boolean red(int color) {
		// A loose threshold, so JPEG noise and resampling still count the eye pixels as red.
		return Color.red(color) > 160 && Color.green(color) < 100;
	}

	@Test
	public void galleryPhotoLandsInTheMaskWindowWithItsEyesOnTheBase() {
		// (50, 50) lies outside the mask window (100, 100)–(300, 360) and is sampled before
		// loading, so it must come through unchanged.
		int outside = activity.m_faceChanger.m_processedBitmap.getPixel(50, 50);
		loadFromGallery();
		Bitmap picture = activity.m_faceChanger.m_processedBitmap;
		assertEquals(PHOTO, activity.m_userFileName);
		assertTrue(red(picture.getPixel(165, 210)));
		assertTrue(red(picture.getPixel(235, 204)));
		// (200, 250) is inside the window below the eyes, where the photo's green face must show.
		assertTrue(Color.green(picture.getPixel(200, 250)) > 150);
		assertEquals(outside, picture.getPixel(50, 50));
		// Maps base point (165, 210) into the frame by the fitted rectangle, e.g. x = left + 165 *
		// destWidth / pictureWidth, in integer arithmetic.
		assertTrue(red(Start.holder(activity.m_surfaceView).frame.getPixel(
				activity.m_faceChanger.bitmapDest.left + 165 * activity.m_faceChanger.bitmapDest.width() / picture.getWidth(),
				activity.m_faceChanger.bitmapDest.top + 210 * activity.m_faceChanger.bitmapDest.height() / picture.getHeight())));
	}

	@Test
	public void photoWarpPictureNeedsTheAppAndTwoMarks() throws Exception {
		activity.findViewById(R.id.buttonPhotoWarp).performClick();
		// Before the app and its file exist, the photo cannot load, so only the toast appears.
		assertEquals(activity.getString(R.string.FileNotLoaded), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// Installs a package whose data directory is the temporary folder, then places a copy of
		// face.jpg at files/PhotoWarp.jpg there.
		PackageInfo photoWarp = new PackageInfo();
		photoWarp.packageName = "hu.zaldetra.android";
		photoWarp.applicationInfo = new ApplicationInfo();
		photoWarp.applicationInfo.packageName = photoWarp.packageName;
		photoWarp.applicationInfo.dataDir = folder.getRoot().getPath();
		shadowOf(activity.getPackageManager()).installPackage(photoWarp);
		new File(folder.getRoot(), "files").mkdirs();
		Files.copy(new File(PHOTO).toPath(), new File(folder.getRoot(), "files/PhotoWarp.jpg").toPath());
		activity.findViewById(R.id.buttonPhotoWarp).performClick();
		// One mark is not enough: OK leaves the dialog open and no user file is set.
		assertTrue(markEyes(100, 160).isShowing());
		assertNull(activity.m_userFileName);
		// markEyes takes the latest dialog again, so this second mark completes the pair on the
		// same dialog and OK closes it.
		assertFalse(markEyes(200, 110).isShowing());
		assertEquals("/internal", activity.m_userFileName);
		assertTrue(red(activity.m_faceChanger.m_processedBitmap.getPixel(165, 210)));
	}

	@Test
	public void controlsShowButtonsThatMoveTurnAndZoomTheFace() {
		loadFromGallery();
		FaceChangerSurfaceView view = activity.m_surfaceView;
		CFaceChanger face = activity.m_faceChanger;
		Bitmap hidden = Start.holder(view).frame;
		activity.findViewById(R.id.buttonControls).performClick();
		Bitmap shown = Start.holder(view).frame;
		// Per button in the order they are made: left, right, up, down, turn left, turn right, enlarge, reduce.
		float[][] changes = { { 1, 0, 0, 0 }, { -1, 0, 0, 0 }, { 0, 1, 0, 0 }, { 0, -1, 0, 0 }, { 0, 0, -1, 0 },
				{ 0, 0, 1, 0 }, { 0, 0, 0, -0.01f }, { 0, 0, 0, 0.01f } };
		int i = 0;
		// Buttons are visited group by group in creation order, and i picks the matching row of
		// changes.
		for (SelectDialog group : new SelectDialog[] { view.m_moveSelectDialog, view.m_transformSelectDialog })
			for (SurfaceButton button : group.items) {
				float x = (float) button.GetWorldPos().m_posX + button.GetWidth() / 2;
				float y = (float) button.GetWorldPos().m_posY + button.GetHeight() / 2;
				// The button's centre pixel must differ between the frames before and after the
				// toggle, showing it is drawn.
				assertNotEquals(hidden.getPixel((int) x, (int) y), shown.getPixel((int) x, (int) y));
				float[] was = { face.m_origOffsetX, face.m_origOffsetY, face.m_rotate, face.m_scale };
				Bitmap picture = face.m_processedBitmap.copy(Bitmap.Config.ARGB_8888, false);
				Bitmap frame = Start.holder(view).frame;
				// A single press must apply exactly one step, with a tolerance of 0.0001 for float
				// rounding.
				view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
				float[] is = { face.m_origOffsetX, face.m_origOffsetY, face.m_rotate, face.m_scale };
				for (int k = 0; k < 4; k++)
					assertEquals(was[k] + changes[i][k], is[k], 0.0001);
				assertFalse(picture.sameAs(face.m_processedBitmap));
				// Each lockCanvas creates a new bitmap, so a different frame object proves the
				// surface was redrawn.
				assertNotSame(frame, Start.holder(view).frame);
				i++;
			}
		// Exactly eight buttons exist across the two groups, matching the rows of changes.
		assertEquals(8, i);
		activity.findViewById(R.id.buttonControls).performClick();
		assertFalse(view.m_moveSelectDialog.m_visible || view.m_transformSelectDialog.m_visible);
	}
}
