// Stand-in for the ad network's controller: there is no ad network, so each call is only logged
// and no banner is ever received.
package com.adControler;

import android.util.Log;

public class FyAdControler {
	private static final String TAG = "FyAdControler";

	public static void showBannerBottom() {
		Log.i(TAG, "showBannerBottom");
	}

	public static void showBannerTop() {
		Log.i(TAG, "showBannerTop");
	}

	public static void showInterstitialAd() {
		Log.i(TAG, "showInterstitialAd");
	}

	public static boolean isBannerReceived() {
		return false;
	}
}
