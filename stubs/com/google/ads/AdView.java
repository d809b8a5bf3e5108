package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for AdMob's AdView (ad services are not rebuilt): an empty view that counts the ad
 * requests it was given. No network.
 */
public class AdView extends View {
	private int mRequestCount;

	public AdView(final Activity pActivity) {
		super(pActivity);
	}

	public void loadAd(final AdRequest pAdRequest) {
		this.mRequestCount++;
	}

	public int getRequestCount() {
		return this.mRequestCount;
	}
}
