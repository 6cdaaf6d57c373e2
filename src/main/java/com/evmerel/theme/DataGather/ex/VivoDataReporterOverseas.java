/*
 * Builds analytics events for many UI actions (exposures, clicks, downloads, ads, search and
 * trials) and sends each one through up to two channels. Most report methods wrap their work in a
 * task passed to ThreadManager.runThread. The task builds a String map of parameters and hands it
 * to one of DataReportHelper's event calls. Many tasks also post the same map, wrapped by
 * BaseUrlManager.getRecordParamsBase64ForETURL, to either etUrl or BottomTabHelper.RECORD_URL. A
 * few methods break this pattern: they build the map or post on the calling thread, reuse the
 * caller's map, or skip one of the two channels. Those methods are noted where they appear.
 */
package com.evmerel.theme.DataGather.ex;

import android.annotation.NonNull;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.CommonUtils2;

import com.evmerel.theme.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.price.GdprUtils;

/**
 * Singleton that turns overseas UI actions into tracking events. Almost every public method builds
 * a new String map, schedules the work with TaskExecutor, sends it to DataReportHelper and
 * usually also posts the parameters built by getRecordParamsBase64ForETURL to etUrl or RECORD_URL.
 * Because the maps are built inside each task, callers may reuse their own variables right after a
 * call returns.
 */
public class VivoDataReporterOverseas {
    /**
     * Log tag passed to every ThemeLog call in this class.
     */
    public static final String TAG = "VivoDataReporterOverseas";

    /**
     * Holds the one shared reporter; getInstance sets it the first time it sees null.
     */
    public static VivoDataReporterOverseas instance;

    /**
     * Read once, when the singleton is constructed. A URL that BaseUrlManager returns later
     * does not reach this field, so every etUrl post uses the value from first use.
     */
    public String etUrl = BaseUrlManager.getInstance().getETUrl();

    public static final int SUB_TYPE_ONE = 1;
    public static final int SUB_TYPE_TWO = 2;

    public static final int SUB_TYPE_FIRST = 1;
    public static final int SUB_TYPE_SECOND = 2;
    public static final int SUB_TYPE_ELEVEN = 11;

    /**
     * String that reportApplyStatusOverseas compares resId against.
     */
    public static final String THIRD_APP_LIVE_SUB_TYPE = "LIVE_SUB_TYPE_THIRD_APP";

    /**
     * Order of the SparseArray keys that reportResRefundDialogExpose reads. Keys outside these
     * four values are never visited, and the JSON array lists entries in this key order.
     */
    public static int[] themeTypes = {1, 4, 9, 7};

