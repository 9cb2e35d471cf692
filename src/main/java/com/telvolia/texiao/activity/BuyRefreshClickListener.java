/*
 * On click, asks the purchase screen to query the order again.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BuyRefreshClickListener implements OnClickListener {

	final BuyActivity owner;

	BuyRefreshClickListener(BuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.queryOrder();
	}

}
