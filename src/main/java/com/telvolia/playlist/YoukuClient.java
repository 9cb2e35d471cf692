package com.telvolia.playlist;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.base.lib.core.task.TaskExecutor;
import com.telvolia.media.project.MediaItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Batch-checks video review state and deletes videos over HTTP GET.
 */
public class YoukuClient {
    /** Scheme and host of the Youku API (a setting: runs point it at this machine). */
    public static String API_BASE = "https://openapi.youku.com";
    public static final String BATCH_URL = "/v2/videos/show_basic_batch.json?client_id=YOUR_CLIENT_ID&video_ids=";
    public static final String DESTROY_URL = "/v2/videos/destroy.json?client_id=YOUR_CLIENT_ID&access_token=YOUR_ACCESS_TOKEN&video_id=";
    /**
     * Starting the timer at class load means the first review can only run two minutes after the
     * class is first used.
     */
    private static long lastRequestTime = System.currentTimeMillis();
    private static final long THROTTLE_MS = (1000 * 120);
    /**
     * The busy flag is checked and set without a lock, so two threads calling at once could both
     * start a review; it is volatile so the review thread's reset is seen by the next call.
     */
    static volatile boolean busy = false;

    public interface ReviewListener {
        public void onMessage(String jstr);

        public void onComplete();
    }

    /**
     * Returns without calling the listener when skipped, so callers get no completion in that
     * case.
     */
    public static void startReview(List<MediaItem> videos, ReviewListener listener) {
        // at most one review request every two minutes
        if (videos == null)
            return;
        if (videos.size() == 0)
            return;

        if (busy) {
            return;
        }
        if ((System.currentTimeMillis() - lastRequestTime) < THROTTLE_MS) {
            return;
        }

        // The timer and flag are set before the task is queued so later calls during the request
        // are rejected.
        lastRequestTime = System.currentTimeMillis();
        busy = true;
        TaskExecutor.execute(new ReviewThread(videos, listener));
    }

    public static String destroyVideo(String id) {
        return httpGet(API_BASE + DESTROY_URL + id);
    }

    /**
     * Any failure is printed and yields whatever text was read so far, often an empty string,
     * never null. Lines are joined without their line breaks.
     */
    public static String httpGet(String url) {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try {
            URL serviceUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) serviceUrl.openConnection();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                if (reader != null) {
                    reader.close();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Reports false for a null context or no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService
                    ("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }
        }

        return false;
    }
}
