package hu.zaldetra.facechanger;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {
	static final int B = 0xFF0000FF, F = 0xFFFF0000, M = 0xFF00FF00;
	final CFaceChanger native_ = new CFaceChanger(null);

	int[] process(int width, int height, int offsetX, float scale, float mid, int mode) {
		int[] image = new int[width * height];
		native_.Process(image, width, height, 0, 0, width, height, 3, 3, offsetX, 0, scale, mid, mid, mode);
		return image;
	}

	@Test
	public void maskBlendsAndModeZeroKeepsTheBase() {
		native_.InitBaseImage(new int[] { B, B, B }, 3, 1, new byte[] { 0, (byte) 255, (byte) 128 });
		native_.InitFaceImage(new int[] { F, F, F, F, F, F, F, F, F }, 3, 3);
		assertArrayEquals(new int[] { B, F, 0xFF80007F }, process(3, 1, 0, 1, 0, 1));
		assertArrayEquals(new int[] { B, B, B }, process(3, 1, 0, 1, 0, 0));
		native_.Terminate();
		native_.Terminate();
	}

	@Test
	public void rotateMoveAndScaleTheFace() {
		int[] base = new int[9];
		java.util.Arrays.fill(base, B);
		byte[] mask = new byte[9];
		java.util.Arrays.fill(mask, (byte) 255);
		native_.InitBaseImage(base, 3, 3, mask);
		native_.InitFaceImage(new int[] { F, F, F, F, M, F, F, F, F }, 3, 3);
		// Move(1, 0): the face moves one pixel left, and nothing of it is right of its edge.
		assertArrayEquals(new int[] { F, F, B, M, F, B, F, F, B }, process(3, 3, 1, 1, 1, 1));
		// A smaller scale makes the face bigger about its midpoint.
		assertArrayEquals(new int[] { F, F, F, F, M, M, F, M, M }, process(3, 3, 0, 0.5f, 1, 1));
		// A positive angle turns clockwise: turned about its top left corner, the top row goes down the left
		// side, and where the turned face has no pixel the base stays.
		native_.InitFaceImage(new int[] { F, F, F, M, M, M, M, M, M }, 3, 3);
		native_.Rotate(3, 3, (float) Math.PI / 2, new float[] { 0, 0 });
		assertArrayEquals(new int[] { F, B, B, F, B, B, F, B, B }, process(3, 3, 0, 1, 0, 1));
	}
}
