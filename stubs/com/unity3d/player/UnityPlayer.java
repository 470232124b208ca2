// Stand-in for Unity's UnityPlayer: only what the plug-in calls. Unity itself is not to be had here.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static final String TAG = "UnityPlayer";

	/** Where Unity would call method(message) on the named object, logs one line naming all three. */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Unity would call the method on the named GameObject; this stub only logs one line under
		// TAG.
		Log.i(TAG, gameObject + "." + method + "(" + message + ")");
	}
}
