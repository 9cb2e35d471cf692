package com.telvolia.texiao.view;

import android.view.View;

import com.telvolia.playlist.PlaylistFive;
import com.telvolia.texiao.R;

/**
 * Deferred check that shows the album hint when PlaylistFive is empty and hides it otherwise.
 */
class PhotoAlbumEmptyTask implements Runnable {
   final PhotoAlbumView photoAlbumView;

   PhotoAlbumEmptyTask(PhotoAlbumView album) {
      photoAlbumView = album;
   }

   @Override
   public void run() {
      // PlaylistFive is read when the task runs, not when it is posted.
      if (PlaylistFive.getItems().size() == 0) {
         photoAlbumView.rootView.findViewById(R.id.tishi_text_view).setVisibility(View.VISIBLE);
      } else {
         photoAlbumView.rootView.findViewById(R.id.tishi_text_view).setVisibility(View.GONE);
      }
   }
}
