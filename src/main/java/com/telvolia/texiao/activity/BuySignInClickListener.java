/*
 * Gives 20 points for a sign-in, records the day and then updates the screen's sign-in state.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.telvolia.texiao.template.OrderHelper;

class BuySignInClickListener implements OnClickListener {

	final BuyActivity owner;

	BuySignInClickListener(BuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		OrderHelper.addPoints(owner, 20);
		// The day number is whole UTC days since the epoch, with 86,400,000 ms per day; for
		// example, 1,700,000,000,000 ms gives 19675.
		OrderHelper.setLastSignInDay(owner,
				(int) (System.currentTimeMillis() / (1000 * 60 * 60 * 24)));
		owner.updateSignInState();
	}

}
