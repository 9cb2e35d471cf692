/* Stand-in for the video host's upload SDK (not available here): what an upload tells its caller, on the main looper. */
package com.cloud.upload;

import org.json.JSONObject;

public interface UploadCallback {
    void onStart();

    /** progress runs from 0 to 100. */
    void onProgress(int progress);

    /** The host's answer, {"video_id": ...}. */
    void onSuccess(JSONObject result);

    void onFailure(JSONObject error);

    void onFinished();
}
