/*
 * Confirms removing a picture from the owner's video list without deleting its file, then
 * refreshes the rows, saves the list in the background and closes the dialog.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.telvolia.playlist.PlaylistFour;
import com.telvolia.media.project.PictureModel;

class RemoveItemConfirmListener implements View.OnClickListener {
    final RecommendAdapter owner;
    private final PictureModel item;
    private final AlertDialog dialog;
    RemoveItemConfirmListener(RecommendAdapter owner, PictureModel item, AlertDialog dialog) { this.owner = owner; this.item = item; this.dialog = dialog; }
    @Override
    public void onClick(View v) {
        // An item not in the list leaves it unchanged, but the save still runs.
        owner.videos.remove(item);
        owner.notifyDataSetChanged();
        PlaylistFour.saveInBackground();
        dialog.dismiss();
    }
}
