/*
 * On click, calls the owner's joinQqGroup with the key literal given here.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class JoinQqGroupClickListener implements OnClickListener {

	final BuyActivity owner;

	JoinQqGroupClickListener(BuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.joinQqGroup("YOUR_QQ_GROUP_KEY");
	}

}
