/*
 * Click handler that opens the image picker for as many photos as the project still has room for.
 */
package com.telvolia.texiao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.telvolia.texiao.view.localfileimg.ImgFileListActivity;

import java.util.List;

class PickImageListener implements OnClickListener{

	final AddPhotoActivity owner;
	private final List photos;

	PickImageListener(AddPhotoActivity owner, List photos) {
		this.owner = owner;
		this.photos = photos;
	}

    @SuppressLint("ShowToast")
    @Override
	public void onClick(View v) {
		// At or above maxPhotoCount only a toast appears. Otherwise the picker gets the number of
		// free slots, so a limit of 9 with 4 photos sends 5, and its result comes back under
		// REQUEST_PICK.
		if (photos.size() >= owner.maxPhotoCount) {
			Toast.makeText(owner.getApplicationContext(), "照片数目已达上限！", 2000).show();
		}else {

			Intent intent = new Intent(owner, ImgFileListActivity.class);
			intent.putExtra("photocount", owner.maxPhotoCount - photos.size());
			owner.startActivityForResult(intent, AddPhotoActivity.REQUEST_PICK);
		}
	}

}
