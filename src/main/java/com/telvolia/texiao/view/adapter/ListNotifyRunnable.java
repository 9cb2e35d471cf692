package com.telvolia.texiao.view.adapter;

/**
 * Runs notifyDataSetChanged on the handler after setVideos replaces the list.
 */
class ListNotifyRunnable implements Runnable {
    final VideoListAdapter adapter;

    ListNotifyRunnable(VideoListAdapter videoListAdapter) {
        this.adapter = videoListAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }

}
