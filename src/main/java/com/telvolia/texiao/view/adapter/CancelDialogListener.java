/*
 * Closes the confirmation dialog without changing any data; the adapter reference is stored but
 * not used on click.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
   final PictureAdapter pictureAdapter;
   private final AlertDialog dialog;

   CancelDialogListener(PictureAdapter adapter, AlertDialog dialog) {
      pictureAdapter = adapter;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      dialog.dismiss();
   }
}
