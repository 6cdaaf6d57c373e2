/*
 * Gathers the app's report events behind one lazily created shared instance. Nearly every report
 * method logs its arguments, may drop the report early (GDPR mode, a skip flag, an i2 of 105),
 * then wraps the arguments in a Runnable task and hands it to ThreadRunner.runThread. Each task
 * fills a HashMap of string parameters and records it through DataReportHelper. Most tasks also
 * post the map to a URL: etUrl, which is read once when the instance is built, or
 * BottomTabHelper.eventTrackingUrl for tasks built without the reporter.
 * reportLocalResListButtonClickEvent is the exception: it builds and records its map on the
 * caller's thread and posts nothing.
 */
package report;

import android.annotation.NonNull;
import android.util.SparseArray;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import app.format.TextHelper;
import app.price.GdprUtils;
import app.exposure.ThreadRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataReporter {
    /**
     * Theme types read by reportResRefundDialogExpose, in this order. The loop there reads exactly
     * four entries, so this order sets the order of entries in the sent array, and a type missing
     * here is never reported.
     */
    public static final int[] resTypes = {1, 4, 9, 7};
    /**
     * Created on the first getInstance call and reused after that. Every task given this reporter
     * reads etUrl from it.
     */
    public static DataReporter instance = null;
    /**
     * Read once from ThemeUriUtils when the instance is constructed; the final field keeps that
     * value for the instance's whole lifetime.
     */
    public final String etUrl = ThemeUriUtils.getInstance().getETUrl();

    public DataReporter() {
        ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0);
    }

    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists. The
     * second test under the class lock stops two first callers that race past the outer test from
     * each building an instance.
     */
    public static DataReporter getInstance() {
        if (instance == null) {
            synchronized (DataReporter.class) {
                if (instance == null) {
                    instance = new DataReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the list's origin to the local_from value. It gives "0" when listInfo is null or not
     * opened from settings, "3" when opened from settings with fromSource 29, and "10" for any
     * other source from settings. Example: fromSetting true and fromSource 5 gives "10".
     */
    public final String getPageFrom(ResListUtils.ResListInfo listInfo) {
        int pageFrom;
        if (listInfo != null && listInfo.fromSetting) {
            if (listInfo.fromSource == 29) {
                pageFrom = 3;
            } else {
                pageFrom = 10;
            }
        } else {
            pageFrom = 0;
        }
        return String.valueOf(pageFrom);
    }

    /**
     * True only when resType is one of 1, 4, 5, 7, 12, 14, 16 or 18 and levelPage is 1. Any other
     * type returns false without looking at the level. listInfo must not be null, because resType
     * is read straight away. Example: resType 9 at level 1 gives false.
     */
    public final boolean isLocalFirstLevelPage(@NonNull ResListUtils.ResListInfo listInfo) {
        int resType = listInfo.resType;
        if (resType != 1 && resType != 4 && resType != 5 && resType != 7 && resType != 14 && resType != 16 && resType != 18 && resType != 12) {
            return false;
        }
        if (listInfo.levelPage == 1) {
            return true;
        }
        return false;
    }

    /**
     * The task receives str before i, so its argument order differs from this method's parameters;
     * keep both in step when editing either one.
     */
    public final void reportApplyStatusOverseas(int i, String str, String str2, int i2, String str3, String str4, String str5) {
        ThreadRunner.getInstance().runThread(new ApplyStatusReportTask(this, str, i, str2, i2, str3, str4, str5));
    }

    /**
     * When GdprUtils.isGDPR() is true the call only logs and returns, so nothing is queued.
     * Otherwise the log also records whether the system report option is open at call time, before
     * the task runs.
     */
    public final void reportDataCollection(String status, String page) {
        if (GdprUtils.isGDPR()) {
            ThemeLog.info("VivoDataReporterOverseas", "noReportDataCollection GDPR");
            return;
        }
        ThemeLog.info("VivoDataReporterOverseas", "reportDataCollection status = " + status + " ;page = " + page + "; open = " + DataGatherUtils.isSystemReportOptionOpen());
        ThreadRunner.getInstance().runThread(new ReportDataCollectionTask(this, status, page));
    }

    public final void reportFragmentEnterOverseas(int i) {
        ThreadRunner.getInstance().runThread(new FragmentEnterReportTask(this, i));
    }

    /**
     * startPath appears only in this log line and is not handed to the task. The task reads
     * ThemeApp.state itself when it runs, so the two values can differ if the state changes in
     * between.
     */
    public final void reportLiveWallpaperResBtnClick(int themeType, String resId, String btnName, int startPath, String fromPkg) {
        StringBuilder builder = new StringBuilder("reportLiveWallpaperResBtnClick: startPath = ");
        builder.append(startPath);
        builder.append(" ; themeType = ");
        builder.append(themeType);
        builder.append(" resid = ");
        builder.append(resId);
        builder.append(" ;btnName = ");
        builder.append(btnName);
        builder.append(" ;from_pkg = ");
        builder.append(fromPkg);
        ThemeLog.info("VivoDataReporterOverseas", builder.toString());
        ThreadRunner.getInstance().runThread(new ResDetailButtonClickTask(this, themeType, resId, btnName, fromPkg));
    }

    /**
     * The task constructor takes resId before fromType, the reverse of this method's parameter
     * order; the arguments are already placed to match it here.
     */
    public final void reportLoadingStatusExpose(String loadName, long duration, String status, String payType, int efrom, int themeType, int fromType, String resId, RequestAiItem requestItem) {
        ThreadRunner.getInstance().runThread(new LoadingStatusExposeTask(this, loadName, duration, status, payType, efrom, themeType, resId, fromType, requestItem));
    }

    public final void reportLocalPageExpose(ResListUtils.ResListInfo listInfo) {
        ThreadRunner.getInstance().runThread(new LocalPageExposeReportTask(this, listInfo));
    }

    /**
     * Returns without recording anything when skip is true. Unlike most methods here it queues no
     * task: the map is built and recorded on the caller's thread and is not posted to etUrl.
     */
    public final void reportLocalResListButtonClickEvent(ResListUtils.ResListInfo listInfo, String themeType, int btnName, boolean skip) {
        if (skip) {
            return;
        }
        // page_pos defaults to 2 and becomes 1 for list type 16 or a local first-level page as
        // judged by VivoDataReporter. zone is 2 only for list id 12. Example: listType 16 with
        // listId 12 gives page_pos 1, zone 2.
        int pagePos = 2;
        int zone = 1;
        if ((listInfo != null && listInfo.listType == 16) || (listInfo != null && VivoDataReporter.getInstance().isLocalFirstLevelPage(listInfo))) {
            pagePos = 1;
        }
        if (listInfo != null && listInfo.listId == 12) {
            zone = 2;
        }
        // btname carries btnName as a decimal string and local_from comes from getPageFrom. So a
        // null listInfo still yields local_from "0", page_pos 2 and zone 1.
        HashMap createSingleEntryMap = TextHelper.createSingleEntryMap("themetype", themeType);
        createSingleEntryMap.put("btname", String.valueOf(btnName));
        createSingleEntryMap.put("local_from", getPageFrom(listInfo));
        createSingleEntryMap.put("page_pos", String.valueOf(pagePos));
        createSingleEntryMap.put("zone", String.valueOf(zone));
        ThemeLog.debug("VivoDataReporterOverseas", "102|27|4|10|reportLocalResListButtonClickEvent " + createSingleEntryMap);
        DataReportHelper.onTraceDelayEvent("102|27|4|10", 1, createSingleEntryMap, null, false);
    }

    /**
     * The log shows pos one-based (pos 0 prints 1), while the task receives the raw zero-based
     * value. The task's argument order also differs, with i3 and i4 placed before listInfo.
     */
    public final void reportLocalResourceClick(ResListUtils.ResListInfo listInfo, int themeType, String resId, int pos, int i3, String fromPkg, int i4) {
        ThemeLog.info("VivoDataReporterOverseas", "reportLocalResourceClick themeType = " + themeType + " resid = " + resId + " pos = " + (pos + 1) + " ;fromPkg = " + fromPkg + ", startPath = " + String.valueOf(ThemeApp.state));
        ThreadRunner.getInstance().runThread(new ResListReportTask(this, themeType, resId, pos, i3, i4, listInfo, fromPkg));
    }

    public final void reportLocalResourceExpose(ResListUtils.ResListInfo listInfo, String data) {
        ThemeLog.debug("VivoDataReporterOverseas", "reportLocalResourceExpose data = " + data);
        ThreadRunner.getInstance().runThread(new LocalResListExposeReportTask(this, listInfo, data));
    }

    /**
     * The lambda captures str and builds its single-entry map only when the runner executes it. It
     * then records the map and posts the same map to etUrl under the same event id.
     */
    public final void reportMashupDialogBtnClick(String str) {
        ThemeLog.info("VivoDataReporterOverseas", "reportMashupDialogBtnClick !");
        ThreadRunner.getInstance().runThread(() -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("button_name", str);
            DataReportHelper.onTraceDelayEvent("044|002|01|102", 2, params, null, false);
            wallpaper2.MiscHelpers.postRecordParams("044|002|01|102", params, etUrl);
        });
    }

    public final void reportMashupDialogExpose() {
        ThemeLog.info("VivoDataReporterOverseas", "reportMashupDialogExpose !");
        ThreadRunner.getInstance().runThread(new androidx.compose.material.ripple.m_2(5, this));
    }

    public final void reportPayDialogExpose(String type, String efrom) {
        ThemeLog.info("VivoDataReporterOverseas", "reportPayDialogExpose type = " + type + " ;efrom = " + efrom);
        ThreadRunner.getInstance().runThread(new ReportTypeEventTask(this, type, efrom));
    }

    /**
     * A value of 105 in i2 drops the report before anything is logged or queued; any other value
     * is forwarded unchanged with the other arguments.
     */
    public final void reportResPageDownloadState(int i, String str, int i2, RequestAiItem requestItem, String str2) {
        boolean z;
        if (i2 == 105) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            return;
        }
        ThemeLog.debug("VivoDataReporterOverseas", "reportResPageDownloadState");
        ThreadRunner.getInstance().runThread(new ResPageDownloadStateReportTask(this, i, str, i2, requestItem, str2));
    }

    public final void reportResPreviewDetailApplyButtonClick(int resType, int pfrom, String resId, boolean z, RequestAiItem requestItem) {
        ThemeLog.verbose("VivoDataReporterOverseas", "reportResPreviewDetailApplyButtonClick resId = " + resId + " pfrom = " + pfrom + " resType = " + resType);
        ThreadRunner.getInstance().runThread(new ResPreviewDownloadReportTask(resType, pfrom, this, requestItem, resId, z));
    }

    /**
     * Unlike the neighbouring detail-button methods, this one logs nothing and gives its task no
     * reporter reference.
     */
    public final void reportResPreviewDetailContinueButtonClick(int resType, int pfrom, String resId, boolean z, RequestAiItem requestItem) {
        ThreadRunner.getInstance().runThread(new ResPreviewContinueReportTask(resType, pfrom, requestItem, resId, z));
    }

    public final void reportResPreviewDetailDeleteButtonClick(int resType, int pfrom, String resId, boolean z, RequestAiItem requestItem) {
        ThemeLog.verbose("VivoDataReporterOverseas", "reportResPreviewDetailDeleteButtonClick resId = " + resId + " pfrom = " + pfrom + " resType = " + resType);
        ThreadRunner.getInstance().runThread(new ResPreviewApplyReportTask(resType, pfrom, this, requestItem, resId, z));
    }

    public final void reportResPreviewDetailDownloadButtonClick(int resType, int pfrom, String resId, boolean z, RequestAiItem requestItem, boolean z2) {
        ThemeLog.verbose("VivoDataReporterOverseas", "reportResPreviewDetailDownloadButtonClick resId = " + resId + " pfrom = " + pfrom + " resType = " + resType);
        ThreadRunner.getInstance().runThread(new ResClickReportTask(this, resType, z, resId, requestItem, z2, pfrom));
    }

    public final void reportResPreviewDetailPauseButtonClick(int resType, int pfrom, String resId, boolean z, RequestAiItem requestItem) {
        ThreadRunner.getInstance().runThread(new ResPreviewPauseReportTask(resType, pfrom, this, requestItem, resId, z));
    }

    /**
     * Null or empty needEndTypes sends nothing. Otherwise the JSON array is built on the caller's
     * thread: for each type in resTypes order, every ThemeItem listed under it becomes a {pkgid,
     * themetype} object. Keys not in resTypes are ignored, and a JSONException drops only that one
     * item. Example: lists under 9 (one item) and 1 (two items) give three entries, the two type-1
     * entries first. If no listed key is in resTypes the array stays empty, and "[]" is still
     * sent.
     */
    public final void reportResRefundDialogExpose(SparseArray<ArrayList<ThemeItem>> needEndTypes) {
        ThemeLog.info("VivoDataReporterOverseas", "reportLoadingStatusExpose needEndTypes = " + needEndTypes);
        if (needEndTypes != null && needEndTypes.size() != 0) {
            JSONArray reportArray = new JSONArray();
            int[] types = resTypes;
            for (int i = 0; i < 4; i++) {
                int type = types[i];
                if (needEndTypes.get(type) != null) {
                    Iterator<ThemeItem> it = needEndTypes.get(type).iterator();
                    while (it.hasNext()) {
                        ThemeItem themeItem = it.next();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("pkgid", themeItem.getPackageId());
                            jsonObject.put("themetype", type);
                            reportArray.put(jsonObject);
                        } catch (JSONException e) {
                            ThemeLog.debug("VivoDataReporterOverseas", "JSONException is " + e);
                        }
                    }
                }
            }
            ThemeLog.debug("VivoDataReporterOverseas", "reportLoadingStatusExpose array is " + reportArray);
            // Only the send is queued. When it runs, the lambda turns the finished array into the
            // data string, records it and posts it to etUrl.
            ThreadRunner.getInstance().runThread(() -> {
                HashMap<String, String> params = new HashMap<>();
                params.put("data", reportArray.toString());
                DataReportHelper.onTraceDelayEvent("045|001|02|102", 1, params, null, false);
                wallpaper2.MiscHelpers.postRecordParams("045|001|02|102", params, etUrl);
            });
        }
    }

    /**
     * The task is given no reporter and posts to BottomTabHelper.eventTrackingUrl instead of
     * etUrl.
     */
    public final void reportResourceDetailsPageExpose(int themeType, String resId, int i2, int fromType, int resType, RequestAiItem requestItem) {
        ThemeLog.info("VivoDataReporterOverseas", "reportResourceDetailsPageExpose resId = " + resId);
        ThreadRunner.getInstance().runThread(new ResourceDetailsExposeTask(themeType, resId, fromType, resType, requestItem));
    }

    /**
     * isPreview picks the task's event id, and duration is sent alongside the same fields the
     * detail exposure uses.
     */
    public final void reportResourceDetailsPreviewExitDuration(int themeType, String resId, int i2, int fromType, int resType, RequestAiItem requestItem, long duration, boolean isPreview) {
        ThemeLog.info("VivoDataReporterOverseas", "reportResourceDetailsPreviewExitDuration resId = " + resId);
        ThreadRunner.getInstance().runThread(new PreviewExitDurationTask(themeType, resId, fromType, resType, requestItem, duration, isPreview));
    }

    public final void reportResourcePreviewExpose(int themeType, String resId, int i2, int fromType, int resType, RequestAiItem requestItem, String clickType) {
        ThemeLog.info("VivoDataReporterOverseas", "reportResourcePreviewExpose resId = " + resId);
        ThreadRunner.getInstance().runThread(new ResourcePreviewExposeTask(themeType, resId, fromType, resType, requestItem, clickType));
    }

    public final void reportTaskShortcutAddDialogShow(String str) {
        ThemeLog.debug("VivoDataReporterOverseas", "reportTaskPanelPointsExchangeClick");
        ThreadRunner.getInstance().runThread(new TaskShortcutDialogShowReportTask(str));
    }

    public final void reportTaskShortcutsAddDialogClick(String str, int i) {
        ThemeLog.debug("VivoDataReporterOverseas", "reportTaskPanelPointsExchangeClick");
        ThreadRunner.getInstance().runThread(new TaskPointsExchangeReportTask(str, i));
    }

    public final void reportTaskSusPushPopClick(String str, String str2, String str3) {
        ThemeLog.debug("VivoDataReporterOverseas", "reportTaskSusPushPopClick");
        ThreadRunner.getInstance().runThread(new TaskSusPushPopClickReportTask(str, str2, str3));
    }

    public final void reportTaskSusPushPopSHow(String str, String str2) {
        ThemeLog.debug("VivoDataReporterOverseas", "reportTaskPanelPointsExchangeClick");
        ThreadRunner.getInstance().runThread(new TaskThemeShortcutDialogReportTask(str, str2));
    }

    public final void reportTryUserDialogBtnClick(String buttonName, String resId, int themeType) {
        ThemeLog.info("VivoDataReporterOverseas", "reportTryUserDialogBtnClick buttonName = " + buttonName + " ;resId =  ;themeType = " + themeType);
        ThreadRunner.getInstance().runThread(new TryUserDialogClickTask(this, buttonName, resId, themeType));
    }

    public final void reportTryUserDialogExpose(String resId, int themeType) {
        ThemeLog.info("VivoDataReporterOverseas", "reportTryUserDialogExpose resId =  ;themeType = " + themeType);
        ThreadRunner.getInstance().runThread(new ReportResIdEventTask(this, resId, themeType));
    }

    public final void reportUserEnterOverseas(int i, long j) {
        ThreadRunner.getInstance().runThread(new UserEnterReportTask(this, i, j));
    }

    /**
     * Builds a fresh map on each call. After TextHelper.fillMap, themetype is set. request_id and
     * request_time are added only when requestItem is non-null, so callers without one get neither
     * key.
     */
    public final HashMap<String, String> getReportMap(int fromType, String resId, int themeType, RequestAiItem requestItem) {
        HashMap<String, String> hashMap = new HashMap<>();
        TextHelper.fillMap(fromType, hashMap, "p_from", "resid", resId);
        hashMap.put("themetype", String.valueOf(themeType));
        if (requestItem != null) {
            hashMap.put("request_id", requestItem.getRequestId());
            hashMap.put("request_time", requestItem.getRequestTime());
        }
        return hashMap;
    }

    /**
     * The task takes displayId before type. On a foldable device displayId decides the reported
     * screen_type.
     */
    public final void reportLiveWallpaperApplyClick(int themeType, String resId, String type, int i2, String fromPkg, int displayId, String resTypeName) {
        ThreadRunner.getInstance().runThread(new LiveWallpaperApplyTask(this, themeType, resId, displayId, type, fromPkg, resTypeName));
    }

    public final void reportDownloadStatus(int themeType, String status, String resId, int i2, int i3, String str3) {
        ThemeLog.info("VivoDataReporterOverseas", "reportDownloadStatus themetype = " + themeType + " ;status = " + status + " ;resid = " + resId);
        ThreadRunner.getInstance().runThread(new ReportStatusEventTask(this, themeType, status, resId, i3, str3));
    }
}
