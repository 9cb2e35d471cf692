package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShootPreviewClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	ShootPreviewClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showWaitingDialog();
		// the photo is read from the GL frame, so it is taken on the GL thread
		owner.glSurfaceView.getRenderer().addTask(owner::takePhoto);
	}
}
