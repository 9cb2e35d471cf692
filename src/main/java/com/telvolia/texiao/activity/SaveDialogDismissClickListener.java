/*
 * Button handler that only dismisses the dialog it was built with; unlike SaveExitClickListener,
 * it leaves the export screen open.
 */
package com.telvolia.texiao.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class SaveDialogDismissClickListener implements OnClickListener {

	final SavePhotoToVideoActivity owner;
	private final AlertDialog dialog;

	SaveDialogDismissClickListener(SavePhotoToVideoActivity owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
