// Stand-in for the Yumi ad SDK's interstitial listener, spelled as the plug-in calls it.
package com.yumi.android.sdk.ads.publish.listener;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiInterstititalListener {
	void onInterstitialPreparedFailed(LayerErrorCode errorCode);
	void onInterstitialPrepared();
	void onInterstitialExposure();
	void onInterstitialClosed();
	void onInterstitialClicked();
	void onInterstitialExposureFailed();
}
