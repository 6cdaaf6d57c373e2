/*
 * Builds the request URLs the theme client sends to its online store: resource lists, detail
 * pages, downloads, download reports, praise actions, resource-update checks and the upgrade
 * query. The constructor first picks production or test base addresses from a system property. It
 * then caches the device model, app version, screen size and device ID, which the builders append
 * as query parameters. Builders join values into the string as they are, with no URL encoding. The
 * themeType argument chooses the base address, the list type and the pflag; values 1 to 5 map to
 * the theme, live wallpaper, desktop, font and unlock bases.
 */
package com.evmerel.theme.common;

import android.content.Context;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class UriResources {
    private final String TAG = "UriResources";
    private final boolean DEBUG = true;
    /**
     * These defaults are reassigned in both branches of initBaseUrls during construction, so
     * changing a production address means editing it in both places.
     */
    private String mThemeUri = "http://theme.example/theme/";
    private String mDesktopUri = "http://theme.example/scene/desktop/";
    private String mLivewallpaperUri = "http://theme.example/imgdynm/dynamic/";
    private String mUnlockUri = "http://theme.example/balance/unlock/";
    private String mFontUri = "http://theme.example/font/";
    private String mPraiseUri = "http://theme.example/client/agree/agree";
    private String mResUpdateUri = "http://theme.example/client/upgrade/upgrade";
    private String mPraiseListUri = "http://theme.example/client/agreelist/agreelist";
    //上传升级信息的接口
    private String upgradeURL = "http://comm.example/upapk/apk/query";
    
    private Context mContext = null;			

    private String model = null;
    private String appVer = null;
    private String imei;
    private String mDownloadOprUri = "http://theme.example/datagather/userdlreport";

    public final static String KEY_URI_FORTEST="vivo.theme.test";
    public final static String OSVERSION_FREE="2.0";
    public final static String OSVERSION="3.0";
    /**
     * Placeholder sizes, replaced by real display metrics in initVariable; getOnlineListUrl may
     * later overwrite mScreenHeight.
     */
    private int mScreenWidth = 1080;
    private int mScreenHeight = 1920;

    /**
     * Base addresses are set before device values, and both must run before any getter, because
     * every builder reads these fields.
     */
    public UriResources(Context context) {
        this.mContext = context;
        initBaseUrls();
        initVariable();
    }

    private void initBaseUrls() {
        // Only the exact value "yes" switches every endpoint, the upgrade query included, to the
        // test hosts; an unset property reads as the empty default and selects production.
        boolean isTest = "yes".equals(SystemProperties.get(KEY_URI_FORTEST, ""));
        if (isTest) {
            mThemeUri = "http://203.0.113.10:2800/theme/";
            mDesktopUri = "http://203.0.113.10:2800/scene/desktop/";
            mLivewallpaperUri = "http://203.0.113.10:2800/imgdynm/dynamic/";
            mUnlockUri = "http://203.0.113.10:2800/balance/unlock/";
            mFontUri = "http://203.0.113.10:2800/font/";
            mPraiseUri = "http://203.0.113.10:2800/client/agree/agree";
            mResUpdateUri = "http://203.0.113.10:2800/client/upgrade/upgrade";
            mPraiseListUri = "http://203.0.113.10:2800/client/agreelist/agreelist";
            upgradeURL = "http://203.0.113.20:2111/upapk/apk/query";
            mDownloadOprUri = "http://203.0.113.10:2800/datagather/userdlreport";
        } else {
            mThemeUri = "http://theme.example/theme/";
            mDesktopUri = "http://theme.example/scene/desktop/";
            mLivewallpaperUri = "http://theme.example/imgdynm/dynamic/";
            mUnlockUri = "http://theme.example/balance/unlock/";
            mFontUri = "http://theme.example/font/";
            mPraiseUri = "http://theme.example/client/agree/agree";
            mResUpdateUri = "http://theme.example/client/upgrade/upgrade";
            mPraiseListUri = "http://theme.example/client/agreelist/agreelist";
            upgradeURL = "http://comm.example/upapk/apk/query";
            mDownloadOprUri = "http://theme.example/datagather/userdlreport";
        }
    }

    private void initVariable(){
        model = ThemeUtils.getModel(mContext);
        appVer = ThemeUtils.getAppVersion(mContext);
        
        // Width and height are read once, in pixels, from the display metrics current at
        // construction, so a later rotation is not reflected.
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The device ID is fetched once here and reused in every URL that carries imei.
        imei = telephonyManager.getDeviceId();
    }

    public String getOnlineListUrl(int startIndex,int themeType) {
        // Time since boot in milliseconds, not wall-clock time, is sent as elapsedtime.
        long currTimeMillis = SystemClock.elapsedRealtime();
        String pflag = String.valueOf(getPflag(themeType));
        // For type 1 on a 480-pixel-wide screen the height is forced to 800, and the field stays
        // changed, so later detail URLs also send 800.
        if(themeType == 1 && mScreenWidth==480){  //480宽度问题
            mScreenHeight = 800;
        }
        // Example: startIndex 0 and themeType 2 give type=1 and pflag=1, because pflag only varies
        // for type 1, and then block=2.
        String url = mThemeUri+"operationshub/list" + "?model=" + model + "&imei=" + imei + "&elapsedtime=" + currTimeMillis +
                        "&startIndex=" + startIndex + "&type=" + getType(themeType) + "&pver=" + "0"+
                        "&pflag=" + pflag + "&width=" + mScreenWidth + 
                        "&height=" + mScreenHeight + "&themeType=" + themeType + "&appversion="+appVer;
        // Only fonts (type 4) get block=1; all other types get block=2.
        if (themeType == 4) {
            return url += "&block=1";
        } else {
            return url += "&block=2";
        }
    }

    public String getPraisedListUrl(int themeType){
        long currTimeMillis = SystemClock.elapsedRealtime();
        String url = mPraiseListUri+"?model="+model+"&imei="+imei+"&elapsedtime="+currTimeMillis+
                "&pver=0&themeType="+themeType+"&appversion="+appVer;
        return url;
    }


    public String getPreviewDetailUrl(int themeType,String id, int cfrom, long repId, int pos) {
        long currTimeMillis = SystemClock.elapsedRealtime();
        String url = getPreviewDetailBaseUrl(themeType);
        // Live wallpapers use the "rich" endpoint with a JSON type and no screen size; other types
        // use "details" with width and height. An unknown type has an empty base, so the URL
        // starts with the path segment itself.
        if (themeType == 2) {
            url += "rich?model="+model+"&type=json";
        } else {
            url += "details?model="+model+"&width="+mScreenWidth+"&height="+mScreenHeight;
        }
        url = url+"&imei=" + imei + "&elapsedtime=" + currTimeMillis + "&id=" + id  + "&appversion=" + appVer+"&cfrom=" + cfrom
                +"&rep_id=" + repId + "&pos=" + pos;
        return url;
    }

    public String getDownloadUrl(String url, String id, int cfrom, long repId, int pos){
        long currTimeMillis = SystemClock.elapsedRealtime();
        // Each parameter is added only when its key text is missing anywhere in the URL, and
        // always with a leading '&'.
        if(!url.contains("model=")){
            url+="&model="+model;
        }
        if(!url.contains("imei=")){
            url+="&imei="+imei;
        }
        if(!url.contains("elapsedtime=")){
            url+="&elapsedtime="+currTimeMillis;
        }
        if(!url.contains("id=")){
            url+="&id="+id;
        }
        if(!url.contains("appversion=")){
            url+="&appversion="+appVer;
        }
        if (!url.contains("cfrom=")) {
            url += "&cfrom="+cfrom;
        }
        if (!url.contains("rep_id=")) {
            url += "&rep_id="+repId;
        }
        if (!url.contains("pos=")) {
            url += "&pos="+pos;
        }
        if(!url.contains("?")){
            url = url.replaceFirst("&", "?");
        }   
        ThemeLog.d("UriResources", "download url="+url);
        return url;
    }

    public String getDownloadUrlWithPrehandle(String url){
        // Appended with '&' unconditionally, so the incoming URL must already contain a '?' query.
        String result = url+"&prehandle=1";
        ThemeLog.d("UriResources", "download url="+result);
        return result;
    }

    public String getDownloadOprUrl(String id, int themeType, String status, int netType, int netstrength, String ip, int errorCode) {
        long currTimeMillis = SystemClock.elapsedRealtime();
        String url = mDownloadOprUri + "?model=" + model + "&cs=0&imei=" + imei + "&elapsedtime=" + currTimeMillis
                + "&id=" + id + "&themeType=" + themeType + "&status=" + status + "&netType=" + netType + "&netstrength="
                + netstrength + "&ip=" + ip + "&appversion=" + appVer + "&errorCode=" + errorCode;
        return url;
    }


    public String getPraiseUrl(String id, int themeType, int agree) {
        long currTimeMillis = SystemClock.elapsedRealtime();
        String url = mPraiseUri+"?model="+model+"&imei="+imei+"&elapsedtime="+currTimeMillis+
                "&pver=0&id="+id+"&themeType="+themeType+"&agree="+agree+"&appversion="+appVer;
        return url;
    }

    public String getTopEntryUrl(String url){
        // Only the '&'-prefixed key counts as already present.
        if(!url.contains("&appversion=")){
            url += "&appversion="+appVer;
        }
        return url;
    }

    public String getResourceUpdateUri(int themeType){
        long currTimeMillis = SystemClock.elapsedRealtime();
        String url = mResUpdateUri+"?model="+model+"&imei="+imei+"&elapsedtime="+currTimeMillis+
                "&pver=0&themeType="+themeType+"&appversion="+appVer+"&ids=";
        return url;
    }

    public String getUpgradeURL(){
        return upgradeURL;
    }

    private int getPflag(int themeType){
        // type 1 only: 2 for the black ROM style, 3 for OS version 2.5, otherwise 1
        int pflag = 1;
        switch(themeType){
        case 1:
            // A null default lets a missing property fall through to the OS-version check.
            String deviceStyle = ReflectionUnit.getSystemProperties("ro.vivo.rom.style", null);
            if(deviceStyle!=null && deviceStyle.equals("black")){
                pflag = 2;
            }else{
                String os = CommonUtils2.getOSVersion(mContext);
                if(os.equals("2.5")){
                    pflag = 3;
                }
            }
            break;
        default:
            break;
        }
        return pflag;
    }

    private String getPreviewDetailBaseUrl(int themeType) {
        // Unknown theme types fall through to the empty string.
        String url = "";	
        switch (themeType) {
            case 1:
                url = mThemeUri;
                break;
            case 2:
                url = mLivewallpaperUri;
                break;
            case 3:
                url = mDesktopUri;
                break;		
            case 4:
                url = mFontUri;
                break;
            case 5:
                url = mUnlockUri;
                break;
            default:
                break;
        }
        return url;
    }

    private int getType(int themeType){
        // Live wallpapers are list type 1; every other theme type is 0.
        if(themeType == 2){
            return 1;
        } else{
            return 0;
        }
    }
    
}
