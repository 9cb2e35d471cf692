/*
 * Confirm button of a delete dialog. It removes the picture from the adapter's list, redraws the
 * list, saves PlaylistFour in the background and closes the dialog. It does not touch the
 * picture's file on disk.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.telvolia.playlist.PlaylistFour;
import com.telvolia.media.project.PictureModel;

class DeletePictureConfirmListener implements View.OnClickListener {
   final PictureAdapter pictureAdapter;
   private final PictureModel picture;
   private final AlertDialog dialog;

   DeletePictureConfirmListener(PictureAdapter adapter, PictureModel p, AlertDialog dialog) {
      pictureAdapter = adapter;
      this.picture = p;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      pictureAdapter.pictures.remove(picture);
      pictureAdapter.notifyDataSetChanged();
      PlaylistFour.saveInBackground();
      dialog.dismiss();
   }
}
