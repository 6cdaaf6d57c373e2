/*
 * Sends analytics events: each public report method builds a fresh HashMap holding a cfrom code
 * and that event's fields, then passes it to report(). report() queues a task on
 * AdExecutors.executor. When the task runs, it adds the device and SDK fields from
 * getCommonParams() and hands the map to AnalysisReporter with the URL from AdRequestManager. One
 * shared instance is reached through from(). Until init(Context) stores a context, the
 * context-based device fields are left out of every map. Callers return before anything is sent,
 * and each map is read and changed on the executor thread.
 */
package com.vivo.ad.overseas.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.analysis.report.AnalysisReporter;
import com.vivo.ad.overseas.AdConfig2;
import com.vivo.ad.overseas.AdExecutors;
import com.vivo.ad.overseas.AdRequestManager;
import com.vivo.ad.overseas.AdLoadTask;
import com.vivo.ad.overseas.DeviceInfo;
import com.vivo.ad.overseas.ExceptionLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds one flat string map per event and sends it to the report URL from AdRequestManager. The cfrom
 * key tells which event the map carries.
 */
public class ReportUtil {

    /**
     * Log tag for the debug line in report() and for exceptions logged by the click and exposure
     * reports.
     */
    public static final String TAG = "ReportUtil";
    /**
     * String codes go into cfrom as they are; the int codes below become text by appending an
     * empty string, so 213 is sent as "213".
     */
    public static final String REPORT_CACHE_TO_SERVER = "001";
    public static final String REPORT_SERVER_TO_CACHE = "002";
    public static final String REPORT_TYPE_EXCEPTION = "000";   // 异常上报
    public static final int REPORT_TYPE_EXPOSURE = 211;
    public static final int REPORT_TYPE_CLICK = 212;
    public static final int REPORT_SDK_TO_SS = 213;
    public static final int REPORT_SS_TO_SDK = 214;
    public static final int REPORT_CP_TO_SDK = 215;

    /**
     * Codes used by reportAdLoadRequest through reportFail, one per method; those maps are keyed
     * by reqid, and most also carry media_uuid and uuid.
     */
    public static final String REPORT_AD_LOAD_REQUEST = "1001";
    public static final String REPORT_AD_LOAD_RESPONSE = "1002";
    public static final String REPORT_AD_IS_READY_TO_SHOW= "1003";
    public static final String REPORT_SHOW_Ad = "1004";
    public static final String REPORT_AD_ON_EXPOSE = "1005";
    public static final String REPORT_AD_ON_CLICK = "1006";
    public static final String REPORT_AD_EARN_REWARD = "1007";
    public static final String REPORT_AD_ON_CLOSED= "1008";
    public static final String REPORT_USER_LEFT_APPLICATION = "1009";
    public static final String REPORT_FAIL = "1010";

    /**
     * Codes for the preload request and cache pool reports.
     */
    public static final String REPORT_PRELOAD_REQUEST = "302";
    public static final String REPORT_PRELOAD_CACHE_POOL_RESULT = "303";
    public static final String REPORT_PRELOAD_REQUEST_MINTEGRAL = "304";

    /**
     * Codes for reportLoadAdRequest and reportLoadAdResponse.
     */
    public static final String REPORT_LOAD_AD_REQUEST = "402";
    public static final String REPORT_LOAD_AD_RESPONSE = "403";

    /**
     * Set by init and read by getCommonParams each time a queued report runs; when null, the whole
     * device block is skipped.
     */
    public Context context;

    /**
     * Public, so instances other than the shared one can be made; each starts with a null context
     * until its own init call.
     */
    public ReportUtil() {
    }

    /**
     * Holder idiom: the JVM creates the instance once, when from() first touches this class.
     */
    public static class ReportUtilHolder {
        public static final ReportUtil instance = new ReportUtil();
    }

    public static ReportUtil from() {
        return ReportUtilHolder.instance;
    }

