package com.telvolia.texiao.view.adapter;

import android.view.View;

/**
 * Click listener that does nothing.
 */
class NoOpClickListener implements View.OnClickListener {
    final VideoListAdapter owner;
    NoOpClickListener(VideoListAdapter owner) { this.owner = owner; }
    @Override
    public void onClick(View v1) {
    }
}
