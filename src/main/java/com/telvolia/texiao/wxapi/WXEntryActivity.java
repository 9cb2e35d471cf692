package com.telvolia.texiao.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * weixin sdk回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
