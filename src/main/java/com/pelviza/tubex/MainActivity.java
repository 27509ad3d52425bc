/*
 * Runs the libGDX game in a fullscreen Android activity and places an AdMob banner and an
 * interstitial over it. onCreate puts the game view in a RelativeLayout, then AddAdMob builds both
 * ads from one shared AdRequest. ShowAds and showInter only post messages, and the Handler applies
 * them to the ad views. Pause, resume and destroy are passed on to the banner.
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

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AndroidApplication implements View.OnClickListener, IActivityRequestHandler
{
	AdView adMob;
	RelativeLayout.LayoutParams adParams;
	AdRequest request;
	//Layout
	RelativeLayout layout;
	//Game view
	protected View gameView;
	private InterstitialAd inter;
	int W, H;
	private final int HIDE_ADS = 0;
	private final int SHOW_ADS = 1;
	private final int SHOW_INTER = 2;
	/**
	 * Created while the activity is constructed, so it handles messages on the UI thread; calls
	 * from the game reach the ad views only through it.
	 */
	protected Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message message)
		{
			switch (message.what)
			{
			case HIDE_ADS :
				adMob.setVisibility(View.GONE);
				break;
			case SHOW_ADS :
				adMob.setVisibility(View.VISIBLE);
				break;
			case SHOW_INTER :
				// Shows the interstitial only if one has finished loading, then requests a fresh
				// one either way, so a call before the first load completes shows nothing.
				if (inter.isLoaded())
					inter.show();
				inter.loadAd(request);
				break;
			}
		}
	};
	
	/**
	 * Opens the URL in whatever app handles ACTION_VIEW for it; startActivity throws
	 * ActivityNotFoundException if no app can.
	 */
	public void openURL(String url)
	{
		Uri marketUri = Uri.parse(url);
		Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(myIntent); 
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// The game view is added first, so the banner, which is added to the layout later, draws
		// above it.
		gameView = initializeForView(new Tubex(this));
		layout.addView(gameView);
		AddAdMob();
		setContentView(layout);
	}
	
	@SuppressWarnings("deprecation")
	public void AddAdMob()
	{
		adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		// This one request is used for the banner, the interstitial and every interstitial reload.
		request = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)        // Эмулятор
		.addTestDevice("12345")                          // Идентификатор вашего тестового устройства
		.build();
		
		// Настраиваем и получаем AdView
		adMob = new AdView(this);
		adMob.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // Указываем ИД баннера
		adMob.setAdSize(AdSize.BANNER); // Задаём размер баннера

		// Запускаем загрузку рекламы
		adMob.loadAd(request);

		adMob.setAdListener(new AdListener()
		{
		@Override
		public void onAdLoaded()
		{
			// The banner joins the layout only after an ad loads; removing it first stops a later
			// load from adding a view that already has a parent, which would throw.
			layout.removeView(adMob);
			layout.addView(adMob, adParams);
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode)
		{
		}
		});
		
		inter = new InterstitialAd(this);
		inter.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		inter.loadAd(request);
		inter.setAdListener(new AdListener()
		{
		@Override
		public void onAdClosed()
		{
		}
		});
	}
	
	public void AddLeadBolt()
	{
	}
	
	public void log(String input)
	{
		Gdx.app.log("", input);
	}
	
	public void log(int input)
	{
		Gdx.app.log("", Integer.toString(input));
	}
	
	public void log(float input)
	{
		Gdx.app.log("", Float.toString(input));
	}
	
	
	@Override
	public void onPause()
	{
		// The banner is paused before the activity and resumed after it, the reverse order on each
		// side.
		adMob.pause();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		adMob.resume();
	}

	@Override
	public void onDestroy()
	{
		adMob.destroy();
		super.onDestroy();
	}
	
	@Override
	public void ShowAds(boolean show)
	{ 
		handler.sendEmptyMessage((show ? SHOW_ADS : HIDE_ADS));
	}
	
	@Override
	public void showInter()
	{
		handler.sendEmptyMessage(SHOW_INTER);	
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig)
	{
        super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View arg0)
	{

	}
}
