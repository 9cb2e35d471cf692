/*
 * Adapter for album rows plus one trailing add row, with dialogs for deleting an album and for
 * choosing an output resolution. getView binds each AlbumInfoModel and takes a cover from its
 * first photo when none is set. It then loads the thumbnail through TaskExecutor and wires per-row
 * click listeners. showResolutionDialog lets setupModeSelector adjust legacyMode, and then
 * applyResolutionVisibility hides buttons by screen width, template type and API level. legacyMode
 * lives on the adapter, so once set it carries into later dialogs.
 */
package com.telvolia.texiao.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.b.a.a.image.DownloadBitmapThread;
import com.base.lib.core.task.TaskExecutor;
import com.umeng.analytics.MobclickAgent;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.media.project.MediaItem;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter
{
    /**
     * Expected to hold AlbumInfoModel entries, since getView casts each element to that type.
     */
    List<MediaItem> items = new ArrayList<MediaItem>();

    protected LayoutInflater inflater;
    protected Activity activity;
    /**
     * Minimum screen width for the 1080 option; the API-level step can still re-show it on
     * narrower screens.
     */
    static final int WIDTH_LIMIT = 960;

    /**
     * Bound to the Looper of the thread that constructs the adapter.
     */
    Handler handler = new Handler();

    public AlbumAdapter(Activity activity)
    {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * When true, the next dialog pre-checks the tonyonmoshi button and skips the step that
     * re-shows high resolutions; it is set true on devices below API 18.
     */
    boolean legacyMode = false;

    public void setItems(List<MediaItem> items)
    {
        this.items = items;
        // Posted rather than run inline, so the follow-up happens on the handler's thread after
        // this call returns.
        handler.post(new AdapterNotifyRunnable(this));
    }

    // one extra row at the end for the "add" entry
    @Override
    public int getCount()
    {
        // Example: 3 items give 4 rows, with positions 0 to 2 for albums and 3 for the add row. A
        // null or empty list gives only the add row.
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        // No item object or id is exposed; getView reads row data straight from items.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_button_img, null);
        }

        // The add row appears when there are no items or at the position one past the last item.
        // Both branches set visibility explicitly because recycled views may arrive in either
        // state.
        if (items == null || items.size() == 0 || position == items.size())
        {
            convertView.findViewById(R.id.add_view).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.itemlyout).setVisibility(View.GONE);
            convertView.findViewById(R.id.add_photo).setOnClickListener(new AddPhotoClickListener(this));
        }
        else
        {
            convertView.findViewById(R.id.add_view).setVisibility(View.GONE);
            convertView.findViewById(R.id.itemlyout).setVisibility(View.VISIBLE);

            TextView nameView = (TextView) convertView.findViewById(R.id.name);
            ImageView thumbnailView = (ImageView) convertView.findViewById(R.id.button_imageview);
            AlbumInfoModel album = (AlbumInfoModel) items.get(position);
            nameView.setText(album.getAlbumName());

            // With no cover path, the first album photo becomes the cover and is stored on the
            // model, so later binds reuse it. Errors here are printed, and the cover stays empty.
            if (album.getAlbumCoverPath() == null || album.getAlbumCoverPath().length() == 0)
            {
                try
                {
                    if (album.getAlbumPhoto() != null && album.getAlbumPhoto().size() > 0)
                    {
                        album.setAlbumCoverPath(album.getAlbumPhoto().get(0));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // The tag holds the path last loaded into this recycled ImageView. The placeholder is
            // set only when the path is null or differs, so rebinding the same album does not
            // flash it.
            if (album.getAlbumCoverPath() == null || !album.getAlbumCoverPath().equals(thumbnailView.getTag()))
            {
                thumbnailView.setImageResource(R.drawable.default_video);
            }

            loadThumbnail(thumbnailView, album.getAlbumCoverPath());

            // Listeners are recreated on each bind so a recycled row acts on its current album and
            // position.
            convertView.findViewById(R.id.button_imageview).setOnClickListener(new EditPlayerClickListener(this, album, position));
            convertView.findViewById(R.id.edit_photo_view).setOnClickListener(new EditPhotoClickListener(this, album, position));
            convertView.findViewById(R.id.save_video_view).setOnClickListener(new SaveVideoClickListener(this, album, position));
            convertView.findViewById(R.id.delete_photo_view).setOnClickListener(new DeletePhotoClickListener(this, album));
        }

        return convertView;
    }

    void showDeleteDialog(AlbumInfoModel album)
    {
        AlertDialog deleteDialog = new AlertDialog.Builder(activity).create();
        deleteDialog.show();
        // Content is set after show(), so the custom layout replaces the one the AlertDialog
        // installs when shown.
        deleteDialog.getWindow().setContentView(R.layout.my_dailog_layout);
        ((TextView) deleteDialog.getWindow().findViewById(R.id.tishi_text)).setText("确定要删除此相册？");

        deleteDialog.getWindow().findViewById(R.id.ok).setOnClickListener(new ConfirmDeletePhotoListener(this, album, deleteDialog));
        deleteDialog.getWindow().findViewById(R.id.cancel).setOnClickListener(new DismissConfirmListener(this, deleteDialog));
    }

    private void loadThumbnail(ImageView thumbImage, String path)
    {
        // A null path loads nothing and leaves the tag unchanged; otherwise the tag is set before
        // the download starts.
        if (path != null)
        {
            thumbImage.setTag(path);

            DownloadBitmapThread downTask = new DownloadBitmapThread(path);
            downTask.setListener(new LoadImageCallback(this, path, thumbImage));
            TaskExecutor.execute(downTask);
        }
    }

    public void showResolutionDialog(AlbumInfoModel album, int position)
    {
        Dialog outputVideoDialog = new Dialog(activity, R.style.Lam_Dialog_FullScreen);

        outputVideoDialog.setContentView(R.layout.dailog_photo_to_video_layout);

        ResolutionClickListener resolutionClickListener = new ResolutionClickListener(this, outputVideoDialog, album, position);

        outputVideoDialog.getWindow().findViewById(R.id.dailog_root_view).setOnClickListener(resolutionClickListener);
        outputVideoDialog.getWindow().findViewById(R.id.video_320_view).setOnClickListener(resolutionClickListener);
        outputVideoDialog.getWindow().findViewById(R.id.video_480_view).setOnClickListener(resolutionClickListener);
        outputVideoDialog.getWindow().findViewById(R.id.video_640_view).setOnClickListener(resolutionClickListener);
        outputVideoDialog.getWindow().findViewById(R.id.video_1080_view).setOnClickListener(resolutionClickListener);
        outputVideoDialog.getWindow().findViewById(R.id.video_1280_view).setOnClickListener(resolutionClickListener);

        setupModeSelector(outputVideoDialog, album);

        // Reads legacyMode after setupModeSelector, so on devices below API 18 even the first
        // dialog is forced into legacy handling.
        applyResolutionVisibility(outputVideoDialog, album, legacyMode);
        outputVideoDialog.show();
    }

    private void setupModeSelector(Dialog outputVideoDialog, AlbumInfoModel album)
    {
        int os = Build.VERSION.SDK_INT;
        RadioGroup modeGroup = ((RadioGroup) outputVideoDialog.getWindow().findViewById(R.id.moshiselect));
        // Registered before check, so the programmatic check below also reaches the listener.
        modeGroup.setOnCheckedChangeListener(new RadioModeChangeListener(this, outputVideoDialog, album));
        if (legacyMode)
        {
            modeGroup.check(R.id.tonyonmoshi);
        }
        // Runs after the check, so on an old device the first dialog leaves the radio unchecked
        // and only later dialogs pre-check it; the group is hidden either way.
        if (os < 18)
        {
            modeGroup.setVisibility(View.GONE);
            legacyMode = true;
        }
    }

    final void applyResolutionVisibility(Dialog outputVideoDialog, AlbumInfoModel album, boolean forceLegacy)
    {
        outputVideoDialog.getWindow().findViewById(R.id.video_1280_view).setVisibility(View.GONE);

        // Example: with screenWidth 720, 1080 is hidden while 640 and 480 stay; with 600, 640 goes
        // too. Templates of type 0 or 1 lose 1080 at any width.
        if (MyActivity.screenWidth < WIDTH_LIMIT || EmptyPlaylist.findById(album.getTemplateId()).getTemplateType() == 0 || EmptyPlaylist.findById(album.getTemplateId()).getTemplateType() == 1)
        {
            outputVideoDialog.getWindow().findViewById(R.id.video_1080_view).setVisibility(View.GONE);
            if (MyActivity.screenWidth < 640)
            {
                outputVideoDialog.getWindow().findViewById(R.id.video_640_view).setVisibility(View.GONE);
            }
            if (MyActivity.screenWidth < 480)
            {
                outputVideoDialog.getWindow().findViewById(R.id.video_480_view).setVisibility(View.GONE);
            }
        }

        // legacy mode is treated like an API level below 18
        int apiLevel = Build.VERSION.SDK_INT;
        if (forceLegacy)
        {
            apiLevel = 15;
        }
        // On API 18 and above outside legacy mode, this overrides the width limits: 1080, 640 and
        // 480 show, and 1280 shows unless the template type is 0 or 1. A 720-wide screen with type
        // 2 ends with every option visible.
        if (apiLevel >= 18)
        {
            if (EmptyPlaylist.findById(album.getTemplateId()).getTemplateType() != 0 && EmptyPlaylist.findById(album.getTemplateId()).getTemplateType() != 1)
            {
                outputVideoDialog.getWindow().findViewById(R.id.video_1280_view).setVisibility(View.VISIBLE);
            }
            else
            {
                outputVideoDialog.getWindow().findViewById(R.id.video_1280_view).setVisibility(View.GONE);
            }
            outputVideoDialog.getWindow().findViewById(R.id.video_1080_view).setVisibility(View.VISIBLE);
            outputVideoDialog.getWindow().findViewById(R.id.video_640_view).setVisibility(View.VISIBLE);
            outputVideoDialog.getWindow().findViewById(R.id.video_480_view).setVisibility(View.VISIBLE);
        }
    }

    public void logEvent(String eventId)
    {
        MobclickAgent.onEvent(activity, eventId);
    }

}
