package com.telvolia.texiao.activity;

import android.app.Activity;
import android.os.Bundle;

import com.telvolia.texiao.R;

/**
 * About screen: the app's name and version, with a close button.
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain about_close_button, or findViewById returns null and the next
		// line throws.
		setContentView(R.layout.layout_about_view);
		findViewById(R.id.about_close_button).setOnClickListener(new AboutCloseListener(this));
	}
}
