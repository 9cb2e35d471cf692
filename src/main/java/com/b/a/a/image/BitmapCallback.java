/*
 * Receives a background bitmap load's result: the bitmap, or a failure.
 */
package com.b.a.a.image;

import android.graphics.Bitmap;

public abstract class BitmapCallback {
	public abstract void onSuccess(Bitmap bitmap);
	
	public abstract void onFailure();
}
