package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sets the downloaded bitmap on the view, run through the handler.
 */
class ThumbnailSetTask implements Runnable
{
	final ThumbnailLoadCallback task;
	private final ImageView imageView;
	private final Bitmap bitmap;

	ThumbnailSetTask(ThumbnailLoadCallback ta, ImageView view, Bitmap bit) {
		this.task = ta;
		this.imageView = view;
		this.bitmap = bit;
	}

	@Override
	public void run() {
		imageView.setImageBitmap(bitmap);
	}

}
