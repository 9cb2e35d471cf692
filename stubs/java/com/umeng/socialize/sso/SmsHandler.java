/* Stand-in for the Umeng social share SDK (not available here): a platform handler; it registers nothing. */
package com.umeng.socialize.sso;

public class SmsHandler extends PlatformHandler {
}
