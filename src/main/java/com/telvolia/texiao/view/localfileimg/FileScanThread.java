/*
 * Runs a FileListView's storage scan off the UI thread, then asks the view to post an adapter
 * refresh.
 */
package com.telvolia.texiao.view.localfileimg;

class FileScanThread extends Thread {
    final FileSelectDialog.FileListView listView;

    FileScanThread(FileSelectDialog.FileListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.scanRoot();
        listView.postRefresh();
    }
}
