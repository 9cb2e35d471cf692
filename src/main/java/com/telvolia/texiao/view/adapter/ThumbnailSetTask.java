/*
 * Sets one downloaded bitmap on one ImageView; it is posted on the adapter's handler, so the view
 * is changed on that handler's thread.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThumbnailSetTask implements Runnable
{
	final ThumbnailLoadCallback callback;
	private final ImageView imageView;
	private final Bitmap bitmap;

	ThumbnailSetTask(ThumbnailLoadCallback callback, ImageView imageView, Bitmap bitmap) {
		this.callback = callback;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		imageView.setImageBitmap(bitmap);
	}

}
