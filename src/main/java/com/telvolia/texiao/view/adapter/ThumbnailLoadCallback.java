/*
 * Receives a downloaded cover bitmap from the background download and posts a ThumbnailSetTask on
 * the adapter's handler to show it; on failure nothing happens and the image stays as it was.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.a.image.BitmapCallback;

class ThumbnailLoadCallback extends BitmapCallback
{
	final TemplateAdapter template;
	private final ImageView imageView;

	ThumbnailLoadCallback(TemplateAdapter template, ImageView imageView) {
		this.template = template;
		this.imageView = imageView;
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		template.handler.post(new ThumbnailSetTask(this, imageView, bitmap));

	}

}
