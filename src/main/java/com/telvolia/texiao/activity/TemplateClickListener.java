/*
 * Click handler that calls the shooting screen's showPage with index 3, whatever view was clicked.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TemplateClickListener implements OnClickListener {

	final ShootPhotoActivity owner;

	TemplateClickListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showPage(3);
	}
}
