/*
 * Shows a playback position, in milliseconds, on the seek bar and as an mm:ss/mm:ss time label.
 */
package com.telvolia.texiao.activity;

class ProgressUpdateRunnable implements Runnable {

	final AddPhotoActivity owner;
	private final int duration;
	private final int position;

	ProgressUpdateRunnable(AddPhotoActivity owner, int duration, int position) {
		this.owner = owner;
		this.duration = duration;
		this.position = position;
	}

	@Override
	public void run() {
		// Any exception during the update is dropped, which leaves both views as they were.
		try {

			// Progress is in thousandths of the duration, and a zero duration leaves it at 0.
			// Example: 90500 of 181000 ms gives 500 and the label "01:30/03:01".
			int progress = 0;
			if (duration != 0) {
				progress = position * 1000 / duration;
			}
			owner.seekBar.setProgress(progress);

			// 格式化时间显示
			String secString = "";
			int m = position / 1000 / 60;
			secString = secString + (m < 10 ? "0" + m : "" + m) + ":";
			m = position / 1000 % 60;
			secString = secString + (m < 10 ? "0" + m : "" + m) + "/";
			m = duration / 1000 / 60;
			secString = secString + (m < 10 ? "0" + m : "" + m) + ":";
			m = duration / 1000 % 60;
			secString = secString + (m < 10 ? "0" + m : "" + m);
			owner.timeView.setText(secString);
		} catch (Exception e) {
		}

	}

}
