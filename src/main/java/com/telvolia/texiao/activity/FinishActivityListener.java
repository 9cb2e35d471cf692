package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FinishActivityListener implements OnClickListener{

	final AddPhotoActivity owner;

	FinishActivityListener(AddPhotoActivity owner) {
		this.owner = owner;
	}

    @Override
	public void onClick(View sectionItem) {
		if (owner.saveAlbum()) {
			owner.finish();
		}
	}

}
