// Stand-in for the Yumi ad SDK's error codes: only the one that the stand-in gives.
package com.yumi.android.sdk.ads.publish.enumbean;

public enum LayerErrorCode {
	ERROR_INVALID("Invalid app key");

	private final String msg;

	LayerErrorCode(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
