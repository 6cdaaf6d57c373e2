/*
 * Builds the name/value map of cookies that a WebView page receives, and writes it into the
 * platform CookieManager for the page URL. The public setCookies entry picks one of two builders
 * using the overseas check. The domestic builder gathers account data, device capability flags and
 * layout values; the overseas builder gathers a smaller set. Both start from a base map filled by
 * ThemeUriUtils, add login fields, then compute the vvc_s signature from keys already in the map,
 * so that step must come after every put it signs. Cookies are written only when the URL is
 * non-empty, and the map is returned either way.
 */
package com.evmerel.theme.operation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.compose.material.ripple.n_2;

import app.price.CommercialUtils;
import app.price.SecureUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.BrandUtils;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.ic.webview.model.FontMultipleModel;
import com.vivo.libs.scrolleffect.Wave;
import com.vivo.nightpearl.utils.PrefsUtils;

import app.payment.AccountUtils;

import app.account.BusinessAbilityHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import vivo.restrictedusage.RestrictedUsageLogUtils;

import app.clock.NightPearlUtils;

/**
 * Holds only static members; the domestic builder also pulls shared WebView cookies from the
 * parent class's getCommonWebViewBaseCookies.
 */
public class CookieHelper extends CookieHelperBasic {

    /**
     * Log tag used by every ThemeLog and n_2 call in this class.
     */
    public static final String TAG = "H5-CookieHelper";
    public static final String START_PATH = "startPath";
    public static final String DISTRIBUTE_CHANNEL = "distributeChannel";
    public static final String INPUT_TYPE = "inputType";
    public static final String COOKIE_KEY_E = "e";
    public static final String BAIDU_INPUT_VERSION = "baiduInputVersion";

    /**
     * These strings are both the keys of the returned map and the cookie names passed to
     * setCookie.
     */
    public static final String COOKIE_KEY_USFID = "vvc_u";
    public static final String COOKIE_KEY_UUID = "vvc_q";
    public static final String COOKIE_KEY_USER = "vvc_p";
    public static final String COOKIE_KEY_APP_VERSION = "vvc_app_version";
    public static final String COOKIE_KEY_APP_PKGNAME = "vvc_pn";
    public static final String COOKIE_KEY_MODEL = "vvc_model";
    public static final String COOKIE_KEY_PRO_MODEL = "vvc_promodel";
    public static final String COOKIE_KEY_APP_VERNAME = "vvc_app_name";
    public static final String COOKIE_KEY_APP_VERSION_CODE = "vvc_app_vercode";
    public static final String COOKIE_KEY_HAS_UUID = "vvc_has";
    public static final String COOKIE_KEY_ANDROID_VER = "vvc_av";
    public static final String COOKIE_RV = "vvc_rv";
    public static final String COOKIE_KEY_SYSROMVER = "vvc_sysromVer";
    public static final String COOKIE_KEY_ROMVER = "vvc_romVer";
    public static final String COOKIE_KEY_STATUS = "vvc_status";
    public static final String COOKIE_KEY_VIVOTOKEN = "vvc_n";
    public static final String COOKIE_KEY_LOCAL = "vvc_local";
    public static final String COOKIE_KEY_APP_VERSION_NAME = "vvc_app_vername";
    public static final String COOKIE_KEY_NET = "vvc_net";
    public static final String COOKIE_KEY_ANDROID_NAME = "vvc_an";
    public static final String COOKIE_KEY_SYSVER = "vvc_sysVer";
    public static final String COOKIE_KEY_VAID = "vvc_vaid";
    public static final String COOKIE_KEY_OAID = "vvc_oaid";
    public static final String COOKIE_KEY_AAID = "vvc_aaid";
    public static final String COOKIE_KEY_IMEI = "vvc_imei";
    public static final String COOKIE_AREA_CODE = "vvc_area_code";
    public static final String COOKIE_STATE_CODE = "vvc_state_code";
    public static final String COOKIE_COUNTRY_CODE = "vvc_country_code";
    public static final String COOKIE_SUPPORT_CHARGE = "vvc_support_charge";
    public static final String COOKIE_SUPPORT_CLOCK = "vvc_support_clock";
    public static final String COOKIE_LANGUAGE_CODE = "vvc_language_code";
    public static final String COOKIE_KEY_PRICE = "price";
    public static final String COOKIE_BRAND = "vvc_brand";
    public static final String COOKIE_KEY_DEVICE_TYPE = "deviceType";
    public static final String COOKIE_KEY_DEVICE_TYPE_EX = "vvc_device_type";
    public static final String COOKIE_KEY_PADDING_BOTTOM = "paddingbottom";
    public static final String COOKIE_KEY_PADDING_TOP = "paddingtop";

