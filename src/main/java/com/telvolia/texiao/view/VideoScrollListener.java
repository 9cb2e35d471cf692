/*
 * Records the list's visible window on every scroll callback and, once scrolling settles to idle,
 * asks the adapter to stop videos outside that window.
 */
package com.telvolia.texiao.view;

import android.widget.AbsListView;

class VideoScrollListener implements AbsListView.OnScrollListener {
   final VideoListView videoListView;

   VideoScrollListener(VideoListView videos) {
      videoListView = videos;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
         videoListView.adapter.stopIfScrolledOut(videoListView.firstVisible, videoListView.visibleCount);
      }
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // Stored on VideoListView so onScrollStateChanged, which receives no positions, can read the
      // last window.
      videoListView.firstVisible = firstVisibleItem;
      videoListView.visibleCount = visibleItemCount;
   }
}
