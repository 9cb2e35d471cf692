/*
 * Opens a recommended item by its show type. Types 2 and 3 go to the in-app template video player
 * with the URL as an extra. Type 7 shows the row's loaded bitmap in a dialog. Every other type
 * hands the URL to the system as a VIEW intent. Each tap is then logged with the type; for
 * example, a type 7 item logs url_7.
 */
package com.telvolia.texiao.view.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.telvolia.media.project.ContentItemModel;

class OpenItemClickListener implements View.OnClickListener {
    final RecommendAdapter owner;
    private final ContentItemModel item;
    private final ImageView imageView;
    OpenItemClickListener(RecommendAdapter owner, ContentItemModel item, ImageView imageView) { this.owner = owner; this.item = item; this.imageView = imageView; }
    @Override
    public void onClick(View v) {

        if ((item.getShowType() == 2)
                || (item.getShowType() == 3)) {
            Intent intent = new Intent(
                    "com.telvolia.texiao.activity.TemplateVideoPlayerActivity");
            intent.putExtra("url", item.getUrl());
            owner.activity.startActivity(intent);
        } else if ((item.getShowType() == 0)
                || (item.getShowType() == 1)
                || (item.getShowType() == 5)
                || (item.getShowType() == 6)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(item.getUrl()));
            owner.activity.startActivity(intent);
        } else if (item.getShowType() == 7) {
            // The cast relies on SetBitmapRunnable having stored the loaded bitmap as the image
            // view's plain tag.
            owner.showImageDialog((Bitmap) imageView.getTag());
        } else {
            // Types not listed above take the same VIEW path as 0, 1, 5 and 6.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(item.getUrl()));
            owner.activity.startActivity(intent);
        }
        owner.logEvent("url_" + item.getShowType());
    }
}
