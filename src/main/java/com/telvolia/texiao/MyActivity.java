/*
 * onCreate stores screen metrics and a static instance, builds the five list views and puts their
 * root views into a ViewPager. Tabs and pages are linked both ways: TabClickListener turns the
 * pager, and TabPageListener marks the tab. A loader thread later calls notifyLoaded, which posts
 * LoadedRunnable to the main-thread handler. That runs refreshViews and sets loaded, so later
 * resumes refresh the lists.
 */
package com.telvolia.texiao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

import com.b.a.a.image.BitmapLoaderThread;
import com.b.a.a.image.DownloadBitmapThread;
import com.telvolia.media.MediaStorage;
import com.telvolia.texiao.activity.StatHelper;
import com.telvolia.texiao.activity.quote.SubtitlePagerAdapter;
import com.telvolia.texiao.template.OrderHelper;
import com.telvolia.texiao.util.ShareManager;
import com.telvolia.texiao.view.RecommendView;
import com.telvolia.texiao.view.PhotoGalleryView;
import com.telvolia.texiao.view.PhotoListView;
import com.telvolia.texiao.view.TemplateListView;
import com.telvolia.texiao.view.VideoListView;
import com.telvolia.texiao.view.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the albums, videos, pictures, templates and recommended lists as pages of a pager
 * with a tab button each.
 */
public class MyActivity extends Activity {

	/**
	 * screenWidth and density are filled from the display metrics in onCreate and stay 0 until
	 * then.
	 */
	public static int screenWidth;
	public static float density;

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to that activity, so a
	 * newer instance created earlier is kept.
	 */
	private static MyActivity instance;

	/**
	 * Index i of this array is page i of pages; selectTab, TabClickListener and TabPageListener
	 * all rely on that match.
	 */
	static final int[] TAB_IDS = { R.id.myphoto_button, R.id.myvideo_button, R.id.picture_button,
			R.id.mytemplate_button, R.id.recommend_button };

	/**
	 * Created during construction on the main thread, so its posts run on the main looper.
	 */
	private Handler handler = new Handler();
	private PointsManager pointsManager;
	ViewPager viewPager;
	/**
	 * The pager's pages, in the order of the tabs.
	 */
	final List<View> pages = new ArrayList<View>();
	PhotoListView photoListView;
	VideoListView videoListView;
	PhotoGalleryView photoGalleryView;
	TemplateListView templateListView;
	RecommendView recommendView;
	/**
	 * Set once the first load has been shown; before it the lists are not refreshed on resume.
	 */
	boolean loaded = false;

	public static MyActivity getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		density = metrics.density;
		MediaStorage.createDirectories();
		DownloadBitmapThread.init(this);
		BitmapLoaderThread.init(this);
		pointsManager = new PointsManager(this);

		setContentView(R.layout.layout_main_view);
		photoListView = new PhotoListView(this);
		videoListView = new VideoListView(this);
		photoGalleryView = new PhotoGalleryView(this);
		templateListView = new TemplateListView(this);
		recommendView = new RecommendView(this);

		// The add order has to follow TAB_IDS, or tabs would turn to and mark the wrong pages.
		pages.add(photoListView.getRootView(this));
		pages.add(videoListView.getRootView(this));
		pages.add(photoGalleryView.getRootView(this));
		pages.add(templateListView.getRootView(this));
		pages.add(recommendView.getRootView(this));
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new SubtitlePagerAdapter(pages));
		viewPager.setOnPageChangeListener(new TabPageListener(this));
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Each tab gets its own listener holding its page index.
			findViewById(TAB_IDS[i]).setOnClickListener(new TabClickListener(this, i));
		}
		// The pager starts on page 0 without a page-selected callback, so the first tab is marked
		// here.
		selectTab(0);
		findViewById(R.id.about_button).setOnClickListener(new AboutClickListener(this));

		OrderHelper.load(this, true);
	}

	final void selectTab(int index) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Exactly one tab is marked selected; an index outside 0 to 4 leaves none marked.
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
	}

	/**
	 * Called by the loader's thread once the catalogue and the lists are read.
	 */
	public void notifyLoaded() {
		// Posted to the main-thread handler because the views may only be touched there.
		handler.post(new LoadedRunnable(this));
	}

	final void refreshViews() {
		// Set first, so each later onResume also refreshes the lists.
		loaded = true;
		photoListView.refresh();
		videoListView.refresh();
		photoGalleryView.refresh();
		templateListView.refreshList();
		templateListView.showPoints();
		recommendView.refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatHelper.onResume(this);
		// Shows what the other screens changed: albums, videos, pictures and points.
		videoListView.resumeAdapter();
		if (loaded) {
			refreshViews();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatHelper.onPause(this);
		// Paired with resumeAdapter in onResume.
		videoListView.pauseAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareManager.clearInstance();
		if (instance == this) {
			instance = null;
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void trackEvent(String eventId) {
		StatHelper.trackEvent(this, eventId);
	}

	public PointsManager getPointsManager() {
		return pointsManager;
	}

	/**
	 * The templates list is the view that shows the points balance (showPoints in refreshViews).
	 */
	public TemplateListView getPointsView() {
		return templateListView;
	}

	public RecommendView getRecommendView() {
		return recommendView;
	}

	/**
	 * The inline player of the videos list.
	 */
	public VideoAdapter getVideoAdapter() {
		return videoListView.getAdapter();
	}
}
