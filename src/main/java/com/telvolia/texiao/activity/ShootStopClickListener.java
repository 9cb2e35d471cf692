package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShootStopClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	ShootStopClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.hideTabs();
	}
}
