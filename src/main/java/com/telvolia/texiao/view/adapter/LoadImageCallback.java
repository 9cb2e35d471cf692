/*
 * Hands a loaded bitmap for an album row to the owner's handler as a SetTaggedImageRunnable. It
 * carries the requested path, so the view is updated only if it still shows that path.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.a.image.BitmapCallback;

class LoadImageCallback extends BitmapCallback {
    final AlbumAdapter owner;
    private final String path;
    private final ImageView imageView;
    LoadImageCallback(AlbumAdapter owner, String path, ImageView imageView) { this.owner = owner; this.path = path; this.imageView = imageView; }
    @Override
    public void onSuccess(final Bitmap bitmap) {
        owner.handler.post(new SetTaggedImageRunnable(this, path, imageView, bitmap));
    }

    @Override
    public void onFailure() {
    }
}
