/*
 * Passes a file path to one of the owner's share routines and then closes the dialog; any
 * exception is printed and swallowed, so the dialog still closes.
 */
package com.telvolia.texiao.view.adapter;

import android.app.Dialog;
import android.view.View;

class ShareToWeixinClickListener implements View.OnClickListener {
    final RecommendAdapter owner;
    private final String path;
    private final Dialog dialog;
    ShareToWeixinClickListener(RecommendAdapter owner, String path, Dialog dialog) { this.owner = owner; this.path = path; this.dialog = dialog; }
    @Override
    public void onClick(View v) {
        try {
            owner.shareToWeixin(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
