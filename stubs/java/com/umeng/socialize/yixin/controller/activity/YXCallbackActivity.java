/* Stand-in for the Umeng social share SDK (not available here): the screen Yixin calls back after a share. */
package com.umeng.socialize.yixin.controller.activity;

import android.app.Activity;

public class YXCallbackActivity extends Activity {
}
