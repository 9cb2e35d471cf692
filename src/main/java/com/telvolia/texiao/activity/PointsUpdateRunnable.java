/*
 * Runnable posted by PostPointsRunnable that grants the points bought for productIndex at most
 * once per payment result.
 */
package com.telvolia.texiao.activity;

import android.widget.Toast;

import com.telvolia.texiao.template.OrderHelper;

class PointsUpdateRunnable implements Runnable {

	final PostPointsRunnable postPointsRunnable;

	PointsUpdateRunnable(PostPointsRunnable postPointsRunnable, int productIndex) {
		super();
		this.postPointsRunnable = postPointsRunnable;
		this.productIndex = productIndex;
	}

	private final int productIndex;

	@Override
	public void run() {

		// Grants only when payResult is not the same object as orderId. Copying it into orderId
		// first means a second run for the same result adds nothing. Example: productIndex 1 adds
		// BuyActivity.points[1] and shows that count in the toast.
		if (postPointsRunnable.payListener.buyActivity.payResult != postPointsRunnable.payListener.buyActivity.orderId) {
			postPointsRunnable.payListener.buyActivity.orderId = postPointsRunnable.payListener.buyActivity.payResult;
			OrderHelper.addPoints(postPointsRunnable.payListener.buyActivity, BuyActivity.points[productIndex]);
			postPointsRunnable.payListener.buyActivity.updateSignInState();
			Toast.makeText(postPointsRunnable.payListener.buyActivity,
					"支付成功，获得了" + BuyActivity.points[productIndex] + "积分", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
