/*
 * On click, starts payByWeixin for the position in owner.selectedIndex.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BuyPositionRemoveClickListener implements OnClickListener {

	final BuyActivity owner;

	BuyPositionRemoveClickListener(BuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.payByWeixin(owner.selectedIndex);
	}

}
