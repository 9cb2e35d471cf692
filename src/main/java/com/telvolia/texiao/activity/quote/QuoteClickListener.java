/*
 * Passes a tapped quote's source and translated text to the dialog's restoreTexts, which fills
 * both edit fields.
 */
package com.telvolia.texiao.activity.quote;

import com.telvolia.texiao.view.adapter.SubtitleAdapter;

class QuoteClickListener implements SubtitleAdapter.OnItemClickListener {

	final SubtitleDialog dialog;

	QuoteClickListener(SubtitleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(String input, String output) {
		dialog.restoreTexts(input, output);
	}
}
