/*
 * When focusing finishes, it hides the focus marker whether or not focus succeeded.
 */
package com.telvolia.texiao.activity;

import android.hardware.Camera;

class AutoFocusCallback implements Camera.AutoFocusCallback {

	final ShootPhotoActivity owner;

	AutoFocusCallback(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		owner.hideFocus();
	}
}
