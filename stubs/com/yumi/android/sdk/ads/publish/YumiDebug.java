// Stand-in for the Yumi ad SDK's debug switch: keeps and logs what it is given.
package com.yumi.android.sdk.ads.publish;

import android.util.Log;

public class YumiDebug {

	static boolean debugMode;

	public static void runInDebugMode(boolean debugMode) {
		YumiDebug.debugMode = debugMode;
		Log.d(YumiAd.TAG, "runInDebugMode " + debugMode);
	}
}
