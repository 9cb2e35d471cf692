/*
 * Click handler that calls the shooting screen's showPage with index 2, whatever view was clicked.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class PhotoClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	PhotoClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showPage(2);
	}
}
