/*
 * Starts a fresh SaveImageThread for each click, so the JPEG encoding and file write in
 * RecommendAdapter.saveBitmap stay off the UI thread.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

class SaveImageClickListener implements View.OnClickListener {
    final RecommendAdapter outer;
    private final Bitmap bitmap;

    SaveImageClickListener(RecommendAdapter recommendAdapter, Bitmap bitmap) {
        this.outer = recommendAdapter;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View view) {
        new SaveImageThread(this, this.bitmap).start();
    }

}
