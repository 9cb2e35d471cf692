/*
 * GL-queue task that draws the subtitle and its translation into a bitmap and uploads it to the
 * fixed subtitle texture name.
 */
package com.telvolia.texiao.activity;

import android.graphics.Bitmap;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.texiao.glview.TaskQueue;
import com.telvolia.texiao.glview.texture.TextureLoader;

class SubtitleDrawRunnable implements TaskQueue.Task {

	final ShootPhotoActivity owner;
	private final String text;
	private final String translation;

	SubtitleDrawRunnable(ShootPhotoActivity owner, String text, String translation) {
		this.owner = owner;
		this.text = text;
		this.translation = translation;
	}

	@Override
	public void run() {
		Bitmap bitmap = owner.createSubtitleBitmap(text, translation);
		// A null bitmap leaves the texture and the native side as they were.
		if (bitmap != null) {
			TextureLoader.loadTexture(bitmap, ShootPhotoActivity.ShootPhotoConstants.SUBTITLE_TEXTURE_ID);
			// texImage2D has already copied the pixels, so the bitmap is freed before the native
			// side is pointed at the texture.
			bitmap.recycle();
			GL2JNILib.setPictureTextureId(ShootPhotoActivity.ShootPhotoConstants.SUBTITLE_TEXTURE_ID);
		}
	}
}
