/*
 * Binds a decoded photo to its ImageView and wires up the click that crops it.
 */
package com.telvolia.texiao.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadImageRunnable implements Runnable {

	final PhotoLoader owner;
	private final Bitmap bitmap;
	private final ImageView imageView;
	private final String path;

	LoadImageRunnable(PhotoLoader owner, Bitmap bitmap, ImageView imageView, String path) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.imageView = imageView;
		this.path = path;
	}

    @Override
	public void run() {
		// A null or recycled bitmap is not shown; the tag keeps the Bitmap so DeleteImageListener
		// can recycle it later.
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
			imageView.setTag(bitmap);
		}
		// The click listener is set even when no bitmap was shown.
		imageView.setOnClickListener(new ImageClickListener(this, path, bitmap));

	}
}
