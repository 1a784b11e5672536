// Stand-in for the AdMob SDK's interstitial: it keeps the request it loads and shows nothing.
package com.google.ads;

import android.content.Context;

public class InterstitialAd {
	public AdRequest request;

	public InterstitialAd(Context context, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
