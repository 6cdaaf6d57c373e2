/*
 * Holds shared timeout values, HTTP header names and values, charset names and the string codes
 * that tag ad request, display, click, video, download and splash events. It has no methods and no
 * state, so callers read these fields directly. The event codes are plain strings, so a code means
 * only what the place that sends it makes it mean, and two fields here carry the same code.
 */
package com.vivo.adsdk.common.net;

public class AdEventConstants {
    /**
     * The value is 20000. The report pair below is 10000 each, which is half of this connect value
     * and a sixth of the default read value.
     */
    public static final int DEFAULT_CONNECT_TIME_OUT = 20 * 1000;
    public static final int DEFAULT_READ_TIME_OUT = 60 * 1000;
    public static final int REPORT_CONNECT_TIME_OUT = 10 * 1000;
    public static final int REPORT_READ_TIME_OUT = 10 * 1000;
    /**
     * The value is 1f, and multiplying any delay by it leaves the delay unchanged.
     */
    public static final float DEFAULT_BACKOFF_MULT = 1f;
    /**
     * UTF8_CHARSET and PROTOCOL_CHARSET hold the same lowercase name, and Java charset lookup
     * ignores case.
     */
    public static final String UTF8_CHARSET = "utf-8";

    public static final String PROTOCOL_CHARSET = "utf-8";

    public static final String ACCEPT_ENCODING = "Accept-Encoding";
    public static final String COOKIE = "Cookie";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CHARSET = "charset";
    /**
     * This Accept-Encoding value offers both gzip and deflate. A response whose Content-Encoding
     * equals GZIP_FORMAT is the gzip case.
     */
    public static final String DATA_FORMAT = "gzip, deflate";
    public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
    public static final String GZIP_FORMAT = "gzip";
    public static final String DOWNLOAD_URL = "downloadUrl";

    public static final String WEB_URL = "webUrl";
    /**
     * This is an int, unlike the string results below, where RESULT_SUCCESS is "1" and
     * RESULT_ERROR is "0".
     */
    public static final int REASON_SUCCESS_OR_DEFAULT = -1;
    public static final String RESULT_SUCCESS = "1";
    public static final String RESULT_ERROR = "0";

    /**
     * It has the same code, "112", as REALTIME_SPLASH_DIS below, so the code alone does not tell
     * the two apart.
     */
    public static final String AD_MD_REQUEST_FAILED_EVENT = "112";
    public static final String AD_CLOSED_EVENT = "115";

    public static final String AD_REQUEST_EVENT = "213";
    public static final String AD_RESULT_EVENT = "214";

    public static final String SPLASH_MOVIE_START = "117";
    public static final String SPLASH_MOVIE_END = "118";
    public static final String MOVIE_PROGRESS = "119";
    public static final String SKIP_MARK = "111";

    /**
     * The PST_ codes are zero-padded three-digit strings from "001" to "014". Compare them as
     * strings, because parsing them to int drops the leading zeros.
     */
    public static final String PST_REQUEST = "001";
    public static final String PST_RESPONSE = "002";
    public static final String PST_AD_EXPOSE = "003";
    public static final String PST_AD_CLICK = "004";
    public static final String PST_AD_DISLIKE = "005";
    public static final String PST_DOWNLOAD_START = "006";
    public static final String PST_DOWNLOAD_RESULT = "007";
    public static final String PST_DOWNLOAD_PAUSE = "008";
    public static final String PST_INSTALL = "009";
    public static final String PST_VIDEO_LOADED = "010";
    public static final String PST_VIDEO_PLAY = "011";
    public static final String PST_VIDEO_PAUSE = "012";
    public static final String PST_VIDEO_FINISH = "013";
    public static final String PST_VIDEO_BREAK = "014";

    public static final String CUSTOM_H5_EXPOSURE_EVENT = "230";
    public static final String CUSTOM_H5_CLICK_EVENT = "231";
    public static final String CFROM_START_DOWNLOAD = "232";
    public static final String LANDING_PAGE_LOAD_RESULT = "233";
    public static final String JUMP_INTERACTION = "234";
    public static final String LOCKSCREEN_AD_LOAD = "235";
    public static final String LOCKSCREEN_AD_GET = "236";
    public static final String LOCKSCREEN_AD_SHOW = "237";

    public static final String DISLIKE = "";
    public static final String EXPOSURE = "211";
    public static final String CLICK = "212";
    public static final String DEEPLINK = "215";
    public static final String QUICKLINK = "216";
    public static final String OUTSIDE_OF_BUTTON_CLICK = "217";

    public static final String REALTIME_SPLASH_DIS = "112";

    public static final String SPLASH_AD_SHOW = "218";
    public static final String SPLASH_AD_PRE_REQ = "219";
    public static final String HOT_SPLASH_AD_SHOW = "220";
    public static final String SPLASH_MATERIAL_DOWNLOAD = "221";
    public static final String SPLASH_MATERIAL_DELETE = "222";
    /**
     * The value is 30000, written on the same times-1000 pattern as the timeouts.
     */
    public static final int DELAY_REQUEST_SPLASHAD_TIME = 30 * 1000;

    /**
     * This one is a result code. The field of the same name in ViVoADRequestUrl is a report URL,
     * so code using both must qualify the name.
     */
    public static final String CIPHER_FAIL = "50000";
    public static final int CONS_8192 = 8192;
    public static final int CONS_1024 = 1024;
    public static final String MATERIAL_DOWNLOAD_FAILED = "113";

    public static final String SPLASH_AD_FINISH = "100";
}
