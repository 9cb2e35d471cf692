package com.telvolia.texiao.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.a.image.BitmapCallback;

/**
 * Called on the loader thread; the bitmap is set on the screen's handler.
 */
class ImageLoadListener extends BitmapCallback {

	final AddPhotoActivity owner;
	private final ImageView imageView;

	ImageLoadListener(AddPhotoActivity owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onSuccess(final Bitmap bitmap) {
		// The loader thread must not touch views, so the bitmap is set through the main-thread
		// handler.
		owner.handler.post(new Runnable() {
			public void run() {
				imageView.setImageBitmap(bitmap);
			}
		});
	}

	@Override
	public void onFailure() {
	}

}
