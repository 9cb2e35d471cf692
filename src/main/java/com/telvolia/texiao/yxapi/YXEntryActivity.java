package com.telvolia.texiao.yxapi;

import com.umeng.socialize.yixin.controller.activity.YXCallbackActivity;

/**
 * yixin sdk回调Activity
 */
public class YXEntryActivity extends YXCallbackActivity {
}
