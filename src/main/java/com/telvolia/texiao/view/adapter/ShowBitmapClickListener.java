/*
 * Opens the adapter's full-screen preview with whatever the ImageView's tag holds. The cast throws
 * if the tag is not a Bitmap, and a null tag is passed on as null.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ShowBitmapClickListener implements View.OnClickListener{
	final PictureAdapter adapter;
	private final ImageView imageView;
	ShowBitmapClickListener(PictureAdapter adapter, ImageView imageView){
		this.adapter = adapter;
		this.imageView = imageView;
	}
	@Override
	public void onClick(View view) {
		adapter.showBitmapDialog((Bitmap) imageView.getTag());
	}
	
}
