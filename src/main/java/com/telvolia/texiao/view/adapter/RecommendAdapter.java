/*
 * Feeds a list of recommended items to a list view, one inflated row per item with a cover, title,
 * optional content text and a play marker. Covers load in background tasks, and list refreshes are
 * posted to a Handler made in the constructor. Binding the last row starts the next page's
 * RecommendDownloadThread when a next-page name exists and no download is running. It also shows a
 * full-screen image dialog whose save button writes the bitmap as JPEG, and it builds send intents
 * aimed at fixed share activities in other apps.
 */
package com.telvolia.texiao.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.image.DownloadBitmapThread;
import com.base.lib.core.task.TaskExecutor;
import com.umeng.analytics.MobclickAgent;
import com.telvolia.media.io.FileUtils;
import com.telvolia.media.project.ContentItemModel;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.PictureModel;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.download.RecommendDownloadThread;
import com.telvolia.texiao.util.ShareManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_8 = 8;
    public static final int CODE_7 = 7;

    protected Activity activity;
    /**
     * This is created in the constructor, so it is bound to the constructing thread's Looper.
     * Every posted refresh and save result runs there.
     */
    Handler handler;

    /**
     * setVideos replaces this list wholesale and keeps the caller's list object rather than
     * copying it. Every element must be a ContentItemModel, since getView casts it.
     */
    List<MediaItem> videos = new ArrayList<>();
    ShareManager shareManager;
    protected LayoutInflater inflater;


    /**
     * This must run on a thread that has a Looper, because new Handler() binds to the current
     * thread's Looper. The activity must also be a MyActivity for getView's page loading to cast
     * it.
     */
    public RecommendAdapter(Activity activity) {
        this.handler = new Handler();
        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
        this.shareManager = ShareManager.getInstance(activity);
    }

    public void setVideos(List<MediaItem> videos) {
        this.videos = videos;
        // The refresh is posted rather than called, so notifyDataSetChanged runs on the handler's
        // thread after the current message.
        this.handler.post(new ListNotifyRunnable(this));
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled rows are reused as they are, and every field below is reset per position, so no
        // stale content shows.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_recommend_img, null);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.button_imageview);
        ContentItemModel item = (ContentItemModel) this.videos.get(position);
        // The default image shows until the cover download finishes, replacing any cover left in a
        // recycled row.
        imageView.setImageResource(R.drawable.default_video);
        imageView.setOnClickListener(new OpenItemClickListener(this, item, imageView));
        view.findViewById(R.id.share_view).setOnClickListener(new ShareBitmapClickListener(this, imageView, item));
        loadThumbnail(imageView, item.getCoverUrl());
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        TextView textView = (TextView) view.findViewById(R.id.content);
        textView.setText(item.getContent());
        // Null and empty content both hide the text view, so the row closes up around the title.
        if (item.getContent() == null || item.getContent().length() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }

        // Only show types 0 and 5 make playerbutton_recommend visible; every other value hides it.
        if (item.getShowType() == 0 || item.getShowType() == 5) {
            view.findViewById(R.id.playerbutton_recommend).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.playerbutton_recommend).setVisibility(View.GONE);
        }
        // the last row starts loading the next page unless a download is already running
        if (position == this.videos.size() - 1 && item.getNextPageName() != null && item.getNextPageName().length() != 0) {
            // With 20 items only position 19 can trigger a load. Rebinding that row while
            // currentFileName is still set starts nothing more.
            if (RecommendDownloadThread.currentFileName == null) {
                // The cast needs the adapter's activity to be a MyActivity, else it throws
                // ClassCastException.
                TaskExecutor.execute(new RecommendDownloadThread(item.getNextPageName(), false, (MyActivity) this.activity));
            }
        }
        return view;
    }

    /**
     * Tags the ImageView with a new ImageLoadCallback under the button_imageview key before the
     * download starts, replacing any earlier load's callback. A null URL starts no download and
     * leaves the default image.
     */
    private void loadThumbnail(ImageView imageView, String url) {
        // Only the row's latest load may show its cover, so a recycled row keeps its new item's.
        ImageLoadCallback callback = new ImageLoadCallback(this, imageView);
        imageView.setTag(R.id.button_imageview, callback);
        if (url != null) {
            DownloadBitmapThread downloadBitmapThread = new DownloadBitmapThread(url);
            downloadBitmapThread.setListener(callback);
            TaskExecutor.execute(downloadBitmapThread);
        }
    }

    /**
     * Forwards the event id to MobclickAgent.onEvent with this adapter's activity as context.
     */
    public void logEvent(String eventId) {
        MobclickAgent.onEvent(this.activity, eventId);
    }

    private void showDeleteDialog(PictureModel pictureModel) {
        AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.my_dailog_layout);
        ((TextView) dialog.getWindow().findViewById(R.id.tishi_text)).setText("确定删除吗？");
        dialog.getWindow().findViewById(R.id.delete_local).setVisibility(View.VISIBLE);
        dialog.getWindow().findViewById(R.id.ok).setOnClickListener(new RemoveItemConfirmListener(this, pictureModel, dialog));
        dialog.getWindow().findViewById(R.id.delete_local).setOnClickListener(new DeleteItemConfirmListener(this, pictureModel, dialog));
        dialog.getWindow().findViewById(R.id.cancel).setOnClickListener(new DismissAlertListener(this, dialog));
    }


    /**
     * Shows the bitmap in a full-screen dialog, setting the content view after show(). goon_button
     * closes the dialog, and save_image_button, made visible here, saves the bitmap through a
     * SaveImageClickListener on a background thread.
     */
    void showImageDialog(Bitmap bitmap) {
        Dialog dialog = new Dialog(this.activity, R.style.Lam_Dialog_FullScreen);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.camera_bmpshow_dilog_layout);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageview);
        dialog.findViewById(R.id.imageview).setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.findViewById(R.id.exit_button).setOnClickListener(new NoOpClickListener(this));
        dialog.findViewById(R.id.goon_button).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.findViewById(R.id.save_image_button).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.save_image_button).setOnClickListener(new SaveImageClickListener(this, bitmap));
        imageView.setImageBitmap(bitmap);
    }

    private void showShareDialog(String path) {
        Dialog dialog = new Dialog(this.activity, R.style.Lam_Dialog_FullScreen);
        dialog.setContentView(R.layout.dailog_gifshar_layout);
        dialog.getWindow().findViewById(R.id.qqshare).setOnClickListener(new ShareToQqClickListener(this, path, dialog));
        dialog.getWindow().findViewById(R.id.weixinshaer).setOnClickListener(new ShareToWeixinClickListener(this, path, dialog));
        dialog.getWindow().findViewById(R.id.pengyouquanshare).setOnClickListener(new ShareToMomentsClickListener(this, path, dialog));
        dialog.getWindow().findViewById(R.id.dailog_root_view).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Sends the file at path to the mobileqq package's JumpActivity through an explicit component,
     * ACTION_SEND, an image type, a file Uri stream and a fixed text extra. If that app is absent,
     * startActivity throws ActivityNotFoundException, which is not caught here.
     */
    final void shareToQq(String path) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        intent.setAction("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(path)));
        intent.putExtra("android.intent.extra.TEXT", "ssssss");
        this.activity.startActivity(intent);
    }

    /**
     * Builds the same send intent as shareToQq but targets the ShareImgUI activity and adds no
     * text extra.
     */
    final void shareToWeixin(String path) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setAction("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(path)));
        this.activity.startActivity(intent);
    }

    /**
     * Targets the ShareToTimeLineUI activity and otherwise builds the same send intent as
     * shareToWeixin.
     */
    final void shareToMoments(String path) {
        File file = new File(path);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
        intent.setType("image/*");
        this.activity.startActivity(intent);
    }


    /**
     * Encodes the bitmap as JPEG at quality 90 into path, after FileUtils.ensureFileExists
     * prepares the file. Try-with-resources closes the stream, and any failure is only printed, so
     * the caller proceeds as if the save happened.
     */
    public void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        FileUtils.ensureFileExists(path);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }


}
