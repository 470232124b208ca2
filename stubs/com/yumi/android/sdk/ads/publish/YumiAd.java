// Stand-in for what the Yumi ad SDK's banner, interstitial and video share: it serves no real ads,
// only a plain view for each, so that every listener method can be reached.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

abstract class YumiAd {

	static final String TAG = "YumiStandIn";

	final Activity activity;
	final String appKey;
	String channelId;
	String versionName;
	boolean prepared;
	boolean destroyed;
	View shown;

	YumiAd(Activity activity, String appKey) {
		this.activity = activity;
		this.appKey = appKey;
	}

	public void setChannelID(String channelId) {
		this.channelId = channelId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/** A request is served unless the app key is empty or blank. */
	boolean served() {
		return appKey != null && !appKey.trim().isEmpty();
	}

	/** A solid colour with a word on it, in readable white, that runs onClick when clicked. */
	TextView adView(int colour, String word, View.OnClickListener onClick) {
		TextView view = new TextView(activity);
		view.setText(word);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(colour);
		view.setGravity(Gravity.CENTER);
		view.setOnClickListener(onClick);
		return view;
	}

	/** Covers the whole activity with the view and shows it. */
	void cover(View view) {
		activity.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		shown = view;
	}

	/** Takes the shown view away. */
	void hide() {
		if (shown != null && shown.getParent() != null) {
			((ViewGroup) shown.getParent()).removeView(shown);
		}
		shown = null;
	}

	/** Takes any shown view away; nothing is reported after this. */
	void release() {
		hide();
		prepared = false;
		destroyed = true;
	}
}
