// Stand-in for the StartApp ad SDK's StartAppSDK: an ad service that is not rebuilt here.
// It has only the member the app calls and shows no ad.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
