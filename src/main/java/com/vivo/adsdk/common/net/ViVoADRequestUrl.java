/*
 * Defines the endpoint URLs the SDK calls: request URLs under SERVER_DOMAIN and report URLs under
 * REPORT_DOMAIN. When the class is first loaded, Java runs the static block and the static field
 * initializers in source order. The test server from VivoADSdkConfig must therefore already be set
 * at that point for the request URLs to use it. Report URLs never follow the test server.
 */
package com.vivo.adsdk.common.net;

import android.text.TextUtils;

import com.vivo.adsdk.common.util.VivoADSdkConfig;

import text2.ConcatUtils;

public class ViVoADRequestUrl {

    /**
     * This field can be reassigned, but assigning it after the class loads does not change the
     * QUERY_ URLs. Those were built once, from its value at load time.
     */
    public static String SERVER_DOMAIN = "https://adreq.adservice.example";
    static {
        if (!TextUtils.isEmpty(VivoADSdkConfig.getInstance().getTestServer())) {
            SERVER_DOMAIN = VivoADSdkConfig.getInstance().getTestServer();
        }
    }

    /**
     * This is a compile-time constant, so each REPORT_DOMAIN + path below is also a constant that
     * the compiler copies into the classes that use it. Changing one means rebuilding those
     * classes.
     */
    public static final String REPORT_DOMAIN = "https://adlog.adservice.example";
    /*信息流*/
    public static String QUERY_INFO_STREAM_AD_URL = ConcatUtils.appendTwoStrings(new StringBuilder(), SERVER_DOMAIN, "/sdk/feeds/req");
    /*启屏*/
    public static String QUERY_SPLASH_AD_URL = ConcatUtils.appendTwoStrings(new StringBuilder(), SERVER_DOMAIN, "/sdk/screen/reqv2");
    /*启屏*/
    public static String QUERY_SPLASH_PRE_REQ_AD_URL = ConcatUtils.appendTwoStrings(new StringBuilder(), SERVER_DOMAIN, "/sdk/preReq");
    /*横幅*/
    public static String QUERY_BANNER_AD_URL = ConcatUtils.appendTwoStrings(new StringBuilder(), SERVER_DOMAIN, "/sdk/banner/req");
    /*锁屏*/
    public static String QUERY_LOCKSCREEN_AD_URL = ConcatUtils.appendTwoStrings(new StringBuilder(), SERVER_DOMAIN, "/sdk/lockscreen/req");

    /*config*/
    public static String QUERY_CONFIG_URL = ConcatUtils.appendTwoStrings(new StringBuilder(), SERVER_DOMAIN, "/sdk/config/req");

    /*白名单*/
    public static String QUERY_WHITELIST_URL = ConcatUtils.appendTwoStrings(new StringBuilder(), SERVER_DOMAIN, "/sdk/webviewCtrl");

    /*下载拦截*/
    public static String QUERY_DOWNLOAD_URL = ConcatUtils.appendTwoStrings(new StringBuilder(), SERVER_DOMAIN, "/sdk/downloadInterceptor");

    /*********************************************
     *         下面是上报相关URL 分割线          *
     *********************************************/
    /*上报*/
    public static final String REPORT_EXPOSURE = REPORT_DOMAIN + "/show";
    public static final String REPORT_CLICK = REPORT_DOMAIN + "/click";
    public static final String REPORT_DEEPLINK = REPORT_DOMAIN + "/upDeeplink";
    /**
     * REPORT_PROGRESS and REPORT_SPLASH_MOVIE_AD share the "/videoplay" path, so both reach the
     * same endpoint.
     */
    public static final String REPORT_PROGRESS = REPORT_DOMAIN + "/videoplay";
    public static final String REPORT_START_DL_URL = REPORT_DOMAIN + "/startDownload";
    public static final String REPORT_SPLASH_MOVIE_AD = REPORT_DOMAIN + "/videoplay";
    public static final String REPORT_REALTIME_SHOW = REPORT_DOMAIN + "/ggjzmd";
    /*登陆页信息*/
    public static final String REPORT_MATERIAL = REPORT_DOMAIN + "/material";
    public static final String REPORT_AD_SKIP = REPORT_DOMAIN + "/ggtganmd";
    public static final String REPORT_OUTSIDE_OF_BUTTON_CLICK = REPORT_DOMAIN + "/nonbuttonclick";
    public static final String SPLASH_AD_SHOW = REPORT_DOMAIN + "/splashAdShow";
    public static final String SPLASH_AD_PRE_REQ = REPORT_DOMAIN + "/splashAdPreReq";
    public static final String HOT_SPLASH_AD_SHOW = REPORT_DOMAIN + "/hotSplashAdShow";
    public static final String MATERIAL_DOWNLOAD = REPORT_DOMAIN + "/materialDownload";
    public static final String MATERIAL_DELETE = REPORT_DOMAIN + "/materialDelete";
    /**
     * This is a URL, unlike the event code AdEventConstants.CIPHER_FAIL.
     */
    public static final String CIPHER_FAIL = REPORT_DOMAIN + "/cipherFail";
    public static final String REPORT_JUMP_INTERACTION = REPORT_DOMAIN + "/jumpInteraction";
    /*WebView内上报链接*/
    public static final String REPORT_H5_OPEN = REPORT_DOMAIN + "/h5_open";
    public static final String REPORT_H5_QUERY_PACKAGE_STATUS = REPORT_DOMAIN + "/h5_queryPackageStatus";
    public static final String REPORT_H5_DOWNLOAD_APP = REPORT_DOMAIN + "/h5_downloadApp";
    public static final String REPORT_H5_STREAM_DOWNLOAD_APP = REPORT_DOMAIN + "/h5_streamDownloadApp";
    public static final String REPORT_H5_LOCK_INTECEPT = REPORT_DOMAIN + "/h5_lock_intecept";
    public static final String REPORT_H5_SELF_DOWNLOAD = REPORT_DOMAIN + "/h5_SelfDownload";
    /*落地页入口点击上报*/
    public static final String REPORT_LANDING_TOP_VIDEO_START = REPORT_DOMAIN + "/landingTopVideoStart";
    public static final String REPORT_LANDING_TOP_VIDEO_PROGRESS = REPORT_DOMAIN + "/landingTopVideoProgress";
    public static final String REPORT_LANDING_TOP_VIDEO_PLAY_ACTION = REPORT_DOMAIN + "/landingTopVideoPlayAction";
    public static final String REPORT_LANDING_TOP_VIDEO_ERROR = REPORT_DOMAIN + "/landingTopVideoError";
    public static final String REPORT_LANDING_TOP_VIDEO_PKGDOWNLOAD = REPORT_DOMAIN + "/landingTopVideoPkgDownload";

    public static final String LOCKSCREEN_AD_GET = REPORT_DOMAIN + "/lockscreenAdGet";
    public static final String LOCKSCREEN_AD_LOAD = REPORT_DOMAIN + "/lockscreenAdLoad";
    public static final String LOCKSCREEN_AD_SHOW = REPORT_DOMAIN + "/lockscreenAdShow";

    public static final String REPORT_SPLASH_INFO_REQ = REPORT_DOMAIN + "/splashInfoReq";;
}
