/* Stand-in for the Umeng social share SDK (not available here): the platforms a share panel can list. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT, DOUBAN, RENREN, EMAIL, EVERNOTE, FACEBOOK,
    GOOGLEPLUS, INSTAGRAM, LAIWANG, LAIWANG_DYNAMIC, LINKEDIN, PINTEREST, POCKET, SMS, TWITTER,
    YIXIN, YIXIN_CIRCLE, YNOTE, WHATSAPP, LINE, TUMBLR, FLICKR, KAKAO
}
