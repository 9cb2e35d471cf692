package com.telvolia.texiao.glview.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds a renderer's colour filter (LUT): an image read from a raw resource stream on the GL
 * thread and kept as one texture, which prepareFrame binds at the start of every frame.
 */
public class LutTexture {

	/**
	 * 0 until the first filter is loaded.
	 */
	private int textureId = 0;

	/**
	 * Decodes the stream, closes it and uploads the image into the filter texture. A stream that
	 * holds no image leaves the current filter in place.
	 */
	public void loadFromStream(InputStream in) {
		Bitmap lut = BitmapFactory.decodeStream(in);
		try {
			// The stream is closed even when decoding failed, and a close error is ignored.
			in.close();
		} catch (IOException e) {
		}
		if (lut == null) {
			return;
		}
		// The id is created once and reused, so each later filter overwrites the same texture.
		if (textureId == 0) {
			textureId = TextureLoader.createTextureIds(1)[0];
		}
		TextureLoader.loadTexture(lut, textureId);
		lut.recycle();
	}

	/**
	 * Binds the filter texture to the given texture unit, if a filter was loaded.
	 */
	public void prepareFrame(int unit) {
		// Before the first load nothing is bound, and the unit keeps whatever it held.
		if (textureId != 0) {
			// unit is an index: 2 selects GL_TEXTURE2.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		}
	}
}
