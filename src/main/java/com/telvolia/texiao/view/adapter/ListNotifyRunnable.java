/*
 * Calls notifyDataSetChanged on a RecommendAdapter when run. setVideos posts it so the list
 * refresh happens on the handler's thread.
 */
package com.telvolia.texiao.view.adapter;

class ListNotifyRunnable implements Runnable {
    final RecommendAdapter adapter;

    ListNotifyRunnable(RecommendAdapter recommendAdapter) {
        this.adapter = recommendAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }

}
