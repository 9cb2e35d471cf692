/*
 * Holds a shared video's name, id, state string and share link through plain accessors, and
 * toString prints all four.
 */
package com.telvolia.media.project;

public class ShareVideoModel extends MediaItem{

	private static final long serialVersionUID = 1L;
	private String videoName;
	private String videoId;
	private String videoState;
	private String shareLink;
	
	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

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

	/**
	 * These key strings are not the field names: TITLE, ID, STATE and LINK hold "title", "id",
	 * "state" and "link", so a field's name can't be used in their place.
	 */
	public class ShareVideoKeys {
		public final static String TITLE = "title";
		public final static String ID = "id";
		public final static String STATE = "state";
		public final static String LINK = "link";
	}
	
	@Override
	public String toString() {
		// A null field prints as the word null through string concatenation.
		String info = "videoName: "+ videoName + " videoId: "+ videoId + " videoState: "+ videoState + " shareLink: "+ shareLink;
		return info;
	}
}
