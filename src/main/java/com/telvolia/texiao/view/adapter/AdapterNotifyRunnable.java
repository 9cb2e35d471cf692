package com.telvolia.texiao.view.adapter;

/**
 * Posts notifyDataSetChanged for a AlbumAdapter so the refresh runs on the handler's thread.
 */
class AdapterNotifyRunnable implements Runnable {
    final AlbumAdapter adapter;

    AdapterNotifyRunnable(AlbumAdapter albumAdapter) {
        this.adapter = albumAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
