/*
 * Runs one whole game session against the plug-in and prints it instead of asserting: a banner, an
 * interstitial closed with the back key, a rewarded video watched to its end, the banner hidden
 * and shown, a toast, then destroy. Every call goes to the plug-in's statics with the one activity
 * Robolectric started from the launch intent, and with ShadowLog streaming to standard output each
 * step's header is followed by the Unity messages and log lines it caused. Order matters: each
 * show follows its request, and the back press and video click act on the cover the step before
 * left.
 */
package com.galrovel.adsyumi.unity.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part: Android (Robolectric) starts the app, then this makes the calls a game's C#
 * scripts make, in a game's order, and prints what reaches the Unity object and the plug-in's log.
 * Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	/**
	 * Any non-blank key makes every request served, so every success callback is printed.
	 */
	static final String APP_KEY = "game-app-key";
	static final String CHANNEL_ID = "google-play";
	static final String VERSION_NAME = "1.0.0";
	/**
	 * Each Unity message printed starts with this name.
	 */
	static final String UNITY_OBJECT = "AdsManager";

	@Test
	public void playAGame() {
		// ShadowLog then writes every log call to standard output as it happens, as well as
		// storing it.
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		say("Android starts " + launch.getComponent().getClassName());
		ActivityController<AdsPluginActivity> controller = Robolectric.buildActivity(AdsPluginActivity.class, launch).setup();
		AdsPluginActivity activity = controller.get();

		say("addBannerAd at the bottom, match width");
		AdsPluginActivity.addBannerAd(activity, APP_KEY, CHANNEL_ID, VERSION_NAME, true, UNITY_OBJECT);
		say("initInterstitialAd, requestInterstitial, showInterstitialAd");
		AdsPluginActivity.initInterstitialAd(activity, APP_KEY, CHANNEL_ID, VERSION_NAME, UNITY_OBJECT);
		AdsPluginActivity.requestInterstitial(activity);
		AdsPluginActivity.showInterstitialAd(activity);
		say("the player presses back");
		// Closes the interstitial shown just above instead of finishing the activity.
		activity.onBackPressed();
		say("InitMedia, requestMedia, IsMediaPrepared");
		AdsPluginActivity.InitMedia(activity, APP_KEY, CHANNEL_ID, VERSION_NAME, UNITY_OBJECT);
		AdsPluginActivity.requestMedia(activity);
		AdsPluginActivity.IsMediaPrepared(activity, UNITY_OBJECT);
		say("showMedia, and the video plays to its end");
		AdsPluginActivity.showMedia(activity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The last child is the video's cover; clicking it ends the video and sends the reward to
		// Unity.
		content.getChildAt(content.getChildCount() - 1).performClick();
		say("dismissBanner, resumeBanner");
		AdsPluginActivity.dismissBanner(activity);
		AdsPluginActivity.resumeBanner(activity);
		say("showToast");
		AdsPluginActivity.showToast(activity, "Thanks for watching");
		System.out.println("the toast reads: " + ShadowToast.getTextOfLatestToast());
		say("the activity is destroyed");
		controller.pause().stop().destroy();
	}

	private static void say(String step) {
		// The blank line and == mark split the printed output into steps.
		System.out.println("\n== " + step);
	}
}
