/*
 * Shows one playback position on the UI thread as the time label's text and the seek bar's
 * progress; this setProgress is not from the user, so it never seeks.
 */
package com.telvolia.texiao.activity;

class PlayerTextUpdateTask implements Runnable {

	final PlayerEditPhotoActivity owner;
	private final String text;
	private final int progress;

	PlayerTextUpdateTask(PlayerEditPhotoActivity owner, String text, int progress) {
		this.owner = owner;
		this.text = text;
		this.progress = progress;
	}

	@Override
	public void run() {
		owner.timeText.setText(text);
		owner.seekBar.setProgress(progress);
	}

}
