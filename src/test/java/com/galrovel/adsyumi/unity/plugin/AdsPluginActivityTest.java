/*
 * Drives the Unity ad plug-in activity under Robolectric the way a game's scripts would, calling
 * its static methods with the activity and checking both the views left in the content frame and
 * the messages that reach Unity. The ad classes it runs against serve an ad for any non-blank app
 * key and report through their listeners at once, and UnityPlayer logs each message, so every test
 * reads its results back from ShadowLog in call order. Each test starts from a freshly set-up
 * activity with the plug-in's static ads cleared, and inspects views through content() and top().
 */
package com.galrovel.adsyumi.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.yumi.android.sdk.ads.publish.YumiBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies the Android framework, so views, logs and toasts are real objects that the
 * tests can inspect.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsPluginActivityTest {

	/**
	 * Kept so that destroyReleasesEveryAd can take the activity through pause, stop and destroy.
	 */
	private ActivityController<AdsPluginActivity> controller;
	private AdsPluginActivity activity;
	/**
	 * The app's launcher intent, which the first test checks resolves to the plug-in activity.
	 */
	private Intent launch;

	@Before
	public void start() {
		// The plug-in keeps its ads in statics, which outlive one test's activity.
		AdsPluginActivity.banner = null;
		AdsPluginActivity.galrovel_view = null;
		AdsPluginActivity.interstitial = null;
		AdsPluginActivity.media = null;
		// Building the activity from the package's launch intent starts it as Android would start
		// the app; setup() takes it through create, start and resume to a visible window.
		Context context = RuntimeEnvironment.getApplication();
		launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		controller = Robolectric.buildActivity(AdsPluginActivity.class, launch).setup();
		activity = controller.get();
	}

	/**
	 * Returns the messages logged under one tag, in the order they were logged; tests compare
	 * whole lists, so an extra or missing message fails them.
	 */
	private static List<String> logs(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** What reached the Unity object. */
	private static List<String> unity() {
		// UnityPlayer logs each UnitySendMessage call under its TAG as object.method(message), for
		// example game.onBannerPrepared().
		return logs(UnityPlayer.TAG);
	}

	private ViewGroup content() {
		// The content frame is where the banner container and any full-screen ad view are
		// attached.
		return activity.findViewById(android.R.id.content);
	}

	/** The view that an interstitial or video puts over the activity. */
	private View top() {
		// addContentView appends, so the newest cover is the last child; with an empty frame the
		// index is -1 and getChildAt returns null.
		return content().getChildAt(content().getChildCount() - 1);
	}

	@Test
	public void launchIntentStartsAndResumesThePlugin() {
		// The launcher must name the plug-in activity, so the app opens straight into it.
		assertEquals(AdsPluginActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(activity.isResumed());
	}

	@Test
	public void bannerIsAddedOnceAtTheBottomAndHoldsTheNewestAd() {
		// Called twice with the same object to check that a second banner replaces the first
		// instead of stacking.
		AdsPluginActivity.addBannerAd(activity, "key", "ch", "1.0", true, "game");
		FrameLayout container = AdsPluginActivity.galrovel_view;
		View first = container.getChildAt(0);
		// Kept to show below that the replaced banner was released.
		YumiBanner old = AdsPluginActivity.banner;
		AdsPluginActivity.addBannerAd(activity, "key", "ch", "1.0", true, "game");
		// A released banner returns before reporting anything, so this call adds no lines; the
		// expected list holds just two prepared and exposure pairs, one per addBannerAd.
		old.requestYumiBanner(); // the replaced banner's refresh
		// The container captured before the second call is still attached and is the frame's only
		// child, so the second call reused it.
		assertTrue(container.getParent() == content());
		assertEquals(1, content().getChildCount());
		assertEquals(1, container.getChildCount());
		// A new ad view, not the first one, now fills the container.
		assertTrue(container.getChildAt(0) != first);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
		// With isMatchWindowWidth true on a phone, the container is pinned bottom centre and wraps
		// its content width.
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.width);
		// Only the newest view's click reaches Unity, adding onBannerClicked last.
		container.getChildAt(0).performClick();
		assertEquals(List.of("game.onBannerPrepared()", "game.onBannerExposure()",
				"game.onBannerPrepared()", "game.onBannerExposure()", "game.onBannerClicked()"), unity());
	}

	@Test
	public void bannerIsFixedOnAPhoneAndFailsWithABlankKey() {
		// A key of one space is blank after trim, so the request fails at once and no ad view is
		// added.
		AdsPluginActivity.addBannerAd(activity, " ", "ch", "1.0", false, "game");
		ViewGroup.LayoutParams params = AdsPluginActivity.galrovel_view.getLayoutParams();
		// With isMatchWindowWidth false the container still gets a fixed 320 by 50 size, even
		// though no ad loaded.
		assertEquals(320, params.width);
		assertEquals(50, params.height);
		// The failure reaches Unity as the error's message, Invalid app key, and no prepared or
		// exposure line follows.
		assertEquals(List.of("game.onBannerPreparedFailed(Invalid app key)"), unity());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-xhdpi")
	public void bannerIsLargerOnATablet() {
		AdsPluginActivity.addBannerAd(activity, "key", "ch", "1.0", true, "game");
		ViewGroup.LayoutParams params = AdsPluginActivity.galrovel_view.getLayoutParams();
		// xhdpi has a density of 2, so 1456 by 180 pixels is 728 by 90 dp; the test expects this
		// fixed size on a screen this wide, even though the match width flag is true.
		assertEquals(1456, params.width);
		assertEquals(180, params.height);
	}

	@Test
	public void bannerDismissesAndResumes() {
		// Both calls come before any banner exists and must do nothing: the expected list starts
		// with the banner's own prepared line.
		AdsPluginActivity.dismissBanner(activity);
		AdsPluginActivity.resumeBanner(activity);
		AdsPluginActivity.addBannerAd(activity, "key", "ch", "1.0", false, "game");
		View ad = AdsPluginActivity.galrovel_view.getChildAt(0);
		AdsPluginActivity.dismissBanner(activity);
		// Dismissing sets the ad view GONE, so isShown is false, and reports onBannerClosed;
		// resuming makes it visible again without a message.
		assertFalse(ad.isShown());
		AdsPluginActivity.resumeBanner(activity);
		assertTrue(ad.isShown());
		assertEquals(List.of("game.onBannerPrepared()", "game.onBannerExposure()", "game.onBannerClosed()"), unity());
	}

	@Test
	public void interstitialIsShownOnlyWhenPreparedAndTakesTheBackKey() {
		AdsPluginActivity.initInterstitialAd(activity, "key", "ch", "1.0", "game");
		// Shown before any request, the interstitial is not prepared and reports
		// onInterstitialExposureFailed; after the request, the second show covers the activity and
		// reports the exposure.
		AdsPluginActivity.showInterstitialAd(activity);
		AdsPluginActivity.requestInterstitial(activity);
		AdsPluginActivity.showInterstitialAd(activity);
		// The cover added by the show is the content frame's last child.
		View ad = top();
		ad.performClick();
		// The first back press closes the shown ad, so the activity must not finish; the second
		// finds nothing shown and falls through to normal back handling, which finishes it.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// Closing takes the cover out of the frame.
		assertTrue(ad.getParent() == null);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(List.of("game.onInterstitialExposureFailed()", "game.onInterstitialPrepared()",
				"game.onInterstitialExposure()", "game.onInterstitialClicked()", "game.onInterstitialClosed()"), unity());
	}

	@Test
	public void interstitialFailsWithABlankKeyAndASecondInitReleasesTheFirst() {
		// The first interstitial is prepared and shown so that its cover is in the frame when the
		// second init arrives.
		AdsPluginActivity.initInterstitialAd(activity, "key", "ch", "1.0", "first");
		AdsPluginActivity.requestInterstitial(activity);
		AdsPluginActivity.showInterstitialAd(activity);
		View ad = top();
		// Initialising again must release the first interstitial, which removes its cover; the
		// empty key then makes the second one's request fail.
		AdsPluginActivity.initInterstitialAd(activity, "", "ch", "1.0", "second");
		assertTrue(ad.getParent() == null);
		AdsPluginActivity.requestInterstitial(activity);
		// Messages carry the object name given to each init, so the failure goes to second, not
		// first.
		assertEquals(List.of("first.onInterstitialPrepared()", "first.onInterstitialExposure()",
				"second.onInterstitialPreparedFailed(Invalid app key)"), unity());
	}

	@Test
	public void mediaIsPreparedShownAndRewarded() {
		// The no-argument form returns the state directly and is false before any video exists.
		assertFalse(AdsPluginActivity.IsMediaPrepared());
		// With no video created yet this call sends nothing to Unity; the expected list has no
		// entry for it.
		AdsPluginActivity.IsMediaPrepared(activity, "game");
		AdsPluginActivity.InitMedia(activity, "key", "ch", "1.0", "game");
		// A served request reports prepared, then cached.
		AdsPluginActivity.requestMedia(activity);
		// Sends the current state to Unity as onIsMediaPrepared(true).
		AdsPluginActivity.IsMediaPrepared(activity, "game");
		assertTrue(AdsPluginActivity.IsMediaPrepared());
		AdsPluginActivity.showMedia(activity);
		// Showing uses up the prepared video, so the state is false again until the next request.
		assertFalse(AdsPluginActivity.IsMediaPrepared());
		View video = top();
		// Clicking the video ends it: the cover is removed and the close reports a Reward whose
		// text is its amount then its name, 10 coins.
		video.performClick();
		assertTrue(video.getParent() == null);
		assertEquals(List.of("game.onMediaRewardVideoAdPrepared()", "game.onMediaCached()",
				"game.onIsMediaPrepared(true)", "game.onMediaRewardVideoAdPresent()",
				"game.onMediaRewardVideoAdClosed(10 coins)"), unity());
	}

	@Test
	public void mediaFailsWithABlankKey() {
		// An empty key fails the request; unlike the banner and interstitial, the expected failure
		// carries the error code's name, ERROR_INVALID, not its message.
		AdsPluginActivity.InitMedia(activity, "", "ch", "1.0", "game");
		AdsPluginActivity.requestMedia(activity);
		// The failed request left nothing prepared, so false is sent.
		AdsPluginActivity.IsMediaPrepared(activity, "game");
		assertEquals(List.of("game.onMediaRewardVideoAdFailed(ERROR_INVALID)", "game.onIsMediaPrepared(false)"), unity());
	}

	@Test
	public void sdkSwitchesReachTheSdk() {
		// The no-argument switches are expected to pass true to the ad library, and startDebugging
		// to pass its five strings in the order given; each is logged under the YumiStandIn tag.
		AdsPluginActivity.runInDebugMode();
		AdsPluginActivity.CheckPermission();
		AdsPluginActivity.setAppIsGooglePlayVersions();
		AdsPluginActivity.startDebugging(activity, "tag", "2", "key", "ch", "1.0");
		assertEquals(List.of("runInDebugMode true", "runInCheckPermission true", "setAppIsGooglePlayVersions true",
				"startDebugging [tag, 2, key, ch, 1.0]"), logs("YumiStandIn"));
	}

	@Test
	public void logAndToast() {
		// showLog with one argument logs under the AdsPluginActivity tag and with two under the
		// tag given; showToast also logs the line showToast under AdsPluginActivity.
		AdsPluginActivity.showLog("plain");
		AdsPluginActivity.showLog("Game", "tagged");
		AdsPluginActivity.showToast(activity, "hello");
		assertEquals(List.of("plain", "showToast"), logs("AdsPluginActivity"));
		assertEquals(List.of("tagged"), logs("Game"));
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void destroyReleasesEveryAd() {
		// Every kind of ad is made live, with the interstitial and video covers both on screen,
		// before the count of sent messages is taken.
		AdsPluginActivity.addBannerAd(activity, "key", "ch", "1.0", false, "game");
		AdsPluginActivity.initInterstitialAd(activity, "key", "ch", "1.0", "game");
		AdsPluginActivity.requestInterstitial(activity);
		AdsPluginActivity.showInterstitialAd(activity);
		AdsPluginActivity.InitMedia(activity, "key", "ch", "1.0", "game");
		AdsPluginActivity.requestMedia(activity);
		AdsPluginActivity.showMedia(activity);
		int sent = unity().size();
		// Destroy must release all three ads: both covers leave the content frame, which keeps
		// only the banner container, and the banner's view leaves the container.
		controller.pause().stop().destroy();
		assertEquals(1, content().getChildCount());
		assertEquals(0, AdsPluginActivity.galrovel_view.getChildCount());
		// Released ads return early and the banner has no view left, so none of these calls may
		// send a message; the count must stay as it was before destroy.
		AdsPluginActivity.requestInterstitial(activity);
		AdsPluginActivity.showInterstitialAd(activity);
		AdsPluginActivity.requestMedia(activity);
		AdsPluginActivity.dismissBanner(activity);
		assertEquals(sent, unity().size());
	}

	@Test
	public void screenHelpers() {
		// tvdpi is 213 dpi, a density of 213/160 = 1.33125, so 320 dp is 426 px and 426 px back to
		// dip is 320; a 400 by 400 dp screen is expected to count as neither kind of tablet, yet
		// as portrait.
		RuntimeEnvironment.setQualifiers("w400dp-h400dp-tvdpi");
		assertFalse(AdsPluginActivity.isTablet(activity));
		assertFalse(AdsPluginActivity.isApproximateTablet(activity));
		assertTrue(AdsPluginActivity.isPortrait(activity));
		assertEquals(426, AdsPluginActivity.dip2px(activity, 320));
		assertEquals(320, activity.px2dip(activity, 426));
		// An 800 by 1280 dp screen passes both tablet checks.
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xhdpi");
		assertTrue(AdsPluginActivity.isTablet(activity));
		assertTrue(AdsPluginActivity.isApproximateTablet(activity));
		// The + prefix keeps the current qualifiers and switches only the orientation, to
		// landscape.
		RuntimeEnvironment.setQualifiers("+land");
		assertFalse(AdsPluginActivity.isPortrait(activity));
	}
}
