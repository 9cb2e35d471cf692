/*
 * Dismisses the Dialog it holds on click. RecommendAdapter.showImageDialog attaches it to
 * goon_button, so that button closes the full-screen image viewer.
 */
package com.telvolia.texiao.view.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final RecommendAdapter outer;
    private final Dialog dialog;

    DialogDismissListener(RecommendAdapter recommendAdapter, Dialog dialog) {
        this.outer = recommendAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

}
