package com.telvolia.texiao.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.a.image.BitmapUtils;

/**
 * Decodes one album photo off the UI thread and hands it to LoadImageRunnable on the screen's
 * handler.
 */
class PhotoLoader implements Runnable {

	final AddPhotoActivity activity;
	private final String path;
	private final ImageView imageView;

	PhotoLoader(AddPhotoActivity activity, String path, ImageView imageView) {
		this.activity = activity;
		this.path = path;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		// This runs on a worker thread. LoadImageRunnable gets the bitmap and path through the
		// owner's handler.
		Bitmap bitmap = BitmapUtils.decodeSampled(path);
		activity.handler.post(new LoadImageRunnable(this, bitmap, imageView, path));
	}

}
