package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the older AdMob SDK's banner view (ad services are not rebuilt here). A load completes
 * later on the main thread and its listener hears onReceiveAd: the banner stays empty. Destroy lets
 * go of the listener.
 */
public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onReceiveAd(AdView.this);
			}
		});
	}

	/** Drops the listener, so that a load still on its way tells the destroyed activity nothing. */
	public void destroy() {
		listener = null;
	}
}
