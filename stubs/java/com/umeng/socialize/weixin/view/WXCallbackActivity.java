/* Stand-in for the Umeng social share SDK (not available here): the screen WeChat calls back after a share. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