    /**
     * Replaces any earlier context with no null check; reports already queued read the field when
     * they run, so they use whichever context is set at that moment.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Returns a new map on each call. Every value is built by appending "", so a null becomes the
     * text "null"; for example, a null model gives model="null". The keys make, model, language,
     * av and sv are present whether or not a context is set.
     */
    private Map<String, String> getCommonParams() {
        Map<String, String> commonParams = new HashMap<String, String>();
        if (context != null) {
            commonParams.put("clientVersion", DeviceInfo.getClientVersion(context) + "");
            // package name is cached on first use
            if (TextUtils.isEmpty(DeviceInfo.packageName)) {
                DeviceInfo.packageName = context.getPackageName();
            }
            commonParams.put("clientPackage", DeviceInfo.packageName + "");
            commonParams.put("netType", DeviceInfo.getNetType(context) + "");
            // screen values are filled lazily
            if (TextUtils.isEmpty(DeviceInfo.ppi)) {
                DeviceInfo.initScreenInfo(context);
            }
            commonParams.put("ppi", DeviceInfo.ppi + "");
            if (TextUtils.isEmpty(DeviceInfo.screenSize)) {
                DeviceInfo.initScreenInfo(context);
            }
            commonParams.put("screensize", DeviceInfo.screenSize + "");
            commonParams.put("gaid", DeviceInfo.getGaid(context) + "");
            commonParams.put("gStatus", DeviceInfo.getGStatus(context) + "");
        }
        commonParams.put("make", DeviceInfo.getMake() + "");
        commonParams.put("model", DeviceInfo.getModel() + "");
        commonParams.put("language", DeviceInfo.getLanguage() + "");
        commonParams.put("av", Build.VERSION.SDK_INT + "");
        // Fixed literal sent with every report.
        commonParams.put("sv", "2231");
        return commonParams;
    }

    /**
     * A null map is ignored. The caller's map is not copied: the task later adds the common fields
     * into it on another thread, so the caller must not reuse or change it after this call. Common
     * fields are added after the event fields, so on a shared key the common value would win.
     */
    public void report(final Map<String, String> params) {
        if (params == null) {
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Device values are read when the task runs, not when report() was called.
                params.putAll(getCommonParams());
                AnalysisReporter.getInstance().report(AdRequestManager.getInstance().getReportUrl(), params);
                // The URL is fetched a second time for this log line, and only when debug logging
                // is on.
                if (VADLog.isEnableDebug()) {
                    VADLog.v(TAG, "report: " + AdRequestManager.getInstance().getReportUrl() + "  " + params.toString());
                }
            }
        };

