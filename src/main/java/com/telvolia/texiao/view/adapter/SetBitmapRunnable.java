/*
 * Shows a loaded bitmap in a row's image view only while the view's keyed tag still points at the
 * callback that requested it.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telvolia.texiao.R;

class SetBitmapRunnable implements Runnable {
    final ImageLoadCallback callback;
    private final ImageView imageView;
    private final Bitmap bitmap;
    SetBitmapRunnable(ImageLoadCallback callback, ImageView imageView, Bitmap bitmap) { this.callback = callback; this.imageView = imageView; this.bitmap = bitmap; }
    @Override
    public void run() {
        // the row has since been bound to another item
        if (imageView.getTag(R.id.button_imageview) != callback)
            return;
        imageView.setImageBitmap(bitmap);
        if (bitmap.getWidth() != imageView.getWidth()) {
            bitmap.getHeight();
            imageView.getHeight();
        }
        // Storing the bitmap as the plain tag lets ShareBitmapClickListener and
        // OpenItemClickListener read it later.
        imageView.setTag(bitmap);
    }
}
