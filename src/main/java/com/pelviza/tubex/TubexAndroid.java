/*
 * Android host activity: onCreate embeds the libGDX Tubex game view in a full-screen
 * RelativeLayout, adds a bottom-centred AdMob banner over it and loads an AdController ad, then
 * installs the layout. Tubex calls back through the two request-handler interfaces, and showAds
 * posts a message code to handler, which switches the banner's visibility on the main thread
 * rather than the caller's. adMob is only assigned in AddAdMob, so handler and onDestroy rely on
 * onCreate having run first.
 */
package com.pelviza.tubex;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pelviza.IActivityRequestHandler;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ydkutfyylcj.AdController;

public class TubexAndroid extends AndroidApplication implements View.OnClickListener, AdListener, IActivityRequestHandler, com.pelviza.tubex.IActivityRequestHandler {
	AdView adMob;
	AdController ad;
	int W, H;
	RelativeLayout layout;
	
	/**
	 * Hands the url to whichever activity handles ACTION_VIEW for it; startActivity throws
	 * ActivityNotFoundException if none does.
	 */
	public void openURL(String url) {
		Uri marketUri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		layout = new RelativeLayout(this);
		// Window features must be requested before setContentView runs further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// FillResolutionStrategy stretches the surface over the whole view, and depth 0 requests
		// no depth buffer.
		config.resolutionStrategy = new FillResolutionStrategy();
		config.depth = 0;
		View gameView = initializeForView(new Tubex(this), config);
		layout.addView(gameView);
		
        // The banner is added to layout after the game view, so it is drawn on top of it.
        AddAdMob();
        AddLeadBolt();
		setContentView(layout);
	}
	
	public void AddAdMob() {
	    // Create the adView
	    adMob = new AdView(this, AdSize.BANNER, "");
	    
	    // Initiate a generic request to load it with an ad
	    adMob.setAdListener(this);
	    AdRequest request = new AdRequest();
	    adMob.loadAd(request);

	    // ad aligned to bottom, centered horizontally
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

	    // Add the adView
	    layout.addView(adMob, adParams);
	    
	}
	
	/**
	 * The field ad holds this controller; the parameter named ad in the AdListener callbacks below
	 * is a different object.
	 */
	public void AddLeadBolt() {
	    ad = new AdController(this, "");
	    ad.loadAd();
	}

	@Override
	public void onReceiveAd(Ad ad) {
} 
	
	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}
	/**
	 * The message.what codes shared by the show methods and handler's switch.
	 */
	private final int HIDE_ADS=0;
	private final int SHOW_ADS=1;
	private final int SHOW_HEYZAP=2;

	@Override
	public void showAds(boolean show) {
		// Posts instead of touching adMob directly; for example, showAds(false) sends 0, and
		// handleMessage then sets the banner to GONE.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
	@Override
	public void showBattler(boolean show) {
		
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_ADS: 
				adMob.setVisibility(View.GONE);
				break;
			case SHOW_ADS: 
				adMob.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void showHeyZap(boolean show) {
		handler.sendEmptyMessage(SHOW_HEYZAP);
	}
	@Override
	public void ShowAds(boolean show) {
		// ShowAds and showAds differ only in case because they come from the two interfaces, and
		// this one forwards.
		showAds(show);
	}
	@Override
	public void showInter() {
		// Goes through showHeyZap, so it also only posts SHOW_HEYZAP.
		showHeyZap(true);
	}
	@Override
	public void onDestroy() {
		// Releases the banner before the activity itself is torn down.
		adMob.destroy();
		super.onDestroy();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
