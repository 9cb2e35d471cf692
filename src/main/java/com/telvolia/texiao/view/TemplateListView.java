/*
 * Shows the template list from EmptyPlaylist and a points line built from OrderHelper.getPoints.
 * On first inflation, the points button gets a listener that has the adapter refresh points, and
 * the points text is drawn. refreshList later hands the playlist to the adapter.
 */
package com.telvolia.texiao.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.texiao.R;
import com.telvolia.texiao.template.OrderHelper;
import com.telvolia.texiao.view.adapter.TemplateAdapter;

public class TemplateListView
{
    TemplateAdapter adapter;
    private Activity activity;

    private View rootView;

    public TemplateListView(Activity activity)
    {
        // Must be set before getRootView, because showPoints reads the activity during the first
        // inflation.
        this.activity = activity;
        getRootView(activity);
        adapter = new TemplateAdapter(activity);
        ((ListView) rootView.findViewById(R.id.list_view_id)).setAdapter(adapter);

    }

    @SuppressLint("InflateParams")
    public View getRootView(Activity activity)
    {
        if (rootView == null)
        {
            rootView = activity.getLayoutInflater().inflate(R.layout.template_view_list, null);

            rootView.findViewById(R.id.get_p_button).setOnClickListener(new GetPointsClickListener(this));
            
            showPoints();
        }
        return rootView;
    }
    
    public void showPoints()
    {
        TextView pointsView = (TextView) rootView.findViewById(R.id.p_textview);
        int p = OrderHelper.getPoints(activity);
        String s = "您有" + p + "积分,每日签到可获得积分！";
        // Digit count of the points, so the span covers the whole number. For 35 it is 2, and the
        // coloured span runs from character 2 to 4. A negative value also counts its minus sign.
        int offset = ("" + p).length();
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(s);
        // highlight the number that follows the two-character prefix
        ssBuilder.setSpan(new ForegroundColorSpan(0xFFAA0000), 2, 2 + offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pointsView.setText(ssBuilder);
    }

    public void refreshList()
    {
        adapter.setItems(EmptyPlaylist.getItems());
    }
}
