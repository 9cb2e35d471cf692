/*
 * Runnable that reports an interrupted payment on the PayCallback's owner: it passes a fixed
 * message key to showMessage, shows a short toast, then hides progress.
 */
package com.telvolia.texiao.activity;

import android.widget.Toast;

class PayInterruptedRunnable implements Runnable {

	final PayCallback payActivity;

	PayInterruptedRunnable(PayCallback payActivity) {
		super();
		this.payActivity = payActivity;
	}

	@Override
	public void run() {
		payActivity.owner.showMessage("zhifuchengfail");
		Toast.makeText(payActivity.owner, "支付中断!", Toast.LENGTH_SHORT).show();
		payActivity.owner.hideProgress();
	}
}
