/*
 * Turns user actions on preview, ranking, recommendation, search and ringtone screens into
 * analytics events. Each public method picks an event id string from its arguments, usually by
 * switching on a resource or theme type, and fills a HashMap<String, String> of parameters. It
 * then either calls DataReportHelper or reportClick directly, or wraps the values in a task object
 * handed to ThreadRunner.getInstance().runThread. A type value with no case leaves the id null and
 * the method returns without reporting, and several methods also return early on overseas builds.
 * reportResDownloadNum keeps its last report time in MmkvUtils, and the three
 * reportResourceInformationCombination methods read per-resource MmkvUtils values and turn them
 * into strings through buildReportJson.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.QuickSearchItem;
import com.evmerel.theme.common.RankInsertListItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import app.exposure.ThreadRunner;
import app.format.TextHelper;
import app.cpd.CpdUtils;
import com.evmerel.theme.download.LogHelper;
import app.log.LogUtils;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.FoldScreenHelper;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeUtils;
import java.util.ArrayList;
import java.util.Map;
import app.service.RouteNavigator;
import vivo.restrictedusage.RestrictedUsageLogUtils;

/**
 * Final singleton holding no report state of its own. Every report is built from the method's
 * arguments, from MmkvUtils values or from service lookups at call time, so calls can be made in
 * any order.
 */
public final class ThemeDataReporter {
    /**
     * volatile is required for the double-checked locking in getInstance(): without it another
     * thread could see a non-null reference to an object whose constructor has not finished.
     */
    private static volatile ThemeDataReporter instance;

    /**
     * Public and null by default. reportSearchItemClick has a parameter with the same name that
     * shadows this field, so that method reads the argument, not this field.
     */
    public RequestAiItem requestAiItem = null;

