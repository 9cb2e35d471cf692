package com.telvolia.media.project;

import java.util.List;

/**
 * Holds a full template description, including music and frame lists, price and level. Most fields
 * are ints or references that default to 0 or null.
 */
public class TemplateModel extends MediaItem{
	
	private static final long serialVersionUID = 1L;
	private int templateId;
	private String templateName;
	private String templateResPath;
	private String templateCoverUrl;
	private int templateType;
	private List<String> templateMusic;
	private List<String> templatePhotoFrame;
	private List<String> templateMusicBg;
	/**
	 * The path of the template's background music, the file with the ".bgm" suffix.
	 */
	private String templateBgmPath;
	private int templateTime;
	private int templateDuration;
	private int templateCount;
	private String templateVideoUrl;
	private String resImagId;
	private int templatePrice;
	private int templateLevel;
	private String templateDescription;
	private String templateNotes;
	/**
	 * templateVideo is the only field with a default. It starts as "0M" rather than null, so
	 * callers reading it need no null check unless it is set to null later.
	 */
	private String templateVideo = "0M";
	
	public String getTemplateVideo() {
		return templateVideo;
	}

	public void setTemplateVideo(String templateVideo) {
		this.templateVideo = templateVideo;
	}

	public String getTemplateDescription() {
		return templateDescription;
	}

	public void setTemplateDescription(String templateDescription) {
		this.templateDescription = templateDescription;
	}

	public String getTemplateNotes() {
		return templateNotes;
	}

	public void setTemplateNotes(String templateNotes) {
		this.templateNotes = templateNotes;
	}

	public int getTemplateLevel() {
		return templateLevel;
	}

	public void setTemplateLevel(int templateLevel) {
		this.templateLevel = templateLevel;
	}

	public int getTemplatePrice() {
		return templatePrice;
	}

	public void setTemplatePrice(int templatePrice) {
		this.templatePrice = templatePrice;
	}

	public String getResImagId() {
		return resImagId;
	}

	public void setResImagId(String resImagId) {
		this.resImagId = resImagId;
	}

	public String getTemplateVideoUrl() {
		return templateVideoUrl;
	}

	public void setTemplateVideoUrl(String templateVideoUrl) {
		this.templateVideoUrl = templateVideoUrl;
	}

	public int getTemplateCount() {
		return templateCount;
	}

	public void setTemplateCount(int templateCount) {
		this.templateCount = templateCount;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getTemplateBgmPath() {
		return templateBgmPath;
	}

	public void setTemplateBgmPath(String templateBgmPath) {
		this.templateBgmPath = templateBgmPath;
	}

	public int getTemplateTime() {
		return templateTime;
	}

	public void setTemplateTime(int templateTime) {
		this.templateTime = templateTime;
	}

	public int getTemplateDuration() {
		return templateDuration;
	}

	public void setTemplateDuration(int templateDuration) {
		this.templateDuration = templateDuration;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateResPath() {
		return templateResPath;
	}

	public void setTemplateResPath(String templateResPath) {
		this.templateResPath = templateResPath;
	}

	public String getTemplateCoverUrl() {
		return templateCoverUrl;
	}

	public void setTemplateCoverUrl(String templateCoverUrl) {
		this.templateCoverUrl = templateCoverUrl;
	}

	public int getTemplateType() {
		return templateType;
	}

	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}

	public List<String> getTemplateMusic() {
		return templateMusic;
	}

	/**
	 * The list setters store the reference passed in, so later changes by the caller are seen
	 * through the getters.
	 */
	public void setTemplateMusic(List<String> templateMusic) {
		this.templateMusic = templateMusic;
	}

	public List<String> getTemplatePhotoFrame() {
		return templatePhotoFrame;
	}

	public void setTemplatePhotoFrame(List<String> templatePhotoFrame) {
		this.templatePhotoFrame = templatePhotoFrame;
	}

	public List<String> getTemplateMusicBg() {
		return templateMusicBg;
	}

	public void setTemplateMusicBg(List<String> templateMusicBg) {
		this.templateMusicBg = templateMusicBg;
	}

	/**
	 * Several keys differ in spelling from their fields, so always use the constants.
	 * TEMPLATE_CONTEXT has no field in this class. Level, description, notes and count have no key
	 * here.
	 */
	public class TemplateKeys{
		public final static String TEMPLATE_ID = "templateId";
		public final static String TEMPLATE_NAME = "templateName";
		public final static String TEMPLATE_RES_PATH = "templateResPath";
		public final static String TEMPLATE_COVER_URL = "templateCoverUrl";
		public final static String TEMPLATE_TYPE = "templateType";
		public final static String TEMPLATE_VIDEO = "templateVideo";
		public final static String TEMPLATE_MUSIC = "templateMuisic";
		public final static String TEMPLATE_PHOTO_FRAM = "templatePhotoFram";
		public final static String TEMPLATE_MUSIC_BG = "templateMuisicBg";
		public final static String TEMPLATE_PHOTO_MAX_COUNT = "templatePhotoMaxCount";
		public final static String TEMPLATE_TIME = "templateTime";
		public final static String TEMPLATE_IS_LOCAL = "templateIsLocal";
		public final static String TEMPLATE_CONTEXT = "templateContext";
		public final static String TEMPLATE_VIDEO_URL = "templateVideoUrl";
		public final static String RES_IMAG_ID = "resImagId";
		public final static String TEMPLATE_PRICE = "templatePrice";
	}
	
	@Override
	public String toString() {
		// Each list is printed after its own label. A null list prints nothing.
		String info = "TemplateModel: templateId: "+ templateId + " templateName: "+ templateName 
				+ " templateResPath: "+ templateResPath + " templateCoverUrl " 
				+ templateCoverUrl + " templateType  " +templateType
				+ "  templateVideo " + templateVideo + " templateMuisic ";
		// Guarding on null inside the loop condition lets a missing list print as empty instead of
		// throwing.
		for(int i=0;templateMusic!=null && i<templateMusic.size();i++){
			info+=templateMusic.get(i);
		}
		info+=" templatePhotoFram ";
		for(int i=0;templatePhotoFrame!=null &&i<templatePhotoFrame.size();i++){
			info+=templatePhotoFrame.get(i);
		}
		info+=" templateMuisicBg ";
		for(int i=0;templateMusicBg!=null && i<templateMusicBg.size();i++){
			info+=templateMusicBg.get(i);
		}
		return info;
	}
}
