// Plays the device for the app under Robolectric: it starts the application and FaceChangerActivity as the launcher
// would, lets the surface report its laid-out size, and writes what the screen shows to target/screen.png.
// Run it with: mvn -q test -Dtest=Start
package hu.zaldetra.facechanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceView;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Start {
	static FaceChangerActivity launch() {
		FaceChangerActivity activity = Robolectric.setupActivity(FaceChangerActivity.class);
		ShadowLooper.idleMainLooper();
		SurfaceView view = activity.m_surfaceView;
		holder(view).emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		return activity;
	}

	static ShadowSurface.Holder holder(SurfaceView view) {
		return (ShadowSurface.Holder) view.getHolder();
	}

	@Test
	public void start() throws Exception {
		FaceChangerActivity activity = launch();
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		root.draw(canvas);
		int[] at = new int[2];
		activity.m_surfaceView.getLocationInWindow(at);
		canvas.drawBitmap(holder(activity.m_surfaceView).frame, at[0], at[1], null);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
