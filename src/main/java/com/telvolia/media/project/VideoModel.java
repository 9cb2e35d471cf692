/*
 * Holds one video's data through accessors that store values without checks: two id strings, a
 * path, a name, a state and a share link, plus an int start time, duration and size. VideoKeys
 * covers six of the nine fields, and toString prints only id, videoPath and videoName.
 */
package com.telvolia.media.project;

public class VideoModel extends MediaItem {

	private static final long serialVersionUID = 1L;
	/**
	 * id and videoId are separate fields, and setting one leaves the other unchanged.
	 */
	private String id;
	private String videoPath;
	/**
	 * The three int fields read 0 until set and accept any value. No unit is fixed for them here,
	 * and VideoKeys has no key for them.
	 */
	private int videoStartTime;
	private String videoName;
	private int videoDuration;
	private int videoSize;
	private String videoId;
	private String videoState;
	private String shareLink;
	
	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoState() {
		return videoState;
	}

	public void setVideoState(String videoState) {
		this.videoState = videoState;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public int getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(int videoDuration) {
		this.videoDuration = videoDuration;
	}

	public int getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(int videoSize) {
		this.videoSize = videoSize;
	}

	public int getVideoStartTime() {
		return videoStartTime;
	}

	public void setVideoStartTime(int videoStartTime) {
		this.videoStartTime = videoStartTime;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public class VideoKeys {
		public final static String ID = "id";
		public final static String VIDEO_PATH = "videoPath";
		public final static String VIDEO_NAME = "videoName";
		public final static String VIDEO_ID = "videoId";
		public final static String VIDEO_STATE = "videoState";
		public final static String SHARE_LINK = "shareLink";
	}
	
	@Override
	public String toString() {
		// Null fields print as null, and the prefix is "MyVideoModel:" rather than the class name.
		String info = "MyVideoModel: id: "+ id + " videoPath: "+ videoPath + " videoName: "+ videoName;
		return info;
	}
}
