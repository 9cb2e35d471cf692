package com.telvolia.texiao.activity.quote;

/**
 * Posted back to the thread that owns translationEdit, since the view is only touched inside run.
 */
class SetTextRunnable implements Runnable {

	final SubtitleDialog activity;

	private final String text;

	SetTextRunnable(SubtitleDialog activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		// Overwrites whatever the user typed with the translated text.
		activity.translationEdit.setText(text);
	}
}
