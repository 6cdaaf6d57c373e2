package com.evmerel.theme.DataGather;

import android.annotation.NonNull;
import android.text.TextUtils;
import app.exposure.ThreadRunner;
import app.format.TextHelper;
import app.log.LogUtils;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.InterspersedListComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the parameter map for each analytics event and hands it off. Methods that pass work to
 * ThreadRunner report in the background; methods that call TraceEventReporter directly report on
 * the caller's thread.
 */
public final class DataGatherManager {

    public void reportSyriBexRecommendItemExpose(String str, String str2, int i) {
        HashMap<String, String> paramsSyriBexRecommend = androidx.profileinstaller.c_2.n("recd_resid", str, "resid", str2);
        paramsSyriBexRecommend.put("pos", String.valueOf(i));
        TraceEventReporter.onTraceDelayEvent("106|004|02|064", 1, paramsSyriBexRecommend, null, false);
    }
    public void reportSyriBexResListItemClick(int pageType, String str, int pos) {
        // The task receives pos before str, the reverse of this method's order.
        ThreadRunner.getInstance().runThread(new ThemeImmediateEventReportTask(pageType, pos, str));
    }
    public void reportInsertBannerItemClick(String str, int themeType, int listType, int subType, int moduleId, int modulePos, int rowpos, String moduleName, int position, boolean showDel, int themeMode, String logId, int receiveModule) {
        // The task's constructor takes the values in a different order from this method's
        // parameters. Any new argument must be placed by the constructor's order, not copied in
        // sequence.
        ThreadRunner.getInstance().runThread(new BannerClickReportTask(themeType, showDel, themeMode, logId, str, listType, moduleId, subType, modulePos, rowpos, moduleName, receiveModule, position));
    }
    public void reportInsertBannerItemExpose(String pageId, int themeType, int listType, int subType, int moduleId, int modulePos, int rowpos, String moduleName, int themeMode, String logId, int receiveModule, int whiteShow, int rowPos) {
        // The constructor order differs from the parameter order here too; rowpos and rowPos are
        // separate values, and both are passed on.
        ThreadRunner.getInstance().runThread(new InsertBannerExposeReport(themeType, receiveModule, logId, rowPos, pageId, listType, moduleId, subType, modulePos, rowpos, moduleName, themeMode, whiteShow));
    }
    public void reportInternalIconButtonClick() {
        ThreadRunner.getInstance().runThread(new EmptyDelayReportTask());
    }

    public void reportInternalViewExpose(int pageType) {
        ThreadRunner.getInstance().runThread(new DesignerFilesCountTask());
    }

    public void reportInterspersedListItemsExpose(@NonNull InterspersedListComponentVo componentVo, int pageType, String data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(pageType));
        params.put("topic_name", componentVo.getTitle());
        params.put("type", String.valueOf(componentVo.getSubType()));
        params.put("data", data);

