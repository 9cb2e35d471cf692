/*
 * Sets a loaded bitmap on an album row's image view only if the view's tag still equals the
 * requested path, so a recycled row does not show another entry's image.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetTaggedImageRunnable implements Runnable {
    final LoadImageCallback callback;
    private final String path;
    private final ImageView imageView;
    private final Bitmap bitmap;
    SetTaggedImageRunnable(LoadImageCallback callback, String path, ImageView imageView, Bitmap bitmap) { this.callback = callback; this.path = path; this.imageView = imageView; this.bitmap = bitmap; }
    @Override
    public void run() {
        if (path.equals(imageView.getTag()))
            imageView.setImageBitmap(bitmap);
    }
}
