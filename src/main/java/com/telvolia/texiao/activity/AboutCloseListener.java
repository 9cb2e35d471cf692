/*
 * Click listener that finishes the AboutActivity it was built with whenever the attached view is
 * clicked.
 */
package com.telvolia.texiao.activity;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

	final AboutActivity aboutActivity;

	AboutCloseListener(AboutActivity aboutActivity) {
		super();
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onClick(View v) {
		aboutActivity.finish();
	}
}
