/*
 * Shows a review message from AdapterCallback as a toast in the VideoAdapter's activity.
 * AdapterCallback posts it so the toast is created on the handler's thread.
 */
package com.telvolia.texiao.view.adapter;

import android.annotation.SuppressLint;
import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final AdapterCallback outer;
    private final String message;

    ShowToastRunnable(AdapterCallback adapterCallback, String message) {
        this.outer = adapterCallback;
        this.message = message;
    }

    @Override
    @SuppressLint({"ShowToast"})
    public void run() {
        Toast.makeText(this.outer.outer.activity, this.message, 3000).show();
    }

}
