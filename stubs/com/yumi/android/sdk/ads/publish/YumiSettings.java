// Stand-in for the Yumi ad SDK's settings: keeps and logs what it is given; there is no debug screen.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class YumiSettings {

	static boolean checkPermission;
	static boolean googlePlayVersions;
	static List<String> debugging;

	public static void runInCheckPermission(boolean checkPermission) {
		YumiSettings.checkPermission = checkPermission;
		Log.d(YumiAd.TAG, "runInCheckPermission " + checkPermission);
	}

	public static void setAppIsGooglePlayVersions(boolean googlePlayVersions) {
		YumiSettings.googlePlayVersions = googlePlayVersions;
		Log.d(YumiAd.TAG, "setAppIsGooglePlayVersions " + googlePlayVersions);
	}

	public static void startDebugging(Activity activity, String tag, String version, String appKey,
			String channelId, String versionName) {
		debugging = Arrays.asList(tag, version, appKey, channelId, versionName);
		Log.d(YumiAd.TAG, "startDebugging " + debugging);
	}
}
