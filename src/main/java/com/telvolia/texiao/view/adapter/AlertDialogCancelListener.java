/*
 * Dismisses the AlertDialog passed to its constructor whenever the view it is attached to is
 * clicked, whichever VideoAdapter created it.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

class AlertDialogCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final VideoAdapter outer;

    AlertDialogCancelListener(VideoAdapter videoAdapter, AlertDialog dialog) {
        this.outer = videoAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

}
