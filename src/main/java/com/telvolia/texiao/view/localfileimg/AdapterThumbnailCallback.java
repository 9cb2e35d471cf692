/*
 * Thumbnail callback for ImgFileAdapter rows. It stores the bitmap in the adapter's per-position
 * cache before showing it, so later getView calls set it directly instead of loading again.
 */
package com.telvolia.texiao.view.localfileimg;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AdapterThumbnailCallback implements ImageLoadCallback {
	
	final ImgFileAdapter adapter;
	
	AdapterThumbnailCallback(ImgFileAdapter	adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	
	private final int position;
	@Override
	public void onImageLoaded(ImageView v, Bitmap b) {
		adapter.bitmaps[position] = b;
		v.setImageBitmap(b);
	}
	
}
