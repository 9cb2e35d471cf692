package com.telvolia.texiao.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Confirms leaving an unfinished export: the dialog closes and so does the screen.
 */
class SaveExitClickListener implements OnClickListener {

	final SavePhotoToVideoActivity owner;
	private final AlertDialog dialog;

	SaveExitClickListener(SavePhotoToVideoActivity owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before finish, so its window does not outlive the activity.
		dialog.dismiss();
		owner.finish();
	}

}
