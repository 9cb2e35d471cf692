/*
 * Sets up the Umeng social SDK for this app and opens its share panel, and also sends several
 * images straight to one chat app. All configuration lives in one static UMSocialService obtained
 * with PACKAGE_NAME, so it outlives any ShareManager object. The first getInstance call builds the
 * single ShareManager, whose constructor registers SSO handlers on that service. shareVideo,
 * shareVideoWithContent and sharePhoto fill the per-platform content objects through
 * buildShareContents, then call openShare. The add*Handler methods each register one platform
 * handler, and several of them also set fixed content on the shared service.
 */
package com.telvolia.texiao.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMEvernoteHandler;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.media.EvernoteShareContent;
import com.umeng.socialize.facebook.controller.UMFacebookHandler;
import com.umeng.socialize.facebook.media.FaceBookShareContent;
import com.umeng.socialize.flickr.controller.UMFlickrHandler;
import com.umeng.socialize.flickr.media.FlickrShareContent;
import com.umeng.socialize.instagram.controller.UMInstagramHandler;
import com.umeng.socialize.instagram.media.InstagramShareContent;
import com.umeng.socialize.kakao.controller.UMKakaoHandler;
import com.umeng.socialize.kakao.media.KakaoShareContent;
import com.umeng.socialize.laiwang.controller.UMLWHandler;
import com.umeng.socialize.line.controller.UMLineHandler;
import com.umeng.socialize.line.media.LineShareContent;
import com.umeng.socialize.linkedin.controller.UMLinkedInHandler;
import com.umeng.socialize.linkedin.media.LinkedInShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.pinterest.controller.UMPinterestHandler;
import com.umeng.socialize.pinterest.media.PinterestShareContent;
import com.umeng.socialize.pocket.controller.UMPocketHandler;
import com.umeng.socialize.pocket.media.PocketShareContent;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.tumblr.controller.UMTumblrHandler;
import com.umeng.socialize.tumblr.media.TumblrShareContent;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.umeng.socialize.whatsapp.controller.UMWhatsAppHandler;
import com.umeng.socialize.whatsapp.media.WhatsAppShareContent;
import com.umeng.socialize.yixin.controller.UMYXHandler;
import com.umeng.socialize.ynote.controller.UMYNoteHandler;
import com.umeng.socialize.ynote.media.YNoteShareContent;
import com.telvolia.texiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ShareManager {
    public static final String PACKAGE_NAME = "com.telvolia.texiao";

    private static ShareManager instance;

    /**
     * Created when the class loads and never replaced, so handlers and share media set on it
     * persist across clearInstance and every later instance.
     */
    private static final UMSocialService socialService = UMServiceFactory.getUMSocialService(PACKAGE_NAME);

    /**
     * Lazily binds the single instance to the first Activity passed in; later calls ignore their
     * argument until clearInstance runs. Each new instance runs initSsoHandlers again on the same
     * shared service.
     */
    public static ShareManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ShareManager(activity);
        }
        return instance;
    }

    /**
     * Dropping the cached instance releases its Activity reference, so the next getInstance builds
     * one for the caller's Activity; socialService keeps its configuration.
     */
    public static void clearInstance() {
        instance = null;
    }

    private Activity activity;

    private ShareManager(Activity activity) {
        // The Activity must be stored before initSsoHandlers, because handler constructors there
        // read it through getActivity.
        this.activity = activity;
        initSsoHandlers();
    }

    public boolean shareToWeChatTimeline(File... files) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");

        ArrayList<Uri> uriList = new ArrayList<Uri>();

        for (File file : files) {
            uriList.add(Uri.fromFile(file));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

        boolean isSuccess = false;
        try {
            activity.startActivity(intent);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Registers SinaSsoHandler and TencentWBSsoHandler, then the Renren handler built from the
     * credentials below, then the QQ/QZone and WeChat handler pairs.
     */
    private void initSsoHandlers() {
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        socialService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        
        // These three values go straight to RenrenSsoHandler and are the only place its app
        // credentials are set.
        String appId = "YOUR_RENREN_APP_ID";
        String appKey = "YOUR_RENREN_APP_KEY";
        String secretKey = "YOUR_RENREN_SECRET_KEY";
        RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(getActivity(),
                appId, appKey, secretKey);
        socialService.getConfig().setSsoHandler(renrenSsoHandler);
        addQqHandlers();
        addWeixinHandler();
    }

    public Activity getActivity() {
        return activity;
    }

    private Resources getResources() {
        return activity.getResources();
    }

    /**
     * Hands out the same static service this class configures, so changes made through it affect
     * every later share made here.
     */
    public static UMSocialService getSocialService() {
        return socialService;
    }

    public void shareVideo(String path, String title, Bitmap image) {

        if (title == null) {
            title = "";
        }
        // A null title was turned into an empty string above, so the text never ends in "null";
        // e.g. title Trip gives 我制作了一个视频Trip.
        String content = "我制作了一个视频" + title;
        buildShareContents(path, title, image, content);
        socialService.openShare(activity, false);
    }

    public void shareVideoWithContent(String path, String title, String content, Bitmap image) {

        if (title == null) {
            title = "";
        }
        // The title is already non-null here, so an empty or null content falls back to it, e.g.
        // title Trip with content "" shares Trip as the text.
        if (content == null || content.isEmpty()) {
            content = title;
        }
        buildShareContents(path, title, image, content);
        socialService.openShare(activity, false);
    }

    public void sharePhoto(String path, String title, Bitmap image) {

        // Here title is passed on as given, even when null, and the text is a fixed sentence.
        String content = "我用美影美视创作了一张照片";
        buildShareContents(path, title, image, content);
        socialService.openShare(activity, false);
    }

    /**
     * Builds one content object per platform from the same inputs and sets each on the shared
     * service, replacing what an earlier share set for that platform. The path serves both as the
     * UMVideo source and as every target URL.
     */
    private void buildShareContents(String path, String title, Bitmap image, String content) {
        // 没有可用的图片时使用应用图标
        if (image == null || image.isRecycled()) {
            // A recycled bitmap can no longer be drawn, so it is replaced, like null, by the app
            // icon decoded from resources.
            image = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        }
        UMImage umImage = new UMImage(getActivity(), image);
        UMVideo video = new UMVideo(path);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        // 点击后跳转的链接,此处放上本次要分享的视频的地址
        weixinContent.setTargetUrl(path);
        weixinContent.setShareImage(umImage);
        socialService.setShareMedia(weixinContent);

        // circle of friends
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(title);
        circleMedia.setTitle(content);
        circleMedia.setTargetUrl(path);
        circleMedia.setShareImage(umImage);
        socialService.setShareMedia(circleMedia);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setTargetUrl(path);
        qzone.setTitle(title);
        qzone.setShareContent(content);
        video.setThumb(umImage);
        socialService.setShareMedia(qzone);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(content);
        qqShareContent.setTitle(title);
        qqShareContent.setTargetUrl(path);
        qqShareContent.setShareImage(umImage);
        socialService.setShareMedia(qqShareContent);

        TencentWbShareContent tencent = new TencentWbShareContent();
        // For TencentWbShareContent, SinaShareContent and RenrenShareContent the path is appended
        // to the text with no separator, e.g. 我制作了一个视频Trip and /sdcard/a.mp4 give
        // 我制作了一个视频Trip/sdcard/a.mp4.
        tencent.setShareContent(content + path);
        tencent.setTitle(title);
        tencent.setTargetUrl(path);
        tencent.setShareImage(umImage);
        socialService.setShareMedia(tencent);

        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent(content + path);
        sinaContent.setTitle(title);
        sinaContent.setTargetUrl(path);
        sinaContent.setShareImage(umImage);
        socialService.setShareMedia(sinaContent);

        RenrenShareContent renrenShareContent = new RenrenShareContent();
        renrenShareContent.setShareContent(content + path);
        renrenShareContent.setTitle(title);
        renrenShareContent.setTargetUrl(path);
        renrenShareContent.setShareImage(umImage);
        socialService.setShareMedia(renrenShareContent);
    }

    /**
     * Registers the WeChat and QQ handlers again even though initSsoHandlers already added them,
     * then stores this platform list on the shared static config. Because that config is shared,
     * the list also applies to any later openShare on this service.
     */
    private void shareToAllPlatforms() {
        addWeixinHandler();
        addQqHandlers();
        socialService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT,
                SHARE_MEDIA.DOUBAN, SHARE_MEDIA.RENREN, SHARE_MEDIA.EMAIL, SHARE_MEDIA.EVERNOTE,
                SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.GOOGLEPLUS, SHARE_MEDIA.INSTAGRAM,
                SHARE_MEDIA.LAIWANG, SHARE_MEDIA.LAIWANG_DYNAMIC, SHARE_MEDIA.LINKEDIN,
                SHARE_MEDIA.PINTEREST, SHARE_MEDIA.POCKET, SHARE_MEDIA.SMS, SHARE_MEDIA.TWITTER,
                SHARE_MEDIA.YIXIN, SHARE_MEDIA.YIXIN_CIRCLE, SHARE_MEDIA.YNOTE,
                SHARE_MEDIA.WHATSAPP, SHARE_MEDIA.LINE, SHARE_MEDIA.TUMBLR, SHARE_MEDIA.FLICKR,
                SHARE_MEDIA.KAKAO);
        socialService.openShare(getActivity(), false);
    }

    private void addSmsHandler() {
        // SMS and email need neither an Activity nor keys; addToSocialSDK takes no service
        // argument, so registration here does not go through socialService.
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
    }

    private void addEmailHandler() {
        EmailHandler emailHandler = new EmailHandler();
        emailHandler.addToSocialSDK();
    }

    private void addPocketHandler() {
        // add pocket
        UMPocketHandler pocketHandler = new UMPocketHandler(getActivity());
        pocketHandler.addToSocialSDK();
        // The fixed Pocket text is set on the shared service and replaces any PocketShareContent
        // set before.
        PocketShareContent shareContent = new PocketShareContent();
        shareContent.setShareContent("http://www.umeng.com/social");
        socialService.setShareMedia(shareContent);
    }

    private void addLinkedInHandler() {
        // Like Pocket, LinkedIn takes only the Activity, and its fixed text includes the link
        // inline.
        UMLinkedInHandler linkedInHandler = new UMLinkedInHandler(getActivity());
        linkedInHandler.addToSocialSDK();
        LinkedInShareContent linkedInShareContent = new LinkedInShareContent();
        linkedInShareContent
                .setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能-LinkedIn。http://www.umeng.com/social");
        socialService.setShareMedia(linkedInShareContent);
    }

    private void addYNoteHandler() {
        UMYNoteHandler yNoteHandler = new UMYNoteHandler(getActivity());
        yNoteHandler.addToSocialSDK();
        YNoteShareContent yNoteContent = new YNoteShareContent();
        yNoteContent.setShareContent("美影美视");
        yNoteContent.setTitle("友美影美视");
        // YNote and Evernote use R.drawable.log as the image, while the handlers from Pinterest
        // onward use shake_umeng_socialize_close.
        yNoteContent.setShareImage(new UMImage(getActivity(), R.drawable.log));
        socialService.setShareMedia(yNoteContent);
    }

    private void addEvernoteHandler() {
        UMEvernoteHandler evernoteHandler = new UMEvernoteHandler(getActivity());
        evernoteHandler.addToSocialSDK();
        // The text goes through the constructor, and the image goes through setShareMedia rather
        // than setShareImage.
        EvernoteShareContent shareContent = new EvernoteShareContent("美影美视");
        shareContent.setShareMedia(new UMImage(getActivity(), R.drawable.log));

        socialService.setShareMedia(shareContent);
    }

    private void addPinterestHandler() {
        // Unlike Pocket or LinkedIn, this handler needs an app id when it is built, and the text
        // is given to the content constructor.
        UMPinterestHandler pinterestHandler = new UMPinterestHandler(getActivity(), "YOUR_PINTEREST_APP_ID");
        pinterestHandler.addToSocialSDK();
        PinterestShareContent pinterestShareContent = new PinterestShareContent(
                "来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能-Pinterest。http://www.umeng.com/social");
        pinterestShareContent.setShareMedia(new UMImage(getActivity(),
                R.drawable.shake_umeng_socialize_close));

        socialService.setShareMedia(pinterestShareContent);
    }

    private void addLaiwangHandler() {
        UMLWHandler uMLWHandler = new UMLWHandler(getActivity(),
                "YOUR_LAIWANG_APP_ID", "YOUR_LAIWANG_APP_KEY");
        uMLWHandler.addToSocialSDK();
        // A second handler with the same id and key is flagged setToCircle(true), so the circle
        // variant is registered beside the plain one.
        UMLWHandler uMLWHandler2 = new UMLWHandler(getActivity(),
                "YOUR_LAIWANG_APP_ID", "YOUR_LAIWANG_APP_KEY");
        uMLWHandler2.setToCircle(true);
        uMLWHandler2.addToSocialSDK();
    }

    private void addWeixinHandler() {
        // 添加微信平台
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // Both handlers use the same appId and appSecret; the second differs only by
        // setToCircle(true). This method runs from initSsoHandlers and from shareToAllPlatforms,
        // and each run adds a fresh pair.
        UMWXHandler weixinHandler = new UMWXHandler(getActivity(), appId, appSecret);

        weixinHandler.addToSocialSDK();
        // 支持微信朋友圈
        UMWXHandler weixinCircleHandler = new UMWXHandler(getActivity(), appId, appSecret);
        weixinCircleHandler.setToCircle(true);
        weixinCircleHandler.addToSocialSDK();
    }

    private void addQqHandlers() {
        // 添加QQ平台

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // Only the QQ handler gets a default target URL here; buildShareContents later sets a
        // per-share target URL on each content object.
        qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
    }

    private void addYixinHandler() {
        // 添加易信平台

        UMYXHandler yxHandler = new UMYXHandler(getActivity(), "YOUR_YIXIN_APP_KEY");
        // The loading dialog is turned off only on the plain handler; the circle handler keeps its
        // default.
        yxHandler.enableLoadingDialog(false);
        yxHandler.setTargetUrl("http://www.umeng.com/social");
        yxHandler.addToSocialSDK();

        // 支持易信朋友圈
        UMYXHandler yXCircleHandler = new UMYXHandler(getActivity(), "YOUR_YIXIN_APP_KEY");
        yXCircleHandler.setToCircle(true);
        yXCircleHandler.addToSocialSDK();
    }

    private void addFacebookHandler() {
        UMImage localImage = new UMImage(getActivity(), R.drawable.shake_umeng_socialize_close);
        // PostType.FEED is chosen at construction; the Facebook content below carries a timestamp
        // from new Date() in its text.
        UMFacebookHandler fbHandler = new UMFacebookHandler(getActivity(), "YOUR_FACEBOOK_APP_ID",
                UMFacebookHandler.PostType.FEED);
        fbHandler.addToSocialSDK();
        FaceBookShareContent facebook = new FaceBookShareContent("facebook 分享组件");
        facebook.setShareImage(localImage);
        facebook.setShareContent("This is my facebook social share sdk." + new Date().toString());
        facebook.setTitle("Title - FB");
        facebook.setCaption("Caption - Fb");
        facebook.setDescription("独立拆分测试");
        facebook.setTargetUrl("http://www.umeng.com/social");
        socialService.setShareMedia(facebook);
        // Besides the Facebook-specific content, this sets a service-wide text and image on the
        // shared service.
        socialService.setShareContent("facebook share");
        socialService.setShareMedia(localImage);
    }

    private void addInstagramHandler() {
        UMInstagramHandler instagramHandler = new UMInstagramHandler(getActivity());
        instagramHandler.addToSocialSDK();
        UMImage localImage = new UMImage(getActivity(), R.drawable.shake_umeng_socialize_close);
        // Instagram content is built from the image alone, passed to the constructor.
        InstagramShareContent instagram = new InstagramShareContent(localImage);
        socialService.setShareMedia(instagram);
    }

    private void addWhatsAppHandler() {

        UMWhatsAppHandler whatsAppHandler = new UMWhatsAppHandler(getActivity());
        whatsAppHandler.addToSocialSDK();

        WhatsAppShareContent whatsAppShareContent = new WhatsAppShareContent();
        UMImage whatsAppLocalImage = new UMImage(getActivity(), R.drawable.shake_umeng_socialize_close);
        // Only an image is set on this content object, with no text.
        whatsAppShareContent.setShareImage(whatsAppLocalImage);
        socialService.setShareMedia(whatsAppShareContent);
    }

    private void addLineHandler() {

        UMLineHandler lineHandler = new UMLineHandler(getActivity());
        lineHandler.addToSocialSDK();

        LineShareContent lineShareContent = new LineShareContent();
        UMImage lineLocalImage = new UMImage(getActivity(), R.drawable.shake_umeng_socialize_close);
        // As with WhatsApp, only an image is set.
        lineShareContent.setShareImage(lineLocalImage);
        socialService.setShareMedia(lineShareContent);
    }

    private void addTumblrHandler() {

        UMTumblrHandler tumblrHandler = new UMTumblrHandler(getActivity());
        tumblrHandler.addToSocialSDK();

        TumblrShareContent tumblrShareContent = new TumblrShareContent();
        // Tumblr content gets a title, a text and an image.
        tumblrShareContent.setTitle("title");
        tumblrShareContent.setShareContent("share test");

        UMImage mUMImgBitmap = new UMImage(getActivity(), R.drawable.shake_umeng_socialize_close);
        tumblrShareContent.setShareImage(mUMImgBitmap);
        socialService.setShareMedia(tumblrShareContent);
    }

    private void addKakaoHandler() {
        UMKakaoHandler kakaoHandler = new UMKakaoHandler(getActivity());
        kakaoHandler.addToSocialSDK();
        KakaoShareContent kakaoShareContent = new KakaoShareContent();
        // Kakao content carries only the shared close-icon image.
        kakaoShareContent.setShareImage(new UMImage(getActivity(),
                R.drawable.shake_umeng_socialize_close));
        socialService.setShareMedia(kakaoShareContent);

    }

    private void addFlickrHandler() {
        UMFlickrHandler flickrHandler = new UMFlickrHandler(getActivity());
        flickrHandler.addToSocialSDK();
        FlickrShareContent flickrShareContent = new FlickrShareContent();
        // Flickr content likewise carries only an image.
        flickrShareContent.setShareImage(new UMImage(getActivity(),
                R.drawable.shake_umeng_socialize_close));
        socialService.setShareMedia(flickrShareContent);
    }

}
