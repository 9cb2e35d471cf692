/*
 * Robolectric tests of the main screen MyActivity, each started through HostSetup so that its
 * lists are loaded first. The first test checks each tab's row count and empty hint, and that
 * scrolling the feed to its last row fetches another page. The second checks that a tab button
 * moves the pager and that the about button starts AboutActivity. The third adds a picture and 20
 * points while the screen is paused and expects both to show after resume.
 */
package com.telvolia.texiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.media.project.PictureModel;
import com.telvolia.playlist.PlaylistFive;
import com.telvolia.playlist.PlaylistFour;
import com.telvolia.texiao.activity.AboutActivity;
import com.telvolia.texiao.template.OrderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
	}

	private static ListView list(View page) {
		return (ListView) page.findViewById(R.id.list_view_id);
	}

	/**
	 * Visibility of a page's empty-list hint, compared below with View.VISIBLE or View.GONE.
	 */
	private static int hint(View page) {
		return page.findViewById(R.id.tishi_text_view).getVisibility();
	}

	@Test
	public void listsShowTheirDataAndTheFeedPagesOn() {
		MyActivity activity = HostSetup.startMain();
		// The feed fills from the server in the background, so the test waits until it holds three
		// items.
		HostSetup.settle(() -> PlaylistFive.getItems().size() == 3);

		// two sample albums and the "add" row
		assertEquals(3, list(activity.photoListView.getRootView(activity)).getAdapter().getCount());
		// no pictures or videos yet: the "add" row and the empty hints
		assertEquals(1, list(activity.photoGalleryView.getRootView(activity)).getAdapter().getCount());
		assertEquals(View.VISIBLE, hint(activity.photoGalleryView.getRootView(activity)));
		assertEquals(View.VISIBLE, hint(activity.videoListView.getRootView(activity)));
		// The template list shows the 22 templates the catalog builds.
		assertEquals(22, list(activity.templateListView.getRootView(activity)).getAdapter().getCount());

		View feed = activity.recommendView.getRootView(activity);
		// With items in the feed, RecommendEmptyTask hides the hint.
		assertEquals(View.GONE, hint(feed));
		assertEquals(3, list(feed).getAdapter().getCount());
		// showing the last row loads the next page
		activity.findViewById(R.id.recommend_button).performClick();
		activity.recommendView.scrollTo(2);
		HostSetup.settle(() -> list(feed).getAdapter().getCount() == 4);
	}

	@Test
	public void tabsTurnThePagesAndAboutOpens() {
		MyActivity activity = HostSetup.startMain();
		activity.findViewById(R.id.mytemplate_button).performClick();
		// The template tab is pager page 3; the button's selected state comes later, so the test
		// waits for it.
		assertEquals(3, activity.viewPager.getCurrentItem());
		HostSetup.settle(() -> activity.findViewById(R.id.mytemplate_button).isSelected());

		activity.findViewById(R.id.about_button).performClick();
		assertEquals(AboutActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resumeShowsWhatOtherScreensChanged() {
		ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
		MyActivity activity = controller.get();
		HostSetup.settle(() -> activity.loaded);
		// Pausing before the changes means only the resume can bring them on screen.
		controller.pause();
		PlaylistFour.getItems().add(new PictureModel());
		OrderHelper.addPoints(activity, 20);
		controller.resume();
		// One picture plus the "add" row makes 2 rows.
		HostSetup.settle(() -> list(activity.photoGalleryView.getRootView(activity)).getAdapter().getCount() == 2);
		assertEquals(View.GONE, hint(activity.photoGalleryView.getRootView(activity)));
		TextView points = (TextView) activity.templateListView.getRootView(activity).findViewById(R.id.p_textview);
		// Only the start of the points text is compared, so whatever follows "您有20积分" does not
		// matter.
		assertTrue(points.getText().toString().startsWith("您有20积分"));
	}
}
