/*
 * Handles the confirm button of the not-enough-points dialog by calling
 * TemplateAdapter.refreshPoints to obtain points, and then dismisses that dialog.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

class GetPointsClick implements View.OnClickListener
{
	final TemplateAdapter template;
	private final AlertDialog alertDialog;

	GetPointsClick(TemplateAdapter template, AlertDialog alertDialog) {
		this.template = template;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		template.refreshPoints();
		alertDialog.dismiss();
	}

}
