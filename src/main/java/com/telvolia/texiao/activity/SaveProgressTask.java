package com.telvolia.texiao.activity;

/**
 * Shows the export position on the 0 to 1000 progress bar and as a percentage.
 */
class SaveProgressTask implements Runnable {

	final SavePhotoToVideoActivity owner;
	private final int position;
	private final int duration;

	SaveProgressTask(SavePhotoToVideoActivity owner, int position, int duration) {
		this.owner = owner;
		this.position = position;
		this.duration = duration;
	}

	@Override
	public void run() {
		int progress = (int) (1000L * position / duration);
		owner.progressBar.setProgress(progress);
		owner.progressText.setText(progress / 10 + "%");
	}

}
