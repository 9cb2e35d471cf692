package com.telvolia.texiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.telvolia.playlist.PlaylistFive;
import com.telvolia.texiao.activity.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
	}

	private static ListView list(View page) {
		return (ListView) page.findViewById(R.id.list_view_id);
	}

	private static int hint(View page) {
		return page.findViewById(R.id.tishi_text_view).getVisibility();
	}

	@Test
	public void listsShowTheirDataAndTheFeedPagesOn() {
		MyActivity activity = HostSetup.startMain();
		HostSetup.settle(() -> PlaylistFive.getItems().size() == 3);

		// two sample albums and the "add" row
		assertEquals(3, list(activity.photoListView.getRootView(activity)).getAdapter().getCount());
		// no pictures or videos yet: the "add" row and the empty hints
		assertEquals(1, list(activity.photoGalleryView.getRootView(activity)).getAdapter().getCount());
		assertEquals(View.VISIBLE, hint(activity.photoGalleryView.getRootView(activity)));
		assertEquals(View.VISIBLE, hint(activity.videoListView.getRootView(activity)));
		assertEquals(22, list(activity.templateListView.getRootView(activity)).getAdapter().getCount());

		View feed = activity.photoAlbumView.getRootView(activity);
		assertEquals(View.GONE, hint(feed));
		assertEquals(3, list(feed).getAdapter().getCount());
		// showing the last row loads the next page
		activity.findViewById(R.id.recommend_button).performClick();
		activity.photoAlbumView.scrollTo(2);
		HostSetup.settle(() -> list(feed).getAdapter().getCount() == 4);
	}

	@Test
	public void tabsTurnThePagesAndAboutOpens() {
		MyActivity activity = HostSetup.startMain();
		activity.findViewById(R.id.mytemplate_button).performClick();
		assertEquals(3, activity.viewPager.getCurrentItem());
		HostSetup.settle(() -> activity.findViewById(R.id.mytemplate_button).isSelected());

		activity.findViewById(R.id.about_button).performClick();
		assertEquals(AboutActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
