/*
 * Forwards a tapped quote row to the adapter's item listener. The listener is read at tap time, so
 * one set after binding still receives clicks.
 */
package com.telvolia.texiao.view.adapter;

import android.view.View;

import com.telvolia.media.project.quote.Quote;

/**
 * Sends a quote's text and translation to the adapter's item listener.
 */
class SubtitleItemClickListener implements View.OnClickListener {
    final SubtitleAdapter adapter;
    private final Quote entry;
    SubtitleItemClickListener(SubtitleAdapter adapter, Quote entry) { this.adapter = adapter; this.entry = entry; }
    @Override
    public void onClick(View v) {
        // With no listener set, the tap is ignored.
        if (adapter.listener != null)
            adapter.listener.onItemClick(entry.getText(),
                    entry.getTranslation());
    }
}
