/*
 * Confirms deleting one album entry: drops it from the owner's list, refreshes the rows, saves the
 * playlist in the background, then closes the dialog and logs the deletion.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.telvolia.playlist.PlaylistManager;
import com.telvolia.media.project.AlbumInfoModel;

class ConfirmDeletePhotoListener implements View.OnClickListener {
    final AlbumAdapter owner;
    private final AlbumInfoModel model;
    private final AlertDialog dialog;
    ConfirmDeletePhotoListener(AlbumAdapter owner, AlbumInfoModel model, AlertDialog dialog) { this.owner = owner; this.model = model; this.dialog = dialog; }
    @Override
    public void onClick(View v) {
        // remove(Object) drops only the first equal entry; if the model is absent, the list stays
        // the same but the save still runs.
        owner.items.remove(model);
        owner.notifyDataSetChanged();
        PlaylistManager.saveInBackground();
        dialog.dismiss();
        owner.logEvent("delphoto");
    }
}
