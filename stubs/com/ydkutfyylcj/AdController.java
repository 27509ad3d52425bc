package com.ydkutfyylcj;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for LeadBolt's ad SDK (ad services are not rebuilt here): it logs, under "AdController",
 * what it was asked, and does nothing more.
 */
public class AdController {
	private final String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadAd() {
		Log.i("AdController", "loadAd " + sectionId);
	}

	public void loadReEngagement() {
		Log.i("AdController", "loadReEngagement " + sectionId);
	}
}
