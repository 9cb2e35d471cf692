/*
 * Dialog button listener that calls payByAli on the PayListener's BuyActivity with the product
 * index captured at construction; the dialog and button arguments are ignored.
 */
package com.telvolia.texiao.activity;

import android.content.DialogInterface;

class AlipayClickListener implements DialogInterface.OnClickListener {

	final PayListener payListener;
	private final int productIndex;

	AlipayClickListener(PayListener payListener, int productIndex) {
		super();
		this.payListener = payListener;
		this.productIndex = productIndex;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		payListener.buyActivity.payByAli(productIndex);
	}
}
