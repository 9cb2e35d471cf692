/*
 * Adds a saved image file to the device gallery: shows a toast, inserts the file into MediaStore
 * under the name timestamp.jpg, and broadcasts a media scan for its path.
 */
package com.telvolia.texiao.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

class SaveImageTask implements Runnable {
    final SaveImageThread owner;
    private final String imagePath;
    private final long timestamp;
    SaveImageTask(SaveImageThread owner, String imagePath, long timestamp) { this.owner = owner; this.imagePath = imagePath; this.timestamp = timestamp; }
    @Override
    public void run() {
        // The toast is shown before the insert, so it appears even if the save below fails.
        Toast.makeText(owner.outer.outer.activity, "已存到相册中的MYMS目录下", 3000).show();
        try {
            MediaStore.Images.Media.insertImage(owner.outer.outer.activity.getContentResolver(), imagePath, timestamp + ".jpg", null);
            owner.outer.outer.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
