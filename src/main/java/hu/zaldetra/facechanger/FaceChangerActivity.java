/*
 * Builds the main screen and takes a user's photo into the face changer. onCreate gives
 * CFaceChanger the base picture and puts the surface view between the top row and the button row.
 * It wires three buttons: gallery load, the "/internal" photo and the show/hide controls toggle.
 * It then shows or hides the ad banner and GetJar button from a stored flag. A picked gallery
 * image is turned into a file path and passed to ShowFindEye, as is "/internal". On OK,
 * ShowFindEye writes the eye midpoint, distance and angle into m_faceChanger, then calls
 * SetUserImage and redraws the surface.
 */
package hu.zaldetra.facechanger;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

/**
 * The main screen: the picture on the surface, the button row, and the banner and GetJar button while the ads
 * are not unlocked. The find-eye dialog takes the user's photo to the face changer.
 */
public class FaceChangerActivity extends Activity {
	/**
	 * Used both as the permission request code and as the pick request code that onActivityResult
	 * checks.
	 */
	static final int SELECT_PICTURE = 1;
	/**
	 * Passed to SetBaseImage; StartTest expects m_baseFileName to read "base" after start.
	 */
	static final String BASE_IMAGE = "base";

	public CFaceChanger m_faceChanger;
	public String m_baseFileName;
	public String m_userFileName;
	public AdView adView;
	public Button buttonGetJar;
	public boolean adUnlock = false;
	FaceChangerSurfaceView m_surfaceView;
	GetJarComponent m_getJarComponent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		m_faceChanger = new CFaceChanger(this);
		// The picture must be there before the surface reports its size, because Draw reads it.
		m_faceChanger.SetBaseImage(BASE_IMAGE);
		m_surfaceView = new FaceChangerSurfaceView(this, m_faceChanger);
		m_surfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hands the view-relative coordinates and the whole event to the surface view's
				// own onTouch, whose return value decides whether further events of the gesture
				// arrive.
				return m_surfaceView.onTouch(event.getX(), event.getY(), event);
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The surface fills exactly the space between the top row, which holds the banner, and the
		// bottom button row.
		params.addRule(RelativeLayout.BELOW, R.id.linearLayout);
		params.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
		((RelativeLayout) findViewById(R.id.relativeLayout)).addView(m_surfaceView, params);

		findViewById(R.id.buttonLoad).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
					requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, SELECT_PICTURE);
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_PICTURE);
			}
		});
		findViewById(R.id.buttonPhotoWarp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowFindEye("/internal");
			}
		});
		findViewById(R.id.buttonControls).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both control groups take the opposite of the move group's current flag, so they
				// always end up shown or hidden together.
				boolean visible = !m_surfaceView.m_moveSelectDialog.m_visible;
				m_surfaceView.m_moveSelectDialog.m_visible = visible;
				m_surfaceView.m_transformSelectDialog.m_visible = visible;
				m_surfaceView.Draw();
			}
		});

		buttonGetJar = (Button) findViewById(R.id.button1);
		// Read once per creation. When it is set, no AdView or GetJarComponent is made, so adView
		// and m_getJarComponent stay null.
		adUnlock = getSharedPreferences("FaceChanger GetJar Prefs", Context.MODE_PRIVATE).getBoolean("AdUnlocker", false);
		if (adUnlock) {
			buttonGetJar.setVisibility(Button.GONE);
		} else {
			adView = new AdView(this, AdSize.BANNER, Interstitials.AD_UNIT_ID);
			((LinearLayout) findViewById(R.id.linearLayout)).addView(adView);
			adView.loadAd(((FaceChangerApplication) getApplication()).request);
			m_getJarComponent = new GetJarComponent(this);
			buttonGetJar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_getJarComponent.OnClick();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or a missing intent ends here without a dialog.
		if (requestCode != SELECT_PICTURE || resultCode != RESULT_OK || data == null)
			return;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
		if (cursor == null)
			return;
		// An empty cursor gives a null path, and nothing is shown. The cursor is closed before the
		// dialog opens either way.
		String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
		cursor.close();
		if (path != null)
			ShowFindEye(path);
	}

	/**
	 * Shows the photo; the user taps both eyes, and OK hands them and the photo to the face changer.
	 */
	void ShowFindEye(final String path) {
		// When LoadBitmap returns null (for "/internal", when FaceTest has not installed the app's
		// PhotoWarp.jpg), only a toast is shown and no dialog opens.
		final Bitmap bitmap = Utility.LoadBitmap(this, path, Config.RGB_565, null, 320, true);
		if (bitmap == null) {
			Toast.makeText(this, R.string.FileNotLoaded, Toast.LENGTH_LONG).show();
			return;
		}
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.FaceTitle);
		dialog.setContentView(R.layout.findeye);
		final EyeView eyeView = new EyeView(this, bitmap);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		params.addRule(RelativeLayout.BELOW, R.id.buttonOK);
		((RelativeLayout) dialog.findViewById(R.id.RelativeLayout1)).addView(eyeView, params);
		dialog.findViewById(R.id.buttonOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fewer than two marks, or two marks on the same point (zero eye distance), leave
				// OK without effect and the dialog stays open.
				if (eyeView.m_eyes.size() < 2 || eyeView.m_eyes.get(0).equals(eyeView.m_eyes.get(1)))
					return;
				// eye1 is the left mark, eye2 the right one.
				PointF eye1 = eyeView.m_eyes.get(0), eye2 = eyeView.m_eyes.get(1);
				// Marks may be tapped in either order. For example, taps at (200, 110) then (100,
				// 160) swap here so eye1 = (100, 160) and eye2 = (200, 110).
				if (eye1.x > eye2.x) {
					PointF left = eye2;
					eye2 = eye1;
					eye1 = left;
				}
				// With those eyes the midpoint is (150, 135) and vE = (100, -50), so the eye
				// distance is sqrt(12500), about 111.8. The rotation is the negated direction of
				// vE.
				m_faceChanger.m_faceMidPoint.set((eye1.x + eye2.x) / 2, (eye1.y + eye2.y) / 2);
				Vector2D vE = new Vector2D(eye2.x - eye1.x, eye2.y - eye1.y);
				m_faceChanger.m_faceEyeDistance = (float) vE.Length();
				m_faceChanger.m_faceRotate = (float) -vE.GetDir();
				dialog.dismiss();
				// The eye fields are written before SetUserImage runs. The processed picture
				// FaceTest checks puts the photo's eyes on the base's eyes.
				m_faceChanger.SetUserImage(path);
				m_surfaceView.Draw();
			}
		});
		dialog.show();
	}

	/**
	 * The photo in its own pixels, so a tap is a point of the bitmap that CreateFaceBitmap crops. Each tap marks an
	 * eye; a third tap starts again.
	 */
	static class EyeView extends View {
		final Bitmap m_bitmap;
		final ArrayList<PointF> m_eyes = new ArrayList<PointF>();
		final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		EyeView(Context context, Bitmap bitmap) {
			super(context);
			m_bitmap = bitmap;
			m_paint.setColor(Color.YELLOW);
			m_paint.setStyle(Paint.Style.STROKE);
			m_paint.setStrokeWidth(3);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(m_bitmap, 0, 0, null);
			for (PointF eye : m_eyes)
				canvas.drawCircle(eye.x, eye.y, 8, m_paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only ACTION_DOWN adds a mark, so a drag counts once. Returning true for every event
			// keeps the rest of the gesture in this view.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (m_eyes.size() == 2)
					m_eyes.clear();
				m_eyes.add(new PointF(event.getX(), event.getY()));
				invalidate();
			}
			return true;
		}
	}
}