        // The task is wrapped in AdLoadTask and run on AdExecutors.executor, so report() returns
        // before the send happens.
        AdExecutors.executor.execute(new AdLoadTask(task));
    }

    /** 异常上报 */
    public void onException(String exceptionInfo, String souce) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cfrom", REPORT_TYPE_EXCEPTION);
        // source is stored as given, null included.
        params.put("source", souce);
        try {
            // Null or empty info becomes "", and text longer than 128 chars is cut to its first
            // 128; for example, a 300-char trace keeps chars 0 to 127. Any exception while cutting
            // also falls back to "".
            exceptionInfo = !TextUtils.isEmpty(exceptionInfo) ? exceptionInfo.length() > 128 ? exceptionInfo.substring(0, 128) : exceptionInfo : "";
        } catch (Exception e) {
            exceptionInfo = "";
        }
        params.put("exceptionInfo", exceptionInfo);
        report(params);
    }

    /** 请求上报 */
    public void reportSdk2Cache(String puuid, String token, String interfaceName, String reqScene, String cacheCount,
                                String adSub, String breqid, String pstpreqid, int bscene) {
        // reqtype is fixed to "1" on this path; other callers of reportRequest pass their own.
        String reqType = "1";
        reportRequest(puuid, token, reqType, interfaceName, reqScene, cacheCount, adSub, breqid, pstpreqid, bscene);
        VADLog.d(TAG, "sdk-cache-request-" + reqType);
    }

    /** 请求上报 */
    public void reportRequest(String puuid, String token, String reqType, String interfaceName, String reqScene, String cacheCount, String adSub, String breqid, String pstpreqid, int bscene) {
        Map<String, String> params = new HashMap<String, String>();
        // puuid, token, media_uuid and reqtype have "" appended, so null becomes "null".
        // interface, reqscene, cachecount, breqid and pstpreqid are stored as given, null
        // included, which HashMap allows.
        params.put("cfrom", REPORT_SDK_TO_SS+"");
        params.put("puuid", puuid+"");
        params.put("token", token+"");
        // media_uuid comes from the shared AdConfig2 media info, not from an argument.
        params.put("media_uuid", AdConfig2.MediaInfoHolder.instance.mediaUuid+"");
        params.put("reqtype", reqType+"");
        params.put("interface", interfaceName);
        params.put("reqscene", reqScene);
        params.put("cachecount", cacheCount);
        // adsub is left out for null or empty input rather than sent as "null".
        if (!TextUtils.isEmpty(adSub)) {
            params.put("adsub", adSub+"");
        }
        params.put("breqid", breqid);
        params.put("pstpreqid", pstpreqid);
        params.put("bscene", bscene+"");
        report(params);
    }

    /** 返回上报 */
    public void reportCache2Sdk(String puuid, String token, String result, String adsStatus, String adsFailedReason,
                                String adunit, String adSub, String breqid, String pstpreqid, int bscene) {
        // Same reportResponse path as reportSdk2Cp; only resptype differs, "1" here and "3" there.
        String respType = "1";
        reportResponse(puuid, token, result, adsStatus, adsFailedReason, adunit, respType, adSub, breqid, pstpreqid, bscene);
        VADLog.d(TAG, "cache-sdk-response-"+respType);
    }

    /** 返回上报 */
    public void reportResponse(String puuid, String token, String result, String adsStatus, String adsFailedReason,
                               String adunit, String respType, String adSub, String breqid, String pstpreqid, int bscene) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cfrom", REPORT_SS_TO_SDK + "");
        params.put("puuid", puuid+"");
        params.put("token", token+"");
        params.put("result", result+"");
        params.put("ads_status", adsStatus + "");
        // String.valueOf(1) is "1", so the failure reason is sent only when adsStatus is "1". For
        // example, adsStatus "1" with reason "timeout" adds ads_failed_reason=timeout, while "0"
        // or null leaves the key out.
        if ((String.valueOf(1)).equals(adsStatus)) {
            params.put("ads_failed_reason", adsFailedReason+"");
        }
        params.put("media_uuid", AdConfig2.MediaInfoHolder.instance.mediaUuid+"");
        params.put("adunit", adunit+"");
        params.put("resptype", respType+"");
        // adsub is omitted when null or empty.
        if (!TextUtils.isEmpty(adSub)) {
            params.put("adsub", adSub+"");
        }
        params.put("breqid", breqid);
        params.put("pstpreqid", pstpreqid);
        params.put("bscene", bscene + "");
        report(params);

    }

    /** 回调上报 */
    public void reportSdk2Cp(String puuid, String token, String result, String adsStatus, String adsFailedReason,
                                String adunit, String adSub, String breqid, String pstpreqid, int bscene) {
        String respType = "3";
        reportResponse(puuid, token, result, adsStatus, adsFailedReason, adunit, respType, adSub, breqid, pstpreqid, bscene);
        VADLog.d(TAG, "sdk-cp-response-"+respType);

    }

    /**
     * 点击上报
     */
    public void reportClick(String token, String puuid, int contentType, String mediaUuid, int sub,
                            int clickType, String adunit, String breqid, String pstpreqid) {
        // Unlike the request and response reports, token, puuid and media_uuid come from the
        // arguments and are stored as given, null included; the three ints become decimal text.
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_TYPE_CLICK + "");
        params.put("token", token);
        params.put("puuid", puuid);
        params.put("ad_original_content_type", contentType + "");
        params.put("media_uuid", mediaUuid);
        params.put("sub", sub + "");
        params.put("ad_click_type", clickType+"");
        try {
            // adunit is URL-encoded as UTF-8, so "a b/c" becomes "a+b%2Fc". If encoding throws,
            // the adunit key is left out and the rest of the map is still reported.
            params.put("adunit", URLEncoder.encode(adunit, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        } catch (Exception e) {
            // Exceptions other than UnsupportedEncodingException are logged with this class's tag,
            // and the report still goes on.
            ExceptionLogger.logException(e, ExceptionLogger.newBuilder(""), TAG);
        }
        params.put("breqid", breqid);
        params.put("pstpreqid", pstpreqid);
        report(params);
    }

    /**
     * 曝光上报
     */
    public void reportExpose(String puuid, String token, String mediaUuid, int adsub, int contentType, int type,
                             int sub, String adunit, String breqid, String pstpreqid) {
        // Carries adsub, sub, ad_original_content_type and type, each int sent as decimal text;
        // ids and media_uuid are stored as given.
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_TYPE_EXPOSURE + "");
        params.put("puuid", puuid);
        params.put("token", token);
        params.put("media_uuid", mediaUuid);
        params.put("adsub", adsub+"");
        params.put("ad_original_content_type", contentType+"");
        params.put("type", type+"");
        params.put("sub", sub+"");
        try {
            // Same handling as reportClick: an exception here drops only the adunit key.
            params.put("adunit", URLEncoder.encode(adunit, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        } catch (Exception e) {
            ExceptionLogger.logException(e, ExceptionLogger.newBuilder(""), TAG);
        }
        params.put("breqid", breqid);
        params.put("pstpreqid", pstpreqid);
        report(params);
    }

    /** 服务侧上报 */
    public void reportCacheToServer(String puuid, int interfaceType, String reqid1, String reqid2,
                                    int scene, int loadNum, String ssreqid, int reqType) {
        // The ints interfaceType, scene, loadNum and reqType are sent as decimal text, and the
        // string ids as given; media_uuid comes from AdConfig2.
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_CACHE_TO_SERVER);
        params.put("puuid", puuid);
        params.put("media_uuid", AdConfig2.MediaInfoHolder.instance.mediaUuid);
        params.put("interface", interfaceType + "");
        params.put("reqid1", reqid1);
        params.put("reqid2", reqid2);
        params.put("scene", scene + "");
        params.put("loadnum", loadNum+"");
        params.put("ssreqid", ssreqid);
        params.put("reqtype", reqType+"");
        report(params);
    }

    /** 服务侧上报
     * 广告缓存结果上报
     */
    public void reportServerToCache(String puuid, int breqid, String reqid, int bscene,
                                    int result, int number, String pstpreqid, Integer fail) {
        // media_uuid comes from the shared AdConfig2 media info; the int arguments are sent as
        // decimal text.
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_SERVER_TO_CACHE);
        params.put("puuid", puuid);
        params.put("media_uuid", AdConfig2.MediaInfoHolder.instance.mediaUuid);
        params.put("interface", breqid + "");
        params.put("reqid", reqid);
        params.put("scene", bscene + "");
        params.put("result", result+"");
        params.put("reqsnum", number+"");
        params.put("ssreqid", pstpreqid);
        // reason is added only for a non-null fail: null leaves the key out, while 3 sends
        // reason="3".
        if (fail != null) {
            params.put("reason", fail + "");
        }
        report(params);
    }

    /** 缓存池结果上报 */
    public void reportPreloadCachePoolResult(String puuid, String breqid, String preqid, int pscene,
                                             int number, int effectiveNumber, int outNumber, int nearOutNumber) {
        // The four pool counts are each sent as decimal text, so a 0 is sent as "0" rather than
        // left out.
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_PRELOAD_CACHE_POOL_RESULT);
        params.put("puuid", puuid);
        params.put("media_uuid", AdConfig2.MediaInfoHolder.instance.mediaUuid);
        params.put("preqid", breqid);
        params.put("pstpreqid", preqid);
        params.put("pscene", pscene + "");
        params.put("number", number+"");
        params.put("effectivenumber", effectiveNumber+"");
        params.put("outnumber", outNumber+"");
        params.put("nearoutnumber", nearOutNumber+"");
        report(params);
    }

    /** 预加载请求 */
    public void reportPreloadRequest(String puuid, String breqid, int pscene, String preqid, int reqTarget) {
        // Preload request under cfrom "302"; reqTarget is sent as reqtarget.
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_PRELOAD_REQUEST);
        params.put("puuid", puuid);
        params.put("media_uuid", AdConfig2.MediaInfoHolder.instance.mediaUuid);
        params.put("preqid", breqid);
        params.put("pscene", pscene + "");
        params.put("pstpreqid", preqid);
        params.put("reqtarget", reqTarget+"");
        report(params);
    }

    /**
     * Same map as reportPreloadRequest without reqtarget, under cfrom "304".
     */
    public void reportPreloadRequestMintegral(String puuid, String breqid, int pscene, String preqid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_PRELOAD_REQUEST_MINTEGRAL);
        params.put("puuid", puuid);
        params.put("media_uuid", AdConfig2.MediaInfoHolder.instance.mediaUuid);
        params.put("preqid", breqid);
        params.put("pscene", pscene + "");
        params.put("pstpreqid", preqid);
        report(params);
    }

    /**
     * Load request under cfrom "402"; carries breqid, pstpreqid, bscene and reqtarget.
     */
    public void reportLoadAdRequest(String puuid, String bReqid, String preqid, int bscene, int reqTarget) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_LOAD_AD_REQUEST);
        params.put("puuid", puuid);
        params.put("media_uuid", AdConfig2.MediaInfoHolder.instance.mediaUuid);
        params.put("breqid", bReqid);
        params.put("pstpreqid", preqid);
        params.put("bscene", bscene + "");
        params.put("reqtarget", reqTarget+"");
        report(params);
    }

    /** 加载广告响应上报 */
    public void reportLoadAdResponse(String puuid, String bReqid, int bscene, int result, Integer reason,
                                     Integer outstatus, int reqTarget, String returnTarget, int repType, String preqid) {
        // result and reqtarget are always sent as decimal text.
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_LOAD_AD_RESPONSE);
        params.put("puuid", puuid);
        params.put("media_uuid", AdConfig2.MediaInfoHolder.instance.mediaUuid);
        params.put("breqid", bReqid);
        params.put("bscene", bscene + "");
        params.put("result", result+"");
        // reason and outstatus are optional Integers, added only when non-null.
        if (reason != null) {
            params.put("reason", reason + "");
        }
        if (outstatus != null) {
            params.put("outstatus", outstatus + "");
        }
        params.put("reqtarget", reqTarget+"");
        // returntarget and pstpreqid are stored as given, null included.
        params.put("returntarget", returnTarget);
        // -1 means no reptype: 0 sends reptype="0", while -1 leaves the key out.
        if (repType != -1) {
            params.put("reptype", repType + "");
        }
        params.put("pstpreqid", preqid);
        report(params);
    }

    /**
     * Sends only reqid, media_uuid and uuid, with media_uuid taken from the argument instead of
     * AdConfig2.
     */
    public void reportAdLoadRequest(String reqid, String mediaId, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_LOAD_REQUEST);
        params.put("reqid", reqid);
        params.put("media_uuid", mediaId);
        params.put("uuid", uuid);
        report(params);
    }

    /**
     * adsub is sent as text, adsub_asc as given, and result carries status.
     */
    public void reportAdLoadResponse(String reqid, String mediaId, String uuid, int adsub, String adsub_asc, int status, int code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_LOAD_RESPONSE);
        params.put("reqid", reqid);
        params.put("media_uuid", mediaId);
        params.put("uuid", uuid);
        params.put("adsub", adsub+"");
        params.put("adsub_asc", adsub_asc);
        params.put("result", status + "");
        // Code and message are joined by a hyphen: code 3 with "timeout" gives "3-timeout", and a
        // null message gives "3-null".
        params.put("error_res", code + "-" + message);
        report(params);
    }

    /**
     * Same fields as reportAdLoadResponse without adsub_asc, under cfrom "1003".
     */
    public void reportAdIsReadyToShow(String reqid, String mediaId, String uuid, int adsub, int status, int code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_IS_READY_TO_SHOW);
        params.put("reqid", reqid);
        params.put("media_uuid", mediaId);
        params.put("uuid", uuid);
        params.put("adsub", adsub+"");
        params.put("result", status + "");
        params.put("error_res", code + "-" + message);
        report(params);
    }

    /**
     * Same shape as reportAdIsReadyToShow, under cfrom "1004".
     */
    public void reportShowAd(String reqid, String mediaId, String uuid, int adsub, int status, int code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_SHOW_Ad);
        params.put("reqid", reqid);
        params.put("media_uuid", mediaId);
        params.put("uuid", uuid);
        params.put("adsub", adsub+"");
        params.put("result", status + "");
        params.put("error_res", code + "-" + message);
        report(params);
    }

    /**
     * This method and the next four send the same three ids and differ only in cfrom, "1005" to
     * "1009".
     */
    public void reportAdOnExpose(String reqid, String mediaId, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_ON_EXPOSE);
        params.put("reqid", reqid);
        params.put("media_uuid", mediaId);
        params.put("uuid", uuid);
        report(params);
    }

    public void reportAdOnClick(String reqid, String mediaId, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_ON_CLICK);
        params.put("reqid", reqid);
        params.put("media_uuid", mediaId);
        params.put("uuid", uuid);
        report(params);
    }

    public void reportAdEarnReward(String reqid, String mediaId, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_EARN_REWARD);
        params.put("reqid", reqid);
        params.put("media_uuid", mediaId);
        params.put("uuid", uuid);
        report(params);
    }

    public void reportAdOnClosed(String reqid, String mediaId, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_AD_ON_CLOSED);
        params.put("reqid", reqid);
        params.put("media_uuid", mediaId);
        params.put("uuid", uuid);
        report(params);
    }

    public void reportUserLeftApplication(String reqid, String mediaId, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_USER_LEFT_APPLICATION);
        params.put("reqid", reqid);
        params.put("media_uuid", mediaId);
        params.put("uuid", uuid);
        report(params);
    }

    /**
     * No media_uuid or uuid here; error_res joins status and message, so status -1 with "no fill"
     * gives "-1-no fill".
     */
    public void reportFail(String reqid, int status, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("cfrom", REPORT_FAIL);
        params.put("reqid", reqid);
        params.put("error_res", status + "-" + message);
        report(params);
    }


}
