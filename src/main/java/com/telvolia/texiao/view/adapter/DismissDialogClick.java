package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the not-enough-points dialog without action.
 */
class DismissDialogClick implements View.OnClickListener
{
	final TemplateAdapter template;
	private final AlertDialog alertDialog;

	DismissDialogClick(TemplateAdapter ad, AlertDialog alertDialog1) {
		this.template = ad;
		this.alertDialog = alertDialog1;
	}

	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
	}

}
