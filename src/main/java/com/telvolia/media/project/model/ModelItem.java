package com.telvolia.media.project.model;

/**
 * One entry of the camera's model strip: the native model id and its texture drawable (0 = none).
 */
public class ModelItem {

	/**
	 * A plain bean. Fields keep their defaults (0, null) until set.
	 */
	private int modelId;
	private String name;
	/**
	 * 0 means the model has no texture drawable.
	 */
	private int textureRes;

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTextureRes() {
		return textureRes;
	}

	public void setTextureRes(int textureRes) {
		this.textureRes = textureRes;
	}
}
