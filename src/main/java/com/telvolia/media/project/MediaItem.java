package com.telvolia.media.project;

import java.io.Serializable;

/**
 * Base of the list models. They travel in Intents through putSerializable("model").
 */
public class MediaItem implements Serializable {

	/**
	 * A fixed id lets instances serialized before a change to this class still be read.
	 */
	private static final long serialVersionUID = 1L;
}
