/*
 * Delivers a taken photo. It shows dialogs, so it is meant to run on the main thread.
 */
package com.telvolia.texiao.activity;

import android.graphics.Bitmap;

class BitmapPostRunnable implements Runnable {

	final ShootPhotoActivity owner;
	private final Bitmap bitmap;

	BitmapPostRunnable(ShootPhotoActivity owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (owner.waitingDialog != null) {
			owner.waitingDialog.dismiss();
		}
		// Stored before the photo dialog is shown.
		owner.lastBitmap = bitmap;
		owner.showPhotoDialog(bitmap);
	}
}
