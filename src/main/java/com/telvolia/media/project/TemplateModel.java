/*
 * Carries one template's data (ints, strings and three lists of strings) through getters and
 * setters that store each value as given, with no checks or copies. Setting a list shares the
 * caller's list instead of copying it, so later changes to that list appear here. The nested
 * TemplateKeys holds key strings, and toString builds one line from the id, name, paths, type,
 * size and the three lists.
 */
package com.telvolia.media.project;

import java.util.List;

/**
 * Holds a full template description, including background and frame lists, cover and points
 * price. Most fields are ints or references that default to 0 or null.
 */
public class TemplateModel extends MediaItem{
	
	/**
	 * When the class is serializable, Java compares this value with the one in a stream, so
	 * changing it stops earlier streams from loading.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * templateId and the other int fields read 0 until set, and their setters accept any value,
	 * negatives included.
	 */
	private int templateId;
	private String templateName;
	private String templateResPath;
	private String templateCoverUrl;
	private int templateType;
	/**
	 * The three lists are null until set. toString skips a null list without failing, but any
	 * other caller of the getters must check for null.
	 */
	private List<String> templateBackgrounds;
	private List<String> templatePhotoFrame;
	private List<String> templateMusicBg;
	/**
	 * The path of the template's background music, the file with the ".bgm" suffix.
	 */
	private String templateBgmPath;
	private int templatePhotoCount;
	private int templateDuration;
	private int templateInstallState;
	private String templateIntro;
	private String templatePreviewUrl;
	private int templateCoverId;
	private int templatePoints;
	private String templateDownloadUrl;
	private String templateFolder;
	/**
	 * templateSize is the only field with a default. It starts as "0M" rather than null, so
	 * callers reading it need no null check unless it is set to null later.
	 */
	private String templateSize = "0M";
	
	public String getTemplateSize() {
		return templateSize;
	}

	/**
	 * Passing null here replaces the "0M" default, and toString then prints the word null.
	 */
	public void setTemplateSize(String templateSize) {
		this.templateSize = templateSize;
	}

	public String getTemplateDownloadUrl() {
		return templateDownloadUrl;
	}

	public void setTemplateDownloadUrl(String templateDownloadUrl) {
		this.templateDownloadUrl = templateDownloadUrl;
	}

	public String getTemplateFolder() {
		return templateFolder;
	}

	public void setTemplateFolder(String templateFolder) {
		this.templateFolder = templateFolder;
	}

	public int getTemplatePoints() {
		return templatePoints;
	}

	public void setTemplatePoints(int templatePoints) {
		this.templatePoints = templatePoints;
	}

	public int getTemplateCoverId() {
		return templateCoverId;
	}

	public void setTemplateCoverId(int templateCoverId) {
		this.templateCoverId = templateCoverId;
	}

	public String getTemplatePreviewUrl() {
		return templatePreviewUrl;
	}

	public void setTemplatePreviewUrl(String templatePreviewUrl) {
		this.templatePreviewUrl = templatePreviewUrl;
	}

	public String getTemplateIntro() {
		return templateIntro;
	}

	public void setTemplateIntro(String templateIntro) {
		this.templateIntro = templateIntro;
	}

	public int getTemplateInstallState() {
		return templateInstallState;
	}

	public void setTemplateInstallState(int templateInstallState) {
		this.templateInstallState = templateInstallState;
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

	public int getTemplatePhotoCount() {
		return templatePhotoCount;
	}

	public void setTemplatePhotoCount(int templatePhotoCount) {
		this.templatePhotoCount = templatePhotoCount;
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

	public List<String> getTemplateBackgrounds() {
		return templateBackgrounds;
	}

	/**
	 * Keeps the reference passed in, so changes made afterwards to the caller's list show here
	 * too.
	 */
	public void setTemplateBackgrounds(List<String> templateBackgrounds) {
		this.templateBackgrounds = templateBackgrounds;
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
	 * TEMPLATE_CONTEXT has no field in this class. Points, download URL, folder and install state have no key
	 * here.
	 */
	public class TemplateKeys{
		/**
		 * Each key is a compile-time constant inlined into callers when they compile, so editing a
		 * value means rebuilding those callers.
		 */
		public final static String TEMPLATE_ID = "templateId";
		public final static String TEMPLATE_NAME = "templateName";
		public final static String TEMPLATE_RES_PATH = "templateResPath";
		public final static String TEMPLATE_COVER_URL = "templateCoverUrl";
		public final static String TEMPLATE_TYPE = "templateType";
		public final static String TEMPLATE_VIDEO = "templateVideo";
		public final static String TEMPLATE_MUSIC = "templateMuisic";
		public final static String TEMPLATE_PHOTO_FRAM = "templatePhotoFram";
		public final static String TEMPLATE_MUSIC_BG = "templateMuisicBg";
		/**
		 * TEMPLATE_PHOTO_MAX_COUNT and TEMPLATE_TIME have names unlike any field here, and nothing
		 * in this class links them to templatePhotoCount or templateDuration.
		 */
		public final static String TEMPLATE_PHOTO_MAX_COUNT = "templatePhotoMaxCount";
		public final static String TEMPLATE_TIME = "templateTime";
		public final static String TEMPLATE_IS_LOCAL = "templateIsLocal";
		public final static String TEMPLATE_CONTEXT = "templateContext";
		public final static String TEMPLATE_VIDEO_URL = "templateVideoUrl";
		public final static String RES_IMAG_ID = "resImagId";
		/**
		 * No code in this class ties TEMPLATE_PRICE to templatePoints either.
		 */
		public final static String TEMPLATE_PRICE = "templatePrice";
	}
	
	/**
	 * In the output, the label " templateVideo " is followed by templateSize, and " templateMuisic
	 * " is followed by the templateBackgrounds items. The photo frame and music lists follow their
	 * own labels.
	 */
	@Override
	public String toString() {
		// Each list is printed after its own label. A null list prints nothing.
		String info = "TemplateModel: templateId: "+ templateId + " templateName: "+ templateName 
				+ " templateResPath: "+ templateResPath + " templateCoverUrl " 
				+ templateCoverUrl + " templateType  " +templateType
				+ "  templateVideo " + templateSize + " templateMuisic ";
		// Items join with no separator, so a list of "a" and "b" adds ab to the line.
		for(int i=0;templateBackgrounds!=null && i<templateBackgrounds.size();i++){
			info+=templateBackgrounds.get(i);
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
