/*
 * Opens the player-side photo edit screen for one album entry, handing it the album model and
 * photo index in a bundle, then logs a playephoto event.
 */
package com.telvolia.texiao.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvolia.media.project.AlbumInfoModel;

class EditPlayerClickListener implements View.OnClickListener {
    final AlbumAdapter owner;
    private final AlbumInfoModel model;
    private final int photoIndex;
    EditPlayerClickListener(AlbumAdapter owner, AlbumInfoModel model, int photoIndex) { this.owner = owner; this.model = model; this.photoIndex = photoIndex; }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                "com.telvolia.texiao.activity.PlayerEditPhotoActivity");
        // These are the same model and photoindex keys that EditPhotoClickListener sets; only the
        // target action differs.
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putInt("photoindex", photoIndex);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
        owner.logEvent("playephoto");
    }
}
