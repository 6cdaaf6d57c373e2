package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;

import android.content.Context;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class ThemeUriUtils {

    private final String TAG = "ThemeUriUtils";
    private final boolean DEBUG = true;

    private Context mContext = null;
    private String mModel = "";
    private String mPromodel = "";
    private long mElapsedtime = 1234567;
    private String mImei = "";
    private int mScreenWidth = 1080;
    private int mScreenHeight = 1920;
    private String mRomVer = "3.0";
    private String mSysVer = "";
    private String mAppVer = "";
    
    public static final String KEY_URI_FORDEV = "vivo.theme.dev";

    public static final String MODEL = "model=";
    public static final String PRO_MODEL = "&promodel=";
    public static final String IMEI = "&imei=";
    public static final String APPVERSION = "&appversion=";
    public static final String THEMETYPE = "&themetype=";
    public static final String ELAPSEDTIME = "&elapsedtime=";
    public static final String WIDTH = "&width=";
    public static final String HEIGHT = "&height=";
    public static final String ROMVER = "&romVer=";
    public static final String SYSVER = "&sysVer=";
    public static final String APPVER = "&appVer=";
    public static final String SETID = "&setId=";
    public static final String ISBANNER = "&isBanner=";
    public static final String INDEX = "&index=";
    public static final String RESID = "&resId=";
    public static final String CATEGORY = "&category=";
    public static final String ID = "&id=";
    public static final String CFROM = "&cfrom=";
    public static final String VIEWID = "&viewid=";
    public static final String RELATED = "&related=";
    public static final String SOURCEID = "&sourceId=";
    public static final String POS = "&pos=";
    public static final String PACKAGEID = "&packageId=";
    public static final String BANNERID = "&bannerId=";
    
    //layout base url
    public static String LAYOUT_URI = "http://theme.vendor.example/v3/layout/layout?id=";
    public static String LAYOUT_RECOMMEND_URI = "http://theme.vendor.example/v3/recommend/topic?";
    public static String LAYOUT_THEME_URI = "http://theme.vendor.example/v3/layout/theme?";
    public static String LAYOUT_LIVE_WALLPAPER_URI = "http://theme.vendor.example/v3/layout/wallpaper?";
    public static String LAYOUT_FONT_URI = "http://theme.vendor.example/v3/layout/font?";
    public static String LAYOUT_LAUNCHER_URI = "http://theme.vendor.example/v3/layout/launcher?";
    public static String LAYOUT_LOCKSCREEN_URI = "http://theme.vendor.example/v3/layout/lockscreen?";
    
    //resource base url
    public static String RESOURCE_LIST_URI = "http://theme.vendor.example/v3/resource/list?";
    public static String DETAILS_URI = "http://theme.vendor.example/v3/resource/details?";
    public static String DETAILS_OFFLINE_URI = "http://theme.vendor.example/v3/resource/detailsByRes?";
    public static String DETAILS_RELATE_URI = "http://theme.vendor.example/v3/recommend/relate?";
    
    //	the base url for comment
    public static String COMMENT_LIST_URI = "http://theme.vendor.example/v3/comment/list?";
    public static String COMMIT_COMMENT_URI = "http://theme.vendor.example/v3/comment/submit?";
    public static String COMMENT_USER_CHECK_URL = "http://theme.vendor.example/v3/comment/check?";

    // the base url for search
    public static String HOTWORD_LIST_URI = "http://theme.vendor.example/v3/search/hotword?";
    public static String SEARCH_LIST_URI = "http://theme.vendor.example/v3/search/go?";
    
    //resource update
    public static String RESUPDATE_URL = "http://theme.vendor.example/v3/upgrade/upgrade?";

    public static String UPGRADE_URL = "http://comm.vendor.example/upapk/apk/query";
   
    public static final String DEF_RING_PER_COUNT = "12";
    //datagather
    public static String DATAGATHER_URL = "http://theme.vendor.example/datagather/userdlreport?";
    public static String TAB_CLICK_URL = "http://theme.vendor.example/datagather/pagecl?";
    public static String TRYUSE_URL = "http://theme.vendor.example/datagather/trypurchase?";
    public static String ACCOUNT_LOGIN_URL = "http://theme.vendor.example/datagather/user?";
    /*------------------------about ring------------------------*/
    public static final String RING_TYPE = "&type=";
    public static final String RING_RESID = "&pno=";
    public static final String RING_SEARCH_KEY = "&w=";
    public static final String RING_PHONE_NUM = "&p=";
    public static final String RING_ID = "&no=";
    public static final String RING_TASK = "&task=";
    public static final String RING_RAND_CODE = "&r=";
    public static final String RING_NAME = "&name=";
    public static final String RING_URL = "&url=";
    public static final String RING_PER_COUNT = "&ps=";
    public static final String RING_INDEX = "&pi=";
    public static final String RING_USER_TOKEN = "&t=";

    private static ThemeUriUtils mInstance = null;

    public ThemeUriUtils(Context context) {
        mContext = context;
        initBaseUrls();
        initVariable();
    }

    // The instance for the application context.
    public static ThemeUriUtils getInstance() {
        return getInstance(ThemeApp.getInstance());
    }

    /** 3D (depth) wallpapers need the device's depth support. */
    public static boolean isSupport3DWallpaper() {
        return com.evmerel.theme.themeEditer.utils.CenterRectHelper.INSTANCE.isMachineSupportDeep();
    }

    public static ThemeUriUtils getInstance(Context context) {
        if(null == mInstance) {
            mInstance = new ThemeUriUtils(context.getApplicationContext());
        }
        return mInstance;
    }

    private void initVariable() {

        mModel = ThemeUtils.getModel(mContext);
        mPromodel = ThemeUtils.getInnerModel();

        mElapsedtime = SystemClock.elapsedRealtime();
        mAppVer = ThemeUtils.getAppVersion(mContext);

        mSysVer = SystemProperties.get("ro.build.version.bbk");

        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        if (mScreenHeight == 854) {
            mScreenHeight = 800;
        }

        TelephonyManager tel = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mImei = tel.getDeviceId();
    }

    private void initBaseUrls() {

        String dev = SystemProperties.get(KEY_URI_FORDEV, "");
        // for testing
        if ("yes".equals(dev)) {
            LAYOUT_URI = "http://192.168.2.233:2800/v3/layout/layout?id=";
            LAYOUT_RECOMMEND_URI = "http://192.168.2.233:2800/v3/recommend/topic?";
            LAYOUT_THEME_URI = "http://192.168.2.233:2800/v3/layout/theme?";
            LAYOUT_LIVE_WALLPAPER_URI = "http://192.168.2.233:2800/v3/layout/wallpaper?";
            LAYOUT_FONT_URI = "http://192.168.2.233:2800/v3/layout/font?";
            LAYOUT_LAUNCHER_URI = "http://192.168.2.233:2800/v3/layout/launcher?";
            LAYOUT_LOCKSCREEN_URI = "http://192.168.2.233:2800/v3/layout/lockscreen?";
            RESOURCE_LIST_URI = "http://192.168.2.233:2800/v3/resource/list?";
            DETAILS_URI = "http://192.168.2.233:2800/v3/resource/details?";
            DETAILS_OFFLINE_URI = "http://192.168.2.233:2800/v3/resource/detailsByRes?";
            DETAILS_RELATE_URI = "http://192.168.2.233:2800/v3/recommend/relate?";
            COMMENT_LIST_URI = "http://192.168.2.233:2800/v3/comment/list?";
            COMMIT_COMMENT_URI = "http://192.168.2.233:2800/v3/comment/submit?";
            HOTWORD_LIST_URI = "http://192.168.2.233:2800/v3/search/hotword?";
            SEARCH_LIST_URI = "http://192.168.2.233:2800/v3/search/go?";
            RESUPDATE_URL = "http://192.168.2.233:2800/v3/upgrade/upgrade?";
            COMMENT_USER_CHECK_URL = "http://192.168.2.233:2800/v3/comment/check?";
        } else {
        	
        	//	online release
            LAYOUT_URI = "http://theme.vendor.example/v3/layout/layout?id=";
            LAYOUT_RECOMMEND_URI = "http://theme.vendor.example/v3/recommend/topic?";
            LAYOUT_THEME_URI = "http://theme.vendor.example/v3/layout/theme?";
            LAYOUT_LIVE_WALLPAPER_URI = "http://theme.vendor.example/v3/layout/wallpaper?";
            LAYOUT_FONT_URI = "http://theme.vendor.example/v3/layout/font?";
            LAYOUT_LAUNCHER_URI = "http://theme.vendor.example/v3/layout/launcher?";
            LAYOUT_LOCKSCREEN_URI = "http://theme.vendor.example/v3/layout/lockscreen?";
            RESOURCE_LIST_URI = "http://theme.vendor.example/v3/resource/list?";
            DETAILS_URI = "http://theme.vendor.example/v3/resource/details?";
            DETAILS_OFFLINE_URI = "http://theme.vendor.example/v3/resource/detailsByRes?";
            DETAILS_RELATE_URI = "http://theme.vendor.example/v3/recommend/relate?";
            COMMENT_LIST_URI = "http://theme.vendor.example/v3/comment/list?";
            COMMIT_COMMENT_URI = "http://theme.vendor.example/v3/comment/submit?";
            HOTWORD_LIST_URI = "http://theme.vendor.example/v3/search/hotword?";
            SEARCH_LIST_URI = "http://theme.vendor.example/v3/search/go?";
            RESUPDATE_URL = "http://theme.vendor.example/v3/upgrade/upgrade?";
            UPGRADE_URL = "http://comm.vendor.example/upapk/apk/query";
            COMMENT_USER_CHECK_URL = "http://theme.vendor.example/v3/comment/check?";
        }
    }


    public String getLayoutUriWithId(String id, int cfrom, int type) {
        String uri = LAYOUT_URI;
        uri += id;
        uri += "&";
        uri += baseField(mContext, type);
        uri += CFROM + cfrom;
        uri += VIEWID + "-100";
        return uri;
    }
    
    public String getLayoutUri(int type) {

        int cfrom = -100;

        switch (type) {
        case 1:
            cfrom = 200;
            break;
        case 2:
            cfrom = 320;
            break;
        case 3:
            cfrom = 200;
            break;
        case 4:
            cfrom = 500;
            break;
        case 5:
            cfrom = 400;
            break;
        case 8:
            cfrom = 100;
            break;
        default:
            break;
        }

        String uri = getLayoutUri(type, cfrom);
        return uri;
    }

    public String getLayoutUri(int type, int cfrom) {
        String uri = LAYOUT_THEME_URI;
        switch (type) {
        case 1:
            uri = LAYOUT_THEME_URI;
            break;
        case 2:
            uri = LAYOUT_LIVE_WALLPAPER_URI;
            break;
        case 3:
            uri = LAYOUT_LAUNCHER_URI;
            break;
        case 4:
            uri = LAYOUT_FONT_URI;
            break;
        case 5:
            uri = LAYOUT_LOCKSCREEN_URI;
            break;
        case 8:
            uri = LAYOUT_RECOMMEND_URI;
            break;
        default:
            break;
        }

        uri += baseField(mContext, type);
        uri += CFROM + cfrom;
        uri += VIEWID + "-100";
        return uri;
    }

    public String getTopResourceListUri(String setId, int type) {
        String uri = RESOURCE_LIST_URI;
        uri += baseField(mContext, type);
        uri += SETID + setId;
        uri += ISBANNER + 1;
        uri += INDEX;
        return uri;
    }

    public String getResourceListUri(String setId, int type) {
        String uri = RESOURCE_LIST_URI;
        uri += baseField(mContext, type);
        uri += SETID + setId;
        uri += ISBANNER + 0;
        uri += INDEX;
        return uri;
    }
    
    public String getDetailsOfflineUri(String id, int category, int from, int pos, String keyword) {
        String uri = DETAILS_OFFLINE_URI;
        uri += MODEL + mModel;
        uri += ELAPSEDTIME + mElapsedtime;
        uri += IMEI + mImei;
        uri += RESID + id;
        uri += CATEGORY + category;    
        uri += WIDTH + mScreenWidth;
        uri += HEIGHT + mScreenHeight;
        uri += CFROM + from;
        uri += BANNERID + "-100";
        uri += POS + pos;
        if (!uri.contains("keyword=") && keyword != null && !keyword.equals("")) {
                uri += "&keyword=" + keyword;
        }
        return uri;
    }

    public String getDetailsRelateUri(String id, int category) {
    	return getDetailsRelateUri(id, category, "");
    }
    
    public String getDetailsRelateUri(String id, int category, String keyword) {
        String uri = DETAILS_RELATE_URI;
        uri += MODEL + mModel;
        uri += ELAPSEDTIME + mElapsedtime;
        uri += IMEI + mImei;
        uri += ID + id;
        uri += CATEGORY + category;
        uri += WIDTH + mScreenWidth;
        uri += HEIGHT + mScreenHeight;
        uri += ROMVER + mRomVer;
        uri += SYSVER + mSysVer;
        uri += APPVER + mAppVer;
        if (!uri.contains("keyword=") && keyword != null && !keyword.equals("")) {
                uri += "&keyword=" + keyword;
        }
        return uri;
    }
    
    public String getDetailsUri(String id, int themeType, String setId, int from, int pos, int related, String sourceId, String bannerId) {  	
    	return getDetailsUri(id, themeType, setId, from, pos, related, sourceId, "", bannerId);
    }

    public String getDetailsUri(String id, int themeType, String setId, int from, int pos, int related, String sourceId, String keyword, String bannerId) {
        String uri = DETAILS_URI;
        uri += baseField(mContext, themeType);
        uri += PACKAGEID + id;
        uri += CFROM + from;
        if (pos != -1) {
        	uri += POS + pos;
        }
        uri += VIEWID + (!TextUtils.isEmpty(setId) ? setId : "-100");
        uri += RELATED + related;
        if (related == 1) {
            uri += SOURCEID + sourceId;
        }
        if (!uri.contains("keyword=") && keyword != null && !keyword.equals("")) {
        		uri += "&keyword=" + keyword;
        }
        uri += BANNERID + (!TextUtils.isEmpty(bannerId) ? bannerId : "-100");
        return uri;
    }

    public String getDetailsRelateUri(String id, int themeType, String setId, int from, int pos, String sourceId) {
        String uri = DETAILS_RELATE_URI;
        uri += baseField(mContext, themeType);
        uri += ID + id;
        uri += CATEGORY + themeType;
        uri += VIEWID + (!TextUtils.isEmpty(setId) ? setId : "-100");
        uri += CFROM + from;
        uri += POS + pos;
        uri += RELATED + 1;
        uri += SOURCEID + sourceId;
        uri += BANNERID + "-100";
        return uri;
    }

    /**
     * Get comment URL
     * @param resId comment resId
     * @param startIndex comment start index
     * @return The comment URL
     */
    public String getCommentListUri(String resId, int startIndex) {
        String uri = COMMENT_LIST_URI;
        uri += baseField(mContext, -1);
        uri += RESID + resId;
        uri += INDEX + startIndex;
        return uri;
    }

    /**
     * Get commit comment URL
     * @return The Commit comment URL
     */
    public String getCommitCommentUri(int themeType) {
        String uri = COMMIT_COMMENT_URI;
        uri += baseField(mContext, themeType);
        return uri;
    }

    /**
     * Get account check URL
     * @return The account check URL
     */
    public String getCommentCheckUserUri(int themeType) {
        String uri = COMMENT_USER_CHECK_URL;
        uri += baseField(mContext, themeType);
        return uri;
    }

    /**
     * Get search hot words
     * @param themeType theme type
     * @return The search hot words URL
     */
    public String getSearchHotWordsUri(int themeType, String setId) {
        String uri = HOTWORD_LIST_URI;
        uri += baseField(mContext, themeType);
        uri += SETID + (!TextUtils.isEmpty(setId) ? setId : "-100");
        uri += CATEGORY + themeType;
        return uri;
    }

    public String getSearchResListUri(int themeType, String setId, String keyWord, int index, int cfrom) {
        String uri = SEARCH_LIST_URI;
        uri += baseField(mContext, themeType);
        uri += INDEX + index;
        uri += SETID + (!TextUtils.isEmpty(setId) ? setId : "-100");
        uri += CATEGORY + themeType;
        uri += "&k=" + keyWord;
        uri += CFROM + cfrom;
        return uri;
    }

    public String getResourceUpdateUri(int themeType) {
        String uri = RESUPDATE_URL;
        uri += baseField(mContext, themeType);
        uri += "&pver=0";
        uri += CATEGORY + themeType;
        uri += THEMETYPE + themeType;
        uri += APPVERSION + mAppVer;
        uri += "&resIds=";
        return uri;
    }

    public String getUpgradeURL() {
        return UPGRADE_URL;
    }


    public String getTopEntryUrl(String url) {
        if(!url.contains(APPVERSION)) {
            url += APPVERSION + mAppVer;
        }
        return url;
    }

    public String getDownloadUrl(String url, String id, int from, String setId, int pos, int related, String sourceId, String keyword, String bannerId) {

        if(!url.contains(PRO_MODEL)) {
            url += PRO_MODEL + mPromodel;
        }
        if(!url.contains("id=")) {
            url += ID + id;
        }
        if(!url.contains("appversion=")) {
            url += APPVERSION + mAppVer;
        }
        if(!url.contains("cfrom=")) {
            url += CFROM + from;
        }
        if(!url.contains("viewid=")) {
            url += VIEWID +  (!TextUtils.isEmpty(setId) ? setId : "-100");
        }
        if (!url.contains(BANNERID)) {
            url += BANNERID + (!TextUtils.isEmpty(bannerId) ? bannerId : "-100");
        }
        if(!url.contains("pos=")) {
            url += POS + pos;
        }
        if(!url.contains(RELATED)) {
            url += RELATED + related;
        }
        if (related == 1) {
            if(!url.contains(SOURCEID)) {
                url += SOURCEID + sourceId;
            }
        }

        if (!url.contains("keyword=") && keyword != null && !keyword.equals("")) {
            url += "&keyword=" + keyword;
        }

        if(!url.contains("?")) {
            url = url.replaceFirst("&", "?");
        }

        if (DEBUG) ThemeLog.d(TAG, "download url=" + url);
        return url;
    }

    public String getDownloadUrlWithPrehandle(String url) {
        url += "&prehandle=1";
        if (DEBUG) ThemeLog.d(TAG, "download url=" + url);
        return url;
    }

    public String getDownloadResultUrl(String id, int themeType, String status, int netType, int level, String port, int errorCode) {
        String url = DATAGATHER_URL;
        url += MODEL + mModel;
        url += "&cs=0";
        url += IMEI + mImei;
        url += ELAPSEDTIME + mElapsedtime;
        url += "&id=" + id;
        url += THEMETYPE + themeType;
        url += "&status=" + status;
        url += "&netType=" + netType;
        url += "&netstrength=" + level;
        url += "&ip=" + port;
        url += APPVERSION + mAppVer;
        url += "&errorCode=" + errorCode;
        url += "&viewid=-100";
        url += "&cfrom=-100";
        url += "&related=-100";
        url += "&sourceId=-100";
        return url;
    }

    private String baseField(Context context, int themeType) {
        String field = MODEL;
        field += mModel;
        field += PRO_MODEL + mPromodel;
        field += IMEI + mImei;
        field += APPVERSION + mAppVer;
        field += THEMETYPE + themeType;
        field += ELAPSEDTIME + mElapsedtime;
        field += WIDTH + mScreenWidth;
        field += HEIGHT + mScreenHeight;
        field += ROMVER + mRomVer;
        field += SYSVER + mSysVer;
        return field;
    }

    // Decrypts a server response with the security service; null when the service is missing or
    // decryption fails.
    public String decryptSeckeysdkResponse(String response) {
        com.evmerel.theme.service.SecurityService service = app.service.RouteNavigator.getService(com.evmerel.theme.service.SecurityService.class);
        return service == null ? null : service.decryptResponse(response);
    }

    // Decodes a server-encoded string with the security service; the input when there is none.
    public static String decodeString(String encoded) {
        com.evmerel.theme.service.SecurityService service = app.service.RouteNavigator.getService(com.evmerel.theme.service.SecurityService.class);
        return service == null ? encoded : service.decodeString(encoded);
    }

    private static String curLanguage = java.util.Locale.getDefault().toString();

    /**
     * Records the current locale and returns true when it differs from the one last recorded
     * (first recorded when this class loads).
     */
    public static synchronized boolean updateCurLanguage() {
        String language = java.util.Locale.getDefault().toString();
        boolean changed = !language.equals(curLanguage);
        curLanguage = language;
        return changed;
    }
}
