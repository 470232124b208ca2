// Stand-in for the Yumi ad SDK's banner: a served request puts one plain ad view in the container.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;

public class YumiBanner extends YumiAd {

	private ViewGroup container;
	private IYumiBannerListener listener;

	public YumiBanner(Activity activity, String appKey, boolean auto) {
		super(activity, appKey);
	}

	public void setBannerContainer(ViewGroup container, AdSize size, boolean isMatchWindowWidth) {
		this.container = container;
	}

	public void setBannerEventListener(IYumiBannerListener listener) {
		this.listener = listener;
	}

	public void requestYumiBanner() {
		if (destroyed) {
			return;
		}
		if (!served()) {
			listener.onBannerPreparedFailed(LayerErrorCode.ERROR_INVALID);
			return;
		}
		shown = adView(0xFF2E7D32, "Ad", v -> listener.onBannerClicked());
		float density = activity.getResources().getDisplayMetrics().density;
		shown.setMinimumWidth((int) (320 * density));
		shown.setMinimumHeight((int) (50 * density));
		container.addView(shown, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listener.onBannerPrepared();
		listener.onBannerExposure();
	}

	public void dismissBanner() {
		if (shown != null) {
			shown.setVisibility(View.GONE);
			listener.onBannerClosed();
		}
	}

	public void resumeBanner() {
		if (shown != null) {
			shown.setVisibility(View.VISIBLE);
		}
	}

	public void onDestroy() {
		release();
	}
}
