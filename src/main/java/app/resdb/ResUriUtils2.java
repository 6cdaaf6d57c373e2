/*
 * Builds the request URLs for the resource-center endpoints: list, scene list, detail, authorize,
 * upgrade, new tags, recommendation and edit-page queries. Static endpoint strings start with the
 * production host, and initTestIp can rewrite them to a test host through replaceBaseUrls, so it
 * has to run before any URL is built. Instance fields hold device facts that initDeviceInfo
 * captures once and that buildCommonQuery copies into every query; until that method runs they are
 * null or zero. Each public builder joins an endpoint, the common query, its own parameters and
 * bracketed extra keys, then passes the result to encryptUrlByBySecKeySdk. That method hands it to
 * securityService when encoding is enabled and a service is set.
 */
package app.resdb;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.clock.NightPearlUtils;
import app.format.TextHelper;
import app.wallpaper.video.LiveWallpaperHelper;
import app.zalvidor.params.QueryParams;

import com.evmerel.individualize.common.OfficalDetailParam;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.SwitchSelector;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.SecurityService;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CountryCodeUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResUriUtils2 {
    private static final String TAG = "ResUriUtils";
    /**
     * Controls two things: whether URLs are handed to the security service, and, inverted, whether
     * bracketed keys are percent-encoded by urlEncodeIfNeed.
     */
    public static boolean ENCODE_ENABLE = true;
    public static String NORMAL_IP = DeviceTypeUtils.isOverseas() ? "https://" + BottomTabHelper.baseUrl : BottomTabHelper.baseUrl;
    public static String PUBLIC_TEST_IP = "https://theme-test.example";
    public static String TEST_IP = BottomTabHelper.testBaseUrl;
    /**
     * Every endpoint ends with "?" so a query string can be appended directly. Builders that add
     * "&" first (the download and recommend URLs) produce "?&model=...".
     */
    public static String QUERY_MAIN_LIST_URI = NORMAL_IP + "/resource/center/query/list.do?";
    public static String QUERY_SCENE_RESOURCE_LIST_URL = NORMAL_IP + "/resource/center/scene/query/list.do?";
    public static String GET_AUTHORIZE_URI = NORMAL_IP + "/resource/center/authorize.do?";
    public static String QUERY_NEW_TAGS_URI = NORMAL_IP + "/resource/center/scene/query/new.do?";
    public static String QUERY_RES_UPGRADE_URI = NORMAL_IP + "/resource/center/upgrade.do?";
    public static String QUERY_OFFICIAL_DETAIL = NORMAL_IP + "/resource/center/query/detail.do?";
    public static String CENTER_SCENE_RECOMMEND = NORMAL_IP + "/resource/center/scene/recommend.do?";
    public static String QUERY_EDIT_RESOURCE_URI = NORMAL_IP + "/resource/center/page/query.do?";
    /**
     * Device facts filled by initDeviceInfo and read on every buildCommonQuery call, so they are
     * shared by all queries built from this instance.
     */
    public float firstOsVersion;
    public String sysRomVer;
    public String customProperty;
    public boolean overseas;
    public String supportControlCenterStr;
    public String supportIconsStr;
    public String supportWidgetStr;
    public int widgetEngineVersion;
    public String innerModel;
    public int androidVersion;
    public String systemVersion;
    public int screenHeight;
    public int screenWidth;
    /**
     * Captured once at initDeviceInfo time, so every later query sends the same value until that
     * method runs again.
     */
    public long elapsedTime;
    public String model;
    /**
     * These prefixes carry their leading "&" and are meant to be appended directly after earlier
     * parameters.
     */
    public static String mPage = "&page=";
    public static String mPageCategory = "&pageCategory=";
    public static String mBehaviorTypes = "&behaviortype=";
    public static String mSystemCapabilities = "&systemCapabilities=";
    public static String mSupportOfficialThemeTypes = "&supportOfficialThemeTypes=";
    public static String mSupportDynamicWallpaperTypes = "&supportDynamicWallpaperTypes=";
    public static String mLanguage = "&lang=";
    public static String mSupportClock = "&supportClock=";
    /**
     * When true, builders log each URL before and after encryption. initTestIp also turns it on
     * for the "test2" environment.
     */
    public static boolean logEnabled = false;
    /**
     * Stays null until assigned from outside; while it is null, encryptUrlByBySecKeySdk returns
     * URLs unchanged and decryptResponseBySecKeySdk returns null.
     */
    public static SecurityService securityService = null;

    /**
     * Appends the full common query to the item's own download URL with "&", which assumes that
     * URL already contains a "?" query part, and then encrypts the result.
     */
    public String generateResDownloadUri(ResItem resItem, String pkgName, String appVersionName, int appVersionCode) {
        String oriUrl = resItem.getDownloadUrl() + "&" + buildBaseParams(appVersionCode, pkgName, appVersionName);
        if (logEnabled) {
            LogHelper.log("download url before encrypt is :", oriUrl, TAG);
        }
        String newUrl = encryptUrlByBySecKeySdk(oriUrl);
        if (logEnabled) {
            LogHelper.log("download url after encrypt is :", newUrl, TAG);
        }
        return newUrl;
    }

    /**
     * The shared instance, built by ResUriUtils once the device info is read.
     */
    public static ResUriUtils2 getInstance() {
        return ResUriUtils.CONFIG;
    }

    /**
     * Prefers the language string from app resources; only when it is empty does it build
     * language_COUNTRY from ThemeUtils.sLocale, for example "en_US".
     */
    public static String getLanguage() {
        String language = ThemeApp.getInstance().getString(com.vivo.localehelper.R.string.match_language);
        if (TextUtils.isEmpty(language)) {
            language = ThemeUtils.sLocale.getLanguage() + "_" + ThemeUtils.sLocale.getCountry();
        }
        return language;
    }

    /**
     * Turns each key of the "springExtra" object into an extra parameter, e.g.
     * {"springExtra":{"a":"1"}} becomes "&extra[a]=1", or "&extra%5Ba%5D=1" when ENCODE_ENABLE is
     * false. Values are not encoded. An empty input, a missing object or a parse failure yields ""
     * or the part built so far.
     */
    public static String extractSpringExtra(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        StringBuilder extraInfo = new StringBuilder();
        try {
            JSONObject runtimeJsonObject = new JSONObject(json);
            JSONObject spring = runtimeJsonObject.optJSONObject("springExtra");
            if (spring != null) {
                Iterator<String> iterator = spring.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = spring.optString(key);
                    // Only the bracketed key goes through urlEncodeIfNeed; the value is appended
                    // as optString returns it.
                    String newKey = urlEncodeIfNeed("[" + key + "]");
                    extraInfo.append("&extra" + newKey + "=" + value);
                }
            } else {
                ThemeLog.debug(TAG, "extra object don't have spring");
            }
        } catch (Exception ex) {
            TextHelper.logExceptionError(ex, new StringBuilder("extract extra from json error:"), TAG);
        }
        return extraInfo.toString();
    }

    /**
     * Single-key version of the springExtra format, e.g. ("romVer", "x") gives "&extra[romVer]=x".
     * A null value is appended as the text "null".
     */
    public static String buildExtraParam(String key, String value) {
        return "&extra" + urlEncodeIfNeed("[" + key + "]") + "=" + value;
    }

    /**
     * Flattens a flat JSON object into "&selector.key=value" pairs, e.g. {"t":1} gives
     * "&selector.t=1". Keys use a dot instead of brackets, so nothing is encoded. Nested objects
     * are appended as their JSON text.
     */
    public static String buildSelectorParams(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();

        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                stringBuilder.append("&selector.")
                        .append(key)
                        .append("=")
                        .append(value);
            }
        } catch (JSONException e) {
            androidx.profileinstaller.c_2.z(e, new StringBuilder("extract extra from json error:"), TAG);
        }

        return stringBuilder.toString();
    }

    /**
     * Only keys whose value is a JSON array are emitted. {"k":["x","y"],"n":5} gives
     * "&thumbPrioritySelector[k]=x,y" and drops "n"; an empty array gives
     * "&thumbPrioritySelector[k]=".
     */
    public static String buildThumbPrioritySelectorParams(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();

        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String keyEncoded = urlEncodeIfNeed("[" + key + "]") + "=";
                JSONArray jsonArray = jsonObject.optJSONArray(key);
                if (jsonArray != null) {
                    StringBuilder arrayBuilder = new StringBuilder();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        if (index == 0) {
                            arrayBuilder.append(jsonArray.optString(index));
                        } else {
                            arrayBuilder.append(",").append(jsonArray.optString(index));
                        }
                    }
                    stringBuilder.append("&thumbPrioritySelector")
                            .append(keyEncoded)
                            .append(arrayBuilder);
                }
            }
            // Returning inside the try means any exception discards the whole result and the
            // method returns "", not a partial string.
            return stringBuilder.toString();
        } catch (Exception exception) {
            TextHelper.logExceptionError(exception, new StringBuilder("appendThumbPrioritySelector ex:"), TAG);
        }
        return "";
    }

    /**
     * Common query plus "&category=N"; most list, authorize and upgrade URLs start from this.
     */
    public final String buildCategoryParam(int category, int appVersionCode, String pkgName, String versionName) {
        String baseParam = buildBaseParams(appVersionCode, pkgName, versionName);
        baseParam += "&category=";
        baseParam += category;
        return baseParam;
    }

    /**
     * Declares support for type "0" only for both official themes and dynamic wallpapers. Callers
     * that need "0,1" build their own QueryParams and call buildCommonQuery directly.
     */
    public final String buildBaseParams(int appVersionCode, String pkgName, String versionName) {
        QueryParams queryParams = new QueryParams();
        queryParams.supportDynamicWallpaperTypes = String.valueOf(0);
        queryParams.supportOfficialThemeTypes = String.valueOf(0);
        return buildCommonQuery(pkgName, versionName, appVersionCode, queryParams);
    }

    /**
     * Parameter order is fixed: shared device and app keys, then a region-specific block chosen by
     * the overseas field, then max resolution. Several keys are sent twice in different case
     * (appVersion/appversion, appVerCode/appvercode, proModel/promodel), and the overseas branch
     * adds appvercode a third time. Values are appended raw, without URL encoding.
     */
    public final String buildCommonQuery(String pkgName, String versionName, int appVersionCode, QueryParams queryParams) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("model=").append(model);
        stringBuilder.append("&elapsedTime=").append(elapsedTime);
        stringBuilder.append("&appVersion=").append(versionName);
        stringBuilder.append("&appversion=").append(versionName);
        stringBuilder.append("&width=").append(screenWidth);
        stringBuilder.append("&height=").append(screenHeight);
        stringBuilder.append("&systemVersion=").append(systemVersion);
        stringBuilder.append("&androidVersion=").append(androidVersion);
        stringBuilder.append("&appVerCode=").append(appVersionCode);
        stringBuilder.append("&appvercode=").append(appVersionCode);
        stringBuilder.append("&serviceVerName=").append("1.0.0.0").append("&serviceVerCode=").append("1000");
        stringBuilder.append("&proModel=").append(innerModel);
        stringBuilder.append("&promodel=").append(innerModel);
        stringBuilder.append("&dynamicWallpaperTypes=").append("apk,mp4,apk_res");
        stringBuilder.append("&codeApkVersion=").append(LiveWallpaperHelper.getBoxVersion());
        stringBuilder.append("&appPkgName=").append(pkgName);
        stringBuilder.append("&lockScreenEngines=").append(ThemeUtils.getBaseFieldLockScreenEngine());
        stringBuilder.append("&widgetEngineVersion=").append(widgetEngineVersion);
        stringBuilder.append("&isSupportWidget=").append(supportWidgetStr);
        stringBuilder.append(mSystemCapabilities).append(ThemeUriUtils.getSystemCapabilities());
        stringBuilder.append(mSupportOfficialThemeTypes).append(queryParams.supportOfficialThemeTypes);
        stringBuilder.append(mSupportDynamicWallpaperTypes).append(queryParams.supportDynamicWallpaperTypes);
        stringBuilder.append(ThemeUriUtils.getSupportFrameDataParameters());
        // The overseas flag comes from initDeviceInfo. Overseas queries carry locale,
        // supportClock, sysromver and a country code looked up with a fixed fallback code;
        // domestic ones get their own block below.
        if (!overseas) {
            stringBuilder.append("&deviceType=").append(CommonUtils2.getInstance().getDeviceType());
        } else {
            stringBuilder.append("&appvercode=").append(appVersionCode);
            stringBuilder.append("&deviceType=").append(CommonUtils2.getInstance().getOverseasDeviceType());
            stringBuilder.append("&locale=").append(getLanguage());
            stringBuilder.append(mSupportClock).append(NightPearlUtils.isForThemeVersionSupported());
            stringBuilder.append("&sysromver=").append(sysRomVer);
            stringBuilder.append("&countrycode=").append(CountryCodeUtil.getCountryCode(ThemeApp.getInstance().getApplicationContext(), "SG"));
        }

        // Only domestic queries carry the lang key, the clock flag as "1"/"0", the firstOsVersion
        // and vgc extras, and the icon, control-center and wallpaper-package support keys.
        if (!overseas) {
            stringBuilder.append(mLanguage).append(getLanguage());
            stringBuilder.append("&deviceSupportClock=").append(NightPearlUtils.isShowClock() ? "1" : "0");
            stringBuilder.append(buildExtraParam("firstOsVersion", String.valueOf(firstOsVersion)));
            stringBuilder.append(buildExtraParam("vgc", customProperty));
            stringBuilder.append("&supportIcons=").append(supportIconsStr);
            stringBuilder.append("&supportControlCenter=").append(supportControlCenterStr);
            stringBuilder.append("&wallpaperPackageTypes=").append("image,itz");
        }

        // Both regions end with the maximum supported resolution, which is read fresh on each call
        // rather than taken from the cached screen fields.
        stringBuilder.append("&maxWidth=").append(ScreenUtils.getMaxSupportResolutionWidth(ThemeApp.getInstance()));
        stringBuilder.append("&maxHeight=").append(ScreenUtils.getMaxSupportResolutionHeight(ThemeApp.getInstance()));
        return stringBuilder.toString();
    }

    /**
     * Must run on the instance before any builder, because buildCommonQuery reads these fields as
     * they are and sends "null" or 0 otherwise. Each call re-reads every value, including a new
     * elapsedTime.
     */
    public final void initDeviceInfo() {
        this.model = ThemeUtils.getModel();
        this.elapsedTime = SystemClock.elapsedRealtime();
        // pads report the real width of the focused screen
        if(CommonUtils2.getInstance().isPad()){
            this.screenWidth = ScreenUtils.realScreenWidth(ThemeApp.getInstance(), ThemeUtils.getFocusScreenId(ThemeApp.getInstance()));
        }else{
            this.screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
        }
        // Height always comes from the real size of the focused screen, whatever the device type;
        // only the width depends on the pad check.
        this.screenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), ThemeUtils.getFocusScreenId(ThemeApp.getInstance()));
        this.systemVersion = ResPlatUtils.getRomVer();
        // The OS version text is converted with 13f passed to convertToFloat, and the float is
        // later sent as the firstOsVersion extra, e.g. "13.0".
        this.firstOsVersion = ThemeUtils.convertToFloat(OsVersionUtils.getFirstOsVersion(), 13f);
        this.androidVersion = Build.VERSION.SDK_INT;
        this.innerModel = ThemeUtils.getInnerModel();
        this.widgetEngineVersion = ThemeUtils.getWidgetEnginVersion();
        this.supportWidgetStr = CommonUtils2.getInstance().getSupportWidgetStr();
        this.supportIconsStr = CommonUtils2.getInstance().getSupportIconsStr();
        this.supportControlCenterStr = CommonUtils2.getSupportControlCenterStr();
        this.sysRomVer = ReflectionUnit.getSystemRomVer("2.5");
        // Read again here rather than reused from NORMAL_IP's static setup; buildCommonQuery and
        // the edit-page builders branch on this field.
        this.overseas = DeviceTypeUtils.isOverseas();
        this.customProperty = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
    }

    /**
     * Only ever moves the endpoints off production. When no test property matches, no field
     * changes and the endpoints keep NORMAL_IP. It must run before URLs are built, because
     * builders read the static endpoint strings at call time.
     */
    public static void initTestIp() {
        if (DeviceTypeUtils.isOverseas()) {
            String testEnv = ReflectionUnit.getSystemProperties("vivo.theme.test", "");
            String preonline = ReflectionUnit.getSystemProperties("vivo.theme.preonline", "");
            // On overseas devices the test property wins over pre-online. Each one can be
            // overridden by a secure-settings value, and a fixed host is used when that value is
            // empty.
            if (TextUtils.equals(testEnv, "yes")) {
                String ip = GlobalSettingsUtils.getSecureString(ThemeApp.getInstance(), "THEME_TEST_IP_OVERSEAS");
                if (TextUtils.isEmpty(ip)) {
                    TEST_IP = "https://theme-test.example";
                } else {
                    TEST_IP = ip;
                }
                replaceBaseUrls();
            } else if (TextUtils.equals(preonline, "yes")) {
                String ip = GlobalSettingsUtils.getSecureString(ThemeApp.getInstance(), "THEME_PREONLINE_IP_OVERSEAS");
                if (TextUtils.isEmpty(ip)) {
                    TEST_IP = "https://theme-pre.example";
                } else {
                    TEST_IP = ip;
                }
                replaceBaseUrls();
            }
        } else {
            String testEnv = ReflectionUnit.getSystemProperties("vivo.theme.ip", "");
            // Domestic devices switch for the property values "test", "test2" and "pre", or when
            // isPublicTestEnv is true. For plain "test", TEST_IP keeps the value taken from
            // BottomTabHelper.testBaseUrl.
            if (TextUtils.equals(testEnv,"test") || isPublicTestEnv() || TextUtils.equals(testEnv, "test2") || TextUtils.equals(testEnv, "pre")) {
                // The public test flag takes priority over the property value, so "pre" together
                // with the public flag still uses PUBLIC_TEST_IP. isPublicTestEnv reads and logs
                // the property a second time here.
                if (isPublicTestEnv()) {
                    TEST_IP = PUBLIC_TEST_IP;
                } else {
                    if (TextUtils.equals(testEnv, "test2")) {
                        TEST_IP = "http://theme-test-backup.example";
                        logEnabled = true;
                    } else if (TextUtils.equals(testEnv, "pre")) {
                        TEST_IP = "https://theme-pre.example";
                    }
                }
                // Runs for every matched case so the chosen TEST_IP replaces NORMAL_IP in all
                // eight endpoints.
                replaceBaseUrls();
            }
        }
    }

    /**
     * True only when the property is exactly "yes"; every other value, including "init" and the
     * empty default, returns false.
     */
    public static boolean isPublicTestEnv() {
        String publicTestIp = ReflectionUnit.getSystemProperties("vivo.theme.public.test.ip", "");
        ThemeLog.debug(TAG, "KEY_PUBLIC_TEST_IP-vivo.theme.public.test.ip: " + publicTestIp);
        if (TextUtils.equals(publicTestIp, "yes")) {
            return true;
        } else if (!TextUtils.isEmpty(publicTestIp) && TextUtils.equals(publicTestIp, "init")) {

        }

        return false;
    }

    /**
     * Rewrites only the eight endpoint strings with a plain substring replace of NORMAL_IP.
     * NORMAL_IP itself keeps the production host, so a second call after the first changes nothing
     * unless a rewritten string still contains it.
     */
    public static void replaceBaseUrls() {
        QUERY_MAIN_LIST_URI = QUERY_MAIN_LIST_URI.replace(NORMAL_IP, TEST_IP);
        QUERY_SCENE_RESOURCE_LIST_URL = QUERY_SCENE_RESOURCE_LIST_URL.replace(NORMAL_IP, TEST_IP);
        GET_AUTHORIZE_URI = GET_AUTHORIZE_URI.replace(NORMAL_IP, TEST_IP);
        QUERY_NEW_TAGS_URI = QUERY_NEW_TAGS_URI.replace(NORMAL_IP, TEST_IP);
        QUERY_RES_UPGRADE_URI = QUERY_RES_UPGRADE_URI.replace(NORMAL_IP, TEST_IP);
        QUERY_OFFICIAL_DETAIL = QUERY_OFFICIAL_DETAIL.replace(NORMAL_IP, TEST_IP);
        CENTER_SCENE_RECOMMEND = CENTER_SCENE_RECOMMEND.replace(NORMAL_IP, TEST_IP);
        QUERY_EDIT_RESOURCE_URI = QUERY_EDIT_RESOURCE_URI.replace(NORMAL_IP, TEST_IP);
    }

    /**
     * Upgrade check for a comma-free or server-defined list in resIds, which is appended raw.
     * Unlike most builders it does not log before or after encryption.
     */
    public String generateQueryUpgradeUrl(String pkgName, String versionName, int appVersionCode, int resType, String resIds) {
        String upgradeUrl = QUERY_RES_UPGRADE_URI + buildCategoryParam(resType, appVersionCode, pkgName, versionName);
        upgradeUrl += "&resIds=" + resIds;
        String romVer = OsVersionUtils.getRomVer();
        upgradeUrl += buildExtraParam("romVer", romVer);
        return encryptUrlByBySecKeySdk(upgradeUrl);
    }

    /**
     * Edit resources declare both type 0 and type 1 support for themes and dynamic wallpapers;
     * other details declare only 0. Category and resId follow the common query, then five extras
     * about ROM, clock and skin capability.
     */
    public String getOfficialThemeDetailResourceUri(OfficalDetailParam detailParam, int resType) {
        String uri = QUERY_OFFICIAL_DETAIL;
        QueryParams queryParams = new QueryParams();
        if (detailParam.isEditResource) {
            queryParams.supportDynamicWallpaperTypes = "0,1";
            queryParams.supportOfficialThemeTypes = "0,1";
        } else {
            queryParams.supportDynamicWallpaperTypes = String.valueOf(0);
            queryParams.supportOfficialThemeTypes = String.valueOf(0);
        }
        // The package name and version come from detailParam, not from the running app as in the
        // edit-page builders.
        uri += buildCommonQuery(detailParam.pkgName, detailParam.versionName, detailParam.versionCode, queryParams);
        uri += "&category=" + resType;
        uri += "&resId=" + detailParam.resId;
        String romVer = OsVersionUtils.getRomVer();
        uri += buildExtraParam("romVer", romVer);
        String nightPearlSupportOnlineClockVersion = PrefsUtils.getNightPearlString("nightpearl_support_online_clock_version");
        uri += buildExtraParam("nightpearlResVersion", nightPearlSupportOnlineClockVersion);
        uri += buildExtraParam("maxJoviInputVersion", BusinessAbilityHelper.getSkinStandardVersion());
        uri += buildExtraParam("showClock", String.valueOf(NightPearlUtils.isThirdPartyClockSupported()));
        uri += buildExtraParam("showSolbeDor", String.valueOf(BusinessAbilityHelper.isSupportSolbeDor()));

        if (logEnabled) {
            LogHelper.log("ThemeDetail uri before encrypt is:", uri, TAG);
        }

        uri = encryptUrlByBySecKeySdk(uri);
        if (logEnabled) {
            LogHelper.log("ThemeDetail uri after encrypt is:", uri, TAG);
        }

        return uri;
    }

    /**
     * Parameter order is category query, paging, selector pairs, springExtra pairs, then thumbnail
     * priority. Each JSON-based part adds nothing when its JSON is empty or invalid.
     */
    public String getMainResourceListUri(int pageIndex, int pageSize, String pkgName, String versionName, int appVersionCode, int category, String selectorJson, String springExtraJson, String thumbPriorityJson) {
        String uri = QUERY_MAIN_LIST_URI + buildCategoryParam(category, appVersionCode, pkgName, versionName);
        uri += "&pageIndex=" + pageIndex;
        uri += "&pageSize=" + pageSize;
        uri += buildSelectorParams(selectorJson);
        uri += extractSpringExtra(springExtraJson);
        uri += buildThumbPrioritySelectorParams(thumbPriorityJson);
        if (logEnabled) {
            LogHelper.log("query list url before encrypt:", uri, TAG);
        }
        uri = encryptUrlByBySecKeySdk(uri);
        if (logEnabled) {
            LogHelper.log("query list url after encrypt:", uri, TAG);
        }
        return uri;
    }

    /**
     * Unlike the main list, springExtra pairs and the romVer and themeAppVersion extras come
     * before the selector pairs.
     */
    public String getSceneResourceListUri(int category, int pageIndex, int pageSize, String pkgName, String versionName, int appVersionCode, String selectorJson, String extraJson, int sceneCode, String thumbPriorityJson) {
        String uri = QUERY_SCENE_RESOURCE_LIST_URL + buildCategoryParam(category, appVersionCode, pkgName, versionName);
        uri += "&pageIndex=" + pageIndex;
        uri += "&pageSize=" + pageSize;
        uri += extractSpringExtra(extraJson);

        String romVer = OsVersionUtils.getRomVer();
        uri += buildExtraParam("romVer", romVer);
        // Only category 105 gets the showClock extra in this builder.
        if (category == 105) {
            uri += buildExtraParam("showClock", String.valueOf(NightPearlUtils.isThirdPartyClockSupported()));
        }
        uri += buildExtraParam("themeAppVersion", ThemeUtils.getAppVersion());
        uri += buildSelectorParams(selectorJson);

        // A negative sceneCode leaves the key out, so callers can pass -1 to send no scene; 0 is
        // still sent.
        if (sceneCode >= 0) {
            uri += "&sceneCode=" + sceneCode;
        }
        uri += buildThumbPrioritySelectorParams(thumbPriorityJson);
        if (logEnabled) {
            LogHelper.log("getSceneResourceListUri uri before encrypt is:", uri, TAG);
        }
        uri = encryptUrlByBySecKeySdk(uri);
        if (logEnabled) {
            LogHelper.log("getSceneResourceListUri uri after encrypt is:", uri, TAG);
        }
        return uri;
    }

    /**
     * Uses the app's own package and version for the common query. The page category is sent under
     * "category" overseas and "pageCategory" at home.
     */
    public String getWallpaperAggregationListUri(QueryParams params) {
        String uri = QUERY_EDIT_RESOURCE_URI + buildCommonQuery(ThemeConstants.getThemePackageName(), ThemeUtils.getAppVersion(), ThemeUtils.getAppVersionCode(), params);
        // The overseas field must already be set by initDeviceInfo; at its default of false, the
        // domestic key and extras are used.
        uri += overseas ? "&category=" : mPageCategory;
        uri += params.pageCategory;
        uri += mPage;
        uri += params.page;

        // Overseas requests send behaviortype, defaulting to "0" when the params have none, and
        // skip all extras and selectors.
        if (overseas) {
            uri += mBehaviorTypes;
            uri += TextUtils.isEmpty(params.behaviorTypes) ? "0" : params.behaviorTypes;
        } else {
            String romVer = OsVersionUtils.getRomVer();
            uri += buildExtraParam("romVer", romVer);
            uri += buildExtraParam("showClock", String.valueOf(NightPearlUtils.isThirdPartyClockSupported()));
            // The selector JSON is the Gson form of a SwitchSelector constant, INCLUDED on ROM 15
            // systems and DEFAULT otherwise, flattened by buildSelectorParams into "&selector."
            // pairs.
            if (OsVersionUtils.isSystemRom15Version()) {
                uri += buildSelectorParams(GsonUtil.bean2Json(SwitchSelector.INCLUDED));
            } else {
                uri += buildSelectorParams(GsonUtil.bean2Json(SwitchSelector.DEFAULT));
            }
            uri += extractSpringExtra(params.extraJson);

            uri += buildThumbPrioritySelectorParams(params.thumbPriorityJson);
        }

        if (logEnabled) {
            LogHelper.log("getSceneResourceListUri uri before encrypt is:", uri, TAG);
        }
        uri = encryptUrlByBySecKeySdk(uri);
        if (logEnabled) {
            LogHelper.log("getSceneResourceListUri uri after encrypt is:", uri, TAG);
        }
        return uri;
    }

    /**
     * Same as getWallpaperAggregationListUri except that overseas requests get no behaviortype and
     * domestic ones get no thumbnail-priority pairs.
     */
    public String getEditResourceUri(QueryParams queryParams) {
        String uri = QUERY_EDIT_RESOURCE_URI + buildCommonQuery(ThemeConstants.getThemePackageName(), ThemeUtils.getAppVersion(), ThemeUtils.getAppVersionCode(), queryParams);
        uri += overseas ? "&category=" : mPageCategory;
        uri += queryParams.pageCategory;
        uri += mPage;
        uri += queryParams.page;
        if (!overseas) {
            String romVer = OsVersionUtils.getRomVer();
            uri += buildExtraParam("romVer", romVer);
            uri += buildExtraParam("showClock", String.valueOf(NightPearlUtils.isThirdPartyClockSupported()));
            if (OsVersionUtils.isSystemRom15Version()) {
                uri += buildSelectorParams(GsonUtil.bean2Json(SwitchSelector.INCLUDED));
            } else {
                uri += buildSelectorParams(GsonUtil.bean2Json(SwitchSelector.DEFAULT));
            }
            uri += extractSpringExtra(queryParams.extraJson);
        }

        if (logEnabled) {
            LogHelper.log("getSceneResourceListUri uri before encrypt is:", uri, TAG);
        }
        uri = encryptUrlByBySecKeySdk(uri);
        if (logEnabled) {
            LogHelper.log("getSceneResourceListUri uri after encrypt is:", uri, TAG);
        }
        return uri;
    }

    /**
     * Authorization request: category query plus the resource id, appended without encoding.
     */
    public String getAuthorizeUri(String id, String pkgName, String versionName, int appVersionCode, int resType) {
        String uri = GET_AUTHORIZE_URI + buildCategoryParam(resType, appVersionCode, pkgName, versionName);
        uri += "&resId=" + id;
        if (logEnabled) {
            LogHelper.log("authorize uri before encrypt is:", uri, TAG);
        }
        uri = encryptUrlByBySecKeySdk(uri);
        if (logEnabled) {
            LogHelper.log("authorize uri after encrypt is:", uri, TAG);
        }
        return uri;
    }

    /**
     * Returns the input unchanged when encoding is disabled, when no securityService is set, or
     * when the input is empty. Otherwise the whole URL is replaced by the service's AES-protected
     * form.
     */
    public String encryptUrlByBySecKeySdk(String source) {
        if (!ENCODE_ENABLE) {
            return source;
        }

        String encryData = "";
        if (securityService != null && !TextUtils.isEmpty(source)) {
            encryData = securityService.toSecurityUrlV2AES(source);
        } else {
            encryData = source;
        }
        return encryData;
    }

    /**
     * Mirrors the encrypt path for responses, except that a missing service or an empty input
     * returns null instead of the source. Callers must handle a null result when encoding is
     * enabled.
     */
    public String decryptResponseBySecKeySdk(String source) {
        if (!ENCODE_ENABLE) {
            return source;
        }

        String encryData = null;
        if (securityService != null && !TextUtils.isEmpty(source)) {
            encryData = securityService.decryptResponse(source);
        }
        return encryData;
    }

    /**
     * 获取推荐列表的uri
     */
    public String getCenterSceneRecommendUri(int scene, int category, String pkgName, String versionName, int appVersionCode) {
        String uri = CENTER_SCENE_RECOMMEND + "&" + buildBaseParams(appVersionCode, pkgName, versionName);
        uri += "&category=" + scene;
        uri += "&type=" + category;

        String romVer = OsVersionUtils.getRomVer();
        uri += buildExtraParam("romVer", romVer);
        uri += buildExtraParam("themeAppVersion", ThemeUtils.getAppVersion());

        if (logEnabled) {
            LogHelper.log("getCenterSceneRecommend url before encrypt is :", uri, TAG);
        }

        uri = encryptUrlByBySecKeySdk(uri);
        if (logEnabled) {
            LogHelper.log("getCenterSceneRecommend url after encrypt is :", uri, TAG);
        }
        return uri;
    }

    /**
     * 获取New角标列表的uri
     */
    public String generateQueryNewTagsUrl(String pkgName, String appVersionName, int appVersionCode, String extraJson, String catScene) {
        // New-tag query: base parameters, springExtra pairs, ROM and app-version extras, then an
        // optional scene-to-category map built from catScene.
        String newTagsUrl = QUERY_NEW_TAGS_URI + buildBaseParams(appVersionCode, pkgName, appVersionName);
        newTagsUrl += extractSpringExtra(extraJson);
        String romVer = OsVersionUtils.getRomVer();
        newTagsUrl += buildExtraParam("romVer", romVer);
        newTagsUrl += buildExtraParam("themeAppVersion", ThemeUtils.getAppVersion());

        // catScene is a JSON array of objects with category and sceneCode. Missing numbers read as
        // 0 through optInt, and elements that are not objects are skipped.
        if (!TextUtils.isEmpty(catScene)) {
            StringBuilder catSceneStr = new StringBuilder();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(catScene);
                int length = jsonArray.length();

                // Groups categories by scene code with "_" between them. For
                // [{category:1,sceneCode:7},{category:2,sceneCode:7},{category:3,sceneCode:9}] the
                // map becomes 7→"1_2" and 9→"3", and duplicate pairs repeat a category.
                Map<Integer, String> map = new HashMap<>();
                StringBuilder stringBuilder = null;
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        int category = jsonObject.optInt("category");
                        int sceneCode = jsonObject.optInt("sceneCode");
                        // The reused builder is cleared before each join, so it only carries the
                        // previous list for this code plus the new category.
                        if (map.containsKey(sceneCode)) {
                            if (stringBuilder == null) {
                                stringBuilder = new StringBuilder();
                            }
                            stringBuilder.setLength(0);
                            stringBuilder.append(map.get(sceneCode)).append("_").append(category);
                            map.put(sceneCode, stringBuilder.toString());
                        } else {
                            map.put(sceneCode, String.valueOf(category));
                        }
                    }
                }
                // HashMap order is not defined, so the sceneCategoryMap pairs can appear in any
                // order in the URL.
                for (Map.Entry<Integer, String> entry : map.entrySet()) {
                    int sceneCode = entry.getKey();
                    String categoryList = entry.getValue();
                    String sceneCodeKey = urlEncodeIfNeed("[" + sceneCode + "]");
                    catSceneStr.append("&sceneCategoryMap").append(sceneCodeKey).append("=").append(categoryList);
                }
                newTagsUrl += catSceneStr.toString();
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("format cat_scene json ex:"), TAG);
            }
        }

        return encryptUrlByBySecKeySdk(newTagsUrl);
    }

    /**
     * Percent-encodes only when ENCODE_ENABLE is false, e.g. "[a]" becomes "%5Ba%5D". When it is
     * true, the string is returned with literal brackets.
     */
    public static String urlEncodeIfNeed(String str) {
        if (!ENCODE_ENABLE) {
            try {
                return URLEncoder.encode(str, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this branch is not expected
                // to run; if it does, the raw string is returned.
                ThemeLog.error(TAG, "urlEncodeIfNeed ex:" + e.getMessage());
            }
        }
        return str;
    }
}
