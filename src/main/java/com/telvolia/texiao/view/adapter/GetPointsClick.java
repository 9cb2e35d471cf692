package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Starts getting points, then closes the not-enough-points dialog.
 */
class GetPointsClick implements View.OnClickListener
{
	final TemplateAdapter template;
	private final AlertDialog alertDialog;

	GetPointsClick(TemplateAdapter ad, AlertDialog alertDialog1) {
		this.template = ad;
		this.alertDialog = alertDialog1;
	}

	@Override
	public void onClick(View v) {
		template.refreshPoints();
		alertDialog.dismiss();
	}

}
