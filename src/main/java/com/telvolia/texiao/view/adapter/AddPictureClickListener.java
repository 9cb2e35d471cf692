/*
 * Click handler for the add cell at the end of the picture grid. It starts the activity registered
 * for the ShootPhotoActivity action string and then logs a creat_picture analytics event through
 * the adapter.
 */
package com.telvolia.texiao.view.adapter;

import android.content.Intent;
import android.view.View;

class AddPictureClickListener implements View.OnClickListener{
	final PictureAdapter adapter;
	AddPictureClickListener(PictureAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent("com.telvolia.texiao.activity.ShootPhotoActivity");
		adapter.activity.startActivity(intent);
		adapter.logEvent("creat_picture");
		
	}
	
}
