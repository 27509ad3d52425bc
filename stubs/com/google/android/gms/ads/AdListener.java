package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (ad services are not rebuilt here): the callbacks that
 * the game's activity overrides, each doing nothing by default.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
