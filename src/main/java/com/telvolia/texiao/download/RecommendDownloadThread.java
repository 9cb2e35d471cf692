package com.telvolia.texiao.download;

import com.b.a.a.image.HttpClient;
import com.telvolia.media.MediaStorage;
import com.telvolia.playlist.PlaylistFive;
import com.telvolia.texiao.MyActivity;

/**
 * Fetches one recommend list by file name on its own thread, loads it into PlaylistFive, then
 * refreshes the view and saves; a failed fetch leaves result null and skips both.
 */
public class RecommendDownloadThread extends Thread {

	private String url;
	private HttpClient downloader = null;
	public static String currentFileName = null;
	public static final String EMPTY = "";
	private String result;
	private boolean notifyOnSuccess;

	private MyActivity activity;

	public RecommendDownloadThread(String fileName, boolean notifyOnSuccess,
			MyActivity activity) {

		this.notifyOnSuccess = notifyOnSuccess;
		this.activity = activity;

		this.url = MediaStorage.DOWNLOAD_BASE_URL + "recommend_android/" + fileName;
		// Static and shared by every instance, so it holds the name of whichever download ran
		// last; run() clears it to null when done.
		currentFileName = fileName;

		downloader = new HttpClient();
	}

	@Override
	public void run() {
		try {
			result = downloader.fetchText(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result != null) {
			if (PlaylistFive.loadFromData(notifyOnSuccess, result)) {
				activity.getRecommendView().refresh();
				PlaylistFive.saveItems();
			}
		}
		currentFileName = null;
	}
}
