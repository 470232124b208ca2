// Stand-in for the Yumi ad SDK's interstitial: a shown ad is a plain view over the whole activity.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

public class YumiInterstitial extends YumiAd {

	private IYumiInterstititalListener listener;

	public YumiInterstitial(Activity activity, String appKey, boolean auto) {
		super(activity, appKey);
	}

	public void setYumiInterstitialEventListener(IYumiInterstititalListener listener) {
		this.listener = listener;
	}

	public void requestYumiInterstitial() {
		if (destroyed) {
			return;
		}
		if (!served()) {
			listener.onInterstitialPreparedFailed(LayerErrorCode.ERROR_INVALID);
			return;
		}
		prepared = true;
		listener.onInterstitialPrepared();
	}

	/** The flag is not used by the stand-in. */
	public void showInterstitial(boolean flag) {
		if (destroyed) {
			return;
		}
		if (!prepared) {
			listener.onInterstitialExposureFailed();
			return;
		}
		prepared = false;
		cover(adView(0xFF1565C0, "Ad", v -> listener.onInterstitialClicked()));
		listener.onInterstitialExposure();
	}

	/** Closes a shown ad and returns true; returns false when none is shown. */
	public boolean onBackPressed() {
		if (shown == null) {
			return false;
		}
		hide();
		listener.onInterstitialClosed();
		return true;
	}

	public void onDestory() {
		release();
	}
}
