/*
 * Runs the Android activities under Robolectric and checks four things: their view layout, the
 * banner's visibility toggle, interstitial requests, and how lifecycle callbacks reach the banner.
 * It also checks the boot-completed broadcast. Ad loads and handler work are posted to the main
 * looper, so tests drain it with idle() or runOneTask() before they assert. Results are read back
 * from ShadowLog entries that the ad classes and controllers log under fixed tags.
 */
package com.pelviza.tubex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class AndroidTest {

	/**
	 * Collects the message text of every log entry under the tag, in the order the entries were
	 * logged.
	 */
	static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	/**
	 * Runs every task queued on the main looper, including ones that those tasks post, until the
	 * queue is empty.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The game's ShowAds(false) and ShowAds(true), through the activity's handler. */
	static void assertShowAdsToggles(IActivityRequestHandler activity, View banner) {
		// Each call is followed by idle(), so any work the activity posts to the main thread runs
		// before the visibility is read.
		activity.ShowAds(false);
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		activity.ShowAds(true);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	ActivityController<MainActivity> startMain() throws Exception {
		// Resolves the launcher intent from the manifest. The assertion below proves that the
		// package's launch entry points at MainActivity before the test starts it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pelviza.tubex");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// setup() drives the activity through create, start and resume, so the banner has already
		// received one resume call.
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	@Test
	public void mainActivityShowsTheGameAndThenTheLoadedBanner() throws Exception {
		MainActivity activity = startMain().get();
		assertSame(activity.gameView, activity.layout.getChildAt(0));
		assertSame(activity.adMob, activity.layout.getChildAt(1));
	}

	@Test
	public void showAdsHidesAndShowsTheBanner() throws Exception {
		MainActivity activity = startMain().get();
		assertShowAdsToggles(activity, activity.adMob);
	}

	@Test
	public void showInterShowsTheLoadedInterstitialAndLoadsTheNext() throws Exception {
		MainActivity activity = startMain().get();
		idle();
		activity.showInter();
		// Runs only the next queued task, so exactly one interstitial log entry exists before the
		// loop is drained again.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(1, log("InterstitialAd").size());
		idle();
		activity.showInter();
		idle();
		assertEquals(2, log("InterstitialAd").size());
	}

	@Test
	public void pauseResumeAndDestroyReachTheBanner() throws Exception {
		// The expected log starts with the resume from setup(). stop() adds no entry, so five
		// entries come from the six lifecycle steps.
		startMain().pause().resume().pause().stop().destroy();
		assertEquals(List.of("resume", "pause", "resume", "pause", "destroy"), log("AdView"));
	}

	@Test
	public void tubexAndroidShowsTheGameAndItsBanner() throws Exception {
		TubexAndroid activity = Robolectric.buildActivity(TubexAndroid.class).setup().get();
		assertEquals(2, activity.layout.getChildCount());
		assertSame(activity.adMob, activity.layout.getChildAt(1));
		// The entry is matched exactly as logged, including its trailing space.
		assertEquals(List.of("loadAd "), log("AdController"));
		assertShowAdsToggles(activity, activity.adMob);
	}

	@Test
	public void bootCompletedAsksLeadBoltForReEngagement() {
		// The broadcast reaches the receiver only when the looper is idled, so the log is read
		// after idle().
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(List.of("loadReEngagement "), log("AdController"));
	}
}
