package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.jr.module_share.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class ShareHelper {
    /**
     * Last Activity passed in; written just before each SDK call, but not when an install check
     * returns early.
     */
    private static Activity activity;
    /**
     * Auth callback that only logs: the result map on completion and the throwable on error. Start
     * and cancel do nothing. Nothing in this class passes it; authorize and fetchUserInfo use the
     * listener they are given.
     */
    public static UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("data", data.toString());

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e("data", t.toString());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Attached to every share request built here; it only logs the platform on success and the
     * message on error.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A null throwable is skipped, so nothing is logged for it.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Shares a web card with the bitmap thumbnail. url must be non-null, or contains throws.
     */
    public static void shareWebPage(Activity activity, String msgTitle, String msgText, String url, Bitmap thumbnail, SHARE_MEDIA mEdia) {
        String succUrl = url;
        if (!url.contains("http")) {
            succUrl = "https://" + url;
        }
        ShareHelper.activity = activity;
        // The card holds the final URL, title, description and the bitmap as its thumbnail.
        UMWeb web = new UMWeb(succUrl, msgTitle, msgText, new UMImage(activity, thumbnail));
        ShareAction shareAction = new ShareAction(activity);
        // The description also goes as plain text; the result reaches shareListener.
        shareAction
                .withText(msgText)
                .setPlatform(mEdia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }


    /**
     * Same as shareWebPage, but the thumbnail is the module's bundled icon_share drawable, so no
     * bitmap is needed; url must still be non-null.
     */
    public static void shareWebPageWithIcon(Activity activity, String msgTitle, String msgText, String url, SHARE_MEDIA shareMEdia) {
        String succUrl = url;
        if (!url.contains("http")) {
            succUrl = "https://" + url;
        }
        ShareHelper.activity = activity;
        UMWeb web = new UMWeb(succUrl, msgTitle, msgText, new UMImage(activity, R.drawable.icon_share));
        ShareAction shareAction = new ShareAction(activity);
        shareAction
                .withText(msgText)
                .setPlatform(shareMEdia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Web card whose thumbnail is loaded from imgUrl. For QQ/QZONE without the QQ package, or
     * WEIXIN/WEIXIN_CIRCLE without the Weixin package, it shows a toast and returns, so
     * shareListener is never called.
     */
    public static void shareWebPageWithUrlImage(Activity activity, String msgTitle, String msgText, String url, String imgUrl, SHARE_MEDIA mEdia) {
        //判断分享对象 检查本地app是否安装或者是否支持
        if(mEdia== SHARE_MEDIA.QQ||mEdia==SHARE_MEDIA.QZONE){
            // Any other platform passes both checks and shares directly.
            if(!AuditChecker.isAppInstalled(activity,"com.tencent.mobileqq")){
                Toast.makeText(activity,"检查到您手机没有安装QQ，请安装后使用该功能",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(mEdia==SHARE_MEDIA.WEIXIN||mEdia==SHARE_MEDIA.WEIXIN_CIRCLE){
            if(!AuditChecker.isAppInstalled(activity,"com.tencent.mm")){
                Toast.makeText(activity,"检查到您手机没有安装微信，请安装后使用该功能",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String succUrl = url;
        if (!url.contains("http")) {
            succUrl = "https://" + url;
        }
        ShareHelper.activity = activity;
        UMWeb web = new UMWeb(succUrl, msgTitle, msgText, new UMImage(activity, imgUrl));
        ShareAction shareAction = new ShareAction(activity);
        shareAction
                .withText(msgText)
                .setPlatform(mEdia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }


    /**
     * Shares a bitmap as an image rather than a web card; content is sent as text.
     */
    public static void shareImage(Activity activity, String content, Bitmap bitmap,  SHARE_MEDIA mEdia) {
        ShareHelper.activity = activity;
        UMImage umImage =new UMImage(activity,bitmap);
        // The same bitmap is wrapped a second time to serve as its own thumbnail.
        umImage.setThumb(new UMImage(activity,bitmap));
        new ShareAction(activity).setPlatform(mEdia)
                .withText(content)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share();
    }

    /**
     * imagePath is handed to UMImage as a string; unlike the web-card methods, no install check or
     * https prefix is applied.
     */
    public static void shareImageFromUrl(Activity activity, String content, String imagePath, SHARE_MEDIA mEdia) {
        ShareHelper.activity = activity;
        new ShareAction(activity).setPlatform(mEdia)
                .withText(content)
                .withMedia(new UMImage(activity, imagePath))
                .setCallback(shareListener)
                .share();
    }


    /**
     * Starts OAuth verification with the caller's listener; unlike fetchUserInfo, it does no
     * install check first.
     */
    public static void authorize(Activity activity, SHARE_MEDIA mEdia, UMAuthListener listener) {
        ShareHelper.activity = activity;
        UMShareAPI umShareAPI =  UMShareAPI.get(activity);
        umShareAPI.doOauthVerify(activity, mEdia, listener);
    }

    /**
     * Gets the user's profile for the platform, after the same QQ and Weixin install checks as
     * shareWebPageWithUrlImage; when a check fails, the listener is never called.
     */
    public static void fetchUserInfo(Activity activity, SHARE_MEDIA mEdia, UMAuthListener listener) {
        //判断分享对象 检查本地是否安装app
        if(mEdia== SHARE_MEDIA.QQ||mEdia==SHARE_MEDIA.QZONE){
            if(!AuditChecker.isAppInstalled(activity,"com.tencent.mobileqq")){
                Toast.makeText(activity,"检查到您手机没有安装QQ，请安装后使用该功能",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(mEdia==SHARE_MEDIA.WEIXIN||mEdia==SHARE_MEDIA.WEIXIN_CIRCLE){
            if(!AuditChecker.isAppInstalled(activity,"com.tencent.mm")){
                Toast.makeText(activity,"检查到您手机没有安装微信，请安装后使用该功能",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        ShareHelper.activity = activity;
        // The config is built and set before getPlatformInfo, so this request requires
        // authorization before user info is returned.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI umShareAPI =  UMShareAPI.get(activity);
        umShareAPI.setShareConfig(config);
        // The activity comes from the static field set just above, which is the same activity
        // passed to this call.
        umShareAPI.getPlatformInfo(ShareHelper.activity, mEdia, listener);
    }
}
