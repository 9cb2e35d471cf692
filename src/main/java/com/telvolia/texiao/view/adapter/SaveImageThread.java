/*
 * Writes a bitmap into the media directory under a millisecond-timestamp name. It then posts a
 * SaveImageTask with the path and time to the RecommendAdapter's handler.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;

import com.telvolia.media.MediaStorage;

class SaveImageThread extends Thread {
    final SaveImageClickListener outer;
    private final Bitmap bitmap;

    SaveImageThread(SaveImageClickListener saveImageClickListener, Bitmap bitmap) {
        this.outer = saveImageClickListener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // With now = 12345, the path becomes the MediaStorage directory followed by /12345.jpg.
        String picPath = new StringBuilder(String.valueOf(MediaStorage.getMymsDirectory())).append("/").append(now)
                .append(".jpg").toString();
        this.outer.outer.saveBitmap(this.bitmap, picPath);
        this.outer.outer.handler.post(new SaveImageTask(this, picPath, now));
    }


}
