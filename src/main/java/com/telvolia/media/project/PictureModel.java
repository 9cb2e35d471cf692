/*
 * Holds one picture's id, name, context string, URL, width and height through plain accessors that
 * store values without checks. PictureKeys gives a key string for each of the six fields, and each
 * equals its field's name.
 */
package com.telvolia.media.project;

public class PictureModel extends MediaItem{
	
	/**
	 * When the class is serializable, Java serialization compares this value with the one stored
	 * in a stream, so changing it makes streams written earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	private String pictureId;
	private String pictureName;
	private String pictureContext;
	private String pictureUrl;
	/**
	 * Width and height start at 0 and accept any int, including negatives.
	 */
	private int width;
	private int height;
	
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getPictureId() {
		return pictureId;
	}

	public void setPictureId(String pictureId) {
		this.pictureId = pictureId;
	}

	public String getPictureName() {
		return pictureName;
	}

	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	public String getPictureContext() {
		return pictureContext;
	}

	public void setPictureContext(String pictureContext) {
		this.pictureContext = pictureContext;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public class PictureKeys{
		public final static String PICTURE_ID = "pictureId";
		public final static String PICTURE_NAME = "pictureName";
		public final static String PICTURE_CONTEXT = "pictureContext";
		public final static String PICTURE_URL = "pictureUrl";
		public final static String WIDTH = "width";
		public final static String HEIGHT = "height";
	}
}
