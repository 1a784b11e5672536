package hu.zaldetra.facechanger;

import android.graphics.Canvas;
import android.view.SurfaceView;

/**
 * What FaceChangerSurfaceView hands its size, its buttons' taps and its canvas to.
 */
public interface ISurfaceViewHandler {
	void Init(FaceChangerSurfaceView surfaceView);
	void Rotate(float increaseTheta);
	void Move(float x, float y);
	void Scale(float scale);
	void Draw(Canvas cs, SurfaceView surfaceView);
}
