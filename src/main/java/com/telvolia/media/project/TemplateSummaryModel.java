/*
 * Holds a short template record in which every field, templateId included, is a String, with plain
 * accessors, and toString prints all seven fields. TemplateSummaryKeys gives one key per field,
 * and each key equals its field's name.
 */
package com.telvolia.media.project;

public class TemplateSummaryModel extends MediaItem{
	
	/**
	 * In TemplateModel this id is an int, but here it is a String, so moving a value between the
	 * two needs a conversion such as Integer.parseInt, which throws on non-numeric text.
	 */
	private String templateId;
	private String templateName;
	private String templateResPath;
	private String templateCoverUrl;
	private String templateTime;
	private String templateContext;
	/**
	 * templateIsLocal is also a String rather than a boolean, and nothing here limits which
	 * strings it may hold.
	 */
	private String templateIsLocal;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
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

	public String getTemplateTime() {
		return templateTime;
	}

	public void setTemplateTime(String templateTime) {
		this.templateTime = templateTime;
	}

	public String getTemplateContext() {
		return templateContext;
	}

	public void setTemplateContext(String templateContext) {
		this.templateContext = templateContext;
	}

	public String getTemplateIsLocal() {
		return templateIsLocal;
	}

	public void setTemplateIsLocal(String templateIsLocal) {
		this.templateIsLocal = templateIsLocal;
	}

	public class TemplateSummaryKeys{
		public final static String TEMPLATE_ID = "templateId";
		public final static String TEMPLATE_NAME = "templateName";
		public final static String TEMPLATE_RES_PATH = "templateResPath";
		public final static String TEMPLATE_COVER_URL = "templateCoverUrl";
		public final static String TEMPLATE_TIME = "templateTime";
		public final static String TEMPLATE_CONTEXT = "templateContext";
		public final static String TEMPLATE_IS_LOCAL = "templateIsLocal";
	}
	
	@Override
	public String toString() {
		// The output starts with "TemplateModel:", the same prefix TemplateModel's own toString
		// uses, so log lines from the two classes can't be told apart by prefix.
		String info = "TemplateModel: templateId: "+ templateId + " templateName: "+ templateName 
				+ " templateResPath: "+ templateResPath + " templateCoverUrl " 
				+ templateCoverUrl + " templateTime  " +templateTime
				+ " templateContext " + templateContext + "  templateIsLocal  "+ templateIsLocal;
		return info;
	}
}
