package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ExitClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	ExitClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
