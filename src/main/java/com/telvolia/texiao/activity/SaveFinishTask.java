package com.telvolia.texiao.activity;

/**
 * Posted once the video is saved and registered: the export screen closes.
 */
class SaveFinishTask implements Runnable {

	final SavePhotoToVideoActivity owner;

	SaveFinishTask(SavePhotoToVideoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.finish();
	}

}
