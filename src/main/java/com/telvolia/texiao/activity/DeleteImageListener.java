/*
 * Click handler that deletes one picked photo: it frees its bitmap, removes its row view and list
 * entry, then redraws the photo list.
 */
package com.telvolia.texiao.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.util.List;

class DeleteImageListener implements OnClickListener{

	final AddPhotoActivity owner;
	private final ImageView imageView;
	private final View itemView;
	private final List photos;
	private final int index;

	DeleteImageListener(AddPhotoActivity owner, ImageView imageView, View itemView, List photos, int index) {
		this.owner = owner;
		this.imageView = imageView;
		this.itemView = itemView;
		this.photos = photos;
		this.index = index;
	}

    @Override
	public void onClick(View v) {
		// The tag is the Bitmap that LoadImageRunnable stored; a missing or different tag throws
		// here, is printed, and the deletion still goes on.
		try {
			((Bitmap) imageView.getTag()).recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}

		owner.photoLayout.removeView(itemView);
		// index is the position captured when this listener was built, so it must still match the
		// list when the click happens.
		photos.remove(index);
		owner.showPhotos(photos);
	}

}
