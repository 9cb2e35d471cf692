/*
 * Single-method callback for passing a Bundle result back to a caller.
 */
package com.telvolia.texiao.view.localfileimg;

import android.os.Bundle;

/** 
 * 定义   Bundle数据回调。
 * */

public interface BundleCallback {
	public void onResult( Bundle bundle);
}
