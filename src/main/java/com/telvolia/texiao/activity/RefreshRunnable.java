/*
 * Runnable that calls the activity's refreshPlayState each time it runs.
 */
package com.telvolia.texiao.activity;

class RefreshRunnable implements Runnable {

	final AddPhotoActivity owner;

	RefreshRunnable(AddPhotoActivity owner) {
		this.owner = owner;
	}

    @Override
	public void run() {
		owner.refreshPlayState();
	}

}
