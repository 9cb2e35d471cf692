/*
 * Opens the market's details page for this app's own package name from the purchase screen, with
 * null as the second argument.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.telvolia.texiao.util.AppMarketUtils;

class RateAppClickListener implements OnClickListener {

	final BuyActivity owner;

	RateAppClickListener(BuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppMarketUtils.openMarketDetails(owner.getPackageName(), null, owner);
	}

}
