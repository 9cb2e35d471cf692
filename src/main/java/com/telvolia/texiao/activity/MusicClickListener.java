/*
 * showDialog lets the activity build the dialog in onCreateDialog on first use and reuse it after
 * that.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the music file dialog built in onCreateDialog.
 */
class MusicClickListener implements OnClickListener {

	final AddPhotoActivity owner;

	MusicClickListener(AddPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		owner.showDialog(owner.dialogId);
	}

}
