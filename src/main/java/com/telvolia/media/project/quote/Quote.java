package com.telvolia.media.project.quote;

import com.telvolia.media.project.MediaItem;

/**
 * One subtitle line: the text, its translation and where it comes from. The subtitle dialog keeps
 * the current pair in one of these and lists QuoteLibrary's entries.
 */
public class Quote extends MediaItem {

	/**
	 * Each serializable class in the chain has its own id, separate from MediaItem's.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Any of the three strings may be null until its setter runs.
	 */
	private String text;
	private String translation;
	private String source;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
