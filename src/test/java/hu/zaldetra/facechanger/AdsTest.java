/*
 * Checks the ad state across launches. A first start shows the banner and the GetJar button, with
 * one ad request shared by the application, the interstitial and the banner. Pressing the button
 * leaves everything as it was, because showPage answers RESULT_PURCHASE_NOT_MADE. A
 * purchase-succeeded result sent to the component's receiver removes the ads, shows the success
 * dialog and stores the flag, so a new launch starts without ads.
 */
package hu.zaldetra.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.getjar.sdk.GetJarPage;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Test
	public void firstStartShowsAdsAndTheUnpaidPageChangesNothing() {
		FaceChangerActivity activity = Start.launch();
		AdRequest request = ((FaceChangerApplication) activity.getApplication()).request;
		assertTrue(request.testDevices.contains(AdRequest.TEST_EMULATOR));
		// The interstitial and the banner must hold the very same request object, not merely an
		// equal one.
		assertSame(request, Interstitials.m_interstitial.request);
		assertSame(request, activity.adView.request);
		assertTrue(activity.adView.isShown());
		assertTrue(activity.buttonGetJar.isShown());

		activity.buttonGetJar.performClick();
		// Lets any work the click or its answer posted to the main thread run before the checks.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.adView.isShown());
		assertTrue(activity.buttonGetJar.isShown());
		assertFalse(activity.adUnlock);
		// A not-bought answer must not even write a false value for the key.
		assertFalse(activity.getSharedPreferences("FaceChanger GetJar Prefs", Context.MODE_PRIVATE).contains("AdUnlocker"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void boughtResultRemovesAdsNowAndAtLaterStarts() {
		FaceChangerActivity activity = Start.launch();
		// Kept before the purchase because the field is cleared afterwards, and the old view must
		// still be checked as hidden.
		AdView banner = activity.adView;
		Bundle bought = new Bundle();
		bought.putString(GetJarPage.PRODUCT_NAME, "Ad remover");
		bought.putLong(GetJarPage.AMOUNT, 100);
		// Sends the result through the receiver that the component's GetJar context holds, the
		// same path the purchase page answers on.
		activity.m_getJarComponent.m_context.receiver.send(GetJarPage.RESULT_PURCHASE_SUCCEEDED, bought);
		ShadowLooper.idleMainLooper();
		assertTrue(activity.adUnlock);
		assertNull(activity.adView);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(View.GONE, activity.buttonGetJar.getVisibility());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.GetJarSuccessTitle), shadowOf(dialog).getTitle().toString());

		// A second launch only sees the purchase through the stored "AdUnlocker" preference.
		FaceChangerActivity restarted = Start.launch();
		assertTrue(restarted.adUnlock);
		assertNull(restarted.adView);
		assertEquals(View.GONE, restarted.buttonGetJar.getVisibility());
	}
}
