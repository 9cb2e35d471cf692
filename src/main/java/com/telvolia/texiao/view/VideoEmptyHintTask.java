/*
 * Runnable that makes the hint text visible when PlaylistTwo is empty and hides it otherwise;
 * VideoListView posts it after handing new items to its adapter.
 */
package com.telvolia.texiao.view;

import android.view.View;

import com.telvolia.playlist.PlaylistTwo;
import com.telvolia.texiao.R;

class VideoEmptyHintTask implements Runnable {
   final VideoListView videoListView;

   VideoEmptyHintTask(VideoListView videos) {
      videoListView = videos;
   }

   @Override
   public void run() {
      if (PlaylistTwo.getItems().size() == 0) {
         videoListView.rootView.findViewById(R.id.tishi_text_view).setVisibility(View.VISIBLE);
      } else {
         videoListView.rootView.findViewById(R.id.tishi_text_view).setVisibility(View.GONE);
      }
   }
}
