/*
 * Runs on the adapter's handler to put a downloaded bitmap into its ImageView, then tags the view
 * with that bitmap.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThumbnailUpdateTask implements Runnable {
   final PictureThumbnailCallback pictureThumbnailCallback;
   private final ImageView imageView;
   private final Bitmap bitmap;

   ThumbnailUpdateTask(PictureThumbnailCallback thumbnailCallback, ImageView imageView, Bitmap bitmap) {
      pictureThumbnailCallback = thumbnailCallback;
      this.imageView = imageView;
      this.bitmap = bitmap;
   }

   @Override
   public void run() {
      imageView.setImageBitmap(bitmap);
      if (bitmap.getWidth() != imageView.getWidth() && bitmap.getHeight() != imageView.getHeight()) {
      }
      // The tag becomes the Bitmap object itself, replacing any earlier tag on the view.
      imageView.setTag(bitmap);
   }
}
