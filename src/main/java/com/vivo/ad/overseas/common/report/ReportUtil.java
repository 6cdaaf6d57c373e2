/*
 * Builds report events for the ad SDK and sends them to the report endpoint. Each public report
 * method fills a new HashMap of string parameters, with a "cfrom" event code taken from the
 * constants or from a literal, and passes it to report(params), which uses GET with an empty body
 * and content type. report wraps the rest in a Runnable handed to AdUtils2.execute. When that
 * Runnable runs, the shared device and SDK fields from getCommonParams are merged into the map and
 * ReportManager sends it to the URL taken from AdRequestManager. One shared instance is reached
 * through from(), and init(Context) must run first if the context-dependent device fields are to
 * appear in reports.
 */
package com.vivo.ad.overseas.common.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.overseas.analysis.manager.ReportManager;
import com.vivo.ad.overseas.AdRequestManager;
import com.vivo.ad.overseas.AdUtils2;
import com.vivo.ad.overseas.CountryCodeHolder;
import com.vivo.ad.overseas.net.method.RequestMethod;
import com.vivo.ad.overseas.AdRequestRegistry;
import com.vivo.ad.overseas.util.VADLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;

/**
 * Holds one mutable field, context. Every other member is a constant or builds a map for a single
 * call, so concurrent reports share only that field and the singletons they read.
 */
public class ReportUtil {

    /**
     * Used as the log tag for the debug line in report and for the warnings and debug messages
     * written by the other report methods.
     */
    public static final String TAG = ReportUtil.class.getSimpleName();

    /**
     * 内部统一使用的上报to_server
     */

    public static final String NATIVE_LOAD_AD_BUDGET_SOURCE = "1111"; // 加载广告上报
    /**
     * Each String constant here is written as it stands into the cfrom parameter, so changing a
     * value changes what every caller reports for that event. All the shown codes, including the
     * literals in the open-ad methods, are distinct, so an event can be told apart by cfrom alone.
     */
    public static final String NEW_REPORT_H5_EXPOSE = "1405"; // H5类, 曝光上报
    public static final String NEW_REPORT_H5_CLICK = "1406"; // H5类, 点击上报
    public static final String BANNER_AD_BUDGET_SOURCE = "6004";
    public static final String BANNER_AD_CLICK_CLOSE = "6007";
    public static final String BANNER_AD_LOAD = "6001";
    public static final String BANNER_AD_LOAD_FAIL = "6006";
    public static final String BANNER_AD_LOAD_SUCCEED = "6005";
    public static final String BANNER_AD_PARSE_ADX = "6003";
    public static final String BANNER_AD_REQUEST_ADX = "6002";
    public static final String SPLASH_AD_COLD_REQUEST = "5001";
    public static final String SPLASH_AD_HOT_REQUEST = "5002";
    public static final String SPLASH_AD_COLD_RESPONSE = "5003";
    public static final String SPLASH_AD_HOT_RESPONSE = "5004";
    public static final String SPLASH_AD_PRELOAD_REQUEST = "5005";
    public static final String SPLASH_AD_EXPOSE = "5006";
    public static final String SPLASH_AD_CLICK = "5007";
    public static final String REPORT_LOAD_AD_REQUEST = "402"; // 加载广告请求
    public static final String REPORT_LOAD_AD_RESPONSE = "403"; // 加载广告回调
    public static final String REPORT_PRELOAD_REQUEST = "302"; // 开始预请求广告
    public static final String REPORT_PRELOAD_CACHE_POOL_RESULT = "303"; // 广告缓存池结果上报
    public static final String REPORT_PRELOAD_REQUEST_MINTEGRAL = "304"; // 预请求的Mintegral
    /**
     * These codes are Strings, so their leading zeros are kept. "001" and "002" would become "1"
     * and "2" if they were ints turned into text.
     */
    public static final String REPORT_SERVER_TO_CACHE = "002";//服务端数据回传给cache
    public static final String REPORT_CACHE_TO_SERVER = "001";//数据从cache请求到服务端
    /**
     * onException sends this code together with the cut-down exception text.
     */
    public static final String REPORT_TYPE_EXCEPTION = "000"; // 异常上报
    /**
     * 新版ReportApi
     */
    //原生加载广告上报
    public static final String NEW_REPORT_AD_LOAD_REQUEST = "1101"; //广告加载请求
    public static final String NEW_REPORT_AD_LOAD_GET_DISK_CACHE = "1102"; //从磁盘获取缓存
    public static final String NEW_REPORT_AD_LOAD_GET_REALTIME_CACHE = "1103"; //从实时广告中获取缓存
    public static final String NEW_REPORT_AD_LOAD_ADX_REQUEST = "1104"; //请求ADX
    public static final String NEW_REPORT_AD_LOAD_ADX_RESPONSE = "1105"; //ADX返回
    public static final String NEW_REPORT_AD_LOAD_REQUEST_VIVO = "1106"; //请求广告
    public static final String NEW_REPORT_AD_LOAD_RESPONSE_FAILED = "1109"; //广告加载错误
    public static final String NEW_REPORT_AD_LOAD_RESPONSE_SUCCESS = "1110"; //广告加载完成
    public static final String NEW_REPORT_AD_EXPOSURE = "1401"; //广告曝光
    public static final String NEW_REPORT_AD_CLICK = "1402"; //广告点击
    public static final String NEW_REPORT_DEEPLINK = "1403"; //deeplink
    public static final String NEW_REPORT_SLIENT_DOWNLOAD = "1404"; //静默下载状态
    //原生预加载上报
    public static final String NEW_REPORT_AD_PRELOAD = "1201"; //广告预加载请求
    public static final String NEW_REPORT_AD_PRELOAD_ADX_REQUEST = "1202"; //预加载请求ADX
    public static final String NEW_REPORT_AD_PRELOAD_REQUEST_VIVO = "1204"; //预加载请求广告
    public static final String NEW_REPORT_AD_PRELOAD_END = "1206"; //预加载请求阶段结束上报
    public static final String NATIVE_PRELOAD_BUDGET_SOURCE = "1207";//事件预算统计
    //原生刷新缓存数据上报
    public static final String NEW_REPORT_REFRESH_CACHE_DATA_REQUEST = "2001"; //刷新缓存数据请求
    public static final String NEW_REPORT_REFRESH_CACHE_DATA_ADX_REQUEST = "2002"; //刷新缓存数据请求合作伙伴
    public static final String NEW_REPORT_REFRESH_CACHE_DATA_ADX_END = "2003"; //刷新缓存数据请求合作伙伴返回
    public static final String NEW_REPORT_REFRESH_CACHE_DATA_SYNC_DISK_DATA = "2004"; //从磁盘同步数据
    // 数据模块（attribution Cast）
    public static final String CACHE_ATTRIBUTION_CAST_DATA = "2102";//广告归因，cfrom
    public static final String REQUEST_ATTRIBUTION_CAST_DATA = "2101";//请求AS
    /**
     * H5加载结果
     */
    public static final String NEW_REPORT_H5_LOAD_RESULT = "1407"; //广告场景端H5加载结果事件
    /**
     * 整合的新版上报
     */
    public static final String REPORT_AD_LOAD_REQUEST = "1001"; //广告加载请求
    public static final String REPORT_AD_LOAD_RESPONSE = "1002"; //广告加载回调
    public static final String REPORT_AD_IS_READY_TO_SHOW = "1003";//广告展示前可用性状态回调
    public static final String REPORT_SHOW_Ad = "1004";//广告展示开始回调
    public static final String REPORT_AD_ON_EXPOSE = "1005";//广告曝光回调
    public static final String REPORT_AD_ON_CLICK = "1006";//广告发生点击回调
    public static final String REPORT_AD_EARN_REWARD = "1007";//广告奖励发放回调
    public static final String REPORT_AD_ON_CLOSED = "1008";//广告关闭回调
    public static final String REPORT_USER_LEFT_APPLICATION = "1009";//广告用户关闭应用
    public static final String REPORT_FAIL = "1010";//整个链路上报错误
    /**
     * 上报回to_server，在SDK内部使用
     */
    public static final int REPORT_TYPE_EXPOSURE = 211;
    public static final int REPORT_TYPE_CLICK = 212;
    public static final int REPORT_SDK_TO_SS = 213;
    public static final int REPORT_SS_TO_SDK = 214;
    public static final int REPORT_CP_TO_SDK = 215;

