/*
 * Click handler that opens the image picker limited to one photo, under REQUEST_PICKCOVER so the
 * activity can tell this result apart from the REQUEST_PICK result used for the photo list.
 */
package com.telvolia.texiao.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.telvolia.texiao.view.localfileimg.ImgFileListActivity;

class PickSingleImageListener implements OnClickListener {

	final AddPhotoActivity owner;

	PickSingleImageListener(AddPhotoActivity owner) {
		this.owner = owner;
	}

    @Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, ImgFileListActivity.class);
		intent.putExtra("photocount", 1);
		owner.startActivityForResult(intent, AddPhotoActivity.REQUEST_PICKCOVER);
	}

}
