// Stand-in for the Yumi ad SDK's rewarded video: a shown video is a plain view over the whole
// activity, and a click on it ends the video.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

public class YumiMedia extends YumiAd {

	private IYumiMediaListener listener;

	public YumiMedia(Activity activity, String appKey, boolean auto) {
		super(activity, appKey);
	}

	public void setYumiMediaEventListener(IYumiMediaListener listener) {
		this.listener = listener;
	}

	public void requestYumiMedia() {
		if (destroyed) {
			return;
		}
		if (!served()) {
			listener.onMediaRewardVideoAdFailed(LayerErrorCode.ERROR_INVALID);
			return;
		}
		prepared = true;
		listener.onMediaRewardVideoAdPrepared();
		listener.onMediaCached();
	}

	public boolean isMediaPrepared() {
		return prepared;
	}

	public boolean showMedia() {
		if (destroyed || !prepared) {
			return false;
		}
		prepared = false;
		cover(adView(0xFF6A1B9A, "Video", v -> {
			hide();
			listener.onMediaRewardVideoAdClosed(new Reward("coins", 10));
		}));
		listener.onMediaRewardVideoAdPresent();
		return true;
	}

	public void onDestory() {
		release();
	}
}