    public static final String COOKIE_KEY_OPENID = "vvc_openid";
    public static final String COOKIE_KEY_TOKEN = "vvc_r";
    public static final String COOKIE_KEY_WAVE_K = "vvc_k";
    public static final String COOKIE_KEY_WAVE_S = "vvc_s";

    public static final String COOKIE_KEY_SIGNATURE = "signature";
    public static final String COOKIE_KEY_CONNECTTYPE = "connectType";
    public static final String COOKIE_KEY_ELAPSED_TIME = "vvc_elapsedtime";
    public static final String COOKIE_KEY_IS_SUPPORT_CONTROL_CENTER = "supportControlCenter";
    public static final String COOKIE_KEY_COLOR_WHEEL = "color_wheel";
    public static final String COOKIE_KEY_WALLPAPER_PKG_SUPPORT = "wallpaperPackageTypes";
    public static final String COOKIE_KEY_SUPPORT_CLOCK = "deviceSupportClock";
    public static final String COOKIE_KEY_SHOWCLOCK = "show_clock";
    public static final String COOKIE_NOT_HAS_VIVOACCOUNT_APK = "vvc_notHasVivoAccountApk";
    public static final String COOKIE_IS_GOOGLEPLAY_APK = "vvc_isGooglePlayApk";
    public static final String COOKIE_MAXJOVI_INPUTVERSION = "maxJoviInputVersion";
    public static final String COOKIE_KEY_SHOW_VEDIO_RINGTONE = "showSolbeDor";
    public static final String COOKIE_KEY_IS_SUPPORT_WIDGET = "isSupportWidget";
    public static final String COOKIE_KEY_IS_SUPPORT_ICONS = "supportIcons";
    public static final String COOKIE_KEY_NIGHTPEARLRESVERSION = "nightpearlResVersion";
    public static final String COOKIE_KEY_ARCORE = "arcore";
    public static final String COOKIE_KEY_THEME_VAID = "itc_vaid";
    public static final String COOKIE_KEY_THEME_USER_SIM = "itc_user_sim";
    public static final String COOKIE_KEY_THEME_USER_REAL_SIM = "itc_real_sim";
    public static final String COOKIE_KEY_THEME_VERSION = "itc_app_vercode";
    public static final String COOKIE_KEY_THEME_ANDROID_VER = "itc_av";

    public static final String COOKIE_KEY_WIDTH = "vvc_width";
    public static final String COOKIE_KEY_HEIGHT = "vvc_height";
    public static final String COOKIE_KEY_WIDGET_ENGINE_VERSION = "widgetEngineVersion";//Launcher widget 引擎版本号
    public static String SUPPORT_DYNAMIC_WAllPAPER_TYPE = "supportDynamicWallpaperTypes"; //支持的动态壁纸类型
    public static final String COOKIE_KEY_MAX_WIDTH = "maxWidth";
    public static final String COOKIE_KEY_MAX_HEIGHT = "maxHeight";

    public static final String COOKIE_PERSONALIZE_RECOMMEND = "vvc_personalizeRecommend";

    public static final String COOKIE_SERIES = "vvc_series";

    public static final String COOKIE_VOS20 = "vvc_vos20";

    /**
     * Flag values for cookies such as vvc_status and vvc_has; other flags in the domestic builder
     * use literal "1" and "0" with the same meaning.
     */
    public static final String YES = "1";
    public static final String NO = "0";

