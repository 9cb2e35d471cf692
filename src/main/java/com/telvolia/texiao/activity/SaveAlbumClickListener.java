/*
 * Click handler that saves the album and closes the activity only when saveAlbum returns true; on
 * false the activity stays open.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SaveAlbumClickListener implements OnClickListener{

	final AddPhotoActivity owner;

	SaveAlbumClickListener(AddPhotoActivity owner) {
		this.owner = owner;
	}

    @Override
	public void onClick(View v) {
		if (owner.saveAlbum()) {
			owner.finish();
		}
	}

}
