package com.telvolia.texiao;

import android.app.Activity;
import android.content.Intent;

import com.telvolia.texiao.activity.BuyActivity;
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
		// Only opens the purchase screen. Points arrive later through it.
		activity.startActivity(new Intent(activity, BuyActivity.class));
	}

	public void spendPoints(int points) {
		// Spending is a negative add: spendPoints(30) adds -30 to the stored balance.
		OrderHelper.addPoints(activity, -points);
	}
}
