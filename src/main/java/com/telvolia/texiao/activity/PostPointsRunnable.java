/*
 * Runnable whose only job is to post a PointsUpdateRunnable for the same product index onto
 * BuyActivity's handler, which adds one more handler turn before points are granted.
 */
package com.telvolia.texiao.activity;

class PostPointsRunnable implements Runnable {

	final PayListener payListener;

	PostPointsRunnable(PayListener payListener, int productIndex) {
		super();
		this.payListener = payListener;
		this.productIndex = productIndex;
	}

	private final int productIndex;

	@Override
	public void run() {
		payListener.buyActivity.handler.post(new PointsUpdateRunnable(this, productIndex));
	}

}
