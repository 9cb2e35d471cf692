/*
 * GL-queue task that copies CameraHelper's preview width and height onto the shooting screen, then
 * passes the screen's shoot mode to GL2JNILib.switchCameraPicture.
 */
package com.telvolia.texiao.activity;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.texiao.glview.TaskQueue;
import com.telvolia.texiao.glview.camera.device.CameraHelper;

class PreviewFrameListener implements TaskQueue.Task {

	final ShootPhotoActivity owner;

	PreviewFrameListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.previewWidth = CameraHelper.getPreviewWidth();
		owner.previewHeight = CameraHelper.getPreviewHeight();
		GL2JNILib.switchCameraPicture(owner.getShootMode());
	}
}
