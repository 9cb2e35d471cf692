package com.telvolia.texiao;

/**
 * Shows the loaded lists on the main thread.
 */
class LoadedRunnable implements Runnable {
	final MyActivity activity;

	LoadedRunnable(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Run through MyActivity's handler, so the views are touched only on the main thread.
		activity.refreshViews();
	}
}
