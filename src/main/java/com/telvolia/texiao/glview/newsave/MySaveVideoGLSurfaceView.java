/*
 * Drives saving an album as a video without being a View itself: it keeps the Activity and a
 * SaveRenderer, loads the album's template and photos, and later adds music to the recording.
 * loadAlbum switches the native template, starts LoadPhotosThread and sets the LUT filter.
 * startSaving toggles recording and starts SaveAudioThread, which waits on the activity's recorded
 * field and then calls saveMedia. The activity is shared with VideoPlayerHelper through
 * PlaybackState.
 */
package com.telvolia.texiao.glview.newsave;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.android.gl2jni.GL2JNILib;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.MP3TrackImpl;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.activity.MyRecordFBOActivity;
import com.telvolia.texiao.glview.savephoto.VideoRecorder;
import com.telvolia.texiao.view.effect.LutPanel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class MySaveVideoGLSurfaceView  {
	private int pageType = 0;
	Activity activity; // 父类Activity

	SaveRenderer renderer;


	/**
	 * The attribute set is not used. The context must be an Activity, and a MyRecordFBOActivity
	 * for the recording calls.
	 */
	public MySaveVideoGLSurfaceView(Context context, AttributeSet attrs) {
		init(context);
	}

	public MySaveVideoGLSurfaceView(Context context) {
		init(context);
	}

	/**
	 * 获取上下文
	 * 
	 * @return
	 */
	public Context getContext() {
		return activity;
	}

	/**
	 * 获取渲染器
	 * 
	 * @return
	 */
	public SaveRenderer getRenderer() {
		return renderer;
	}

	/**
	 * 获取资源对象
	 * 
	 * @return
	 */
	public Resources getResources() {
		return activity.getResources();
	}

	/**
	 * 暂停
	 */
	public void pause() {

		if (renderer != null) {
			renderer.requestStop();
		}
	}



	/** 初始化函数 */
	private void init(Context context) {
		activity = (Activity) context;
		// VideoPlayerHelper opens asset files through the activity stored here.
		PlaybackState.setActivity(activity);
		renderer = new SaveRenderer(this);
		setPageType(1);
	}

	/** 释放 */
	public void release() {
		renderer.recyclePhotos();
		// From here on, asset lookups in VideoPlayerHelper fail and the video path is used as a
		// plain path.
		PlaybackState.setActivity(null);
	}

	/**
	 * 获取界面类型,拍照或相册
	 * 
	 * @return
	 */
	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
		GL2JNILib.setPageType(pageType);
	}
	/** 相册信息 */
	AlbumInfoModel album = null;
	/** 模板信息 */
	TemplateModel template = null;

	/**
	 * 加装保存用相册
	 * 
	 * @param album
	 *            相册信息
	 */
	public void loadAlbum(AlbumInfoModel album) {
		this.setPageType(1); // 相册
		this.album = album;
		int id = album.getTemplateId();
		// Looked up with the album's own id; only the native switch below gets the id shifted by
		// 2, so album template 4 selects native template 6. With no match, only the page type and
		// album change.
		template = EmptyPlaylist.findById(id);
		if (template != null) {
			id+=2;
			GL2JNILib.switchTemplate(id);// 切换到指定模板
			renderer.setTemplate(template);// 设置模板
			startLoadingPhotos();  //开始加载照片
			int lutResId = LutPanel.getLutResId(album.getCurveFilter()); // 根据滤镜类型
			renderer.loadRawResource(lutResId); // 设置滤镜资源编号
		}
	}

	/**
	 * 开始载入照片
	 */
	private void startLoadingPhotos() {
		LoadPhotosThread loadThread = new LoadPhotosThread(this);
		loadThread.start();
	}

	public void startSaving() {
		((MyRecordFBOActivity) activity).clickToggleRecording(null);
		SaveAudioThread saveAudioThread = new SaveAudioThread(this);
		saveAudioThread.start();
	}



	/**
	 * Adds the album's music (an MP3, the file that compatibility mode decodes) to the recording
	 * as its sound, writes the result as a new video in the camera folder and hands it on.
	 */
	final void saveMedia() throws IOException {
		try {
			Movie movie = MovieCreator
					.build(MyRecordFBOActivity.recordingPath());
			FileDataSourceImpl music = new FileDataSourceImpl(
					VideoRecorder.getMusicPath(activity, album));
			// MP3TrackImpl reads frames from the source's position: start it after an ID3v2 tag
			ByteBuffer header = ByteBuffer.allocate(10);
			music.read(header);
			long tagLength = 0;
			if (header.position() == 10 && header.get(0) == 'I' && header.get(1) == 'D' && header.get(2) == '3') {
				for (int i = 6; i < 10; i++) {
					tagLength = tagLength << 7 | (header.get(i) & 0x7f);
				}
				tagLength += (header.get(5) & 0x10) != 0 ? 20 : 10;
			}
			music.position(tagLength);
			movie.addTrack(new MP3TrackImpl(music));
			Container container = new DefaultMp4Builder().build(movie);

			String videoName = VideoRecorder.newVideoName(album.getAlbumName());
			// Closed by try-with-resources before onVideoSaved runs. An IOException anywhere is
			// printed and onVideoSaved is skipped.
			try (FileOutputStream stream = new FileOutputStream(new File(
					VideoRecorder.videoPath(videoName)))) {
				container.writeContainer(stream.getChannel());
			}
			((MyRecordFBOActivity) activity).onVideoSaved(videoName);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
}