    /**
     * Set by init and read only by getCommonParams inside the Runnable built in report. While it
     * is null, the six device fields that need a Context are left out of every report.
     */
    public Context context;

    /**
     * Always returns the same instance, created by SingletonHolder. Callers that use from()
     * therefore share the context set by a single init call.
     */
    public static ReportUtil from() {
        return SingletonHolder.instance;
    }

    /**
     * Reports the result of loading an H5 page under code 1407. The URL is percent-encoded before
     * it is added, and errorId is sent as text, so -1 is sent as "-1".
     */
    public void newReportH5LoadResult(String mediaUuid, String puuid, String m, String h5Url, String breqid, int errorId) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_H5_LOAD_RESULT);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("m", m);
        // The result is not kept. If the registry returns null, this throws NullPointerException
        // and the method stops before anything is reported.
        Objects.requireNonNull(AdRequestRegistry.getInstance());
        String dealResultH5Url = "";
        // URLEncoder turns a space into "+" and reserved characters into %XX escapes, so "a b&c"
        // becomes "a+b%26c". A null h5Url throws inside encode, the catch below turns it into an
        // empty string, and the event is still reported.
        try {
            dealResultH5Url = URLEncoder.encode(h5Url, "UTF-8");
        } catch (Exception e) {
            dealResultH5Url = "";
        }
        params.put("h5_url", dealResultH5Url);
        params.put("breqid", breqid);
        params.put("error_code", errorId + "");
        report(params);
    }

    /**
     * 策略服务向注册服务发送数据上报
     *
     * @param puuid     cpAPP包名
     * @param interfVal 要上报的接口
     * @param reqid_1   广告请求ID
     * @param reqid_2   广告请求ID
     * @param pscene    广告预加载场景
     * @param loadnum   广告对应上报次数
     * @param ssreqid   服务端广告请求reqid
     * @param reqtype   请求资源类型
     */
    public void reportCacheToServer(String puuid, int interfVal, String reqid_1, String reqid_2, int pscene, int loadnum, String ssreqid, int reqtype) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_CACHE_TO_SERVER);//上报事件
        params.put("puuid", puuid);
        // Unlike the newReport methods, which take mediaUuid as an argument, this method and the
        // others up to reportServerToCache read it from the AdRequestManager singleton when the
        // map is built. They report whatever value that holds at that moment.
        params.put("media_uuid", AdRequestManager.SingletonHolder.instance.mediaUuid);
        params.put("interface", interfVal + ""); // 要请求的接口
        params.put("reqid1", reqid_1);
        params.put("reqid2", reqid_2);
        params.put("scene", pscene + ""); // 广告预加载场景
        params.put("loadnum", "" + loadnum);
        params.put("ssreqid", ssreqid);//服务端广告请求reqid
        params.put("reqtype", reqtype + "");
        report(params);
    }

    /**
     * 原生加载广告上报，策略服务器将广告请求发送给第三方合作伙伴
     *
     * @param puuid    cp app包名
     * @param breqid   广告业务reqid
     * @param pstpreqid 广告预加载reqid
     * @param bscene    广告策略场景
     * @param reqtarget 请求目标
     */
    public void reportLoadAdRequest(String puuid, String breqid, String pstpreqid, int bscene, int reqtarget) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_LOAD_AD_REQUEST);
        params.put("puuid", puuid);
        // The media id comes from the shared AdRequestManager at build time, not from the caller,
        // so requests for different media all carry the current value.
        params.put("media_uuid", AdRequestManager.SingletonHolder.instance.mediaUuid);
        params.put("breqid", breqid); // 广告加载的唯一请求ID
        params.put("pstpreqid", pstpreqid); // 广告预加载请求的唯一请求ID
        params.put("bscene", bscene + ""); // 广告策略场景
        params.put("reqtarget", reqtarget + ""); // 请求目标
        report(params);
    }

    /**
     * 原生加载广告上报，第三方合作伙伴返回结果
     *
     * @param puuid        cp app包名
     * @param breqid       广告业务reqid
     * @param bscene       广告策略场景
     * @param result       结果
     * @param reason       原因码，为null时不上报
     * @param outstatus    返回状态，为null时不上报
     * @param reqtarget    请求目标
     * @param returntarget 返回广告源
     * @param reptype      返回类型，为-1时不上报
     * @param pstpreqid    请求ID
     */
    public void reportLoadAdResponse(String puuid, String breqid, int bscene, int result, Integer reason, Integer outstatus, int reqtarget, String returntarget, int reptype, String pstpreqid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_LOAD_AD_RESPONSE);
        params.put("puuid", puuid);
        params.put("media_uuid", AdRequestManager.SingletonHolder.instance.mediaUuid);
        params.put("breqid", breqid); // 广告加载的唯一请求ID
        params.put("bscene", bscene + "");// 广告策略场景
        params.put("result", result + "");
        // A null reason or outstatus leaves the key out entirely. Boxed Integer parameters are
        // used so that null can mean "not reported", while 0 is still sent as "0".
        if (reason != null) {
            params.put("reason", reason + "");
        }
        if (outstatus != null) {
            params.put("outstatus", outstatus + "");
        }
        params.put("reqtarget", reqtarget + ""); // 请求目标
        params.put("returntarget", returntarget); // 返回广告源
        // -1 means "no response type". Any other value, including 0, is sent, so 2 goes out as
        // reptype "2".
        if (reptype != -1) {
            params.put("reptype", reptype + "");
        }
        params.put("pstpreqid", pstpreqid);

        report(params);
    }

    /**
     * 缓存策略添加缓存到缓存池时候进行上报
     *
     * @param puuid               广告服务接入方，包名
     * @param reqid               本次预加载的原始请求reqid
     * @param pstpreqid            广告预加载reqid
     * @param pscene              广告预加载场景
     * @param number              填充缓存总数量
     * @param effectiveNumber     有效广告数量
     * @param outNumber           广告超出缓存池数量
     * @param nearoutnumber 即将超出缓存池的广告数量
     */
    public void reportPreloadCachePoolResult(String puuid, String reqid, String pstpreqid, int pscene, int number, int effectiveNumber, int outNumber, int nearoutnumber) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_PRELOAD_CACHE_POOL_RESULT);
        params.put("puuid", puuid);
        params.put("media_uuid", AdRequestManager.SingletonHolder.instance.mediaUuid);
        // The caller's reqid is sent under the key "preqid", not "reqid"; pstpreqid is a separate
        // value.
        params.put("preqid", reqid);
        params.put("pstpreqid", pstpreqid);
        params.put("pscene", pscene + "");
        params.put("number", number + "");
        params.put("effectivenumber", effectiveNumber + "");
        params.put("outnumber", outNumber + "");
        params.put("nearoutnumber", nearoutnumber + "");
        report(params);
    }

    /**
     * 原生预加载上报，策略服务器将广告请求发送给预加载request
     *
     * @param puuid    广告服务接入方（SDK接入方）包名
     * @param reqid    本次广告预加载的原始请求reqid
     * @param pstpreqid 广告预加载reqid
     * @param pscene   广告预加载场景
     * @param reqtarget   请求目标
     */
    public void reportPreloadRequest(String puuid, String reqid, int pscene, String pstpreqid, int reqtarget) {
        Map<String, String> params = new HashMap<>();

        params.put("cfrom", REPORT_PRELOAD_REQUEST);
        params.put("puuid", puuid);
        params.put("media_uuid", AdRequestManager.SingletonHolder.instance.mediaUuid);
        // As in the cache-pool report, the original request id goes out as "preqid".
        params.put("preqid", reqid);
        params.put("pscene", pscene + "");
        params.put("pstpreqid", pstpreqid);
        params.put("reqtarget", reqtarget + "");

        report(params);
    }

    /**
     * 原生预加载上报，策略服务器将广告请求发送给预加载Mintegral
     *
     * @param puuid    广告服务接入方（SDK接入方）包名
     * @param reqid    原始请求
     * @param pscene   广告预加载场景
     * @param pstpreqid 广告预加载reqid
     */
    public void reportPreloadRequestMintegral(String puuid, String reqid, int pscene, String pstpreqid) {
        Map<String, String> params = new HashMap<>();

        params.put("cfrom", REPORT_PRELOAD_REQUEST_MINTEGRAL);
        params.put("puuid", puuid);
        params.put("media_uuid", AdRequestManager.SingletonHolder.instance.mediaUuid);
        params.put("preqid", reqid);
        params.put("pscene", pscene + "");
        params.put("pstpreqid", pstpreqid);

        report(params);
    }

    /**
     * Records a request from the SDK to the cache service under int code 213. reportSdk2Cache
     * calls it with reqtype "1". The first four values are built with "" + value, so a null puuid,
     * token, media id or reqtype is sent as the text "null", not left out.
     */
    public void reportRequest(String puuid, String token, String reqtype, String interfVal, String reqscene, String cachecount, String adsub, String breqid, String pstpreqid, int bscene) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_SDK_TO_SS + "");
        params.put("puuid", "" + puuid);
        params.put("token", "" + token);
        params.put("media_uuid", "" + AdRequestManager.SingletonHolder.instance.mediaUuid);
        params.put("reqtype", "" + reqtype);//请求类型
        // interface, reqscene and cachecount are added without conversion. A null argument puts a
        // null value in the map; HashMap allows this.
        params.put("interface", interfVal);//SDK缓存接口
        params.put("reqscene", reqscene);//请求场景
        params.put("cachecount", cachecount);//最大缓存数
        // adsub is optional. Null or "" leaves the key out, while "0" is sent.
        if (!TextUtils.isEmpty(adsub)) {
            params.put("adsub", "" + adsub);//广告类型
        }
        params.put("breqid", breqid);
        params.put("pstpreqid", pstpreqid);//广告缓存的reqid
        params.put("bscene", bscene + "");//请求场景

        report(params);
    }

    /**
     * Records a response under int code 214. reportCache2Sdk and reportSdk2Cp call it with
     * resptype "1" and "3". As in reportRequest, the values built with "" + value become "null"
     * text when the argument is null.
     */
    public void reportResponse(String puuid, String token, String result, String ads_status, String ads_failed_reason, String adunit, String resptype, String adsub, String breqid, String pstpreqid, int bscene) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_SS_TO_SDK + "");
        params.put("puuid", "" + puuid);
        params.put("token", "" + token);
        params.put("result", "" + result);
        params.put("ads_status", "" + ads_status);//服务端请求结果，1-失败
        // ads_failed_reason is sent only when ads_status is exactly "1". For "0", null or "01" the
        // reason is dropped, even if the caller passed one.
        if (String.valueOf(1).equals(ads_status)) {
            params.put("ads_failed_reason", "" + ads_failed_reason);//服务端失败原因
        }
        params.put("media_uuid", "" + AdRequestManager.SingletonHolder.instance.mediaUuid);
        params.put("adunit", "" + adunit);
        params.put("resptype", "" + resptype);//响应类型
        if (!TextUtils.isEmpty(adsub)) {
            params.put("adsub", "" + adsub);//广告类型
        }
        params.put("breqid", breqid);
        params.put("pstpreqid", pstpreqid);//广告缓存的reqid
        params.put("bscene", bscene + "");//请求场景
        report(params);
    }

    /**
     * Records data returned from the server to the cache under code "002". The int fields become
     * text, and the nullable reason is handled as in reportLoadAdResponse.
     */
    public void reportServerToCache(String puuid, int interfVal, String reqid, int scene, int result, int reqsnum, String ssreqid, Integer reason) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_SERVER_TO_CACHE);
        params.put("puuid", puuid);
        params.put("media_uuid", AdRequestManager.SingletonHolder.instance.mediaUuid);
        params.put("interface", interfVal + "");
        params.put("reqid", reqid);
        params.put("scene", scene + "");
        params.put("result", result + "");
        params.put("reqsnum", reqsnum + "");
        params.put("ssreqid", ssreqid);//服务端广告请求reqid
        // A null reason is left out. Any Integer, including 0, is sent.
        if (reason != null) {
            params.put("reason", reason + "");
        }
        report(params);
    }

    /**
     * Public, so other instances can be made. Such an instance has its own context field and gets
     * no device fields until its own init runs; from() always returns the shared one.
     */
    public ReportUtil() {

    }

    /**
     * Builds the fields added to every report. It runs inside the Runnable created by report, so
     * it reads context and the device values when that Runnable runs, not when the event was
     * built.
     */
    private Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();

        // Without a Context these six fields are skipped, not filled with placeholders. Reports
        // made before init therefore lack clientVersion, clientPackage, netType, ppi, screensize
        // and gaid.
        if (context != null) {
            params.put("clientVersion", CountryCodeHolder.getClientVersion(context) + "");
            // Adding "" turns each result into a String, so a null return is sent as the text
            // "null" and the key is always present.
            params.put("clientPackage", CountryCodeHolder.getPackageName(context) + ""); // 应用包名
            params.put("netType", CountryCodeHolder.getNetType(context) + ""); // 网络类型
            params.put("ppi", CountryCodeHolder.getPpi(context) + "");
            params.put("screensize", CountryCodeHolder.getScreenSize(context) + ""); // 屏幕分辨率
            params.put("gaid", CountryCodeHolder.getGaid(context) + ""); // GAID
        }
        params.put("make", CountryCodeHolder.getManufacturer() + "");
        params.put("model", CountryCodeHolder.getModel() + "");
        params.put("language", CountryCodeHolder.getLanguage() + "");
        // Build.VERSION.SDK_INT is the Android API level of the device, sent as its decimal
        // number.
        params.put("av", Build.VERSION.SDK_INT + ""); // 系统API版本
        // A fixed text written into every report; it does not change per device or per call.
        params.put("sv", "3700"); // SDK版本
        // Milliseconds since the epoch, taken when the Runnable runs. It marks when the report was
        // assembled, not when the event happened.
        params.put("timestamp", "" + System.currentTimeMillis()); // 毫秒时间戳
        // No "" is added here, so a null country code stays a null value in the map rather than
        // becoming "null".
        params.put("countryCode", CountryCodeHolder.getCountryCode());

        return params;
    }

    /**
     * Sends a report with no cfrom key. Each of the four fields is added only when non-empty. If
     * all are null or "", the report carries nothing but the common fields.
     */
    public void commonReport(String media_uuid, String puuid, String breqid, String reportInfo) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(media_uuid)) {
            params.put("media_uuid", media_uuid);
        }
        if (!TextUtils.isEmpty(puuid)) {
            params.put("puuid", puuid);
        }
        if (!TextUtils.isEmpty(breqid)) {
            params.put("breqid", breqid);
        }
        if (!TextUtils.isEmpty(reportInfo)) {
            params.put("reportInfo", reportInfo);
        }
        report(params);
    }

    /**
     * Stores the Context for getCommonParams. Calling it again replaces the earlier value for
     * every later report, including reports already handed to report whose Runnable has not run
     * yet.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Click event under code 1402. Every int is sent as its decimal text. app_pkg and the String
     * arguments are added as given, so null becomes a null map value.
     */
    public void newReportAdClick(String mediaUuid, String puuid, String m, String breqid, int adsub, int file_flag, int click_area,
                                 String appPkg, int ecpm, int btn_type, int tgt, int has_icon, int has_image, int ad_original_content_type) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_CLICK);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("m", m);
        params.put("breqid", breqid);
        params.put("adsub", "" + adsub);
        params.put("file_flag", "" + file_flag);
        params.put("click_area", "" + click_area);
        params.put("app_pkg", appPkg);
        params.put("ecpm", ecpm + "");
        params.put("btn_type", "" + btn_type);//Button按钮的类型
        params.put("tgt", tgt + "");
        params.put("has_icon", has_icon + "");
        params.put("has_image", has_image + "");
        params.put("ad_original_content_type",ad_original_content_type+"");

        report(params);
    }

    /**
     * Exposure event under code 1401. It carries the same ad fields as a click, without click_area
     * and btn_type, plus the client scene, an optional extra parameter and the isMapped flag.
     */
    public void newReportAdExposure(String mediaUuid, String puuid, String m, String breqid,
                                    int adsub, int file_flag, String appPkg, int ecpm,int has_icon,int has_image,int adOriginalContentType,int clientScene,String clientExtParam,int isMapped) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_EXPOSURE);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("m", m);
        params.put("breqid", breqid);
        params.put("adsub", "" + adsub);
        params.put("file_flag", "" + file_flag);
        params.put("app_pkg", appPkg);
        params.put("ecpm", ecpm+"");
        params.put("has_icon", has_icon + "");
        params.put("has_image", has_image + "");

        params.put("ad_original_content_type",String.valueOf(adOriginalContentType));
        params.put("clientScene", String.valueOf(clientScene));
        // clientExtParam is left out when null or empty. clientScene and isMapped are always sent,
        // so 0 goes out as "0".
        if (!TextUtils.isEmpty(clientExtParam)) {
            params.put("clientExtParam", clientExtParam);
        }
        params.put("isMapped", String.valueOf(isMapped));
        report(params);
    }

    /**
     * Marks the start of an ADX request for a load.
     */
    public void newReportAdLoadAdxRequest(String mediaUuid, String puuid, String breqid, int is_adx_session) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_LOAD_ADX_REQUEST);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("is_adx_session", is_adx_session + "");
        // requestSource is fixed at "1" here, while the preload and cache-refresh methods take it
        // from the caller.
        params.put("requestSource", String.valueOf(1));
        report(params);
    }

    /**
     * Sends the ADX result code for a load as err_code text.
     */
    public void newReportAdLoadAdxResponse(String mediaUuid, String puuid, String breqid, int err_code) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_LOAD_ADX_RESPONSE);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("err_code", err_code + "");
        report(params);
    }

    /**
     * Sends the same fields as newReportAdLoadGetRealtimeCache; only cfrom differs (1102 here,
     * 1103 there). Keep the two in step when adding a field.
     */
    public void newReportAdLoadGetDiskCache(String mediaUuid, String puuid, String breqid, int adsub, int file_flag,
                                            int is_adx_session, int online_location_res,
                                          String facebook_buyeruid, String m) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_LOAD_GET_DISK_CACHE);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("adsub", adsub + "");
        params.put("file_flag", file_flag + "");
        params.put("is_adx_session", is_adx_session + "");
        params.put("online_location_res", online_location_res + "");
        params.put("facebook_buyeruid", facebook_buyeruid);
        params.put("m", m);
        report(params);
    }

    /**
     * Same shape as newReportAdLoadGetDiskCache, reported under the realtime-cache code 1103.
     */
    public void newReportAdLoadGetRealtimeCache(String mediaUuid, String puuid, String breqid, int adsub, int file_flag,
                                                int is_adx_session, int online_location_res,
                                              String facebook_buyeruid, String m) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_LOAD_GET_REALTIME_CACHE);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("adsub", adsub + "");
        params.put("file_flag", file_flag + "");
        params.put("is_adx_session", is_adx_session + "");
        params.put("online_location_res", online_location_res + "");
        params.put("facebook_buyeruid", facebook_buyeruid);
        params.put("m", m);
        report(params);
    }

    /**
     * The client scene is always sent; the extra parameter only when non-empty.
     */
    public void newReportAdLoadRequest(String mediaUuid, String puuid, String breqid, int clientScene, String clientExtParam) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_LOAD_REQUEST);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("clientScene", String.valueOf(clientScene));
        if (!TextUtils.isEmpty(clientExtParam)) {
            params.put("clientExtParam", clientExtParam);
        }
        report(params);
    }

    /**
     * Event 1106 for a load request; facebook_buyeruid is added as given, so null becomes a null
     * map value.
     */
    public void newReportAdLoadRequestVivo(String mediaUuid, String puuid, String m, String breqid, int adsub,
                                           int file_flag, String facebook_buyeruid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_LOAD_REQUEST_VIVO);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("m", m);
        params.put("breqid", breqid);
        params.put("adsub", adsub + "");
        params.put("file_flag", file_flag + "");
        params.put("facebook_buyeruid", facebook_buyeruid);
        report(params);
    }

    /**
     * Load failure under code 1109, with the error as err_code text.
     */
    public void newReportAdLoadResponseFailed(String mediaUuid, String puuid, String breqid, int err_code) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_LOAD_RESPONSE_FAILED);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("err_code", err_code + "");
        report(params);
    }

    /**
     * Delegates with null getSource and lastReqid. The longer overload drops both keys when they
     * are empty, so this sends the same event without them.
     */
    public void newReportAdLoadResponseSuccess(String mediaUuid, String puuid, String m, String breqid, int adsub,
                                               int file_flag, String appPkg, int ecpm,int isMapped) {
        newReportAdLoadResponseSuccess(mediaUuid, puuid, m, breqid, adsub, file_flag, appPkg, ecpm, null,null, isMapped);
    }

    /**
     * Load success under code 1110. requestSource is fixed at "1" and isMapped is always sent.
     */
    public void newReportAdLoadResponseSuccess(String mediaUuid, String puuid, String m, String breqid, int adsub,
                                               int file_flag, String appPkg, int ecpm, String getSource,String lastReqid, int isMapped) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_LOAD_RESPONSE_SUCCESS);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("m", m);
        params.put("breqid", breqid);
        params.put("adsub", adsub + "");
        params.put("file_flag", file_flag + "");
        params.put("app_pkg", appPkg);
        params.put("ecpm", ecpm + "");
        params.put("requestSource", String.valueOf(1));

        // Both optional ids are sent only when non-empty, so callers can pass null or "" to leave
        // them out.
        if (!TextUtils.isEmpty(getSource)) {
            params.put("getSource", getSource);
        }
        if (!TextUtils.isEmpty(lastReqid)) {
            params.put("lastReqid", lastReqid);
        }
        params.put("isMapped", String.valueOf(isMapped));
        report(params);
    }

    /**
     * Unlike the load path, the preload path takes requestSource from the caller. The same preload
     * can therefore be tagged with different sources.
     */
    public void newReportAdPreload(String mediaUuid, String puuid, String breqid, int clientScene, int requestSource,
                                   String clientExtParam) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_PRELOAD);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("clientScene", String.valueOf(clientScene));
        params.put("requestSource", String.valueOf(requestSource));
        if (!TextUtils.isEmpty(clientExtParam)) {
            params.put("clientExtParam", clientExtParam);
        }
        report(params);
    }

    /**
     * ADX request during a preload. The buyer id and request source are copied in as given.
     */
    public void newReportAdPreloadAdxRequest(String mediaUuid, String puuid, String breqid, String facebookBuyeruid, int requestSource) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_PRELOAD_ADX_REQUEST);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("facebook_buyeruid", facebookBuyeruid);
        params.put("requestSource", String.valueOf(requestSource));
        report(params);
    }

    /**
     * Marks the end of the preload stage under code 1206.
     */
    public void newReportAdPreloadEnd(String mediaUuid, String puuid, String breqid, int requestSource) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_PRELOAD_END);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("requestSource", String.valueOf(requestSource));
        report(params);
    }

    /**
     * Preload request with the ad's package and ecpm, under code 1204.
     */
    public void newReportAdPreloadRequestVivo(String mediaUuid, String puuid, String breqid, int adsub, int file_flag, String appPkg, int ecpm) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_AD_PRELOAD_REQUEST_VIVO);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("adsub", adsub + "");
        params.put("file_flag", file_flag + "");
        params.put("app_pkg", appPkg);
        params.put("ecpm", ecpm + "");
        report(params);
    }

    /**
     * Deeplink event under code 1403. It carries the click fields plus the app store, app,
     * auto-download, lock, click and deeplink result states, each sent as decimal text.
     */
    public void newReportDeeplink(String mediaUuid, String puuid, String m, String breqid, int adsub, int file_flag, int click_area,
                                  String appPkg, int ecpm, int appstore_state, int app_state, int auto_download_state, int auto_download_res, int is_lock, int click_res, int tgt, int deeplink_res) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_DEEPLINK);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("m", m);
        params.put("breqid", breqid);
        params.put("adsub", "" + adsub);
        params.put("file_flag", "" + file_flag);
        params.put("click_area", "" + click_area);
        params.put("app_pkg", appPkg);
        params.put("ecpm", "" + ecpm);

        params.put("appstore_state", "" + appstore_state);
        params.put("app_state", "" + app_state);
        params.put("auto_download_state", "" + auto_download_state);
        params.put("auto_download_res", "" + auto_download_res);
        params.put("is_lock", "" + is_lock);
        params.put("click_res", "" + click_res);
        params.put("tgt", tgt + "");
        params.put("deeplink_res", "" + deeplink_res);
        report(params);
    }

    /**
     * Uses the same field set as newReportH5Expose and differs only in cfrom (1406 here, 1405
     * there); both send click_area.
     */
    public void newReportH5Click(String mediaUuid, String puuid, String m, String breqid, int adsub, int file_flag, int click_area,
                                 String appPkg, int ecpm) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_H5_CLICK);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("m", m);
        params.put("breqid", breqid);
        params.put("adsub", "" + adsub);
        params.put("file_flag", "" + file_flag);
        params.put("click_area", "" + click_area);
        params.put("app_pkg", appPkg);
        params.put("ecpm", "" + ecpm);
        report(params);
    }

    /**
     * Same fields as newReportH5Click, sent under the H5 expose code.
     */
    public void newReportH5Expose(String mediaUuid, String puuid, String m, String breqid, int adsub, int file_flag, int click_area,
                                  String appPkg, int ecpm) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_H5_EXPOSE);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("m", m);
        params.put("breqid", breqid);
        params.put("adsub", "" + adsub);
        params.put("file_flag", "" + file_flag);
        params.put("click_area", "" + click_area);
        params.put("app_pkg", appPkg);
        params.put("ecpm", "" + ecpm);
        report(params);
    }

    /**
     * Starts a cache refresh under code 2001. clientExtParam is optional, as in the load request.
     */
    public void newReportRefreshCacheData(String mediaUuid, String puuid, String breqid, int clientScene, String clientExtParam) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_REFRESH_CACHE_DATA_REQUEST);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("clientScene", String.valueOf(clientScene));
        if (!TextUtils.isEmpty(clientExtParam)) {
            params.put("clientExtParam", clientExtParam);
        }
        report(params);
    }
    /**
     * End of the partner request during a cache refresh, with the error code as err_code text.
     */
    public void newReportRefreshCacheDataAdxEnd(String mediaUuid, String puuid, String breqid,
                                                int clientScene,int requestSource,int errCode) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_REFRESH_CACHE_DATA_ADX_END);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("requestSource", String.valueOf(requestSource));
        params.put("clientScene", String.valueOf(clientScene));
        params.put("err_code", errCode + "");
        report(params);
    }

    /**
     * Partner request during a cache refresh, tagged with the caller's scene and source.
     */
    public void newReportRefreshCacheDataAdxRequest(String mediaUuid, String puuid, String breqid, int clientScene, int requestSource) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_REFRESH_CACHE_DATA_ADX_REQUEST);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("requestSource", String.valueOf(requestSource));
        params.put("clientScene", String.valueOf(clientScene));
        report(params);
    }

    /**
     * Disk sync during a cache refresh, with the same fields as the refresh partner request.
     */
    public void newReportRefreshCacheDataSyncDiskData(String mediaUuid, String puuid, String breqid,
                                                      int clientScene,int requestSource) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_REFRESH_CACHE_DATA_SYNC_DISK_DATA);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("breqid", breqid);
        params.put("requestSource", String.valueOf(requestSource));
        params.put("clientScene", String.valueOf(clientScene));
        report(params);
    }


    /**
     * Silent download status under code 1404. download_state is a String added as given, unlike
     * the other int states.
     */
    public void newReportSilentDownload(String mediaUuid, String puuid, String m, String breqid, int adsub, int file_flag, int click_area,
                                        String appPkg, int ecpm, String download_state) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", NEW_REPORT_SLIENT_DOWNLOAD);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("m", m);
        params.put("breqid", breqid);
        params.put("adsub", "" + adsub);
        params.put("file_flag", "" + file_flag);
        params.put("click_area", "" + click_area);
        params.put("app_pkg", appPkg);
        params.put("ecpm", "" + ecpm);
        params.put("download_state", download_state);
        report(params);
    }

    /**
     * 加载该框架的代码如果出现异常的情况下，会反馈到此处
     *
     * @param exception 异常信息
     */
    public void onException(String exception, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_TYPE_EXCEPTION);
        params.put("source", source);
        // Keeps the uploaded text bounded. Text longer than 128 chars is cut to its first 128, so
        // a 300-char message sends chars 0 to 127. Null or empty becomes "". The cut counts UTF-16
        // units and can split a surrogate pair.
        try {
            if (!TextUtils.isEmpty(exception)) {
                if (exception.length() > 128) {
                    exception = exception.substring(0, 128);
                }
            } else {
                exception = "";
            }
        } catch (Exception e) {
            exception = "";
        }
        params.put("exceptionInfo", exception);

        report(params);
    }

    /**
     * Uses the literal code "3010", not a named constant, and sends num as event_type text.
     */
    public void openAdDismissQuariTro(String mediaUuId, String puuid, String breqid, int num) {
        Map<String, String> param = new HashMap<>();
        param.put("cfrom", "3010");
        param.put("media_uuid", mediaUuId);
        param.put("puuid", puuid);
        param.put("breqid", breqid);
        param.put("event_type", num + "");
        report(param);
    }

    /**
     * Literal code "3009". The long countdown is sent as decimal text, so 2500 goes out as "2500".
     */
    public void openAdSkipButtonClickReport(String mediaUuId, String puuid, String breqid, long closeButtonClickCountdown) {
        Map<String, String> param = new HashMap<>();
        param.put("cfrom", "3009");
        param.put("media_uuid", mediaUuId);
        param.put("puuid", puuid);
        param.put("breqid", breqid);
        param.put("click_countdown", closeButtonClickCountdown + "");
        report(param);
    }

    /**
     * Entry point for all the builders above. RequestMethod.GET.name() is "GET", and the body and
     * content type are empty strings.
     */
    public void report(final Map<String, String> params) {
        report(params, RequestMethod.GET.name(), "", "");
    }

    /**
     * The caller hands over the map. It is changed later inside the Runnable, so it must not be
     * reused or changed after this call.
     */
    public void report(final Map<String, String> params, final String requestMethod,
                       final String requestBody, final String requestContentType) {
        // A null map is dropped without logging. An empty map is still sent, with only the common
        // fields.
        if (params == null) {
            return;
        }
        AdUtils2.execute(new Runnable() {
            @Override
            public void run() {
                // putAll overwrites keys already in the map, so a common field wins over an event
                // field with the same name. The shown event keys and common keys do not overlap.
                params.putAll(getCommonParams());
                // The report URL is read when the Runnable runs, so a change to it in
                // AdRequestManager affects reports already queued.
                ReportManager.from().sendRequest(AdRequestManager.SingletonHolder.instance.getReportUrl(), params
                        , requestMethod, requestBody, requestContentType);

                // Logs only in debug mode, after sending. The logged map includes the merged
                // common fields, and the URL is read a second time for the log line.
                if (VADLog.isEnableDebug()) {
                    VADLog.v(TAG, "report: " + AdRequestManager.SingletonHolder.instance.getReportUrl() + "  " + params.toString());
                }
            }
        });
    }

    /**
     * The integrated reports from 1001 to 1010 use reqid and uuid as keys, not the breqid and
     * puuid used by the newReport methods.
     */
    public void reportAdEarnReward(String reqid, String media_uuid, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_EARN_REWARD);
        params.put("reqid", reqid);
        params.put("media_uuid", media_uuid);
        params.put("uuid", uuid);
        report(params);
    }

    /**
     * error_res joins the code and message with "-". For example, errRes 3 and "timeout" give
     * "3-timeout", and a null message gives "3-null".
     */
    public void reportAdIsReadyToShow(String reqid, String media_uuid, String uuid, int adsub, int result, int errRes, String errMsg) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_IS_READY_TO_SHOW);
        params.put("reqid", reqid);
        params.put("media_uuid", media_uuid);
        params.put("uuid", uuid);
        params.put("adsub", adsub + "");
        params.put("result", result + "");
        params.put("error_res", errRes + "-" + errMsg);
        report(params);
    }

    public void reportAdLoadRequest(String reqid, String media_uuid, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_LOAD_REQUEST);
        params.put("reqid", reqid);
        params.put("media_uuid", media_uuid);
        params.put("uuid", uuid);
        report(params);
    }

    /**
     * The adxRequestNum argument is sent under the key thirdErrorMsg. error_res is built as in
     * reportAdIsReadyToShow.
     */
    public void reportAdLoadResponse(String reqid, String media_uuid, String uuid, int adsub, int result, int errRes, String errMsg,
                                     String adxRequestNum) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_LOAD_RESPONSE);
        params.put("reqid", reqid);
        params.put("media_uuid", media_uuid);
        params.put("uuid", uuid);
        params.put("adsub", adsub + "");
        params.put("result", result + "");
        params.put("error_res", errRes + "-" + errMsg);
        params.put("thirdErrorMsg", adxRequestNum);
        report(params);
    }

    public void reportAdOnClick(String reqid, String media_uuid, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_ON_CLICK);
        params.put("reqid", reqid);
        params.put("media_uuid", media_uuid);
        params.put("uuid", uuid);
        report(params);
    }

    public void reportAdOnClosed(String reqid, String media_uuid, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_ON_CLOSED);
        params.put("reqid", reqid);
        params.put("media_uuid", media_uuid);
        params.put("uuid", uuid);
        report(params);
    }

    public void reportAdonAdImpression(String reqid, String media_uuid, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_ON_EXPOSE);
        params.put("reqid", reqid);
        params.put("media_uuid", media_uuid);
        params.put("uuid", uuid);
        report(params);
    }

    /**
     * Banner close click under code 6007, with the ad's adsub as text.
     */
    public void reportBannerAdClickClose(String mediaUuid, String puuid, String m, String breqid, int adsub) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", BANNER_AD_CLICK_CLOSE);
        params.put("media_uuid", mediaUuid);
        params.put("puuid", puuid);
        params.put("m", m);
        params.put("breqid", breqid);
        params.put("adsub", "" + adsub);
        report(params);
    }

    /**
     * Reports the cache-to-SDK response through reportResponse with resptype "1". The debug log
     * only marks that the step was queued.
     */
    public void reportCache2Sdk(String puuid, String token, String result, String ads_status,
                                String ads_failed_reason, String adunit, String adsub, String breqid, String pstpreqid, int bscene) {

        reportResponse(puuid, token, result, ads_status, ads_failed_reason, adunit, "1", adsub, breqid, pstpreqid, bscene);
        VADLog.d(TAG, "cache-sdk-response-1");
    }

    /**
     * port_type is sent first; map order does not matter to the report. match_type is sent as
     * decimal text.
     */
    public void reportCacheAttributionCastData(int portType, String mediaUuid, String puuid,
                                               String breqid, int matchType) {
        Map<String, String> params = new HashMap<>();
        params.put("port_type", String.valueOf(portType));
        params.put("cfrom", CACHE_ATTRIBUTION_CAST_DATA);
        params.put("puuid", puuid);
        params.put("media_uuid", mediaUuid);
        params.put("breqid", breqid);
        params.put("match_type", String.valueOf(matchType));
        report(params);
    }

    /**
     * Click under int code 212. adunit is percent-encoded as in newReportH5LoadResult, so "x y"
     * becomes "x+y".
     */
    public void reportClick(String token, String puuid, int adOriginalContentType, String mediaUuid, int sub, int adClickType,
                            String adunit, String breqid, String pstpreqid) {

        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_TYPE_CLICK + "");
        params.put("token", token);
        params.put("puuid", puuid);
        params.put("ad_original_content_type", adOriginalContentType + "");
        params.put("media_uuid", mediaUuid);
        params.put("sub", sub + "");
        params.put("ad_click_type", adClickType + "");
        // If encoding fails, adunit is left out and the rest of the event is still reported. A
        // null adunit throws NullPointerException, which is caught below and logged as a warning.
        try {
            params.put("adunit", URLEncoder.encode(adunit, "UTF-8"));
        } catch (UnsupportedEncodingException ignored) {

        } catch (Exception exception) {
            VADLog.w(TAG, "" + exception.getMessage());
        }
        params.put("breqid", breqid);
        params.put("pstpreqid", pstpreqid);

        report(params);
    }

    /**
     * Exposure under int code 211. It has the same adunit encoding and failure handling as
     * reportClick, plus adsub and type.
     */
    public void reportExpose(String puuid, String token, String mediaUuid, int adsub,
                             int adOriginalContentType, int type, int sub,
                             String adunit, String breqid, String pstpreqid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_TYPE_EXPOSURE + "");
        params.put("puuid", puuid);
        params.put("token", token);
        params.put("media_uuid", mediaUuid);
        params.put("adsub", adsub + "");
        params.put("ad_original_content_type", adOriginalContentType + "");
        params.put("type", type + "");
        params.put("sub", sub + "");
        try {
            params.put("adunit", URLEncoder.encode(adunit, "UTF-8"));
        } catch (UnsupportedEncodingException ignored) {

        } catch (Exception exception) {
            VADLog.w(TAG, "" + exception.getMessage());
        }
        params.put("breqid", breqid);
        params.put("pstpreqid", pstpreqid);

        report(params);
    }

    /**
     * Whole-chain failure under code 1010, carrying only reqid and the combined "code-message"
     * text.
     */
    public void reportFail(String reqid, int errRes, String errMsg) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_FAIL);
        params.put("reqid", reqid);
        params.put("error_res", errRes + "-" + errMsg);
        report(params);
    }

    /**
     * Attribution request under code 2101. The two package lists are sent as JSON array text, and
     * redundancy holds the count of cast packages.
     */
    public void reportRequestAttributionCastData(int portType, String mediaUuid, String puuid,
                                                 String breqid, int clientScene, String clientExtParam,
                                                 List<String> castPackageNames, List<String> abePackageNames) {
        Map<String, String> params = new HashMap<>();
        params.put("port_type", String.valueOf(portType));
        params.put("cfrom", REQUEST_ATTRIBUTION_CAST_DATA);
        params.put("puuid", puuid);
        params.put("media_uuid", mediaUuid);
        params.put("breqid", breqid);
        params.put("clientScene", String.valueOf(clientScene));
        // Added without an emptiness check, unlike the other clientExtParam uses, so null or "" is
        // sent as given.
        params.put("clientExtParam", clientExtParam);

        // With a null or empty cast list, redundancy is "0" and castPackageNames is left out.
        if (castPackageNames == null || castPackageNames.isEmpty()) {
            params.put("redundancy", String.valueOf(0));
        } else {
            // For ["a", "b"], JSONArray.toString gives ["a","b"] and redundancy is "2". A null
            // element is stored as JSON null.
            JSONArray jsonArray = new JSONArray();
            for (String castPackageName : castPackageNames) {
                jsonArray.put(castPackageName);
            }
            params.put("redundancy", String.valueOf(castPackageNames.size()));
            params.put("castPackageNames", jsonArray.toString());
        }
        // abePackageNames is sent only for a non-empty list and has no count field of its own.
        if (abePackageNames != null && !abePackageNames.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (String castPackageName : abePackageNames) {
                jsonArray.put(castPackageName);
            }
            params.put("abePackageNames", jsonArray.toString());
        }
        report(params);
    }

    /**
     * Sends the SDK-to-cache request through reportRequest with reqtype "1".
     */
    public void reportSdk2Cache(String puuid, String token, String interfVal, String reqscene, String cachecount,
                                String adSub, String breqid, String pstpreqid, int bscene) {

        reportRequest(puuid, token, "1", interfVal, reqscene, cachecount, adSub, breqid, pstpreqid, bscene);
        VADLog.d(TAG, "sdk-cache-request-1");
    }

    /**
     * Same as reportCache2Sdk, but with resptype "3" for the SDK-to-app response.
     */
    public void reportSdk2Cp(String puuid, String token, String result, String ads_status,
                             String ads_failed_reason, String adunit, String adsub, String breqid, String pstpreqid, int bscene) {

        reportResponse(puuid, token, result, ads_status, ads_failed_reason, adunit, "3", adsub, breqid, pstpreqid, bscene);
        VADLog.d(TAG, "sdk-cp-response-3");
    }

    /**
     * Show-start event under code 1004, with adsub, result and the combined error_res text.
     */
    public void reportShowAd(String reqid, String media_uuid, String uuid, int adsub, int result, int errRes, String errMsg) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_SHOW_Ad);
        params.put("reqid", reqid);
        params.put("media_uuid", media_uuid);
        params.put("uuid", uuid);
        params.put("adsub", adsub + "");
        params.put("result", result + "");
        params.put("error_res", errRes + "-" + errMsg);
        report(params);
    }

    /**
     * Under code 1009, with the same three ids as the other integrated callbacks.
     */
    public void reportUserLeftApplication(String reqid, String media_uuid, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_USER_LEFT_APPLICATION);
        params.put("reqid", reqid);
        params.put("media_uuid", media_uuid);
        params.put("uuid", uuid);
        report(params);
    }

    /**
     * Cold splash request under code 5001. hasAdx is sent as text in hasadx, next to both the
     * request id and the SDK request id.
     */
    public void reportSplashAdColdRequest(Context context, String puuid, String reqid, int hasAdx, String sdkReqId) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", SPLASH_AD_COLD_REQUEST);
        params.put("puuid", puuid);
        params.put("reqid", reqid);
        params.put("hasadx", hasAdx + "");
        params.put("sdkreqid", sdkReqId);
        report(params);
    }

    /**
     * Hot splash request. It adds reqtype, which the cold and preload splash requests do not send.
     */
    public void reportSplashAdHotRequest(Context context, String puuid, String reqid, int hasAdx, int reqType, String sdkReqId) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", SPLASH_AD_HOT_REQUEST);
        params.put("puuid", puuid);
        params.put("reqid", reqid);
        params.put("hasadx", hasAdx + "");
        params.put("reqtype", reqType + "");
        params.put("sdkreqid", sdkReqId);
        report(params);
    }

    /**
     * Splash preload request under code 5005, with the same fields as the cold request.
     */
    public void reportSplashAdPreloadRequest(Context context, String puuid, String reqid, int hasAdx, String sdkReqId) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", SPLASH_AD_PRELOAD_REQUEST);
        params.put("puuid", puuid);
        params.put("reqid", reqid);
        params.put("hasadx", hasAdx + "");
        params.put("sdkreqid", sdkReqId);
        report(params);
    }

    /**
     * adReqRes is the source that served the ad (-1 for none), spare is 1 when the spare ad was
     * used, and reason is the error code of a failed load (0 when none).
     */
    public void reportSplashAdColdResponse(Context context, String puuid, String reqid, int adReqRes, String adReqLog,
                                           int result, int spare, int reason, String sdkReqId) {
        // Cold and hot responses share splashResponseParams and differ only in cfrom (5003 here,
        // 5004 for hot).
        report(splashResponseParams(SPLASH_AD_COLD_RESPONSE, puuid, reqid, adReqRes, adReqLog, result, spare, reason, sdkReqId));
    }

    public void reportSplashAdHotResponse(Context context, String puuid, String reqid, int adReqRes, String adReqLog,
                                          int result, int spare, int reason, String sdkReqId) {
        report(splashResponseParams(SPLASH_AD_HOT_RESPONSE, puuid, reqid, adReqRes, adReqLog, result, spare, reason, sdkReqId));
    }

    /**
     * Builds the response map without sending it. The four ints become decimal text, so spare 1 is
     * sent as "1", and adReqLog and sdkReqId are added as given.
     */
    private Map<String, String> splashResponseParams(String cfrom, String puuid, String reqid, int adReqRes, String adReqLog,
                                                     int result, int spare, int reason, String sdkReqId) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", cfrom);
        params.put("puuid", puuid);
        params.put("reqid", reqid);
        params.put("adreqres", adReqRes + "");
        params.put("adreqlog", adReqLog);
        params.put("result", result + "");
        params.put("spare", spare + "");
        params.put("reason", reason + "");
        params.put("sdkreqid", sdkReqId);
        return params;
    }

    public void reportSplashAdExpose(Context context, String puuid, String url, String reqid, int adSource, int type,
                                     String sdkCallReason, String reportParam, String sdkReqId) {
        // Exposure and click share splashEventParams, so both always carry url, type,
        // sdk_call_reason and report_param.
        Map<String, String> params = splashEventParams(SPLASH_AD_EXPOSE, puuid, url, reqid, adSource, type, sdkCallReason, reportParam, sdkReqId);
        report(params);
    }

    public void reportSplashAdClick(Context context, String puuid, String url, String reqid, int adSource, int type,
                                    String sdkCallReason, String reportParam, int clickType, String sdkReqId) {
        Map<String, String> params = splashEventParams(SPLASH_AD_CLICK, puuid, url, reqid, adSource, type, sdkCallReason, reportParam, sdkReqId);
        // Added after the shared builder returns, so only click events have ad_click_type.
        params.put("ad_click_type", clickType + "");
        report(params);
    }

    /**
     * Returns a new map for each call. Callers may add keys, as reportSplashAdClick does, before
     * passing it to report.
     */
    private Map<String, String> splashEventParams(String cfrom, String puuid, String url, String reqid, int adSource, int type,
                                                  String sdkCallReason, String reportParam, String sdkReqId) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", cfrom);
        params.put("puuid", puuid);
        params.put("url", url);
        params.put("reqid", reqid);
        params.put("adsource", adSource + "");
        params.put("type", type + "");
        params.put("sdk_call_reason", sdkCallReason);
        params.put("report_param", reportParam);
        params.put("sdkreqid", sdkReqId);
        return params;
    }

    /**
     * The JVM creates instance when this holder class is first initialised, which happens on first
     * use through from(). Class initialisation runs once even with concurrent first calls.
     */
    public static class SingletonHolder {
        public static final ReportUtil instance = new ReportUtil();
    }
}
