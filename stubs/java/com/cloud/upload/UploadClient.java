/*
 * Stand-in for the video host's upload SDK (not available here). It sends the file named by
 * info's "file_name" to the stand-in server's upload endpoint, with the params and info as query
 * values, and reports start, progress, success or failure, and finished on the main looper.
 */
package com.cloud.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import stubs.StandInServer;

public class UploadClient {
    private static UploadClient instance;

    private final String clientId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread worker;
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    private UploadClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized UploadClient getInstance(String clientId, String clientSecret, Context context) {
        if (instance == null) {
            instance = new UploadClient(clientId);
        }
        return instance;
    }

    public void upload(final HashMap<String, String> params, final HashMap<String, String> info,
            final UploadCallback callback) {
        cancelled = false;
        worker = new Thread(() -> send(params, info, callback), "upload");
        worker.start();
    }

    /** Stops a running upload; false when none runs. */
    public boolean cancel() {
        Thread running = worker;
        if (running == null || !running.isAlive()) {
            return false;
        }
        cancelled = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
        return true;
    }

    private void send(HashMap<String, String> params, HashMap<String, String> info, final UploadCallback callback) {
        mainHandler.post(callback::onStart);
        try {
            File file = new File(info.get("file_name"));
            StringBuilder query = new StringBuilder("client_id=").append(URLEncoder.encode(clientId, "UTF-8"));
            appendQuery(query, params);
            appendQuery(query, info);
            HttpURLConnection http = (HttpURLConnection) new URL(StandInServer.start()
                    + "/v2/videos/upload.json?" + query).openConnection();
            connection = http;
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            long size = file.length();
            http.setFixedLengthStreamingMode(size);
            mainHandler.post(() -> callback.onProgress(0));
            try (InputStream in = new FileInputStream(file); OutputStream out = http.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                int reported = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    final int percent = (int) (sent * 100 / size);
                    if (percent != reported) {
                        reported = percent;
                        mainHandler.post(() -> callback.onProgress(percent));
                    }
                }
            }
            int status = http.getResponseCode();
            final JSONObject answer = new JSONObject(read(status < 400 ? http.getInputStream() : http.getErrorStream()));
            final boolean stored = status == 200 && answer.has("video_id");
            mainHandler.post(() -> {
                if (stored) {
                    callback.onSuccess(answer);
                } else {
                    callback.onFailure(answer);
                }
            });
        } catch (Exception e) {
            if (!cancelled) {
                final JSONObject error = new JSONObject();
                try {
                    error.put("error", String.valueOf(e));
                } catch (Exception ignored) {
                }
                mainHandler.post(() -> callback.onFailure(error));
            }
        } finally {
            connection = null;
        }
        mainHandler.post(callback::onFinished);
    }

    private static void appendQuery(StringBuilder query, Map<String, String> values) throws Exception {
        for (Map.Entry<String, String> value : values.entrySet()) {
            query.append('&').append(URLEncoder.encode(value.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value.getValue(), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
