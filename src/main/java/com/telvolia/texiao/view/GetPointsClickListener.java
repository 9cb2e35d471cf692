/*
 * Click handler for the points button built by TemplateListView; each click asks that view's
 * adapter to refresh the points.
 */
package com.telvolia.texiao.view;

import android.view.View;

class GetPointsClickListener implements View.OnClickListener {
   final TemplateListView templateListView;

   GetPointsClickListener(TemplateListView templates) {
      templateListView = templates;
   }

   @Override
   public void onClick(View v) {
      templateListView.adapter.refreshPoints();
   }
}
