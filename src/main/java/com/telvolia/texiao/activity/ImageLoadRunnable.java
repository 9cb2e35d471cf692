/*
 * Queued task that loads the selected photo into the GL view. It decodes owner.selectedPath with
 * sampling and records the bitmap size as the preview size. It then hands the bitmap to the
 * renderer as a one-element array and switches the native side to picture mode for that
 * orientation and size.
 */
package com.telvolia.texiao.activity;

import android.graphics.Bitmap;

import com.android.gl2jni.GL2JNILib;
import com.b.a.a.image.BitmapUtils;
import com.telvolia.texiao.glview.TaskQueue;

class ImageLoadRunnable implements TaskQueue.Task {

	final ShootPhotoActivity owner;

	ImageLoadRunnable(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapUtils.decodeSampled(owner.selectedPath);
		// If decoding fails (no file or not an image), the preview size, renderer and native mode
		// are all left unchanged.
		if (bitmap != null) {
			owner.previewWidth = bitmap.getWidth();
			owner.previewHeight = bitmap.getHeight();
			owner.glSurfaceView.getRenderer().setPendingPhotos(new Bitmap[] { bitmap });
			GL2JNILib.switchCameraPicture(ShootPhotoActivity.ShootPhotoConstants.MODE_PICTURE);
			GL2JNILib.setScreenDirectionPhotoWH(owner.orientation, bitmap.getWidth(), bitmap.getHeight());
		}
	}
}