    /**
     * Non-overseas builds go to setCookiesIm with the font model. Overseas builds go to the
     * boolean overload with isOverseasFaq set to true, and there the font model is not used.
     */
    public static HashMap<String, String> setCookies(Context context, String cookieUrl,
                                                     Intent intent, FontMultipleModel fontMultipleModel) {
        if(!DeviceTypeUtils.isOverseas()) {
            return setCookiesIm(context, cookieUrl, intent,fontMultipleModel);
        }
        return setCookies(context,cookieUrl,intent,true);
    }

    /**
     * 添加cookie
     */
    public static HashMap<String, String> setCookies(Context context, String cookieUrl, Intent intent, boolean isOverseasFaq) {
        // Login state is read from AccountUtils here; it may still be switched to true below when
        // the intent carries an openid.
        boolean isLogin = AccountUtils.isLogin();
        HashMap<String, String> cookieMap = new HashMap<>();
        ThemeLog.d(TAG, "setCookies: isOverseasFaq = "+isOverseasFaq+" ;isLogin = " + isLogin);
        // The base map is chosen by whether the URL is a points-center URL, passed as 1 or 0;
        // entries put afterwards overwrite any base entries with the same name.
        ThemeUriUtils.getInstance().getThemeBaseCookieMapForOverseas(cookieMap,CommercialUtils.checkUrlIsPointsCenter(cookieUrl) ? 1 : 0);
        if (isLogin) {
            // vvc_u: ufsid   vvc_p: useName   vvc_q: uuid   vvc_has: hasUuid
            String useName = AccountUtils.getUserName();
            cookieMap.put(COOKIE_KEY_USER, ThemeUtils.encodeUTF(useName));
            String uuid = AccountUtils.getUuid();
            // When the account has no uuid, the user name stands in and vvc_has becomes "0"; for
            // example, name "u1" with an empty uuid gives vvc_q "u1" and vvc_has "0".
            String hasUuid = YES;
            if (TextUtils.isEmpty(uuid)) {
                uuid = useName;
                hasUuid = NO;
            }
            cookieMap.put(COOKIE_KEY_HAS_UUID, ThemeUtils.encodeUTF(hasUuid));
            cookieMap.put(COOKIE_KEY_UUID, ThemeUtils.encodeUTF(uuid));

            // A thrown exception only leaves out vvc_openid; the other login cookies are still
            // written.
            try {
                String openId = AccountUtils.getAccountOpenId();
                cookieMap.put(COOKIE_KEY_OPENID, ThemeUtils.encodeUTF(openId));
            } catch (Exception e) {
            }
            String token = AccountUtils.getToken();
            cookieMap.put(COOKIE_KEY_TOKEN, ThemeUtils.encodeUTF(token));
            // The encodeText input is name plus uuid, so in the fallback case above it is "u1u1".
            cookieMap.put(COOKIE_KEY_WAVE_K, Wave.encodeText(useName + uuid));
        } else if (intent != null) {
            String openId = SecureUtils.getStringExtra(intent, COOKIE_KEY_OPENID);
            if (!TextUtils.isEmpty(openId)) {
                cookieMap.put(COOKIE_KEY_OPENID, ThemeUtils.encodeUTF(openId));
                isLogin = true;
            }
            String token = SecureUtils.getStringExtra(intent, COOKIE_KEY_TOKEN);
            if (!TextUtils.isEmpty(token)) {
                cookieMap.put(COOKIE_KEY_TOKEN, ThemeUtils.encodeUTF(token));
            }
        }
        cookieMap.put(COOKIE_KEY_STATUS, isLogin ? YES : NO);
        // The signature must come after status, openid and token are in the map, because
        // getWaveVvcS copies those keys out of it. The literal keys here equal COOKIE_KEY_WAVE_S
        // and COOKIE_BRAND.
        cookieMap.put("vvc_s", getWaveVvcS(context, cookieMap));
        cookieMap.put("vvc_brand", BrandUtils.getBrand());
        if (!TextUtils.isEmpty(cookieUrl)) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                // The overseas path clears every stored cookie, for all sites, before writing, so
                // afterwards the store holds only this map.
                cookieManager.removeAllCookie();
                cookieManager.setAcceptCookie(true);
                ThemeLog.d(TAG, "url is " + cookieUrl);
                Set<Map.Entry<String, String>> set = cookieMap.entrySet();
                Iterator<Map.Entry<String, String>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> tempEntry = it.next();
                    String key = tempEntry.getKey();
                    String val = tempEntry.getValue();
                    // Each entry becomes one cookie scoped to path "/" of cookieUrl. Values go in
                    // exactly as they sit in the map, so their encoding is whatever
                    // ThemeUtils.encodeUTF or the base map applied.
                    cookieManager.setCookie(cookieUrl, key + "=" + val + ";path=/;");
                }
                // The sync runs on the calling thread here, unlike the domestic path, which posts
                // it to a worker thread.
                CookieSyncManager.createInstance(context);
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                n_2.w("e:", e, TAG);
            }
        }
        ThemeLog.d(TAG, "setCookies cookieMap:" + cookieMap.keySet() + ",isLogin:" + isLogin);
        return cookieMap;
    }

    /**
     * Maps a URL to the cookie domain used by the domestic builder's second setCookie call; null
     * or empty input is returned unchanged.
     */
    public static String getDomain(String cookieUrl) {
        String domain = cookieUrl;
        if (TextUtils.isEmpty(cookieUrl)) {
            return domain;
        }
        // These are substring tests, not host tests, so a match anywhere in the URL counts. The
        // .com.cn suffix is checked before .com because any URL containing the former also
        // contains the latter.
        if (cookieUrl.contains(".vivo.com.cn")) {
            domain = ".vivo.com.cn";
        } else if (cookieUrl.contains(".vivo.xyz")) {
            domain = ".vivo.xyz";
        } else if (cookieUrl.contains(".vivo.com")) {
            domain = ".vivo.com";
        } else if (cookieUrl.contains(".vivoglobal.com")) {
            domain = ".vivoglobal.com";
        } else if (cookieUrl.contains(".vivoxglobal.com")) {
            domain = ".vivoxglobal.com";
        } else if (cookieUrl.contains(".vivo.cn")) {
            domain = ".vivo.cn";
        } else {
            domain = cookieUrl.replace("http://", "").replace("https://", "");
            if (domain.contains("/")) {
                domain = domain.substring(0, domain.indexOf('/'));
            }
        }
        return domain;
    }

    /**
     * Returns "2" when ThemeUtils reports the named package as a system app and "1" otherwise; the
     * caller stores the result under the arcore cookie.
     */
    private static String getIsSystemApp(Context context, String name) {
        boolean isSystemApp = ThemeUtils.isSystemApp(context.getPackageManager(), name);
        return isSystemApp ? "2" : "1";
    }
    /**
     * 获取waveVvcS
     */
    private static String getWaveVvcS(Context context, HashMap<String, String> cookieMap) {
        // Overseas builds sign a smaller set of keys.
        if (DeviceTypeUtils.isOverseas()) {
            return getWaveVvcSEx(context, cookieMap);
        }
        // Copies the signed keys out of the cookie map; a key the map lacks is copied as null, so
        // the signature depends on what was put before this call. The IMEI key is added only when
        // canReadIIdentifier allows it.
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put(CookieHelper.COOKIE_KEY_MODEL, cookieMap.get(CookieHelper.COOKIE_KEY_MODEL));
        signMap.put(CookieHelper.COOKIE_KEY_USFID, cookieMap.get(CookieHelper.COOKIE_KEY_USFID));
        signMap.put(CookieHelper.COOKIE_KEY_VAID, cookieMap.get(CookieHelper.COOKIE_KEY_VAID));
        signMap.put(CookieHelper.COOKIE_KEY_OAID, cookieMap.get(CookieHelper.COOKIE_KEY_OAID));
        signMap.put(CookieHelper.COOKIE_KEY_AAID, cookieMap.get(CookieHelper.COOKIE_KEY_AAID));
        if (ThemeUtils.canReadIIdentifier()) {
            signMap.put(CookieHelper.COOKIE_KEY_IMEI, cookieMap.get(CookieHelper.COOKIE_KEY_IMEI));
        }
        signMap.put(CookieHelper.COOKIE_KEY_OPENID, cookieMap.get(CookieHelper.COOKIE_KEY_OPENID));
        signMap.put(CookieHelper.COOKIE_KEY_TOKEN, cookieMap.get(CookieHelper.COOKIE_KEY_TOKEN));
        signMap.put(CookieHelper.COOKIE_KEY_ELAPSED_TIME, cookieMap.get(CookieHelper.COOKIE_KEY_ELAPSED_TIME));
        return Wave.getSign(context, signMap);
    }

    /**
     * Signs the same keys as the domestic signer, minus vaid, oaid, aaid and imei.
     */
    private static String getWaveVvcSEx(Context context, HashMap<String, String> cookieMap) {
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put(CookieHelper.COOKIE_KEY_MODEL, cookieMap.get(CookieHelper.COOKIE_KEY_MODEL));
        signMap.put(CookieHelper.COOKIE_KEY_USFID, cookieMap.get(CookieHelper.COOKIE_KEY_USFID));
        signMap.put(CookieHelper.COOKIE_KEY_OPENID, cookieMap.get(CookieHelper.COOKIE_KEY_OPENID));
        signMap.put(CookieHelper.COOKIE_KEY_TOKEN, cookieMap.get(CookieHelper.COOKIE_KEY_TOKEN));
        signMap.put(CookieHelper.COOKIE_KEY_ELAPSED_TIME, cookieMap.get(CookieHelper.COOKIE_KEY_ELAPSED_TIME));
        return Wave.getSign(context, signMap);
    }
    /**
     * A null context returns without clearing anything.
     */
    public static void removeAllCookies(Context context){
        ThemeLog.d(TAG,"removeAllCookies.");
        if (null == context) {
            return;
        }

        try {
            final CookieManager cookieManager = CookieManager.getInstance();
            // createInstance runs on the caller before the post, so the worker's getInstance call
            // finds an instance. Removal and sync then run later on the worker thread, so cookies
            // may still be present when this method returns.
            CookieSyncManager.createInstance(context);
            ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                @Override
                public void run() {
                    cookieManager.removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                }
            });
        } catch (Exception e) {
            n_2.w("e:", e, TAG);
        }
    }

    /**
     * IM 添加cookie
     */
    public static HashMap<String, String> setCookiesIm(Context context, String cookieUrl, Intent intent, FontMultipleModel fontMultipleModel) {
        // The original URL is kept because cookieUrl is reduced to scheme and host below, while
        // getDomain needs the full string.
        String url = cookieUrl;
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        boolean isLogin = BusinessAbilityHelper.isLogin();
        HashMap<String, String> cookieMap = new HashMap<String, String>();
        // Entries are added in order: component base cookies, then shared WebView cookies built
        // with the font model, then the login and capability entries, which overwrite earlier keys
        // with the same name.
        ThemeUriUtils.getInstance().getThemeBaseCookieMap(cookieMap);//所有组件公共的cookie
        CookieHelperBasic.getCommonWebViewBaseCookies(cookieMap, fontMultipleModel);
        if (isLogin) {
            String username = BusinessAbilityHelper.getAccountInfo("username");
            // A null user name becomes "" so that the uuid fallback and the encodeText input never
            // contain the text "null".
            if (username == null) {
                username = "";
            }
            String uuid = BusinessAbilityHelper.getAccountInfo("uuid");

            String hasUuid = YES;
            if (TextUtils.isEmpty(uuid)) {
                uuid = username;
                hasUuid = NO;
            }
            cookieMap.put(COOKIE_KEY_HAS_UUID, ThemeUtils.encodeUTF(hasUuid));
            cookieMap.put(COOKIE_KEY_UUID, ThemeUtils.encodeUTF(uuid));
            try {
                String openId = BusinessAbilityHelper.getAccountInfo("openid");
                cookieMap.put(COOKIE_KEY_OPENID, ThemeUtils.encodeUTF(openId));
            } catch (Exception e) {
            }
            // This cookie is written only when logged in, together with the clock version,
            // connection type and account signature cookies.
            cookieMap.put(COOKIE_KEY_E, ThemeUtils.encodeUTF(ThemeUriUtils.getUfsid()));
            // This nightpearl version is replaced further down by the defaulted value, which is
            // written for logged-out pages too.
            String nightPearResVersion = PrefsUtils.getNightPearlString("nightpearl_support_online_clock_version");
            cookieMap.put(COOKIE_KEY_NIGHTPEARLRESVERSION, ThemeUtils.encodeUTF(nightPearResVersion));

            cookieMap.put(COOKIE_KEY_CONNECTTYPE, ThemeUtils.encodeUTF(String.valueOf(NetworkUtilities.getConnectionType())));

            cookieMap.put(COOKIE_KEY_SIGNATURE, ThemeUtils.encodeUTF(CollectManager.getAccountSign()));

            String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
            cookieMap.put(COOKIE_KEY_TOKEN, ThemeUtils.encodeUTF(token));
            // The same token is stored under both vvc_r and vvc_n.
            cookieMap.put(COOKIE_KEY_VIVOTOKEN, ThemeUtils.encodeUTF(token));
            cookieMap.put(COOKIE_KEY_WAVE_K, Wave.encodeText(username + uuid));
        } else if (intent != null) {
            String openId = intent.getStringExtra(COOKIE_KEY_OPENID);
            if (!TextUtils.isEmpty(openId)) {
                cookieMap.put(COOKIE_KEY_OPENID, ThemeUtils.encodeUTF(openId));
                isLogin = true;
            }
            String token = intent.getStringExtra(COOKIE_KEY_TOKEN);
            if (!TextUtils.isEmpty(token)) {
                cookieMap.put(COOKIE_KEY_TOKEN, ThemeUtils.encodeUTF(token));
                cookieMap.put(COOKIE_KEY_VIVOTOKEN, ThemeUtils.encodeUTF(token));

            }
        }
        // Bottom padding comes only from the intent; a read error is logged, and an empty or
        // missing value leaves the cookie out.
        if (intent != null) {
            String panddingBottom="";
            try{
                panddingBottom = intent.getStringExtra(COOKIE_KEY_PADDING_BOTTOM);
            }catch(Exception e){
                ThemeLog.e(TAG,"getStringExtra error ",e);
            }
            if(!TextUtils.isEmpty(panddingBottom)) {
                cookieMap.put(COOKIE_KEY_PADDING_BOTTOM, panddingBottom);
            }
        }
        cookieMap.put(COOKIE_KEY_SHOWCLOCK, NightPearlUtils.isThirdPartyClockSupported() ? "1" : "0");
        cookieMap.put(COOKIE_KEY_SUPPORT_CLOCK, NightPearlUtils.isShowClock() ? "1" : "0");
        cookieMap.put(COOKIE_KEY_WALLPAPER_PKG_SUPPORT, ThemeUtils.encodeUTF("image,itz"));

        cookieMap.put(COOKIE_KEY_SHOW_VEDIO_RINGTONE, BusinessAbilityHelper.isSupportSolbeDor() ? "1" : "0"); // "0"不支持，"1"支持
        // Max width and height are read through the application instance, not the context passed
        // in.
        cookieMap.put(COOKIE_KEY_MAX_WIDTH, String.valueOf(ScreenUtils.getMaxSupportResolutionWidth(ThemeApp.getInstance())));
        cookieMap.put(COOKIE_KEY_MAX_HEIGHT, String.valueOf(ScreenUtils.getMaxSupportResolutionHeight(ThemeApp.getInstance())));

        // The input version cookie is set only when skin support is reported.
        if (BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance())) {
            cookieMap.put(COOKIE_MAXJOVI_INPUTVERSION, BusinessAbilityHelper.getSkinStandardVersion());
        }

        String mNightPearResVersion = PrefsUtils.getNightPearlString("nightpearl_support_online_clock_version");
        ThemeLog.nof(TAG, "mNightPearResVersion = " + mNightPearResVersion);
        final String defaultNighPearlVersion = "3.0.0";
        // An empty or missing stored version falls back to "3.0.0".
        if (TextUtils.isEmpty(mNightPearResVersion)) {
            mNightPearResVersion = defaultNighPearlVersion;
        }
        cookieMap.put(COOKIE_KEY_NIGHTPEARLRESVERSION, ThemeUtils.encodeUTF(mNightPearResVersion));

        // vvc_s 生成
        cookieMap.put(CookieHelper.COOKIE_KEY_STATUS, isLogin ? CookieHelper.YES : CookieHelper.NO);
        // Signed after status and every login key; entries added after this, such as arcore,
        // channel and input data, are not among the signed keys.
        cookieMap.put(CookieHelper.COOKIE_KEY_WAVE_S, getWaveVvcS(context, cookieMap));
        ThemeLog.nof(TAG, "isLogin:" + isLogin);

        cookieMap.put(CookieHelper.COOKIE_KEY_ARCORE, getIsSystemApp(context, "com.google.ar.core"));
        // The channel cookie is set only when ThemeConstants.sThName is non-empty.
        if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
            cookieMap.put(CookieHelper.DISTRIBUTE_CHANNEL, ThemeConstants.sThName);
        }

        String versionName = BusinessAbilityHelper.getBaiduSkinVersionName(ThemeApp.getInstance());
        if (!TextUtils.isEmpty(versionName)) {
            cookieMap.put(CookieHelper.BAIDU_INPUT_VERSION, versionName);
        }
        cookieMap.put(CookieHelper.INPUT_TYPE,String.valueOf(BusinessAbilityHelper.getCurrentHighPrioritySyriBex()));
        cookieMap.put(CookieHelper.START_PATH, String.valueOf(ThemeConstants.START_PATH));
        // With blur enabled, title height is the bar dimension plus the status bar height in
        // pixels, truncated to int and converted to dp; for example, 252 plus 81.5 gives 333 px
        // before conversion.
        if (CommonUtils2.getInstance().isEnableBlur(context)) {
            int titleBarHeight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_84);
            float statusBarHeight = ScreenUtils.statusBarHeight(ThemeApp.getInstance());
            int titleHeight = (int) (titleBarHeight + statusBarHeight);
            cookieMap.put("vvc_blur_title_height", String.valueOf(DensityUtil.px2dp(titleHeight)));
        }

        if (!TextUtils.isEmpty(cookieUrl)) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                try {
                    Uri uri = Uri.parse(cookieUrl);
                    String scheme = uri.getScheme();
                    String authority = uri.getHost();
                    if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(authority)) {
                        cookieUrl = scheme + "://" + authority;
                    }
                } catch (Exception err) {
                    ThemeLog.e(TAG, "setCookies get domain error url=" + cookieUrl, err);
                }

                ThemeLog.nof(TAG, "url is " + url + ", tempUrl=" + cookieUrl);
                Set<Map.Entry<String, String>> set = cookieMap.entrySet();
                Iterator<Map.Entry<String, String>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> tempEntry = it.next();
                    String key = tempEntry.getKey();
                    String val = tempEntry.getValue();
                    // Each cookie is set twice: once on the reduced origin and once on getDomain
                    // of the original URL, which for the listed suffixes is a leading-dot domain
                    // covering its subdomains. Unlike the overseas path, existing cookies are not
                    // removed first.
                    cookieManager.setCookie(cookieUrl, key + "=" + val + ";path=/;");
                    cookieManager.setCookie(CookieHelper.getDomain(url), key + "=" + val + ";path=/;");
                }

                CookieSyncManager.createInstance(context);
                // The sync is posted to a worker thread, so it may finish after this method
                // returns.
                ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        CookieSyncManager.getInstance().sync();
                    }
                });
            } catch (Exception e) {
                ThemeLog.e(TAG, "setCookie error: ", e);
            }
        }
        // The returned map is the same whether the URL was empty, writing failed or writing
        // succeeded.
        return cookieMap;
    }

}
