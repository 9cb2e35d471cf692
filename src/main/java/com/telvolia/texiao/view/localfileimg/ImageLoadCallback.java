/*
 * Implementations in this package set the bitmap on the given view and may also cache it by
 * position.
 */
package com.telvolia.texiao.view.localfileimg;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 定义图片加载后回调的接口。
 * @see ImageHelper
 * */

public interface ImageLoadCallback {

	public void onImageLoaded(ImageView view, Bitmap bitmap);

}
