/*
 * Share-dialog handler that passes path to the adapter's shareToWeixin. It prints and swallows any
 * exception, such as a missing target activity, and always dismisses the dialog afterwards.
 */
package com.telvolia.texiao.view.adapter;

import android.app.Dialog;
import android.view.View;

class WeixinShareClickListener implements View.OnClickListener{
	final PictureAdapter adapter;
	private final String path;
	private final Dialog dialog;
	WeixinShareClickListener(PictureAdapter adapter, String path, Dialog dialog){
		this.adapter = adapter;
		this.path = path;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		try {
			adapter.shareToWeixin(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.dismiss();
	}
	
}
