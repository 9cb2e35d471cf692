/*
 * Closes the given dialog on click and does nothing else; the owner reference is kept but not read
 * here.
 */
package com.telvolia.texiao.view.adapter;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final RecommendAdapter owner;
    private final Dialog dialog;
    DismissClickListener(RecommendAdapter owner, Dialog dialog) { this.owner = owner; this.dialog = dialog; }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
