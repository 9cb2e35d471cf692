package com.telvolia.texiao.activity;

import android.os.Bundle;

import com.telvolia.texiao.view.localfileimg.BundleCallback;

/**
 * Takes the music chosen in the file dialog as the album's background music.
 */
class MusicPathCallback implements BundleCallback {

	final AddPhotoActivity owner;

	MusicPathCallback(AddPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Bundle bundle) {
		// The path is stored in the model and also passed to loadMusic. The name is shown in
		// musicNameView.
		String path = bundle.getString("path");
		String name = bundle.getString("name");
		owner.photoModel.setBgMusic(path);
		owner.photoModel.setBgMusicName(name);
		owner.musicNameView.setText(name);
		owner.loadMusic(path);
	}

}
