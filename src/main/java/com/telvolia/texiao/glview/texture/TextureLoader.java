package com.telvolia.texiao.glview.texture;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/** Uploads bitmaps to GL textures whose names the renderers choose. Runs on the GL thread only. */
public class TextureLoader {

	/** Binds the texture name and uploads the bitmap into it. */
	public static void loadTexture(Bitmap bitmap, int textureId) {
		// Binding first makes the parameter calls and the upload below apply to this texture name.
		// The texture stays bound after the method returns.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		// Linear filtering with no mipmaps, together with edge clamping, keeps a texture of any
		// size complete under GLES 2.0.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// Uploads to level 0 with border 0. The format and type are taken from the bitmap.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
	}

	public static void load(Bitmap bitmap, int textureId) {
		loadTexture(bitmap, textureId);
	}

	public static void uploadBitmap(Bitmap bitmap, int textureId) {
		loadTexture(bitmap, textureId);
	}

	/** Decodes the drawable resource and uploads it. */
	public static void loadTexture(Resources resources, int textureId, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
		loadTexture(bitmap, textureId);
		// GL keeps its own copy of the pixels after texImage2D, so the decoded bitmap is freed at
		// once.
		bitmap.recycle();
	}

	public static void load(Resources resources, int textureId, int resId) {
		loadTexture(resources, textureId, resId);
	}

	public static int[] createTextureIds(int count) {
		int[] ids = new int[count];
		// The returned names have no storage until loadTexture binds and fills them. A negative
		// count throws when the array is created.
		GLES20.glGenTextures(count, ids, 0);
		return ids;
	}
}
