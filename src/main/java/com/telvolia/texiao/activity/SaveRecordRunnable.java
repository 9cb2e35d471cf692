/*
 * Reports a saved photo on the UI thread. It shows a toast, inserts the file into the system image
 * store with a title built from the date parts, and asks the media scanner to index the file's
 * path.
 */
package com.telvolia.texiao.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.util.Date;

class SaveRecordRunnable implements Runnable {

	final ShootPhotoActivity owner;
	private final String path;
	private final int year;
	private final int month;
	private final int day;
	private final Date date;

	SaveRecordRunnable(ShootPhotoActivity owner, String path, int year, int month, int day, Date date) {
		this.owner = owner;
		this.path = path;
		this.year = year;
		this.month = month;
		this.day = day;
		this.date = date;
	}

	@Override
	public void run() {
		Toast.makeText(owner, "已存到相册中的MYMS目录下", Toast.LENGTH_SHORT).show();
		try {
			// The six numbers are run together without padding or separators, so 1, 2, 3 and
			// 4:05:06 give the title 123456.
			MediaStore.Images.Media.insertImage(owner.getContentResolver(), path, "" + year + month + day + date.getHours()
					+ date.getMinutes() + date.getSeconds(), null);
			owner.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
