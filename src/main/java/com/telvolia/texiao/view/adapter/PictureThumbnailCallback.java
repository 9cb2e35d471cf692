/*
 * Receives a decoded thumbnail and posts a ThumbnailUpdateTask to the adapter's handler, so the
 * ImageView changes on that handler's thread rather than the loader's. Failures are ignored.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.a.image.BitmapCallback;

class PictureThumbnailCallback extends BitmapCallback {
   final PictureAdapter pictureAdapter;
   private final ImageView imageView;

   PictureThumbnailCallback(PictureAdapter adapter, ImageView imageView) {
      pictureAdapter = adapter;
      this.imageView = imageView;
   }

   @Override
   public void onSuccess(Bitmap bitmap) {
      pictureAdapter.handler.post(new ThumbnailUpdateTask(this, imageView, bitmap));
   }

   @Override
   public void onFailure() {

   }
}
