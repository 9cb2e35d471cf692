package com.telvolia.texiao.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class PhotoDialogClickListener implements OnClickListener {

	final ShootPhotoActivity owner;
	private final Dialog dialog;

	PhotoDialogClickListener(ShootPhotoActivity owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.refreshPreview();
	}
}