    /**
     * The first null check lets calls after initialisation skip the lock. The second check, inside
     * the lock, stops two threads that both passed the first check from each creating an instance.
     * reportPreviewDownLoadClick and others call getInstance() again, which returns this same
     * object.
     */
    public static ThemeDataReporter getInstance() {
        if (instance == null) {
            synchronized (ThemeDataReporter.class) {
                if (instance == null) {
                    instance = new ThemeDataReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the theme type to one of four ids. Types 1 and 105 share an id, and any other type
     * reports nothing. Unlike the continue, delete and pause handlers, this method has no overseas
     * check.
     */
    public void reportPreviewCancelBtnClick(int themeType, String resId) {
        String eventId = null;
        switch (themeType) {
            case 1:
            case 105:
                eventId = "030|013|01|064";
                break;
            case 4:
                eventId = "031|013|01|064";
                break;
            case 5:
                eventId = "034|012|01|064";
                break;
            case 7:
                eventId = "041|013|01|064";
                break;
            default:
                break;
        }
        // TextUtils.isEmpty is true for null as well as "", so this catches the default branch,
        // where eventId was never assigned.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Example: themeType 4 and resId "abc" hand ResOfficialReport(4, "abc", "031|013|01|064")
        // to ThreadRunner. No parameter map is built here; the three values are passed as they
        // are.
        ThreadRunner.getInstance().runThread(new ResOfficialReport(themeType, resId, eventId));
    }

    /**
     * No type filtering or overseas check here. Every call is forwarded with its three arguments,
     * whatever the type.
     */
    public void reportPreviewCashLayoutClick(int themeType, String resId, ThemeItem item) {
        ThreadRunner.getInstance().runThread(new ThemeImmediateExposeReport(themeType, item, resId));
    }

    /**
     * Only items whose category is 5 are reported. A null item, or any other category, returns
     * before the map is used or anything is queued.
     */
    public void reportPreviewCommentClick(ThemeItem item) {
        if (item == null) {
            return;
        }
        HashMap<String, String> valueMap = new HashMap<>();
        String eventId;
        switch (item.getCategory()) {
            case 5:
                // resId is the only parameter for this event. A null value is stored as null,
                // because HashMap accepts null values.
                valueMap.put("resId", item.getResId());
                eventId = "034|005|01|064";
                break;
            default:
                return;
        }
        // The event id and the one-entry map are handed to TraceDelayEventTask through
        // ThreadRunner, not reported inline.
        ThreadRunner.getInstance().runThread(new TraceDelayEventTask(eventId, valueMap));
    }

    /**
     * Overseas builds return here, before any id is chosen.
     */
    public void reportPreviewContinueBtnClick(int themeType, String resId) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        String eventId = null;
        // Same type set as the cancel handler: 1 and 105 together, plus 4, 5 and 7, each with its
        // own id.
        switch (themeType) {
            case 1:
            case 105:
                eventId = "030|012|01|064";
                break;
            case 4:
                eventId = "031|012|01|064";
                break;
            case 5:
                eventId = "034|011|01|064";
                break;
            case 7:
                eventId = "041|012|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Forwards the type, resource id and chosen id to ResOfficialTraceReport. The map-building
        // happens inside that task, not here.
        ThreadRunner.getInstance().runThread(new ResOfficialTraceReport(themeType, resId, eventId));
    }

    /**
     * Same structure as reportPreviewContinueBtnClick: an overseas early return, then a type-to-id
     * switch in which 1 and 105 share an id.
     */
    public void reportPreviewDeleteBtnClick(int themeType, String resId) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        String eventId = null;
        switch (themeType) {
            case 1:
            case 105:
                eventId = "030|018|01|064";
                break;
            case 4:
                eventId = "031|018|01|064";
                break;
            case 5:
                eventId = "034|014|01|064";
                break;
            case 7:
                eventId = "041|018|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // OfficialResReporter receives the same three values as the other button handlers.
        ThreadRunner.getInstance().runThread(new OfficialResReporter(themeType, resId, eventId));
    }

    /**
     * Unlike most handlers, this one builds the map here and reports through reportClick instead
     * of a ThreadRunner task. Example: resId "r1", themeType 1, pos 3 and a non-CPD resource give
     * themetype "1", resid "r1", pos "3", is_official "0" under "030|001|01|064".
     */
    public void reportPreviewDownLoadClick(String resId, int themeType, int pos) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("themetype", String.valueOf(themeType));
        // String.valueOf on a null String yields the text "null", so a null resId is sent as that
        // literal rather than left out.
        valueMap.put("resid", String.valueOf(resId));
        // Logs whether CpdUtils treats this resource id as CPD, the same test that decides on the
        // next line whether pos is sent.
        LogHelper.logWithValue("reportPreviewDownLoadClick: cpdRes = ", CpdUtils.getIsCpdRs(resId), "VivoDataReporter");
        // pos is left out when it is -1, when the type is 7, or when the resource is CPD. Any one
        // of these conditions drops the key.
        if (pos != -1 && themeType != 7 && !CpdUtils.getIsCpdRs(resId)) {
            valueMap.put("pos", String.valueOf(pos));
        }
        String eventId = null;
        switch (themeType) {
            case 1:
            case 105:
                eventId = "030|001|01|064";
                break;
            case 4:
                eventId = "031|001|01|064";
                break;
            case 7:
                eventId = "041|010|01|064";
                break;
            case 5:
                eventId = "034|009|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Only type 105 reports is_official "1". The key is added after the id check, so it
        // appears only for the four recognised type groups.
        valueMap.put("is_official", themeType == 105 ? "1" : "0");
        // Reported with action 1, no extra argument in the fourth slot and false as the last flag,
        // through the shared singleton.
        getInstance().reportClick(eventId, 1, valueMap, null, false);
    }

    /**
     * Each item field falls back to a default when item is null: "" for ids and times, -1 for the
     * category. A category of -1 matches no case below, so a null item returns at the eventId
     * check before item.getSearchId() is reached.
     */
    public void reportPreviewDownLoadResult(ThemeItem item, int pos, String status) {
        String resId = item != null ? item.getResId() : "";
        int sourceFrom = item != null ? item.getCategory() : -1;
        String requestId = item != null ? item.getRequestId() : "";
        String requestTime = item != null ? item.getRequestTime() : "";
        // The log labels the category as themeType because the category is what selects the event
        // id below.
        ThemeLog.d("VivoDataReporter", "reportPreviewDownLoadResult: pos = " + pos + " themeType = " + sourceFrom);
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("themetype", String.valueOf(sourceFrom));
        valueMap.put("resid", String.valueOf(resId));
        // As in the click handler, pos is dropped when it is -1 or the category is 7. There is no
        // CPD test here.
        if (pos != -1 && sourceFrom != 7) {
            valueMap.put("pos", String.valueOf(pos));
        }
        // request_id and request_time are sent together or not at all; one of them alone is not
        // reported.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            valueMap.put("request_id", requestId);
            valueMap.put("request_time", requestTime);
        }
        // A null status is sent as the text "null" because of String.valueOf.
        valueMap.put("status", String.valueOf(status));
        // putItemLabels adds its entries to the same map before the id is chosen, so they ride
        // along with every reported result.
        putItemLabels(valueMap, item);

        String eventId = null;
        // Has no case for 105, unlike reportPreviewDownLoadClick, so a result for a category-105
        // item is not reported.
        switch (sourceFrom) {
            case 1:
                eventId = "030|001|88|064";
                break;
            case 4:
                eventId = "031|001|88|064";
                break;
            case 7:
                eventId = "041|010|88|064";
                break;
            case 5:
                eventId = "034|009|88|064";
                break;
            default:
                break;
        }
        // Checks for null directly. Every assigned id is a non-empty literal, so this is
        // equivalent to the isEmpty checks elsewhere.
        if (eventId == null) {
            return;
        }
        // search_id is added only for a non-empty value, after the id is known, so items with
        // unmatched categories never have it read.
        if (!TextUtils.isEmpty(item.getSearchId())) {
            valueMap.put("search_id", item.getSearchId());
        }
        // Sent like the download click: action 1 through reportClick, with status and labels
        // added.
        getInstance().reportClick(eventId, 1, valueMap, null, false);
    }

    public void reportPreviewExchangeDialogExposeAndClick(int dialogStatus, int clickBtn, String resId, int cashValue, ThemeItem item) {
        // Logs the dialog state and the clicked button before handing all five values to
        // ThemeIconClickReportTask, which gets them as they are.
        ThemeLog.d("VivoDataReporter", " reportPreviewExchangeDialogExposeAndClick iconPop" + dialogStatus + " buttonName " + clickBtn);
        ThreadRunner.getInstance().runThread(new ThemeIconClickReportTask(dialogStatus, clickBtn, item, resId, cashValue));
    }

    public void reportPreviewExchangeLayoutClick(String resId, String name, String cashId,
                                                 int cashValue, ThemeItem item, int cashStatus, int exchangeStatusText) {
        // The argument order changes here: cashStatus and exchangeStatusText come first in the
        // ButtonClickReporter constructor.
        ThreadRunner.getInstance().runThread(new ButtonClickReporter(cashStatus, exchangeStatusText, resId, name, cashId, cashValue, item));
    }

    public void reportPreviewExchangeLayoutExpose(int cashValue, String resId, String cashId, String name, ThemeItem item, int cashStatus) {
        // The constructor order (cashValue, cashStatus, item, resId, cashId, name) differs from
        // this method's parameter order, so both must change together.
        ThreadRunner.getInstance().runThread(new CashReportTask(cashValue, cashStatus, item, resId, cashId, name));
    }

    public void reportPreviewFreeCpdLayoutExpose(int themeType, String resId, int resVolumeDetailType, String cpdName, int pos, String cpdId, String cpdAppId, ThemeItem item) {
        // All eight values reach ThemeAdExposeReport unchanged. No overseas or type check is made
        // here.
        ThreadRunner.getInstance().runThread(new ThemeAdExposeReport(themeType, resId, resVolumeDetailType, cpdName, pos, cpdId, cpdAppId, item));
    }

    /**
     * Overseas builds are skipped; the type-to-id switch matches the continue and delete handlers.
     */
    public void reportPreviewPauseBtnClick(int themeType, String resId) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        String eventId = null;
        switch (themeType) {
            case 1:
            case 105:
                eventId = "030|011|01|064";
                break;
            case 4:
                eventId = "031|011|01|064";
                break;
            case 5:
                eventId = "034|010|01|064";
                break;
            case 7:
                eventId = "041|011|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // ThemeEventReport gets the type, resource id and id, matching the other button tasks.
        ThreadRunner.getInstance().runThread(new ThemeEventReport(themeType, resId, eventId));
    }

    /**
     * Accepts detail types 1, 2, 4, 5, 7 and 9. The resId argument and the item's own resId, here
     * resId2, are both passed on. A null item gives "" for resId2, reqId and reqTime instead of
     * failing.
     */
    public void reportPreviewRecommendClick(int detailType, String resId, ThemeItem item, int pos) {
        String resId2 = item != null ? item.getResId() : "";
        String reqId = item != null ? item.getRequestId() : "";
        String reqTime = item != null ? item.getRequestTime() : "";
        String eventId = null;
        switch (detailType) {
            case 1:
                eventId = "030|008|01|064";
                break;
            case 2:
                eventId = "062|005|01|064";
                break;
            case 4:
                eventId = "031|008|01|064";
                break;
            case 5:
                eventId = "034|007|01|064";
                break;
            case 7:
                eventId = "041|007|01|064";
                break;
            case 9:
                eventId = "64|19|16|10";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // ResRequestDelayReportTask receives both resource ids, the position, the request pair and
        // the id.
        ThreadRunner.getInstance().runThread(new ResRequestDelayReportTask(resId, resId2, pos, reqId, reqTime, eventId));
    }

    /**
     * Uses the same six detail types as reportPreviewRecommendClick, with a parallel table of ids,
     * and hands off to ResRequestReportTask instead of the delayed variant.
     */
    public void reportPreviewRecommendExpose(int detailType, String resId, ThemeItem item, int pos) {
        String resId2 = item != null ? item.getResId() : "";
        String reqId = item != null ? item.getRequestId() : "";
        String reqTime = item != null ? item.getRequestTime() : "";
        String eventId = null;
        switch (detailType) {
            case 1:
                eventId = "030|008|02|064";
                break;
            case 2:
                eventId = "062|005|02|064";
                break;
            case 4:
                eventId = "031|008|02|064";
                break;
            case 5:
                eventId = "034|007|02|064";
                break;
            case 7:
                eventId = "041|007|02|064";
                break;
            case 9:
                eventId = "64|19|16|7";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ResRequestReportTask(resId, resId2, pos, reqId, reqTime, eventId));
    }

    /**
     * Builds the map here and reports straight through DataReportHelper.onTraceDelayEvent with
     * action 2, without ThreadRunner.
     */
    public void reportPreviewTrendItemClick(int contentType, String resId, String name, int pos) {
        HashMap<String, String> dataMap = new HashMap<>();
        // contentType and resId are added through TextHelper.fillMap under the key names given.
        TextHelper.fillMap(contentType, dataMap, "themetype", "resid", resId);
        androidx.profileinstaller.c_2.x(dataMap, "title", name, pos, "type");
        DataReportHelper.onTraceDelayEvent("073|008|01|064", 2, dataMap, null, false);
    }

    /**
     * Same map as the click variant, but sent under a different id with action 1.
     */
    public void reportPreviewTrendItemExpose(int contentType, String resId, String name, int pos) {
        HashMap<String, String> dataMap = new HashMap<>();
        TextHelper.fillMap(contentType, dataMap, "themetype", "resid", resId);
        androidx.profileinstaller.c_2.x(dataMap, "title", name, pos, "type");
        DataReportHelper.onTraceDelayEvent("073|008|02|064", 1, dataMap, null, false);
    }

    /**
     * Only types 1, 4 and 7 are reported. This reporter is passed into SearchTextReportTask along
     * with the keyword and request id, so the task can call back into it.
     */
    public void reportPreviewTryBtnClick(int detailType, String resId, String keyword, ThemeItem item, int pos, String requestId) {
        String eventId = null;
        switch (detailType) {
            case 1:
                eventId = "030|010|01|064";
                break;
            case 4:
                eventId = "031|010|01|064";
                break;
            case 7:
                eventId = "041|009|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // requestId here is the caller's argument; nothing is read from item on this path.
        ThreadRunner.getInstance().runThread(new SearchTextReportTask(detailType, pos, this, item, keyword, requestId, eventId));
    }

    /**
     * Reads the resource id and request pair from item with "" fallbacks. The item itself and the
     * status flag are also passed on.
     */
    public void reportPreviewTryNowBtnClick(int resType, ThemeItem item, boolean status, int pos) {
        String resId = item != null ? item.getResId() : "";
        String reqId = item != null ? item.getRequestId() : "";
        String reqTime = item != null ? item.getRequestTime() : "";
        String eventId = null;

        switch (resType) {
            case 1:
                eventId = "030|014|01|064";
                break;
            case 4:
                eventId = "031|014|01|064";
                break;
            case 7:
                eventId = "041|014|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // CpdClickReport gets both the raw item and the values taken from it, so changing what is
        // read from item must be done in both places.
        ThreadRunner.getInstance().runThread(new CpdClickReport(resId, resType, pos, status, item, reqId, reqTime, eventId));
    }

    /**
     * Types 1, 4 and 7 only. Unlike the other button handlers there is no 105 case and no overseas
     * check.
     */
    public void reportPreviewUpdateBtnClick(int themeType, String resId) {
        String eventId = null;
        switch (themeType) {
            case 1:
                eventId = "030|017|01|064";
                break;
            case 4:
                eventId = "031|017|01|064";
                break;
            case 7:
                eventId = "041|017|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Same three-value hand-off as the other button handlers, here to ResThemeTypeReporter.
        ThreadRunner.getInstance().runThread(new ResThemeTypeReporter(themeType, resId, eventId));
    }

    public void reportPromCard(String adId, String adTrackCode, int contType) {
        // The argument order is reversed for PromCardTask: contType first, then adTrackCode, then
        // adId.
        ThreadRunner.getInstance().runThread(new PromCardTask(contType, adTrackCode, adId));
    }

    public void reportPushPageBackClick() {
        // Takes no arguments; ArrivedPushReport is created fresh for each call.
        ThreadRunner.getInstance().runThread(new ArrivedPushReport());
    }

    public void reportQuickSearchClick(int modulePos, int pageType, String moduleName, int pos, int contentType) {
        // moduleName moves to the end of the KeywordSearchReport constructor's arguments.
        ThreadRunner.getInstance().runThread(new KeywordSearchReport(modulePos, pageType, pos, contentType, moduleName));
    }

    public void reportQuickSearchExpose(int pos, int pageType, QuickSearchItem item) {
        // The quick-search item is passed whole, so the task reads whatever fields it needs from
        // it.
        ThreadRunner.getInstance().runThread(new QuickSearchFeedsReport(pos, pageType, item));
    }

    public void reportRankClick(int rankPos, int pageType, int modulePos, String moduleName, int pos, String resId) {
        // moduleName and resId are moved to the end of the constructor's arguments.
        ThreadRunner.getInstance().runThread(new RankCompMoreClickReporter(rankPos, pageType, modulePos, pos, moduleName, resId));
    }

    /**
     * resType picks a pair of ids, and an empty subtitleName takes the first of each pair. Type 6
     * adds pagetype, type 2 with pagePos 100 adds pageid, and every other case adds page_name and
     * sets isRank. Example: resType 2 with pagePos 5 fails the 100 test, so it takes the last
     * branch, reports page_name and passes isRank true.
     */
    public void reportRankCompExpose(String pageId, String ctName, int resType, int rankPos, int contentType, int pos, String subtitleName, int topicPos,
                                     int componentType, String resId, String pageName, int pagePos) {
        String eventId;
        HashMap<String, String> valueMap = new HashMap<>();
        boolean isRank = false;
        if (resType == 4) {
            eventId = TextUtils.isEmpty(subtitleName) ? "051|008|02|064" : "051|010|02|064";
        } else if (resType == 6) {
            eventId = TextUtils.isEmpty(subtitleName) ? "053|008|02|064" : "053|010|02|064";
            valueMap.put("pagetype", String.valueOf(pagePos));
        } else if (resType == 2 && pagePos == 100) {
            eventId = TextUtils.isEmpty(subtitleName) ? "077|003|02|064" : "077|005|02|064";
            valueMap.put("pageid", pageName);
        } else {
            eventId = TextUtils.isEmpty(subtitleName) ? "00025|064" : "00027|064";
            valueMap.put("page_name", ctName);
            isRank = true;
        }
        // The module, content-type and content fields are added through TextHelper.fillMap and
        // LogUtils.putIntPair using the key names shown, for every branch.
        TextHelper.fillMap(rankPos, valueMap, "moduleid", "module_name", pageId);
        LogUtils.putIntPair(contentType, valueMap, "module_pos", pos, "themetype");
        TextHelper.fillMap(componentType, valueMap, "contenttype", "contentid", resId);
        // resid and pos come from the subtitle and topic position, and only when a subtitle
        // exists. That matches the second id of each pair above.
        if (!TextUtils.isEmpty(subtitleName)) {
            androidx.profileinstaller.c_2.x(valueMap, "resid", subtitleName, topicPos, "pos");
        }
        // The whole map is logged before the hand-off, which is handy for checking which branch
        // ran.
        ThemeLog.d("VivoDataReporter", "reportRankCompExpose: params = " + valueMap.toString());
        // isRank, resType and pagePos are passed along with the map so that GenericEventReportTask
        // can tell which branch built it.
        ThreadRunner.getInstance().runThread(new GenericEventReportTask(isRank, eventId, valueMap, resType, pagePos));
    }

    public void reportRankCompItemClick(String pageId, String ctName, int resType, int rankPos, int contentType, String subtitleName, int pos, int topicPos, int componentType, int pagePos, String pageName, int componentPos) {
        // Twelve values are reordered into the RankCompItemClickTask constructor. None are checked
        // or changed here.
        ThreadRunner.getInstance().runThread(new RankCompItemClickTask(resType, componentPos, contentType, topicPos, rankPos, pos, componentType, pagePos, pageName, ctName, subtitleName, pageId));
    }

    public void reportRankCompMoreClick(String pageId, String ctName, int rankPos, int resType, int pagePos, int componentType, int modulePos, String pageName, String pagetype, int componentPos) {
        // RankCompMoreClickReport receives both pagePos and the pagetype string, and does not take
        // the moduleName-style string of the item click.
        ThreadRunner.getInstance().runThread(new RankCompMoreClickReport(rankPos, componentPos, pagetype, modulePos, pageName, pageId, ctName, resType, pagePos, componentType));
    }

    public void reportRankListClick(int pos, int pagePos, RankInsertListItem item) {
        // The click and the exposure of rank insert items differ only in the task class; both pass
        // pagePos, pos and the item.
        ThreadRunner.getInstance().runThread(new RankInsertClickTask(pagePos, pos, item));
    }

    public void reportRankListExpose(int pos, int pagePos, RankInsertListItem item) {
        ThreadRunner.getInstance().runThread(new RankInsertReportTask(pagePos, pos, item));
    }

    public void reportRankListItemClick(ResListUtils.ResListInfo listInfo, ThemeItem item, int pos) {
        // Despite the method's click name, the values go to RankItemExposeReport, with pos first.
        ThreadRunner.getInstance().runThread(new RankItemExposeReport(pos, item, listInfo));
    }

    public void reportRankListSecondPageExpose(ResListUtils.ResListInfo listInfo) {
        // Only the list info is forwarded; no position or item is involved.
        ThreadRunner.getInstance().runThread(new ResListInfoReportTask(listInfo));
    }

    public void reportRecommendGiftExpose(int pagePos, String pageId, int componentPos) {
        // The constructor order is componentPos, pagePos, then pageId.
        ThreadRunner.getInstance().runThread(new PosResReportTask(componentPos, pagePos, pageId));
    }

    public void reportRecommendMoreClick(String pageId, String pageName, int pos2, int pos) {
        // pos2 and pos keep their order, and pageName precedes pageId in the constructor.
        ThreadRunner.getInstance().runThread(new ResClickReport(pos2, pos, pageName, pageId));
    }

    /**
     * Returns without reporting when ctName is empty. listInfo must be non-null because its
     * resType is read for every call that gets past that check. isExpose picks the id and the
     * event type: 1 for exposure, 2 for click.
     */
    public void reportRecommendPageCardRankExposeOrClick(boolean isExpose, ResListUtils.ResListInfo listInfo, String ctName, int resType, String pageName, int pagePos, int topicPos) {
        if (TextUtils.isEmpty(ctName)) {
            return;
        }
        String eventId;
        int eventType;
        if (!isExpose) {
            eventType = 2;
            eventId = "092|011|01|064";
        } else {
            eventId = "092|011|02|064";
            eventType = 1;
        }

        // ctName is reported as contentid and pageName as ct_name. The map starts from
        // TextHelper.createSingleEntryMap, and later puts add to it.
        HashMap<String, String> dataMap = TextHelper.createSingleEntryMap("contentid", ctName);
        LogUtils.putIntPair(resType, dataMap, "contenttype", pagePos, "themetype");
        // topicPos goes under module_pos and the list's resType under pagetype. The pagePos
        // argument is passed to putIntPair with the themetype key.
        dataMap.put("module_pos", String.valueOf(topicPos));
        dataMap.put("pagetype", String.valueOf(listInfo.resType));
        dataMap.put("ct_name", pageName);
        // TraceEventReport receives the chosen id, the event type and the finished map.
        ThreadRunner.getInstance().runThread(new TraceEventReport(eventId, eventType, dataMap));
    }

    public void reportRecommendPageCoverCompClick(int pagePos, int moduleId, int name, String resId, String pos, String moduleName, int count, int topicPos) {
        // The constructor order moves topicPos and count ahead of the string arguments.
        ThreadRunner.getInstance().runThread(new SubtitleExposeReport(pagePos, moduleId, name, topicPos, count, resId, pos, moduleName));
    }

    public void reportRecommendPageCoverCompExpose(int pagePos, int modulePos, int componentType, String levelName, List<ViewItemVo> list, int count) {
        // This reporter and the list of view items are passed on, so the task can build per-item
        // data and call back.
        ThreadRunner.getInstance().runThread(new ModuleSubtitleReport(this, pagePos, modulePos, list, componentType, count, levelName));
    }

    public void reportRecommendPageExpose(int pageType) {
        // The page type is the only value forwarded.
        ThreadRunner.getInstance().runThread(new PageTypeReporter(pageType));
    }

    public void reportRecommendPageMenuExpose(String pagetype) {
        // pagetype arrives as a String here, not an int as in reportRecommendPageExpose.
        ThreadRunner.getInstance().runThread(new RecommendPageMenuExposeTask(pagetype));
    }

    public void reportRecommendPageMenuExposeOrClick(int clickCount, String moduleName, int exposeCount, int pageTypeMenu, int contentType, String contentOrModuleId) {
        // The six values are reordered for the task's constructor; none are checked here.
        ThreadRunner.getInstance().runThread(new RecommendPageMenuExposeOrClickTask(clickCount, pageTypeMenu, contentType, exposeCount, moduleName, contentOrModuleId));
    }

    /**
     * Returns when pageName is empty, and listInfo must be non-null because its resType is always
     * read. Exposure uses report type 1 and click uses 2, the same scheme as
     * reportRecommendPageCardRankExposeOrClick.
     */
    public void reportRecommendPageMoreExposeOrClick(boolean isExpose, ResListUtils.ResListInfo listInfo, String pageName, int contentType, String ctName) {
        String eventId;
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        int reportType;
        if (!isExpose) {
            reportType = 2;
            eventId = "092|007|01|064";

        } else {
            eventId = "092|007|02|064";
            reportType = 1;
        }
        HashMap<String, String> dataMap = new HashMap<>();
        // pagetype comes from listInfo.resType and contenttype from the contentType argument, both
        // through LogUtils.putIntPair.
        LogUtils.putIntPair(listInfo.resType, dataMap, "pagetype", contentType, "contenttype");
        dataMap.put("contentid", pageName);
        dataMap.put("level_name", ctName);
        // ImmediateTraceEventTask gets the id, the report type and the map; it is a different task
        // class from the card-rank variant.
        ThreadRunner.getInstance().runThread(new ImmediateTraceEventTask(eventId, reportType, dataMap));
    }

    public void reportRecommendPageRankCompExpose(int position, int modulePos, String pageId, int layerName, List<ThemeItem> list) {
        // This reporter and the list of ThemeItems are passed in, so the task reads the items
        // itself.
        ThreadRunner.getInstance().runThread(new ListItemsReportTask(this, position, modulePos, pageId, layerName, list));
    }

    /**
     * listInfo must be non-null. pos is reported one-based: a contentPos of 0 is sent as "1".
     * banner_type is 1 when there is no advertisement object or it reports no shown CPD, and 4
     * otherwise.
     */
    public void reportRecommendPageWaterfallBannerClick(ResListUtils.ResListInfo listInfo, String pageName, int pagePos, String pageId, int contentPos, BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO) {
        HashMap<String, String> dataMap = new HashMap<>();
        LogUtils.putIntPair(listInfo.resType, dataMap, "pagetype", pagePos, "contenttype");
        dataMap.put("contentid", pageName);
        dataMap.put("topic_name", String.valueOf(pageId));
        dataMap.put("pos", String.valueOf(contentPos + 1));
        if (cpdAppAdvertisementVO == null || !cpdAppAdvertisementVO.isHasShowCpd()) {
            dataMap.put("banner_type", String.valueOf(1));
        } else {
            dataMap.put("banner_type", String.valueOf(4));
            // The app package and id are added only when the advertisement has app details.
            // Without them a type-4 banner is reported without those keys.
            BannerCpdAppDetailBean.AppInfoDetailVo appInfoDetailVo = cpdAppAdvertisementVO.getAppDetail();
            if (appInfoDetailVo != null) {
                dataMap.put("app_package", appInfoDetailVo.getPackageName());
                dataMap.put("app_id", String.valueOf(appInfoDetailVo.getAppId()));
            }
            BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = cpdAppAdvertisementVO.getCpdAppInfo();
            if (cpdAppInfo != null) {
                dataMap.put("cpdps", cpdAppInfo.getCpdps());
                dataMap.put("cp", String.valueOf(cpdAppInfo.getCp()));
                // cpd_req_id is derived from the same cpdps value through putFenlaVioReqId, so
                // both depend on getCpdps().
                dataMap.put("cpd_req_id", putFenlaVioReqId(cpdAppInfo.getCpdps()));
            }
        }
        // The finished map is queued with ImmediateTraceReport064, whatever the banner type.
        ThreadRunner.getInstance().runThread(new ImmediateTraceReport064(dataMap));
    }

    /**
     * The count is reported under the pagetype key and sent inline through
     * DataReportHelper.onSingleDelayEvent with "0" as its second argument.
     */
    public void reportRefresh(int count) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("pagetype", String.valueOf(count));
        DataReportHelper.onSingleDelayEvent("00054|064", "0", dataMap);
    }

    /**
     * The item is forwarded as it is; null handling is left to ResExposureReporter.
     */
    public void reportResBackClick(ThemeItem item) {
        ThreadRunner.getInstance().runThread(new ResExposureReporter(item));
    }

    /**
     * Reports a download count at most once per day, as judged by isTodayMillis on the stored
     * time. A stored 0 means no report yet and always goes ahead. Example: if the stored value is
     * a time from today, the method returns; if it is from an earlier day, it counts again and
     * overwrites the stored time.
     */
    public void reportResDownloadNum(int resType) {
        long reportTime = MmkvUtils.getLongValue("report_res_download_time_key", 0L);
        boolean isToday = isTodayMillis(reportTime);
        ThemeLog.nof("VivoDataReporter", "reportResDownloadNum start reportTime == " + reportTime + "isToady == " + isToday);
        if (reportTime != 0 && isToday) {
            return;
        }
        // The count always comes from resource type 18 local items, whatever resType is. resType
        // is only passed on to reportResDownloadNumResult. A null list counts as 0.
        List<ThemeItem> localDHistoryTheme = LoadLocalDataTask.getLocalResItems(true, 18, 1);
        int downTheme = localDHistoryTheme != null ? localDHistoryTheme.size() : 0;

        ExposeBean exposeBean = new ExposeBean();
        exposeBean.setResType(18);
        exposeBean.setdLoadNum(downTheme);
        // Wraps the single ExposeBean in an immutable one-element list, so later code must not try
        // to add to it.
        getInstance().reportResDownloadNumResult(Collections.singletonList(exposeBean), resType);
        // The timestamp is written only after the report has been handed off. If anything earlier
        // throws, the value stays old and the next call tries again.
        MmkvUtils.putLongValue("report_res_download_time_key", System.currentTimeMillis());
    }

    public void reportResDownloadNumResult(List<ExposeBean> exposeBeans, int resType) {
        // This reporter and the bean list go to ResDownloadNumReport, so the task can call back
        // into this instance.
        ThreadRunner.getInstance().runThread(new ResDownloadNumReport(this, exposeBeans, resType));
    }

    public void reportResFavoriteExpose(int pagePos, ThemeItem item, int type) {
        // pagePos, type and item reach ResStatusReportTask in that order.
        ThreadRunner.getInstance().runThread(new ResStatusReportTask(pagePos, type, item));
    }

    /**
     * Reports list clicks for content types 1, 4, 7 and 9, reading the resource id and request
     * pair from item with "" fallbacks for null.
     */
    public void reportResListClick(int contentType, ThemeItem item, int position) {
        String resId = item != null ? item.getResId() : "";
        String reqId = item != null ? item.getRequestId() : "";
        String reqTime = item != null ? item.getRequestTime() : "";

        String eventId = null;
        switch (contentType) {
            case 1:
                eventId = "012|005|01|064";
                break;
            case 4:
                eventId = "013|005|01|064";
                break;
            case 7:
                eventId = "039|006|01|064";
                break;
            case 9:
                eventId = "018|008|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // The content type, position and id go to RequestTraceTask together with the values read
        // from item.
        ThreadRunner.getInstance().runThread(new RequestTraceTask(contentType, resId, position, reqId, reqTime, eventId));
    }

    /**
     * Reported inline, not through ThreadRunner. Without an item only pop_name and button_include
     * are sent. With one, its id, category and page source are added, and the request pair is
     * added when both parts are present.
     */
    public void reportResPreviewBugDialogExpose(String title, String content, ThemeItem item) {
        ThemeLog.d("VivoDataReporter", "reportResPreviewBugDialogExpose");
        HashMap<String, String> params = new HashMap<>();
        params.put("pop_name", title);
        params.put("button_include", content);
        if (item != null) {
            String resId = item.getResId();
            // Concatenating with "" turns the int category into text, so category 4 becomes "4".
            String themeType = "" + item.getCategory();
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            params.put("resid", resId);
            params.put("themetype", themeType);
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
            }
            params.put("page_from", String.valueOf(item.getPageFrom()));
            // pos_type is sent only on fold devices, as reported by CommonUtils2. Its value comes
            // from MmkvUtils with "1" as the default when nothing is stored.
            if (CommonUtils2.getInstance().isFold()) {
                params.put("pos_type", MmkvUtils.getStringValue("purchasing", "resource", "1"));
            }
        }
        // Sent with action 1 through DataReportHelper.onTraceImediateEvent.
        DataReportHelper.onTraceImediateEvent("64|116|1|7", 1, params, null, false);
    }

    /**
     * Public and false by default.
     */
    public boolean enabled;

    /**
     * Reported inline through reportClick with action 2. pagetype normally equals type, but a
     * pagetype argument of 100 is reported as 100. A null item leaves resid and the request pair
     * out instead of failing.
     */
    public void reportSearchItemClick(int type, ThemeItem item, String keyword, int imageCFrom,
                                      int imageZone, RequestAiItem requestAiItem,
                                      String tabName, int pagetype) {
        HashMap<String, String> params = new HashMap<>();

        String resId = "";
        if (item != null) {
            resId = item.getResId();
        }
        String requestId = "";
        if (item != null) {
            requestId = item.getRequestId();
        }
        String requestTime = "";
        if (item != null) {
            requestTime = item.getRequestTime();
        }

        params.put("themetype", String.valueOf(type));
        // pagetype：默认取themetype值，类型为100时取100
        params.put("pagetype", String.valueOf((pagetype == 100) ? 100 : type));

        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        if (!TextUtils.isEmpty(resId )) {
            params.put("resid", resId);
        }

        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId );
            params.put("request_time", requestTime);
        }

        if (requestAiItem != null) {
            // search_id is taken from the requestAiItem parameter, not the field of the same name.
            params.put("search_id", requestAiItem.getRequestId());
        }

        // imageCFrom and imageZone are added through LogUtils.putIntPair under the cfrom_keyword
        // and zone keys.
        LogUtils.putIntPair(imageCFrom, params, "cfrom_keyword", imageZone, "zone");

        // Added even when tabName is null; HashMap stores the null value.
        params.put("label_name", tabName);

        // 铃声
        if (type == 6 && item != null) {
            // Only type 6 with an item adds ringtype, converted through
            // DataExposeUtils.getRingtoneStatusReportValue.
            params.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(item.getRingtoneStatus()));
        }

        getInstance().reportClick("023|002|01|064", 2, params, null, false);
    }

    /**
     * 商城热门搜索推荐曝光上报
     */
    public void reportSearchHotRecommendExpose(HashMap<String, String> params) {
        // params must be non-null, because it is logged with toString() before the hand-off. The
        // map itself is passed on, not a copy.
        ThemeLog.d("VivoDataReporter", "reportSearchHotRecommendExpose : params=" + params.toString());
        ThreadRunner.getInstance().runThread(new ImmediateParamsReport(params));
    }

    /**
     * 商城热门搜索推荐点击上报
     */
    public void reportSearchHotRecommendMoreClick(HashMap<String, String> params) {
        // Same precondition as the exposure variant: a null map would throw while building the log
        // message.
        ThemeLog.d("VivoDataReporter", "reportSearchHotRecommendMoreClick : params=" + params.toString());
        ThreadRunner.getInstance().runThread(new ImmediateMapReportTask(params));
    }

    /**
     * themeItem must be non-null because its category and id are read directly. button_name is "2"
     * for the second button and "1" otherwise. ringtype is added whatever the category, unlike the
     * item-click handler.
     */
    public void reportSearchHotRecommendButtonClick(ThemeItem themeItem, boolean isSecondButton) {
        HashMap<String, String> params = new HashMap();
        params.put("button_name", isSecondButton ? "2" : "1");
        params.put("themetype", String.valueOf(themeItem.getCategory()));
        params.put("resid", themeItem.getResId());
        params.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(themeItem.getRingtoneStatus()));
        ThreadRunner.getInstance().runThread(new MapReportTask(params));
    }

    /**
     * themeItem must be non-null. Example: category 4 with pageType 100 gives pagetype "100" and
     * themetype "1"; with pageType 3 both are "4". The request fields here use the keys requestid
     * and requesttime, without underscores.
     */
    public void reportSearchHotRecommendItemClick(ThemeItem themeItem, int pageType) {
        HashMap<String, String> map = new HashMap<>();
        int themeType = themeItem.getCategory();
        // pagetype：默认取themetype值，类型为100时取100
        map.put("pagetype", String.valueOf((pageType == 100) ? 100 : themeType));

        map.put("themetype", String.valueOf((pageType == 100) ? 1 : themeType));
        map.put("resid", themeItem.getResId());
        map.put("requestid", themeItem.getRequestId());
        map.put("requesttime", themeItem.getRequestTime());
        // 铃声
        if (themeItem.getCategory() == 6) {
            map.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(themeItem.getRingtoneStatus()));
        }
        String itemReportInfo = "reportSearchHotRecommendItemClick : params=" + map.toString();
        ThemeLog.d("VivoDataReporter", itemReportInfo);
        // The map is queued with ImmediateEventReport after logging.
        ThreadRunner.getInstance().runThread(new ImmediateEventReport(map));
    }

    /**
     * 商城热门搜索推荐换一批的点击上报
     */
    public void reportSearchHotWordsExchangeClick(int themeType) {
        // Only the theme type is sent; the map is logged and then queued with MapTraceTask.
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        ThemeLog.d("VivoDataReporter", "reportSearchHotWordsExchangeClick: params=" + params.toString());
        ThreadRunner.getInstance().runThread(new MapTraceTask(params));
    }

    /**
     * 商城热门搜索推荐换一批的曝光上报
     */
    public void reportSearchHotWordsExpose(int themeType, String keyword, int hotWordsOrder) {
        androidx.profileinstaller.c_2.p("kestrel-report reportSearchHotWordsExpose: themetype =", themeType,
                " ;keyword = ", keyword, "VivoDataReporter");

        // 只有当前所处的tab类型与传入的类型一致时才上报
        int currentResType = 1;
        // When no ResListFragmentService is registered, currentResType keeps its default of 1, so
        // only themeType 1 is reported in that case.
        ResListFragmentService resListFragmentService = RouteNavigator.getService(ResListFragmentService.class);
        if (resListFragmentService != null) {
            currentResType = resListFragmentService.getCurrentResType();
        }

        if (currentResType != themeType) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // pagetype keeps the raw type; themetype becomes -1 for type 100. Example: themeType 100
        // gives pagetype "100" and themetype "-1".
        params.put("pagetype", String.valueOf(themeType));

        params.put("themetype", String.valueOf((themeType == 100) ? -1 : themeType));
        params.put("keyword", keyword);
        params.put("page_order", String.valueOf(hotWordsOrder));
        ThemeLog.d("VivoDataReporter", "kestrel-report reportSearchHotWordsExpose: params=" + params.toString());
        // The keyword and its order are queued with MapImmediateReporter only after the tab check
        // passes.
        ThreadRunner.getInstance().runThread(new MapImmediateReporter(params));
    }

    /**
     * 场景推荐专辑曝光上报
     */
    public void reportSceneRecommendExpose(String contentId, String contentType, String themeType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentid", contentId);
        params.put("contenttype", contentType);
        params.put("themetype", themeType);
        // Sent straight through DataReportHelper on the calling thread, not through ThreadRunner.
        // Action 1 is used for exposure, and the click below uses 2 with the same params.
        DataReportHelper.onTraceImediateEvent("64|113|2|7", 1, params, null, false);
    }

    /**
     * 场景推荐专辑点击上报
     */
    public void reportSceneRecommendClick(String contentId, String contentType, String themeType) {
        // Builds the same three entries as the exposure method and sends them inline with action 2
        // under its own id.
        HashMap<String, String> params = new HashMap<>();
        params.put("contentid", contentId);
        params.put("contenttype", contentType);
        params.put("themetype", themeType);

        DataReportHelper.onTraceImediateEvent("64|113|2|10", 2, params, null, false);
    }

    /**
     * 场景推荐列表专辑点击上报
     */
    public void reportSceneRecommendListPageItemClick(ResListInfo mInfo, int pos, ThemeItem themeItem) {
        // mInfo and themeItem must both be non-null. pos is reported one-based, so index 0 is sent
        // as "1". The page name, the component content type and the scene come from the list info;
        // themetype and resid come from the item.
        HashMap<String, String> params = new HashMap<>();
        params.put("page_name", mInfo.title);
        params.put("contenttype", String.valueOf(mInfo.fromComponentContentType));
        params.put("contentid", mInfo.scene);
        params.put("pos", String.valueOf(pos + 1));
        params.put("themetype", String.valueOf(themeItem.getCategory()));
        params.put("resid", themeItem.getResId());

        DataReportHelper.onTraceImediateEvent("64|117|1|10", 2, params, null, false);
    }

    /**
     * Reports preview clicks for types 1, 4, 5 and 7 only. source, resPreviewEnterSource and
     * autoCheck are passed unchanged to ResEnlargeReportTask.
     */
    public void reportResPreviewClick(int resType, String resId, int source, boolean autoCheck, int resPreviewEnterSource) {
        String eventId = null;
        switch (resType) {
            case 1:
                eventId = "030|004|01|064";
                break;
            case 7:
                eventId = "041|002|01|064";
                break;
            case 4:
                eventId = "031|004|01|064";
                break;
            case 5:
                eventId = "034|002|01|064";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ResEnlargeReportTask(source, resPreviewEnterSource, resId, eventId, autoCheck));
    }

    /**
     * 单个资源的预览详情页上报数据
     */
    public void reportResPreviewExposure(ThemeItem themeItem, int pageType) {
        // This reporter is passed with the item so that ResDetailReportTask can call back into it.
        ThreadRunner.getInstance().runThread(new ResDetailReportTask(this, themeItem, pageType));
    }

    /**
     * 资源预览详情页收藏按钮点击上报
     */
    public void reportResPreviewCollectButtonClick(ThemeItem themeItem, int pageType) {
        // The item and page type are the only values forwarded.
        ThreadRunner.getInstance().runThread(new ResStatusReporter(themeItem, pageType));
    }

    /**
     * 单个资源的预览详情页视频播放上报数据
     */
    public void reportResVideoExpose(ThemeItem themeItem, int pageType, String playLocation) {
        // playLocation is passed with the item and this reporter; the constructor takes pageType
        // first.
        ThreadRunner.getInstance().runThread(new ResVideoExposeReportTask(pageType, this, themeItem, playLocation));
    }

    /**
     * 单个资源的预览详情页点击底部的选中按钮上报数据
     */
    public void reportResPreviewSelect(int resType, String resId, int operation, boolean status) {
        // Same type set as reportResPreviewClick, with its own ids. operation and status are
        // forwarded without checks.
        String eventId = null;
        switch (resType) {
            case 1:
                eventId = "030|004|50|064";
                break;
            case 7:
                eventId = "041|002|50|064";
                break;
            case 4:
                eventId = "031|004|50|064";
                break;
            case 5:
                eventId = "034|002|50|064";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ResPreviewSelectTask(operation, resId, eventId, status));
    }

    /**
     * 资源预览页购买弹框点击上报
     */
    public void reportResPreviewBuyDialogClick(String popName, String buttonName, String buttonInclude, ThemeItem themeItem) {
        // Reported inline with action 1. It is built like the bug-dialog exposure but adds
        // button_name. The fold check here uses FoldScreenHelper instead of CommonUtils2.
        ThemeLog.d("VivoDataReporter", "reportResPreviewBuyDialogClick");
        HashMap<String, String> params = new HashMap<>();
        params.put("pop_name", popName);
        params.put("button_name", buttonName);
        params.put("button_include", buttonInclude);
        if (themeItem != null) {
            params.put("resid", themeItem.getResId());
            params.put("themetype", "" + themeItem.getCategory());
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
            }
            params.put("page_from", String.valueOf(themeItem.getPageFrom()));
            if (FoldScreenHelper.getInstance().isFold()) {
                params.put("pos_type", MmkvUtils.getStringValue("purchasing", "resource", "1"));
            }
        }
        DataReportHelper.onTraceImediateEvent("64|116|2|10", 1, params, null, false);
    }

