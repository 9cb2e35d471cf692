/*
 * Handler for a cell's share control. It opens the share dialog, passing the photo's picture id as
 * the file path, only when the ImageView's tag holds a Bitmap that has not been recycled.
 * Otherwise it shows a toast.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.telvolia.media.project.PictureModel;

class SharePhotoClickListener implements View.OnClickListener{
	final PictureAdapter adapter;
	private final ImageView imageView;
	private final PictureModel photo;
	SharePhotoClickListener(PictureAdapter adapter, ImageView imageView, PictureModel photo){
		this.adapter = adapter;
		this.imageView = imageView;
		this.photo = photo;
	}
	@Override
	public void onClick(View view) {
		try {
			// A tag that is not a Bitmap throws ClassCastException here, which the catch below
			// prints.
			Bitmap bitmap = (Bitmap) imageView.getTag();
			if (bitmap != null && !bitmap.isRecycled()){
				adapter.logEvent("picture_share");
				adapter.showShareDialog(photo.getPictureId());
			}else{
				Toast.makeText(adapter.activity, "亲，非常抱歉，这张图片好像不太对！", 3*1000).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
}
