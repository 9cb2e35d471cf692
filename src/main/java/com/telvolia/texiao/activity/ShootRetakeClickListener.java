package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShootRetakeClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	ShootRetakeClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showSubtitleDialog();
	}
}
