/*
 * Runnable that shows the hint text when PlaylistFour has no items and hides it otherwise;
 * PhotoGalleryView posts it after refresh so the check runs on the handler's thread.
 */
package com.telvolia.texiao.view;

import android.view.View;

import com.telvolia.playlist.PlaylistFour;
import com.telvolia.texiao.R;

class PhotoGalleryEmptyTask implements Runnable {
   final PhotoGalleryView photoGalleryView;

   PhotoGalleryEmptyTask(PhotoGalleryView gallery) {
      photoGalleryView = gallery;
   }

   @Override
   public void run() {
      if (PlaylistFour.getItems().size() == 0) {
         photoGalleryView.rootView.findViewById(R.id.tishi_text_view).setVisibility(View.VISIBLE);
      } else {
         photoGalleryView.rootView.findViewById(R.id.tishi_text_view).setVisibility(View.GONE);
      }
   }
}
