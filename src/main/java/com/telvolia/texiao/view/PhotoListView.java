/*
 * Binds PlaylistManager items to a ListView through an AlbumAdapter; refresh swaps in the current
 * items, and notifyDataChanged only redraws without reloading.
 */
package com.telvolia.texiao.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.telvolia.playlist.PlaylistManager;
import com.telvolia.texiao.R;
import com.telvolia.texiao.view.adapter.AlbumAdapter;

/**
 * Wraps the inflated list layout and a AlbumAdapter; the root view is created once and reused.
 */
public class PhotoListView
{
    private AlbumAdapter adapter;

    private View rootView;

    public PhotoListView(Activity activity)
    {
        // Must run before the adapter is attached, because the list is looked up inside rootView.
        getRootView(activity);

        adapter = new AlbumAdapter(activity);
        ((ListView) rootView.findViewById(R.id.list_view_id)).setAdapter(adapter);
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
        // No empty-hint step follows here; when the list is empty, AlbumAdapter still shows its
        // trailing add row.
        adapter.setItems(PlaylistManager.getItems());
    }

    public void notifyDataChanged()
    {
        adapter.notifyDataSetChanged();
    }
}
