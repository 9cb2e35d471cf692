/*
 * Click listener attached to the cancel control of the not-enough-points dialog; each click only
 * dismisses the AlertDialog captured at construction.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClick implements View.OnClickListener
{
	final TemplateAdapter template;
	private final AlertDialog alertDialog;

	DismissDialogClick(TemplateAdapter template, AlertDialog alertDialog) {
		this.template = template;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
	}

}
