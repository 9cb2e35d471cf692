/*
 * Click handler that closes the purchase screen by finishing its BuyActivity, with no other state
 * change.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CloseBuyListener implements OnClickListener{

	final BuyActivity owner;

	CloseBuyListener(BuyActivity owner) {
		this.owner = owner;
	}

    @Override
	public void onClick(View v) {
		owner.finish();
	}

}
