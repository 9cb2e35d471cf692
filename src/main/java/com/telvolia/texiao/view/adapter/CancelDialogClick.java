package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the install prompt without installing.
 */
class CancelDialogClick implements View.OnClickListener
{
	final TemplateAdapter template;
	private final AlertDialog alertDialog;

	CancelDialogClick(TemplateAdapter ad, AlertDialog alertDialog1) {
		this.template = ad;
		this.alertDialog = alertDialog1;
	}

	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
	}

}
