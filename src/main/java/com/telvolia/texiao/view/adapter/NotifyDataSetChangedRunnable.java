/*
 * Refreshes the VideoAdapter behind an AdapterCallback. onComplete posts it so
 * notifyDataSetChanged runs on the adapter's handler thread.
 */
package com.telvolia.texiao.view.adapter;

class NotifyDataSetChangedRunnable implements Runnable {
    final AdapterCallback outer;

    NotifyDataSetChangedRunnable(AdapterCallback adapterCallback) {
        this.outer = adapterCallback;
    }

    @Override
    public void run() {
        this.outer.outer.notifyDataSetChanged();
    }
}
