/*
 * Launches the add-photo screen through an implicit intent action from the album list, then
 * records a creat_photo event through the owning adapter.
 */
package com.telvolia.texiao.view.adapter;

import android.content.Intent;
import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {
    final AlbumAdapter owner;
    AddPhotoClickListener(AlbumAdapter owner) { this.owner = owner; }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.telvolia.texiao.activity.AddPhotoActivity");
        owner.activity.startActivity(intent);
        owner.logEvent("creat_photo");
    }
}
