/*
 * Click handler that switches the photo project back to its template's own background music and
 * blanks the shown music name.
 */
package com.telvolia.texiao.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.telvolia.media.project.TemplateModel;
import com.telvolia.playlist.EmptyPlaylist;

class DefaultMusicClickListener implements OnClickListener {

	final AddPhotoActivity owner;

	DefaultMusicClickListener(AddPhotoActivity owner) {
		this.owner = owner;
	}

	
    @Override
	public void onClick(View v) {
		TemplateModel template = EmptyPlaylist.findById(owner.photoModel.getTemplateId());
		String musicPath = template.getTemplateBgmPath();
		owner.loadMusic(musicPath);
		String music = null;
		// The file name is the last '/' segment with its last four characters cut off, so
		// "bgm/theme.mp3" gives "theme"; a segment shorter than four characters throws.
		String[] musics = musicPath.split("/");
		music = musics[musics.length - 1];
		music = music.substring(0, music.length() - 4);
		owner.musicNameView.setText("--");
		
		// Both model fields are set to empty strings rather than null.
		owner.photoModel.setBgMusic("");
		owner.photoModel.setBgMusicName("");
	}

}
