package com.telvolia.media.project.effect;

/**
 * One photo frame of the camera's frame strip: a drawable (resId) or a downloaded file (path),
 * 0 and null meaning none.
 */
public class FrameItem {

	/**
	 * A plain bean. Fields keep their defaults (0, null) until set.
	 */
	private int frameId;
	private String name;
	/**
	 * 0 means no drawable. The frame then comes from path, which is null when there is no file
	 * either.
	 */
	private int resId;
	private String path;

	public int getFrameId() {
		return frameId;
	}

	public void setFrameId(int frameId) {
		this.frameId = frameId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
