/*
 * Builds the query-string URLs that the app sends to its theme servers. One shared instance, made
 * from the application context, reads device facts once: model, inner model, device id, app and
 * system versions, screen size and boot-relative time. baseField joins these into a common
 * parameter block, which most builders put first before adding request-specific pairs with the key
 * constants. The older base addresses are mutable statics that initBaseUrls sets from a system
 * property, while the newer builders take their addresses from BottomTabHelper through buildUri.
 * Other helpers turn a query into a map, sign it, or hand a URL or JSON to the security service
 * for encryption.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;

import android.content.Context;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class ThemeUriUtils {

    /**
     * Log tag used only by the download-URL logging below.
     */
    private final String TAG = "ThemeUriUtils";
    /**
     * Gates the ThemeLog.d calls in getDownloadUrl and getDownloadUrlWithPrehandle.
     */
    private final boolean DEBUG = true;

    /**
     * Application context stored by the constructor; initVariable reads display metrics and the
     * telephony service through it.
     */
    private Context mContext = null;
    private String mModel = "";
    private String mPromodel = "";
    /**
     * Placeholder that initVariable overwrites with elapsedRealtime at construction, so every URL
     * from the singleton carries that same value rather than the time of the request.
     */
    private long mElapsedtime = 1234567;
    private String mImei = "";
    /**
     * The screen defaults hold only until initVariable replaces them with the display's pixel
     * size.
     */
    private int mScreenWidth = 1080;
    private int mScreenHeight = 1920;
    /**
     * Nothing in this class assigns mRomVer again, so every romVer parameter sends this initial
     * value.
     */
    private String mRomVer = "3.0";
    private String mSysVer = "";
    private String mAppVer = "";
    
    /**
     * System property read by initBaseUrls; only the exact value "yes" selects the test addresses.
     */
    public static final String KEY_URI_FORDEV = "vivo.theme.dev";

    /**
     * Query keys; every one except MODEL begins with "&" so they can be chained, while MODEL has
     * none because it opens the baseField block right after a "?" or "&".
     */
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
    /**
     * These layout addresses end in "?" so the base block can follow directly; LAYOUT_URI above
     * ends in "id=" instead, which is why getLayoutUriWithId inserts its own "&".
     */
    public static String LAYOUT_RECOMMEND_URI = "http://theme.vendor.example/v3/recommend/topic?";
    public static String LAYOUT_THEME_URI = "http://theme.vendor.example/v3/layout/theme?";
    public static String LAYOUT_LIVE_WALLPAPER_URI = "http://theme.vendor.example/v3/layout/wallpaper?";
    public static String LAYOUT_FONT_URI = "http://theme.vendor.example/v3/layout/font?";
    public static String LAYOUT_LAUNCHER_URI = "http://theme.vendor.example/v3/layout/launcher?";
    public static String LAYOUT_LOCKSCREEN_URI = "http://theme.vendor.example/v3/layout/lockscreen?";
    
    //resource base url
    public static String RESOURCE_LIST_URI = "http://theme.vendor.example/v3/resource/list?";
    /**
     * Non-final statics: every construction and every reloadBaseUrls call overwrites them, so a
     * cached copy held elsewhere can go stale.
     */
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

    /**
     * No query separator and no base fields; only the release branch of initBaseUrls resets it, so
     * the test branch leaves its earlier value.
     */
    public static String UPGRADE_URL = "http://comm.vendor.example/upapk/apk/query";
   
    /**
     * Page size sent under RING_PER_COUNT by both ring list builders.
     */
    public static final String DEF_RING_PER_COUNT = "12";
    //datagather
    public static String DATAGATHER_URL = "http://theme.vendor.example/datagather/userdlreport?";
    /**
     * initBaseUrls does not touch these report addresses; DATAGATHER_URL is the base of
     * getDownloadResultUrl.
     */
    public static String TAB_CLICK_URL = "http://theme.vendor.example/datagather/pagecl?";
    public static String TRYUSE_URL = "http://theme.vendor.example/datagather/trypurchase?";
    public static String ACCOUNT_LOGIN_URL = "http://theme.vendor.example/datagather/user?";
    /*------------------------about ring------------------------*/
    public static final String RING_TYPE = "&type=";
    /**
     * Short ring keys; RING_TYPE, RING_INDEX and RING_PER_COUNT are used by the ring list builders
     * below.
     */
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

    /**
     * Created lazily by getInstance(Context) and then kept for the process, so the context given
     * at the first call is the one in use from then on.
     */
    private static ThemeUriUtils mInstance = null;

    /**
     * initBaseUrls runs before initVariable, and mContext must be set first because initVariable
     * reads resources through it; because the constructor is public, each new instance also resets
     * the shared static addresses.
     */
    public ThemeUriUtils(Context context) {
        mContext = context;
        initBaseUrls();
        initVariable();
    }

    // The instance for the application context.
    public static ThemeUriUtils getInstance() {
        // Passes ThemeApp's instance on, and getInstance(Context) reduces it to its application
        // context.
        return getInstance(ThemeApp.getInstance());
    }

    /** Whether this device supports the theme editor. */
    public boolean isDeviceSupportEditTheme() {
        return ThemeUtils.supportEditTheme();
    }

    /** 3D (depth) wallpapers need the device's depth support. */
    public static boolean isSupport3DWallpaper() {
        return com.evmerel.theme.themeEditer.utils.CenterRectHelper.INSTANCE.isMachineSupportDeep();
    }

    /**
     * The context is read only on the first call; later calls return the stored instance whatever
     * context they pass.
     */
    public static ThemeUriUtils getInstance(Context context) {
        if(null == mInstance) {
            mInstance = new ThemeUriUtils(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Runs once per instance, so model, versions, device id and screen size are frozen at
     * construction, including the orientation the display had then.
     */
    private void initVariable() {

        mModel = ThemeUtils.getModel();
        mPromodel = ThemeUtils.getInnerModel();

        mElapsedtime = SystemClock.elapsedRealtime();
        mAppVer = ThemeUtils.getAppVersion();

        // SystemProperties.get returns an empty string when the property is unset, which leaves
        // sysVer= with no value.
        mSysVer = SystemProperties.get("ro.build.version.bbk");

        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // A reported height of 854 is sent as 800, so a 480x854 screen goes out as
        // width=480&height=800; every other height passes through unchanged.
        if (mScreenHeight == 854) {
            mScreenHeight = 800;
        }

        // When getDeviceId throws SecurityException, mImei stays empty and every URL carries
        // "&imei=" with no value.
        TelephonyManager tel = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            mImei = tel.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 on keeps the device id from ordinary apps.
            mImei = "";
        }
    }

    /** Sets the base addresses again, as after the server domains were fetched. */
    public void reloadBaseUrls() {
        // Reads the dev property again, so a change to it takes effect without rebuilding the
        // singleton.
        initBaseUrls();
    }

    /**
     * The property defaults to an empty string, so any value other than "yes" selects the release
     * branch; both branches assign the same fields except UPGRADE_URL.
     */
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


    /**
     * LAYOUT_URI ends in "id=", so the id is appended raw and "&" separates it from the base
     * block. For example id "12", cfrom 200 and type 1 give LAYOUT_URI +
     * "12&model=...&themetype=1...&cfrom=200&viewid=-100".
     */
    public String getLayoutUriWithId(String id, int cfrom, int type) {
        String uri = LAYOUT_URI;
        uri += id;
        uri += "&";
        uri += baseField(mContext, type);
        uri += CFROM + cfrom;
        uri += VIEWID + "-100";
        return uri;
    }
    
    /**
     * Derives cfrom from type: 1 and 3 give 200, 2 gives 320, 4 gives 500, 5 gives 400 and 8 gives
     * 100, and any other type keeps -100 before delegating.
     */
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

    /**
     * The type picks the base address and unknown types fall back to the theme address; the type
     * still goes into themetype, so type 8 yields the recommend-topic address with themetype=8.
     */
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

    /**
     * Differs from getResourceListUri only in isBanner=1; both end with "&index=" and no value, so
     * the caller must append the start index.
     */
    public String getTopResourceListUri(String setId, int type) {
        String uri = RESOURCE_LIST_URI;
        uri += baseField(mContext, type);
        uri += SETID + setId;
        uri += ISBANNER + 1;
        uri += INDEX;
        return uri;
    }

    /**
     * isBanner=0 variant; the five-argument overload below fills the trailing index and adds count
     * and request info.
     */
    public String getResourceListUri(String setId, int type) {
        String uri = RESOURCE_LIST_URI;
        uri += baseField(mContext, type);
        uri += SETID + setId;
        uri += ISBANNER + 0;
        uri += INDEX;
        return uri;
    }
    
    /**
     * Builds its own parameter subset instead of baseField, so there is no promodel, appversion,
     * romVer or sysVer; bannerId is fixed at -100.
     */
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
        // The keyword is added raw, not encoded, and only when it is non-empty and no earlier
        // value already contains "keyword=".
        if (!uri.contains("keyword=") && keyword != null && !keyword.equals("")) {
                uri += "&keyword=" + keyword;
        }
        return uri;
    }

    public String getDetailsRelateUri(String id, int category) {
    	// Passes an empty keyword, so the three-argument form adds no keyword.
    	return getDetailsRelateUri(id, category, "");
    }
    
    /**
     * Same shape as the offline details URL but with id instead of resId and with the rom, system
     * and app versions; promodel is absent because baseField isn't used.
     */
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
    	// An empty keyword means the nine-argument builder adds none.
    	return getDetailsUri(id, themeType, setId, from, pos, related, sourceId, "", bannerId);
    }

    /**
     * A pos of -1 omits pos, an empty setId or bannerId becomes -100, and sourceId is added only
     * when related is 1. For example pos -1, related 0 and a null setId give
     * "...&packageId=ID&cfrom=F&viewid=-100&related=0&bannerId=-100".
     */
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
        // The keyword test runs before bannerId is appended, so it only sees the earlier values;
        // the keyword itself is appended without encoding.
        if (!uri.contains("keyword=") && keyword != null && !keyword.equals("")) {
        		uri += "&keyword=" + keyword;
        }
        uri += BANNERID + (!TextUtils.isEmpty(bannerId) ? bannerId : "-100");
        return uri;
    }

    /**
     * Six-argument relate form, told apart from the earlier ones by its arity; it sends themeType
     * as both themetype and category and always sends related=1 with the given sourceId.
     */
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
        // Comment lists use themetype -1; startIndex is the value of index.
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
        // Returns the base block only, so the two-argument overload can append already-signed
        // parameters.
        String uri = COMMIT_COMMENT_URI;
        uri += baseField(mContext, themeType);
        return uri;
    }

    /** The commit comment URL followed by the signed parameters ("&p=...&signature=..."). */
    public String getCommitCommentUri(int themeType, String params) {
        // params is appended as given, so it must begin with "&".
        return getCommitCommentUri(themeType) + params;
    }

    /**
     * Get account check URL
     * @return The account check URL
     */
    public String getCommentCheckUserUri(int themeType) {
        // The same bare base-block shape as the commit URL; the two-argument overload near the end
        // appends params the same way.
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
        // An empty setId is sent as -100, and themeType appears both as themetype and as category.
        String uri = HOTWORD_LIST_URI;
        uri += baseField(mContext, themeType);
        uri += SETID + (!TextUtils.isEmpty(setId) ? setId : "-100");
        uri += CATEGORY + themeType;
        return uri;
    }

    /**
     * keyWord is appended under k exactly as passed; the overload that takes request info encodes
     * it first.
     */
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

    /**
     * themetype ends up in the query twice, once from baseField and once from THEMETYPE, and the
     * URL ends with an empty "&resIds=" that callers complete with the ids.
     */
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
        // Returned without base fields or a query part.
        return UPGRADE_URL;
    }


    /**
     * Adds appversion only when the URL lacks it, and assumes the URL already has a query because
     * the pair starts with "&".
     */
    public String getTopEntryUrl(String url) {
        if(!url.contains(APPVERSION)) {
            url += APPVERSION + mAppVer;
        }
        return url;
    }

    /**
     * Each pair is added only when its key text is absent, so values already in a server-given URL
     * win. The test is by substring, so "id=" is also satisfied by keys such as packageId= or
     * resId=.
     */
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
        // sourceId is considered only for related content, which mirrors getDetailsUri.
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
        // Appended without a presence check, so calling it twice repeats the pair.
        url += "&prehandle=1";
        if (DEBUG) ThemeLog.d(TAG, "download url=" + url);
        return url;
    }

    /**
     * Report URL built from the instance fields without baseField; the viewid, cfrom, related and
     * sourceId fields are fixed at -100, and the port argument goes under the ip key.
     */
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

    /**
     * Always begins with "model=" and has no leading separator, so callers must place a "?" or "&"
     * before it; values are not encoded. For example model M, inner model P, an empty device id,
     * app version 1.0 and type 1 give
     * "model=M&promodel=P&imei=&appversion=1.0&themetype=1&elapsedtime=...".
     */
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
        // The service is looked up on every call rather than cached.
        com.evmerel.theme.service.SecurityService service = app.service.RouteNavigator.getService(com.evmerel.theme.service.SecurityService.class);
        return service == null ? null : service.decryptResponse(response);
    }

    // Decodes a server-encoded string with the security service; the input when there is none.
    public static String decodeString(String encoded) {
        com.evmerel.theme.service.SecurityService service = app.service.RouteNavigator.getService(com.evmerel.theme.service.SecurityService.class);
        return service == null ? encoded : service.decodeString(encoded);
    }

    /**
     * Captured when the class loads, and then changed only by updateCurLanguage.
     */
    private static String curLanguage = java.util.Locale.getDefault().toString();

    /**
     * Records the current locale and returns true when it differs from the one last recorded
     * (first recorded when this class loads).
     */
    public static synchronized boolean updateCurLanguage() {
        // Class-level synchronization makes the compare-and-store atomic, so two concurrent
        // callers cannot both report the same change.
        String language = java.util.Locale.getDefault().toString();
        boolean changed = !language.equals(curLanguage);
        curLanguage = language;
        return changed;
    }

    /*------------------------builders of the newer requests------------------------*/
    // Their server addresses stand in BottomTabHelper; each joins the base fields like the builders above.
    public static String usrSysApiHost = "usrsys-api.example";
    /**
     * Host of getBehaviorListUriOverseas, which adds its own https scheme and path.
     */
    public static String overseasHost = "theme-api.example";
    // Set from the basic config: the discovery page and the trend link.
    public static String osVersion = "";
    public static String deviceModel = "";
    /**
     * These static initializers copy BottomTabHelper values once at class load, so later changes
     * to those fields do not reach these copies.
     */
    public static String TREND_LIST_URL = BottomTabHelper.baseUrl + "/h5/trend/list?";
    public static String DISCOVER_PAGE_URL = "https://" + BottomTabHelper.globalDomain + "/h5/discover";
    public static String AI_ART_GALLERY_URL = BottomTabHelper.aiArtGalleryUrl;
    public static String pointTaskListUrl = BottomTabHelper.pointTaskListUrl;
    public static String festivalTaskFinishedUri = BottomTabHelper.baseUrl + "/api/festival/task/finish.do?";
    public static String MIRAFEN_TASK_REPORT_URL = BottomTabHelper.baseUrl + "/api/mirafen/task/report.do?";
    public static String datagatherPageClUrl = BottomTabHelper.dataPageClickReportUrl;
    /**
     * Public constant not read anywhere in this class.
     */
    public static final int TRYOUT_EXPOSURE_TYPE = 3;

    private String buildUri(String baseUrl, int themeType) {
        String uri = baseUrl;
        if (!uri.contains("?")) {
            uri += "?";
        }
        uri += baseField(mContext, themeType);
        return uri;
    }

    private static String apiUrl(String path) {
        // For example "cyneLor/list" becomes BottomTabHelper.baseUrl + "/api/cyneLor/list.do?",
        // which buildUri then extends without adding another "?".
        return BottomTabHelper.baseUrl + "/api/" + path + ".do?";
    }

    private static String encode(String value) {
        // Null becomes an empty value; anything else is percent-encoded by Uri.encode, which
        // leaves only its unreserved characters as they are.
        return value == null ? "" : android.net.Uri.encode(value);
    }

    // The request id and time of a list request (RequestAiItem or RequestInfo), when there is one.
    private static String appendRequestInfo(String uri, Object requestInfo) {
        // Any other object, or null, adds nothing; an empty id or time is skipped separately, so a
        // URL can get one pair without the other.
        String requestId = null;
        String requestTime = null;
        if (requestInfo instanceof com.evmerel.theme.utils.requestAI.RequestAiItem) {
            requestId = ((com.evmerel.theme.utils.requestAI.RequestAiItem) requestInfo).getRequestId();
            requestTime = ((com.evmerel.theme.utils.requestAI.RequestAiItem) requestInfo).getRequestTime();
        } else if (requestInfo instanceof app.requestinfo.RequestInfo) {
            requestId = ((app.requestinfo.RequestInfo) requestInfo).getRequestId();
            requestTime = ((app.requestinfo.RequestInfo) requestInfo).getRequestTime();
        }
        if (!TextUtils.isEmpty(requestId)) {
            uri += "&requestId=" + requestId;
        }
        if (!TextUtils.isEmpty(requestTime)) {
            uri += "&requestTime=" + requestTime;
        }
        return uri;
    }

    public String appendRequestAiData(String uri, com.evmerel.theme.utils.requestAI.RequestAiItem requestAiItem) {
        // Typed entry point for the RequestAiItem branch of appendRequestInfo.
        return appendRequestInfo(uri, requestAiItem);
    }

    /**
     * Splits on "&" and then at the first "="; pairs with no key are dropped, later duplicates
     * overwrite earlier ones, and values stay undecoded. For example "a=1&b&=2&c=x=y" gives {a=1,
     * c=x=y}.
     */
    private static java.util.HashMap<String, String> toMap(String query) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    public java.util.HashMap<String, String> getBaseMap(int themeType) {
        // Because baseField begins without a separator, its whole output parses as a query.
        return toMap(baseField(mContext, themeType));
    }

    public String getBaseFieldStr(int themeType) {
        return baseField(mContext, themeType);
    }

    // "test", "pre" or "prd": the server environment the properties choose.
    public static String getCurrentEnv() {
        // A public test environment wins first; "test" and "test2" both map to test, "pre" to pre,
        // and anything else, including unset, to prd.
        String ip = com.evmerel.theme.os.utils.ReflectionUnit.getSystemProperties("vivo.theme.ip", "");
        if (isPublicTestEnv() || TextUtils.equals(ip, "test") || TextUtils.equals(ip, "test2")) {
            return "test";
        }
        return TextUtils.equals(ip, "pre") ? "pre" : "prd";
    }

    public static boolean isPublicTestEnv() {
        return app.resdb.ResUriUtils2.isPublicTestEnv();
    }

    public static String getUfsid() {
        return app.mirafen.util.SystemPropertyUtil.getDeviceId();
    }

    public static String getOsVersion() {
        return com.evmerel.theme.os.utils.ReflectionUnit.getSystemProperties("ro.vivo.os.version", "");
    }

    // The value of the list query's systemCapabilities field: no extra system capability is reported.
    public static String getSystemCapabilities() {
        return "";
    }

    // The frame-data fields of the list query, each as "&name=value": none are sent.
    public static String getSupportFrameDataParameters() {
        return "";
    }

    // Video raster (rich) wallpapers come with the raster plugin, OS 4.0 on.
    public static boolean isSupportVideoRaster() {
        // Example: an OS version of "4.0" or "4.5" returns true, and "3.5" returns false.
        return Float.compare(NumberUtils.parseFloat(getOsVersion()), 4.0f) >= 0;
    }

    // The signature of the params: HMAC-SHA256 of "k1=v1&k2=v2..." in key order.
    public static String getSighResult(java.util.Map<String, String> params, String key) {
        // The TreeMap copy orders keys naturally and leaves the caller's map untouched; any
        // existing signature entry is removed before signing. For example {b=2, a=1, signature=x}
        // signs "a=1&b=2".
        java.util.TreeMap<String, String> sorted = new java.util.TreeMap<>(params);
        sorted.remove("signature");
        StringBuilder content = new StringBuilder();
        for (java.util.Map.Entry<String, String> entry : sorted.entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            // A null value is signed as an empty value, and a null secret becomes an empty key.
            content.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return BottomTabHelper.hmacSha256Hex(key == null ? "" : key, content.toString());
    }

    public static String getSighResult(java.util.Map<String, String> params) {
        // Signs with an empty key.
        return getSighResult(params, "");
    }

    // The "s" value of a GET request: the signature of its query.
    public static String getValueForGetRequest(String url) {
        // A null URL, or one with no "?", yields an empty string; otherwise the query after the
        // first "?" is parsed as-is, still percent-encoded, and signed with an empty key.
        int q = url == null ? -1 : url.indexOf('?');
        return q < 0 ? "" : getSighResult(toMap(url.substring(q + 1)));
    }

    public static java.util.Map<String, String> getDiyResourceInfoParams(java.util.List<String> resIds, java.util.List<Integer> categories) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        // Null lists become empty values, and the ids and categories are comma-joined without
        // encoding.
        map.put("resIds", resIds == null ? "" : TextUtils.join(",", resIds));
        map.put("categories", categories == null ? "" : TextUtils.join(",", categories));
        return map;
    }

    public String getSecurityUrl(String url) {
        return app.resdb.ResUriUtils2.getInstance().encryptUrlByBySecKeySdk(url);
    }

    public String getSeckeysdkUrl(String url) {
        // Same result as getSecurityUrl.
        return getSecurityUrl(url);
    }

    public String getVipH5SecurityUrl(String url, String data) {
        // The data is percent-encoded, joined with "&" or "?" depending on whether the URL has a
        // query, and then the whole URL is encrypted.
        return getSecurityUrl(url + (url.contains("?") ? "&" : "?") + "data=" + encode(data));
    }

    public String getETUrl() {
        return BaseUrlManager.getInstance().getETUrl();
    }

    public java.util.HashMap<String, String> getRecordParamsBase64ForETURL(String eventId, java.util.Map<String, String> params) {
        return BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params);
    }

    /**
     * Wraps the three fields in a map and returns only the "params" entry that
     * getRecordParamsBase64ForETURL produces.
     */
    public String getRecordParamsBase64(String eventId, String resId, int category, String status) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("resId", resId);
        params.put("category", String.valueOf(category));
        params.put("status", status);
        return getRecordParamsBase64ForETURL(eventId, params).get("params");
    }

    public String addKuYinParams(String url, String from, int pos) {
        return BaseUrlManager.getInstance().addKuYinParams(url, from, pos);
    }

    public boolean isRingBackUri(String url) {
        // A null URL gives false; otherwise this is a plain prefix test against api23Url.
        return url != null && url.startsWith(BottomTabHelper.api23Url);
    }

    /**
     * Fills the caller's map with the themetype -1 base fields, overwriting any keys of the same
     * name, and returns nothing.
     */
    public void getThemeBaseCookieMap(java.util.HashMap<String, String> cookieMap) {
        cookieMap.putAll(getBaseMap(-1));
    }

    public void getThemeBaseCookieMapForOverseas(java.util.HashMap<String, String> cookieMap, int pointsCenter) {
        getThemeBaseCookieMap(cookieMap);
        cookieMap.put("pointsCenter", String.valueOf(pointsCenter));
    }

    public String getH5Url(String url, String key, String json) {
        // The JSON is first encrypted by getH5P, then percent-encoded under the given key, and
        // finally the whole URL is encrypted.
        return getSecurityUrl(url + (url.contains("?") ? "&" : "?") + key + "=" + encode(getH5P(json)));
    }

    public String getH5P(String json) {
        com.evmerel.theme.service.SecurityService service = app.service.RouteNavigator.getService(com.evmerel.theme.service.SecurityService.class);
        // Without the security service the JSON passes through unencrypted.
        return service == null ? json : service.aesEncryptStr(json);
    }

    public String getH5PayUrl(String url, String key, String json) {
        return getH5Url(url, key, json);
    }

    public String getH5PayP(String json) {
        return getH5P(json);
    }

    public String getUserColdStart() {
        // The builders below that pass -1 send themetype=-1 because the request is not tied to a
        // resource type.
        return buildUri(BottomTabHelper.coldstartCheckUrl, -1);
    }

    public String getUserStyleUri() {
        return buildUri(BottomTabHelper.tagPreferenceRecommendUrl, -1);
    }

    public String getStartUpRecommendResUri(int position, String tags) {
        // The tags string is percent-encoded as one value; position goes under pos.
        String uri = buildUri(BottomTabHelper.startupRecommendUrl, -1);
        uri += POS + position;
        uri += "&tags=" + encode(tags);
        return uri;
    }

    public String getReportStyleUri(int position, String tags) {
        String uri = buildUri(BottomTabHelper.tagReportUrl, -1);
        uri += POS + position;
        uri += "&tags=" + encode(tags);
        return uri;
    }

    public String getReportDownloadErrorUri(int resType, String errorCode, String packageId) {
        // resType becomes the themetype; errorCode and packageId are appended without encoding.
        String uri = buildUri(BottomTabHelper.downloadFailReportUrl, resType);
        uri += "&errorCode=" + errorCode;
        uri += PACKAGEID + packageId;
        return uri;
    }

    public String generateVipResUseReportUri(int resType, String pkgId, int status, String otherData) {
        // Only otherData is encoded; status is the raw int.
        String uri = buildUri(BottomTabHelper.memberResourceUseReportUrl, resType);
        uri += PACKAGEID + pkgId;
        uri += "&status=" + status;
        uri += "&otherData=" + encode(otherData);
        return uri;
    }

    public String generateVipInvalidReportUri(String uniqueCode, String loginFrom, String places, Integer status) {
        String uri = buildUri(BottomTabHelper.memberInvalidReportUrl, -1);
        uri += "&uniqueCode=" + encode(uniqueCode);
        uri += "&loginFrom=" + encode(loginFrom);
        uri += "&places=" + encode(places);
        // A null status omits the pair, and the three-argument overload relies on that.
        if (status != null) {
            uri += "&status=" + status;
        }
        return uri;
    }

    public String generateVipInvalidReportUri(String uniqueCode, String loginFrom, String places) {
        return generateVipInvalidReportUri(uniqueCode, loginFrom, places, null);
    }

    public String getVipRenewReportUri(String uniqueCode, String loginFrom, String places, Integer status) {
        String uri = buildUri(BottomTabHelper.memberRenewalReportUrl, -1);
        uri += "&uniqueCode=" + encode(uniqueCode);
        uri += "&loginFrom=" + encode(loginFrom);
        uri += "&places=" + encode(places);
        if (status != null) {
            uri += "&status=" + status;
        }
        return uri;
    }

    public String getVipRenewReportUri(String uniqueCode, String loginFrom, String places) {
        return getVipRenewReportUri(uniqueCode, loginFrom, places, null);
    }

    public String generateNewUserSelectedGiftsReportUri(String[] gifts, String privilegeToken) {
        String uri = buildUri(BottomTabHelper.coldstartPrivilegeApplyUrl, -1);
        // Gifts are comma-joined first and then encoded as one value, so the commas are sent as
        // %2C.
        uri += "&gifts=" + encode(TextUtils.join(",", gifts));
        uri += "&privilegeToken=" + encode(privilegeToken);
        return uri;
    }

    public String getFirstGiftUri(int pageIndex, int pageSize, String privilegeToken) {
        // pageIndex, pageSize and privilegeToken follow the base block; only the token is encoded.
        String uri = buildUri(BottomTabHelper.coldstartResourceRecommendUrl, -1);
        uri += "&pageIndex=" + pageIndex;
        uri += "&pageSize=" + pageSize;
        uri += "&privilegeToken=" + encode(privilegeToken);
        return uri;
    }

    public String getTypeCoupon(int type) {
        // The coupon type follows the base block under type.
        return buildUri(BottomTabHelper.couponQueryUrl, -1) + "&type=" + type;
    }

    // The brief coupon list of a coupon type.
    public String getCouponUrl(int type) {
        return buildUri(BottomTabHelper.couponBriefQueryUrl, -1) + "&type=" + type;
    }

    public String getSendCouponUrl() {
        return buildUri(BottomTabHelper.couponSendUrl, -1);
    }

    public String geGiftVoucherCoupon(int type, String themeIds, String themeName) {
        // Both the ids string and the name are percent-encoded.
        String uri = buildUri(BottomTabHelper.couponReceiveUrl, -1);
        uri += "&type=" + type;
        uri += "&resIds=" + encode(themeIds);
        uri += "&name=" + encode(themeName);
        return uri;
    }

    public String getResCoupon(java.util.List<Integer> resIds, int price) {
        String uri = buildUri(BottomTabHelper.couponBestQueryUrl, -1);
        // A null list sends an empty resIds, and the ids are joined by commas without encoding.
        uri += "&resIds=" + (resIds == null ? "" : TextUtils.join(",", resIds));
        uri += "&price=" + price;
        return uri;
    }

    public String getPopNewUserRewardQuery() {
        return buildUri(BottomTabHelper.memberNonMemberGuideQueryUrl, -1);
    }

    public String getPopupExpireRenewalQuery() {
        return buildUri(BottomTabHelper.memberExpireRenewalQueryUrl, -1);
    }

    public String getPopupExpireRenewalReport() {
        return buildUri(BottomTabHelper.memberExpireRenewalReportUrl, -1);
    }

    public String getVipResourceRetainQueryUri() {
        return buildUri(BottomTabHelper.memberResourceRetentionQueryUrl, -1);
    }

    public String getVipMemberInformationQuery() {
        return buildUri(BottomTabHelper.memberInfoUrl, -1);
    }

    public String getVipMemberLoginUri() {
        return buildUri(BottomTabHelper.memberLoginUrl, -1);
    }

    public String getMembershipPackageUrl() {
        return buildUri(BottomTabHelper.memberPlanBestQueryUrl, -1);
    }

    public String getMembershipCardManagementUrl() {
        return buildUri(BottomTabHelper.memberCardQueryUrl, -1);
    }

    public String getMemberExcitationQualification(com.evmerel.theme.common.ThemeItem item) {
        // The item's category becomes the themetype and its resId follows.
        return buildUri(BottomTabHelper.memberExcitationGiveResourceUrl, item.getCategory()) + RESID + item.getResId();
    }

    public String getVipAreaTabInfoUri() {
        return buildUri(BottomTabHelper.tabQueryUrl, -1) + "&tab=vip";
    }

    public String getVipExchangeUri() {
        return buildUri(BottomTabHelper.memberRedeemCreateUrl, -1);
    }

    /**
     * The member redeem request for one code, which goes as the redeemCode parameter.
     */
    public String getVipExchangeUri(String redeemCode) {
        // Appends the encoded code to the bare redeem URL built by the overload above.
        return getVipExchangeUri() + "&redeemCode=" + encode(redeemCode);
    }

    public String getCyneLorListUri() {
        return buildUri(apiUrl("cyneLor/list"), -1);
    }

    public String getResColumnUrl(int category, int startIndex, int pageSize) {
        // The category is sent twice, as themetype and as category.
        String uri = buildUri(BottomTabHelper.columnQueryUrl, category);
        uri += CATEGORY + category;
        uri += "&startIndex=" + startIndex;
        uri += "&pageSize=" + pageSize;
        return uri;
    }

    public String getSubResListUri(ResListUtils.ResListInfo listInfo, ResListUtils.ResListInfo parentInfo, int startIndex, Object requestInfo) {
        // The setId comes from the parent when one is given, for example parent "7" and list "9"
        // give setId=7; every other field comes from listInfo, and an empty setId becomes -100.
        ResListUtils.ResListInfo info = parentInfo != null ? parentInfo : listInfo;
        String uri = buildUri(BottomTabHelper.RESOURCE_LIST_URI, listInfo.resType);
        uri += SETID + (!TextUtils.isEmpty(info.setId) ? info.setId : "-100");
        uri += CATEGORY + listInfo.resType;
        uri += "&subListType=" + listInfo.subListType;
        uri += "&subListTypeValue=" + encode(listInfo.subListTypeValue);
        uri += "&filterTagIds=" + encode(listInfo.selectedFilterTagIds);
        uri += CFROM + listInfo.cfrom;
        uri += INDEX + startIndex;
        return appendRequestInfo(uri, requestInfo);
    }

    public String getSubResListUri(ResListUtils.ResListInfo listInfo, ResListUtils.ResListInfo parentInfo, int startIndex) {
        // Starts at index 0 only in the three-argument form; this form just drops the request
        // info.
        return getSubResListUri(listInfo, parentInfo, startIndex, null);
    }

    public String getSubResListUri(ResListUtils.ResListInfo listInfo, ResListUtils.ResListInfo parentInfo, Object requestInfo) {
        return getSubResListUri(listInfo, parentInfo, 0, requestInfo);
    }

    public java.util.HashMap<String, String> getSubResListUriMap(ResListUtils.ResListInfo listInfo, ResListUtils.ResListInfo parentInfo, int pageIndex, int pageSize) {
        // pageIndex is passed as the start index, so it lands in the index field; pageSize is then
        // added to the map, replacing any earlier value.
        String uri = getSubResListUri(listInfo, parentInfo, pageIndex, null);
        java.util.HashMap<String, String> map = toMap(uri.substring(uri.indexOf('?') + 1));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }

    public String getRingSubResListUri(ResListUtils.ResListInfo listInfo, int startIndex, Object requestInfo) {
        // The ring type comes from subListTypeValue, and the page size is fixed at
        // DEF_RING_PER_COUNT.
        String uri = buildUri(BottomTabHelper.RING_RESOURCE_LIST_URI, listInfo.resType);
        uri += SETID + (!TextUtils.isEmpty(listInfo.setId) ? listInfo.setId : "-100");
        uri += RING_TYPE + encode(listInfo.subListTypeValue);
        uri += RING_INDEX + startIndex;
        uri += RING_PER_COUNT + DEF_RING_PER_COUNT;
        uri += CFROM + listInfo.cfrom;
        return appendRequestInfo(uri, requestInfo);
    }

    public String getRingResourceListUri(String setId, int pageIndex, int cfrom, com.evmerel.theme.utils.requestAI.RequestAiItem requestAiItem) {
        // Ring lists always send themetype 6.
        String uri = buildUri(BottomTabHelper.RING_RESOURCE_LIST_URI, 6);
        uri += SETID + (!TextUtils.isEmpty(setId) ? setId : "-100");
        uri += RING_INDEX + pageIndex;
        uri += RING_PER_COUNT + DEF_RING_PER_COUNT;
        uri += CFROM + cfrom;
        return appendRequestAiData(uri, requestAiItem);
    }

    public String getRingAuditionUrl(String resId) {
        return buildUri(BottomTabHelper.ringAuditionQueryUrl, 6) + RESID + resId;
    }

    public String getQueryPageListUrl(ResListUtils.ResListInfo listInfo, int category, String setId, int layoutType, int pageIndex, int available, Object requestInfo, String ids, boolean refresh) {
        // refresh is sent as 1 or 0, and cfrom falls back to -100 when listInfo is null.
        String uri = buildUri(BottomTabHelper.pageQueryUrl, category);
        uri += CATEGORY + category;
        uri += SETID + (!TextUtils.isEmpty(setId) ? setId : "-100");
        uri += "&layoutType=" + layoutType;
        uri += "&pageIndex=" + pageIndex;
        uri += "&available=" + available;
        uri += "&ids=" + encode(ids);
        uri += "&refresh=" + (refresh ? 1 : 0);
        uri += CFROM + (listInfo != null ? listInfo.cfrom : -100);
        // A feed's page asks for the tag picked in its strip, so each tag gets its own rows.
        Integer feedTagId = ThemeUtils.getPickedFeedTagId(listInfo);
        // Added only when a feed tag is picked, so pages without one keep the plain query.
        if (feedTagId != null) {
            uri += "&feedResId=" + feedTagId;
        }
        return appendRequestInfo(uri, requestInfo);
    }

    public String getQueryPageListUrl(ResListUtils.ResListInfo listInfo, int category, String setId, int layoutType, int pageIndex, int available, Object requestInfo, String ids) {
        // Defaults refresh to false.
        return getQueryPageListUrl(listInfo, category, setId, layoutType, pageIndex, available, requestInfo, ids, false);
    }

    public String getQueryPartionRankListUrl(ResListUtils.ResListInfo listInfo, int startIndex) {
        // Uses listInfo for both roles, so its own setId is sent; rankId and batchId are appended
        // without encoding.
        return getSubResListUri(listInfo, null, startIndex, null) + "&rank=1&rankId=" + listInfo.rankId + "&batchId=" + listInfo.batchId;
    }

    public String getGlideRecommendListUri(ResListUtils.ResListInfo listInfo, int pageIndex, int startIndex, Object requestInfo) {
        // The page number goes under pageIndex and the start offset under index, both on the
        // relation-list address.
        String uri = buildUri(BottomTabHelper.relationResourceListUrl, listInfo.resType);
        uri += CATEGORY + listInfo.resType;
        uri += "&pageIndex=" + pageIndex;
        uri += INDEX + startIndex;
        uri += RESID + listInfo.fromPreviewResId;
        uri += "&subListTypeValue=" + encode(listInfo.subListTypeValue);
        return appendRequestInfo(uri, requestInfo);
    }

    public String generateSceneRecommendUri(ResListUtils.ResListInfo listInfo, int pageIndex) {
        String uri = buildUri(BottomTabHelper.recommendSceneQueryUrl, listInfo.resType);
        uri += CATEGORY + listInfo.resType;
        // A scene page (jump type 21) names its scene in scene; sceneCode is the edit pages' wallpaper scene.
        uri += "&sceneCode=" + (TextUtils.isEmpty(listInfo.scene) ? listInfo.sceneCode : listInfo.scene);
        uri += "&pageIndex=" + pageIndex;
        return uri;
    }

    public String getQueryLayoutUrl(int resType, String layoutId, int listType, boolean refresh, ResListUtils.ResListInfo listInfo) {
        // Uses the same page-query address as getQueryPageListUrl but identifies the page by
        // layoutId and listType.
        String uri = buildUri(BottomTabHelper.pageQueryUrl, resType);
        uri += "&layoutId=" + layoutId;
        uri += "&listType=" + listType;
        uri += "&refresh=" + (refresh ? 1 : 0);
        uri += CFROM + (listInfo != null ? listInfo.cfrom : -100);
        return uri;
    }

    public String getQueryCustomizeLayoutUrl(int resType, String layoutId, int listType, boolean refresh, int businessType) {
        // The customize variant adds businessType and has no cfrom.
        String uri = buildUri(BottomTabHelper.customPageQueryUrl, resType);
        uri += "&layoutId=" + layoutId;
        uri += "&listType=" + listType;
        uri += "&refresh=" + (refresh ? 1 : 0);
        uri += "&businessType=" + businessType;
        return uri;
    }

    public String getFilterTagsUrl(int resType, String categoryKey, com.evmerel.theme.utils.requestAI.RequestAiItem requestAiItem) {
        // categoryKey is encoded; request info comes last.
        String uri = buildUri(BottomTabHelper.filterTagUrl, resType);
        uri += CATEGORY + resType;
        uri += "&categoryKey=" + encode(categoryKey);
        return appendRequestAiData(uri, requestAiItem);
    }

    public String getClassListUri(int resType) {
        return buildUri(BottomTabHelper.wallpaperCatesUrl, resType) + CATEGORY + resType;
    }

    public String getCollectListUr(int resType, int startIndex, int pageIndex) {
        // Path built through apiUrl instead of a BottomTabHelper field.
        String uri = buildUri(apiUrl("resource/collect/list"), resType);
        uri += CATEGORY + resType;
        uri += INDEX + startIndex;
        uri += "&pageIndex=" + pageIndex;
        return uri;
    }

    public String reportCollectUri(int category, String resId, int collect) {
        // collect is sent as given, and the two-argument overload fixes it to 1.
        String uri = buildUri(apiUrl("resource/collect/report"), category);
        uri += CATEGORY + category;
        uri += RESID + resId;
        uri += "&collect=" + collect;
        return uri;
    }

    public String reportCollectUri(int category, String resId) {
        return reportCollectUri(category, resId, 1);
    }

    public String cancelCollectUri(int category, String resId) {
        // Category goes both into themetype and category, then the resId is appended raw.
        return buildUri(BottomTabHelper.collectCancelUrl, category) + CATEGORY + category + RESID + resId;
    }

    public String getExchangeHistoryListUri(int resType, int startIndex, int pageSize, com.evmerel.theme.utils.requestAI.RequestAiItem requestAiItem) {
        // The start offset goes under index and the page size under pageSize, followed by any AI
        // request info.
        String uri = buildUri(BottomTabHelper.redeemedListUrl, resType);
        uri += CATEGORY + resType;
        uri += INDEX + startIndex;
        uri += "&pageSize=" + pageSize;
        return appendRequestAiData(uri, requestAiItem);
    }

    public String getExchangeListUri(String redeemCode, int pageIndex, int pageSize, int type, com.evmerel.theme.utils.requestAI.RequestAiItem requestAiItem) {
        // This list is not tied to a type, so themetype is -1; the code is encoded.
        String uri = buildUri(BottomTabHelper.redeemResourceListUrl, -1);
        uri += "&redeemCode=" + encode(redeemCode);
        uri += "&pageIndex=" + pageIndex;
        uri += "&pageSize=" + pageSize;
        uri += "&type=" + type;
        return appendRequestAiData(uri, requestAiItem);
    }

    public String getExchangeUri(String redeemCode) {
        return buildUri(BottomTabHelper.redeemResourceUrl, -1) + "&redeemCode=" + encode(redeemCode);
    }

    public String getSearchKeysUri(int resType, String key) {
        // The suggestion key is encoded here, unlike the k value of getSearchResListUri.
        return buildUri(BottomTabHelper.searchKeySuggestUrl, resType) + CATEGORY + resType + "&key=" + encode(key);
    }

    public String getSearchHotRecommendUri(int type, int startIndex) {
        return buildUri(BottomTabHelper.searchRecommendUrl, -1) + "&type=" + type + INDEX + startIndex;
    }

    public String getSearchMatchResourceUrl(int resType, String searchWord) {
        return buildUri(BottomTabHelper.promotionSearchKeyUrl, resType) + CATEGORY + resType + "&k=" + encode(searchWord);
    }

    public String getSearchRecommendOrlikeListUri(String keyword, int type, int resType, int pageIndex, com.evmerel.theme.utils.requestAI.RequestAiItem requestAiItem) {
        // Same address as getSearchRecommendResListUri below, but paged by pageIndex with a type
        // instead of by start index and setId.
        String uri = buildUri(BottomTabHelper.searchRecommendResourcesUrl, resType);
        uri += CATEGORY + resType;
        uri += "&k=" + encode(keyword);
        uri += "&type=" + type;
        uri += "&pageIndex=" + pageIndex;
        return appendRequestAiData(uri, requestAiItem);
    }

    public String getSearchRecommendResListUri(int resType, String setId, String keyword, int startIndex, int cfrom, Object requestInfo) {
        String uri = buildUri(BottomTabHelper.searchRecommendResourcesUrl, resType);
        uri += CATEGORY + resType;
        uri += SETID + (!TextUtils.isEmpty(setId) ? setId : "-100");
        uri += "&k=" + encode(keyword);
        uri += INDEX + startIndex;
        uri += CFROM + cfrom;
        return appendRequestInfo(uri, requestInfo);
    }

    public String getLocalRecommendListUri(int resType, com.evmerel.theme.utils.requestAI.RequestAiItem requestAiItem, int limit, int startIndex, boolean fromSetting) {
        // fromSetting is sent as 1 or 0.
        String uri = buildUri(BottomTabHelper.localRecommendUrl, resType);
        uri += CATEGORY + resType;
        uri += "&limit=" + limit;
        uri += INDEX + startIndex;
        uri += "&fromSetting=" + (fromSetting ? 1 : 0);
        return appendRequestAiData(uri, requestAiItem);
    }

    public java.util.HashMap<String, String> getLocalRecommendResMap(int resType, int limit) {
        // Starts from the parsed base block and then sets category and limit, replacing any keys
        // of those names.
        java.util.HashMap<String, String> map = getBaseMap(resType);
        map.put("category", String.valueOf(resType));
        map.put("limit", String.valueOf(limit));
        return map;
    }

    public String getRecommendDetailsUri(int resType, String resId, Object requestInfo, int pageIndex, String packageId) {
        // packageId and resId are appended raw.
        String uri = buildUri(BottomTabHelper.recommendDetailSideslipUrl, resType);
        uri += CATEGORY + resType;
        uri += RESID + resId;
        uri += "&pageIndex=" + pageIndex;
        uri += PACKAGEID + packageId;
        return appendRequestInfo(uri, requestInfo);
    }

    public java.util.HashMap<String, String> getDetailsRelateUriMap(int resType, String resId, com.evmerel.theme.utils.requestAI.RequestAiItem requestAiItem) {
        // Builds the relate URL through buildUri and then keeps only the query after the first "?"
        // as a map.
        String uri = appendRequestAiData(buildUri(DETAILS_RELATE_URI, resType) + ID + resId + CATEGORY + resType, requestAiItem);
        return toMap(uri.substring(uri.indexOf('?') + 1));
    }

    public java.util.HashMap<String, String> getDetailsUriForOverseasMap(String packageId, String resId, int category, String setId, int cfrom, int pos, int related, String sourceId, String keyword, String bannerId) {
        // The keyword reaches getDetailsUri unencoded; resId is added after bannerId before the
        // query is parsed.
        String uri = getDetailsUri(packageId, category, setId, cfrom, pos, related, sourceId, keyword, bannerId) + RESID + resId;
        return toMap(uri.substring(uri.indexOf('?') + 1));
    }

    public java.util.HashMap<String, String> getResourceUpdateUriMap(int themeType, String resIds) {
        // resIds completes the trailing "&resIds="; the duplicated themetype carries the same
        // value, so the map keeps one entry.
        String uri = getResourceUpdateUri(themeType) + resIds;
        return toMap(uri.substring(uri.indexOf('?') + 1));
    }

    public String getTryEndResDetailsUri(int resType, String packageId, String resId, boolean vip) {
        // vip is sent as 1 or 0 on the tryout config address.
        return buildUri(BottomTabHelper.resourceTryoutConfigUrl, resType) + PACKAGEID + packageId + RESID + resId + "&vip=" + (vip ? 1 : 0);
    }

    public String getGetOperateDataUri(com.evmerel.theme.common.ThemeItem item, boolean vip) {
        return buildUri(BottomTabHelper.marketingPlaceQueryUrl, item.getCategory()) + RESID + item.getResId() + "&vip=" + (vip ? 1 : 0);
    }

    public String getResMainSetIdUri(int mainSetType) {
        return buildUri(BottomTabHelper.mainSetUrl, -1) + "&mainSetType=" + mainSetType;
    }

    public String getResTrendInfoUri(int resType, String resId) {
        return buildUri(BottomTabHelper.resourceTrendBestUrl, resType) + RESID + resId;
    }

    public String getResAuthorInformation(int category, String authorId, String authorName) {
        return buildUri(BottomTabHelper.authorSpaceUrl, category) + "&authorId=" + encode(authorId) + "&authorName=" + encode(authorName);
    }

    public String getAuthorFollowUrl(String authorId, boolean followed) {
        // followed true sends follow=0 and false sends follow=1.
        return buildUri(BottomTabHelper.authorFollowUrl, -1) + "&authorId=" + encode(authorId) + "&follow=" + (followed ? 0 : 1);
    }

    public String getAuthorH5Url(String url, String authorId, int category) {
        // Has no base fields; the separator depends on whether the URL already has a query.
        return url + (url.contains("?") ? "&" : "?") + "authorId=" + encode(authorId) + CATEGORY + category;
    }

    public String getResourceStatus(String resId) {
        return buildUri(BottomTabHelper.resourceAvailableCheckUrl, -1) + RESID + resId;
    }

    public String getResourceOuterQueryList(String outerResIds) {
        return buildUri(BottomTabHelper.outerResourceListUrl, -1) + "&outerResIds=" + encode(outerResIds);
    }

    public String getBatchQueryResource() {
        return buildUri(BottomTabHelper.batchResourceBriefQueryUrl, -1);
    }

    public String getTempAccessTokenUrl(com.evmerel.theme.common.ThemeItem item) {
        return buildUri(BottomTabHelper.tempAccessTokenUrl, item.getCategory()) + RESID + item.getResId();
    }

    public String getIconAssociationVerification(String scene, com.evmerel.theme.common.ThemeItem item) {
        return buildUri(apiUrl("icon/association/verification"), item.getCategory()) + "&scene=" + encode(scene) + RESID + item.getResId();
    }

    public String getShareQRUri(com.evmerel.theme.common.ThemeItem item) {
        return buildUri(apiUrl("share/qrcode"), item.getCategory()) + RESID + item.getResId();
    }

    public String getPreviewImgSizeUri(com.evmerel.theme.common.ThemeItem item) {
        return buildUri(BottomTabHelper.resourcePreviewUrl, item.getCategory()) + RESID + item.getResId();
    }

    public String getPaymentQuitUri(com.evmerel.theme.common.ThemeItem item, String orderId) {
        return buildUri(BottomTabHelper.boughtQuitUrl, item.getCategory()) + RESID + item.getResId() + "&orderNumber=" + orderId;
    }

    public String getPaymentQuitUri(com.evmerel.theme.operation.htmlinfo.HtmlOrderListItem item, String orderId) {
        // Only the order number is used; the item argument is not read.
        return buildUri(BottomTabHelper.boughtQuitUrl, -1) + "&orderNumber=" + orderId;
    }

    public String getGoldRedeemUri(com.evmerel.theme.common.ThemeItem item) {
        return buildUri(BottomTabHelper.cashRedeemUrl, item.getCategory()) + RESID + item.getResId();
    }

    public String getGoldPreRedeemUri(com.evmerel.theme.common.ThemeItem item) {
        return buildUri(BottomTabHelper.cashPreRedeemUrl, item.getCategory()) + RESID + item.getResId();
    }

    public String getGoldBalanceUrl() {
        return buildUri(BottomTabHelper.cashAccountBalanceUrl, -1);
    }

    public String getQueryGoldTaskProgress(int taskType) {
        return buildUri(BottomTabHelper.tasksStateUrl, -1) + "&taskType=" + taskType;
    }

    public String getAfterPayRecomUri() {
        return buildUri(BottomTabHelper.paymentIdentifyRecommendUrl, -1);
    }

    public String getRecommendIdentifyUrl() {
        // The same address as getAfterPayRecomUri, with scene=identify added.
        return buildUri(BottomTabHelper.paymentIdentifyRecommendUrl, -1) + "&scene=identify";
    }

    public String getPointRecommendUri() {
        return buildUri(BottomTabHelper.recommendSignUrl, -1);
    }

    public String getPointSignStatusUri() {
        return buildUri(BottomTabHelper.signQueryUrl, -1);
    }

    public String getSignInInfoUrl() {
        return buildUri(BottomTabHelper.signEntryUrl, -1);
    }

    public String getPointTaskReportUri(String taskId, String action, String extra) {
        // taskId, action and extra are each encoded.
        return buildUri(BottomTabHelper.taskActionReportUrl, -1) + "&taskId=" + encode(taskId) + "&action=" + encode(action) + "&extra=" + encode(extra);
    }

    public String getCpdTaskReport(java.util.HashMap<String, Object> params, java.util.HashMap<String, Object> extraParams) {
        String uri = buildUri(BottomTabHelper.cpdTaskCompleteUrl, -1);
        if (params != null) {
            // HashMap iteration order sets the order of the pairs; each value goes through
            // String.valueOf before encoding, so a null value is sent as "null".
            for (java.util.Map.Entry<String, Object> entry : params.entrySet()) {
                uri += "&" + entry.getKey() + "=" + encode(String.valueOf(entry.getValue()));
            }
        }
        if (extraParams != null) {
            // extraParams is serialized as a JSON object and encoded as one extra value.
            uri += "&extra=" + encode(new org.json.JSONObject(extraParams).toString());
        }
        return uri;
    }

    public String getCpdAttributionReport(int type) {
        return buildUri(BottomTabHelper.attributionReportUrl, -1) + "&type=" + type;
    }

    public String getCpdQueryRemainingTimesUri() {
        return buildUri(BottomTabHelper.cpdRemainingQuotaUrl, -1);
    }

    public String getCpdFreeFetchAppListUri(int resType, java.util.HashMap<String, Object> deviceData, String reqId, String resId) {
        String uri = buildUri(BottomTabHelper.cpdFreeFetchAppListUrl, resType);
        // A null deviceData map is sent as an empty value instead of "{}".
        uri += "&deviceData=" + encode(deviceData == null ? "" : new org.json.JSONObject(deviceData).toString());
        uri += "&reqId=" + encode(reqId);
        uri += RESID + resId;
        return uri;
    }

    public String getBannerCpdAppList(int resType, String resKey, int pageIndex, boolean ignoreCache, ResListUtils.ResListInfo listInfo, int scene, String deviceData) {
        String uri = buildUri(BottomTabHelper.cpdAdvertisementAppListUrl, resType);
        uri += "&resKey=" + encode(resKey);
        uri += "&pageIndex=" + pageIndex;
        uri += "&ignoreCache=" + (ignoreCache ? 1 : 0);
        uri += "&scene=" + scene;
        // A null listInfo gives cfrom -100; deviceData arrives already serialized and is only
        // encoded here.
        uri += CFROM + (listInfo != null ? listInfo.cfrom : -100);
        uri += "&deviceData=" + encode(deviceData);
        return uri;
    }

    public String getBannerCpdFeedbackReportUrl(int bannerId, int clickType, int position, String extra) {
        return buildUri(BottomTabHelper.cpdFeedbackReportUrl, -1) + "&bannerId=" + bannerId + "&clickType=" + clickType + POS + position + "&extra=" + encode(extra);
    }

    // The H5 page of a CPD app: type 1 by apk id.
    public String getToCpdAppDetail(int type, Long apkId) {
        // No base fields are added, and a null apkId is sent as the text "null".
        return BottomTabHelper.cpdAppDetailH5Url + "type=" + type + "&apkId=" + apkId;
    }

    public String getToCpdAppDetail(int type, Integer apkId) {
        // Unboxes to long so the Long overload does the work; a null Integer stays null.
        return getToCpdAppDetail(type, apkId == null ? null : apkId.longValue());
    }

    public String getFeedbackCpdRiskDetailUrl() {
        // The FAQ address with the page fragment appended directly.
        return BottomTabHelper.faqUrl + BottomTabHelper.faqPageFragment;
    }

    public String getFeedbackUrl() {
        return BottomTabHelper.faqUrl;
    }

    public String getFeedbackTagUrl(int resType, java.util.ArrayList<String> tagIds) {
        return buildUri(BottomTabHelper.resourceFeedbackTagsUrl, resType) + "&tagIds=" + TextUtils.join(",", tagIds);
    }

    public String getDeleteCloudDataUrl() {
        // The type pair is appended directly, so privacyApplicationUrl must already end in a
        // separator.
        return BottomTabHelper.privacyApplicationUrl + "type=deleteData";
    }

    public String getSplashUri() {
        // Splash and skin use apiUrl paths rather than BottomTabHelper fields.
        return buildUri(apiUrl("splash/query"), -1);
    }

    public String getSkinUri() {
        return buildUri(apiUrl("skin/query"), -1);
    }

    public String getPromotionCardUrl() {
        return buildUri(BottomTabHelper.promotionCardQueryUrl, -1);
    }

    public String getLocalInfoUrl() {
        return buildUri(BottomTabHelper.userInfoUrl, -1);
    }

    public String getBasicconfigInfoUrl() {
        return buildUri(BottomTabHelper.basicConfigUrl, -1);
    }

    public String getTryOutInfoUrl() {
        return buildUri(BottomTabHelper.resourceTryoutConfigUrl, -1);
    }

    public String getAigcCommunityConfigureUrl() {
        return buildUri(BottomTabHelper.aigcConfigQueryUrl, -1);
    }

    public String getAbnormalMonitoringReport(int type, String dataJson) {
        // The JSON is encoded as the data value.
        return buildUri(BottomTabHelper.exceptionReportUrl, -1) + "&type=" + type + "&data=" + encode(dataJson);
    }

    public String getCommentCheckRealNameUrl(int themeType, String params) {
        // params is appended raw after "&p=".
        return buildUri(BottomTabHelper.realNameJudgeUrl, themeType) + "&p=" + params;
    }

    public String getAlbumRelateUri(int albumId, int relationType) {
        return buildUri(BottomTabHelper.relationResourceListUrl, -1) + "&albumId=" + albumId + "&relationType=" + relationType;
    }

    public String getBehaviorListUriOverseas() {
        // Fixed https scheme and path with no query.
        return "https://" + overseasHost + "/v3/behavior/list";
    }

    public String getThemeWallpaperExtraInfo() {
        // Constant JSON, and the edit-wallpaper variant returns the same text.
        return "{\"supportClock\":1}";
    }

    public String getEditWallpaperExtraInfo() {
        return getThemeWallpaperExtraInfo();
    }

    // The behaviour (live) wallpaper types this device shows.
    public String getBehaviorTypes() {
        return "0,1,2";
    }

    /*------------------------AI font------------------------*/
    public String getUploadHandwritingUrl() {
        // Every AI font builder sends themetype 4.
        return buildUri(BottomTabHelper.aifontManuscriptUploadUrl, 4);
    }

    public String getRequestMakeFontUrl(String fileId, String fontName, String nickName) {
        // fileId, fontName and nickName are each encoded.
        return buildUri(BottomTabHelper.aifontTaskSubmitUrl, 4) + "&fileId=" + encode(fileId) + "&fontName=" + encode(fontName) + "&nickName=" + encode(nickName);
    }

    public String updateFontTaskUrl(String taskId, String fileId) {
        return buildUri(BottomTabHelper.aifontTaskUpdateUrl, 4) + "&taskId=" + encode(taskId) + "&fileId=" + encode(fileId);
    }

    public String geItemMakeFontUrl(String taskId) {
        return buildUri(BottomTabHelper.aifontTaskGetOneUrl, 4) + "&taskId=" + encode(taskId);
    }

    public String deleteFontTask(String taskId) {
        return buildUri(BottomTabHelper.aifontTaskCancelUrl, 4) + "&taskId=" + encode(taskId);
    }

    public String getAiFontCheckNameUrl(String fontName) {
        return buildUri(BottomTabHelper.aifontNameCheckUrl, 4) + "&fontName=" + encode(fontName);
    }

    // CPD search URIs start with CPD; the B (recommended) search results come from B_LIST_PATH.
    public static final String CPD = BottomTabHelper.baseUrl + "/api/cpd/";
    /**
     * A path only, with no host.
     */
    public static final String B_LIST_PATH = "/api/search/recommendResources.do";

    public String getCpdFetchAppListUri(String prePrice, int category, java.util.HashMap<String, Object> deviceData, String price, String reqId, String resId) {
        String uri = buildUri(BottomTabHelper.cpdFetchAppListUrl, category);
        // prePrice and price are appended raw; deviceData is serialized to JSON and encoded.
        uri += "&prePrice=" + prePrice;
        uri += "&price=" + price;
        uri += "&deviceData=" + encode(deviceData == null ? "" : new org.json.JSONObject(deviceData).toString());
        uri += "&reqId=" + encode(reqId);
        uri += RESID + resId;
        return uri;
    }

    public String getCpdQueryRemainingQuotaUri() {
        // Builds the same URL as getCpdQueryRemainingTimesUri.
        return buildUri(BottomTabHelper.cpdRemainingQuotaUrl, -1);
    }

    public String getCpdTaskCompleteUri(java.util.Map<String, Object> taskParams, com.evmerel.theme.common.ThemeItem item) {
        // resId comes first, then the task pairs in map order with encoded values.
        String uri = buildUri(BottomTabHelper.cpdTaskCompleteUrl, item.getCategory()) + RESID + item.getResId();
        if (taskParams != null) {
            for (java.util.Map.Entry<String, Object> entry : taskParams.entrySet()) {
                uri += "&" + entry.getKey() + "=" + encode(String.valueOf(entry.getValue()));
            }
        }
        return uri;
    }

    public String getExposureReportUrl(int type, String token) {
        // The token is encoded; the type is sent as a raw int.
        return buildUri(BottomTabHelper.exposureReportUrl, -1) + "&type=" + type + "&token=" + encode(token);
    }

    /**
     * One page of list ads of the given ad type; token is the request's random nonce.
     */
    public String getListAdUrl(int adType, String token) {
        return buildUri(BottomTabHelper.listAdUrl, -1) + "&adType=" + adType + "&token=" + encode(token);
    }

    public String getMemBenefitsUrl() {
        return buildUri(BottomTabHelper.memberBenefitStatsUrl, -1);
    }

    public String getVipBenefitQueryUri() {
        return buildUri(BottomTabHelper.memberBenefitQueryUrl, -1);
    }

    public String getListMakeFontUrl(int pageIndex) {
        // AI font task list, paged by pageIndex.
        return buildUri(BottomTabHelper.aifontTaskListUrl, 4) + "&pageIndex=" + pageIndex;
    }

    // The ring back address that ThemeHtmlActivity asks for the page's redirect (api23Url already ends in "?").
    public String getRingBackUri(String resId) {
        // No base fields; resId is appended raw.
        return BottomTabHelper.api23Url + "resId=" + resId;
    }

    public String getDownloadReportUrl(String response, int page) {
        // The whole response text is encoded into resp.
        return buildUri(BottomTabHelper.resourceDownloadReportUrl, -1) + "&page=" + page + "&resp=" + encode(response);
    }

    public String getFileLackPermissionReport(String reportData) {
        // The same exception address as getAbnormalMonitoringReport, with type fixed to
        // filePermission.
        return buildUri(BottomTabHelper.exceptionReportUrl, -1) + "&type=filePermission&data=" + encode(reportData);
    }

    public java.util.HashMap<String, String> getSearchRecommendResListUriMap(int resType, String setId, String keyword, int startIndex, int cfrom) {
        // Passes null request info, so the map holds no requestId or requestTime.
        String uri = getSearchRecommendResListUri(resType, setId, keyword, startIndex, cfrom, null);
        return toMap(uri.substring(uri.indexOf('?') + 1));
    }

    // Overloads that callers use beside the builders above.
    public String baseField(int themeType) {
        // Public form of baseField for callers outside this class.
        return baseField(mContext, themeType);
    }

    public String getCommentCheckUserUri(int themeType, String params) {
        // params is appended as given, so it must begin with "&".
        return getCommentCheckUserUri(themeType) + params;
    }

    public String getResourceUpdateUri() {
        // Uses themetype -1.
        return getResourceUpdateUri(-1);
    }

    public String getResourceListUri(String setId, ResListUtils.ResListInfo listInfo, int startIndex, int count, Object requestInfo) {
        String uri = getResourceListUri(setId, listInfo.resType);
        // Fills the empty "&index=" left by the two-argument builder; the explicit setId is used,
        // not listInfo's.
        uri += startIndex;
        uri += "&count=" + count;
        return appendRequestInfo(uri, requestInfo);
    }

    public String getSearchResListUri(int themeType, String setId, String keyWord, int index, int cfrom, Object requestInfo) {
        // Encodes the keyword before the five-argument builder appends it raw, so it is encoded
        // exactly once.
        return appendRequestInfo(getSearchResListUri(themeType, setId, encode(keyWord), index, cfrom), requestInfo);
    }

    /** A search page on the secure search address, which the server may correct for a misspelt keyword, narrowed to a label when one is given. */
    public String getSearchResListUri(int themeType, String setId, String keyWord, int index, int cfrom, Object requestInfo, boolean correctError, String label) {
        // Cuts off the SEARCH_LIST_URI prefix by its length and puts secureApi14Url in front,
        // which relies on the built URL starting with the current SEARCH_LIST_URI.
        String uri = BottomTabHelper.secureApi14Url + getSearchResListUri(themeType, setId, keyWord, index, cfrom, requestInfo).substring(SEARCH_LIST_URI.length()) + "&correctError=" + (correctError ? 1 : 0);
        return TextUtils.isEmpty(label) ? uri : uri + "&label=" + encode(label);
    }

    public String getDownloadUrl(String url, com.evmerel.theme.common.ThemeItem item, com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo listInfo) {
        // A null gatherInfo becomes a fresh DataGatherInfo with its default values; the keyword is
        // encoded, and listInfo is not read.
        com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo info = gatherInfo != null ? gatherInfo : new com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo();
        return getDownloadUrl(url, item.getPackageId(), info.cfrom, info.setId, info.pos, info.related, info.sourceId, encode(info.keyword), info.bannerId);
    }

    public String getDetailsUri(com.evmerel.theme.common.ThemeItem item, com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo listInfo) {
        // The same defaulting as getDownloadUrl; the item's category becomes themeType and its
        // resId is appended last.
        com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo info = gatherInfo != null ? gatherInfo : new com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo();
        return getDetailsUri(item.getPackageId(), item.getCategory(), info.setId, info.cfrom, info.pos, info.related, info.sourceId, encode(info.keyword), info.bannerId)
                + RESID + item.getResId();
    }

    public String getDetailsUri(com.evmerel.theme.common.ThemeItem item, com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo listInfo, boolean vip, boolean preview) {
        // vip and preview are each sent as 1 or 0 after the resId.
        return getDetailsUri(item, gatherInfo, listInfo) + "&vip=" + (vip ? 1 : 0) + "&preview=" + (preview ? 1 : 0);
    }
}
