/*
 * Shows PlaylistFour pictures in a ListView through a PictureAdapter, with a hint text that is
 * visible only while the playlist is empty. The constructor inflates the layout once and then
 * binds the adapter to the list. refresh hands the playlist to the adapter and posts
 * PhotoGalleryEmptyTask, while notifyDataChanged redraws and updates the hint in the same call.
 */
package com.telvolia.texiao.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.telvolia.playlist.PlaylistFour;
import com.telvolia.texiao.R;
import com.telvolia.texiao.view.adapter.PictureAdapter;

public class PhotoGalleryView
{
    /**
     * Package-visible so PhotoGalleryEmptyTask can reach the hint view.
     */
    View rootView;

    private PictureAdapter adapter;
    private ListView listView;
    private Handler handler = new Handler();
    
    public PhotoGalleryView(Activity activity)
    {
        getRootView(activity);

        adapter = new PictureAdapter(activity);

        listView = (ListView) rootView.findViewById(R.id.list_view_id);
        listView.setAdapter(adapter);
    }

    public View getRootView(Activity activity)
    {
        // Inflated only on the first call; later calls ignore the activity argument and return the
        // same view.
        if (rootView == null)
        {
            rootView = activity.getLayoutInflater().inflate(R.layout.my_photo_view_list, null);
        }
        return rootView;
    }

    public void refresh()
    {
        adapter.setPictures(PlaylistFour.getItems());
        handler.post(new PhotoGalleryEmptyTask(this));
    }
    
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
        if (PlaylistFour.getItems().size() == 0)
        {
            rootView.findViewById(R.id.tishi_text_view).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.tishi_text_view).setVisibility(View.GONE);
        }
    }
}
