// Stand-in for the StartApp ad SDK's StartAppAd: an ad service that is not rebuilt here.
// It has only the members the app calls and shows no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	/**
	 * Empty here; StartApp's displays an ad.
	 */
	public void showAd() {
	}

	public void loadAd() {
	}

	public static void showSlider(Activity activity) {
	}

	public void onBackPressed() {
	}
}