    /**
     * Opened when the singleton is constructed, under the name datagather_expose_info with mode 0,
     * which is Android's private mode. None of the methods here read or write it.
     */
    public SharedPreferences exposeInfoPrefs = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0);

    /**
     * Lazily creates the singleton. The class lock is taken only while instance is still null, and
     * the second null check inside the lock stops two racing first callers from each constructing
     * one.
     */
    public static VivoDataReporterOverseas getInstance() {
        if (instance == null) {
            synchronized (VivoDataReporterOverseas.class) {
                if (instance == null) {
                    instance = new VivoDataReporterOverseas();
                }
            }
        }

        return instance;
    }


    /**
     * Returns "0" for a null info or for any list not opened from settings. A list opened from
     * settings returns "3" when fromSource is 29 and "10" otherwise. For example, fromSetting true
     * with fromSource 12 gives "10".
     */
    public String getPageFrom(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return "0";
        }
        if (resListInfo.fromSetting) {
            if (resListInfo.fromSource == 29) {
                return "3";
            } else {
                return "10";
            }
        } else {
            return "0";
        }
    }

    /**
     * Derives the p_from code. A default resource always gives 1. Otherwise isSpecial gives 6,
     * then sourceType 3 gives 5, and then resType decides. Worked cases with isDefault and
     * isSpecial false and sourceType 0: resType 1, 9 or 5 give 2, resType 4 gives 3, and any other
     * type, such as 7, gives 99.
     */
    public int getPfromByResType(int resType, boolean isDefault, boolean isSpecial, int sourceType) {
        int pfrom = 1;
        if (!isDefault) {
            if (isSpecial) {
                pfrom = 6;
            } else if (sourceType == 3) {
                pfrom = 5;
            } else {
                // Types 1 and 9 skip the inner tests and fall through to 2. Type 4 and unlisted
                // types return straight from inside the block, so only type 5 reaches the same
                // assignment as 1 and 9.
                if (resType != 1 && resType != 9) {
                    if (resType == 4) {
                        return 3;
                    }
                    if (resType != 5) {
                        return 99;
                    }
                }
                pfrom = 2;
            }
        }
        return pfrom;
    }

    /**
     * Variant of the p_from code for point reporting, and it has no default or source checks.
     * isSpecial gives 8. Otherwise resType 1 or 9 gives 1, 4 gives 4, 5 gives 5, and anything else
     * gives 99. For example, resType 12 walks all three assignments and ends at 99.
     */
    public int getPfromByResTypeForPoint(int resType, boolean isSpecial) {
        int pfrom;
        if (isSpecial) {
            pfrom = 8;
        } else {
            pfrom = 1;
            if (resType != 1 && resType != 9) {
                pfrom = 4;
                if (resType != 4) {
                    pfrom = 5;
                    if (resType != 5) {
                        pfrom = 99;
                    }
                }
            }
        }
        return pfrom;
    }

    /**
     * True only when resType is one of 1, 4, 5, 7, 12, 14, 16 or 18 and levelPage is exactly 1.
     * For example, resType 5 with levelPage 2 gives false, as does resType 9 at any level. The
     * argument is dereferenced at once, so a null value throws.
     */
    public boolean isLocalFirstLevelPage(@NonNull ResListUtils.ResListInfo resListInfo) {
        int resType = resListInfo.resType;
        return (resType == 1 || resType == 4 || resType == 5 || resType == 7 || resType == 14 || resType == 16
                || resType == 18 || resType == 12) && resListInfo.levelPage == 1;
    }

    /**
     * The caller's own map object is passed into the task. Changes the caller makes to it
     * afterwards can show up in what is sent.
     */
    public void reportResDialogExpose(HashMap<String, String> params) {
        ThemeLog.i(TAG, "reportResDialogExpose params = " + params);
        ThreadManager.getInstance().runThread(() -> postResDialogExpose(params));
    }

    /**
     * Sends the click to DataReportHelper and to etUrl under the caller-supplied event id. from
     * appears only in the log line.
     */
    public void reportWallpaperPreviewDlgItemClick(String eventId, final String resId, final String buttonName, final int from) {
        ThemeLog.d(TAG, "reportWallpaperPreviewDlgItemClick,"
                + "resId=" + resId + ",btnName=" + buttonName + ", from=" + from);

        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("bt_name", buttonName);
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Picks the cancel or confirm label from string resources. It then goes through
     * reportDlgItemClickOversea, which drops the event when the label or resId is empty.
     */
    public void reportDeleteDlgClickOversea(boolean isCancel, String resId, int from) {
        ThemeLog.d(TAG, "reportDeleteDlgClickOversea-cancel=" + isCancel + ",resid=" +
                resId + ",from=" + from);
        String btName = isCancel ? ThemeApp.getInstance().getString(R.string.wallpaper_preview_delete_cancel)
                : ThemeApp.getInstance().getString(R.string.wallpaper_preview_delete_conform);
        reportDlgItemClickOversea("009|001|01|102", resId, btName, from);
    }

    /**
     * pfrom goes out as p_from. from appears only in the log.
     */
    public void reportWallpaperPreviewBtnClick(final boolean isLong, final String resId,
                                               int from, int pfrom) {
        ThemeLog.d(TAG, "reportWallpaperPreviewBtnClick resId=" +
                resId + ",from" + from);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", resId);
                params.put("p_from", String.valueOf(pfrom));
                // The second argument is 2 for a long press and 1 otherwise; the event id is the
                // same for both.
                DataReportHelper.onTraceDelayEvent("007|003|01|102", isLong ? 2 : 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("007|003|01|102", params));
            }
        });
    }

    /**
     * Runs on the task thread. It sends the caller's map unchanged to DataReportHelper and then to
     * etUrl.
     */
    private void postResDialogExpose(HashMap<String, String> params) {
        DataReportHelper.onTraceDelayEvent("025|007|02|102", 1, params, null, false);
        NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|007|02|102", params));

    }

    /**
     * The themetype key carries resType; the themeType argument is not put in the map. click_type
     * is put even when null, because HashMap accepts null values.
     */
    public void reportResourcePreviewExpose(int resType, String resId, int themeType, int pfrom, int detailResType,
                                            RequestAiItem requestAiItem, String clickType) {
        ThemeLog.i(TAG, "reportResourcePreviewExpose resId = " + resId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("p_from", String.valueOf(pfrom));
                params.put("res_type", String.valueOf(detailResType));
                // request_id and request_time are added only when an AI request item exists. This
                // is the same optional pair used across the detail-page reports.
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                params.put("click_type", clickType);
                ThemeLog.d(TAG, "reportResourcePreviewExpose params=" + params);
                DataReportHelper.onTraceDelayEvent("102|43|2|7", 1, params, null, false);
                // This event goes to BottomTabHelper.RECORD_URL rather than etUrl.
                NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("102|43|2|7", params));
            }
        });
    }

    /**
     * Same shape as reportResourcePreviewExpose without click_type, sent under its own event id to
     * RECORD_URL.
     */
    public void reportResourceDetailsPageExpose(int resType, String resId, int themeType, int pfrom,
                                                int ignoreNonDefault, RequestAiItem requestAiItem) {
        ThemeLog.i(TAG, "reportResourceDetailsPageExpose resId = " + resId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("p_from", String.valueOf(pfrom));
                // res_type is filled from the argument named ignoreNonDefault.
                params.put("res_type", String.valueOf(ignoreNonDefault));
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                DataReportHelper.onTraceDelayEvent("102|25|3|7", 1, params, null, false);
                NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("102|25|3|7", params));
            }
        });
    }

    /**
     * One method covers two exit events. isPreview selects the preview id, otherwise the details
     * id. duration is sent as the decimal text of the long, for example 1500 becomes "1500".
     */
    public void reportResourceDetailsPreviewExitDuration(int resType, String resId, int themeType, int pfrom,
                                                         int detailResType, RequestAiItem requestAiItem, long duration,
                                                         boolean isPreview) {
        ThemeLog.i(TAG, "reportResourceDetailsPreviewExitDuration resId = " + resId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("p_from", String.valueOf(pfrom));
                params.put("res_type", String.valueOf(detailResType));
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                params.put("duration", String.valueOf(duration));
                // The same map goes to both channels under whichever id is chosen here.
                String eventId = isPreview ? "102|43|1|14" : "102|25|3|14";
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }


    /**
     * Sends an apply result using onSingleDelayEvent with "0" as its second argument, then posts
     * to etUrl.
     */
    public void reportApplyStatusOverseas(int resType, String resId, String pkgName, int applyRes,
                                          String applyResType, String fromPkg, String newResName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String currentId = resId;
                // For resType 9 or 2, an id containing any of the three default-wallpaper markers
                // is treated as empty before the lookups below.
                if ((resType == 9 || resType == 2) && currentId != null && (currentId.contains("default_wallpaper")
                        || currentId.contains("defalut_wallpaper") || currentId.contains("default_lock_wallpaper"))) {
                    currentId = "";
                }
                if (TextUtils.isEmpty(currentId)) {
                    int queryType = resType;
                    // Types 9, 2 and 105 are looked up as type 1 when querying the current theme
                    // or the database.
                    if (queryType == 9 || queryType == 2 || queryType == 105) {
                        queryType = 1;
                    }
                    ThemeItem currentUseTheme = ThemeUtils.getCurrentUseTheme(queryType);
                    if (currentUseTheme != null) {
                        if (TextUtils.isEmpty(currentUseTheme.getResId())) {
                            currentUseTheme.getPackageId();
                        }
                    } else {
                        ThemeItem themeItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), queryType,
                                ThemeUtils.getCurrentUseId(queryType));
                        if (TextUtils.isEmpty(themeItem != null ? themeItem.getResId() : currentId)) {
                            ThemeUtils.getCurrentUseId(queryType);
                        }
                    }
                }
                TextUtils.equals(THIRD_APP_LIVE_SUB_TYPE, resId);
                // The map is filled only from the method's arguments. pkgName goes out as
                // new_resid, applyRes as type, and resId itself is not sent.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("new_resid", pkgName);
                params.put("type", String.valueOf(applyRes));
                params.put("apply_res_type", applyResType);
                params.put("from_pkg", fromPkg);
                params.put("new_resname", newResName);

                ThemeLog.http(TAG, "reportApplyStatusOverseas " + params);
                DataReportHelper.onSingleDelayEvent("00002|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00002|102", params));
            }
        });
    }

    /**
     * Uses onSingleImmediateEvent with "0", then posts the same content id and type to etUrl.
     */
    public void reportFloatViewExpose(final String contentId, final String contentType) {
        ThemeLog.i(TAG, "reportFloatViewExpose ");

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("contentid", contentId);
                params.put("contenttype", contentType);
                DataReportHelper.onSingleImmediateEvent("029|003|02|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("029|003|02|102", params));
            }
        });
    }

    /**
     * Same as reportFloatViewExpose plus zone, under the click event id.
     */
    public void reportFloatViewClick(final String contentId, final String contentType, final String zone) {
        ThemeLog.i(TAG, "reportFloatViewClick ");

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("contentid", contentId);
                params.put("contenttype", contentType);
                params.put("zone", zone);
                DataReportHelper.onSingleImmediateEvent("029|003|01|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("029|003|01|102", params));
            }
        });
    }

    /**
     * Maps a page type to a fixed page-entry event id. For example, 1003 selects its own id and 8
     * another. Any type not in the switch, such as 2, sends nothing at all.
     */
    public void reportFragmentEnterOverseas(int themeType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (themeType) {
                    case 8:
                        eventId = "001|001|02|102";
                        break;
                    case 1:
                        eventId = "003|001|02|102";
                        break;
                    case 5:
                        eventId = "010|001|02|102";
                        break;
                    case 4:
                        eventId = "012|001|02|102";
                        break;
                    case 902:
                        eventId = "002|001|02|102";
                        break;
                    case 1003:
                        eventId = "014|001|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                // DataReportHelper receives null parameters here, while etUrl receives an empty
                // map. The two channels do not get the same object.
                DataReportHelper.onTraceDelayEvent(eventId, 1, null, null, false);
                HashMap<String, String> params = new HashMap<String, String>();
                ThemeLog.d(TAG, "reportFragmentEnterOverseas eventId is " + eventId);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * resType and rankType are not put in the map; rankType appears only in the log line.
     */
    public void reportRankBannerClick(final int moduleId, final int resType, final String resId,
                                      final int pos, final int pagetype, final String rankName, final int rankType) {
        ThemeLog.d(TAG, "reportRankBannerClick: 023|002|01|102 rankType = " + rankType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("contentid", resId);
                // contenttype is always "5" and module_pos always "1". Both themetype and pagetype
                // carry the pagetype argument.
                params.put("contenttype", String.valueOf(5));
                params.put("themetype", String.valueOf(pagetype));
                params.put("pagetype", String.valueOf(pagetype));
                params.put("pos", String.valueOf(pos));
                params.put("moduleid", String.valueOf(moduleId));
                params.put("module_pos", String.valueOf(1));
                // String.valueOf turns a null rankName into the text "null" instead of a null
                // value.
                params.put("rank_name", String.valueOf(rankName));
                ThemeLog.d(TAG, "reportRankBannerClick params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("023|002|01|102", 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("023|002|01|102", params));
            }
        });
    }

    /**
     * A null or empty resInfo drops the event inside the task. resType is only logged.
     */
    public void reportRankBannerExpose(final int resType, final String resInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "023|002|02|102";
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resInfo)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resinfo", resInfo);
                ThemeLog.v(TAG, "reportRankBannerExpose data = " + resInfo + " resType = " + resType);
                DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Unlike most methods, the map is built on the calling thread. Only the DataReportHelper call
     * is placed in the task, and the etUrl post below runs on the calling thread.
     */
    public void reportGridComponentExpose(int resType, int moduleId, String resId, int pos, int modulePos,
                                          String contentId, int contentType, int rankPageType, String listId,
                                          int pageType, String boxName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moduleid", String.valueOf(moduleId));
        params.put("pos", String.valueOf(pos + 1));
        // Converts the module index to a position after the rank banners. For example, modulePos 3
        // with a rank banner count of 1 gives 3 - 1 + 1 = 3. pos is shifted from zero-based, so 0
        // becomes "1".
        params.put("module_pos", String.valueOf(modulePos - ThemeUtils.getRankBannerCount(rankPageType) + 1));
        params.put("contentid", contentId);
        params.put("box_name", boxName);
        params.put("contenttype", String.valueOf(contentType));
        params.put("pagetype", String.valueOf(pageType));
        ThemeLog.d(TAG, "reportGridComponentExpose: params=" + params.toString());
        // The task reads the same map that the calling thread built. Nothing changes it after this
        // point.
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("023|003|02|102", 1, params, null, false);
            }
        });
        // This post runs before, or alongside, the scheduled DataReportHelper call, and always on
        // the caller's thread.
        NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("023|003|02|102", params));
    }

    /**
     * module_pos subtracts the rank banner count for pageType, where reportGridComponentExpose
     * uses a separate rankPageType argument. box_name goes through String.valueOf, so null becomes
     * "null".
     */
    public void reportGridLayoutClick(final int moduleId, final int modulePos, final String resId,
                                      final int pos, final int pageType, final String boxName, final String listId, final int contentType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();

                params.put("contentid", resId);
                params.put("contenttype", String.valueOf(contentType));
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos + 1));
                params.put("moduleid", String.valueOf(moduleId));
                params.put("module_pos", String.valueOf(modulePos - ThemeUtils.getRankBannerCount(pageType) + 1));
                params.put("box_name", String.valueOf(boxName));
                ThemeLog.d(TAG, "reportGridLayoutClick params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("023|003|01|102", 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("023|003|01|102", params));
            }
        });
    }

    /**
     * page_type is read from the static ThemeUtils.landingPageType when the task runs, not when
     * this method is called. posType is not sent.
     */
    public void reportLandingPageClick(final int resType, final String resId,
                                       final String pageName, final int contentType, final String contentId, final int posType) {
        ThemeLog.i(TAG, "reportLandingPageClick themeType = " + resType + " resid = " + resId);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(resId));
                params.put("page_name", pageName);
                params.put("contenttype", String.valueOf(contentType));
                params.put("contentid", contentId);
                params.put("page_type", ThemeUtils.landingPageType);
                ThemeLog.d(TAG, "reportLandingPageClick: params = " + params);
                DataReportHelper.onTraceImediateEvent("024|001|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("024|001|01|102", params));
            }
        });
    }

    /**
     * Returns before scheduling when data is null, empty, "[]" or "{}", so empty JSON containers
     * never produce an exposure.
     */
    public void reportLandingPageExpose(int resType, String pageName, int contentTtype,
                                        String contentId, final String data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (TextUtils.equals(data, "[]") || TextUtils.equals(data, "{}")) {
            return;
        }
        ThemeLog.i(TAG, "reportLandingPageExpose themeType = " + resType);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("page_name", pageName);
                params.put("themetype", String.valueOf(resType));
                params.put("contenttype", String.valueOf(contentTtype));
                // A content type of -1 forces contentid to "-1", whatever contentId was passed.
                if (contentTtype == -1) {
                    params.put("contentid", String.valueOf(-1));
                } else {
                    params.put("contentid", contentId);
                }
                params.put("data", data);
                params.put("page_type", ThemeUtils.landingPageType);
                ThemeLog.d(TAG, "reportLandingPageExpose: params = " + params);
                DataReportHelper.onTraceImediateEvent("024|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("024|001|02|102", params));
            }
        });
    }

    /**
     * resListInfo is dereferenced at the start of the task. A null value therefore ends the task
     * with an exception before anything is sent.
     */
    public void reportLocalPageExpose(final ResListUtils.ResListInfo resListInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                int themeType = resListInfo.resType;
                ThemeLog.i(TAG, "reportLocalPageExpose themeType = " + themeType);

                int pagePos;
                // Lists with listType 16 are reported as the wallpaper aggregate page at position
                // 1. Other lists get 1 or 2 from isLocalFirstLevelPage.
                if (resListInfo != null && resListInfo.listType == 16) {
                    themeType = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
                    pagePos = 1;
                } else {
                    pagePos = isLocalFirstLevelPage(resListInfo) ? 1 : 2;
                }

                params.put("page_pos", String.valueOf(pagePos));
                params.put("local_from", getPageFrom(resListInfo));
                params.put("themetype", String.valueOf(themeType));
                // Traced: a list not from settings gets local_from "0" and startPath "1". A list
                // from settings gets "3" or "10" from getPageFrom; since fromSetting is then true,
                // startPath is "2".
                String startPath = TextUtils.equals(getPageFrom(resListInfo), "0") ? "1"
                        : resListInfo.fromSetting ? "2" : resListInfo.fromSource == 29 ? "3"
                        : String.valueOf(resListInfo.startPath);
                params.put("startPath", startPath);
                DataReportHelper.onTraceDelayEvent("027|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("027|001|02|102", params));
            }
        });
    }

    /**
     * Logs on the calling thread and then sends only to etUrl; there is no DataReportHelper call
     * for this event.
     */
    public void reportGoogleOrderCheckDialogExpose(String resType, String resId, String status) {
        ThemeLog.i(TAG, "reportGoogleOrderCheckDialogExpose resType = " + resType +
                " ;resId = " + resId + " ;status = " + status);
        ThreadManager.getInstance().runThread(() -> postGoogleOrderCheckDialogExpose(resType, resId, status));
    }

    /**
     * All three values are strings from the caller and go out unchanged under themetype, resid and
     * status.
     */
    private void postGoogleOrderCheckDialogExpose(String resType, String resId, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", resType);
        params.put("resid", resId);
        params.put("status", status);
        NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("042|001|02|102", params));
    }

    /**
     * Schedules postClockResPreviewPageExpose. The log text names a different method, so search
     * the log for reportResPreviewPageExpose.
     */
    public void reportClockResPreviewPageExpose(int resType, String resId) {
        ThemeLog.i(TAG, "reportResPreviewPageExpose resType = " + resType + " ;resId = " + resId);
        ThreadManager.getInstance().runThread(() -> postClockResPreviewPageExpose(resType, resId));
    }

    /**
     * Sends themetype and resid to DataReportHelper and then to etUrl.
     */
    private void postClockResPreviewPageExpose(int resType, String resId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(resType));
        params.put("resid", resId);
        DataReportHelper.onTraceDelayEvent("025|003|02|102", 1, params, null, false);
        NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|003|02|102", params));
    }

    /**
     * Schedules postMashupDialogBtnClick, which sends the button name under button_name.
     */
    public void reportMashupDialogBtnClick(String buttonName) {
        ThemeLog.i(TAG, "reportMashupDialogBtnClick !");
        ThreadManager.getInstance().runThread(() -> postMashupDialogBtnClick(buttonName));
    }

    /**
     * Passes 2 as the second DataReportHelper argument, where the matching exposure passes 1.
     */
    private void postMashupDialogBtnClick(String buttonName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", buttonName);
        DataReportHelper.onTraceDelayEvent("044|002|01|102", 2, params, null, false);
        NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("044|002|01|102", params));
    }

    /**
     * Schedules postMashupDialogExpose, which sends an empty map.
     */
    public void reportMashupDialogExpose() {
        ThemeLog.i(TAG, "reportMashupDialogExpose !");
        ThreadManager.getInstance().runThread(() -> postMashupDialogExpose());
    }

    /**
     * The map stays empty; only the event id distinguishes this report.
     */
    private void postMashupDialogExpose() {
        HashMap<String, String> params = new HashMap<>();
        DataReportHelper.onTraceDelayEvent("044|001|02|102", 1, params, null, false);
        NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("044|001|02|102", params));
    }

    /**
     * Note the swapped argument order: themeType comes first here but second in
     * postOfficialResNumExpose.
     */
    public void reportOfficialResNumExpose(int themeType, int officialNum) {
        ThreadManager.getInstance().runThread(() -> postOfficialResNumExpose(officialNum, themeType));
    }

    /**
     * Posts only to RECORD_URL; no DataReportHelper call is made for this event.
     */
    private static void postOfficialResNumExpose(int officialNum, int themeType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("official_num", String.valueOf(officialNum));
        params.put("themetype", String.valueOf(themeType));
        NetworkUtilities.doPost(BottomTabHelper.RECORD_URL,
                BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("027|003|02|102", params));
    }

    /**
     * Runs entirely on the calling thread and makes no network post; only DataReportHelper
     * receives the event. A long click returns before anything is built.
     */
    public void reportLocalResListButtonClickEvent(final ResListUtils.ResListInfo resListInfo,
                                                   final String themeType, final int btnType, final boolean isLongClick) {
        if (isLongClick) {//长按不需要打点
            return;
        }
        // Uses VivoDataReporter's isLocalFirstLevelPage, not the one in this class. A null info
        // gives page position 2 here.
        int pagePos = ((resListInfo != null && resListInfo.listType == 16)
                || (resListInfo != null && VivoDataReporter.getInstance().isLocalFirstLevelPage(resListInfo))) ? 1 : 2;//一级页为1 二级页为2
        // This line dereferences resListInfo without a null check. listId 12 gives zone 2; every
        // other listId gives zone 1.
        int zone = resListInfo.listId == 12 ? 2 : 1;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("themetype", themeType);
        params.put("btname", String.valueOf(btnType));
        params.put("local_from", getPageFrom(resListInfo));
        params.put("page_pos", String.valueOf(pagePos));
        params.put("zone", String.valueOf(zone));
        ThemeLog.d(TAG, "102|27|4|10|reportLocalResListButtonClickEvent " + params);
        DataReportHelper.onTraceDelayEvent("102|27|4|10", 1, params, null, false);
    }

    /**
     * Sends a local list click to both channels. resListInfo must be non-null, because listId and
     * requestItem are read from it inside the task.
     */
    public void reportLocalResourceClick(final ResListUtils.ResListInfo resListInfo, final int resType, final String resId,
                                         final int pos, final int startPath, final String fromPkg, int pfrom) {
        ThemeLog.i(TAG, "reportLocalResourceClick themeType = " + resType + " resid = " + resId
                + " pos = " + (pos + 1) + " ;fromPkg = " + fromPkg + ", startPath = " + ThemeApp.state);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                // Colons in the id become underscores, for example "pkg:12" becomes "pkg_12". A
                // null or empty id is passed through unchanged.
                params.put("resid", !TextUtils.isEmpty(resId) ? resId.replace(":", "_") : resId);
                params.put("pos", String.valueOf(pos + 1));
                // An explicit startPath of 4 is kept. Any other value is replaced by the app-wide
                // ThemeApp.state that is current when the task runs.
                String origin = String.valueOf(startPath == 4 ? startPath : ThemeApp.state);
                params.put("startPath", origin);
                params.put("res_type", String.valueOf(pfrom));
                params.put("local_from", getPageFrom(resListInfo));
                // Here page position comes only from isLocalFirstLevelPage, without the listType
                // 16 rule used by the exposure methods.
                params.put("page_pos", String.valueOf(isLocalFirstLevelPage(resListInfo) ? 1 : 2));
                params.put("zone", String.valueOf(resListInfo.listId == 12 ? 2 : 1));
                // An empty or null fromPkg is reported as this app's own package name.
                params.put("from_pkg", TextUtils.isEmpty(fromPkg) ? "com.evmerel.theme" : fromPkg);
                if (resListInfo.requestItem != null) {
                    params.put("request_id", resListInfo.requestItem.getRequestId());
                    params.put("request_time", resListInfo.requestItem.getRequestTime());
                }
                DataReportHelper.onTraceDelayEvent("027|002|01|102", 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("027|002|01|102", params));
            }
        });
    }

    /**
     * Sends one local-list exposure with the caller's data string. resListInfo must be non-null
     * because resType is read at the start of the task.
     */
    public void reportLocalResourceExpose(final ResListUtils.ResListInfo resListInfo, final String data) {
        ThemeLog.d(TAG, "reportLocalResourceExpose data = " + data);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, String> params = new HashMap<String, String>();
                int themeType = resListInfo.resType;
                ThemeLog.i(TAG, "reportLocalPageExpose themeType = " + themeType);

                int pagePos;
                if (resListInfo != null && resListInfo.listType == 16) {
                    themeType = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
                    pagePos = 1;
                } else {
                    pagePos = isLocalFirstLevelPage(resListInfo) ? 1 : 2;
                }

                // listId 12 gives zone 2; every other listId gives zone 1.
                int zone = resListInfo.listId == 12 ? 2 : 1;
                String from = getPageFrom(resListInfo);
                // Maps local_from "3" to "3", "10" to "2", and anything else to "1".
                String startPath = TextUtils.equals(from, "3") ? "3"
                        : TextUtils.equals(from, "10") ? "2" : "1";

                params.put("themetype", String.valueOf(themeType));
                params.put("local_from", getPageFrom(resListInfo));
                params.put("page_pos", String.valueOf(pagePos));
                params.put("zone", String.valueOf(zone));
                params.put("startPath", startPath);
                params.put("data", data);
                // mFromPkg falls back to this app's package name when it is empty or null.
                params.put("from_pkg", TextUtils.isEmpty(resListInfo.mFromPkg) ? "com.evmerel.theme" : resListInfo.mFromPkg);
                if (resListInfo.requestItem != null) {
                    params.put("request_id", resListInfo.requestItem.getRequestId());
                    params.put("request_time", resListInfo.requestItem.getRequestTime());
                }
                ThemeLog.d(TAG, "reportLocalResListExpose " + params);

                // This overwrites the startPath derived above with ThemeApp.state. The log
                // line just before shows the derived value, but the app-wide value is what gets
                // sent.
                params.put("startPath", String.valueOf(ThemeApp.state));

                DataReportHelper.onTraceDelayEvent("027|002|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("027|002|02|102", params));
            }
        });
    }

    /**
     * Sends func_btn to DataReportHelper and etUrl under one fixed event id.
     */
    public void reportLocalFunctionAreaClick(final String funcBtn) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "014|004|01|102";
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("func_btn", funcBtn);

                ThemeLog.v(TAG, "reportLocalFunctionAreaClick ");
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * themeItem must be non-null; both its category and its resId are read inside the task. The ""
     * + prefix turns the category into text.
     */
    public void reportWeileLockScreenEngine(final ThemeItem themeItem) {
        ThemeLog.i(TAG, "reportWeileLockScreenEngine buttonName = " + themeItem);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", "" + themeItem.getCategory());
                params.put("resid", themeItem.getResId());
                DataReportHelper.onSingleImmediateEvent("00023|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00023|102", params));
            }
        });
    }

    /**
     * Sends lres_btn under a fixed event id. The copy into lresBtn1 makes the argument usable
     * inside the anonymous class.
     */
    public void reportLocalResAreaClick(String lresBtn) {
        final String lresBtn1 = lresBtn;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "014|005|01|102";
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("lres_btn", lresBtn1);

                ThemeLog.v(TAG, "reportLocalResAreaClick lres_btn = " + lresBtn1);
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Sends the entry event with timeLimit as DataReportHelper's second argument. In the same task
     * it then asks VivoDataReporter to report download counts, and then posts to etUrl.
     */
    public void reportUserEnterOverseas(int setPath, long timeLimit) {
        final int finalSetPath = setPath;
        final long finalTimeLimit = timeLimit;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("setpath", "" + finalSetPath);
                ThemeLog.d(TAG, "reportUserEnterOverseas, setPath:" + finalSetPath);
                // timeLimit is passed as decimal text, for example 3000 becomes "3000"; most other
                // calls here pass "0" in this place.
                DataReportHelper.onSingleImmediateEvent("00001|102", "" + finalTimeLimit, params);
                // Runs on the same task thread, after the DataReportHelper call and before the
                // etUrl post.
                VivoDataReporter.getInstance().reportResDownloadNum(finalSetPath);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00001|102", params));
            }
        });
    }

    /**
     * 按钮的点击
     */
    public void reportDlgItemClickOversea(String eventId, final String resId, final String buttonName, final int from) {
        // An empty button name or resId drops the event before anything is scheduled. Otherwise
        // the call is forwarded with its event id unchanged.
        if (TextUtils.isEmpty(buttonName) || TextUtils.isEmpty(resId)) {
            return;
        }
        if (VivoDataReporterOverseas.getInstance() == null) {
            return;
        }
        reportWallpaperPreviewDlgItemClick(eventId, resId, buttonName, from);
    }

    /**
     * Builds the map on the calling thread and only schedules the DataReportHelper call; there is
     * no network post. The status value is "1" when collecting and "0" otherwise.
     */
    public void reportResDetailCollectClick(final int resType, final String resId, final boolean isCollect, final int pfrom) {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(resType));
        params.put("resid", resId);
        params.put("staus", isCollect ? "1" : "0");
        params.put("p_from", String.valueOf(pfrom));
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent("025|001|01|102", 1, params, null, false);
            }
        });
    }

    /**
     * Uses the caller's map object inside the task. DataReportHelper receives it only when
     * DeviceTypeUtils.isOverseas() is true, while etUrl receives it every time.
     */
    public void reportResBuynowButtonClick(String eventId, HashMap<String, String> params) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                if (DeviceTypeUtils.isOverseas()) {
                    DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
                }
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Uses onSingleImmediateEvent with "0", then posts type and efrom to etUrl.
     */
    public void reportPayDialogExpose(final String type, final String efrom) {
        ThemeLog.i(TAG, "reportPayDialogExpose type = " + type + " ;efrom = " + efrom);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", type);
                params.put("efrom", efrom);
                DataReportHelper.onSingleImmediateEvent("036|001|02|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("036|001|02|102", params));
            }
        });
    }

    /**
     * Same channels as reportPayDialogExpose with button_name added. The log line reuses the
     * exposure method's name.
     */
    public void reportPayDialogClick(final String buttonName, final String type, final String efrom) {
        ThemeLog.i(TAG, "reportPayDialogExpose buttonName = " + buttonName + " ;type = " + type + " ;efrom = " + efrom);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", buttonName);
                params.put("type", type);
                params.put("efrom", efrom);
                DataReportHelper.onSingleImmediateEvent("036|002|01|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("036|002|01|102", params));
            }
        });
    }

    /**
     * Sends flash_type and flashid as an immediate single event, then to etUrl.
     */
    public void reportOpenPageExpose(final String flashType, final String flashId) {
        ThemeLog.i(TAG, "reportOpenPageExpose flashType = " + flashType + " flashId = " + flashId);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("flash_type", flashType);
                params.put("flashid", flashId);
                DataReportHelper.onSingleImmediateEvent("035|001|02|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("035|001|02|102", params));
            }
        });
    }

    /**
     * Adds click_zone to the exposure's two keys under the click event id.
     */
    public void reportOpenPageClick(final String flashType, final String flashId, final String clickZone) {
        ThemeLog.i(TAG, "reportOpenPageClick flashType = " + flashType + " flashId = " + flashId
                + " clickZone = " + clickZone);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("flash_type", flashType);
                params.put("flashid", flashId);
                params.put("click_zone", clickZone);
                DataReportHelper.onSingleImmediateEvent("035|002|01|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("035|002|01|102", params));
            }
        });
    }

    /**
     * startPath is taken from ThemeApp.state when the task runs; the pfrom argument is only
     * logged.
     */
    public void reportLiveWallpaperResBtnClick(final int resType, final String resId,
                                               final String btnName, final int pfrom, final String fromPkg) {
        ThemeLog.i(TAG, "reportLiveWallpaperResBtnClick: startPath = " + pfrom
                + " ; themeType = " + resType + " resid = " + resId + " ;btnName = " + btnName + " ;from_pkg = " + fromPkg);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("startPath", String.valueOf(ThemeApp.state));
                params.put("themetype", String.valueOf(resType));
                params.put("resid", !TextUtils.isEmpty(resId) ? resId.replace(":", "_") : resId);
                params.put("button_name", btnName);
                // from_pkg is included only for resType 2.
                if (2 == resType) {
                    params.put("from_pkg", fromPkg);
                }
                DataReportHelper.onTraceDelayEvent("040|002|01|102", 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("040|002|01|102", params));
            }
        });
    }

    /**
     * Sends a live wallpaper apply. The screen_type value is derived from CommonUtils2.isFold and
     * startPath, and the apply code is remapped. pfrom is not sent.
     */
    public void reportLiveWallpaperApplyClick(final int resType, final String resId,
                                              final String applyRes, final int pfrom, final String fromPkg, final int startPath, final String resType1) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("startPath", String.valueOf(ThemeApp.state));
                params.put("themetype", String.valueOf(resType));
                String resIdTemp = !TextUtils.isEmpty(resId) ? resId.replace(":", "_") : resId;
                // 判断当前是否是大屏设备
                boolean isFold = CommonUtils2.getInstance().isFold();
                // Traced: not folded gives "-1". Folded gives "1", except that startPath 1002
                // gives "2" and startPath 1001 gives "3".
                String screenType = "-1";
                // 大屏设备需要区分点击来源
                if (isFold) {
                    screenType = "1";
                    if (startPath == 1002) {
                        screenType = "2";
                    } else if (startPath == 1001) {
                        screenType = "3";
                    }
                }
                params.put("screen_type", screenType);
                params.put("resid", resIdTemp);
                // applyRes must be non-null, because new String(applyRes) throws on null.
                String applyResT = new String(applyRes);
                // Swaps the codes "1" and "2". Any other value, such as "3", passes through
                // unchanged.
                applyResT = TextUtils.equals(applyRes, String.valueOf(1)) ? "2" :
                        TextUtils.equals(applyRes, String.valueOf(2)) ? "1" : applyResT;
                params.put("type", applyResT);
                params.put("from_pkg", fromPkg);
                params.put("res_type", resType1);
                ThemeLog.d(TAG, "reportLiveWallpaperApplyClick, params = " + params);
                DataReportHelper.onTraceDelayEvent("041|001|01|102", 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("041|001|01|102", params));
            }
        });
    }

    /**
     * Same startPath and from_pkg rules as reportLiveWallpaperResBtnClick, without a button name.
     */
    public void reportLiveWallpaperResExpose(final int resType, final String resId, final int pfrom, final String fromPkg) {
        ThemeLog.i(TAG, "reportLiveWallpaperResExpose: startPath = " + pfrom
                + " ; themeType = " + resType + " resid = " + resId + " ;from_pkg = " + fromPkg);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("startPath", String.valueOf(ThemeApp.state));
                params.put("themetype", String.valueOf(resType));
                params.put("resid", !TextUtils.isEmpty(resId) ? resId.replace(":", "_") : resId);
                if (2 == resType) {
                    params.put("from_pkg", fromPkg);
                }
                DataReportHelper.onTraceDelayEvent("040|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("040|001|02|102", params));
            }
        });
    }

    /**
     * pfrom goes out as res_type, and ignoreNonDefault is not sent. reason is added only when
     * errorStr is not empty.
     */
    public void reportDownloadStatus(final int resType, final String downloadType, final String resId,
                                     int ignoreNonDefault, int pfrom, String errorStr) {
        ThemeLog.i(TAG, "reportDownloadStatus themetype = " + resType + " ;status = "
                + downloadType + " ;resid = " + resId);


        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("status", downloadType);
                params.put("resid", resId);
                params.put("res_type", String.valueOf(pfrom));
                if (!TextUtils.isEmpty(errorStr)) {
                    params.put("reason", errorStr);
                }
                DataReportHelper.onSingleImmediateEvent("00019|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00019|102", params));
            }
        });
    }

    /**
     * Sends the error text under req_period as an immediate single event, then to etUrl.
     */
    public void reportPayInfoError(String error) {
        ThemeLog.i(TAG, "reportPayInfoError period = " + error);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("req_period", error);
                DataReportHelper.onSingleImmediateEvent("00022|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00022|102", params));
            }
        });
    }

    /**
     * Generic pass-through. It uses the caller's map object inside the task and posts only to
     * RECORD_URL; no DataReportHelper call is made.
     */
    public void report(final HashMap<String, String> params, final String eventId) {
        ThemeLog.d(TAG, "report：eventId=" + eventId + "，params = " + params);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                doPostRecord(eventId, params);
            }
        });
    }

    /**
     * Wraps the caller's map with getRecordParamsBase64ForETURL and posts it to
     * BottomTabHelper.RECORD_URL.
     */
    private static void doPostRecord(String eventId, HashMap<String, String> params) {
        String url = BottomTabHelper.RECORD_URL;
        HashMap<String, String> requestParams = BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params);
        NetworkUtilities.doPost(url, requestParams);
    }

    /**
     * pagetype carries the argument named themeType. The log line is written only after both
     * sends.
     */
    public void reportClassPageExpose(final int themeType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(themeType));
                DataReportHelper.onTraceImediateEvent("023|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("023|001|02|102", params));
                ThemeLog.i(TAG, "reportClassPageExpose pageType = " + themeType);
            }
        });
    }

    /**
     * A null themeItem returns at once. The id and request fields are read on the calling thread,
     * so later changes to the item do not reach the event.
     */
    public void reportPreviewRecommendClick(int resType, String orgResId, ThemeItem
            themeItem, int pos) {
        if (themeItem == null) {
            return;
        }
        String resId = themeItem.getResId();
        String requestId = themeItem.getRequestId();
        String requestTime = themeItem.getRequestTime();
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(resType));
                params.put("org_resid", String.valueOf(orgResId));
                params.put("pos", String.valueOf(pos + 1));
                // The request pair is added only when both id and time are non-empty, so one
                // without the other sends neither.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                ThemeLog.i(TAG, "reportPreviewRecommendClick--resId:" + resId + " orgResid:"
                        + orgResId + " pos:" + pos + " resType:" + resType
                        + " requestId:" + requestId + " requestTime:" + requestTime);
                DataReportHelper.onTraceImediateEvent("021|001|01|102", 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("021|001|01|102", params));
            }
        });
    }

    /**
     * Unlike the click method, pos is sent as given, without the +1.
     */
    public void reportPreviewRecommendExpose(int resType, String orgResId,
                                             ThemeItem themeItem, int pos) {
        if (themeItem == null) {
            return;
        }
        String resId = themeItem.getResId();
        String requestId = themeItem.getRequestId();
        String requestTime = themeItem.getRequestTime();
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("org_resid", String.valueOf(orgResId));
                params.put("pos", String.valueOf(pos));
                params.put("themetype", String.valueOf(resType));
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }

                // themeItem.getName() is read inside the task, so this log line shows the item's
                // name as it is when the task runs.
                ThemeLog.i(TAG, "reportPreviewRecommendExpose-name = " + themeItem.getName()
                        + " -resId:" + resId + " orgResid:" + orgResId + " pos:" + pos
                        + " resType:" + resType + " requestId:" + requestId + " requestTime:" + requestTime);
                DataReportHelper.onTraceImediateEvent("021|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("021|001|02|102", params));
            }
        });

    }

    /**
     * pos is sent one-based and resid goes through String.valueOf, so null becomes "null".
     */
    public void reportNotLikeClick(final int resType, final int pageType,
                                   final String resId, final int pos, final String buttonName) {
        ThemeLog.i(TAG, "reportNotLikeClick themeType = " + resType
                + " resid = " + resId + " pos = " + pos
                + " pageType = " + pageType);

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
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|008|01|102", params));
            }
        });
    }

    /**
     * Same map as reportNotLikeClick without button_name, under the exposure event id.
     */
    public void reportNotLikeExpose(final int resType, final int pageType,
                                    final String resId, final int pos) {
        ThemeLog.i(TAG, "reportNotLikeExpose themeType = " + resType
                + " resid = " + resId + " pos = " + pos
                + " pageType = " + pageType);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(resType));
                params.put("pos", String.valueOf(pos + 1));
                params.put("resid", String.valueOf(resId));

                DataReportHelper.onTraceImediateEvent("022|008|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|008|02|102", params));
            }
        });
    }

    /**
     * Sends the designer id with the clicked resource and a one-based position to both channels.
     */
    public void reportAuthorOtherResourceClick(final String designId, final int resType,
                                               final String resId, final int pos) {
        ThemeLog.i(TAG, "reportAuthorOtherResourceClick: designerId = "
                + designId + " ; themeType = " + resType + " resid = " + resId + " pos = " + (pos + 1));

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("designerid", designId);
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(resId));
                params.put("pos", String.valueOf(pos + 1));
                DataReportHelper.onTraceDelayEvent("025|005|01|102", 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|005|01|102", params));
            }
        });
    }

    /**
     * Posts only to etUrl. themetype carries the argument named ignoreNonDefault.
     */
    public void reportAuthorOtherMoreExpose(final String designerId, final int ignoreNonDefault,
                                            final String resId) {
        ThemeLog.i(TAG, "reportAuthorOtherMoreExpose: designerId = "
                + designerId + " ; themeType = " + ignoreNonDefault + " resid = " + resId);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("designerid", designerId);
                params.put("themetype", String.valueOf(ignoreNonDefault));
                params.put("resid", String.valueOf(resId));
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|006|02|102", params));
            }
        });
    }

    /**
     * The etUrl post always happens. DataReportHelper is called only when
     * DeviceTypeUtils.isOverseas() is true.
     */
    public void reportAuthorOtherMoreClick(final String designId, final int resType, final String resId) {
        ThemeLog.i(TAG, "reportAuthorOtherResourceClick: designerId = "
                + designId + " ; themeType = " + resType + " resid = " + resId);
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("designerid", designId);
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(resId));
                if (DeviceTypeUtils.isOverseas()) {
                    DataReportHelper.onTraceDelayEvent("025|006|01|102", 2, params, null, false);
                }
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|006|01|102", params));
            }
        });
    }

    /**
     * Sends the caller's data string together with the designer id to both channels.
     */
    public void reportAuthorOtherResourceExpose(final String designerId, final String data) {
        ThemeLog.d(TAG, "reportAuthorOtherResourceExpose: designerId = " + designerId + " ;params = " + data);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                params.put("designerid", designerId);
                DataReportHelper.onTraceDelayEvent("025|005|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|005|02|102", params));
            }
        });
    }

    /**
     * Only DataReportHelper receives this event. The log line reuses another method's name. For
     * resType 9 the duration is always "-1"; for example, resType 1 with 30 sends "30".
     */
    public void reportExtraTryUseResourceClick(final int resType, final String resId, final int duration) {
        ThemeLog.i(TAG, "reportCollectResourceClick themeType = " + resType + " resid = " + resId + " duration = " + duration);
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(resId));
                params.put("duration", resType == 9 ? "-1" : String.valueOf(duration));
                DataReportHelper.onTraceImediateEvent("102|49|2|10", 2, params, null, false);
            }
        });
    }

    /**
     * Sends the data string to DataReportHelper only; there is no network post.
     */
    public void reportExtraTryUseResourceExpose(final String data) {
        ThemeLog.d(TAG, "reportExtraTryUsResourceExpose: params = " + data);
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                DataReportHelper.onTraceImediateEvent("102|49|2|7", 1, params, null, false);
            }
        });
    }

    /**
     * Sends only themetype, through DataReportHelper, with no network post.
     */
    public void reportExtraTryUsePageExpose(final int themeType) {
        ThemeLog.i(TAG, "reportExtraTryUsePageExpose themeType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                DataReportHelper.onTraceDelayEvent("102|49|1|7", 1, params, null, false);
            }
        });
    }

    /**
     * Sends a collected-resource click with a one-based position to both channels.
     */
    public void reportCollectResourceClick(final int resType, final String resId, final int pos) {
        ThemeLog.i(TAG, "reportCollectResourceClick themeType = " + resType + " resid = " + resId + " pos = " + (pos + 1));
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(resId));
                params.put("pos", String.valueOf(pos + 1));
                DataReportHelper.onTraceImediateEvent("026|002|01|102", 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("026|002|01|102", params));
            }
        });
    }

    /**
     * The String argument is wrapped in a new map under the key data.
     */
    public void reportCollectResourceExpose(final String params) {
        ThemeLog.d(TAG, "reportCollectResourceExpose: params = " + params);
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> paramsTemp = new HashMap<String, String>();
                paramsTemp.put("data", params);
                DataReportHelper.onTraceImediateEvent("026|002|02|102", 1, paramsTemp, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("026|002|02|102", paramsTemp));
            }
        });
    }

    /**
     * Sends the collect page's themetype to both channels.
     */
    public void reportCollectPageExpose(final int themeType) {
        ThemeLog.i(TAG, "reportCollectPageExpose themeType = " + themeType);
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                DataReportHelper.onTraceDelayEvent("026|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("026|001|02|102", params));
            }
        });
    }

    /**
     * labName goes out under label_name, along with themetype and resid.
     */
    public void reportResTaglistClick(final int resType, final String resId, final String labName) {
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("label_name", labName);
                DataReportHelper.onTraceDelayEvent("025|002|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("025|002|01|102", params));
            }
        });
    }

    /**
     * pagetype carries the argument named themeType.
     */
    public void reportNewRecommendExpose(final int themeType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(themeType));

                ThemeLog.http(TAG, "reportNewRecommendExpose params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|001|02|102", params));
            }
        });
    }

    /**
     * The argument-to-key mapping is shifted here. pagetype comes from themeType, themetype from
     * banner, banner_type from posType, and module_pos from pagetype. The click method maps them
     * differently.
     */
    public void reportNewRecommendBannerExpose(final int themeType, final int modulenumber,
                                               final String contentid, final int contenttype, final int pos,
                                               final int banner, final int posType,
                                               final int pagetype, final boolean isAd) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(themeType));
                params.put("module_num", String.valueOf(modulenumber));
                params.put("contentid", contentid);
                params.put("contenttype", String.valueOf(contenttype));
                params.put("pos", String.valueOf(pos + 1));
                params.put("themetype", String.valueOf(banner));
                // is_res is the text form of ResListUtils.isRes for the content type.
                params.put("is_res", String.valueOf(ResListUtils.isRes(contenttype)));
                params.put("banner_type", String.valueOf(posType));
                params.put("module_pos", String.valueOf(pagetype));
                params.put("is_ad", String.valueOf(isAd));
                ThemeLog.d(TAG, "reportNewRecommendBannerExpose params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|002|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|002|02|102", params));
            }
        });
    }

    /**
     * Here pagetype comes from pagetype, themetype from themeType, banner_type from banner, and
     * module_pos from posType. This differs from the exposure method's mapping.
     */
    public void reportNewRecommendBannerClick(final int modulenumber, final String contentid,
                                              final int contenttype, final int pos, final int themeType,
                                              final int banner, final int posType,
                                              final int pagetype, final boolean isAd) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pagetype));
                params.put("module_num", String.valueOf(modulenumber));
                params.put("contentid", contentid);
                params.put("contenttype", String.valueOf(contenttype));
                params.put("pos", String.valueOf(pos + 1));
                params.put("themetype", String.valueOf(themeType));
                params.put("is_res", String.valueOf(ResListUtils.isRes(contenttype)));
                params.put("banner_type", String.valueOf(banner));
                params.put("module_pos", String.valueOf(posType));
                params.put("is_ad", String.valueOf(isAd));
                ThemeLog.d(TAG, "reportNewRecommendBannerClick params =" + params.toString() + " ;contenttype = " + contenttype);
                DataReportHelper.onTraceImediateEvent("022|002|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|002|01|102", params));
            }
        });
    }

    /**
     * Sends the page type and the caller's data string under the horizontal icon exposure id.
     */
    public void reportNewRecommendHorIconExpose(final int pagetype, final String data) {
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pagetype));
                params.put("data", data);
                ThemeLog.d(TAG, "reportNewRecommendHorIconExpose params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|003|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|003|02|102", params));
            }
        });
    }

    /**
     * modulenumber goes out as module_pos and pos is made one-based.
     */
    public void reportNewRecommendHorIconClick(final int pagetype, final int contenttype, final String contentid,
                                               final int modulenumber, final int pos, final String iconName) {
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pagetype));
                params.put("contentid", contentid);
                params.put("contenttype", String.valueOf(contenttype));
                params.put("pos", String.valueOf(pos + 1));
                params.put("module_pos", String.valueOf(modulenumber));
                params.put("icon_name", iconName);
                ThemeLog.d(TAG, "reportNewRecommendHorIconClick params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|003|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|003|01|102", params));
            }
        });
    }

    /**
     * contentid is filled from data, and modulenumber is not sent.
     */
    public void reportNewRecommendWaterFallBannerExpose(final int pagetype, final int modulenumber, final int contenttype,
                                                        final String data, final String topic_name) {
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pagetype));
                params.put("contentid", data);
                params.put("contenttype", String.valueOf(contenttype));
                params.put("topic_name", topic_name);

                ThemeLog.http(TAG, "reportNewRecommendWaterFallBannerExpose params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|005|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|005|02|102", params));
            }
        });
    }

    /**
     * Same mapping as the waterfall banner exposure, under the click id.
     */
    public void reportNewRecommendWaterFallBannerClick(final int pagetype, final int modulenumber, final int contenttype,
                                                       final String data, final String topic_name) {
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pagetype));
                params.put("contentid", data);
                params.put("contenttype", String.valueOf(contenttype));
                params.put("topic_name", topic_name);

                ThemeLog.d(TAG, "reportNewRecommendWaterFallBannerClick params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|005|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|005|01|102", params));
            }
        });
    }

    /**
     * Takes final copies of the arguments for the anonymous task. contenttype is always "1", and
     * bannerType is only kept, not sent.
     */
    public void reportSlideNewListMoreButtonClick(int pageType, int bannerType,
                                                  int modulenumber, String data, String levelName) {
        final int pageTypes = pageType;
        final int bannerTypes = bannerType;
        final int modulenumbers = modulenumber;
        final String datas = data;
        final String levelNames = levelName;
        ThemeLog.i(TAG, "reportSlideNewListMoreButtonClick pageTypes = "
                + pageTypes + " contentid" + datas + " levelName = " + levelNames + " comptype = "
                + modulenumbers);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageTypes));
                params.put("contenttype", String.valueOf(1));
                params.put("contentid", String.valueOf(datas));
                params.put("level_name", String.valueOf(levelNames));
                ThemeLog.http(TAG, "reportSlideNewListMoreButtonClick params =" + params.toString());
                DataReportHelper.onTraceImediateEvent("022|007|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|007|01|102", params));
            }
        });
    }

    /**
     * An empty resId returns before scheduling. themeItem must be non-null, because the task reads
     * its AI request item.
     */
    public void reportNewRecommendSlideListExpose(final ThemeItem themeItem, final int pageType,
                                                  final int compType, final String resId, final int pos,
                                                  final int moduleType, final int listType) {
        ThemeLog.i(TAG, "reportNewRecommendSlideListExpose themeType = " + compType + " resid = " + resId);

        if (TextUtils.isEmpty(resId)) {
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos + 1));
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(compType));
                params.put("list_type", String.valueOf(listType));
                params.put("module_pos", String.valueOf(moduleType));
                if (themeItem.getRequestAiItem() != null) {
                    params.put("request_id", themeItem.getRequestAiItem().getRequestId());
                    params.put("request_time", themeItem.getRequestAiItem().getRequestTime());
                }

                ThemeLog.d(TAG, "reportNewRecommendSlideListExpose: params = " + params);
                DataReportHelper.onTraceImediateEvent("022|006|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|006|02|102", params));
            }
        });
    }

    /**
     * Unlike the exposure method, this has no empty-resId check. themeItem must be non-null.
     */
    public void reportNewRecommendSlideListClick(final ThemeItem themeItem, final int pageType,
                                                 final int compType, final String resId, final int pos,
                                                 final int moduleType, final int listType) {
        ThemeLog.i(TAG, "reportNewRecommendSlideListClick themeType = " + compType + " resid = " + resId + " ;pageType = " + pageType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos + 1));
                params.put("resid", String.valueOf(resId));
                params.put("list_type", String.valueOf(listType));
                params.put("themetype", String.valueOf(compType));
                params.put("module_pos", String.valueOf(moduleType));
                // This log line runs before the request pair is added, so it never shows
                // request_id or request_time.
                ThemeLog.http(TAG, "reportNewRecommendSlideListClick: params = " + params);
                if (themeItem.getRequestAiItem() != null) {
                    params.put("request_id", themeItem.getRequestAiItem().getRequestId());
                    params.put("request_time", themeItem.getRequestAiItem().getRequestTime());
                }
                DataReportHelper.onTraceImediateEvent("022|006|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|006|01|102", params));
            }
        });
    }

    /**
     * Sends the page type and the caller's data string under the waterfall list exposure id.
     */
    public void reportNewRecommendWaterFallListExpose(final int pageType, final String data) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("data", data);
                ThemeLog.http(TAG, "reportNewRecommendWaterFallListExpose themeType = " + pageType + " ;params = " + params);
                DataReportHelper.onTraceImediateEvent("022|004|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|004|02|102", params));
            }
        });
    }

    /**
     * pos is sent as given. request_id and request_time are always put, as null values when the
     * caller passes null.
     */
    public void reportNewRecommendWaterFallListClick(final int pageType, final int resType,
                                                     final String resId, final int pos, final String requestId, final String requestTime) {
        ThemeLog.i(TAG, "reportNewRecommendWaterFallListClick themeType = " + resType + " ;resid = " + resId + " ;pageType = " + pageType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("pos", String.valueOf(pos));

                params.put("request_id", requestId);
                params.put("request_time", requestTime);
                DataReportHelper.onTraceImediateEvent("022|004|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("022|004|01|102", params));
            }
        });
    }

    /**
     * Sends the purchased-list data string to both channels.
     */
    public void reportPurchasedResourceExpose(final String data) {
        ThemeLog.d(TAG, "reportPurchasedResourceExpose: params = " + data);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                DataReportHelper.onTraceDelayEvent("039|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("039|001|02|102", params));
            }
        });
    }

    /**
     * Sends the clicked purchased resource with a one-based position.
     */
    public void reportPurchasedResourceClick(final int resType, final String resId, final int pos) {
        ThemeLog.i(TAG, "reportPurchasedResourceClick themeType = " + resType + " resid = " + resId + " pos = " + (pos + 1));

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(resId));
                params.put("pos", String.valueOf(pos + 1));
                DataReportHelper.onTraceImediateEvent("039|001|01|102", 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("039|001|01|102", params));
            }
        });
    }

    /**
     * startPath comes from ThemeApp.state when the task runs; pfrom is not sent.
     */
    public void reportBehaviorPageExpose(final int resType, final String resId, int pfrom) {
        ThemeLog.i(TAG, "reportBehaviorPageExpose resId = " + resId);
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("startPath", String.valueOf(ThemeApp.state));
                DataReportHelper.onTraceDelayEvent("038|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("038|001|02|102", params));
            }
        });
    }

    /**
     * Same as reportBehaviorPageExpose, adding button_name under the click id.
     */
    public void reportBehaviorPageBtnClick(final int resType, final String resId, String btnName, int pfrom) {
        ThemeLog.i(TAG, "reportBehaviorPageBtnClick resId = " + resId + " ;buttonName = " + btnName);
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("button_name", btnName);
                params.put("startPath", String.valueOf(ThemeApp.state));
                DataReportHelper.onTraceDelayEvent("038|002|01|102", 2, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("038|002|01|102", params));
            }
        });
    }

    /**
     * AdId goes out as scene_Id. resid goes through String.valueOf, so null becomes "null".
     */
    public void reportShowVideoDialogItemClick(final int themeType, String AdId, String resId, final String
            buttonName) {
        ThemeLog.i(TAG, "reportShowVideoDialogItemClick themeType = " + themeType + " resid = " + resId + " scene_Id = " + AdId + " button_name = " + buttonName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", String.valueOf(resId));
                params.put("button_name", buttonName);
                params.put("scene_Id", AdId);
                DataReportHelper.onTraceImediateEvent("028|001|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("028|001|01|102", params));
            }
        });
    }

    /**
     * Delegates with an empty index string, so pos is sent as "".
     */
    public void reportAdPosExpose(final String AdId, final String reqId, final String pos, final int pageName,
                                  final int reqScene) {
        reportAdPosWithIndexExpose(AdId, reqId, pos, pageName, reqScene, "");
    }

    /**
     * The pos argument is sent under is_ad, and indexStr is sent under pos. media_Id is always
     * ThemeConstants.MEDIAKEY.
     */
    public void reportAdPosWithIndexExpose(final String AdId, final String reqId, final String pos, final int pageName,
                                           final int reqScene, final String indexStr) {
        ThemeLog.i(TAG, "reportAdPosWithIndexExpose scene_Id = " + AdId
                + " ad_Reqid = " + reqId
                + " is_ad = " + pos
                + " page_name = " + pageName
                + " media_Id = " + ThemeConstants.MEDIAKEY
                + " ;pos = " + indexStr);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("media_Id", ThemeConstants.MEDIAKEY);
                params.put("scene_Id", String.valueOf(AdId));
                params.put("ad_Reqid", String.valueOf(reqId));
                params.put("is_ad", String.valueOf(pos));
                params.put("page_name", String.valueOf(pageName));
                params.put("req_scene", String.valueOf(reqScene));
                params.put("pos", indexStr);


                DataReportHelper.onSingleImmediateEvent("00018|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00018|102", params));
            }
        });
    }

    /**
     * id goes out as req_scene, order as position_Id, and code as port_name. Null strings become
     * "null" through String.valueOf.
     */
    public void reportAdRequest(final String AdId, final int id, final String order,
                                final String reqId, final String code, final int pageName) {
        ThemeLog.i(TAG, "reportAdRequest scene_Id = " + AdId
                + " req_scene = " + id
                + " position_Id = " + order
                + " ad_Reqid = " + reqId
                + " page_name = " + pageName
                + " media_Id = " + ThemeConstants.MEDIAKEY
                + " port_name = " + code);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("media_Id", ThemeConstants.MEDIAKEY);
                params.put("scene_Id", String.valueOf(AdId));
                params.put("req_scene", String.valueOf(id));
                params.put("position_Id", String.valueOf(order));
                params.put("ad_Reqid", String.valueOf(reqId));
                params.put("port_name", String.valueOf(code));
                params.put("page_name", String.valueOf(pageName));


                DataReportHelper.onSingleImmediateEvent("00014|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00014|102", params));
            }
        });
    }

    /**
     * Same keys as reportAdRequest except port_name, under a separate event id.
     */
    public void reportAdClosedAfterEarnReward(final String AdId, final int id, final String order,
                                              final String reqId, final int pageName) {
        ThemeLog.i(TAG, "reportAdClosedAfterEarnReward scene_Id = " + AdId
                + " req_scene = " + id
                + " position_Id = " + order
                + " ad_Reqid = " + reqId
                + " page_name = " + pageName
                + " media_Id = " + ThemeConstants.MEDIAKEY);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("scene_Id", String.valueOf(AdId));
                params.put("req_scene", String.valueOf(id));
                params.put("media_Id", ThemeConstants.MEDIAKEY);
                params.put("ad_Reqid", String.valueOf(reqId));
                params.put("position_Id", String.valueOf(order));
                params.put("page_name", String.valueOf(pageName));

                DataReportHelper.onSingleImmediateEvent("00017|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00017|102", params));
            }
        });
    }

    /**
     * Posts an empty map to etUrl only, with no DataReportHelper call.
     */
    public void reportTcoinDialogExpose() {
        ThemeLog.d(TAG, "reportTcoinDialogExpose: ");

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("033|001|02|102", params));
            }
        });
    }

    /**
     * Posts the button name to etUrl only, with no DataReportHelper call.
     */
    public void reportTcoinDialogBtnClick(final String buttonName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("button_name", buttonName);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("033|002|01|102", params));
            }
        });
    }

    /**
     * Returns before logging or scheduling when GdprUtils.isGDPR() is true, so in that case
     * nothing is sent on either channel.
     */
    public void reportDataCollection(final String status, final String page) {
        //欧盟不需要采集
        if (GdprUtils.isGDPR()) {
            return;
        }

        ThemeLog.i(TAG, "reportDataCollection status = " + status + " ;page = " + page + "; open = " + DataGatherUtils.isSystemReportOptionOpen());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("status", status);
                params.put("page", page);
                // Both switch states are read when the task runs: rec_status from
                // ThemeUtils.getPersonalizeRecommend and sys_status from
                // DataGatherUtils.isSystemReportOptionOpen.
                params.put("rec_status", ThemeUtils.getPersonalizeRecommend() ? "1" : "0");
                params.put("sys_status", !DataGatherUtils.isSystemReportOptionOpen() ? "0" : "1");
                ThemeLog.d(TAG, "reportDataCollection, params = " + params);
                DataReportHelper.onSingleImmediateEvent("00021|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00021|102", params));
            }
        });
    }

    /**
     * Sends result, product id and error code as an immediate single event, then to etUrl.
     */
    public void reportTcoinRechargeResult(final String result, final String productId, final String errorCode) {
        ThemeLog.d(TAG, "reportTcoinRechargeResult: result = " + result + " ;productId = " + productId
                + " ;errorCode = " + errorCode);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("result", result);
                params.put("product_id", productId);
                params.put("error_code", errorCode);
                DataReportHelper.onSingleImmediateEvent("00020|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00020|102", params));
            }
        });
    }

    /**
     * Sends the page type, page name and keyword as a search word exposure.
     */
    public void reportSearchWordExpose(final int pageType, final String pageName,
                                       final String keyword) {
        ThemeLog.i(TAG, "reportSearchWordExpose pageType = " + pageType + " pageName = " + pageName
                + " ;keyword = " + keyword);

        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("page_name", pageName);
                params.put("keyword", keyword);
                ThemeLog.d(TAG, "reportSearchWordExpose: params = " + params);
                DataReportHelper.onTraceImediateEvent("029|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("029|001|02|102", params));
            }
        });
    }

    /**
     * Same keys as reportSearchWordExpose under the search box click id.
     */
    public void reportSearchEdtxClick(final int pageType, final String pageName,
                                      final String keyword) {
        ThemeLog.i(TAG, "reportSearchEdtxClick pageType = " + pageType + " pageName = " + pageName
                + " ;keyword = " + keyword);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("page_name", pageName);
                params.put("keyword", keyword);

                ThemeLog.d(TAG, "reportSearchEdtxClick: params = " + params);
                DataReportHelper.onTraceImediateEvent("029|002|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("029|002|01|102", params));
            }
        });
    }

    /**
     * A negative pos returns before scheduling. pos goes out as cfrom_keyword, and the int named
     * resId goes out as themetype.
     */
    public void reportStartSearch(final int pos, final String keyword, final int resId) {
        ThemeLog.i(TAG, "reportStartSearch cfrom = " + pos + " ;keyword = " + keyword + " ;themetype = " + resId);
        if (pos < 0) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("cfrom_keyword", String.valueOf(pos));
                // For pos 1 the keyword is left out of this map and is reported separately through
                // reportUserStartSearchClick. That call schedules its own task and sends only when
                // personalized recommendation is on.
                if (pos != 1) {
                    params.put("keyword", keyword);
                } else {
                    reportUserStartSearchClick(keyword, resId);
                }
                params.put("themetype", String.valueOf(resId));
                ThemeLog.d(TAG, "reportStartSearch: params = " + params);
                DataReportHelper.onTraceImediateEvent("030|002|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("030|002|01|102", params));
            }
        });
    }

    /**
     * Returns without scheduling when ThemeUtils.getPersonalizeRecommend() is false; the log text
     * names reportAssociateShow.
     */
    public void reportUserStartSearchClick(final String word, final int resId) {
        if (!ThemeUtils.getPersonalizeRecommend()) {
            ThemeLog.d(TAG, "reportAssociateShow: getPersonalizeRecommend is not open");
            return;
        }
        ThemeLog.i(TAG, "reportStartSearch keyword = " + word + " ;themetype = " + resId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("keyword", word);
                params.put("themetype", String.valueOf(resId));
                ThemeLog.d(TAG, "reportStartSearchClick: params = " + params);
                DataReportHelper.onTraceImediateEvent("102|30|5|10", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().
                        getRecordParamsBase64ForETURL("102|30|5|10", params));
            }
        });
    }

    /**
     * An empty keyword returns after the log line and before scheduling.
     */
    public void reportSearchHotWordsExpose(final int themeType, final String keyword) {
        ThemeLog.i(TAG, "reportSearchHotWordsExpose themeType = "
                + themeType + " ;keyword = " + keyword);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("keyword", keyword);
                ThemeLog.d(TAG, "reportSearchHotWordsExpose: params = " + params);
                DataReportHelper.onTraceImediateEvent("030|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("030|001|02|102", params));
            }
        });
    }

    /**
     * A negative cFrom_search returns before scheduling. pos is sent as given, without the +1.
     */
    public void reportSearchResultItemClick(final int cFrom_search, final String keyword,
                                            final int pos, final String resid, final int themeType, final RequestAiItem requestAiItem) {
        ThemeLog.i(TAG, "reportSearchItemClick cfrom = " + cFrom_search
                + " pos = " + pos
                + " ;keyword = " + keyword
                + " ;resId = " + resid
                + " ;themetype = " + themeType);
        if (cFrom_search < 0) {
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("cfrom_keyword", String.valueOf(cFrom_search));
                params.put("pos", String.valueOf(pos));
                params.put("keyword", keyword);
                params.put("resid", resid);
                params.put("themetype", String.valueOf(themeType));
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                ThemeLog.d(TAG, "reportSearchItemClick: params = " + params);
                DataReportHelper.onTraceImediateEvent("031|001|01|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("031|001|01|102", params));

            }
        });
    }

    /**
     * Sends the result list data with the result count and keyword. Unlike the click method, this
     * has no guard on cfrom_keyword.
     */
    public void reportSearchResultItemExpose(final String data,
                                             final int searchResult, final int cfrom_keyword, final String keyword,
                                             final RequestAiItem requestAiItem) {
        ThemeLog.i(TAG, "reportSearchResultItemExpose data = " + data);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                params.put("search_result", String.valueOf(searchResult));
                params.put("cfrom_keyword", String.valueOf(cfrom_keyword));
                params.put("keyword", keyword);
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                DataReportHelper.onTraceDelayEvent("031|001|02|102", 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("031|001|02|102", params));
            }
        });
    }

    /**
     * Gated on personalized recommendation and sent only to DataReportHelper. The pos argument
     * goes out under result.
     */
    public void reportAssociateWordShow(final int resType, final String keyword, final int pos) {
        if (!ThemeUtils.getPersonalizeRecommend()) {
            ThemeLog.d(TAG, "reportAssociateWordShow: getPersonalizeRecommend is not open");
            return;
        }
        ThemeLog.i(TAG, "reportDataCollection themetype = " + resType
                + " ;input_keyword = " + keyword + " ;result = " + pos);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("input_keyword", keyword);
                params.put("result", String.valueOf(pos));
                DataReportHelper.onSingleImmediateEvent("102|10002", "0", params);
            }
        });

    }

    /**
     * Gated on personalized recommendation and sent only to DataReportHelper, with no network
     * post.
     */
    public void reportAssociateShow(final String input, final String word, final int resId) {
        if (!ThemeUtils.getPersonalizeRecommend()) {
            ThemeLog.d(TAG, "reportAssociateShow: getPersonalizeRecommend is not open");
            return;
        }
        ThemeLog.i(TAG, "reportAssociateShow inputKeyword = " + input + " ;keyword = " + word + " ;themetype = " + resId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("input_keyword", input);
                params.put("keyword", word);
                params.put("themetype", String.valueOf(resId));
                ThemeLog.d(TAG, "reportAssociateShow: params = " + params);
                DataReportHelper.onTraceImediateEvent("102|30|3|7", 1, params, null, false);
            }
        });
    }

    /**
     * Same as reportAssociateShow under the click id; its log line reuses the show method's name.
     */
    public void reportAssociateClick(final String input, final String word, final int resId) {
        if (!ThemeUtils.getPersonalizeRecommend()) {
            ThemeLog.d(TAG, "reportAssociateClick: getPersonalizeRecommend is not open");
            return;
        }
        ThemeLog.i(TAG, "reportAssociateShow inputKeyword = " + input + " ;keyword = " + word + " ;themetype = " + resId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("input_keyword", input);
                params.put("keyword", word);
                params.put("themetype", String.valueOf(resId));
                ThemeLog.d(TAG, "reportAssociateClick: params = " + params);
                DataReportHelper.onTraceImediateEvent("102|30|3|10", 1, params, null, false);
            }
        });
    }

    /**
     * The request pair is always put, even when null, and only DataReportHelper receives the
     * event.
     */
    public void reportCommendResShow(final String data, String requestId, String requestTime) {
        ThemeLog.i(TAG, "reportCommendResShow data = " + data + " ;requestId = " + requestId +
                " ;requestTime = " + requestTime);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
                ThemeLog.d(TAG, "reportCommendResShow: params = " + params);
                DataReportHelper.onTraceImediateEvent("102|30|4|7", 1, params, null, false);
            }
        });
    }

    /**
     * Only DataReportHelper receives the event. pos is made one-based and the request pair is
     * always put.
     */
    public void reportCommendResClick(final String resid, final int resType, final String
            requestId, final String requestTime, final int pos) {
        ThemeLog.i(TAG, "reportCommendResClick resid = " + resid + " ;themetype = " + resType + " ;requestId = " + requestId +
                " ;requestTime = " + requestTime);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resid);
                params.put("themetype", String.valueOf(resType));
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
                params.put("pos", String.valueOf(pos + 1));
                ThemeLog.d(TAG, "reportCommendResClick: params = " + params);
                DataReportHelper.onTraceImediateEvent("102|30|4|10", 1, params, null, false);
            }
        });

    }

    /**
     * Sends the task exposure with req_id, app package and app id, to DataReportHelper only.
     */
    public void reportCpdTaskExpose(final int pfrom, final String reqId, final String resId,
                                    final int resType, final String appPackage, final String appId) {
        ThemeLog.d(TAG, "reportCpdTaskExpose");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("req_id", reqId);
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(resType));
                params.put("app_package", appPackage);
                params.put("app_id", appId);
                params.put("p_from", String.valueOf(pfrom));

                DataReportHelper.onTraceImediateEvent("102|48|3|7", 2, params, null, false);
            }
        });
    }

    /**
     * Same map as reportCpdTaskExpose plus button_name, under the button exposure id.
     */
    public void reportCpdTaskButtonExpose(final int pfrom, final String reqId, final String resId,
                                          final int resType, final String appPackage, final String appId, final String buttonName) {
        ThemeLog.d(TAG, "reportCpdTaskButtonExpose");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("req_id", reqId);
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(resType));
                params.put("app_package", appPackage);
                params.put("app_id", appId);
                params.put("button_name", buttonName);
                params.put("p_from", String.valueOf(pfrom));

                DataReportHelper.onTraceImediateEvent("102|48|4|7", 2, params, null, false);
            }
        });
    }

    /**
     * Same map as reportCpdTaskButtonExpose under the button click id.
     */
    public void reportCpdTaskButtonClick(final int pfrom, final String reqId, final String resId,
                                         final int resType, final String appPackage, final String appId, final String buttonName) {
        ThemeLog.d(TAG, "reportCpdTaskButtonClick");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("req_id", reqId);
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(resType));
                params.put("app_package", appPackage);
                params.put("app_id", appId);
                params.put("button_name", buttonName);
                params.put("p_from", String.valueOf(pfrom));

                ThemeLog.d(TAG, "reportCpdTaskButtonClick, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|48|4|10", 2, params, null, false);
            }
        });
    }

    /**
     * Gated on personalized recommendation. resid is sent under keyword and from under
     * search_page.
     */
    public void reportCpdFreeReceiveShow(String resid, int themetype, String from) {
        ThemeLog.d(TAG, "reportCpdFreeReceiveShow");
        if (!ThemeUtils.getPersonalizeRecommend()) {
            ThemeLog.d(TAG, "reportCpdFreeReceiveShow: getPersonalizeRecommend is not open");
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("keyword", resid);
                params.put("themetype", String.valueOf(themetype));
                params.put("search_page", from);

                ThemeLog.d(TAG, "reportCpdFreeReceiveShow, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|54|1|7", 2, params, null, false);
            }
        });
    }

    /**
     * Same gate and keys as reportCpdFreeReceiveShow under the click id.
     */
    public void reportCpdFreeReceiveClick(String resid, int themetype, String from) {
        ThemeLog.d(TAG, "reportCpdFreeReceiveClick");
        if (!ThemeUtils.getPersonalizeRecommend()) {
            ThemeLog.d(TAG, "reportCpdFreeReceiveClick: getPersonalizeRecommend is not open");
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("keyword", resid);
                params.put("themetype", String.valueOf(themetype));
                params.put("search_page", from);
                ThemeLog.d(TAG, "reportCpdFreeReceiveClick, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|54|1|10", 2, params, null, false);
            }
        });
    }

    /**
     * The int code goes out as themetype and result as result_code, to DataReportHelper only.
     */
    public void reportCpdRequestResult(final String id, final int code, final String result) {
        ThemeLog.d(TAG, "reportCpdRequestResult");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("req_id", id);
                params.put("themetype", String.valueOf(code));
                params.put("result_code", result);

                DataReportHelper.onTraceImediateEvent("102|10001", 2, params, null, false);
            }
        });
    }

    /**
     * Builds the shared map from getReportMap, with code as the theme type, and sends it to
     * DataReportHelper only.
     */
    public void reportCpdFreeReceiveNotCpd(final int pfrom, final String resId, final int code, RequestAiItem requestAiItem) {
        ThemeLog.d(TAG, "reportCpdFreeReceiveNotCpd");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, code, requestAiItem);

                ThemeLog.d(TAG, "reportCpdFreeReceiveNotCpd, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|10006", 2, params, null, false);
            }
        });
    }

    /**
     * Maps resType to a preview exposure id; for example, 9 has its own id. Types outside 1, 4, 5
     * and 9 send nothing.
     */
    public void reportResPreviewExposeOverseas(final int resType, final int pfrom, final String resId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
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
                params.put("p_from", String.valueOf(pfrom));
                ThemeLog.v(TAG, "reportResPreviewExposeOverseas pfrom = " + pfrom + " eventId = " + eventId);
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Picks the apply-button exposure id from resType and isOs. For type 7 only the isOs path has
     * an id. Nothing is sent unless isOs is true, even when an id was chosen.
     */
    public void reportResPreviewDetailApplyButtonExpose(final int resType, final int pfrom,
                                                        final String resId, final boolean isOs) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|005|02|102" : "004|005|02|102";
                        break;
                    // Type 7 shares one exposure id across the apply, buy, delete, download,
                    // free-try and try-now methods, which tell the buttons apart by button_name.
                    // Here that value is "4".
                    case 7:
                        if (!isOs) {
                            return;
                        }
                        eventId = "043|001|02|102";
                        break;
                    case 4:
                        eventId = isOs ? "017|005|02|102" : "013|005|02|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|005|02|102" : "011|006|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                // Only type 7 adds themetype and button_name; other types send resid and p_from
                // alone.
                if (resType == 7) {
                    params.put("themetype", String.valueOf(resType));
                    params.put("resid", resId);
                    params.put("button_name", "4");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", String.valueOf(pfrom));
                ThemeLog.v(TAG, "reportResPreviewDetailApplyButtonExpose resId = " + resId + " pfrom = " + pfrom + " resType = " + resType);
                // The exposure goes to RECORD_URL, and only on the isOs path.
                if (isOs) {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                    NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
                }
            }
        });
    }

    /**
     * Picks the apply click id from resType and isOs; types 9 and 18 are handled here but not in
     * the exposure method. It sends to etUrl whatever isOs is.
     */
    public void reportResPreviewDetailApplyButtonClick(final int resType, final int pfrom,
                                                       final String resId, final boolean isOs,
                                                       RequestAiItem requestAiItem) {
        ThemeLog.v(TAG, "reportResPreviewDetailApplyButtonClick resId = " + resId
                + " pfrom = " + pfrom + " resType = " + resType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|005|01|102" : "004|005|01|102";
                        break;
                    case 7:
                        eventId = isOs ? "043|001|01|102" : "025|004|01|102";
                        break;
                    case 9:
                        eventId = "007|005|01|102";
                        break;
                    case 18:
                        eventId = isOs ? "102|43|4|10" : "102|25|16|10";
                        break;
                    case 4:
                        eventId = isOs ? "017|005|01|102" : "013|005|01|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|005|01|102" : "011|006|01|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                // Types 7 and 18 carry themetype. Only 7 carries button_name "4", the same value
                // as its exposure.
                if (resType == 7 || resType == 18) {
                    params.put("themetype", String.valueOf(resType));
                }
                if (resType == 7) {
                    params.put("button_name", "4");
                }
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                params.put("p_from", String.valueOf(pfrom));
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Unlike the apply exposure, this sends to DataReportHelper and etUrl whatever isOs is, as
     * long as an id and a resId exist. Type 7 on the isOs path uses button_name "2".
     */
    public void reportResPreviewDetailBuyNowButtonExpose(final int resType, final int pfrom,
                                                         final String resId, final boolean isOs) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|011|02|102" : "004|012|02|102";
                        break;
                    case 4:
                        eventId = isOs ? "017|011|02|102" : "013|012|02|102";
                        break;
                    case 7:
                        if (!isOs) {
                            return;
                        }
                        eventId = "043|001|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                if (resType == 7) {
                    params.put("themetype", String.valueOf(resType));
                    params.put("resid", resId);
                    params.put("button_name", "2");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", String.valueOf(pfrom));
                ThemeLog.v(TAG, "reportResPreviewDetailBuyNowButtonExpose resId = " + resId + " pfrom = " + pfrom + " resType = " + resType);
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Types 1, 4 and 18 use one id whatever isOs is; only type 7 switches on isOs.
     */
    public void reportResPreviewDetailBuyNowButtonClick(final int resType, final int pfrom,
                                                        final String resId, final boolean isOs,
                                                        RequestAiItem requestAiItem) {
        ThemeLog.v(TAG, "reportResPreviewDetailBuyNowButtonClick resId = " + resId
                + " pfrom = " + pfrom + " resType = " + resType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = "004|012|01|102";
                        break;
                    case 4:
                        eventId = "013|012|01|102";
                        break;
                    case 7:
                        eventId = isOs ? "043|001|01|102" : "025|004|01|102";
                        break;
                    case 18:
                        eventId = "102|25|17|10";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                if (resType == 7 || resType == 18) {
                    params.put("themetype", String.valueOf(resType));
                }
                if (resType == 7) {
                    params.put("button_name", "2");
                }
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                params.put("p_from", String.valueOf(pfrom));
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Same shape as the apply exposure: type 7 gets button_name "5", and nothing is sent unless
     * isOs is true.
     */
    public void reportResPreviewDetailDeleteButtonExpose(final int resType, final int pfrom,
                                                         final String resId, final boolean isOs) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|006|02|102" : "004|006|02|102";
                        break;
                    case 7:
                        if (!isOs) {
                            return;
                        }
                        eventId = "043|001|02|102";
                        break;
                    case 4:
                        eventId = isOs ? "017|006|02|102" : "013|006|02|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|006|02|102" : "011|007|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                if (resType == 7) {
                    params.put("themetype", String.valueOf(resType));
                    params.put("resid", resId);
                    params.put("button_name", "5");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", String.valueOf(pfrom));
                ThemeLog.v(TAG, "reportResPreviewDetailDeleteButtonExpose resId = " + resId + " pfrom = " + pfrom + " resType = " + resType);
                if (isOs) {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                    NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
                }
            }
        });
    }

    /**
     * Covers types 9 and 18 in addition to the exposure's types, always posts to etUrl, and uses
     * button_name "5" for type 7.
     */
    public void reportResPreviewDetailDeleteButtonClick(final int resType, final int pfrom,
                                                        final String resId, final boolean isOs,
                                                        RequestAiItem requestAiItem) {
        ThemeLog.v(TAG, "reportResPreviewDetailDeleteButtonClick resId = " + resId
                + " pfrom = " + pfrom + " resType = " + resType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|006|01|102" : "004|006|01|102";
                        break;
                    case 7:
                        eventId = isOs ? "043|001|01|102" : "025|004|01|102";
                        break;
                    case 9:
                        eventId = "007|006|01|102";
                        break;
                    case 18:
                        eventId = isOs ? "102|43|6|10" : "102|25|18|10";
                        break;
                    case 4:
                        eventId = isOs ? "017|006|01|102" : "013|006|01|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|006|01|102" : "011|007|01|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                if (resType == 7 || resType == 18) {
                    params.put("themetype", String.valueOf(resType));
                }
                if (resType == 7) {
                    params.put("button_name", "5");
                }
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                params.put("p_from", String.valueOf(pfrom));
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Type 7 gets button_name "3". The request pair is added when present, and the event is sent
     * only when isOs is true, to RECORD_URL.
     */
    public void reportResPreviewDetailDownloadButtonExpose(final int resType, final int pfrom,
                                                           final String resId, final boolean isOs,
                                                           RequestAiItem requestAiItem) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|001|02|102" : "004|002|02|102";
                        break;
                    case 7:
                        if (!isOs) {
                            return;
                        }
                        eventId = "043|001|02|102";
                        break;
                    case 4:
                        eventId = isOs ? "017|001|02|102" : "013|002|02|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|001|02|102" : "011|002|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                if (resType == 7) {
                    params.put("themetype", String.valueOf(resType));
                    params.put("resid", resId);
                    params.put("button_name", "3");
                } else {
                    params.put("resid", resId);
                }
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                params.put("p_from", String.valueOf(pfrom));
                ThemeLog.http(TAG, "reportResPreviewDetailDownloadButtonExpose params = " + params);
                if (isOs) {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                    NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
                }
            }
        });
    }

    /**
     * Sends the download click to etUrl whatever isOs is. The request pair is put first, so the
     * keys added afterwards do not depend on it.
     */
    public void reportResPreviewDetailDownloadButtonClick(final int resType, final int pfrom,
                                                          final String resId, final boolean isOs,
                                                          RequestAiItem requestAiItem, final boolean isOverTry) {
        ThemeLog.v(TAG, "reportResPreviewDetailDownloadButtonClick resId = " + resId
                + " pfrom = " + pfrom + " resType = " + resType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|001|01|102" : "004|002|01|102";
                        break;
                    case 7:
                        eventId = isOs ? "043|001|01|102" : "025|004|01|102";
                        break;
                    case 9:
                        eventId = "007|002|01|102";
                        break;
                    case 18:
                        eventId = isOs ? "102|43|3|10" : "102|25|15|10";
                        break;
                    case 4:
                        eventId = isOs ? "017|001|01|102" : "013|002|01|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|001|01|102" : "011|002|01|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                params.put("resid", resId);
                if (resType == 7 || resType == 18) {
                    params.put("themetype", String.valueOf(resType));
                }
                if (resType == 7) {
                    params.put("button_name", "3");
                }
                // is_overtry is added only for types 1, 4 and 7: "1" when over the trial, "2"
                // otherwise.
                if (resType == 1 || resType == 4 || resType == 7) {
                    params.put("is_overtry", isOverTry ? "1" : "2");
                }
                params.put("p_from", String.valueOf(pfrom));
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Only types 1, 4 and 7 have ids, and type 7 uses button_name "7". Nothing is sent unless isOs
     * is true.
     */
    public void reportResPreviewDetailFreeTryButtonExpose(final int resType, final int pfrom,
                                                          final String resId, final boolean isOs) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|009|02|102" : "004|010|02|102";
                        break;
                    case 4:
                        eventId = isOs ? "017|009|02|102" : "013|010|02|102";
                        break;
                    case 7:
                        if (!isOs) {
                            return;
                        }
                        eventId = "043|001|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                if (resType == 7) {
                    params.put("themetype", String.valueOf(resType));
                    params.put("resid", resId);
                    params.put("button_name", "7");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", String.valueOf(pfrom));
                ThemeLog.v(TAG, "reportResPreviewDetailFreeTryButtonExpose resId = " + resId + " pfrom = " + pfrom + " resType = " + resType);
                if (isOs) {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                    NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
                }
            }
        });
    }

    /**
     * Same ids and button name as the exposure, under click ids. It sends to etUrl whatever isOs
     * is and adds the request pair when present.
     */
    public void reportResPreviewDetailFreeTryButtonClick(final int resType, final int pfrom,
                                                         final String resId, final boolean isOs,
                                                         RequestAiItem requestAiItem) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|009|01|102" : "004|010|01|102";
                        break;
                    case 4:
                        eventId = isOs ? "017|009|01|102" : "013|010|01|102";
                        break;
                    case 7:
                        eventId = isOs ? "043|001|01|102" : "025|004|01|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                if (resType == 7) {
                    params.put("themetype", String.valueOf(resType));
                    params.put("resid", resId);
                    params.put("button_name", "7");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", String.valueOf(pfrom));
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                ThemeLog.v(TAG, "reportResPreviewDetailFreeTryButtonClick params = " + params);
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Type 5 returns before scheduling, and an empty resId returns inside the task. The event goes
     * to DataReportHelper only, with one fixed id.
     */
    public void reportResPreviewDetailStartGetButtonClick(final int resType, final int pfrom,
                                                          final String resId, RequestAiItem requestAiItem) {
        if (resType == 5) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                params.put("p_from", String.valueOf(pfrom));
                ThemeLog.v(TAG, "reportResPreviewDetailStartGetButtonClick params = " + params);
                DataReportHelper.onTraceDelayEvent("102|25|8|10", 1, params, null, false);
            }
        });
    }

    /**
     * Like the buy-now exposure, this sends whatever isOs is once an id and resId exist. Type 7 on
     * the isOs path uses button_name "1".
     */
    public void reportResPreviewDetailTryNowButtonExpose(final int resType, final int pfrom,
                                                         final String resId, final boolean isOs) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|010|02|102" : "004|011|02|102";
                        break;
                    case 4:
                        eventId = isOs ? "017|010|02|102" : "013|011|02|102";
                        break;
                    case 7:
                        if (!isOs) {
                            return;
                        }
                        eventId = "043|001|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                if (resType == 7) {
                    params.put("themetype", String.valueOf(resType));
                    params.put("resid", resId);
                    params.put("button_name", "1");
                } else {
                    params.put("resid", resId);
                }
                params.put("p_from", String.valueOf(pfrom));
                ThemeLog.v(TAG, "reportResPreviewDetailTryNowButtonExpose resId = " + resId + " pfrom = " + pfrom + " resType = " + resType);
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Only type 7 adds themetype, button_name "1" and the request pair. Types 1 and 4 send resid,
     * is_overtry and p_from.
     */
    public void reportResPreviewDetailTryNowButtonClick(final int resType, final int pfrom,
                                                        final String resId, final boolean isOs,
                                                        final boolean isOverTry, RequestAiItem requestAiItem) {
        ThemeLog.v(TAG, "reportResPreviewDetailTryNowButtonClick resId = " + resId
                + " pfrom = " + pfrom + " resType = " + resType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|010|01|102" : "004|011|01|102";
                        break;
                    case 4:
                        eventId = isOs ? "017|010|01|102" : "013|011|01|102";
                        break;
                    case 7:
                        eventId = isOs ? "043|001|01|102" : "025|004|01|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                if (resType == 7) {
                    params.put("themetype", String.valueOf(resType));
                    params.put("resid", resId);
                    params.put("button_name", "1");
                    if (requestAiItem != null) {
                        params.put("request_id", requestAiItem.getRequestId());
                        params.put("request_time", requestAiItem.getRequestTime());
                    }
                } else {
                    params.put("resid", resId);
                }
                // Worked case: type 4 with isOverTry false sends is_overtry "2", and with
                // isOverTry true sends "1".
                if (resType == 1 || resType == 4 || resType == 7) {
                    params.put("is_overtry", !isOverTry ? "2" : "1");
                }
                params.put("p_from", String.valueOf(pfrom));
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Type 7 returns at once. Other mapped types send only on the isOs path, to RECORD_URL.
     */
    public void reportResPreviewDetailUpdateButtonExpose(final int resType, final int pfrom,
                                                         final String resId, final boolean isOs) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|008|02|102" : "004|009|02|102";
                        break;
                    case 7:
                        return;
                    case 4:
                        eventId = isOs ? "017|008|02|102" : "013|009|02|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|008|02|102" : "011|009|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("p_from", String.valueOf(pfrom));
                ThemeLog.v(TAG, "reportResPreviewDetailUpdateButtonExpose resId = " + resId + " pfrom = " + pfrom + " resType = " + resType);
                if (isOs) {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                    NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
                }
            }
        });
    }

    /**
     * Type 7 returns at once. This click always goes to etUrl once an id and resId exist.
     */
    public void reportResPreviewDetailUpdateButtonClick(final int resType, final int pfrom,
                                                        final String resId, final boolean isOs) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|008|01|102" : "004|009|01|102";
                        break;
                    case 7:
                        return;
                    case 4:
                        eventId = isOs ? "017|008|01|102" : "013|009|01|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|008|01|102" : "011|009|01|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("p_from", String.valueOf(pfrom));
                ThemeLog.v(TAG, "reportResPreviewDetailUpdateButtonClick resId = " + resId + " pfrom = " + pfrom + " resType = " + resType);
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Picks the pause exposure id from code and isOs. Code 9 has no case and ends at the empty-id
     * check, so in practice only the isOs path sends.
     */
    public void reportResPreviewDetailPauseButtonExpose(final int code, final int pfrom,
                                                        final String resId, final boolean isOs) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (code) {
                    case 1:
                        eventId = isOs ? "015|002|02|102" : "004|003|02|102";
                        break;
                    case 7:
                        return;
                    case 4:
                        eventId = isOs ? "017|002|02|102" : "013|003|02|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|002|02|102" : "011|003|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("p_from", String.valueOf(pfrom));

                ThemeLog.v(TAG, "reportResPreviewDetailPauseButtonExpose resId = " + resId + " pfrom = " + pfrom + " resType = " + code);
                // Traced: code 4 with isOs false reaches this test and sends nothing; code 4 with
                // isOs true sends to RECORD_URL.
                if (isOs || 9 == code) {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                    NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
                }

            }
        });
    }

    /**
     * Code 9 maps to one fixed id. Type 7 returns at once. The click always goes to etUrl with the
     * optional request pair.
     */
    public void reportResPreviewDetailPauseButtonClick(final int code, final int pfrom,
                                                       final String resId, final boolean isOs,
                                                       RequestAiItem requestAiItem) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "";
                switch (code) {
                    case 1:
                        eventId = isOs ? "015|002|01|102" : "004|003|01|102";
                        break;
                    case 7:
                        return;
                    case 9:
                        eventId = "007|004|01|102";
                        break;
                    case 4:
                        eventId = isOs ? "017|002|01|102" : "013|003|01|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|002|01|102" : "011|003|01|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                params.put("p_from", String.valueOf(pfrom));

                ThemeLog.v(TAG, "reportResPreviewDetailPauseButtonClick resId = " + resId +
                        " pfrom = " + pfrom + " resType = " + code);
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
            }
        });
    }

    /**
     * Same gating as the update exposure: type 7 returns, and other mapped types send only when
     * isOs is true, to RECORD_URL.
     */
    public void reportResPreviewDetailContinueButtonExpose(final int resType, final int pfrom,
                                                           final String resId, final boolean isOs) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|003|02|102" : "004|007|02|102";
                        break;
                    case 7:
                        return;
                    case 4:
                        eventId = isOs ? "017|003|02|102" : "013|007|02|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|003|02|102" : "011|005|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("p_from", String.valueOf(pfrom));

                ThemeLog.v(TAG, "reportResPreviewDetailContinueButtonExpose resId = " + resId + " pfrom = " + pfrom + " resType = " + resType);
                if (isOs) {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                    NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
                }

            }
        });
    }

    /**
     * Unlike most click methods here, this posts to RECORD_URL and sends only when isOs is true or
     * the type is 9.
     */
    public void reportResPreviewDetailContinueButtonClick(final int resType, final int pfrom,
                                                          final String resId, final boolean isOs,
                                                          RequestAiItem requestAiItem) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                String eventId = "";
                switch (resType) {
                    case 1:
                        eventId = isOs ? "015|003|01|102" : "004|007|01|102";
                        break;
                    case 7:
                        return;
                    case 9:
                        eventId = "007|007|01|102";
                        break;
                    case 4:
                        eventId = isOs ? "017|003|01|102" : "013|007|01|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|003|01|102" : "011|005|01|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("p_from", String.valueOf(pfrom));
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                ThemeLog.v(TAG, "reportResPreviewDetailContinueButtonClick resId = " + resId + " pfrom = " +
                        pfrom + " resType = " + resType);
                // Traced: type 9 with isOs false still sends, while type 1 with isOs false sends
                // nothing.
                if (isOs || 9 == resType) {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                    NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
                }
            }
        });
    }

    /**
     * Mirrors the pause exposure. Code 9 has no case, so it ends at the empty-id check and only
     * the isOs path sends.
     */
    public void reportResPreviewDetailWaitWIFIButtonExpose(final int code, final int pfrom,
                                                           final String resId, final boolean isOs) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                String eventId = "";
                switch (code) {
                    case 1:
                        eventId = isOs ? "015|004|02|102" : "004|008|02|102";
                        break;
                    case 7:
                        return;
                    case 4:
                        eventId = isOs ? "017|004|02|102" : "013|008|02|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|004|02|102" : "011|008|02|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("p_from", String.valueOf(pfrom));

                ThemeLog.v(TAG, "reportResPreviewDetailWaitWIFIButtonExpose resId = " + resId + " pfrom = " + pfrom + " resType = " + code);
                if (isOs || 9 == code) {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                    NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
                }

            }
        });
    }

    /**
     * Like the continue click, this posts to RECORD_URL and sends only when isOs is true or code
     * is 9.
     */
    public void reportResPreviewDetailWaitWIFIButtonClick(final int code, final int pfrom,
                                                          final String resId, final boolean isOs,
                                                          RequestAiItem requestAiItem) {
        ThemeLog.v(TAG, "reportResPreviewDetailWaitWIFIButtonClick resId = " + resId
                + " pfrom = " + pfrom + " resType = " + code);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                String eventId = "";
                switch (code) {
                    case 1:
                        eventId = isOs ? "015|004|01|102" : "004|008|01|102";
                        break;
                    case 7:
                        return;
                    case 9:
                        eventId = "007|008|01|102";
                        break;
                    case 4:
                        eventId = isOs ? "017|004|01|102" : "013|008|01|102";
                        break;
                    case 5:
                        eventId = isOs ? "016|004|01|102" : "011|008|01|102";
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                if (TextUtils.isEmpty(resId)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resId);
                params.put("p_from", String.valueOf(pfrom));
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                if (isOs || code == 9) {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                    NetworkUtilities.doPost(BottomTabHelper.RECORD_URL, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL(eventId, params));
                }
            }
        });
    }

    /**
     * Sends the shared getReportMap fields, with no extra keys, to DataReportHelper under the
     * free-receive show id.
     */
    public void reportResFreeReceiveShow(int pfrom, String resId, int resType, RequestAiItem requestAiItem) {
        ThemeLog.d(TAG, "reportResFreeReceiveShow");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, resType, requestAiItem);

                ThemeLog.d(TAG, "reportResFreeReceiveShow, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|25|8|7", 2, params, null, false);
            }
        });
    }

    /**
     * Type 105 returns before scheduling. The status is added to the shared map.
     */
    public void reportResPageDownloadState(int pfrom, String resId, int resType,
                                           RequestAiItem requestAiItem, String status) {
        if (resType == 105) {
            return;
        }
        ThemeLog.d(TAG, "reportResPageDownloadState");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, resType, requestAiItem);
                params.put("status", status);
                ThemeLog.d(TAG, "reportResPageDownloadState, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|25|14|129", 2, params, null, false);
            }
        });
    }

    /**
     * Adds is_download to the shared map as decimal text.
     */
    public void reportResStartTrialShow(int pfrom, String resId, int resType, int isDownload,
                                        RequestAiItem requestAiItem) {
        ThemeLog.d(TAG, "reportResStartTrialShow");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, resType, requestAiItem);
                params.put("is_download", String.valueOf(isDownload));

                ThemeLog.d(TAG, "reportResStartTrialShow, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|25|10|7", 2, params, null, false);
            }
        });
    }

    /**
     * Adds try_type and is_download to the shared map under the trial click id.
     */
    public void reportResStartTrialClick(int pfrom, String resId, int resType, int isDownload,
                                         RequestAiItem requestAiItem, String tryType) {
        ThemeLog.d(TAG, "reportResStartTrialClick");

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, resType, requestAiItem);
                params.put("try_type", tryType);
                params.put("is_download", String.valueOf(isDownload));
                ThemeLog.d(TAG, "reportResStartTrialClick, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|25|10|10", 2, params, null, false);
            }
        });
    }

    /**
     * Sends the shared map unchanged under the second-trial show id.
     */
    public void reportResAgainTrialShow(int pfrom, String resId, int resType,
                                        RequestAiItem requestAiItem) {
        ThemeLog.d(TAG, "reportResAgainTrialShow");

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, resType, requestAiItem);
                ThemeLog.d(TAG, "reportResAgainTrialShow, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|25|12|7", 2, params, null, false);
            }
        });
    }

    /**
     * Sends the shared map unchanged under the second-trial click id.
     */
    public void reportResAgainTrialClick(int pfrom, String resId, int resType,
                                         RequestAiItem requestAiItem) {
        ThemeLog.d(TAG, "reportResAgainTrialClick");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, resType, requestAiItem);
                ThemeLog.d(TAG, "reportResAgainTrialClick, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|25|12|10", 2, params, null, false);
            }
        });
    }

    /**
     * eventType is sent under the key try_type.
     */
    public void reportResEndTrialShow(int pfrom, String resId, int resType,
                                      RequestAiItem requestAiItem, String eventType) {
        ThemeLog.d(TAG, "reportResEndTrialShow");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, resType, requestAiItem);
                params.put("try_type", eventType);
                ThemeLog.d(TAG, "reportResEndTrialShow, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|25|11|7", 2, params, null, false);
            }
        });
    }

    /**
     * Same as reportResEndTrialShow under the click id.
     */
    public void reportResEndTrialClick(int pfrom, String resId, int resType,
                                       RequestAiItem requestAiItem, String eventType) {
        ThemeLog.d(TAG, "reportResEndTrialClick");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, resType, requestAiItem);
                params.put("try_type", eventType);
                ThemeLog.d(TAG, "reportResEndTrialClick, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|25|11|10", 2, params, null, false);
            }
        });
    }

    /**
     * Builds its own map instead of using getReportMap. It carries both req_id and the optional
     * request pair, and the content text.
     */
    public void reportTryUseDialogExpose(final int resType, final String sId, final String
            reqId, RequestAiItem requestAiItem, int pfrom, String content) {
        ThemeLog.d(TAG, "reportTryUseDialogExpose");

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(sId));
                params.put("req_id", reqId);
                params.put("p_from", String.valueOf(pfrom));
                params.put("content", content);
                if (requestAiItem != null) {
                    params.put("request_id", requestAiItem.getRequestId());
                    params.put("request_time", requestAiItem.getRequestTime());
                }
                ThemeLog.d(TAG, "reportTryUseDialogExpose, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|48|1|7", 2, params, null, false);
            }
        });
    }

    /**
     * Starts from getReportMap and then overwrites resid with String.valueOf(sId), so a null sId
     * goes out as the text "null".
     */
    public void reportTryUseDialogButtonClick(final int resType, final String sId,
                                              String btnName, int pfrom, RequestAiItem requestAiItem) {
        ThemeLog.d(TAG, "reportTryUseDialogButtonClick");
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, sId, resType, requestAiItem);
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(sId));
                params.put("button_name", btnName);

                ThemeLog.d(TAG, "reportTryUseDialogButtonClick, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|48|2|10", 2, params, null, false);
            }
        });
    }

    /**
     * Sends resid and themetype as strings from the caller. Both log lines here name other
     * methods.
     */
    public void reportTaskSusPushPopSHow(final String resid, final String themetype) {
        ThemeLog.d(TAG, "reportTaskPanelPointsExchangeClick");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("resid", resid);
                params.put("themetype", themetype);
                ThemeLog.d(TAG, "reportTaskShortcutAddDialogShow, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|29|5|7", 1, params, null, false);
            }
        });
    }

    /**
     * Adds button_name to the same two keys under the push-pop click id.
     */
    public void reportTaskSusPushPopClick(final String resid, final String themetype, final String buttonName) {
        ThemeLog.d(TAG, "reportTaskSusPushPopClick");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("resid", resid);
                params.put("themetype", themetype);
                params.put("button_name", buttonName);
                ThemeLog.d(TAG, "reportTaskSusPushPopClick, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|29|5|10", 1, params, null, false);
            }
        });
    }

    /**
     * The int buttonName is sent as decimal text with the page under the shortcut dialog click id.
     */
    public void reportTaskShortcutsAddDialogClick(final String page, final int buttonName) {
        ThemeLog.d(TAG, "reportTaskPanelPointsExchangeClick");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("page", page);
                params.put("button_name", String.valueOf(buttonName));
                ThemeLog.d(TAG, "reportTaskPanelPointsExchangeClick, params = " + params);
                DataReportHelper.onTraceDelayEvent("102|29|4|10", 2, params, null, false);
            }
        });
    }

    /**
     * Sends only the page under the shortcut dialog show id.
     */
    public void reportTaskShortcutAddDialogShow(final String page) {
        ThemeLog.d(TAG, "reportTaskPanelPointsExchangeClick");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("page", page);
                ThemeLog.d(TAG, "reportTaskShortcutAddDialogShow, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|29|4|7", 2, params, null, false);
            }
        });

    }

    /**
     * Adds req_id and a numeric button_name to the shared map.
     */
    public void reportTaskPanelPointsExchangeClick(int pfrom, String resId, int resType,
                                                   RequestAiItem requestAiItem, String reqId, int buttonName) {
        ThemeLog.d(TAG, "reportTaskPanelPointsExchangeClick");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, resType, requestAiItem);
                params.put("req_id", reqId);
                params.put("button_name", String.valueOf(buttonName));

                ThemeLog.d(TAG, "reportTaskPanelPointsExchangeClick, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|48|7|10", 2, params, null, false);
            }
        });
    }

    /**
     * Adds req_id and point_type to the shared map under the points show id.
     */
    public void reportTaskPanelPointsShow(int pfrom, String resId, int resType,
                                          RequestAiItem requestAiItem, String reqId, int pointType) {
        ThemeLog.d(TAG, "reportTaskPanelPointsShow");
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, resType, requestAiItem);
                params.put("req_id", reqId);
                params.put("point_type", String.valueOf(pointType));

                ThemeLog.d(TAG, "reportTaskPanelPointsShow, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|48|5|7", 2, params, null, false);
            }
        });
    }

    /**
     * Adds req_id, point_type and button_name to the shared map under the points click id.
     */
    public void reportTaskPanelPointsClick(int pfrom, String resId, int resType,
                                           RequestAiItem requestAiItem, String reqId, int pointType, int buttonname) {
        ThemeLog.d(TAG, "reportTaskPanelPointsClick");
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getReportMap(pfrom, resId, resType, requestAiItem);
                params.put("req_id", reqId);
                params.put("point_type", String.valueOf(pointType));
                params.put("button_name", String.valueOf(buttonname));

                ThemeLog.d(TAG, "reportTaskPanelPointsClick, params = " + params);
                DataReportHelper.onTraceImediateEvent("102|48|6|10", 2, params, null, false);
            }
        });
    }

    /**
     * Returns a fresh map on each call with p_from, resid and themetype, plus the request pair
     * when requestAiItem is non-null. Callers can therefore add their own keys without affecting
     * other reports.
     */
    public HashMap<String, String> getReportMap(int pfrom, String resid, int resType, RequestAiItem
            requestAiItem) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("p_from", String.valueOf(pfrom));
        params.put("resid", resid);
        params.put("themetype", String.valueOf(resType));
        if (requestAiItem != null) {
            params.put("request_id", requestAiItem.getRequestId());
            params.put("request_time", requestAiItem.getRequestTime());
        }
        return params;
    }

    /**
     * Sends the button, resid and themetype as an immediate single event, then to etUrl.
     */
    public void reportTryUserDialogBtnClick(final String btn, final String resId, final int
            resType) {
        ThemeLog.i(TAG, "reportTryUserDialogBtnClick buttonName = " + btn +
                " ;resId =  ;themeType = " + resType);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", btn);
                params.put("resid", resId);
                params.put("themetype", String.valueOf(resType));

                DataReportHelper.onSingleImmediateEvent("037|002|01|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("037|002|01|102", params));
            }
        });
    }

    /**
     * Sends resid and themetype under the trial dialog exposure id.
     */
    public void reportTryUserDialogExpose(final String resId, final int resType) {
        ThemeLog.i(TAG, "reportTryUserDialogExpose resId =  ;themeType = " + resType);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", resId);
                params.put("themetype", String.valueOf(resType));
                DataReportHelper.onSingleImmediateEvent("037|001|02|102", "0", params);
                NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("037|001|02|102", params));
            }
        });
    }

    /**
     * Only schedules postLoadingStatusExpose; every argument is captured as it is at call time.
     */
    public void reportLoadingStatusExpose(String loadName, long duration, String status, String payType, int efrom, int resType,
                                          int pfrom, String resId, RequestAiItem aiItem) {
        ThreadManager.getInstance().runThread(() -> postLoadingStatusExpose(loadName, duration, status, payType, efrom, resType, pfrom, resId,
                aiItem));
    }

    /**
     * Builds the JSON array on the calling thread and schedules only the send. A null or empty
     * SparseArray returns before anything is built.
     */
    public void reportResRefundDialogExpose(SparseArray<ArrayList<ThemeItem>> needEndTypes) {
        ThemeLog.i(TAG, "reportLoadingStatusExpose needEndTypes = " + needEndTypes);
        if (needEndTypes == null || needEndTypes.size() == 0) {
            return;
        }

        JSONArray array = new JSONArray();

        // Worked case: key 4 holding two items gives two objects, each with pkgid and themetype 4.
        // Key 7 is read last because of the themeTypes order.
        for (int type : themeTypes) {
            if (needEndTypes.get(type) != null) {
                for (ThemeItem themeItem : needEndTypes.get(type)) {
                    // A JSONException is logged, and only that item is skipped; the loop continues
                    // with the next item.
                    try {
                        JSONObject object = new JSONObject();
                        object.put("pkgid", themeItem.getPackageId());
                        object.put("themetype", type);
                        array.put(object);
                    } catch (JSONException e) {
                        ThemeLog.d(TAG, "JSONException is " + e);
                    }
                }
            }
        }

        ThemeLog.d(TAG, "reportLoadingStatusExpose array is " + array);
        // The array is not changed after this point, so the task sends the state built above.
        ThreadManager.getInstance().runThread(() -> postResRefundDialogExpose(array));
    }

    /**
     * Sends the array's JSON text under data to DataReportHelper and then to etUrl.
     */
    private void postResRefundDialogExpose(JSONArray array) {
        HashMap<String, String> params = new HashMap<>();
        params.put("data", array.toString());
        DataReportHelper.onTraceDelayEvent("045|001|02|102", 1, params, null, false);
        NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("045|001|02|102", params));
    }

    /**
     * Builds the loading-status map on the task thread. It adds the request pair when aiItem is
     * non-null, and sends it as an immediate single event and to etUrl.
     */
    private void postLoadingStatusExpose(String loadName, long duration, String status, String payType, int efrom, int resType, int pfrom, String resId,
                                         RequestAiItem aiItem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("load_name", loadName);
        params.put("duration", String.valueOf(duration));
        params.put("status", status);
        params.put("pay_type", payType);
        params.put("efrom", String.valueOf(efrom));
        params.put("themetype", String.valueOf(resType));
        params.put("resid", resId);
        params.put("p_from", String.valueOf(pfrom));
        if (aiItem != null) {
            params.put("request_id", aiItem.getRequestId());
            params.put("request_time", aiItem.getRequestTime());
        }
        DataReportHelper.onSingleImmediateEvent("00024|102", "0", params);
        NetworkUtilities.doPost(etUrl, BaseUrlManager.getInstance().getRecordParamsBase64ForETURL("00024|102", params));
    }

    /**
     * Enum constants are single shared instances, so a value set on one constant is seen by every
     * user of that constant until it is set again.
     */
    public enum ITEM_FORM_TYPE {
        RECOMMEND,
        DEFAULT,
        SPECIAL,
        RANK,
        CLASS;

        /**
         * Starts as null and changes only through setValue.
         */
        private String value;

        public String getValue() {
            return value;
        }

        /**
         * Stores the value on the shared constant and returns the same constant, so a call can be
         * chained.
         */
        public ITEM_FORM_TYPE setValue(String value) {
            this.value = value;
            return this;
        }
    }

}
