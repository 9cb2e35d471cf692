/*
 * Receives the payment outcomes for one product through PListener and posts each one to
 * BuyActivity's handler as a Runnable, so the screen updates run on that handler's thread.
 */
package com.telvolia.texiao.activity;

import c.b.PListener;

class PayCallback implements PListener {

	final BuyActivity owner;
	private final int productIndex;

	PayCallback(BuyActivity owner, int productIndex) {
		this.owner = owner;
		this.productIndex = productIndex;
	}

	@Override
	public void unknow() {
		owner.handler.post(new PayUnknownRunnable(this));
	}

	@Override
	public void succeed() {
		// This message is shown directly from the callback, before the posted success work runs.
		owner.showMessage("zhifuchengsucceed");
		owner.handler.post(new PaySuccessRunnable(this, productIndex));

	}

	@Override
	public void orderId(String arg0) {
		owner.handler.post(new OrderSuccessRunnable(this, arg0));
	}

	@Override
	public void fail(int arg0, String arg1) {
		// The failure code and message are not passed on.
		owner.handler.post(new PayInterruptedRunnable(this));

	}
}
