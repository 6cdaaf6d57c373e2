/*
 * Turns user actions in the theme client (page entries, button clicks and exposures, ad, search,
 * payment and wallpaper events) into flat string maps and sends them to reporting sinks through
 * one lazily created singleton. Most public report methods wrap their work in a Runnable for
 * ThreadManager. Inside it they choose an event id, usually by switching on a resource type and
 * sometimes on a paid flag, and return early when the id or the resource id is empty. They then
 * fill a HashMap and pass it to DataReportHelper (trace or single, delayed or immediate), to
 * NetworkUtilities.doPost against BaseUrlManager.ET_REPORT_URL, or to both. The private static
 * post helpers hold only the HTTP post, so the one-line lambdas of their public wrappers can call
 * them. Shared state is limited to the singleton, the public sNeedEndTypes array read by the
 * refund-dialog report, the SharedPreferences handle, and the mutable value inside the nested enum
 * constants.
 */
package com.evmerel.theme.DataGather;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import java.util.ArrayList;
import java.util.HashMap;

import com.evmerel.theme.utils.ThreadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.price.GdprUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Most report methods build a fresh HashMap on each call, so concurrent calls share no map. The
 * methods that take a caller's HashMap send that same object, so the caller must not keep changing
 * it while the report is pending.
 */
public class VivoDataReporterOverseas {
    /**
     * Tag passed to every ThemeLog call here, so log lines from this reporter can be filtered
     * together.
     */
    private static final String TAG = "VivoDataReporterOverseas";
    /**
     * Singleton holder, null until the first getInstance call creates it.
     */
    private static VivoDataReporterOverseas sInstance;
    /**
     * Resource types read, in this order, by reportResRefundDialogExpose. The order of this array
     * sets the order of entries in the posted JSON array. The field is public and not final, so
     * any code can reassign it or change its elements, and that changes which sparse-array keys
     * get reported.
     */
    public static int[] sNeedEndTypes = {1, 4, 9, 7};
    /**
     * Opened when the singleton is constructed, so ThemeApp.getInstance() must already return the
     * application by then. Mode 0 is Context.MODE_PRIVATE, and the preferences file name is
     * "datagather_expose_info".
     */
    private SharedPreferences mExposeInfoConf = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0);

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test, under the class lock, stops two threads that both saw null from each building an
     * instance and each opening the preferences.
     */
    public static VivoDataReporterOverseas getInstance() {
        if (sInstance == null) {
            synchronized (VivoDataReporterOverseas.class) {
                if (sInstance == null) {
                    sInstance = new VivoDataReporterOverseas();
                }
            }
        }
        return sInstance;
    }

    /**
     * Body of reportClockResPreviewPageExpose's lambda. resType is turned into its decimal string
     * and resId goes in unchanged, so a null resId is stored as a null map value.
     */
    private static void postClockResPreviewPageExpose(int resType, String resId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("themetype", String.valueOf(resType));
        params.put("resid", resId);
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|003|02|102", params));
    }

    /**
     * Unlike the clock helper, resType arrives already as a String and is stored as given.
     */
    private static void postGoogleOrderCheckDialogExpose(String resType, String resId, String status) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("themetype", resType);
        params.put("resid", resId);
        params.put("status", status);
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("042|001|02|102", params));
    }

    /**
     * Builds the loading-status map for reportLoadingStatusExpose. payType goes under pay_type and
     * source under efrom. The request fields are added only when an item is given and pFrom is
     * exactly "21". Calling equals on the literal keeps a null pFrom from throwing. Example: pFrom
     * "21" with an item yields nine keys; any other pFrom yields seven.
     */
    private static void postLoadingStatusExpose(String loadName, long duration, String payType, String source,
                                                int themeType, String resId, String pFrom, RequestAiItem item) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("load_name", loadName);
        params.put("duration", String.valueOf(duration));
        params.put("pay_type", payType);
        params.put("efrom", source);
        params.put("themetype", String.valueOf(themeType));
        params.put("resid", resId);
        params.put("p_from", pFrom);
        // Both conditions are needed, because item may be non-null for other pFrom values, and
        // those reports must not carry request_id or request_time.
        if (item != null && "21".equals(pFrom)) {
            params.put("request_id", item.getRequestId());
            params.put("request_time", item.getRequestTime());
        }
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00024|102", params));
    }

    /**
     * Posts one field, button_name, taken from the caller's label.
     */
    private static void postMashupDialogBtnClick(String buttonName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("button_name", buttonName);
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("044|002|01|102", params));
    }

    /**
     * The map stays empty, so the post carries only what getRecordParamsBase64ForETURL adds for
     * the event id.
     */
    private static void postMashupDialogExpose() {
        HashMap<String, String> params = new HashMap<String, String>();
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("044|001|02|102", params));
    }

    /**
     * Posts the caller's map object as it is when the runnable runs. Later changes the caller
     * makes before that point are included.
     */
    private static void postResDialogExpose(HashMap<String, String> params) {
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|007|02|102", params));
    }

    /**
     * data.toString() turns the whole JSON array into one JSON text, sent under the single key
     * data. An empty array is still posted as "[]".
     */
    private static void postResRefundDialogExpose(JSONArray data) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", data.toString());
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("045|001|02|102", params));
    }

    /**
     * Sends the caller's map under its own event id. Nothing is added or checked here.
     */
    private static void postWallpaperApplyBreakBind(HashMap<String, String> params) {
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("047|001|01|102", params));
    }

    /**
     * Same pass-through shape as the break-bind helper, with a different event id.
     */
    private static void postWallpaperCopExcPageExpose(HashMap<String, String> params) {
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("046|003|02|102", params));
    }

    /**
     * Pass-through post of the caller's map for the wallpaper cop page button click.
     */
    private static void postWallpaperCopPageBtnClick(HashMap<String, String> params) {
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("046|002|01|102", params));
    }

    /**
     * Pass-through post of the caller's map for the wallpaper cop page exposure.
     */
    private static void postWallpaperCopPageExpose(HashMap<String, String> params) {
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("046|001|02|102", params));
    }

    /**
     * Reports the same setpath map twice inside one runnable: first to DataReportHelper with
     * eventValue converted to a string as the event value, then as an HTTP post under the same
     * event id.
     */
    public void reportUserEnterOverseas(final int setPath, final long eventValue) {

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // Concatenating with the empty string converts the int path to decimal text; for
                // example, 3 becomes "3".
                params.put("setpath", setPath + "");
                ThemeLog.d(TAG, "reportUserEnterOverseas, setPath:" + setPath);
                DataReportHelper.onSingleImmediateEvent("00001|102", String.valueOf(eventValue), params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00001|102", params));
            }
        });
    }

    /**
     * 获取打点时使用的pfrom类型
     */
    public String getPfromByResType(final int resType, boolean isSpecial, boolean isRecommond, final int pageType) {
        // Fixed priority order: isSpecial gives "1", else isRecommond gives "6", else pageType 3
        // gives "5", and only then does resType decide. Each branch overwrites the initial "2".
        // Examples: resType 4 with isRecommond true gives "6"; resType 4 with pageType 3 gives
        // "5"; resType 4 alone gives "3".
        String mPfrom = "2";
        if (isSpecial) {
            mPfrom = "1";
        } else if (isRecommond) {
            mPfrom = "6";
        } else if (pageType == 3) {
            mPfrom = "5";
        } else {
            // resType 1, 9 and 5 share "2". Type 5 here differs from getPfromByResTypeForPoint,
            // which maps 5 to its own value.
            switch (resType) {
                case 1:
                case 9:
                case 5:
                    mPfrom = "2";
                    break;
                case 4:
                    mPfrom = "3";
                    break;
                // Any type not listed, such as 7, falls into "99".
                default:
                    mPfrom = "99";
                    break;
            }
        }

        return mPfrom;
    }

    /**
     * 获取打点时使用的pFrom
     */
    public int getPfromByResTypeForPoint(int resType, boolean isSpecial) {
        // Same selection idea as getPfromByResType, with different codes, but returns an int.
        // isSpecial gives 8. Otherwise 1 and 9 give 1, 4 gives 4, 5 gives 5, and every other type
        // gives 99.
        String mPfrom = "1";
        if (isSpecial) {
            mPfrom = "8";
        } else {
            switch (resType) {
                case 1:
                case 9:
                    mPfrom = "1";
                    break;
                case 4:
                    mPfrom = "4";
                    break;
                case 5:
                    mPfrom = "5";
                    break;
                default:
                    mPfrom = "99";
                    break;

            }
        }
        // Every branch assigns a digit-only literal, so parseInt cannot throw here. Building a
        // string first only keeps the shape of the String variant.
        return Integer.parseInt(mPfrom);
    }

    /**
     * Unlike most methods here, this one uses postRunnableToWorkThread instead of runThread. The
     * last resource id is resolved inside the runnable, so the theme and database lookups it may
     * need run when the runnable runs, not on the caller's thread.
     */
    public void reportApplyStatusOverseas(final int resType, final String lastResId, final String newResId,
                                          final int type, final String startPath, final String fromPkg) {
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                String tmpResId = lastResId;

                // For resType 9 or 2, a last id containing "default_wallpaper",
                // "defalut_wallpaper" or "default_lock_wallpaper" is blanked. The lookup below
                // then replaces it. Example: "default_wallpaper_2" becomes "" and is resolved as
                // type 1.
                if (((resType == 9) || (resType == 2)) && tmpResId != null) {
                    if (tmpResId.contains("default_wallpaper") || tmpResId.contains("defalut_wallpaper")
                            || tmpResId.contains("default_lock_wallpaper")) {
                        tmpResId = "";
                    }
                }

                // Runs both for a null or empty lastResId and for a default wallpaper id blanked
                // above.
                if (TextUtils.isEmpty(tmpResId)) {
                    int cureentResType = resType;
                    // Wallpaper types 9 and 2 are looked up as type 1, so last_resid then holds
                    // the id of the type-1 item currently in use.
                    if (resType == 9 || resType == 2) {
                        cureentResType = 1;
                    }
                    ThemeItem themeItem = ThemeUtils.getCurrentUseTheme(cureentResType);
                    // Prefers the in-use item's resId and falls back to its packageId only when
                    // resId is empty. If both are empty, tmpResId stays empty, because this branch
                    // has no further fallback.
                    if (themeItem != null) {
                        if (TextUtils.isEmpty(themeItem.getResId())) {
                            tmpResId = themeItem.getPackageId();
                        } else {
                            tmpResId = themeItem.getResId();
                        }
                    } else {
                        // No in-use ThemeItem: query the database by the current use id. If that
                        // finds nothing or an empty resId, the raw current use id itself is
                        // reported.
                        themeItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(),
                                cureentResType, ThemeUtils.getCurrentUseId(cureentResType));
                        if (themeItem != null) {
                            tmpResId = themeItem.getResId();
                        }
                        // Also covers a non-null item from the database whose resId is empty, not
                        // only a failed query.
                        if (TextUtils.isEmpty(tmpResId)) {
                            tmpResId = ThemeUtils.getCurrentUseId(cureentResType);
                        }
                    }
                }

                // Any of these values may be null, which HashMap stores as a null value. startPath
                // is sent under the key res_type.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("last_resid", tmpResId);
                params.put("new_resid", newResId);
                params.put("type", String.valueOf(type));
                params.put("res_type", startPath);
                params.put("from_pkg", fromPkg);

                ThemeLog.v(TAG, "reportApplyStatusOverseas " + params);
                // The delayed single event uses "0" as its value. The same map is then posted
                // under the same event id.
                DataReportHelper.onSingleDelayEvent("00002|102", "0", params);

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().
                        getRecordParamsBase64ForETURL("00002|102", params));

            }
        });
    }

    /**
     * Only resType 1, 8, 902, 1003, 4 and 5 have an event id. Any other value returns inside the
     * runnable before anything is logged or sent.
     */
    public void reportFragmentEnterOverseas(final int resType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = "003|001|02|102";
                        break;
                    case 8:
                        eventId = "001|001|02|102";
                        break;
                    case 902:
                        eventId = "002|001|02|102";
                        break;
                    case 1003:
                        eventId = "014|001|02|102";
                        break;
                    case 4:
                        eventId = "012|001|02|102";
                        break;
                    case 5:
                        eventId = "010|001|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(eventId)) {
                    return;
                }

                // The trace event gets null as its params, while the post below gets an empty map
                // built after this call.
                DataReportHelper.onTraceDelayEvent(eventId, 1, null, null, false);

                HashMap<String, String> params = new HashMap<String, String>();

                ThemeLog.d(TAG, "reportFragmentEnterOverseas eventId is " + eventId);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));

            }
        });
    }

    /**
     * Runs on the caller's thread up to the hand-off. One of two string resources is chosen as the
     * button label by the cancel flag, so the label sent is the text for the current locale.
     */
    public void reportDeleteDlgClickOversea(boolean isCancel, String resId, String source) {
        ThemeLog.d(TAG, "reportDeleteDlgClickOversea-cancel=" + isCancel + ",resid=" + resId + ",from=" + source);
        String btnText = isCancel ? ThemeApp.getInstance().getString(2131690925) : ThemeApp.getInstance().getString(2131690926);
        // The dialog event id is fixed here. resId and source pass through, and source is only
        // logged downstream.
        reportDlgItemClickOversea("009|001|01|102", resId, btnText, source);
    }

    /**
     * Drops the click when either the label or the resource id is null or empty. The event id
     * itself is not checked here.
     */
    public void reportDlgItemClickOversea(String eventId, String resId, String btnText, String source) {
        if (TextUtils.isEmpty(btnText) || TextUtils.isEmpty(resId)) {
            return;
        }
        if (getInstance() != null) {
            // getInstance() creates the singleton when needed. The event id reaches
            // reportWallpaperPreviewDlgItemClick unchanged, and that method sends both the trace
            // event and the HTTP post.
            reportWallpaperPreviewDlgItemClick(eventId, resId, btnText, source);

        }
    }

    /**
     * Runs on the caller's thread with no ThreadManager hand-off and sends only a trace event, no
     * HTTP post. Only resType selects the event; types 1, 4, 5 and 9 have ids and every other type
     * returns.
     */
    public void reportPreviewDownLoadResult(final String resId, final int resType, final int source, final String status) {
        ThemeLog.d(TAG, "reportPreviewDownLoadResult,classId" + resId + ",status=" + status);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("themetype", String.valueOf(resType));
        // For a null resId, String.valueOf resolves to the Object overload and stores the text
        // "null", not a null value.
        params.put("resid", String.valueOf(resId));
        params.put("status", String.valueOf(status));

        String eventId = "";
        if (resType == 1) {
            eventId = "004|002|88|102";
        } else if (resType == 4) {
            eventId = "013|002|88|102";
        } else if (resType == 5) {
            eventId = "011|002|88|102";
        } else if (resType == 9) {
            eventId = "007|002|88|102";
        } else {
            return;
        }
        DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);

    }

    /**
     * Logs on the caller's thread. Inside the runnable, the resource id goes under resid and
     * source under startPath. The immediate single event and the post share the id "00019|102".
     */
    public void reportDownloadStatus(final int resType, final String status, final String classId, final String source) {
        ThemeLog.i(TAG, "reportDownloadStatus " + "themetype = " + resType + " ;status = " + status + " ;resid = " + classId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("status", status);
                params.put("resid", classId);
                params.put("startPath", source);
                DataReportHelper.onSingleImmediateEvent("00019|102", "0", params);

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00019|102", params));

            }
        });
    }

    /**
     * 预览推荐列表的点击打点
     */
    public void reportPreviewRecommendClick(final int themeType, final String orgResId, final ThemeItem item, final int pos) {
        // A null item returns before any work is scheduled. The item fields are read on the
        // caller's thread into final locals, so the runnable sends the values the item had at call
        // time.
        if (item == null) {
            return;
        }

        final String resId = item.getResId();

        final String requestId = item.getRequestId();
        final String requestTime = item.getRequestTime();

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("org_resid", String.valueOf(orgResId));
                // Converts the zero-based position to one-based: pos 0 is sent as "1". The
                // exposure counterpart sends pos unchanged, so the same slot reports one higher on
                // click than on exposure.
                params.put("pos", String.valueOf(pos + 1));
                // The request pair is added only when both values are non-empty, so a report never
                // carries just one of them.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }

                ThemeLog.i(TAG, "reportPreviewRecommendClick--resId:" + resId + " orgResid:" + orgResId + " pos:" + pos + " resType:" + themeType
                        + " requestId:" + requestId + " requestTime:" + requestTime);
                // The trace call passes 2 here and 1 in the exposure counterpart, with otherwise
                // the same shape.
                DataReportHelper.onTraceImediateEvent("021|001|01|102", 2, params, null, false);

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("021|001|01|102", params));

            }
        });
    }

    /**
     * 预览推荐列表的曝光打点
     */
    public void reportPreviewRecommendExpose(final int themeType, final String orgResId, final ThemeItem item, final int pos) {
        // Same null guard and call-time snapshot as the click method. The log line, however, reads
        // item.getName() inside the runnable, so it shows the name at run time.
        if (item == null) {
            return;
        }

        final String resId = item.getResId();

        final String requestId = item.getRequestId();
        final String requestTime = item.getRequestTime();

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("org_resid", String.valueOf(orgResId));
                // Sent as given, without the +1 the click method applies.
                params.put("pos", String.valueOf(pos));
                params.put("themetype", String.valueOf(themeType));

                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }


                ThemeLog.i(TAG, "reportPreviewRecommendExpose-name = " + item.getName() + " -resId:" + resId + " orgResid:" + orgResId + " pos:" + pos + " resType:" + themeType
                        + " requestId:" + requestId + " requestTime:" + requestTime);
                DataReportHelper.onTraceImediateEvent("021|001|02|102", 1, params, null, false);

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("021|001|02|102", params));

            }
        });

    }

    ///////////////////////////////////-数据采集相关-//////////////////////////////////////////////

    public void reportDataCollection(final String status, final String page) {
        // When GdprUtils.isGDPR() returns true, the method returns before logging or scheduling
        // anything, so no status or page value leaves the device through this call.
        if (GdprUtils.isGDPR()) {
            return;
        }
        ThemeLog.i(TAG, "reportDataCollection " + "status = " + status + " ;page = " + page);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("status", status);
                params.put("page", page);

                // Reported to both sinks under "00021|102", with the immediate single event first.
                DataReportHelper.onSingleImmediateEvent("00021|102", "0", params);

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00021|102", params));
            }
        });
    }

    /**
     * 上报Tcoin的充值结果
     */
    public void reportTcoinRechargeResult(final String result, final String productId, final String code) {
        // Logs on the caller's thread. The runnable then sends only an HTTP post under
        // "00020|102", with code stored under error_code. No DataReportHelper call is made.
        ThemeLog.d(TAG, "reportTcoinRechargeResult: result = " + result + " ;productId = " + productId + " ;errorCode = " + code);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("result", result);
                params.put("product_id", productId);
                params.put("error_code", code);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00020|102", params));
            }
        });
    }

    public void reportGridComponentExpose(int convertType, int compType, String zoneName, int rankIndex, int bannerCount,
                                          String contentId, int contentType, int isRank, String channelId, int contentSource, String boxName) {
        // The map is built on the caller's thread. module_pos is bannerCount minus
        // ThemeUtils.getRankBannerCount(isRank), plus one. Example: bannerCount 3 and a rank count
        // of 1 give "3". pos is also one-based: rankIndex 0 gives "1".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("moduleid", String.valueOf(compType));
        params.put("pos", String.valueOf(rankIndex + 1));
        params.put("module_pos", String.valueOf(bannerCount -
                ThemeUtils.getRankBannerCount(isRank) + 1));
        params.put("contentid", contentId);
        params.put("box_name", boxName);
        params.put("contenttype", String.valueOf(contentType));
        params.put("pagetype", String.valueOf(contentSource));
        ThemeLog.d(TAG, "reportGridComponentExpose: " + "params=" + params.toString());

        // Only the trace event goes through the runnable. The post below runs on the caller's
        // thread as soon as this method reaches it, and both read the same map, which is not
        // changed after this point.
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("023|003|02|102", 1,
                        params, null, false);
            }
        });
        NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("023|003|02|102", params));
    }

    /**
     * Every value is computed inside the runnable. pagetype takes bannerCount, moduleid takes
     * convertType, and module_pos is compType minus getRankBannerCount(bannerCount), plus one.
     * Example: compType 4 with a rank count of 1 gives "4".
     */
    public void reportGridLayoutClick(final int convertType, final int compType, final String contentId,
                                      final int rankIndex, final int bannerCount, final String zoneName,
                                      final String channelId, final int contentType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("contentid", contentId);
                params.put("contenttype", String.valueOf(contentType));
                params.put("pagetype", String.valueOf(bannerCount));
                params.put("pos", String.valueOf(rankIndex + 1));
                params.put("moduleid", String.valueOf(convertType));
                params.put("module_pos", String.valueOf(compType - ThemeUtils.getRankBannerCount(bannerCount) + 1));
                // String.valueOf turns a null zoneName into the text "null".
                params.put("box_name", String.valueOf(zoneName));
                ThemeLog.d(TAG, "reportGridLayoutClick params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("023|003|01|102", 2,
                        params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("023|003|01|102", params));
            }
        });
    }

    /**
     * Only resType 1, 8, 4 and 5 have a click id. Others return inside the runnable. The report
     * goes only to DataReportHelper, with no HTTP post.
     */
    public void reportBannerClick(final int resType, final int themeType, final int bannerPos, final String bannerId) {
       ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String clickEventId = "";
                switch (resType) {
                    case 1:
                        clickEventId = "003|002|01|102";
                        break;
                    case 8:
                        clickEventId = "001|002|01|102";
                        break;
                    case 4:
                        clickEventId = "012|002|01|102";
                        break;
                    case 5:
                        clickEventId = "010|003|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(clickEventId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("banner_id", bannerId);
                params.put("banner_pos", String.valueOf(bannerPos));
                // banner_type is fixed at "0" whatever the arguments.
                params.put("banner_type", String.valueOf(0));

                ThemeLog.v(TAG, "reportBannerClick pos = " + bannerPos + " themetype = " + themeType);
                DataReportHelper.onTraceDelayEvent(clickEventId, 2, params, null, false);

            }
        });

    }

    /**
     * resType is effectively final, so the runnable can capture it without the final keyword. Both
     * an unlisted type and an empty bannerCount end the runnable before anything is sent.
     */
    public void reportBannerExpose(int resType, final String bannerCount) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = "003|002|02|102";
                        break;
                    case 8:
                        eventId = "001|002|02|102";
                        break;
                    case 4:
                        eventId = "012|002|02|102";
                        break;
                    case 5:
                        eventId = "010|003|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(bannerCount)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                // The caller's string goes under resinfo as the whole payload, and it is sent only
                // to the delayed trace.
                params.put("resinfo", bannerCount);
                ThemeLog.v(TAG, "reportBannerExpose data = " + bannerCount + " resType = " + resType);
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);

            }
        });
    }

    /**
     * Logs resType on the caller's thread, but resType is not part of the map. contenttype goes
     * through toPageType, which returns its argument, so it equals conversionId.
     */
    public void reportLandingPageExpose(int resType, String pageName, int conversionId,
                                        String resId, String resInfo) {
        ThemeLog.i(TAG, "reportLandingPageExpose " + "themeType = " + resType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("page_name", pageName);
                params.put("contenttype", String.valueOf(toPageType(conversionId)));
                params.put("contentid", resId);
                params.put("data", resInfo);
                // The landing page type is read from ThemeUtils when the runnable runs, not when
                // the method is called.
                params.put("page_type", ThemeUtils.getLandingPageType());
                ThemeLog.d(TAG, "reportLandingPageExpose: " + "params = " + params);
                DataReportHelper.onTraceImediateEvent("024|001|02|102", 1, params,
                        null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().
                        getRecordParamsBase64ForETURL("024|001|02|102", params));
            }
        });
    }

    /**
     * contenttype is conversionId as given, which is the same value toPageType would produce.
     * resIds goes under contentid and resId under resid. pos is one-based.
     */
    public void reportLandingPageClick(int resType, String resId, String pageName,
                                       int conversionId, String resIds, int pos) {
        ThemeLog.i(TAG, "reportLandingPageClick " + "themeType = " + resType + " resid = " + resId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(resId));
                params.put("page_name", pageName);
                params.put("contenttype", String.valueOf(conversionId));
                params.put("contentid", resIds);
                params.put("pos", String.valueOf(pos + 1));
                params.put("page_type", ThemeUtils.getLandingPageType());
                ThemeLog.d(TAG, "reportLandingPageClick: " + "params = " + params);
                // This click passes 1 to the trace call, the same value as the landing page
                // exposure.
                DataReportHelper.onTraceImediateEvent("024|001|01|102", 1, params,
                        null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().
                        getRecordParamsBase64ForETURL("024|001|01|102", params));
            }
        });
    }

    /**
     * Returns inside the runnable when zoneName is null or empty. boxId is only logged, and
     * zoneName is the only value sent, under resinfo.
     */
    public void reportRankBannerExpose(final int boxId, final String zoneName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String boxEventId = "023|002|02|102";
                if (TextUtils.isEmpty(boxEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(zoneName)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resinfo", zoneName);
                ThemeLog.v(TAG, "reportRankBannerExpose data = " + zoneName + " resType = " + boxId);
                DataReportHelper.onTraceImediateEvent(boxEventId, 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().
                        getRecordParamsBase64ForETURL(boxEventId, params));
            }
        });

    }

    /**
     * 上报跑马灯控件点击
     */
    public void reportRankBannerClick(final int moduleId, final int compType, final String contentId, final int pos,
                                      final int themeType, final String rankName, final int rankType) {
        // Logs on the caller's thread. rankType appears only in this log line.
        ThemeLog.d(TAG, "reportRankBannerClick: 023|002|01|102 " + "rankType = " + rankType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("contentid", contentId);
                // contenttype is fixed at "5" and module_pos at "1". pagetype and themetype both
                // repeat themeType. pos is sent as given, not one-based.
                params.put("contenttype", String.valueOf(5));
                params.put("themetype", String.valueOf(themeType));
                params.put("pagetype", String.valueOf(themeType));
                params.put("pos", String.valueOf(pos));
                params.put("moduleid", String.valueOf(moduleId));
                params.put("module_pos", String.valueOf(1));
                // String.valueOf turns a null rankName into "null".
                params.put("rank_name", String.valueOf(rankName));
                ThemeLog.d(TAG, "reportRankBannerClick params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("023|002|01|102", 2,
                        params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("023|002|01|102", params));
            }
        });
    }

    /**
     * Logs on the caller's thread. The runnable then selects the event id, builds the map and
     * sends it to both sinks. Unlike several exposure methods, the HTTP post here does not depend
     * on isPaid.
     */
    public void reportResPreviewDetailApplyButtonClick(final int themeType, final String pFrom,
                                                       final String resId, final boolean isPaid, final RequestAiItem item) {
        ThemeLog.v(TAG, "reportResPreviewDetailApplyButtonClick " + "resId = " + resId + " pfrom = "
                + pFrom + " resType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String applyButtonEventId = "";
                // Types 1, 7, 4 and 5 have separate paid and free ids, type 9 has one id, and any
                // other type leaves the id empty. Example: themeType 4 with isPaid true gives
                // "017|005|01|102".
                switch (themeType) {
                    case 1:
                        applyButtonEventId = isPaid ? "015|005|01|102" : "004|005|01|102";
                        break;
                    case 7:
                        applyButtonEventId = isPaid ? "043|001|01|102" : "025|004|01|102";
                        break;
                    case 9:
                        applyButtonEventId = "007|005|01|102";
                        break;
                    case 4:
                        applyButtonEventId = isPaid ? "017|005|01|102" : "013|005|01|102";
                        break;
                    case 5:
                        applyButtonEventId = isPaid ? "016|005|01|102" : "011|006|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(applyButtonEventId)) {
                    return;
                }
                // An empty resId also cancels the report, even when the type is valid.
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();

                // Only themeType 7 also sends themetype and a fixed button_name, "4" for this
                // button. Other types carry only resid.
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "4");
                } else {
                    params.put("resid", resId);
                }

                // 如果来自AI请求，需要添加request_id和request_time
                if (item != null && "21".equals(pFrom)) {
                    params.put("request_id", item.getRequestId());
                    params.put("request_time", item.getRequestTime());
                }
                // p_from is put after the optional request fields; key order in the HashMap has no
                // effect on what is sent.
                params.put("p_from", pFrom);
                DataReportHelper.onTraceDelayEvent(applyButtonEventId, 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(applyButtonEventId, params));
            }
        });
    }

    /**
     * Exposure counterpart of the apply click. It has no case 9, so themeType 9 ends at the
     * empty-id check. For an unpaid themeType 7, the return inside the switch leaves run()
     * entirely, not just the switch.
     */
    public void reportResPreviewDetailApplyButtonExpose(final int themeType, final String pFrom, final String resId, final boolean isPaid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String applyButtonEventId = "";
                switch (themeType) {
                    case 1:
                        applyButtonEventId = isPaid ? "015|005|02|102" : "004|005|02|102";
                        break;
                    case 7:
                        if (!isPaid) {
                            return;
                        }
                        applyButtonEventId = "043|001|02|102";
                        break;
                    case 4:
                        applyButtonEventId = isPaid ? "017|005|02|102" : "013|005|02|102";
                        break;
                    case 5:
                        applyButtonEventId = isPaid ? "016|005|02|102" : "011|006|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(applyButtonEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "4");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailApplyButtonExpose " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);
                DataReportHelper.onTraceDelayEvent(applyButtonEventId, 1, params, null, false);

                // The HTTP post is skipped for unpaid items; the trace event above is still sent
                // for every type that passed the checks.
                if (isPaid) {
                    NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                            BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(applyButtonEventId, params));
                }
            }
        });
    }

    /**
     * Free and paid pause-button ids for types 1, 4 and 5. Type 7 reports only when paid. With no
     * case 9, unlisted types, 9 included, end at the empty-id check.
     */
    public void reportResPreviewDetailPauseButtonExpose(final int themeType, final String pFrom, final String resId, final boolean isPaid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                String pauseButtonEventId = "";

                switch (themeType) {
                    case 1:
                        pauseButtonEventId = isPaid ? "015|002|02|102" : "004|003|02|102";
                        break;
                    case 7:
                        if (!isPaid) {
                            return;
                        }
                        pauseButtonEventId = "043|001|02|102";
                        break;
                    case 4:
                        pauseButtonEventId = isPaid ? "017|002|02|102" : "013|003|02|102";
                        break;
                    case 5:
                        pauseButtonEventId = isPaid ? "016|002|02|102" : "011|003|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(pauseButtonEventId)) {
                    return;
                }

                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<>();

                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    // The pause exposure uses button_name "3", while the pause click uses "1".
                    params.put("button_name", "3");
                } else {
                    params.put("resid", resId);
                }

                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailPauseButtonExpose " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);
                DataReportHelper.onTraceDelayEvent(pauseButtonEventId, 1, params, null, false);

                // Among the types this switch reaches, the HTTP post is skipped for unpaid items
                // of types 1, 4 and 5; the trace event is sent either way.
                if (isPaid || (9 == themeType)) {
                    // 单条上报参数
                    NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                            BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(pauseButtonEventId, params));

                }

            }
        });

    }

    /**
     * The click variant adds type 9, with a single id, and request fields for pFrom "21". It posts
     * after the trace whatever isPaid is.
     */
    public void reportResPreviewDetailPauseButtonClick(final int themeType, final String pFrom, final String resId, final boolean isPaid, final RequestAiItem item) {

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                String pauseButtonEventId = "";

                switch (themeType) {
                    case 1:
                        pauseButtonEventId = isPaid ? "015|002|01|102" : "004|003|01|102";
                        break;
                    case 7:
                        pauseButtonEventId = isPaid ? "043|001|01|102" : "025|004|01|102";
                        break;
                    case 9:
                        pauseButtonEventId = "007|004|01|102";
                        break;
                    case 4:
                        pauseButtonEventId = isPaid ? "017|002|01|102" : "013|003|01|102";
                        break;
                    case 5:
                        pauseButtonEventId = isPaid ? "016|002|01|102" : "011|003|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(pauseButtonEventId)) {
                    return;
                }

                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "1");
                } else {
                    params.put("resid", resId);
                }

                // Added only for AI-sourced reports: a non-null item and pFrom exactly "21".
                if (item != null && "21".equals(pFrom)) {
                    params.put("request_id", item.getRequestId());
                    params.put("request_time", item.getRequestTime());
                }

                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailPauseButtonClick " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);
                DataReportHelper.onTraceDelayEvent(pauseButtonEventId, 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(pauseButtonEventId, params));
            }
        });

    }

    /**
     * Logs on the caller's thread. Type 9 has its own id here and reaches the post branch.
     * Example: themeType 9 unpaid sends "007|008|01|102" to both sinks, while themeType 4 unpaid
     * sends "013|008|01|102" only to the trace.
     */
    public void reportResPreviewDetailWaitWIFIButtonClick(final int themeType, final String pFrom, final String resId, final boolean isPaid, final RequestAiItem item) {
        ThemeLog.v(TAG, "reportResPreviewDetailWaitWIFIButtonClick " + "resId = " + resId + " pfrom = "
                + pFrom + " resType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String waitWIFIBtnEventId = "";
                switch (themeType) {
                    case 1:
                        waitWIFIBtnEventId = isPaid ? "015|004|01|102" : "004|008|01|102";
                        break;
                    case 7:
                        waitWIFIBtnEventId = isPaid ? "043|001|01|102" : "025|004|01|102";
                        break;
                    case 9:
                        waitWIFIBtnEventId = "007|008|01|102";
                        break;
                    case 4:
                        waitWIFIBtnEventId = isPaid ? "017|004|01|102" : "013|008|01|102";
                        break;
                    case 5:
                        waitWIFIBtnEventId = isPaid ? "016|004|01|102" : "011|008|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(waitWIFIBtnEventId)) {
                    return;
                }

                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    // button_name "5" marks this button for themeType 7. The same value is used by
                    // the wait-WIFI exposure, update and delete reports.
                    params.put("button_name", "5");
                } else {
                    params.put("resid", resId);
                }

                params.put("p_from", pFrom);

                // 如果来自AI请求，需要添加request_id和request_time
                if (item != null && "21".equals(pFrom)) {
                    params.put("request_id", item.getRequestId());
                    params.put("request_time", item.getRequestTime());
                }

                DataReportHelper.onTraceDelayEvent(waitWIFIBtnEventId, 1, params, null, false);
                // The post goes out for paid items and for type 9. Unpaid items of the other types
                // get only the trace event.
                if (isPaid || (themeType == 9)) {

                    // 单条上报参数
                    NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                            BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(waitWIFIBtnEventId, params));

                }
            }
        });

    }

    /**
     * No case 9, so type 9 never reaches the post condition. An unpaid themeType 7 returns from
     * run() inside the switch.
     */
    public void reportResPreviewDetailWaitWIFIButtonExpose(final int themeType, final String pFrom, final String resId, final boolean isPaid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                String pauseButtonEventId = "";

                switch (themeType) {
                    case 1:
                        pauseButtonEventId = isPaid ? "015|004|02|102" : "004|008|02|102";
                        break;
                    case 7:
                        if (!isPaid) {
                            return;
                        }
                        pauseButtonEventId = "043|001|02|102";
                        break;
                    case 4:
                        pauseButtonEventId = isPaid ? "017|004|02|102" : "013|008|02|102";
                        break;
                    case 5:
                        pauseButtonEventId = isPaid ? "016|004|02|102" : "011|008|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(pauseButtonEventId)) {
                    return;
                }

                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "5");
                } else {
                    params.put("resid", resId);
                }

                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailWaitWIFIButtonExpose " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);
                DataReportHelper.onTraceDelayEvent(pauseButtonEventId, 1, params, null, false);

                // For the types this switch reaches, only paid items are posted; the delayed trace
                // goes out either way.
                if (isPaid || (9 == themeType)) {
                    // 单条上报参数
                    NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                            BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(pauseButtonEventId, params));

                }

            }
        });

    }

    /**
     * Logs on the caller's thread. Request fields are added before resid here, which makes no
     * difference to the map sent. The HTTP post is sent for every accepted type, paid or not.
     */
    public void reportResPreviewDetailDownloadButtonClick(final int themeType, final String pFrom, final String resId, final boolean isPaid, final RequestAiItem item) {
        ThemeLog.v(TAG, "reportResPreviewDetailDownloadButtonClick " + "resId = " + resId + " pfrom = "
                + pFrom + " resType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String downloadButtonEventId = "";
                switch (themeType) {
                    case 1:
                        downloadButtonEventId = isPaid ? "015|001|01|102" : "004|002|01|102";
                        break;
                    case 7:
                        downloadButtonEventId = isPaid ? "043|001|01|102" : "025|004|01|102";
                        break;
                    case 9:
                        downloadButtonEventId = "007|002|01|102";
                        break;
                    case 4:
                        downloadButtonEventId = isPaid ? "017|001|01|102" : "013|002|01|102";
                        break;
                    case 5:
                        downloadButtonEventId = isPaid ? "016|001|01|102" : "011|002|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(downloadButtonEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                if (item != null && "21".equals(pFrom)) {
                    params.put("request_id", item.getRequestId());
                    params.put("request_time", item.getRequestTime());
                }

                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    // button_name "3" for the download button under themeType 7, shared with the
                    // pause and continue exposures.
                    params.put("button_name", "3");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", pFrom);
                DataReportHelper.onTraceDelayEvent(downloadButtonEventId, 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(downloadButtonEventId, params));

            }
        });
    }

    /**
     * Unlike the other exposure methods, this one takes a RequestAiItem and adds the request pair
     * for pFrom "21". The post, though, is still limited to paid items.
     */
    public void reportResPreviewDetailDownloadButtonExpose(final int themeType, final String pFrom, final String resId, final boolean isPaid, final RequestAiItem item) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String downloadButtonEventId = "";
                switch (themeType) {
                    case 1:
                        downloadButtonEventId = isPaid ? "015|001|02|102" : "004|002|02|102";
                        break;
                    case 7:
                        if (!isPaid) {
                            return;
                        }
                        downloadButtonEventId = "043|001|02|102";
                        break;
                    case 4:
                        downloadButtonEventId = isPaid ? "017|001|02|102" : "013|002|02|102";
                        break;
                    case 5:
                        downloadButtonEventId = isPaid ? "016|001|02|102" : "011|002|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(downloadButtonEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();

                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "3");
                } else {
                    params.put("resid", resId);
                }

                if (item != null && "21".equals(pFrom)) {
                    params.put("request_id", item.getRequestId());
                    params.put("request_time", item.getRequestTime());
                }

                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailDownloadButtonExpose params = " + params);
                DataReportHelper.onTraceDelayEvent(downloadButtonEventId, 1, params, null, false);

                // Unpaid downloads of types 1, 4 and 5 go only to the trace; paid ones also get
                // the HTTP post.
                if (isPaid) {
                    NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                            BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(downloadButtonEventId, params));
                }
            }
        });

    }

    /**
     * Cancel has a single id per type, with no paid variant, and isPaid is not a parameter. The
     * report goes only to the delayed trace.
     */
    public void reportResPreviewDetailCancelButtonClick(final int themeType, final String pFrom, final String resId, final RequestAiItem item) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String cancelButtonEventId = "";
                switch (themeType) {
                    case 1:
                        cancelButtonEventId = "004|004|01|102";
                        break;
                    case 7:
                        cancelButtonEventId = "025|004|01|102";
                        break;
                    case 4:
                        cancelButtonEventId = "013|004|01|102";
                        break;
                    case 5:
                        cancelButtonEventId = "011|004|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(cancelButtonEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    // The cancel click uses button_name "1", and the cancel exposure uses "3".
                    params.put("button_name", "1");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", pFrom);

                if (item != null && "21".equals(pFrom)) {
                    params.put("request_id", item.getRequestId());
                    params.put("request_time", item.getRequestTime());
                }

                ThemeLog.v(TAG, "reportResPreviewDetailCancelButtonClick " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);

                DataReportHelper.onTraceDelayEvent(cancelButtonEventId, 1, params, null, false);
            }
        });

    }

    /**
     * isPaid matters only for themeType 7, which returns when unpaid. Types 1, 4 and 5 report the
     * same id whether paid or not. Only the delayed trace is sent.
     */
    public void reportResPreviewDetailCancelButtonExpose(final int themeType, final String pFrom, final String resId, final boolean isPaid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String cancelButtonEventId = "";
                switch (themeType) {
                    case 1:
                        cancelButtonEventId = "004|004|02|102";
                        break;
                    case 7:
                        if (!isPaid) {
                            return;
                        }
                        cancelButtonEventId = "043|001|02|102";
                        break;
                    case 4:
                        cancelButtonEventId = "013|004|02|102";
                        break;
                    case 5:
                        cancelButtonEventId = "011|004|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(cancelButtonEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "3");
                } else {
                    params.put("resid", resId);
                }

                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailCancelButtonExpose " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);

                DataReportHelper.onTraceDelayEvent(cancelButtonEventId, 1, params, null, false);

            }
        });

    }

    /**
     * Types 1, 7, 4 and 5 pick a paid or free id, and type 9 has one id. The HTTP post is limited
     * to paid items and type 9, as in the wait-WIFI click.
     */
    public void reportResPreviewDetailContinueButtonClick(final int themeType, final String pFrom, final String resId,
                                                          final boolean isPaid, final RequestAiItem item) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String continueButtonEventId = "";
                switch (themeType) {
                    case 1:
                        continueButtonEventId = isPaid ? "015|003|01|102" : "004|007|01|102";
                        break;
                    case 7:
                        continueButtonEventId = isPaid ? "043|001|01|102" : "025|004|01|102";
                        break;
                    case 9:
                        continueButtonEventId = "007|007|01|102";
                        break;
                    case 4:
                        continueButtonEventId = isPaid ? "017|003|01|102" : "013|007|01|102";
                        break;
                    case 5:
                        continueButtonEventId = isPaid ? "016|003|01|102" : "011|005|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(continueButtonEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "1");
                } else {
                    params.put("resid", resId);
                }

                params.put("p_from", pFrom);

                if (item != null && "21".equals(pFrom)) {
                    params.put("request_id", item.getRequestId());
                    params.put("request_time", item.getRequestTime());
                }

                ThemeLog.v(TAG, "reportResPreviewDetailContinueButtonClick " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);

                DataReportHelper.onTraceDelayEvent(continueButtonEventId, 1, params, null, false);

                // Example: themeType 9 unpaid is posted under "007|007|01|102", while themeType 1
                // unpaid stays trace-only under "004|007|01|102".
                if (isPaid || (9 == themeType)) {
                    // 单条上报参数
                    NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                            BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(continueButtonEventId, params));
                }
            }
        });

    }

    /**
     * With no case 9, and with an unpaid themeType 7 returning inside the switch, the only cases
     * left are types 1, 4 and 5, of which only paid items are posted.
     */
    public void reportResPreviewDetailContinueButtonExpose(final int themeType, final String pFrom, final String resId, final boolean isPaid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String cancelButtonEventId = "";
                switch (themeType) {
                    case 1:
                        cancelButtonEventId = isPaid ? "015|003|02|102" : "004|007|02|102";
                        break;
                    case 7:
                        if (!isPaid) {
                            return;
                        }
                        cancelButtonEventId = "043|001|02|102";
                        break;
                    case 4:
                        cancelButtonEventId = isPaid ? "017|003|02|102" : "013|007|02|102";
                        break;
                    case 5:
                        cancelButtonEventId = isPaid ? "016|003|02|102" : "011|005|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(cancelButtonEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "3");
                } else {
                    params.put("resid", resId);
                }

                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailContinueButtonExpose " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);

                DataReportHelper.onTraceDelayEvent(cancelButtonEventId, 1, params, null, false);

                if (isPaid) {
                    NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                            BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(cancelButtonEventId, params));
                }

            }
        });

    }

    /**
     * No case 9, so type 9 is dropped. Every accepted update click is posted whatever isPaid is;
     * isPaid only selects the id.
     */
    public void reportResPreviewDetailUpdateButtonClick(final int themeType, final String pFrom, final String resId, final boolean isPaid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String updateButtonEventId = "";
                switch (themeType) {
                    case 1:
                        updateButtonEventId = isPaid ? "015|008|01|102" : "004|009|01|102";
                        break;
                    case 7:
                        updateButtonEventId = isPaid ? "043|001|01|102" : "025|004|01|102";
                        break;
                    case 4:
                        updateButtonEventId = isPaid ? "017|008|01|102" : "013|009|01|102";
                        break;
                    case 5:
                        updateButtonEventId = isPaid ? "016|008|01|102" : "011|009|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(updateButtonEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "5");
                } else {
                    params.put("resid", resId);
                }

                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailUpdateButtonClick " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);

                DataReportHelper.onTraceDelayEvent(updateButtonEventId, 1, params, null, false);

                // 单条上报参数
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(updateButtonEventId, params));
            }
        });

    }

    /**
     * Mirrors the update click ids with the exposure form. The HTTP post is limited to paid items.
     */
    public void reportResPreviewDetailUpdateButtonExpose(final int themeType, final String pFrom, final String resId, final boolean isPaid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String updateButtonEventId = "";
                switch (themeType) {
                    case 1:
                        updateButtonEventId = isPaid ? "015|008|02|102" : "004|009|02|102";
                        break;
                    case 7:
                        if (!isPaid) {
                            return;
                        }
                        updateButtonEventId = "043|001|02|102";
                        break;
                    case 4:
                        updateButtonEventId = isPaid ? "017|008|02|102" : "013|009|02|102";
                        break;
                    case 5:
                        updateButtonEventId = isPaid ? "016|008|02|102" : "011|009|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(updateButtonEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "5");
                } else {
                    params.put("resid", resId);
                }

                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailUpdateButtonExpose " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);

                DataReportHelper.onTraceDelayEvent(updateButtonEventId, 1, params, null, false);

                if (isPaid) {
                    NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                            BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(updateButtonEventId, params));
                }
            }
        });

    }

    /**
     * Logs on the caller's thread. Type 9 has one delete id. Every accepted delete click goes to
     * both the trace and the post, and pFrom "21" with an item adds the request pair.
     */
    public void reportResPreviewDetailDeleteButtonClick(final int themeType, final String pFrom, final String resId, final boolean isPaid, final RequestAiItem item) {
        ThemeLog.v(TAG, "reportResPreviewDetailDeleteButtonClick " + "resId = " + resId + " pfrom = "
                + pFrom + " resType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String deleteButtonEventId = "";
                switch (themeType) {
                    case 1:
                        deleteButtonEventId = isPaid ? "015|006|01|102" : "004|006|01|102";
                        break;
                    case 7:
                        deleteButtonEventId = isPaid ? "043|001|01|102" : "025|004|01|102";
                        break;
                    case 9:
                        deleteButtonEventId = "007|006|01|102";
                        break;
                    case 4:
                        deleteButtonEventId = isPaid ? "017|006|01|102" : "013|006|01|102";
                        break;
                    case 5:
                        deleteButtonEventId = isPaid ? "016|006|01|102" : "011|007|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(deleteButtonEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {

                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "5");
                } else {
                    params.put("resid", resId);
                }

                // 如果来自AI请求，需要添加request_id和request_time
                if (item != null && "21".equals(pFrom)) {
                    params.put("request_id", item.getRequestId());
                    params.put("request_time", item.getRequestTime());
                }

                params.put("p_from", pFrom);

                DataReportHelper.onTraceDelayEvent(deleteButtonEventId, 1, params, null, false);
                // 单条上报参数
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(deleteButtonEventId, params));
            }
        });

    }


    /**
     * No case 9. The delete exposure for an unpaid themeType 7 returns early. For types 1, 4 and
     * 5, only paid items are posted.
     */
    public void reportResPreviewDetailDeleteButtonExpose(final int themeType, final String pFrom, final String resId, final boolean isPaid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String deleteButtonEventId = "";
                switch (themeType) {
                    case 1:
                        deleteButtonEventId = isPaid ? "015|006|02|102" : "004|006|02|102";
                        break;
                    case 7:
                        if (!isPaid) {
                            return;
                        }
                        deleteButtonEventId = "043|001|02|102";
                        break;
                    case 4:
                        deleteButtonEventId = isPaid ? "017|006|02|102" : "013|006|02|102";
                        break;
                    case 5:
                        deleteButtonEventId = isPaid ? "016|006|02|102" : "011|007|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(deleteButtonEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();

                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "5");
                } else {
                    params.put("resid", resId);
                }

                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailDeleteButtonExpose " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);

                DataReportHelper.onTraceDelayEvent(deleteButtonEventId, 1, params, null, false);
                if (isPaid) {
                    NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                            BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(deleteButtonEventId, params));

                }


            }
        });

    }

    /**
     * Only types 1, 4 and 7 have try-now ids. Types 9 and 5 return at the empty-id check. Each
     * accepted click is posted, whatever isPaid is.
     */
    public void reportResPreviewDetailTryNowButtonClick(final int themeType, final String pFrom, final String resId,
                                                        final boolean isPaid) {
        ThemeLog.v(TAG, "reportResPreviewDetailTryNowButtonClick " + "resId = " + resId + " pfrom = "
                + pFrom + " resType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String tryNowEventId = "";
                switch (themeType) {
                    case 1:
                        tryNowEventId = isPaid ? "015|010|01|102" : "004|011|01|102";
                        break;
                    case 4:
                        tryNowEventId = isPaid ? "017|010|01|102" : "013|011|01|102";
                        break;
                    case 7:
                        tryNowEventId = isPaid ? "043|001|01|102" : "025|004|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(tryNowEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();

                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "6");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", pFrom);
                DataReportHelper.onTraceDelayEvent(tryNowEventId, 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(tryNowEventId, params));
            }
        });
    }

    /**
     * Unlike most exposure methods here, every accepted try-now exposure is posted, including
     * unpaid items of types 1 and 4.
     */
    public void reportResPreviewDetailTryNowButtonExpose(final int themeType, final String pFrom, final String resId, final boolean isPaid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String tryNowEventId = "";
                switch (themeType) {
                    case 1:
                        tryNowEventId = isPaid ? "015|010|02|102" : "004|011|02|102";
                        break;
                    case 4:
                        tryNowEventId = isPaid ? "017|010|02|102" : "013|011|02|102";
                        break;
                    case 7:
                        if (!isPaid) {
                            return;
                        }
                        tryNowEventId = "043|001|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(tryNowEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();

                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "6");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailTryNowButtonExpose " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);

                DataReportHelper.onTraceDelayEvent(tryNowEventId, 1, params, null, false);

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(tryNowEventId, params));

            }
        });

    }

    /**
     * For types 1 and 4, the buy-now click id does not depend on isPaid; only themeType 7 picks
     * between two ids. Every accepted click goes to both sinks.
     */
    public void reportResPreviewDetailBuyNowButtonClick(final int themeType, final String pFrom, final String resId,
                                                        final boolean isPaid, final RequestAiItem item) {
        ThemeLog.v(TAG, "reportResPreviewDetailBuyNowButtonClick " + "resId = " + resId + " pfrom = "
                + pFrom + " resType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String buyNowEventId = "";
                switch (themeType) {
                    case 1:
                        buyNowEventId = "004|012|01|102";
                        break;
                    case 4:
                        buyNowEventId = "013|012|01|102";
                        break;
                    case 7:
                        buyNowEventId = isPaid ? "043|001|01|102" : "025|004|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(buyNowEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();

                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "2");
                } else {
                    params.put("resid", resId);
                }
                // 如果来自AI请求，需要添加request_id和request_time
                if (item != null && "21".equals(pFrom)) {
                    params.put("request_id", item.getRequestId());
                    params.put("request_time", item.getRequestTime());
                }
                params.put("p_from", pFrom);
                DataReportHelper.onTraceDelayEvent(buyNowEventId, 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(buyNowEventId, params));
            }
        });
    }

    /**
     * Here types 1 and 4 do have paid ids, unlike the click method. Every accepted exposure is
     * posted, and an unpaid themeType 7 returns first.
     */
    public void reportResPreviewDetailBuyNowButtonExpose(final int themeType, final String pFrom, final String resId, final boolean isPaid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String buyNowEventId = "";
                switch (themeType) {
                    case 1:
                        buyNowEventId = isPaid ? "015|011|02|102" : "004|012|02|102";
                        break;
                    case 4:
                        buyNowEventId = isPaid ? "017|011|02|102" : "013|012|02|102";
                        break;
                    case 7:
                        if (!isPaid) {
                            return;
                        }
                        buyNowEventId = "043|001|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(buyNowEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();

                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "2");
                } else {
                    params.put("resid", resId);
                }

                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailBuyNowButtonExpose " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);

                DataReportHelper.onTraceDelayEvent(buyNowEventId, 1, params, null, false);

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(buyNowEventId, params));

            }
        });

    }

    /**
     * Types 1, 4 and 7 pick a paid or free id. Every accepted click is posted, and the request
     * pair is added for pFrom "21" with an item.
     */
    public void reportResPreviewDetailFreeTryButtonClick(final int themeType, final String pFrom, final String resId,
                                                         final boolean isPaid, final RequestAiItem item) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String freeTryEventId = "";
                switch (themeType) {
                    case 1:
                        freeTryEventId = isPaid ? "015|009|01|102" : "004|010|01|102";
                        break;
                    case 4:
                        freeTryEventId = isPaid ? "017|009|01|102" : "013|010|01|102";
                        break;
                    case 7:
                        freeTryEventId = isPaid ? "043|001|01|102" : "025|004|01|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(freeTryEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "1");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", pFrom);
                if (item != null && "21".equals(pFrom)) {
                    params.put("request_id", item.getRequestId());
                    params.put("request_time", item.getRequestTime());
                }
                ThemeLog.v(TAG, "reportResPreviewDetailFreeTryButtonClick params = " + params);
                DataReportHelper.onTraceDelayEvent(freeTryEventId, 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(freeTryEventId, params));
            }
        });
    }

    /**
     * Free-try exposure: same id families as the click in the exposure form. Only paid items reach
     * the HTTP post.
     */
    public void reportResPreviewDetailFreeTryButtonExpose(final int themeType, final String pFrom, final String resId, final boolean isPaid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String freeTryEventId = "";
                switch (themeType) {
                    case 1:
                        freeTryEventId = isPaid ? "015|009|02|102" : "004|010|02|102";
                        break;
                    case 4:
                        freeTryEventId = isPaid ? "017|009|02|102" : "013|010|02|102";
                        break;
                    case 7:
                        if (!isPaid) {
                            return;
                        }
                        freeTryEventId = "043|001|02|102";
                        break;
                    default:
                        break;
                }

                if (TextUtils.isEmpty(freeTryEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                if (themeType == 7) {
                    params.put("themetype", String.valueOf(themeType));
                    params.put("resid", resId);
                    params.put("button_name", "1");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", pFrom);

                ThemeLog.v(TAG, "reportResPreviewDetailFreeTryButtonExpose " + "resId = " + resId +
                        " pfrom = " + pFrom + " resType = " + themeType);
                DataReportHelper.onTraceDelayEvent(freeTryEventId, 1, params, null, false);

                if (isPaid) {
                    NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                            BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(freeTryEventId, params));
                }
            }
        });
    }

    /**
     * isPopDelete selects one of two id sets for types 1, 4 and 5. Neither switch has a default,
     * so other types keep the empty id and return. pFrom is only logged, and only resid goes to
     * the delayed trace.
     */
    public void reportResFullPreviewLongButtonClick(final int resType, final String pFrom, final String resId, final boolean isPopDelete) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String longBtnEventId = "";
                if (isPopDelete) {
                    switch (resType) {
                        case 1:
                            longBtnEventId = "015|002|07|102";
                            break;
                        case 4:
                            longBtnEventId = "017|002|07|102";
                            break;
                        case 5:
                            longBtnEventId = "016|007|01|102";
                            break;
                    }
                } else {
                    switch (resType) {
                        case 1:
                            longBtnEventId = "015|002|110|102";
                            break;
                        case 4:
                            longBtnEventId = "017|002|110|102";
                            break;
                        case 5:
                            longBtnEventId = "016|007|02|102";
                            break;
                    }
                }

                if (TextUtils.isEmpty(longBtnEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                ThemeLog.v(TAG, "reportResFullPreviewLongButtonClick " + "resId = " + resId + " pfrom = " + pFrom + " resType = " + resType
                        + " isPopDelete = " + isPopDelete);
                DataReportHelper.onTraceDelayEvent(longBtnEventId, 1, params, null, false);
            }
        });
    }

    /**
     * Same pattern as the full-preview long press, but for types 1, 4 and 9. Example: resType 9
     * with isPopDelete false gives "007|009|02|102".
     */
    public void reportResPreviewDetailLongButtonClick(final int resType, final String pFrom, final String resId, final boolean isPopDelete) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String longBtnEventId = "";
                if (isPopDelete) {
                    switch (resType) {
                        case 1:
                            longBtnEventId = "004|003|07|102";
                            break;
                        case 4:
                            longBtnEventId = "013|003|07|102";
                            break;
                        case 9:
                            longBtnEventId = "007|009|01|102";
                            break;
                    }
                } else {
                    switch (resType) {
                        case 1:
                            longBtnEventId = "004|003|110|102";
                            break;
                        case 4:
                            longBtnEventId = "013|003|110|102";
                            break;
                        case 9:
                            longBtnEventId = "007|009|02|102";
                            break;
                    }
                }

                if (TextUtils.isEmpty(longBtnEventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                ThemeLog.v(TAG, "reportResPreviewDetailLongButtonClick " + "resId = " + resId + " pfrom = " + pFrom + " resType = " + resType);
                DataReportHelper.onTraceDelayEvent(longBtnEventId, 1, params, null, false);
            }
        });
    }

    /**
     * Sends the whole caller string under res_list as a delayed single event with value "0". There
     * is no HTTP post, and the log line is written after the event is handed off.
     */
    public void reportUsedResList(final String usedResList) {

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> aggrParams = new HashMap<String, String>();
                aggrParams.put("res_list", usedResList);
                DataReportHelper.onSingleDelayEvent("00003|102", "0", aggrParams);
                ThemeLog.v(TAG, "reportUsedResList usedResList = " + usedResList);
            }
        });

    }

    /**
     * The event id is a fixed literal. func_btn carries the caller's button name, and the report
     * goes to both the delayed trace, which is given 2, and the HTTP post.
     */
    public void reportLocalFunctionAreaClick(final String btnName) {

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "014|004|01|102";
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("func_btn", btnName);
                ThemeLog.v(TAG, "reportLocalFunctionAreaClick ");
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().
                        getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Same two-sink shape as the function-area click, under its own id, with the label sent as
     * lres_btn.
     */
    public void reportLocalResAreaClick(final String btnName) {

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "014|005|01|102";
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("lres_btn", btnName);
                ThemeLog.v(TAG, "reportLocalResAreaClick lres_btn = " + btnName);
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Personal-information button clicks go only to the delayed trace, with the label under
     * pinfo_btn.
     */
    public void reportLocalPersonalInformation_Click(final String btnName) {

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "014|003|01|102";
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pinfo_btn", btnName);
                ThemeLog.v(TAG, "reportLocalPersonalInformation_Click ");
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
            }
        });
    }

    /**
     * Tag-list clicks are sent only as an HTTP post; DataReportHelper is not called.
     */
    public void reportResTaglistClick(final int resType, final String resId, final String labelName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("label_name", labelName);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|002|01|102", params));
            }
        });
    }

    /**
     * Exposure counterpart of the tag-list click. It logs first on the caller's thread, then posts
     * the same three keys.
     */
    public void reportResTaglistExpose(final int resType, final String resId, final String labelName) {
        ThemeLog.i(TAG, "reportResTaglistExpose " + "themetype = " + resType + " ;resId = " + resId + " ;labelName = " + labelName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("label_name", labelName);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|002|02|102", params));
            }
        });
    }

    /**
     * A null or empty source returns before logging. The lambda passes its arguments by position:
     * packageId lands in resid, pkgName in p_from and type in pay_type. status appears only in the
     * log line.
     */
    public void reportLoadingStatusExpose(final String loadName, final long duration,
                                          final String status, final String type, final String source,
                                          final int themeType, final String pkgName, final String packageId,
                                          final RequestAiItem item) {
        if (TextUtils.isEmpty(source)) {
            return;
        }

        ThemeLog.i(TAG, "reportLoadingStatusExpose " + "loadName = " + loadName + " ;duration = " + duration + " ;status = " + status + " ;type = " + type + ", efrom = " + source);
        ThreadManager.getInstance().runThread(() -> postLoadingStatusExpose(loadName, duration, type,
                source, themeType, packageId, pkgName, item));
    }

    /**
     * Returns its argument unchanged; for example, 3 gives 3. Every pagetype or contenttype routed
     * through it changes together if this mapping changes.
     */
    private int toPageType(int conversionId) {
        return conversionId;
    }

    /**
     * The pos is sent as given. The report goes only to a delayed single event under "00006|102",
     * with no HTTP post.
     */
    public void reportHorizonMenuItemExpose(final int pageType, final int pos, final String resId, final String resName) {
        ThemeLog.i(TAG, "reportHorizonMenuItemExpose " + "pagetype = " + pageType + " pos =" + pos + " contentid=" + resId + " menuname = " + resName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos));
                params.put("contentid", String.valueOf(resId));
                params.put("menu_name", resName);
                DataReportHelper.onSingleDelayEvent("00006|102", "0", params);

            }
        });
    }

    /**
     * Click twin of the menu exposure, sent under "00007|102" with the same four keys.
     */
    public void reportHorizonMenuItemClick(final int pageType, final int pos, final String resId, final String resName) {
        ThemeLog.i(TAG, "reportHorizonMenuItemClick " + "pagetype:" + pageType + " pos = " + pos + " contentid = " + resId + " menuname = " + resName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos));
                params.put("contentid", String.valueOf(resId));
                params.put("menu_name", resName);
                DataReportHelper.onSingleDelayEvent("00007|102", "0", params);

            }
        });
    }

    /**
     * The typeId argument is sent as is_res and bannerType as banner_type. Only the delayed single
     * event "00004|102" is sent.
     */
    public void reportInsertBannerItemExpose(final int pageType, final int pos,
                                             final int moduleNum, final int themeType,
                                             final String contId, final int typeId, final int bannerType) {
        ThemeLog.i(TAG, "reportInsertBannerItemExpose " + "pagetype:" + pageType + " pos = " + pos + " moduleNum = " + moduleNum + " themeType = " + themeType
                + " contentid = " + contId + " isRes = " + typeId + " bannertype = " + bannerType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos));
                params.put("module_num", String.valueOf(moduleNum));
                params.put("themetype", String.valueOf(themeType));
                params.put("contentid", String.valueOf(contId));
                params.put("is_res", String.valueOf(typeId));
                params.put("banner_type", String.valueOf(bannerType));
                DataReportHelper.onSingleDelayEvent("00004|102", "0", params);

            }
        });
    }

    /**
     * Click twin of the insert-banner exposure, under "00005|102". The keys are the same, and
     * there is again no HTTP post.
     */
    public void reportInsertBannerItemClick(final int pageType, final int pos, final int moduleNum,
                                            final int themeType, final String contId, final int typeId,
                                            final int bannerType) {
        ThemeLog.i(TAG, "reportInsertBannerItemClick " + "pagetype:" + pageType + " pos = " + pos + " moduleNum = " + moduleNum + " themeType = " + themeType
                + " contentid = " + contId + " isRes = " + typeId + " bannertype = " + bannerType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos));
                params.put("module_num", String.valueOf(moduleNum));
                params.put("themetype", String.valueOf(themeType));
                params.put("contentid", String.valueOf(contId));
                params.put("is_res", String.valueOf(typeId));
                params.put("banner_type", String.valueOf(bannerType));
                DataReportHelper.onSingleDelayEvent("00005|102", "0", params);

            }
        });
    }

    /**
     * media_Id is ThemeConstants.MEDIAKEY, read inside the runnable. String.valueOf turns a null
     * sceneId, positionId, adReqId or portName into "null". The report goes to both sinks under
     * "00016|102".
     */
    public void reportInsertAd(final String sceneId, final int reqScene, final String positionId, final String adReqId,
                               final int pageName, final String portName) {
        ThemeLog.i(TAG, "reportInsertAd " + "scene_Id = " + sceneId + " req_scene = " + reqScene + " position_Id = " + positionId
                + " ad_Reqid = " + adReqId + " page_name = " + pageName + " media_Id = " + ThemeConstants.MEDIAKEY + " port_name = " + portName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("media_Id", ThemeConstants.MEDIAKEY);
                params.put("scene_Id", String.valueOf(sceneId));
                params.put("req_scene", String.valueOf(reqScene));
                params.put("position_Id", String.valueOf(positionId));
                params.put("ad_Reqid", String.valueOf(adReqId));
                params.put("page_name", String.valueOf(pageName));
                params.put("port_name", String.valueOf(portName));
                DataReportHelper.onSingleImmediateEvent("00016|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00016|102", params));
            }
        });
    }


    public void reportNewRecommendWaterFallBannerClick(final int pageType, final int themeType, final int contentType, final String contentId, final String topicName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // pagetype goes through toPageType, so it equals pageType.
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("contentid", contentId);
                params.put("contenttype", String.valueOf(contentType));
                params.put("topic_name", topicName);
                ThemeLog.d(TAG, "reportNewRecommendWaterFallBannerClick params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|005|01|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|005|01|102", params));

            }
        });

    }

    /**
     * Exposure twin of the waterfall banner click: same keys, with its own id for both the
     * immediate trace and the post.
     */
    public void reportNewRecommendWaterFallBannerExpose(final int pageType, final int themeType, final int contentType, final String contentId, final String topicName) {

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("contentid", contentId);
                params.put("contenttype", String.valueOf(contentType));
                params.put("topic_name", topicName);
                ThemeLog.d(TAG, "reportNewRecommendWaterFallBannerExpose params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|005|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|005|02|102", params));

            }
        });

    }

    /**
     * 新的推荐列表的点击打点
     */
    public void reportNewRecommendSlideListClick(final int pageType, final int resType, final String resId,
                                                 final int pos, final int bannerId) {
        // Logs on the caller's thread. pos is made one-based, and bannerId is sent as module_pos.
        ThemeLog.i(TAG, "reportNewRecommendSlideListClick themeType = " + resType + " resid = " + resId + " ;pageType = " + pageType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("pos", String.valueOf(pos + 1));
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(resType));
                params.put("module_pos", String.valueOf(bannerId));

                ThemeLog.d(TAG, "reportNewRecommendSlideListClick: " + "params = " + params);
                DataReportHelper.onTraceImediateEvent("022|006|01|102", 1, params, null, false);

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|006|01|102", params));


            }
        });

    }

    /**
     * Unlike the preview recommend pair, this exposure also sends pos + 1, so click and exposure
     * report the same slot number.
     */
    public void reportNewRecommendSlideListExpose(final int pageType, final int resType, final String resId,
                                                  final int pos, final int bannerId) {
        ThemeLog.i(TAG, "reportNewRecommendSlideListExpose " + "themeType = " + resType + " resid = " + resId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("pos", String.valueOf(pos + 1));
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(resType));
                params.put("module_pos", String.valueOf(bannerId));

                ThemeLog.d(TAG, "reportNewRecommendSlideListExpose: " + "params = " + params);
                DataReportHelper.onTraceImediateEvent("022|006|02|102", 1, params, null, false);

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|006|02|102", params));


            }
        });

    }

    /**
     * request_id and request_time are put whether or not they are null, so a null argument is
     * stored as a null value. pos is sent as given.
     */
    public void reportNewRecommendWaterFallListClick(final int pageType, final int themeType, final String contentId,
                                                     final int pos, final String requestId,final String requestTime) {
        ThemeLog.i(TAG, "reportNewRecommendWaterFallListClick " + "themeType = " + themeType + " ;resid = " + contentId + " ;pageType = " + pageType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", contentId);
                params.put("pos", String.valueOf(pos));
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
                DataReportHelper.onTraceImediateEvent("022|004|01|102", 1, params, null, false);

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|004|01|102", params));
            }
        });

    }

    /**
     * The caller's resInfo string is the whole payload under data, next to the pagetype.
     */
    public void reportNewRecommendWaterFallListExpose(final int pageType, final String resInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("data", resInfo);
                ThemeLog.i(TAG, "reportNewRecommendWaterFallListExpose themeType = " + pageType + " ;params = " + params);
                DataReportHelper.onTraceImediateEvent("022|004|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|004|02|102", params));
            }
        });
    }

    /**
     * pos is one-based, and buttonName goes under button_name. Both sinks get "022|008|01|102".
     */
    public void reportNotLikeClick(final int resType, final int pageType, final String resId, final int pos, final String buttonName) {
        ThemeLog.i(TAG, "reportNotLikeClick " + "themeType = " + resType + " resid = " + resId + " pos = " + pos + " pageType = " + pageType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(resType));
                params.put("pos", String.valueOf(pos + 1));
                params.put("resid", String.valueOf(resId));
                params.put("button_name", buttonName);
                DataReportHelper.onTraceImediateEvent("022|008|01|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|008|01|102", params));
            }
        });

    }

    /**
     * The exposure sends the same keys as the click minus button_name, also with a one-based pos.
     */
    public void reportNotLikeExpose(final int resType, final int pageType, final String resId, final int pos) {
        ThemeLog.i(TAG, "reportNotLikeExpose " + "themeType = " + resType + " resid = " + resId + " pos = " + pos + " pageType = " + pageType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(resType));
                params.put("pos", String.valueOf(pos + 1));
                params.put("resid", String.valueOf(resId));
                DataReportHelper.onTraceImediateEvent("022|008|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|008|02|102", params));
            }
        });

    }

    /**
     * Carries only pagetype; the same event goes to the immediate trace and the post.
     */
    public void reportNewRecommendExpose(final int pageType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                ThemeLog.d(TAG, "reportNewRecommendExpose params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|001|02|102", params));
            }
        });

    }

    /**
     * The caller's innerInfo string goes under data as the whole icon exposure payload.
     */
    public void reportNewRecommendHorIconExpose(final int pageType, final String innerInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("data", innerInfo);
                ThemeLog.d(TAG, "reportNewRecommendHorIconExpose params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|003|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|003|02|102", params));
            }
        });

    }

    /**
     * pos is made one-based, but modulePos is sent as given.
     */
    public void reportNewRecommendHorIconClick(final int pageType, final int contentType, final String contentId, final int modulePos, final int pos, final String iconName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("contentid", contentId);
                params.put("contenttype", String.valueOf(contentType));
                params.put("pos", String.valueOf(pos + 1));
                params.put("module_pos", String.valueOf(modulePos));
                params.put("icon_name", iconName);
                ThemeLog.d(TAG, "reportNewRecommendHorIconClick params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|003|01|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|003|01|102", params));
            }
        });
    }

    /**
     * is_res is ResListUtils.isRes(contentType), converted to a string. is_ad is a boolean turned
     * into "true" or "false". pos is one-based.
     */
    public void reportNewRecommendBannerExpose(final int pageType, final int moduleNum, final String contentId, final int contentType,
                                               final int pos, final int themeType, final int bannerType, final int modulePos, final boolean isAd) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("module_num", String.valueOf(moduleNum));
                params.put("contentid", contentId);
                params.put("contenttype", String.valueOf(contentType));
                params.put("pos", String.valueOf(pos + 1));
                params.put("themetype", String.valueOf(themeType));
                params.put("is_res", String.valueOf(ResListUtils.isRes(contentType)));
                params.put("banner_type", String.valueOf(bannerType));
                params.put("module_pos", String.valueOf(modulePos));
                params.put("is_ad", String.valueOf(isAd));
                ThemeLog.d(TAG, "reportNewRecommendBannerExpose params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|002|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|002|02|102", params));
            }
        });

    }

    /**
     * Same keys as the banner exposure, but pageType is the eighth parameter here, so callers must
     * not reuse the exposure's argument order.
     */
    public void reportNewRecommendBannerClick(final int moduleNum, final String contentId, final int contentType, final int pos,
                                              final int themeType, final int bannerType, final int modulePos, final int pageType, final boolean isAd) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("module_num", String.valueOf(moduleNum));
                params.put("contentid", contentId);
                params.put("contenttype", String.valueOf(contentType));
                params.put("pos", String.valueOf(pos + 1));
                params.put("themetype", String.valueOf(themeType));
                params.put("is_res", String.valueOf(ResListUtils.isRes(contentType)));
                params.put("banner_type", String.valueOf(bannerType));
                params.put("module_pos", String.valueOf(modulePos));
                params.put("is_ad", String.valueOf(isAd));
                ThemeLog.d(TAG, "reportNewRecommendBannerClick params =" + params.toString() + " ;contenttype = " + contentType);
                DataReportHelper.onTraceImediateEvent("022|002|01|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|002|01|102", params));
            }
        });

    }

    /**
     * The arguments are placed by position: typeId is sent as contentid and resId as contenttype.
     */
    public void reportFloatViewExpose(final String typeId, final String resId) {
        ThemeLog.i(TAG, "reportFloatViewExpose ");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("contentid", typeId);
                params.put("contenttype", resId);
                DataReportHelper.onSingleImmediateEvent("029|003|02|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().
                        getRecordParamsBase64ForETURL("029|003|02|102", params));
            }
        });
    }

    /**
     * Same positional mapping as the float view exposure, plus zoneName under zone.
     */
    public void reportFloatViewClick(final String typeId, final String resId, final String zoneName) {
        ThemeLog.i(TAG, "reportFloatViewClick ");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("contentid", typeId);
                params.put("contenttype", resId);
                params.put("zone", zoneName);
                DataReportHelper.onSingleImmediateEvent("029|003|01|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().
                        getRecordParamsBase64ForETURL("029|003|01|102", params));
            }
        });
    }

    /**
     * Only the delayed single event "00010|102" is sent. compType goes under comp_type, and a null
     * contentId or zoneName becomes "null".
     */
    public void reportMoreButtonExpose(final int pageType, final int themeType, final String contentId, final String zoneName, final int compType) {
        ThemeLog.i(TAG, "reportMoreButtonExpose " + "pagetype= " + pageType + " themeType = " + themeType
                + " contentid" + contentId + " zonename = " + zoneName + " comptype = " + compType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("comp_type", String.valueOf(compType));
                params.put("contentid", String.valueOf(contentId));
                params.put("themetype", String.valueOf(themeType));
                params.put("zone_name", String.valueOf(zoneName));
                DataReportHelper.onSingleDelayEvent("00010|102", "0", params);
            }
        });
    }

    /**
     * pos is sent as given to the delayed single event "00008|102", with no HTTP post.
     */
    public void reportSlideListItemExpose(final int pageType, final int pos, final int themeType, final String resId, final String zoneName) {
        ThemeLog.i(TAG, "reportSlideListItemExpose " + "pagetype= " + pageType + "  pos = " + pos + " themeType = " + themeType + " resid=" + resId + " zonename = " + zoneName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos));
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("zone_name", String.valueOf(zoneName));
                DataReportHelper.onSingleDelayEvent("00008|102", "0", params);
            }
        });
    }

    /**
     * pagetype is fixed at "99" and contenttype at "1" whatever the arguments. Only contentId and
     * levelName come from the caller. Both sinks get "022|007|01|102".
     */
    public void reportSlideNewListMoreButtonClick(final int pageType, final int themeType, final int compType, final String contentId, final String levelName) {
        ThemeLog.i(TAG, "reportSlideNewListMoreButtonClick " + "themeType = " + themeType + " contentid" + contentId + " levelName = " + levelName + " comptype = " + compType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(99));
                params.put("contenttype", String.valueOf(1));
                params.put("contentid", String.valueOf(contentId));
                params.put("level_name", String.valueOf(levelName));

                ThemeLog.i(TAG, "reportSlideNewListMoreButtonClick params =" + params.toString());

                DataReportHelper.onTraceImediateEvent("022|007|01|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|007|01|102", params));

            }
        });
    }

    /**
     * Same fixed pagetype and contenttype as the click, but only the immediate trace is sent, with
     * no HTTP post.
     */
    public void reportSlideNewListMoreButtonExpose(final int pageType, final int themeType, final int compType, final String contentId, final String levelName) {
        ThemeLog.i(TAG, "reportSlideNewListMoreButtonExpose " + "themeType = " + themeType + " contentid" + contentId + " levelName = " + levelName + " comptype = " + compType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(99));
                params.put("contenttype", String.valueOf(1));
                params.put("contentid", String.valueOf(contentId));
                params.put("level_name", String.valueOf(levelName));
                DataReportHelper.onTraceImediateEvent("022|007|02|102", 1, params, null, false);
            }
        });
    }

    /**
     * Uses the same event id, "00018|102", as reportAdPosExpose. This method fills pos from the
     * caller, and pos is put raw, so a null stays a null value.
     */
    public void reportWaterfallAdPosExpose(final String sceneId, final String adReqId, final String isAd,
                                           final int pageName, final int reqScene, final String pos) {
        ThemeLog.i(TAG, "reportWaterfallAdPosExpose " + "scene_Id = " + sceneId + " ad_Reqid = " + adReqId + " is_ad = " + isAd + " page_name = "
                + pageName + " media_Id = " + ThemeConstants.MEDIAKEY + " ;pos = " + pos);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("media_Id", ThemeConstants.MEDIAKEY);
                params.put("scene_Id", String.valueOf(sceneId));
                params.put("ad_Reqid", String.valueOf(adReqId));
                params.put("is_ad", String.valueOf(isAd));
                params.put("page_name", String.valueOf(pageName));
                params.put("req_scene", String.valueOf(reqScene));
                params.put("pos", pos);
                DataReportHelper.onSingleImmediateEvent("00018|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00018|102", params));
            }
        });
    }

    /**
     * Shares "00018|102" with the waterfall variant and puts an empty pos, so both methods send
     * the same set of keys.
     */
    public void reportAdPosExpose(final String sceneId, final String adReqId, final String isAd, final int pageName, final int reqScene) {
        ThemeLog.i(TAG, "reportAdPosExpose " + "scene_Id = " + sceneId + " ad_Reqid = " + adReqId + " is_ad = " + isAd + " page_name = "
                + pageName + " media_Id = " + ThemeConstants.MEDIAKEY);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("media_Id", ThemeConstants.MEDIAKEY);
                params.put("scene_Id", String.valueOf(sceneId));
                params.put("ad_Reqid", String.valueOf(adReqId));
                params.put("is_ad", String.valueOf(isAd));
                params.put("page_name", String.valueOf(pageName));
                params.put("req_scene", String.valueOf(reqScene));
                params.put("pos", "");
                DataReportHelper.onSingleImmediateEvent("00018|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00018|102", params));
            }
        });

    }

    /**
     * The result and failReason pass through String.valueOf, so nulls become "null". The report
     * goes to both sinks under "00015|102".
     */
    public void reportAdReceived(final String sceneId, final String result, final String positionId,
                                 final String adReqId, final int reqScene, final String failReason, final int pageName, final String portName) {
        ThemeLog.i(TAG, "reportAdReceived " + "scene_Id = " + sceneId + " result = " + result + "req_scene = " + reqScene + " ad_Reqid = " + adReqId
                + " req_scene = " + reqScene + " fail_rea = " + failReason + " page_name = " + pageName + " media_Id = "
                + ThemeConstants.MEDIAKEY + " port_name = " + portName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("media_Id", ThemeConstants.MEDIAKEY);
                params.put("scene_Id", String.valueOf(sceneId));
                params.put("result", String.valueOf(result));
                params.put("position_Id", String.valueOf(positionId));
                params.put("ad_Reqid", String.valueOf(adReqId));
                params.put("req_scene", String.valueOf(reqScene));
                params.put("fail_rea", String.valueOf(failReason));
                params.put("port_name", String.valueOf(portName));
                params.put("page_name", String.valueOf(pageName));
                DataReportHelper.onSingleImmediateEvent("00015|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00015|102", params));
            }
        });
    }

    /**
     * Ad request report under "00014|102". It sends the same media key and ad ids as the insert
     * and received reports, without result fields.
     */
    public void reportAdRequest(final String sceneId, final int reqScene, final String positionId, final String adReqId, final String portName, final int pageName) {
        ThemeLog.i(TAG, "reportAdRequest " + "scene_Id = " + sceneId + " req_scene = " + reqScene + " position_Id = " + positionId + " ad_Reqid = " + adReqId
                + " page_name = " + pageName + " media_Id = " + ThemeConstants.MEDIAKEY + " port_name = " + portName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("media_Id", ThemeConstants.MEDIAKEY);
                params.put("scene_Id", String.valueOf(sceneId));
                params.put("req_scene", String.valueOf(reqScene));
                params.put("position_Id", String.valueOf(positionId));
                params.put("ad_Reqid", String.valueOf(adReqId));
                params.put("port_name", String.valueOf(portName));
                params.put("page_name", String.valueOf(pageName));
                DataReportHelper.onSingleImmediateEvent("00014|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00014|102", params));
            }
        });
    }

    /**
     * scene_Id is put raw here, unlike the other ad reports, so a null sceneId stays null instead
     * of becoming "null".
     */
    public void reportAdInterface(final String sceneId, final int reqScene, final int pageName) {
        ThemeLog.i(TAG, "reportAdInterface " + "scene_Id = " + sceneId + " req_scene = " + reqScene + " page_name = " + pageName +
                " media_Id = " + ThemeConstants.MEDIAKEY);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("media_Id", ThemeConstants.MEDIAKEY);
                params.put("scene_Id", sceneId);
                params.put("req_scene", String.valueOf(reqScene));
                params.put("page_name", String.valueOf(pageName));
                DataReportHelper.onSingleImmediateEvent("00013|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00013|102", params));
            }
        });
    }

    /**
     * Reported under "00017|102", with the same ad identifiers as the request report, and sent to
     * both sinks.
     */
    public void reportAdClosedAfterEarnReward(final String sceneId, final int reqScene, final String positionId, final String adReqId, final int pageName) {
        ThemeLog.i(TAG, "reportAdClosedAfterEarnReward " + "scene_Id = " + sceneId + " req_scene = " + reqScene + " position_Id = " + positionId
                + " ad_Reqid = " + adReqId + " page_name = " + pageName + " media_Id = " + ThemeConstants.MEDIAKEY);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("scene_Id", String.valueOf(sceneId));
                params.put("req_scene", String.valueOf(reqScene));
                params.put("media_Id", ThemeConstants.MEDIAKEY);
                params.put("ad_Reqid", String.valueOf(adReqId));
                params.put("position_Id", String.valueOf(positionId));
                params.put("page_name", String.valueOf(pageName));
                DataReportHelper.onSingleImmediateEvent("00017|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00017|102", params));
            }
        });
    }

    /**
     * pos is one-based in both the log and the map. The report goes only to the HTTP post.
     */
    public void reportAuthorOtherResourceClick(final String authorId, final int themeType, final String resourceId, final int index) {
        ThemeLog.i(TAG, "reportAuthorOtherResourceClick: designerId = " + authorId + " ; themeType = " + themeType + " resid = " + resourceId + " pos = " + (index + 1));
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("designerid", authorId);
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", String.valueOf(resourceId));
                params.put("pos", String.valueOf(index + 1));
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|005|01|102", params));
            }
        });

    }

    /**
     * Despite its name, params is a single string, which is sent under data next to designerid.
     */
    public void reportAuthorOtherResourceExpose(final String authorId, final String params) {
        ThemeLog.d(TAG, "reportAuthorOtherResourceExpose: designerId = " + authorId + " ;params = " + params);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> p = new HashMap<>();
                p.put("data", params);
                p.put("designerid", authorId);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|005|02|102", p));
            }
        });
    }

    /**
     * Post-only report of a click on the designer's more entry, with three keys and no position.
     */
    public void reportAuthorOtherMoreClick(final String authorId, final int themeType, final String resourceId) {
        ThemeLog.i(TAG, "reportAuthorOtherResourceClick: designerId = " + authorId + " ; themeType = " + themeType + " resid = " + resourceId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("designerid", authorId);
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", String.valueOf(resourceId));
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|006|01|102", params));
            }
        });

    }

    /**
     * Exposure twin of the more click under "025|006|02|102", with the same three keys.
     */
    public void reportAuthorOtherMoreExpose(final String authorId, final int themeType, final String resourceId) {
        ThemeLog.i(TAG, "reportAuthorOtherMoreExpose: designerId = " + authorId + " ; themeType = " + themeType + " resid = " + resourceId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("designerid", authorId);
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", String.valueOf(resourceId));
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|006|02|102", params));
            }
        });
    }

    public void reportRecommondTopicExpose(final int typeId, final String channelName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // The empty check runs inside the runnable, so a blank channel is dropped there.
                // Only the delayed trace is sent.
                if (TextUtils.isEmpty(channelName)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resinfo", channelName);
                ThemeLog.v(TAG, "reportRecommondTopicExpose data = " + channelName);
                DataReportHelper.onTraceDelayEvent("001|003|02|102", 1, params, null, false);
            }
        });
    }

    /**
     * viewPos is sent as given under view_pos. The delayed trace is given 2, and there is no post.
     */
    public void reportRecommondTopicClick(final int themeType, final int viewPos, final String viewId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("viewid", viewId);
                params.put("view_pos", String.valueOf(viewPos));
                ThemeLog.v(TAG, "reportRecommondTopicClick pos = " + viewPos + " themetype = " + themeType);
                DataReportHelper.onTraceDelayEvent("001|003|01|102", 2, params, null, false);
            }
        });

    }

    public void reportSearchResultItemClick(final int cfrom, final String keyword, final int pos, final String resId, final int themeType, final RequestAiItem request) {
        ThemeLog.i(TAG, "reportSearchItemClick " + "cfrom = " + cfrom + " pos = " + pos + " ;keyword = " + keyword + " ;resId = " + resId + " ;themetype = " + themeType);
        // Returns after logging when cfrom is negative. The request pair is added whenever a
        // request object is given, with no pFrom check, unlike the preview-detail methods.
        if (cfrom < 0) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("cfrom_keyword", String.valueOf(cfrom));
                params.put("pos", String.valueOf(pos));
                params.put("keyword", keyword);
                params.put("resid", resId);
                params.put("themetype", String.valueOf(themeType));

                if (request != null) {
                    params.put("request_id", request.getRequestId());
                    params.put("request_time", request.getRequestTime());
                }

                ThemeLog.d(TAG, "reportSearchItemClick: " + "params = " + params);
                DataReportHelper.onTraceImediateEvent("031|001|01|102", 1, params, null, false);

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("031|001|01|102", params));
            }
        });

    }

    /**
     * count is sent as search_result and searchType as cfrom_keyword. The request pair is added
     * for any non-null item.
     */
    public void reportSearchResultItemExpose(final String resInfo, final int count, final int searchType,
                                             final String keyword, final RequestAiItem item) {
        ThemeLog.i(TAG, "reportSearchResultItemExpose " + "data = " + resInfo);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", resInfo);
                params.put("search_result", String.valueOf(count));
                params.put("cfrom_keyword", String.valueOf(searchType));
                params.put("keyword", keyword);
                if (item != null) {
                    params.put("request_id", item.getRequestId());
                    params.put("request_time", item.getRequestTime());
                }

                DataReportHelper.onTraceDelayEvent("031|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("031|001|02|102", params));

            }
        });
    }

    public void reportSearchHotWordsExpose(final int pageType, final String pageId) {
        ThemeLog.i(TAG, "reportSearchHotWordsExpose " + "themeType = " + pageType + " ;keyword = " + pageId);
        // Returns after logging when pageId is empty. pageType is sent under themetype and pageId
        // under keyword.
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(pageType));
                params.put("keyword", pageId);
                ThemeLog.d(TAG, "reportSearchHotWordsExpose: " + "params = " + params);
                DataReportHelper.onTraceImediateEvent("030|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("030|001|02|102", params));

            }
        });
    }

    /**
     * pagetype goes through toPageType, page_name takes pageTopic and keyword takes resName.
     */
    public void reportSearchWordExpose(final int pageType, final String pageTopic, final String resName) {
        ThemeLog.i(TAG, "reportSearchWordExpose " + "pageType = " + pageType + " pageName = " + pageTopic + " ;keyword = " + resName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("page_name", pageTopic);
                params.put("keyword", resName);
                ThemeLog.d(TAG, "reportSearchWordExpose: " + "params = " + params);
                DataReportHelper.onTraceImediateEvent("029|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("029|001|02|102", params));

            }
        });
    }

    /**
     * Same keys as the search word exposure, under the edit-box click id.
     */
    public void reportSearchEdtxClick(final int pageType, final String pageTopic, final String resName) {
        ThemeLog.i(TAG, "reportSearchEdtxClick " + "pageType = " + pageType + " pageName = " + pageTopic + " ;keyword = " + resName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(toPageType(pageType)));
                params.put("page_name", pageTopic);
                params.put("keyword", resName);
                ThemeLog.d(TAG, "reportSearchEdtxClick: " + "params = " + params);
                DataReportHelper.onTraceImediateEvent("029|002|01|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("029|002|01|102", params));
            }
        });
    }

    public void reportStartSearch(final int RankTypeId, final String keyword, final int type) {
        ThemeLog.i(TAG, "reportStartSearch " + "cfrom = " + RankTypeId + " ;keyword = " + keyword + " ;themetype = " + type);
        // Returns after logging when the rank type id is negative. Otherwise that id is sent as
        // cfrom_keyword.
        if (RankTypeId < 0) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("cfrom_keyword", String.valueOf(RankTypeId));
                params.put("keyword", keyword);
                params.put("themetype", String.valueOf(type));
                ThemeLog.d(TAG, "reportStartSearch: " + "params = " + params);
                DataReportHelper.onTraceImediateEvent("030|002|01|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("030|002|01|102", params));
            }
        });
    }

    /**
     * Post-only report with the scene id and button name, and no DataReportHelper call.
     */
    public void reportShowVideoDialogItemClick(final int resType, final String sceneId, final String resId, final String buttonName) {
        ThemeLog.i(TAG, "reportShowVideoDialogItemClick " + "themeType = " + resType + " resid = " + resId + " scene_Id = " + sceneId + " button_name = " + buttonName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(resId));
                params.put("button_name", buttonName);
                params.put("scene_Id", sceneId);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("028|001|01|102", params));
            }
        });

    }

    public void reportLiveWallpaperResBtnClick(final int resType, final String resId, final String btnName, final String source, final String from) {
        ThemeLog.i(TAG, "reportLiveWallpaperResBtnClick: " + "startPath = " + source + " ; themeType = " + resType + " resid = " + resId + " ;btnName = " + btnName + " ;from_pkg = " + from);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("startPath", source);
                params.put("themetype", String.valueOf(resType));
                // Colons become underscores, so "a:b" is sent as "a_b". A null or empty resId is
                // kept as it is, which keeps replace from being called on null.
                params.put("resid", !TextUtils.isEmpty(resId) ? resId.replace(":", "_") : resId);
                params.put("button_name", btnName);
                // from_pkg is added only for resType 2; other types omit the key.
                if (2 == resType) {
                    params.put("from_pkg", from);
                }

                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().
                        getRecordParamsBase64ForETURL("040|002|01|102", params));

            }
        });

    }

    /**
     * Same resid rewrite and from_pkg rule as the button click, sent post-only under the exposure
     * id.
     */
    public void reportLiveWallpaperResExpose(final int resType, final String resId, final String source, final String from) {
        ThemeLog.i(TAG, "reportLiveWallpaperResExpose: " + "startPath = " + source + " ; themeType = " + resType + " resid = " + resId + " ;from_pkg = " + from);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("startPath", source);
                params.put("themetype", String.valueOf(resType));
                params.put("resid", !TextUtils.isEmpty(resId) ? resId.replace(":", "_") : resId);
                if (2 == resType) {
                    params.put("from_pkg", from);
                }
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().
                        getRecordParamsBase64ForETURL("040|001|02|102", params));
            }
        });
    }

    /**
     * Post-only. screen_type is added only when non-empty, resId has colons turned into
     * underscores, and the type value is swapped before sending.
     */
    public void reportLiveWallpaperApplyClick(final int resType, final String resId, final String type, final String startPath,
                                              final String fromPkg, String screenType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("startPath", startPath);
                params.put("themetype", String.valueOf(resType));
                String packet = resId;
                if (!TextUtils.isEmpty(resId)) {
                    packet = resId.replace(":", "_");
                }
                if (!TextUtils.isEmpty(screenType)) {
                    params.put("screen_type", screenType);
                }
                params.put("resid", packet);
                // new String(type) throws NullPointerException inside the runnable when type is
                // null, so a null type ends the runnable before the post.
                String wallpaperType = new String(type);
                // 上报时交换类型值1和2
                if (TextUtils.equals(type, String.valueOf(1))) {
                    wallpaperType = "2";
                } else if (TextUtils.equals(type, String.valueOf(2))) {
                    wallpaperType = "1";
                }
                params.put("type", wallpaperType);
                params.put("from_pkg", fromPkg);

                ThemeLog.d(TAG, "reportLiveWallpaperApplyClick, params = " + params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL, BaseUrlManager.getInstance().
                        getRecordParamsBase64ForETURL("041|001|01|102", params));
            }
        });
    }

    /**
     * Passes a null screenType, so the five-argument form never sends a screen_type key.
     */
    public void reportLiveWallpaperApplyClick(final int resType, final String resId, final String type, final String startPath,
                                              final String fromPkg) {
        reportLiveWallpaperApplyClick(resType, resId, type, startPath, fromPkg, null);
    }

    /**
     * Post-only button click. startPath is sent under startPath.
     */
    public void reportBehaviorPageBtnClick(final int themeType, final String resId, final String buttonName, final String startPath) {
        ThemeLog.i(TAG, "reportBehaviorPageBtnClick resId = " + resId + " ;buttonName = " + buttonName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);
                params.put("button_name", buttonName);
                params.put("startPath", startPath);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("038|002|01|102", params));
            }
        });
    }

    /**
     * Exposure twin of the behavior page click: the same keys minus button_name.
     */
    public void reportBehaviorPageExpose(final int themeType, final String resId, final String startPath) {
        ThemeLog.i(TAG, "reportBehaviorPageExpose resId = " + resId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);
                params.put("startPath", startPath);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("038|001|02|102", params));
            }
        });
    }

    /**
     * The caller supplies the event id. source is only logged, and only resid goes to the delayed
     * trace.
     */
    public void reportBtnAndDlgExpose(final String eventId, final String resId, final String source) {
        ThemeLog.d(TAG, "reportBtnAndDlgExpose,eventId=" + eventId + ",resId=" + resId + ",from=" + source);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
            }
        });
    }

    /**
     * Both sinks get the same pagetype, and the log line is written last, after both have been
     * called.
     */
    public void reportClassPageExpose(final int pageType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                DataReportHelper.onTraceImediateEvent("023|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("023|001|02|102", params));
                ThemeLog.i(TAG, "reportClassPageExpose pageType = " + pageType);
            }
        });
    }

    public void reportClockResPreviewPageExpose(final int resType, final String resId) {
        ThemeLog.i(TAG, "reportResPreviewPageExpose resType = " + resType + " ;resId = " + resId);
        // Logs on the caller's thread, then the static helper builds and posts the map when the
        // runnable runs.
        ThreadManager.getInstance().runThread(() -> postClockResPreviewPageExpose(resType, resId));
    }

    public void reportCollectButtonClick(final int themeType, final String resId, final int status, final String pFrom) {
        ThemeLog.i(TAG, "reportCollectButtonClick themeType = " + themeType + " resid = " + resId + " staus = " + status + " pfrom = " + pFrom);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", String.valueOf(resId));
                // status is sent under the key "staus", as written. Only the delayed trace is
                // sent.
                params.put("staus", String.valueOf(status));
                params.put("p_from", String.valueOf(pFrom));
                DataReportHelper.onTraceDelayEvent("025|001|01|102", 1, params, null, false);
            }
        });
    }

    /**
     * The collect page exposure goes to both the delayed trace and the post, with only themetype.
     */
    public void reportCollectPageExpose(final int themeType) {
        ThemeLog.i(TAG, "reportCollectPageExpose themeType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                DataReportHelper.onTraceDelayEvent("026|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("026|001|02|102", params));
            }
        });
    }

    /**
     * pos is one-based. The immediate trace is given 2, and the same map is posted.
     */
    public void reportCollectResourceClick(final int themeType, final String resId, final int pos) {
        ThemeLog.i(TAG, "reportCollectResourceClick themeType = " + themeType + " resid = " + resId + " pos = " + (pos + 1));
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", String.valueOf(resId));
                params.put("pos", String.valueOf(pos + 1));
                DataReportHelper.onTraceImediateEvent("026|002|01|102", 2, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("026|002|01|102", params));
            }
        });
    }

    /**
     * The caller's data string is the only payload. The same event goes to both sinks.
     */
    public void reportCollectResourceExpose(final String data) {
        ThemeLog.d(TAG, "reportCollectResourceExpose: params = " + data);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                DataReportHelper.onTraceImediateEvent("026|002|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("026|002|02|102", params));
            }
        });
    }

    public void reportGoogleOrderCheckDialogExpose(final String resType, final String resId, final String status) {
        ThemeLog.i(TAG, "reportGoogleOrderCheckDialogExpose resType = " + resType + " ;resId = " + resId + " ;status = " + status);
        // All three values are Strings and go through unchanged to the static helper.
        ThreadManager.getInstance().runThread(() -> postGoogleOrderCheckDialogExpose(resType, resId, status));
    }

    /**
     * startPath comes from the caller here. The report goes to both the delayed trace and the
     * post.
     */
    public void reportLocalPageExpose(final int themeType, final String startPath) {
        ThemeLog.i(TAG, "reportLocalPageExpose themeType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("startPath", startPath);
                DataReportHelper.onTraceDelayEvent("027|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("027|001|02|102", params));
            }
        });
    }

    public void reportLocalResourceClick(final int themeType, final String resId, final int pos, final String source, final String fromPkg) {
        ThemeLog.i(TAG, "reportLocalResourceClick themeType = " + themeType + " resid = " + resId + " pos = " + (pos + 1) + " ;fromPkg = " + fromPkg);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", !TextUtils.isEmpty(resId) ? resId.replace(":", "_") : resId);
                params.put("pos", String.valueOf(pos + 1));
                // startPath is read from ThemeApp.state when the runnable runs. resid gets the
                // same colon-to-underscore rewrite as the live wallpaper reports.
                params.put("startPath", String.valueOf(ThemeApp.state));
                if (2 == themeType) {
                    params.put("from_pkg", fromPkg);
                }
                DataReportHelper.onTraceDelayEvent("027|002|01|102", 2, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("027|002|01|102", params));
            }
        });
    }

    /**
     * Sends the caller's data string with startPath, through both the delayed trace and the post.
     */
    public void reportLocalResourceExpose(final String data, final String startPath) {
        ThemeLog.d(TAG, "reportLocalResourceExpose data = " + data);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                params.put("startPath", startPath);
                DataReportHelper.onTraceDelayEvent("027|002|02|102", 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("027|002|02|102", params));
            }
        });
    }

    public void reportLocalSettingsUpdateButtonClick(final boolean isUpdate, final int clickType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                // clickType 1, 2 or 3 picks the id, and any other value returns. has_update is "1"
                // or "0". Only the delayed trace is sent.
                switch (clickType) {
                    case 1:
                        eventId = "018|001|01|102";
                        break;
                    case 2:
                        eventId = "014|002|01|102";
                        break;
                    case 3:
                        eventId = "019|001|01|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("has_update", isUpdate ? "1" : "0");
                ThemeLog.v(TAG, "reportLocalSettingsUpdateButtonClick isUpdate = " + isUpdate + " clickType = " + clickType);
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
            }
        });
    }

    /**
     * Thin wrapper: log, then the static helper posts button_name when the runnable runs.
     */
    public void reportMashupDialogBtnClick(final String buttonName) {
        ThemeLog.i(TAG, "reportMashupDialogBtnClick !");
        ThreadManager.getInstance().runThread(() -> postMashupDialogBtnClick(buttonName));
    }

    /**
     * The static helper posts an empty map, so only the event id identifies this exposure.
     */
    public void reportMashupDialogExpose() {
        ThemeLog.i(TAG, "reportMashupDialogExpose !");
        ThreadManager.getInstance().runThread(() -> postMashupDialogExpose());
    }

    /**
     * Immediate single event plus post. flashId goes under flashid and clickZone under click_zone.
     */
    public void reportOpenPageClick(final String flashType, final String flashId, final String clickZone) {
        ThemeLog.i(TAG, "reportOpenPageClick flashType = " + flashType + " flashId = " + flashId + " clickZone = " + clickZone);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("flash_type", flashType);
                params.put("flashid", flashId);
                params.put("click_zone", clickZone);
                DataReportHelper.onSingleImmediateEvent("035|002|01|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("035|002|01|102", params));
            }
        });
    }

    /**
     * Exposure twin of the open page click, without click_zone.
     */
    public void reportOpenPageExpose(final String flashType, final String flashId) {
        ThemeLog.i(TAG, "reportOpenPageExpose flashType = " + flashType + " flashId = " + flashId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("flash_type", flashType);
                params.put("flashid", flashId);
                DataReportHelper.onSingleImmediateEvent("035|001|02|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("035|001|02|102", params));
            }
        });
    }

    /**
     * source is sent under efrom. The same map goes to the immediate single event and to the post.
     */
    public void reportPayDialogClick(final String buttonName, final String type, final String source) {
        ThemeLog.i(TAG, "reportPayDialogExpose buttonName = " + buttonName + " ;type = " + type + " ;efrom = " + source);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("button_name", buttonName);
                params.put("type", type);
                params.put("efrom", source);
                DataReportHelper.onSingleImmediateEvent("036|002|01|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("036|002|01|102", params));
            }
        });
    }

    /**
     * Exposure twin of the pay dialog click, without button_name.
     */
    public void reportPayDialogExpose(final String type, final String source) {
        ThemeLog.i(TAG, "reportPayDialogExpose type = " + type + " ;efrom = " + source);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", type);
                params.put("efrom", source);
                DataReportHelper.onSingleImmediateEvent("036|001|02|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("036|001|02|102", params));
            }
        });
    }

    /**
     * The caller's period string is sent under req_period to both sinks.
     */
    public void reportPayInfoError(final String period) {
        ThemeLog.i(TAG, "reportPayInfoError period = " + period);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("req_period", period);
                DataReportHelper.onSingleImmediateEvent("00022|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00022|102", params));
            }
        });
    }

    /**
     * pos is one-based. The immediate trace is given 2, and the same event is posted.
     */
    public void reportPurchasedResourceClick(final int themeType, final String resId, final int pos) {
        ThemeLog.i(TAG, "reportPurchasedResourceClick themeType = " + themeType + " resid = " + resId + " pos = " + (pos + 1));
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", String.valueOf(resId));
                params.put("pos", String.valueOf(pos + 1));
                DataReportHelper.onTraceImediateEvent("039|001|01|102", 2, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("039|001|01|102", params));
            }
        });
    }

    /**
     * Post-only. Unlike the purchased-resource click, it has no DataReportHelper call.
     */
    public void reportPurchasedResourceExpose(final String data) {
        ThemeLog.d(TAG, "reportPurchasedResourceExpose: params = " + data);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("039|001|02|102", params));
            }
        });
    }

    /**
     * Posts the caller's event id and map unchanged. The runnable holds a reference to the map,
     * not a copy, so changes made before it runs are sent.
     */
    public void reportResBuynowButtonClick(final String eventId, final HashMap<String, String> params) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    public void reportResDialogExpose(final HashMap<String, String> params) {
        ThemeLog.i(TAG, "reportResDialogExpose params = " + params);
        // Logs the map on the caller's thread. The post then sends whatever the map holds when the
        // runnable runs.
        ThreadManager.getInstance().runThread(() -> postResDialogExpose(params));
    }

    public void reportResFragementDuration(final int resType, final int jumpSource, final long duration) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId;
                // jumpSource 3 selects "002|001|30|102" whatever resType is. Otherwise resType 1,
                // 8, 1003, 4 or 5 selects the id.
                if (jumpSource == 3) {
                    eventId = "002|001|30|102";
                } else {
                    switch (resType) {
                        case 1:
                            eventId = "003|001|30|102";
                            break;
                        case 8:
                            eventId = "001|001|30|102";
                            break;
                        case 1003:
                            eventId = "014|001|30|102";
                            break;
                        case 4:
                            eventId = "012|001|30|102";
                            break;
                        case 5:
                            eventId = "010|001|30|102";
                            break;
                        default:
                            eventId = "";
                            break;
                    }
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("duration", String.valueOf(duration));
                ThemeLog.v(TAG, "reportResFragementDuration resType = " + resType + " time = " + duration + " jumpSource = " + jumpSource
                        + " eventId = " + eventId);
                // No empty-id check comes first, so for jumpSource other than 3 and an unlisted
                // resType, onTraceDelayEvent receives an empty event id.
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
            }
        });
    }

    public void reportResPreviewDuration(final int resType, final String pFrom, final String resId, final long duration) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                // Only types 1, 4 and 5 are reported. pFrom appears only in the log, and the map
                // carries the duration and resid.
                switch (resType) {
                    case 1:
                        eventId = "004|001|30|102";
                        break;
                    case 4:
                        eventId = "013|001|30|102";
                        break;
                    case 5:
                        eventId = "011|001|30|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("duration", String.valueOf(duration));
                params.put("resid", resId);
                ThemeLog.v(TAG, "reportResPreviewDuration pfrom = " + pFrom + " eventId = " + eventId);
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
            }
        });
    }

    public void reportResPreviewExposeOverseas(final int resType, final String pFrom, final String resId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                // Types 1, 9, 4 and 5 have preview exposure ids. Accepted ones go to the delayed
                // trace and to the post, with resid and p_from.
                switch (resType) {
                    case 1:
                        eventId = "004|001|02|102";
                        break;
                    case 9:
                        eventId = "007|001|02|102";
                        break;
                    case 4:
                        eventId = "013|001|02|102";
                        break;
                    case 5:
                        eventId = "011|001|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("p_from", pFrom);
                ThemeLog.v(TAG, "reportResPreviewExposeOverseas pfrom = " + pFrom + " eventId = " + eventId);
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Logs before the null check, so a null or empty SparseArray is still logged and then dropped.
     * The JSON array is built on the caller's thread, and only the post goes through the runnable.
     */
    public void reportResRefundDialogExpose(SparseArray<ArrayList<ThemeItem>> needEndTypes) {
        ThemeLog.i(TAG, "reportLoadingStatusExpose needEndTypes = " + needEndTypes);
        if (needEndTypes != null && needEndTypes.size() != 0) {
            JSONArray jsonArray = new JSONArray();
            // Walks sNeedEndTypes, not the SparseArray's keys, so entries under unlisted types are
            // ignored. Example: {1:[a,b], 7:[c], 2:[d]} gives a, b, c, in that order. If only
            // unlisted keys are present, "[]" is still posted.
            for (int resType : sNeedEndTypes) {
                if (needEndTypes.get(resType) != null) {
                    for (ThemeItem item : needEndTypes.get(resType)) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("pkgid", item.getPackageId());
                            object.put("themetype", resType);
                            jsonArray.put(object);
                        } catch (JSONException e) {
                            ThemeLog.d(TAG, "JSONException is " + e);
                        }
                    }
                }
            }
            ThemeLog.d(TAG, "reportLoadingStatusExpose array is " + jsonArray);
            // jsonArray is effectively final, so the lambda can capture it after the loop has
            // finished filling it.
            ThreadManager.getInstance().runThread(() -> postResRefundDialogExpose(jsonArray));
        }
    }

    /**
     * Post-only Tcoin dialog button report, carrying button_name.
     */
    public void reportTcoinDialogBtnClick(final String buttonName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("button_name", buttonName);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("033|002|01|102", params));
            }
        });
    }

    /**
     * The map stays empty, so the post carries only the event id.
     */
    public void reportTcoinDialogExpose() {
        ThemeLog.d(TAG, "reportTcoinDialogExpose: ");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("033|001|02|102", params));
            }
        });
    }

    /**
     * Immediate single event plus post, with the button label, resid and themetype.
     */
    public void reportTryUserDialogBtnClick(final String buttonName, final String resId, final int themeType) {
        ThemeLog.i(TAG, "reportTryUserDialogBtnClick buttonName = " + buttonName + " ;resId =  ;themeType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("button_name", buttonName);
                params.put("resid", resId);
                params.put("themetype", String.valueOf(themeType));
                DataReportHelper.onSingleImmediateEvent("037|002|01|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("037|002|01|102", params));
            }
        });
    }

    /**
     * Exposure twin of the try-user dialog click, without button_name.
     */
    public void reportTryUserDialogExpose(final String resId, final int themeType) {
        ThemeLog.i(TAG, "reportTryUserDialogExpose resId =  ;themeType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("themetype", String.valueOf(themeType));
                DataReportHelper.onSingleImmediateEvent("037|001|02|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("037|001|02|102", params));
            }
        });
    }

    public void reportWallpaperApplyBreakBind(final HashMap<String, String> params) {
        ThemeLog.d(TAG, "reportWallpaperCopExcPageExpose, params = " + params);
        // The static helper posts the caller's map object when the runnable runs.
        ThreadManager.getInstance().runThread(() -> postWallpaperApplyBreakBind(params));
    }

    public void reportWallpaperClassExpose() {
        ThemeLog.d(TAG, "reportWallpaperClassExpose");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // A fresh empty map is given to the delayed trace, so nothing the caller holds is
                // shared.
                DataReportHelper.onTraceDelayEvent("005|001|02|102", 1, new HashMap<>(), null, false);
            }
        });
    }

    /**
     * Sends the duration as its decimal string. The delayed trace is given 2, and there is no
     * post.
     */
    public void reportWallpaperClassLeave(final long duration) {
        ThemeLog.d(TAG, "reportWallpaperClassLeave, duration=" + duration);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("duration", String.valueOf(duration));
                DataReportHelper.onTraceDelayEvent("005|001|30|102", 2, params, null, false);
            }
        });
    }

    /**
     * classId is sent under sort_id, only to the delayed trace.
     */
    public void reportWallpaperClassListClick(final String classId) {
        ThemeLog.d(TAG, "reportWallpaperClassListClick,classId=" + classId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("sort_id", classId);
                DataReportHelper.onTraceDelayEvent("005|002|01|102", 2, params, null, false);
            }
        });
    }

    /**
     * The caller's list string goes under resinfo, only to the delayed trace.
     */
    public void reportWallpaperClassListExpose(final String classList) {
        ThemeLog.d(TAG, "reportWallpaperClassListExpose,classList=" + classList);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resinfo", classList);
                DataReportHelper.onTraceDelayEvent("005|002|02|102", 1, params, null, false);
            }
        });
    }

    /**
     * Logs and defers to the static helper, which posts the caller's map unchanged.
     */
    public void reportWallpaperCopExcPageExpose(final HashMap<String, String> params) {
        ThemeLog.d(TAG, "reportWallpaperCopExcPageExpose, params = " + params);
        ThreadManager.getInstance().runThread(() -> postWallpaperCopExcPageExpose(params));
    }

    /**
     * Same deferral to the static helper as the exposure wrapper, for the cop page button click.
     */
    public void reportWallpaperCopPageBtnClick(final HashMap<String, String> params) {
        ThemeLog.d(TAG, "reportWallpaperCopPageBtnClick, params = " + params);
        ThreadManager.getInstance().runThread(() -> postWallpaperCopPageBtnClick(params));
    }

    /**
     * Logs, then posts the caller's map through the static helper.
     */
    public void reportWallpaperCopPageExpose(final HashMap<String, String> params) {
        ThemeLog.d(TAG, "reportWallpaperCopPageExpose, params = " + params);
        ThreadManager.getInstance().runThread(() -> postWallpaperCopPageExpose(params));
    }

    /**
     * classId is sent under sort_id, and the trace is given 1.
     */
    public void reportWallpaperListExpose(final String classId) {
        ThemeLog.d(TAG, "reportWallpaperListExpose,classId=" + classId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("sort_id", classId);
                DataReportHelper.onTraceDelayEvent("006|001|02|102", 1, params, null, false);
            }
        });
    }

    /**
     * duration and sort_id go to the delayed trace, which is given 2.
     */
    public void reportWallpaperListLeave(final long duration, final String classId) {
        ThemeLog.d(TAG, "reportWallpaperListLeave,duration=" + duration + ",classId=" + classId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("duration", String.valueOf(duration));
                params.put("sort_id", classId);
                DataReportHelper.onTraceDelayEvent("006|001|30|102", 2, params, null, false);
            }
        });
    }

    /**
     * pos is sent as given under res_pos, without the +1 used in other list reports.
     */
    public void reportWallpaperListResClick(final String classId, final int resType, final String resId, final int pos) {
        ThemeLog.d(TAG, "reportWallpaperListResClick,classId" + classId + ",resType=" + resType + ",resId=" + resId + ",pos=" + pos);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("sort_id", classId);
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("res_pos", String.valueOf(pos));
                DataReportHelper.onTraceDelayEvent("006|002|01|102", 2, params, null, false);
            }
        });
    }

    /**
     * The caller's list string goes under resinfo, trace only.
     */
    public void reportWallpaperListResExpose(final String resList) {
        ThemeLog.d(TAG, "reportWallpaperListResExpose,resList=" + resList);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resinfo", resList);
                DataReportHelper.onTraceDelayEvent("006|002|02|102", 1, params, null, false);
            }
        });
    }

    public void reportWallpaperPreviewBtnClick(final boolean isClick, final String resId, final String source, final String pFrom) {
        ThemeLog.d(TAG, "reportWallpaperPreviewBtnClick resId=" + resId + ",from" + source);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("p_from", pFrom);
                // isClick changes only the value passed to the trace, 2 or 1. The event id and the
                // posted map stay the same. source appears only in the log.
                DataReportHelper.onTraceDelayEvent("007|003|01|102", isClick ? 2 : 1, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("007|003|01|102", params));
            }
        });
    }

    /**
     * The caller supplies the event id. btnName is sent under bt_name to both the delayed trace
     * and the post.
     */
    public void reportWallpaperPreviewDlgItemClick(final String eventId, final String resId, final String btnName, final String source) {
        ThemeLog.d(TAG, "reportWallpaperPreviewDlgItemClick,resId=" + resId + ",btnName=" + btnName + ", from=" + source);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("bt_name", btnName);
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * duration and resid go only to the delayed trace, which is given 2. source is logged only.
     */
    public void reportWallpaperPreviewLeave(final long duration, final String resId, final String source) {
        ThemeLog.d(TAG, "reportWallpaperPreviewLeave,duration=" + duration + ",resId=" + resId + ",from=" + source);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("duration", String.valueOf(duration));
                params.put("resid", resId);
                DataReportHelper.onTraceDelayEvent("007|001|30|102", 2, params, null, false);
            }
        });
    }

    public void reportWallpaperPreviewRecmmenListClick(final String themeType, final String resId, final String pos) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Fixed event id. An empty resId returns inside the runnable. themeType and pos
                // are Strings put as given.
                String eventId = "007|012|01|102";
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", themeType);
                params.put("resid", resId);
                params.put("res_pos", pos);
                ThemeLog.v(TAG, "reportWallpaperPreviewRecmmenListClick resId = " + resId);
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
            }
        });
    }

    /**
     * The log line turns a null item into "null", but the runnable then throws on
     * item.getCategory(), so a null item is never reported. Concatenating with the empty string
     * turns the category into text.
     */
    public void reportWeileLockScreenEngine(final ThemeItem item) {
        ThemeLog.i(TAG, "reportWeileLockScreenEngine buttonName = " + item);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", "" + item.getCategory());
                params.put("resid", item.getResId());
                DataReportHelper.onSingleImmediateEvent("00023|102", "0", params);
                NetworkUtilities.doPost(BaseUrlManager.ET_REPORT_URL,
                        BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00023|102", params));
            }
        });
    }

    /**
     * Each constant is a single shared instance with a mutable value, so a value set through
     * setValue is seen by every later getValue on that constant anywhere in the process.
     */
    public enum ITEM_FORM_TYPE {
        RECOMMEND,
        DEFAULT,
        SPECIAL,
        RANK,
        CLASS;

        /**
         * Starts null for each constant and stays null until setValue is called.
         */
        private String value;

        /**
         * Returns whatever the last setValue stored, or null if none has been stored.
         */
        public String getValue() {
            return value;
        }

        /**
         * Returns this so a caller can set and pass the constant in one expression, for example
         * SPECIAL.setValue("x"). The change is shared by every other user of SPECIAL.
         */
        public ITEM_FORM_TYPE setValue(String value) {
            this.value = value;
            return this;
        }
    }

}
