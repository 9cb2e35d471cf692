/* Stand-in for the Umeng social share SDK (not available here): a platform handler; it registers nothing. */
package com.umeng.socialize.ynote.controller;

import android.app.Activity;
import com.umeng.socialize.sso.PlatformHandler;

public class UMYNoteHandler extends PlatformHandler {
    public UMYNoteHandler(Activity activity) {
    }
}
