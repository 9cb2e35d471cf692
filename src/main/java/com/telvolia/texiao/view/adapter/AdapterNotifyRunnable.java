package com.telvolia.texiao.view.adapter;

/**
 * Posts notifyDataSetChanged for a VideoAdapterBase so the refresh runs on the handler's thread.
 */
class AdapterNotifyRunnable implements Runnable {
    final VideoAdapterBase adapter;

    AdapterNotifyRunnable(VideoAdapterBase videoAdapterBase) {
        this.adapter = videoAdapterBase;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
