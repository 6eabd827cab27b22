// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves:
// a load completes at once with no network, and show() opens a plain dialog once per load.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {
	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Dialog dialog = new Dialog(context);
			dialog.setTitle("Advertisement");
			dialog.show();
		}
	}
}
