/*
 * Handles the save-video button on an album row by asking the owner to show its resolution dialog
 * for that model and photo index, then logging the tap.
 */
package com.telvolia.texiao.view.adapter;

import android.view.View;

import com.telvolia.media.project.AlbumInfoModel;

class SaveVideoClickListener implements View.OnClickListener {
    final AlbumAdapter owner;
    private final AlbumInfoModel model;
    private final int photoIndex;
    SaveVideoClickListener(AlbumAdapter owner, AlbumInfoModel model, int photoIndex) { this.owner = owner; this.model = model; this.photoIndex = photoIndex; }
    @Override
    public void onClick(View v) {
        owner.showResolutionDialog(model, photoIndex);
        owner.logEvent("savevideobt");
    }
}
