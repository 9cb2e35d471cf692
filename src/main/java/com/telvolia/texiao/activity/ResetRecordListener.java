package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.telvolia.media.project.TemplateModel;
import com.telvolia.playlist.EmptyPlaylist;

class ResetRecordListener implements OnClickListener {

	final AddPhotoActivity owner;

	ResetRecordListener(AddPhotoActivity owner) {
		this.owner = owner;
	}

	
    @Override
	public void onClick(View v) {
		TemplateModel playlist = EmptyPlaylist.findById(owner.photoModel.getTemplateId());
		String musicPath = playlist.getTemplateBgmPath();
		owner.loadMusic(musicPath);
		String lastmusic = musicPath;
		String music = null;
		String[] musics = lastmusic.split("/");
		music = musics[musics.length - 1];
		music = music.substring(0, music.length() - 4);
		owner.musicNameView.setText("--");
		
		owner.photoModel.setBgMusic("");
		owner.photoModel.setBgMusicName("");
	}

}
