/*
 * Runs on the VideoAdapter's handler when DeleteVideoThread gets a reply without its marker. It
 * shows a deletion-error toast and dismisses the locked delete dialog, leaving the list unchanged.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.widget.Toast;

class DeleteFailureRunnable implements Runnable {
    final DeleteVideoThread outer;
    private final AlertDialog dialog;

    DeleteFailureRunnable(DeleteVideoThread deleteVideoThread, AlertDialog alertDialog) {
        this.outer = deleteVideoThread;
        this.dialog = alertDialog;
    }

    @Override
    public void run() {
        Toast.makeText(this.outer.outer.activity, "删除出现错误！", 4000).show();
        this.dialog.dismiss();
    }

}
