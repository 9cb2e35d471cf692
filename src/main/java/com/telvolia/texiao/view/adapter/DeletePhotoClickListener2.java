package com.telvolia.texiao.view.adapter;

import android.view.View;

import com.telvolia.media.project.PictureModel;

class DeletePhotoClickListener2 implements View.OnClickListener{
	final PictureAdapter adapter;
	private final PictureModel photo;
	DeletePhotoClickListener2(PictureAdapter adapter, PictureModel photo){
		this.adapter = adapter;
		this.photo = photo;
	}
	@Override
	public void onClick(View v) {
		adapter.showDeleteDialog(photo);
	}
	
}
