/*
 * Click handler that starts AboutActivity, using MyActivity as the Context.
 */
package com.telvolia.texiao;

import android.content.Intent;
import android.view.View;

import com.telvolia.texiao.activity.AboutActivity;

/**
 * Opens the about screen.
 */
class AboutClickListener implements View.OnClickListener {
	final MyActivity activity;

	AboutClickListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AboutActivity.class));
	}
}
