/*
 * Completes a successful purchase on the handler's thread: it hides the progress view, credits the
 * product's points and tells the user.
 */
package com.telvolia.texiao.activity;

import android.widget.Toast;

import com.telvolia.texiao.template.OrderHelper;

class PaySuccessRunnable implements Runnable {

	final PayCallback owner;
	private final int productIndex;

	PaySuccessRunnable(PayCallback owner, int productIndex) {
		this.owner = owner;
		this.productIndex = productIndex;
	}

	@Override
	public void run() {
		owner.owner.hideProgress();
		// productIndex must be a valid index into BuyActivity.points, which gives both the points
		// credited and the number shown.
		OrderHelper.addPoints(owner.owner, BuyActivity.points[productIndex]);
		owner.owner.updateSignInState();
		Toast.makeText(
				owner.owner,
				"支付成功，获得了"
						+ BuyActivity.points[productIndex] + "积分", Toast.LENGTH_SHORT).show();

	}

}
