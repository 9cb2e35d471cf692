/*
 * Backs a list of quotes through BaseAdapter. Each row shows a quote's text, translation and
 * source. A tap sends the text and translation, through SubtitleItemClickListener, to the listener
 * set by setOnItemClickListener. Items come from setItems and are read straight from that list on
 * every bind.
 */
package com.telvolia.texiao.view.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.quote.Quote;
import com.telvolia.texiao.R;

import java.util.ArrayList;
import java.util.List;

public class SubtitleAdapter extends BaseAdapter {

    private List<MediaItem> items = new ArrayList<MediaItem>();
    protected Activity activity;
    protected LayoutInflater inflater;
    Handler handler = new Handler();
    OnItemClickListener listener = null;

    public SubtitleAdapter(Activity activity) {
        this.activity = activity;
        inflater = this.activity.getLayoutInflater();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<MediaItem> items) {
        // Keeps the caller's list itself, so later changes show up after notifyDataSetChanged;
        // null is allowed and counts as empty.
        this.items = items;
    }

    @Override
    public int getCount() {
        if (this.items == null)
            return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here, and getItemId returns 0, so row data reaches click handling only
        // through the listener made in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_zimu_layout, null); // 自定义Layout
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text_01);
        // Every element must be a Quote; any other MediaItem makes this cast throw
        // ClassCastException.
        Quote entry = (Quote) this.items
                .get(position);

        textView.setText(entry.getText());

        TextView translationView = (TextView) convertView.findViewById(R.id.text_02);
        translationView.setText(entry.getTranslation());

        TextView sourceView = (TextView) convertView.findViewById(R.id.text_03);
        sourceView.setText(entry.getSource());

        // A new listener on each bind replaces the one left on a recycled row, so a tap reports
        // the entry now shown.
        convertView.setOnClickListener(new SubtitleItemClickListener(this, entry));

        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(String text, String translation);
    }
}
