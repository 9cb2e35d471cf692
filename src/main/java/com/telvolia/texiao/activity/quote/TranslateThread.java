package com.telvolia.texiao.activity.quote;

/**
 * Runs one translation request off the calling thread so the network call does not block it.
 */
class TranslateThread extends Thread {

	final SubtitleDialog dialog;

	private final String text;
	private final int type;

	TranslateThread(SubtitleDialog dialog, String text, int type) {
		this.dialog = dialog;
		this.text = text;
		this.type = type;
	}

	@Override
	public void run() {
		// The endpoint is read from SubtitleDialog.TRANSLATE_URL, and text and type are passed
		// unchanged to requestTranslation.
		dialog.requestTranslation(SubtitleDialog.TRANSLATE_URL, text, type);
	}
}
