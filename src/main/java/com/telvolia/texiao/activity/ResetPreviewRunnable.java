/*
 * GL-queue task that unpauses the shooting screen's renderer, ending the freeze that
 * TakePhotoClickListener starts.
 */
package com.telvolia.texiao.activity;

import com.telvolia.texiao.glview.TaskQueue;

class ResetPreviewRunnable implements TaskQueue.Task {

	final ShootPhotoActivity owner;

	ResetPreviewRunnable(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.glSurfaceView.getRenderer().setPaused(false);
	}
}
