/*
 * Carries one string fixed at construction and, when run, writes it into the dialog's translation
 * field.
 */
package com.telvolia.texiao.activity.quote;

class SetTextRunnable implements Runnable {

	final SubtitleDialog dialog;

	private final String text;

	SetTextRunnable(SubtitleDialog dialog, String text) {
		this.dialog = dialog;
		this.text = text;
	}

	@Override
	public void run() {
		dialog.translationEdit.setText(text);
	}
}
