package com.telvolia.texiao.view;

import android.view.View;

import com.telvolia.playlist.PlaylistFive;
import com.telvolia.texiao.R;

/**
 * Deferred check that shows the feed hint when PlaylistFive is empty and hides it otherwise.
 */
class RecommendEmptyTask implements Runnable {
   /**
    * The view is held until the posted task has run.
    */
   final RecommendView recommendView;

   RecommendEmptyTask(RecommendView recommend) {
      recommendView = recommend;
   }

   @Override
   public void run() {
      // PlaylistFive is read when the task runs, not when it is posted.
      if (PlaylistFive.getItems().size() == 0) {
         // rootView is never null here, because the RecommendView constructor inflates it before
         // anything can post this task.
         recommendView.rootView.findViewById(R.id.tishi_text_view).setVisibility(View.VISIBLE);
      } else {
         recommendView.rootView.findViewById(R.id.tishi_text_view).setVisibility(View.GONE);
      }
   }
}