    /**
     * 单个资源的预览详情页点击应用/购买/下载按钮上报数据
     */
    public void reportResPreviewDownloadButtonClick(ThemeItem themeItem, int pageType) {
        // The item and page type go to ResDownloadButtonReportTask without checks.
        ThreadRunner.getInstance().runThread(new ResDownloadButtonReportTask(themeItem, pageType));
    }

    /**
     * 资源预览页加载单个资源
     */
    public void reportResPreviewExpose(int resType, ThemeItem sourceResource, int source) {
        // Overseas builds return first. Types 105 and 1 are separate cases that set the same id.
        if (DeviceTypeUtils.isOverseas()) return;
        String eventId = null;
        switch (resType) {
            case 105:
                eventId = "030|003|02|064";
                break;
            case 1:
                eventId = "030|003|02|064";
                break;
            case 7:
                eventId = "041|001|02|064";
                break;
            case 4:
                eventId = "031|003|02|064";
                break;
            case 5:
                eventId = "034|004|02|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // source, resType, this reporter, the item and the id are forwarded; the item may be null
        // here.
        ThreadRunner.getInstance().runThread(new ResPreviewExposeReport(source, resType, this,
                sourceResource, eventId));
    }

    public void reportResPreviewDownloadResult(ThemeItem themeItem, int source, String resId) {
        // Skipped on overseas builds. Otherwise this reporter, the item and resId reach
        // ResDiscountReportTask.
        if (DeviceTypeUtils.isOverseas()) return;
        ThreadRunner.getInstance().runThread(new ResDiscountReportTask(source, this, themeItem, resId));
    }

    public void reportResUpdate(String updateType, List<String> updateResIds) {
        // The list of updated ids is passed as it is, followed by the update type.
        ThreadRunner.getInstance().runThread(new ResIdsReportTask(updateResIds, updateType));
    }

    public void reportResUpdateSucess(String resId, String updateType) {
        // The constructor takes resId first, matching this method's parameter order.
        ThreadRunner.getInstance().runThread(new UpdateTypeReporter(resId, updateType));
    }

    /**
     * Uses ThemeUtils.isOverseas rather than DeviceTypeUtils. It records
     * RestrictedUsageLogUtils.logRestrictedUsage(1) on the calling thread before queueing the map
     * with HashMapReportTask.
     */
    public void reportResTryUseEndDialogClick(String resId, String resName, int onlineState, String btnName) {
        if (ThemeUtils.isOverseas()) {
            return;
        }
        HashMap<String, String> map = androidx.profileinstaller.c_2.n("resid", resId, "resname", resName);
        // onlineState and btnName are added to the map through TextHelper.fillMap with the key
        // names given.
        TextHelper.fillMap(onlineState, map, "onsbtn_name", "status", btnName);
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        ThreadRunner.getInstance().runThread(new HashMapReportTask(map));
    }


    public void reportResTryUseEndDialogExpose(String resName, String resId, String onlineState) {
        // Here onlineState is a String, unlike the int in the click handler.
        ThreadRunner.getInstance().runThread(new ResStatusReportTask2(resName, resId, onlineState));
    }


    public void reportReslistCollectClick(int position, int themeType, ThemeItem item, boolean status) {
        // The position, type, item and collect status go to ThemeStatusReport in this order.
        ThreadRunner.getInstance().runThread(new ThemeStatusReport(position, themeType, item, status));
    }

    /**
     * 资源详情页组件曝光/点击上报
     */
    public void reportResourceDetailPageComponent(int componentName, int themeType, String resId, boolean isClick) {
        // isClick picks between the two ids; the params are the same either way.
        String eventId = isClick ? "64|73|16|10" : "64|73|16|7";
        HashMap<String, String> params = new HashMap<>();
        LogUtils.putIntPair(componentName, params, "component_name", themeType, "themetype");
        // A null resId is sent as the text "null" because of String.valueOf.
        params.put("resid", String.valueOf(resId));
        ThreadRunner.getInstance().runThread(new EventMapReportTask(eventId, params));
    }

    /**
     * 组合DIY资源的应用信息
     */
    public String reportResourceInformationCombinationDiy(DiyEntry diyEntry, int themeType) {
        // Looks up the ThemeItem for the entry's package id. If none is found, or anything throws,
        // the method returns "". The MmkvUtils keys join the category and id as text, so category
        // 4 with resId "abc" reads key "4abc". Missing values default to time "-1", type "0", try
        // "4" and relate "0".
        try {
            ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), diyEntry.getPackageId(), themeType);
            if (themeItem != null) {
                ThemeLog.i("VivoDataReporter",
                        "reportResourceInformationCombination --- : " + themeItem.toString() + " , themetype : " + themeType);
                boolean initialized = MmkvUtils.initialized;
                String applicationTime = MmkvUtils.getStringValue("applicationTime",
                        themeItem.getCategory() + themeItem.getResId(), "-1");
                String applicationType = MmkvUtils.getStringValue("applicationType",
                        themeItem.getCategory() + themeItem.getResId(), "0");
                String tryUsing = MmkvUtils.getStringValue("isTryUsing",
                        themeItem.getCategory() + themeItem.getResId(), "4");
                String relateRes = MmkvUtils.getStringValue("isRelateRes",
                        themeItem.getCategory() + themeItem.getResId(), "0");
                // A DIY entry is always reported with isVipFreeUse false, applyType "0" and a
                // final flag of false.
                return buildReportJson(themeItem.getResId(), themeItem.getCategory(), false, "0", tryUsing, relateRes,
                        applicationTime, applicationType, false);
            }
        } catch (Exception e) {
            // Exceptions are logged and the method then falls through to the "" return.
            androidx.profileinstaller.c_2.o(e, new StringBuilder("getCurrentApplicationResources ----- : "),
                    "VivoDataReporter");
        }
        return "";
    }

    /**
     * 组合官方主题拆分应用的资源信息
     */
    public List<String> reportResourceInformationCombinationOfficialTheme(Map<Integer, DisassembleApplyItem> map, int themeType) {
        // A null or empty map returns an empty list. Otherwise each type from
        // getAllDisassembleApplyTypes(true) is looked up in the map in that order, and only
        // entries with useResType 105 and a non-empty usePackId are turned into strings.
        ArrayList<String> list = new ArrayList<>();
        if (map != null) {
            try {
                if (!map.isEmpty()) {
                    ArrayList allDisassembleApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes(true);
                    ThemeLog.i("VivoDataReporter",
                            "reportResourceInformationCombination - themetype : " + themeType + " , allDisassembleApplyTypes : "
                            + allDisassembleApplyTypes.size());
                    for (int index = 0; index < allDisassembleApplyTypes.size(); index++) {
                        DisassembleApplyItem item = map.get(allDisassembleApplyTypes.get(index));
                        if (item != null) {
                            try {
                                if (item.useResType == 105 && !TextUtils.isEmpty(item.usePackId)) {
                                    ThemeLog.i("VivoDataReporter",
                                            "reportResourceInformationCombination - newThemeItem : " + themeType + " , : "
                                            + item.toString());
                                    // These MmkvUtils reads all use the fixed key "105", so every
                                    // matching entry shares one set of values. The applicationType
                                    // default is "1" here, not "0".
                                    boolean isVipFreeUse = MmkvUtils.getBooleanValue("isVipFreeUse",
                                            "105", false);
                                    String applicationTime = MmkvUtils.getStringValue("applicationTime",
                                            "105", "-1");
                                    String applicationType = MmkvUtils.getStringValue("applicationType",
                                            "105", "1");
                                    String tryUsing = MmkvUtils.getStringValue("isTryUsing", "105",
                                            "4");
                                    String relateRes = MmkvUtils.getStringValue("isRelateRes", "105",
                                            "0");
                                    String applyType = "";
                                    int disassembleApplyResType = item.disassembleApplyResType;
                                    // Maps the split type to applyType: 109 gives "2", 110 or 113
                                    // gives "1", 111 gives "3", 112 gives "4", and anything else
                                    // stays "". Example: 113 fails the first test and the != 110
                                    // && != 113 test, so it lands in the else branch and gets "1".
                                    if (disassembleApplyResType == 109) {
                                        applyType = "2";
                                    } else if (disassembleApplyResType != 110 && disassembleApplyResType != 113) {
                                        if (disassembleApplyResType == 111) {
                                            applyType = "3";
                                        } else if (disassembleApplyResType == 112) {
                                            applyType = "4";
                                        }
                                    } else {
                                        applyType = "1";
                                    }
                                    // The pack id and useResType are reported directly, and the
                                    // final flag is true, unlike the other two combination
                                    // methods.
                                    String reportInfo = buildReportJson(item.usePackId, item.useResType, isVipFreeUse,
                                            applyType, tryUsing, relateRes, applicationTime, applicationType, true);
                                    // A string is added only if it does not already appear in the
                                    // list's text form, so the same resource reached through two
                                    // split types is listed once.
                                    if (!TextUtils.isEmpty(reportInfo) && !list.toString().contains(reportInfo)) {
                                        list.add(reportInfo);
                                    }
                                }
                            } catch (Exception e) {
                                // A failure on one entry is logged and the loop moves on, so the
                                // other entries are still collected.
                                ThemeLog.i("VivoDataReporter",
                                        "getCurrentApplicationResources : " + e.getMessage());
                            }
                        }
                    }
                    return list;
                }
            } catch (Exception e) {
                androidx.profileinstaller.c_2.o(e, new StringBuilder("getCurrentApplicationResources ----- : "),
                        "VivoDataReporter");
            }
        }
        return list;
    }

    /**
     * 组合主题拆分应用的资源信息
     */
    public List<String> reportResourceInformationCombinationTheme(Map<Integer, DisassembleApplyItem> map, int themeType) {
        // Like the official-theme variant, but types come from getAllDisassembleApplyTypes() and
        // each entry's usePackId is looked up as a ThemeItem of the given themeType. Entries with
        // no map value or no ThemeItem are skipped. The MmkvUtils keys are category plus resId, as
        // in the DIY method.
        ArrayList<String> list = new ArrayList<>();
        if (map != null) {
            try {
                if (!map.isEmpty()) {
                    ArrayList allDisassembleApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes();
                    ThemeLog.i("VivoDataReporter",
                            "reportResourceInformationCombination - themetype : " + themeType + " , allDisassembleApplyTypes : "
                            + allDisassembleApplyTypes.size());
                    for (int index = 0; index < allDisassembleApplyTypes.size(); index++) {
                        DisassembleApplyItem item = map.get(allDisassembleApplyTypes.get(index));
                        if (item == null) {
                            continue;
                        }
                        ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), item.usePackId, themeType);
                        if (themeItem != null) {
                            try {
                                ThemeLog.i("VivoDataReporter",
                                        "reportResourceInformationCombination - newThemeItem : " + themeType + " , : "
                                        + themeItem.toString());
                                boolean initialized = MmkvUtils.initialized;
                                boolean isVipFreeUse = MmkvUtils.getBooleanValue("isVipFreeUse",
                                        themeItem.getCategory() + themeItem.getResId(), false);
                                String applicationTime = MmkvUtils.getStringValue("applicationTime",
                                        themeItem.getCategory() + themeItem.getResId(), "-1");
                                String applicationType = MmkvUtils.getStringValue("applicationType",
                                        themeItem.getCategory() + themeItem.getResId(), "0");
                                String tryUsing = MmkvUtils.getStringValue("isTryUsing",
                                        themeItem.getCategory() + themeItem.getResId(), "4");
                                String relateRes = MmkvUtils.getStringValue("isRelateRes",
                                        themeItem.getCategory() + themeItem.getResId(), "0");
                                int disassembleApplyResType = item.disassembleApplyResType;
                                // The same mapping as the official variant, written as nested
                                // conditionals. Example: 111 fails the 109 test, passes the != 110
                                // && != 113 test and gets "3"; 120 gets "".
                                String applyType = disassembleApplyResType == 109 ? "2"
                                        : disassembleApplyResType != 110 && disassembleApplyResType != 113
                                        ? disassembleApplyResType == 111 ? "3"
                                        : disassembleApplyResType == 112 ? "4" : "" : "1";
                                String reportInfo = buildReportJson(themeItem.getResId(), themeItem.getCategory(),
                                        isVipFreeUse, applyType, tryUsing, relateRes, applicationTime, applicationType,
                                        false);
                                // Uses the same text-form duplicate check as the official variant
                                // before adding.
                                if (!TextUtils.isEmpty(reportInfo) && !list.toString().contains(reportInfo)) {
                                    list.add(reportInfo);
                                }
                            } catch (Exception e) {
                                ThemeLog.i("VivoDataReporter",
                                        "getCurrentApplicationResources : " + e.getMessage());
                            }
                        }
                    }
                    return list;
                }
            } catch (Exception e) {
                androidx.profileinstaller.c_2.o(e, new StringBuilder("getCurrentApplicationResources ----- : "),
                        "VivoDataReporter");
            }
        }
        return list;
    }

    /**
     * 单个资源点击删除按钮上报数据
     */
    public void reportResPreviewDeleteButtonClick(ThemeItem themeItem, int source) {
        // The item and source go to ThemeItemDelayReportTask without checks.
        ThreadRunner.getInstance().runThread(new ThemeItemDelayReportTask(themeItem, source));
    }

    public void reportRingtoneExpose(String resName, String url) {
        // The name and url are the only values forwarded.
        ThreadRunner.getInstance().runThread(new ResourceNameReport(resName, url));
    }

    /**
     * 上报选择应用方式的弹框上报数据
     */
    public void reportRingApplyDialogClick(int type, String url, String themeId, int status, ThemeItem gsonExtInfoBean) {
        // The ThemeItem argument is not passed on; only type, status, url and themeId reach
        // ThemeEventReportTask.
        ThreadRunner.getInstance().runThread(new ThemeEventReportTask(type, status, url, themeId));
    }

    /**
     * 铃声列表单项点击上报
     */
    public void reportRingItemClick(ThemeItem themeItem, VivoDataReporter.ITEM_FORM_TYPE formType, int position, String source) {
        ThemeLog.d("VivoDataReporter", "kestrel==log reportRingItemClick: resType = , formType = " + formType);
        // The form type is logged and then passed with the item, position and source.
        ThreadRunner.getInstance().runThread(new RingItemClickReportTask(themeItem, position, formType, source));
    }

    /**
     * 单个视频资源的预览详情页进入计时上报数据
     */
    public void reportResPreviewDurationExpose(int resType, String resId, int source, long mPlayVideoTime, ThemeItem mPlayVideoTimeResource) {
        // An empty resId returns at once. Type 5 rewrites source 12 to 4 before the hand-off,
        // while every other type passes source unchanged.
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        String eventId = null;
        switch (resType) {
            case 1:
                eventId = "030|003|30|064";
                break;
            case 7:
                eventId = "041|001|30|064";
                break;
            case 4:
                eventId = "031|003|30|064";
                break;
            case 5:
                eventId = "034|004|30|064";
                if (source == 12) {
                    source = 4;
                }
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // The play time and the item it belongs to go to ThemeItemTraceTask with the resource id
        // and adjusted source.
        ThreadRunner.getInstance().runThread(new ThemeItemTraceTask(resId, source, mPlayVideoTime, mPlayVideoTimeResource, eventId));
    }

    public void reportSearchFragmentExpose(int themeType, int searchType) {
        // The theme type and search type go to ThemeTypePageReportTask in that order.
        ThreadRunner.getInstance().runThread(new ThemeTypePageReportTask(themeType, searchType));
    }

    /**
     * The type is passed unchanged to TextHelper.fillMap along with the input words. themetype is
     * then put as -1 for type 100, so type 100 and type 1 can still be told apart.
     */
    public void reportSearchAssociativeWordsExpose(int type, String wordsInput, String associativeWords, int effectiveSize) {
        HashMap<String, String> map = new HashMap<>();
        TextHelper.fillMap(type, map, "pagetype", "keyword", wordsInput);
        androidx.profileinstaller.c_2.x(map, "input_keyword", associativeWords, effectiveSize, "result");
        // 类型为100时themetype上报-1
        map.put("themetype", String.valueOf((type == 100) ? -1 : type));
        // The finished map is queued with MapTraceReport.
        ThreadRunner.getInstance().runThread(new MapTraceReport(map));
    }

    /**
     * pos picks the id and action. 0 keeps the defaults ("022|007|02|064", action 1). 1 gives
     * "022|007|01|064" with action 2. 2 gives "022|008|01|064" with action 1. Any other pos keeps
     * the default id but uses action 2. The event is sent inline through DataReportHelper.
     */
    public void reportSearchHistoryAction(int pos, String keyword, int type) {
        HashMap<String, String> map = new HashMap<>();
        // themetype is -1 for type 100, as in the associative-words report, while pagetype below
        // keeps the raw type.
        TextHelper.fillMap((type == 100) ? -1 : type, map, "themetype", "keyword", keyword);
        map.put("pagetype", String.valueOf(type));
        int action = 1;
        String eventId = "022|007|02|064";
        switch (pos) {
            case 0:
                break;
            case 1:
                action = 2;
                eventId = "022|007|01|064";
                break;
            case 2:
                eventId = "022|008|01|064";
                break;
            default:
                action = 2;
                break;
        }
        DataReportHelper.onTraceDelayEvent(eventId, action, map, null, false);
    }

    public void reportSearchKeyExposeAndClick(boolean isClick, int index, String keyWord, int resType, int source) {
        ThemeLog.d("VivoDataReporter", "reportSearchKeyExposeAndClick " +
                "isClick: " + isClick + ", pos :" + index + ", keyword :" + keyWord + ", pagetype :" + resType + ", pageName :" + source);
        // Logs all five values, then hands them to SearchReportTask with index first and the click
        // flag last.
        ThreadRunner.getInstance().runThread(new SearchReportTask(index, resType, source, keyWord, isClick));
    }
}
