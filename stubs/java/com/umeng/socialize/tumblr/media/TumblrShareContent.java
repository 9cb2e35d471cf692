/* Stand-in for the Umeng social share SDK (not available here): share content for one platform. */
package com.umeng.socialize.tumblr.media;

import com.umeng.socialize.media.ShareContent;

public class TumblrShareContent extends ShareContent {
}
