// Stand-in for the device's surface: Robolectric's SurfaceView has none. Its holder gives a valid surface whose
// canvas draws into a bitmap of the view's size; the last posted frame stays in Holder.frame. Whoever plays the
// device calls emitSurfaceChanged once the view is laid out.
package hu.zaldetra.facechanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowSurface extends ShadowSurfaceView {
	final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public class Holder extends FakeSurfaceHolder {
		final Surface surface = new Surface() {
			@Override
			public boolean isValid() {
				return true;
			}
		};
		Bitmap drawing;
		public Bitmap frame;

		@Override
		public Surface getSurface() {
			return surface;
		}

		@Override
		public Canvas lockCanvas() {
			drawing = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frame = drawing;
		}
	}
}
