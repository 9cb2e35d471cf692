/*
 * Tells the user with a short toast that the payment result is unknown, then hides the purchase
 * progress view.
 */
package com.telvolia.texiao.activity;

import android.widget.Toast;

class PayUnknownRunnable implements Runnable {

	final PayCallback owner;

	PayUnknownRunnable(PayCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner, "支付结果未知,请稍后手动查询", 0).show();
		owner.owner.hideProgress();

	}

}
