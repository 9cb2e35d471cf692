package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShootRefreshClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	ShootRefreshClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openImagePicker();
	}
}
