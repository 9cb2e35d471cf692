/*
 * Closes the given alert dialog for an album row; no list or playlist state is touched, so it acts
 * as cancel.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

class DismissConfirmListener implements View.OnClickListener {
    final AlbumAdapter owner;
    private final AlertDialog dialog;
    DismissConfirmListener(AlbumAdapter owner, AlertDialog dialog) { this.owner = owner; this.dialog = dialog; }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
