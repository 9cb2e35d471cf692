/*
 * On click, starts payByAli for the position in owner.selectedIndex.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BuyPositionApplyClickListener implements OnClickListener {

	final BuyActivity owner;

	BuyPositionApplyClickListener(BuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.payByAli(owner.selectedIndex);
	}

}
