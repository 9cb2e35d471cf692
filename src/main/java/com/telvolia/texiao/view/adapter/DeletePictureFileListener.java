/*
 * Like DeletePictureConfirmListener, but it first deletes the file identified by the picture's id.
 * It then removes the picture from the adapter's list, redraws, saves PlaylistFour in the
 * background and closes the dialog.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.telvolia.media.io.FileUtils;
import com.telvolia.playlist.PlaylistFour;
import com.telvolia.media.project.PictureModel;

class DeletePictureFileListener implements View.OnClickListener {
   final PictureAdapter pictureAdapter;
   private final PictureModel picture;
   private final AlertDialog dialog;

   DeletePictureFileListener(PictureAdapter adapter, PictureModel p, AlertDialog dialog) {
      pictureAdapter = adapter;
      this.picture = p;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      FileUtils.deleteFile(picture.getPictureId());
      pictureAdapter.pictures.remove(picture);
      pictureAdapter.notifyDataSetChanged();
      PlaylistFour.saveInBackground();
      dialog.dismiss();
   }
}
