package hu.zaldetra.facechanger;

import com.google.ads.InterstitialAd;

/**
 * Loads the interstitial ad once per process with the application's ad request.
 */
public class Interstitials {
	static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	static InterstitialAd m_interstitial;

	static void Init(FaceChangerApplication application) {
		m_interstitial = new InterstitialAd(application, AD_UNIT_ID);
		m_interstitial.loadAd(application.request);
	}
}
