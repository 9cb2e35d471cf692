package com.telvolia.media.project.effect;

/**
 * One entry of the camera's effect strips: a name with the filter or effect id that a click
 * applies. The image and texture resources stay 0 (none) unless set.
 */
public class EffectItem {

	/**
	 * A plain bean. Every field keeps the Java default (null or 0) until a setter runs.
	 */
	private String name;
	private int filterId;
	private int effectId;
	/**
	 * This class has no setter for imageRes or textureResId.
	 */
	private int imageRes;
	private int textureResId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFilterId() {
		return filterId;
	}

	public void setFilterId(int filterId) {
		this.filterId = filterId;
	}

	public int getEffectId() {
		return effectId;
	}

	public void setEffectId(int effectId) {
		this.effectId = effectId;
	}

	public int getImageRes() {
		return imageRes;
	}

	public int getTextureResId() {
		return textureResId;
	}
}
