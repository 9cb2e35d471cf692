package com.telvolia.texiao.activity.quote;

/**
 * Runs one translation request off the calling thread so the network call does not block it.
 */
class TranslateThread extends Thread {

	final SubtitleDialog activity;

	private final String text;
	private final int type;

	TranslateThread(SubtitleDialog activity, String text, int type) {
		this.activity = activity;
		this.text = text;
		this.type = type;
	}

	@Override
	public void run() {
		// The endpoint is fixed here, and text and type are passed unchanged to
		// requestTranslation.
		activity.requestTranslation("http://openapi.baidu.com/public/2.0/bmt/translate", text, type);
	}
}
