package com.telvolia.texiao;

import android.app.Activity;
import android.content.Intent;

import com.telvolia.texiao.template.OrderHelper;

/**
 * Gets points on the purchase screen and spends them from the stored balance.
 */
public class PointsManager {

	private final Activity activity;

	PointsManager(Activity activity) {
		this.activity = activity;
	}

	public void obtainPoints() {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.telvolia.texiao.activity.BuyActivity");
		activity.startActivity(intent);
	}

	public void spendPoints(int points) {
		OrderHelper.addPoints(activity, -points);
	}
}
