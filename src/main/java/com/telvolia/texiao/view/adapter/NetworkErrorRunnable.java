/*
 * Posted by DeleteVideoThread when no network is available. It shows a network-error toast in the
 * adapter's activity and dismisses the delete dialog without attempting deletion.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.widget.Toast;

class NetworkErrorRunnable implements Runnable {
    final DeleteVideoThread outer;
    private final AlertDialog dialog;

    NetworkErrorRunnable(DeleteVideoThread deleteVideoThread, AlertDialog alertDialog) {
        this.outer = deleteVideoThread;
        this.dialog = alertDialog;
    }

    @Override
    public void run() {
        Toast.makeText(this.outer.outer.activity, "网络连接出错，请检查您的网络！", 4000).show();
        this.dialog.dismiss();
    }

}
