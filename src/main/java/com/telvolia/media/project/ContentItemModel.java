/*
 * Holds one content entry in string and int fields whose accessors store values without checks.
 * The nested ContentItemKeys gives one key string per field, and each key string equals the name
 * of its field.
 */
package com.telvolia.media.project;

public class ContentItemModel extends MediaItem{

	private String id;
	private String title;
	private String content;
	private String url;
	/**
	 * type and showType are plain ints that read 0 until set. Nothing here defines which numbers
	 * are valid.
	 */
	private int type;
	private int showType;
	private String coverUrl;
	private String nextPageName;
	private String thisName;

	public String getNextPageName() {
		return nextPageName;
	}

	public void setNextPageName(String nextPageName) {
		this.nextPageName = nextPageName;
	}

	public String getThisName() {
		return thisName;
	}

	public void setThisName(String thisName) {
		this.thisName = thisName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	/**
	 * These keys are compile-time constants, so their values are inlined into callers when those
	 * callers compile.
	 */
	public class ContentItemKeys {
		public final static String ID = "id";
		public final static String TITLE = "title";
		public final static String CONTENT = "content";
		public final static String URL = "url";
		public final static String TYPE = "type";
		public final static String COVER_URL = "coverUrl";
		public final static String SHOW_TYPE = "showType";
		public final static String NEXT_PAGE_NAME = "nextPageName";
		public final static String THIS_NAME = "thisName";
	}
}
