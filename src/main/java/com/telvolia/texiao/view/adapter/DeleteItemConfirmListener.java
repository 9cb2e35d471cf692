/*
 * Confirms deleting a picture: removes its file by picture id, takes it out of the owner's video
 * list, refreshes the rows and saves the list in the background before closing the dialog.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.telvolia.media.io.FileUtils;
import com.telvolia.playlist.PlaylistFour;
import com.telvolia.media.project.PictureModel;

class DeleteItemConfirmListener implements View.OnClickListener {
    final RecommendAdapter owner;
    private final PictureModel item;
    private final AlertDialog dialog;
    DeleteItemConfirmListener(RecommendAdapter owner, PictureModel item, AlertDialog dialog) { this.owner = owner; this.item = item; this.dialog = dialog; }
    @Override
    public void onClick(View v) {
        // Unlike RemoveItemConfirmListener, this also deletes the stored file.
        FileUtils.deleteFile(item.getPictureId());
        owner.videos.remove(item);
        owner.notifyDataSetChanged();
        PlaylistFour.saveInBackground();
        dialog.dismiss();
    }
}
