/*
 * Click handler for a loaded thumbnail: it records the photo's path on the activity, reached
 * through LoadImageRunnable and PhotoLoader, then opens cropping for it.
 */
package com.telvolia.texiao.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;

class ImageClickListener implements OnClickListener{

	final LoadImageRunnable parent;
	private final String path;
	private final Bitmap bitmap;

	ImageClickListener(LoadImageRunnable parent, String path, Bitmap bitmap) {
		this.parent = parent;
		this.path = path;
		this.bitmap = bitmap;
	}

    @Override
	public void onClick(View v) {
		try {
			parent.owner.activity.currentPhotoPath = path;
			parent.owner.activity.cropImage(parent.owner.activity.currentPhotoPath, bitmap);

		} catch (Exception e) {
			e.printStackTrace();
			if (bitmap != null && !bitmap.isRecycled()) {
				parent.owner.activity.showPreview(bitmap);
			}
		}

	}

}
