/*
 * Handles taps in the resolution dialog. It maps the tapped view to an output width, then logs the
 * choice and the album's template. It then starts a recording screen with the model, photo index
 * and width. Which screen opens depends on the API level and on the owner's legacy mode flag,
 * which RadioModeChangeListener sets.
 */
package com.telvolia.texiao.view.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.b.log.LogUtil;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.texiao.R;

class ResolutionClickListener implements View.OnClickListener {
    final AlbumAdapter owner;
    private final Dialog dialog;
    private final AlbumInfoModel model;
    private final int photoIndex;
    ResolutionClickListener(AlbumAdapter owner, Dialog dialog, AlbumInfoModel model, int photoIndex) { this.owner = owner; this.dialog = dialog; this.model = model; this.photoIndex = photoIndex; }
    @Override
    public void onClick(View v) {
        // Stays 480 for any view not matched below, except the root view, which exits early.
        int width = 480;

        if (v.getId() == R.id.video_320_view) {
            width = 320;
            owner.logEvent("video_320_bt");
        } else if (v.getId() == R.id.video_480_view) {
            width = 480;
            owner.logEvent("video_480_bt");
        } else if (v.getId() == R.id.video_640_view) {
            width = 640;
            owner.logEvent("video_640_bt");
        } else if (v.getId() == R.id.video_1080_view) {
            width = 960;
            owner.logEvent("video_1080_bt");
        } else if (v.getId() == R.id.video_1280_view) {
            width = 1280;
            owner.logEvent("video_1280_bt");
        } else if (v.getId() == R.id.dailog_root_view) {
            dialog.dismiss();
            return;
        }

        LogUtil.warn("wlb", " width " + width);

        // Templates other than 3, 6, 0, 2 and 5 log nothing here.
        if (model.getTemplateId() == 3) {
            owner.logEvent("c_t_v_1");
        } else if (model.getTemplateId() == 6) {
            owner.logEvent("c_t_v_2");
        } else if (model.getTemplateId() == 0) {
            owner.logEvent("c_t_v_3");
        } else if (model.getTemplateId() == 2) {
            owner.logEvent("c_t_v_4");
        } else if (model.getTemplateId() == 5) {
            owner.logEvent("c_t_v_5");
        }

        // Compatibility mode forces the pre-API-18 recording path
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        // Example: on API 21 with legacy mode off, the FBO recording screen opens; with it on, 15
        // is below 18, so SavePhotoToVideoActivity opens.
        if (owner.legacyMode)
            apiVersion = 15;

        Intent intent;
        if (apiVersion >= 18) {
            intent = new Intent("com.telvolia.texiao.activity.MyRecordFBOActivity");
        } else {
            intent = new Intent(
                    "com.telvolia.texiao.activity.SavePhotoToVideoActivity");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putInt("photoindex", photoIndex);
        // videowidth carries the chosen width, for example 640 for video_640_view.
        bundle.putInt("videowidth", width);
        intent.putExtras(bundle);
        dialog.dismiss();
        owner.activity.startActivity(intent);

    }
}
