package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TakePhotoClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	TakePhotoClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The waiting dialog shows before the GL task is queued, so it is up while the photo is
		// taken.
		owner.showWaitingDialog();
		// the preview stops on the frame that is shot, until 继续
		owner.glSurfaceView.getRenderer().setPaused(true);
		// the photo is read from the GL frame, so it is taken on the GL thread
		owner.glSurfaceView.getRenderer().addTask(owner::takePhoto);
	}
}
