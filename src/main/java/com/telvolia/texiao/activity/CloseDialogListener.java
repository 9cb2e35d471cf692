/*
 * Click handler that only dismisses the given AlertDialog; the owning AddPhotoActivity keeps
 * running and is not otherwise touched.
 */
package com.telvolia.texiao.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class CloseDialogListener implements OnClickListener {

	final AddPhotoActivity owner;
	private final AlertDialog dialog;

	CloseDialogListener(AddPhotoActivity owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

    @Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
