/*
 * Shows PlaylistTwo videos through a VideoAdapter and stops playback for rows scrolled out of
 * view. A VideoScrollListener, added on first inflation, writes the visible window into
 * firstVisible and visibleCount. Once scrolling goes idle, it passes that window to the adapter.
 * pauseAdapter stops playback, and resumeAdapter resets the adapter's player views.
 */
package com.telvolia.texiao.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.telvolia.playlist.PlaylistTwo;
import com.telvolia.texiao.R;
import com.telvolia.texiao.view.adapter.VideoAdapter;

public class VideoListView
{
    VideoAdapter adapter;

    View rootView;

    private ListView listView;
    
    private Handler handler = new Handler();
    private Activity activity;
    
    /**
     * Last window reported by onScroll; both stay 0 until the first scroll callback arrives.
     */
    int firstVisible;
    int visibleCount;

    public VideoListView(Activity activity)
    {
        this.activity = activity;
        try
        {
            getRootView(activity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        adapter = new VideoAdapter(activity);
        ((ListView) rootView.findViewById(R.id.list_view_id)).setAdapter(adapter);
    }

    public VideoAdapter getAdapter()
    {
        return adapter;
    }

    /**
     * Only replaces this field; the ListView keeps the adapter set in the constructor.
     */
    public void setAdapter(VideoAdapter adapter)
    {
        this.adapter = adapter;
    }

    @SuppressLint({ "InflateParams", "ResourceAsColor" })
    public View getRootView(Activity activity)
    {
        if (rootView == null)
        {
            rootView = activity.getLayoutInflater().inflate(R.layout.myvideo_view_list, null);

            // Cached only when the layout is first inflated, together with its scroll listener.
            listView = (ListView) rootView.findViewById(R.id.list_view_id);

            listView.setOnScrollListener(new VideoScrollListener(this));
        }
        return rootView;
    }

    public void refresh()
    {
        adapter.setItems(PlaylistTwo.getItems());
        handler.post(new VideoEmptyHintTask(this));
    }

    public void pauseAdapter()
    {
        adapter.stopPlayback();
    }

    public void resumeAdapter()
    {
        adapter.resetPlayerViews();
    }

    /**
     * Same hint check as VideoEmptyHintTask, but run at once after the redraw instead of posted.
     */
    public void refreshEmptyHint()
    {
        adapter.notifyDataSetChanged();
        if (PlaylistTwo.getItems().size() == 0)
        {
            rootView.findViewById(R.id.tishi_text_view).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.tishi_text_view).setVisibility(View.GONE);
        }
    }

}
