/*
 * Lists PlaylistFive items through a RecommendAdapter and toggles a hint text that shows only
 * while the playlist is empty. The root view is inflated once. refresh passes the items to the
 * adapter and posts the hint check to a Handler, while notifyDataChanged redraws and checks the
 * hint in the same call.
 */
package com.telvolia.texiao.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.telvolia.playlist.PlaylistFive;
import com.telvolia.texiao.R;
import com.telvolia.texiao.view.adapter.RecommendAdapter;

/**
 * Recommended list backed by PlaylistFive; rootView is package-visible for RecommendEmptyTask.
 */
public class RecommendView
{
    View rootView;

    private RecommendAdapter adapter;
    private ListView listView;
    /**
     * Created with the constructing thread's Looper, so posted hint tasks run on that thread after
     * the current message.
     */
    private Handler handler = new Handler();
    
    public RecommendView(Activity activity)
    {
        getRootView(activity);
        adapter = new RecommendAdapter(activity);

        listView = (ListView) rootView.findViewById(R.id.list_view_id);
        listView.setAdapter(adapter);
    }

    public View getRootView(Activity activity)
    {
        if (rootView == null)
        {
            rootView = activity.getLayoutInflater().inflate(R.layout.my_photo_view_list, null);
        }
        return rootView;
    }

    public void refresh()
    {
        adapter.setVideos(PlaylistFive.getItems());
        handler.post(new RecommendEmptyTask(this));
    }
    
    /**
     * Exceptions from setSelection are printed and swallowed, so a bad position never reaches the
     * caller.
     */
    public void scrollTo(int position)
    {
        try
        {
            listView.setSelection(position);            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void notifyDataChanged()
    {
        adapter.notifyDataSetChanged();
        if (PlaylistFive.getItems().size() == 0)
        {
            rootView.findViewById(R.id.tishi_text_view).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.tishi_text_view).setVisibility(View.GONE);
        }
    }
}
