package com.telvolia.texiao.activity.quote;

import com.telvolia.texiao.view.adapter.SubtitleAdapter;

class TranslateCallbackAdapter implements SubtitleAdapter.OnItemClickListener {

	final SubtitleDialog dialog;

	TranslateCallbackAdapter(SubtitleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(String input, String output) {
		dialog.restoreTexts(input, output);
	}
}
