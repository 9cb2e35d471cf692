/*
 * Carries one album's data in plain fields. Each setter stores its value as given, with no checks
 * or copies, so a list passed in stays shared with the caller. The nested AlbumInfoKeys holds
 * string keys for the fields. toString builds one line from the id, name, template number, cover
 * path and both lists, and leaves out the background music fields and curveFilter.
 */
package com.telvolia.media.project;

import java.util.List;

public class AlbumInfoModel extends MediaItem{
	
	private String albumId;
	private String albumName;
	private int templateId;
	private String albumCoverPath;
	/**
	 * albumMusic and albumPhoto are null until set, so any caller of their getters must check for
	 * null. toString, by contrast, treats a null list like an empty one.
	 */
	private List<String> albumMusic;
	private List<String> albumPhoto;
	private String bgMusic;
	private String bgMusicName;
	/**
	 * Both times are plain ints that start at 0 when never set. Nothing here checks their
	 * range or their order against each other.
	 */
	private int bgMusicEndTime;
	private int bgMusicStartTime;
	private String curveFilter;
	
	public String getCurveFilter() {
		return curveFilter;
	}

	public void setCurveFilter(String curveFilter) {
		this.curveFilter = curveFilter;
	}

	

	public String getBgMusic() {
		return bgMusic;
	}

	public void setBgMusic(String bgMusic) {
		this.bgMusic = bgMusic;
	}

	public String getBgMusicName() {
		return bgMusicName;
	}

	public void setBgMusicName(String bgMusicName) {
		this.bgMusicName = bgMusicName;
	}

	public int getBgMusicEndTime() {
		return bgMusicEndTime;
	}

	public void setBgMusicEndTime(int bgMusicEndTime) {
		this.bgMusicEndTime = bgMusicEndTime;
	}

	public int getBgMusicStartTime() {
		return bgMusicStartTime;
	}

	public void setBgMusicStartTime(int bgMusicStartTime) {
		this.bgMusicStartTime = bgMusicStartTime;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getAlbumCoverPath() {
		return albumCoverPath;
	}

	public void setAlbumCoverPath(String albumCoverPath) {
		this.albumCoverPath = albumCoverPath;
	}

	public List<String> getAlbumMusic() {
		return albumMusic;
	}

	public void setAlbumMusic(List<String> albumMusic) {
		this.albumMusic = albumMusic;
	}

	public List<String> getAlbumPhoto() {
		return albumPhoto;
	}

	public void setAlbumPhoto(List<String> albumPhoto) {
		this.albumPhoto = albumPhoto;
	}

	/**
	 * The keys are compile-time constants, so their values are inlined into callers when those
	 * callers compile, and changing one means rebuilding them. They are read as
	 * AlbumInfoModel.AlbumInfoKeys.ALBUM_ID, with no instance needed.
	 */
	public class AlbumInfoKeys{
		public final static String ALBUM_ID        		  = "albumId";
		public final static String ALBUM_NAME             = "albumName";
		public final static String TEMPLATE_ID            = "templateId";
		public final static String ALBUM_COVER_PATH       = "albumCoverPath";
		/**
		 * This key and BG_MUSIC and BG_MUSIC_NAME hold "Muisic" where their fields say "Music", so
		 * none of the three equals its field name and each must be used exactly as written.
		 */
		public final static String ALBUM_MUSIC            = "albumMuisic";
		public final static String ALBUM_PHOTO            = "albumPhoto";
		public final static String BG_MUSIC               = "bgMuisic";
		public final static String BG_MUSIC_NAME          = "bgMuisicName";
		public final static String BG_MUSIC_END_TIME      = "StringbgMusicEndTime";
		public final static String BG_MUSIC_START_TIME    = "StringbgMusicStartTime";
		public final static String CURVE_FILTER        	  = "curveFilter";
	}
	
	@Override
	public String toString() {
		String info = "EditPhotoAlbumInfoModel: templateId: "+ templateId + " albumName: "+ albumName 
				+ " albumId: "+ albumId + " albumCoverPath " + albumCoverPath;
		info+=" albumMuisic ";
		// Items are appended with no separator, so a list of "a" and "b" adds ab after the label.
		for(int i=0;albumMusic!=null && i<albumMusic.size();i++){
			info+=albumMusic.get(i);
		}
		info+=" albumPhoto ";
		for(int i=0;albumPhoto!=null &&i<albumPhoto.size();i++){
			info+=albumPhoto.get(i);
		}
		return info;
	}	
}
