/*
 * Click listener that closes the AlertDialog it was built with; it also stores the
 * TemplateAdapter, and onClick does nothing beyond dismissing.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClick implements View.OnClickListener
{
	final TemplateAdapter template;
	private final AlertDialog alertDialog;

	CancelDialogClick(TemplateAdapter template, AlertDialog alertDialog) {
		this.template = template;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
	}

}
