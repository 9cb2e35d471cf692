/*
 * Shows one image from the path extra set by ImgsAdapter's long press, decoding the whole file
 * with BitmapFactory at full size.
 */
package com.telvolia.texiao.view.localfileimg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.telvolia.texiao.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ImgsPreviewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagepreview);
		ImageView imageView=(ImageView)this.findViewById(R.id.imageview);
		
		String imgpath=this.getIntent().getStringExtra("path");
		// decodeFile returns null if the file can't be decoded, which leaves the ImageView empty.
		Bitmap bitmap = BitmapFactory.decodeFile(imgpath);
		imageView.setImageBitmap(bitmap);
	
	}
	/**
	 * Decodes through a FileInputStream instead; a missing file is logged and null is returned.
	 */
	public static Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		try {
			bitmap =
					BitmapFactory.decodeStream(new FileInputStream(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
