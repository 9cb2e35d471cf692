/*
 * Click handler for a picture cell's delete control. It keeps that cell's PictureModel and passes
 * it to the adapter, which opens the delete confirmation dialog.
 */
package com.telvolia.texiao.view.adapter;

import android.view.View;

import com.telvolia.media.project.PictureModel;

class DeletePictureClickListener implements View.OnClickListener{
	final PictureAdapter adapter;
	private final PictureModel photo;
	DeletePictureClickListener(PictureAdapter adapter, PictureModel photo){
		this.adapter = adapter;
		this.photo = photo;
	}
	@Override
	public void onClick(View v) {
		adapter.showDeleteDialog(photo);
	}
	
}
