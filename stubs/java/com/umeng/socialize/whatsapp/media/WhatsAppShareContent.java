/* Stand-in for the Umeng social share SDK (not available here): share content for one platform. */
package com.umeng.socialize.whatsapp.media;

import com.umeng.socialize.media.ShareContent;

public class WhatsAppShareContent extends ShareContent {
}
