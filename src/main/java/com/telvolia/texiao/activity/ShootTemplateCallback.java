/*
 * GL-queue task that sets the native camera scene from the screen's ratio and then reapplies the
 * shoot mode, in that order.
 */
package com.telvolia.texiao.activity;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.texiao.glview.TaskQueue;

class ShootTemplateCallback implements TaskQueue.Task {

	final ShootPhotoActivity owner;

	ShootTemplateCallback(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		GL2JNILib.setCameraScene(owner.getRatio());
		GL2JNILib.switchCameraPicture(owner.getShootMode());
	}
}
