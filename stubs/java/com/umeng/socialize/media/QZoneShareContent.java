/* Stand-in for the Umeng social share SDK (not available here): share content for one platform. */
package com.umeng.socialize.media;

public class QZoneShareContent extends ShareContent {
}
