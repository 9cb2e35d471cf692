/*
 * Background thread that loads an album's photos as bitmaps and hands them, with the template and
 * background video, to the save renderer, then toggles recording on the activity. The template's
 * photo count and the album's template id guide OrderHelper's loading.
 */
package com.telvolia.texiao.glview.newsave;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.texiao.activity.MyRecordFBOActivity;
import com.telvolia.texiao.template.OrderHelper;

import java.util.List;

class LoadPhotosThread extends Thread {

    final MySaveVideoGLSurfaceView view;

    LoadPhotosThread(MySaveVideoGLSurfaceView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {

        // 获取相册照片与模板的照片数
        List<String> photos = view.album.getAlbumPhoto();
        int photoCount = view.template.getTemplatePhotoCount();
        // 加载照片
        Bitmap[] bitmaps = OrderHelper.loadPhotoBitmaps(photos, view.album.getTemplateId(), view.activity.getResources(), photoCount);
        // 插入入场动画
        Bitmap[] introBitmaps = null;
        // For template id 6, two intro frames go in front when OrderHelper builds them: 4 photos
        // become 6 entries, with intro frames at 0 and 1 and photos at 2 to 5.
        if (view.template.getTemplateId() == 6 && (introBitmaps = OrderHelper.buildIntroFrames(bitmaps)) != null) {
            Bitmap[] newBitmaps = new Bitmap[bitmaps.length + 2];
            for (int i = 0; i < bitmaps.length; i++) {
                newBitmaps[i + 2] = bitmaps[i];
            }
            newBitmaps[0] = introBitmaps[0];
            newBitmaps[1] = introBitmaps[1];
            bitmaps = newBitmaps;
        }
        view.renderer.setPendingBitmaps(bitmaps); // 设置照片
        PlaybackState.setTemplate(view.template); // 设置当前模板
        view.renderer.clearPending();

        // 根据类型设置不同的背景
		if (view.template.getTemplateType() != 2
				&& (view.template.getTemplateType() == 0 || view.template.getTemplateType() == 1)) {
			List<String> musics = view.template.getTemplateBackgrounds();
			String videoPath = musics.get(0);

			com.b.log.LogUtil.warn("wlb", " downPhoto videoPath " + videoPath);

			// 创建视频播放类
			SurfaceTexture videoTexture = VideoPlayerHelper.prepareVideo(
					100, videoPath);

			// 设置视频纹理
			view.renderer.setVideoTexture(videoTexture);
		}
		// Set for every type, including type 2, where no video was prepared for texture 100.
		GL2JNILib.setBgTextureId(100); // 标记背景视频id
		((MyRecordFBOActivity) view.activity).clickToggleRecording(null);
	}
}
