package com.telvolia.texiao.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** A modal "please wait" dialog: a spinning progress bar and no buttons. */
public class WaitingDialog extends Dialog {

	public WaitingDialog(Activity activity) {
		super(activity);
		// A plain ProgressBar is indeterminate by default, so it spins without any progress being
		// set.
		setContentView(new ProgressBar(activity));
	}
}
