/*
 * Shares a recommended item's URL, title and content, together with the bitmap stored as the image
 * view's tag, through the owner's share manager.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.telvolia.media.project.ContentItemModel;

class ShareBitmapClickListener implements View.OnClickListener {
    final RecommendAdapter owner;
    private final ImageView imageView;
    private final ContentItemModel item;
    ShareBitmapClickListener(RecommendAdapter owner, ImageView imageView, ContentItemModel item) { this.owner = owner; this.imageView = imageView; this.item = item; }
    @Override
    public void onClick(View v) {
        Bitmap bitmap = (Bitmap) imageView.getTag();
        // A bitmap that has not loaded or has been recycled cannot be shared, so the user gets an
        // error toast instead.
        if ((bitmap == null) || bitmap.isRecycled())
            Toast.makeText(owner.activity, "亲，非常抱歉，这张图片好像不太对！",
                    3000).show();
        else
            owner.shareManager.shareVideoWithContent(item.getUrl(), item.getTitle(),
                    item.getContent(), bitmap);
    }
}
