/*
 * Handles the delete button on an album row: asks the owning adapter to show its confirmation
 * dialog for that model, then logs the tap.
 */
package com.telvolia.texiao.view.adapter;

import android.view.View;

import com.telvolia.media.project.AlbumInfoModel;

class DeletePhotoClickListener implements View.OnClickListener {
    final AlbumAdapter owner;
    private final AlbumInfoModel model;
    DeletePhotoClickListener(AlbumAdapter owner, AlbumInfoModel model) { this.owner = owner; this.model = model; }
    @Override
    public void onClick(View v) {
        owner.showDeleteDialog(model);
        owner.logEvent("delphotobt");
    }
}
