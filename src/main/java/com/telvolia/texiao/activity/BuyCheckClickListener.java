package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BuyCheckClickListener implements OnClickListener {

	final BuyActivity owner;

	BuyCheckClickListener(BuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.joinQqGroup("YOUR_QQ_GROUP_KEY");
	}

}
