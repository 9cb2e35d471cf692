/*
 * Click handler that only dismisses the given Dialog, of any Dialog type; the AddPhotoActivity it
 * holds is left untouched.
 */
package com.telvolia.texiao.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener implements OnClickListener{

	final AddPhotoActivity owner;
	private final Dialog dialog;

	DismissDialogListener(AddPhotoActivity owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

    @Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
