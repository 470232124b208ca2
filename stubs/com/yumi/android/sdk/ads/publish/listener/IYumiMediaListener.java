// Stand-in for the Yumi ad SDK's rewarded video listener.
package com.yumi.android.sdk.ads.publish.listener;

import com.yumi.android.sdk.ads.publish.Reward;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiMediaListener {
	void onMediaRewardVideoAdFailed(LayerErrorCode errorCode);
	void onMediaRewardVideoAdPrepared();
	void onMediaRewardVideoAdPresent();
	void onMediaRewardVideoAdClosed(Reward reward);
	void onMediaCached();
}