        TraceEventReporter.onTraceImediateEvent("64|92|18|7", 1, params, null, false);
    }

    public void reportInterspersedListResItemClick(@NonNull InterspersedListComponentVo componentVo, int pageType, int pos, String resId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(pageType));
        params.put("topic_name", componentVo.getTitle());
        // Positions are sent one-based, so the first item (pos 0) is reported as "1".
        params.put("pos", String.valueOf(pos + 1));
        params.put("themetype", String.valueOf(componentVo.getCategory()));
        params.put("resid", resId);
        params.put("type", String.valueOf(componentVo.getSubType()));

        // Logs the full map so the sent values can be checked in debug output.
        ThemeLog.d("VivoDataReporter", " reportInterspersedListResItemClick " + params);
        TraceEventReporter.onTraceImediateEvent("64|92|18|10", 1, params, null, false);
    }

    /**
     * 滑动查看更多
     */
    public void reportInterspersedListSlideToSeeMore(InterspersedListComponentVo componentVo, int pageType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentid", String.valueOf(componentVo.getContentDestination()));
        params.put("contenttype", String.valueOf(componentVo.getContentType()));
        params.put("topic_name", componentVo.getTitle());
        params.put("pagetype", String.valueOf(pageType));

        ThemeLog.d("VivoDataReporter", " reportInterspersedListSlideToSeeMore " + params);
        // Unlike the other interspersed-list reports, this one goes through onSingleDelayEvent
        // with its own event id and a "0" argument.
        TraceEventReporter.onSingleDelayEvent("64|10002", "0", params);
    }

    public void reportInterspersedListTryUseBtnClick(@NonNull InterspersedListComponentVo componentVo, int pageType, int pos, String resId, String buttonName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(pageType));
        params.put("topic_name", componentVo.getTitle());
        // The position is one-based here as well, matching reportInterspersedListResItemClick.
        params.put("pos", String.valueOf(pos + 1));
        params.put("themetype", String.valueOf(componentVo.getCategory()));
        params.put("resid", resId);
        params.put("type", String.valueOf(componentVo.getSubType()));
        params.put("button_name", buttonName);

        ThemeLog.d("VivoDataReporter", " reportInterspersedListTryUseBtnClick " + params);
        TraceEventReporter.onTraceImediateEvent("64|92|19|10", 1, params, null, false);
    }
    public void reportListBannerExpose(String pageId, HashMap<String, String> params) {
        // TextUtils.isEmpty is true for both null and "", so either one drops the report before a
        // task is created.
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new DelayTraceMapReport(pageId, params));
    }
    public void reportListCpcFeedDeeplinkReport(CpcAppDetailBean.AdInfoDTO adInfo, int pageType, String resId) {
        ThreadRunner.getInstance().runThread(new CpcAdReportTask(adInfo, pageType, resId));
    }
    public void reportListCpcFeedRequestReport(CpcAppDetailBean.AdInfoDTO adInfo) {
        ThreadRunner.getInstance().runThread(new AdMaterialReport(adInfo));
    }
    public void reportListItemClick(int pageType, String id, int itemPos, ThemeItem localThemeItem, int pos, int presentation) {
        ThreadRunner.getInstance().runThread(new PayedClickReporter(localThemeItem, pageType, id, presentation, itemPos, pos));
    }
    public void reportListItemExpose(String pageId, String resId) {
        ThreadRunner.getInstance().runThread(new ListItemExposeTask(resId, pageId));
    }
    public void reportListItemExposeTraceImediate(String pageId, String resId) {
        ThreadRunner.getInstance().runThread(new ListItemTraceTask(resId, pageId));
    }
    public void reportListLayoutLoaded(ResListUtils.ResListInfo state, String id, int pageType) {
        ThreadRunner.getInstance().runThread(new ResListInfoTask(state, pageType, id));
    }
    public void reportListMoreClick(int moduleId, int moduleResId, int category, int subMoudle, int subType, String pageId) {
        HashMap<String, String> params = new HashMap<>();
        String resId = "";
        // Only module 4, or module 2 with sub-module 100, has an event id. Only the second case
        // adds pageid. Every other combination returns without scheduling anything.
        if (moduleId == 4) {
            resId = "051|017|01|064";
        } else if (moduleId == 2 && subMoudle == 100) {
            params.put("pageid", pageId);
            resId = "077|010|01|064";
        }
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ListMoreClickReporter(params, moduleResId, category, subMoudle, subType, resId));
    }
    public void reportLiveWallpaperApplyClick(ThemeItem item, int listType, int dataSource, String themeType, String screenType) {
        HashMap<String,String> params = new HashMap<>();
        params.put("resid", getResId(item));
        params.put("themetype", String.valueOf(listType));
        // Only data source 1003 is remapped, to "2"; every other value goes through as it is, so 5
        // is sent as "5".
        params.put("list_type", String.valueOf((dataSource == 1003?2:dataSource)));
        // The package name replaces res_name only when themeType is empty and the item is category
        // 2, subtype 6. In every other case themeType is sent, even if it is empty or null.
        if (TextUtils.isEmpty(themeType) && item != null && item.getCategory() == 2 && item.getSubType() == 6) {
            params.put("res_name", item.getPackageName());
        } else {
            params.put("res_name", themeType);
        }
        params.put("screen_type", screenType);
        ThemeLog.d("VivoDataReporter", "reportLiveWallpaperApplyClick params:" + params.toString());
        // The map is complete before the task is created; the debug log above shows exactly what
        // will be sent.
        ThreadRunner.getInstance().runThread(new SwitchButtonReportTask(params));
    }

    public void reportLiveWallpaperBackClick(String id, String responseState) {
        HashMap params = androidx.profileinstaller.c_2.n("resid", id, "res_name", responseState);
        ThreadRunner.getInstance().runThread(new MapDelayReport(params));
    }
    public void reportLiveWallpaperDownloadResult(ThemeItem themeItem, int downloadType, String downloadErrorCode, String update) {
        // Nothing is reported for a null item, because every value below is read from it.
        if (themeItem == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        String sourceString = themeItem.getResId();
        int dataSource = themeItem.getCategory();
        String requestMsgId = themeItem.getRequestId();
        String requestTags = themeItem.getRequestTime();

        androidx.profileinstaller.c_2.x(params, "resid", sourceString, downloadType, "pos");
        TextHelper.fillMap(dataSource, params, "themetype", "status", downloadErrorCode);
        params.put("res_name", update);

        // request_id and request_time are added only as a pair, and only when both are non-empty;
        // one without the other is never sent.
        if (!TextUtils.isEmpty(requestMsgId) && !TextUtils.isEmpty(requestTags)) {
            params.put("request_id", requestMsgId);
            params.put("request_time", requestTags);
        }
        if (!TextUtils.isEmpty(themeItem.getSearchId())) {
            params.put("search_id", themeItem.getSearchId());
        }
        ThreadRunner.getInstance().runThread(new ThemeMapDelayReport(params));
    }

    public void reportLiveWallpaperExposeTime(String type, long time, String packageName, ThemeItem item) {
        HashMap<String, String> params = TextHelper.createSingleEntryMap("resid", type);
        params.put("duration", String.valueOf(time));
        params.put("res_name", packageName);
        // With a null item only resid, duration and res_name are reported; page_from and alg_id
        // need the item.
        if (item != null) {
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            // The same pairing rule applies here: both values must be non-empty or neither is
            // added.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
            }
            params.put("page_from", String.valueOf(item.getPageFrom()));
            if (!TextUtils.isEmpty(item.getAlgId())) {
                params.put("alg_id", item.getAlgId());
            }
        }
        ThreadRunner.getInstance().runThread(new LiveWallpaperExposeTask(params));
    }

    public void reportLiveWallpaperFootViewClick(int type, ThemeItem item, int dataSource, int packageStatus, String context) {
        HashMap<String, String> params = new HashMap<>();

        String localThemeId = getResId(item);
        // A null item yields category -1 and empty request strings, which also keeps request_id
        // and request_time out of the map below.
        int CustomMsg = item != null ? item.getCategory() : -1;
        String source = item != null ? item.getRequestId() : "";
        String resultContents = item != null ? item.getRequestTime() : "";

        String eventId = "";

        androidx.profileinstaller.c_2.x(params, "resid", localThemeId, CustomMsg, "themetype");
        params.put("res_name", context);
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(resultContents)) {
            params.put("request_id", source);
            params.put("request_time", resultContents);
        }
        // Types 1 to 9 each map to one event id. Any other type leaves eventId empty, and the map
        // built above is then dropped without a report.
        switch (type) {
            case 1:
                // Only type 1 adds a position, and it takes its value from packageStatus.
                params.put("pos", String.valueOf(packageStatus));
                eventId = "062|007|01|064";
                break;
            case 2:
                // Type 2 runs the same helper a second time with resid and dataSource under the
                // status key, on the map that already has resid and themetype.
                androidx.profileinstaller.c_2.x(params, "resid", localThemeId, dataSource, "status");
                eventId = "062|008|01|064";
                break;
            case 3:
                eventId = "062|009|01|064";
                break;
            case 4:
                eventId = "062|010|01|064";
                break;
            case 5:
                eventId = "062|011|01|064";
                break;
            case 6:
                eventId = "062|012|01|064";
                break;
            case 7:
                eventId = "062|014|01|064";
                break;
            case 8:
                eventId = "062|015|01|064";
                break;
            case 9:
                eventId = "062|016|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new LeftButtonCallback(eventId, params));
    }
    public void reportLiveWallpaperPlayPauseClick(String resId, int actionStatus, int i2, String resName) {
        HashMap<String, String> params = TextHelper.createSingleEntryMap("resid", resId);
        LogUtils.putIntParams(actionStatus, params, "themetype", i2, "action_type");
        params.put("res_name", resName);
        ThreadRunner.getInstance().runThread(new DelayTraceReport017(params));
    }
    public void reportLiveWallpaperScrollUp(String resId, int actionType, int isOns) {
        HashMap<String, String> params = TextHelper.createSingleEntryMap("resid", resId);
        params.put("themetype", String.valueOf(actionType));
        params.put("is_ons", String.valueOf(isOns));
        ThreadRunner.getInstance().runThread(new DelayTraceReport018(params));
    }
    public void reportLocalBrowseClick() {
        TraceEventReporter.onTraceDelayEvent("007|018|01|064", 2, null, null, false);
    }
    public void reportLocalCashClick(int eventType) {
        ThreadRunner.getInstance().runThread(new TitleTypeReportTask(eventType));
    }
    public void reportLocalListBtnClick(int themeType, int subType, int unlocked) {
        HashMap<String, String> params = new HashMap<>();
        LogUtils.putIntParams(themeType, params, "themetype", subType, "button_name");
        params.put("from", String.valueOf(unlocked));
        ThreadRunner.getInstance().runThread(new ImmediateMapEventReport(params));
    }
    public void reportLocalResDelComplete(String eventId, String eventName, List<ThemeItem> items) {
        // A null or empty list schedules no task, so an empty deletion is never reported.
        if (items == null || items.isEmpty()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new DeleteResListReport(eventId, eventName, items));
    }
    public void reportLocalResDelPageClick(String eventId, String itemName, String itemId) {
        ThreadRunner.getInstance().runThread(new ResourceDeleteReportTask(eventId, itemId, itemName));
    }
    public void reportLocalResDelPageExpose(String eventId, String itemName) {
        ThreadRunner.getInstance().runThread(new DeleteSourceReport(eventId, itemName));
    }
    public void reportLocalWallpaperPageExpose(int pageId) {
        // Overseas devices skip this report entirely.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new LocalWallpaperExposeReport(pageId));
    }
    public void reportMainPageItemInListClick(ComponentVo componentVo, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ResListItemReport(componentVo, resListInfo));
    }
    public void reportMemberCardButClick(int memberStatus, String memberType, String memberId) {
        ThemeLog.d("VivoDataReporter", "reportMemberCardButClick");
        HashMap<String, String> params = new HashMap<>();
        // The status is sent as its decimal text, so 0 becomes "0".
        params.put("mem_status", "" + memberStatus);
        // amount_type and amount are left out when empty rather than sent as empty strings.
        if (!TextUtils.isEmpty(memberType)) {
            params.put("amount_type", memberType);
        }
        if (!TextUtils.isEmpty(memberId)) {
            params.put("amount", memberId);
        }
        TraceEventReporter.onTraceDelayEvent("64|7|20|10", 2, params, null, false);
    }
    public void reportMemberCardExpose(int memberStatus, String memberType, String memberId) {
        ThemeLog.d("VivoDataReporter", "reportMemberCardExpose");
        HashMap<String, String> params = new HashMap<>();
        params.put("mem_status", "" + memberStatus);
        // Empty member type or id is left out, the same way as in the click report.
        if (!TextUtils.isEmpty(memberType)) {
            params.put("amount_type", memberType);
        }
        if (!TextUtils.isEmpty(memberId)) {
            params.put("amount", memberId);
        }
        TraceEventReporter.onTraceDelayEvent("64|7|20|7", 1, params, null, false);
    }
    public void reportMemberComponent(String reportSupportMember, boolean isReportSupportMember) {
        ThreadRunner.getInstance().runThread(new ResSupportManager(isReportSupportMember, reportSupportMember));
    }
    public void reportMessageDialogClicked(String str) {
        ThreadRunner.getInstance().runThread(new MessageDialogClickReportTask(str));
    }
    public void reportMixPageBannerExpose(String pageId, HashMap<String, String> params) {
        ThreadRunner.getInstance().runThread(new ImmediateNamedEventTask(pageId, params));
    }
    public void reportMixPageMoreButtonExPose(int layoutStyle, int pageType, String style) {
        HashMap<String, String> params = new HashMap<>();
        LogUtils.putIntParams(layoutStyle, params, "moduleid", pageType, "module_pos");
        params.put("pageid", style);
        ThemeLog.d("VivoDataReporter", "reportMixPageMoreButtonExPose: params=" + params.toString());
        ThreadRunner.getInstance().runThread(new ImmediateTraceReport010(params));
    }
    public void reportMixedPageItemInListClick(ComponentVo componentVo, String pageId, String resId) {
        ThreadRunner.getInstance().runThread(new MixedPageItemClickReport(componentVo, resId, pageId));
    }
    public void reportMoreExchangeButtonClick() {
        ThemeLog.d("VivoDataReporter", "reportMoreExchangeButtonClick");
        // A new empty map is passed instead of null, because this event has no parameters.
        TraceEventReporter.onTraceImediateEvent("64|45|3|10", 1, new HashMap(), null, false);
    }
    public void reportMsgInfo(String str2, String str) {
        ThemeLog.d("VivoDataReporter", "reportCouponUseClick");
        HashMap<String, String> paramsMsgInfo = new HashMap<>();
        paramsMsgInfo.put("msg_id", str);
        ThreadRunner.getInstance().runThread(new TraceDelayEventReporter(str2, paramsMsgInfo));
    }
    public void reportMsgItem(MsgItem msgItem, String str) {
        // The same message type drives both values. A negative report type means the message is
        // not reported at all, so nothing is scheduled. msgItem must be non-null because it is
        // dereferenced without a check.
        int iReportType = getMsgReportType(msgItem.getMsgType());
        int detailType = getMsgDetailType(msgItem.getMsgType());
        com.vivo.wallet.pay.plugin.model.a.t("reportMsgItem reportType : ", iReportType, "VivoDataReporter");
        if (iReportType >= 0) {
            HashMap<String, String> paramsMsgItem = new HashMap<>();
            TextHelper.fillMap(iReportType, paramsMsgItem, "mes_type", "inner_from", str);
            paramsMsgItem.put("icon_badge", String.valueOf(msgItem.getShowIndesktop()));
            paramsMsgItem.put("mes_detail_type", String.valueOf(detailType));
            ThreadRunner.getInstance().runThread(new ResEventReportTask(paramsMsgItem));
        }
    }
    public void reportMsgItemClick(MsgItem msgItem, String str) {
        // A negative report type suppresses the click report, as in reportMsgItem.
        int iReportType = getMsgReportType(msgItem.getMsgType());
        int detailType = getMsgDetailType(msgItem.getMsgType());
        com.vivo.wallet.pay.plugin.model.a.t("reportMsgItemClick reportType : ", iReportType, "VivoDataReporter");
        if (iReportType >= 0) {
            HashMap<String, String> paramsMsgItemClick = new HashMap<>();
            LogUtils.putIntParams(iReportType, paramsMsgItemClick, "mes_type", detailType, "mes_detail_type");
            paramsMsgItemClick.put("inner_from", str);
            paramsMsgItemClick.put("icon_badge", String.valueOf(msgItem.getShowIndesktop()));
            ThreadRunner.getInstance().runThread(new AccessRequestCallback(paramsMsgItemClick));
        }
    }
    public void reportMsgPage(String str) {
        // The log line includes innerFrom, which is the only value this event sends.
        ThemeLog.d("VivoDataReporter", "reportMsgPage innerFrom = " + str);
        HashMap<String, String> paramsMsgPage = new HashMap<>();
        paramsMsgPage.put("inner_from", str);
        ThreadRunner.getInstance().runThread(new MapReportTask2(paramsMsgPage));
    }
    public void reportNewListBannerClick(ComponentVo componentVo, String dataSource, int requestMsgId, String requestTags, int requestRowPos, int requestColumnPos, String pageId, int requestRowId, int requestColumnId, int listType, ResListUtils.ResListInfo itemNum, int pos) {
        ThreadRunner.getInstance().runThread(new BannerClickReportTask2(requestMsgId, itemNum, dataSource, requestTags, requestRowPos, requestColumnPos, pageId, requestRowId, requestColumnId, pos, listType));
    }
    public void reportNewSearchResultExpose(int sorce, String sourceString, int itemCount, String requestMsgId, String requestTags) {
        HashMap<String, String> paramsNewSearchResult = new HashMap<>();
        paramsNewSearchResult.put("pagetype", String.valueOf(sorce));
        // pagetype has already been filled with the original value, so only the themetype passed
        // on below is changed: 100 is sent as pagetype "100" while -1 goes to the themetype
        // helper.
        if (sorce == 100) {
            sorce = -1;
        }
        TextHelper.fillMap(sorce, paramsNewSearchResult, "themetype", "keyword", sourceString);
        paramsNewSearchResult.put("cfrom_keyword", String.valueOf(itemCount));
        // String.valueOf on a String argument turns null into the text "null", so a missing
        // request id or time is still sent, as the literal "null", and is never left out.
        paramsNewSearchResult.put("request_id", String.valueOf(requestMsgId));
        paramsNewSearchResult.put("request_time", String.valueOf(requestTags));
        TraceEventReporter.onTraceDelayEvent("023|000|02|064", 1, paramsNewSearchResult, null, false);
    }
    public void reportNewDalleNexExpose(String layoutType, String style, int whiteShow, int receiveModule, int filter, int titleColor, int pos, int colorType) {
        // whiteShow 5 suppresses the module exposure; every other value is reported.
        if (whiteShow == 5) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ModuleExposeReport(whiteShow, pos, style, colorType, receiveModule, layoutType, filter, titleColor));
    }
    public void reportNewDalleNexItemClick(String layoutType, String itemName, String homeType, int pageType, int subType, int pos, int receiveModule, int filter, String bgButtonSecondary, int themeId, int themeMode, int itemPosition, String moduleId) {
        ThreadRunner.getInstance().runThread(new DalleNexClickReport(pageType, itemPosition, moduleId, homeType, subType, layoutType, itemName, pos, receiveModule, filter, bgButtonSecondary, themeId, themeMode));
    }
    public void reportNewDalleNexItemExpose(String pageId, String layoutType, String homeType, int pageType, int subType, int pos, int receiveModule, int filter, String bgButtonSecondary, int themeId, int themeMode, String moduleId, int modePos) {
        ThreadRunner.getInstance().runThread(new DalleNexExposeTask(pageType, modePos, moduleId, homeType, subType, pageId, layoutType, pos, receiveModule, filter, bgButtonSecondary, themeId, themeMode));
    }
    public void reportNewDalleNexMoreClick(String sourceString, String moduleId, int itemCount, int label, int receiveModule, int filter, int downloadType, String layoutType) {
        ThreadRunner.getInstance().runThread(new ModuleReport(itemCount, downloadType, label, receiveModule, filter, layoutType, moduleId, sourceString));
    }
    public void reportOnPayOrderDialogInfo(String appName, ThemeItem data, HashMap<String, Integer> localResourceBean, boolean isExternalResource, int callbackBottomDialogInfo) {
        // The task gets this manager as well as the item, so the report is built off the caller's
        // thread.
        ThreadRunner.getInstance().runThread(new ThemeItemReportTask(this, data, localResourceBean, appName, isExternalResource, callbackBottomDialogInfo));
    }
    public void reportOnlineContentServcieState(boolean z, int themeType, int supportStatus) {
        // Overseas devices do not report the service state.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new DefaultFrameHelper(z, themeType, supportStatus));
    }
    public void reportOrderCreatedSuccessfully(String resId, String orderId) {
        HashMap params = androidx.profileinstaller.c_2.n("resid", resId, "orderid", orderId);
        ThreadRunner.getInstance().runThread(new SingleDelayReport10004(params));
    }
    public void reportOtherBtnClick(ThemeItem data) {
        // Only category 9 items that do not use the class layout are reported. data must be
        // non-null. String.valueOf turns a null name into "null".
        if (data.getCategory() == 9 && data.getLayoutType() != ThemeConstants.CLASS_LAYOUT_TYPE) {
            HashMap<String, String> paramsOtherBtnClick = new HashMap<>();
            paramsOtherBtnClick.put("button", String.valueOf(data.getName()));
            paramsOtherBtnClick.put("viewid", String.valueOf(data.getViewId()));
            getInstance().reportClick("018|004|01|064", 2, paramsOtherBtnClick, null, false);
        }
    }

    public void reportPageDurationExpose(long duration, String pageId) {
        // Page duration is reported only on non-overseas devices.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new PageDurationReportTask(pageId, duration));
    }

    public void reportPageToBottom(int pageType, int position, String eventId) {
        ThreadRunner.getInstance().runThread(new SubPageIdReport(pageType, position, eventId));
    }

    public void reportPaymentResult(boolean isSuccess, ThemeItem data, HashMap<String, Integer> presentation) {
        // The task gets this manager and the success flag and does its work in the background.
        ThreadRunner.getInstance().runThread(new PaySuccessReport(this, data, presentation, isSuccess));
    }

    public void reportPreviewApplyBtnClick(int moduleId, String fontId, ThemeItem item) {
        String resId = "";
        // Only module 5 has an apply-button event; every other module returns without reporting.
        switch (moduleId) {
            case 5:
                resId = "034|013|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ResDelayTraceReport(moduleId, fontId, resId));
    }
    public void reportPreviewAuthorExpose(int moduleId, String fontStyle, String fontId, String status) {
        String resId = "";
        // Modules 1, 2, 4, 5 and 7 each have their own event id; any other module is not reported.
        switch (moduleId) {
            case 1:
                resId = "030|009|02|064";
                break;
            case 4:
                resId = "031|009|02|064";
                break;
            case 5:
                resId = "034|008|02|064";
                break;
            case 2:
                resId = "062|006|02|064";
                break;
            case 7:
                resId = "041|008|02|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new PreviewAuthorExposeReportTask(fontStyle, fontId, status, resId));
    }
    public void reportPreviewAuthorItemClickAndExpose(boolean isExposure, int subType, int moduleResId, String resResId, String resName) {
        ThreadRunner.getInstance().runThread(new DesignerClickReport(subType, moduleResId, resResId, resName, isExposure));
    }
    public void reportPreviewAuthorMoreClickAndExpose(boolean isExposure, int moduleId, String resId, String resName) {
        ThreadRunner.getInstance().runThread(new DesignerExposeReport(moduleId, resId, resName, isExposure));
    }
    public void reportPreviewBuyNowBtnClick(int moduleId, ThemeItem item, int categoryId, boolean isE, String layoutStyleName) {
        String resId = "";
        // Only modules 1, 4 and 7 report the buy-now click.
        switch (moduleId) {
            case 1:
                resId = "030|015|01|064";
                break;
            case 4:
                resId = "031|015|01|064";
                break;
            case 7:
                resId = "041|015|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ThemeItemDelayReport(this, item, moduleId, categoryId, isE, layoutStyleName, resId));
    }
}
