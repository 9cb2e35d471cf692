/*
 * Camera switch button. In picture mode it calls switchMode(true) instead of flipping the camera;
 * otherwise it releases the camera and toggles the front flag. In both cases the camera is
 * reopened and the native side is told which camera is in use.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.texiao.glview.camera.device.CameraHelper;

class ShootCameraSwitchClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	ShootCameraSwitchClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.getShootMode() == ShootPhotoActivity.ShootPhotoConstants.MODE_PICTURE) {
			owner.switchMode(true);
		} else {
			CameraHelper.releaseCamera();
			CameraHelper.setFrontCamera(!CameraHelper.isFrontCamera());
		}
		owner.openCamera();
		GL2JNILib.switchCamera(CameraHelper.isFrontCamera());
	}
}
