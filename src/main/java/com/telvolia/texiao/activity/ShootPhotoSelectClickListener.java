/*
 * Click handler that opens the shooting screen's image picker, the same call
 * SelectPhotoClickListener makes on its click.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShootPhotoSelectClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	ShootPhotoSelectClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openImagePicker();
	}
}
