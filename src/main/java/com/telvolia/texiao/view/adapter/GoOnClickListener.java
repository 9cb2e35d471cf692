/*
 * Closes the full-screen preview dialog when its goon_button is clicked. It does nothing else with
 * the adapter it holds.
 */
package com.telvolia.texiao.view.adapter;

import android.app.Dialog;
import android.view.View;

class GoOnClickListener implements View.OnClickListener{
	final PictureAdapter adapter;
	private final Dialog dialog;
	GoOnClickListener(PictureAdapter adapter, Dialog dialog){
		this.adapter = adapter;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
