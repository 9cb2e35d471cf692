/*
 * Closes the AlertDialog it was built with on any click of its view; the VideoAdapter reference it
 * keeps is not consulted during the click.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

class AlertDialogDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final VideoAdapter outer;

    AlertDialogDismissListener(VideoAdapter videoAdapter, AlertDialog dialog) {
        this.outer = videoAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

}
