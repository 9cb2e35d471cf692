/*
 * Dismisses its dialog on click. The full-screen bitmap preview attaches it to the preview image,
 * so tapping the picture closes the preview.
 */
package com.telvolia.texiao.view.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener{
	final PictureAdapter adapter;
	private final Dialog dialog;
	DialogDismissClickListener(PictureAdapter adapter, Dialog dialog){
		this.adapter = adapter;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();	
	}
	
}
