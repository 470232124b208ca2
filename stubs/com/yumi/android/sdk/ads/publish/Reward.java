// Stand-in for the Yumi ad SDK's reward: what a watched video earned.
package com.yumi.android.sdk.ads.publish;

public class Reward {

	private final String name;
	private final int amount;

	Reward(String name, int amount) {
		this.name = name;
		this.amount = amount;
	}

	@Override
	public String toString() {
		return amount + " " + name;
	}
}
