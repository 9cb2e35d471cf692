/*
 * Thumbnail callback for ImgsActivity that only puts the loaded bitmap into the target view and
 * keeps no copy of it.
 */
package com.telvolia.texiao.view.localfileimg;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ActivityThumbnailCallback implements ImageLoadCallback{
	
	ActivityThumbnailCallback(ImgsActivity activity) {
		this.activity = activity;
	}
	final ImgsActivity activity;
	
	@Override
	public void onImageLoaded(ImageView v, Bitmap b) {
		v.setImageBitmap(b);
	}

}
