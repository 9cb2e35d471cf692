/*
 * Relays YoukuClient review events to a VideoAdapter's handler. Completion posts a list refresh
 * and each message posts a toast, so both run on the handler's thread.
 */
package com.telvolia.texiao.view.adapter;

import com.telvolia.playlist.YoukuClient;

class AdapterCallback implements YoukuClient.ReviewListener {
    final VideoAdapter outer;

    AdapterCallback(VideoAdapter videoAdapter) {
        this.outer = videoAdapter;
    }

    @Override
    public void onComplete() {
        outer.handler.post(new NotifyDataSetChangedRunnable(this));
    }

    @Override
    public void onMessage(String message) {
        this.outer.handler.post(new ShowToastRunnable(this, message));
    }
}
