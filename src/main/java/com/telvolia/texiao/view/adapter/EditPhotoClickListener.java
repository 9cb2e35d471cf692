/*
 * Opens the add-photo screen in edit mode: packs the album model and the photo index into a bundle
 * under the keys model and photoindex, starts it and logs the edit.
 */
package com.telvolia.texiao.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvolia.media.project.AlbumInfoModel;

class EditPhotoClickListener implements View.OnClickListener {
    final AlbumAdapter owner;
    private final AlbumInfoModel model;
    private final int photoIndex;
    EditPhotoClickListener(AlbumAdapter owner, AlbumInfoModel model, int photoIndex) { this.owner = owner; this.model = model; this.photoIndex = photoIndex; }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.telvolia.texiao.activity.AddPhotoActivity");
        Bundle bundle = new Bundle();
        // These are the same two keys that EditPlayerClickListener and ResolutionClickListener
        // set.
        bundle.putSerializable("model", model);
        bundle.putInt("photoindex", photoIndex);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
        owner.logEvent("editphoto");
    }
}
