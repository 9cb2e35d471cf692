/*
 * Receives a decoded bitmap for a RecommendAdapter row and posts the view update to the owner's
 * handler as a SetBitmapRunnable; a failed load does nothing, so the view keeps its current image.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.a.image.BitmapCallback;

class ImageLoadCallback extends BitmapCallback {
    final RecommendAdapter owner;
    private final ImageView imageView;
    ImageLoadCallback(RecommendAdapter owner, ImageView imageView) { this.owner = owner; this.imageView = imageView; }
    @Override
    public void onSuccess(Bitmap bitmap) {
        owner.handler.post(new SetBitmapRunnable(this, imageView, bitmap));
    }

    @Override
    public void onFailure() {
    }
}
