/*
 * Loads ads for one activity: loadBanner requests an ad into an AdView from its layout, and
 * setInterestitialVisibleJNI shows the interstitial only when visible is true, loadInterstitial
 * has run, and the ad reports loaded; otherwise it does nothing.
 */
package com.renlevo.tattoowallpapers.util;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobUtils {
	private Activity activity;
	private InterstitialAd interstitial;

	public AdMobUtils(Activity activity) {
		this.activity = activity;
	}

	public void loadBanner(int viewId) {
		AdView adView = (AdView) activity.findViewById(viewId);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void loadInterstitial() {
		interstitial = new InterstitialAd(activity);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void setInterestitialVisibleJNI(boolean visible) {
		if (visible && interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
