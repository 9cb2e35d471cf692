/*
 * Click handler that calls the shooting screen's openImagePicker, the same call
 * ShootPhotoSelectClickListener makes.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SelectPhotoClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	SelectPhotoClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openImagePicker();
	}
}
