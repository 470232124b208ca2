// Stand-in for Unity's game activity, which the plug-in extends: a plain Activity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's activity hosts and runs the game's player view; this stub is a bare Activity with
 * nothing added.
 */
public class UnityPlayerActivity extends Activity {
}
