package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.account.BusinessAbilityHelper;
import app.exposure.ThreadRunner;
import app.format.TextHelper;
import app.service.RouteNavigator;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Builds analytics events for theme, wallpaper, font, input skin and ringtone screens. Most
 * methods wrap their arguments in a task passed to ThreadRunner.runThread. The rest call
 * TraceReporter or reportClick directly. The immersion preview handlers ignore a null themeItem
 * and send nothing for categories their switch does not list.
 */
public final class DataGatherManager {
    private static final String TAG = "VivoDataReporter";
    /**
     * Pay status reported for a fragment exposure when the user has already paid.
     */
    private static final int PAY_STATUS_UNKNOWN = 4;

    public static DataGatherManager instance;
    public static String cacheKey = "";
    public boolean enabled;


    /**
     * 上报本地编辑主题数量
     */
    public void reportEditThemeNumber(String opearType, int from) {
        // The count is read at call time and sent immediately. Any exception, including one from
        // the service lookup or count, is logged and swallowed, so no event is sent and the caller
        // never sees a failure.
        try {
            LocalEditThemeManagerService service = RouteNavigator.getService(LocalEditThemeManagerService.class);
            int availableCount = service.getLocalEditThemeCount();
            HashMap<String, String> traceParams = new HashMap<String, String>();
            traceParams.put("from", String.valueOf(from));
            traceParams.put("opera_type", opearType);
            traceParams.put("number", String.valueOf(availableCount));
            TraceReporter.addScreenType(traceParams);
            getInstance().reportSingleImmediateEvent("64|10017", "0", traceParams);
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("reportEditThemeNumber error: "), TAG);
        }
    }

    public void reportExchange(String viewId, String resId, String pageId, int pstat, int thResType) {
        ThreadRunner.getInstance().runThread(new ExchangeReporter(pstat, thResType, resId, viewId, pageId));
    }

    public void reportExchangeListItemClick(String viewId, int pstat, ThemeItem res, int fromPage) {
        ThreadRunner.getInstance().runThread(new RedeemCodeReportTask(pstat, fromPage, res, viewId));
    }

    public void reportExitDetailExposure(ThemeItem themeItem, int fromPage, long previewDuration) {
        ThreadRunner.getInstance().runThread(new ThemeItemEventTask(themeItem, fromPage, previewDuration));
    }


    public void reportExitHalfDetailExposure(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo, int pos, String duration, String viewId, long authTime) {
        ThreadRunner.getInstance().runThread(new ThemeDurationReporter(themeItem, resListInfo, pos, duration, viewId, authTime));
    }

    /**
     * banner列表项点击上报
     */
    public void reportExplictBannerItemClick(int pstat, int pos, String columnId, int rows, int pageContent) {
        ThreadRunner.getInstance().runThread(new ContentPosTraceReport(pstat, pos, rows, pageContent, columnId));
    }

    public void reportExplictBannerItemExpose(int pstat, int pos, String columnId, int rows, int pageContent) {
        ThreadRunner.getInstance().runThread(new ContentPosReporter(pstat, pos, rows, pageContent, columnId));
    }

    public void reportFeed(ResListUtils.ResListInfo resListInfo, String fromPage , String reason, boolean isNeedCompare) {
        ThreadRunner.getInstance().runThread(new MultiModeReportTask(fromPage, reason, isNeedCompare, resListInfo));
    }

    public void reportFeedbackDialogExposure(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ThemeItemExposeReporter(themeItem, resListInfo));
    }

    public void reportFeedbackDialogItemClick(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo, int from, String eventId) {
        ThreadRunner.getInstance().runThread(new DislikeReporter(resListInfo, themeItem, from, eventId));
    }

    public void reportFontSize(int textSize, int displayZoom) {
        HashMap<String, String> traceParams = new HashMap<>();
        traceParams.put("size", String.valueOf(textSize));
        traceParams.put("wide", String.valueOf(displayZoom));
        ThreadRunner.getInstance().runThread(new SingleDelayEventTask(traceParams));
    }

    public void reportFontSizePageButtonClick(String viewId) {
        ThreadRunner.getInstance().runThread(new FontSizeButtonClickReport(viewId));
    }

    public void reportFontSizePageExpose() {
        ThreadRunner.getInstance().runThread(new FontSizePageExposeTask());
    }

    public void reportFragmentEnter(int fromPage) {
        ThreadRunner.getInstance().runThread(new FragmentEnterTask(fromPage));
    }

    /**
     * Only fromPage values 1, 4, 6, 7, 8 and 9 have a view id. Any other value returns before a
     * task is created, so nothing is reported for those pages.
     */
    public void reportFragmentExposeTime(int fromPage, boolean hasPaid, int payStatus, long exposureTimeMillis) {
        String viewId = null;
        int status = -1;
        switch (fromPage) {
            case 1:
                viewId = "012|000|30|064";
                break;
            case 4:
                viewId = "013|000|30|064";
                break;
            case 6:
                viewId = "014|000|30|064";
                break;
            case 7:
                viewId = "039|001|30|064";
                break;
            case 8:
                viewId = "008|002|30|064";
                break;
            case 9:
                viewId = "018|001|30|064";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(viewId)) {
            return;
        }
        // A paid exposure always reports status PAY_STATUS_UNKNOWN (4) and ignores payStatus.
        // getPayStatus is consulted only when hasPaid is false.
        if (!hasPaid) {
            status = getPayStatus(fromPage, payStatus);
        } else {
            status = PAY_STATUS_UNKNOWN;
        }

        ThreadRunner.getInstance().runThread(new FragmentExposeTimeTask(fromPage, status, exposureTimeMillis, viewId));
    }

    public void reportFragmentLoaded(int pageType, String entryType) {
        ThreadRunner.getInstance().runThread(new SearchWordReportTask(pageType, entryType));
    }


    public void reportFreeCpdClick(JSONObject issureParam, String pageName, String fromPage) {
        ThreadRunner.getInstance().runThread(new JsonParamsReportTask(issureParam, pageName, fromPage));
    }

    public void reportFreeOfChargeHalfDetailExposure(ThemeItem themeItem, long authTime) {
        ThreadRunner.getInstance().runThread(new ItemTraceTask(0, authTime, themeItem));
    }

    public void reportFreeTimeLimitUseMsgDialogClick(String viewId, int pstat, int thresType) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns a null viewId into the text "null" instead of failing.
        params.put("viewid", "" + viewId);
        params.put("content", "" + pstat);
        c_2.u(new StringBuilder().append(thresType), "", params, "contenttype");
        TraceReporter.onTraceImediateEvent("080|005|01|064", 2, params, null, false);
    }

    public void reportFreeTimeLimitUseMsgDialogExpose(String pageName) {
        TraceReporter.onTraceImediateEvent("080|005|02|064", 1, TextHelper.createSingleEntryMap("data", pageName), null, false);
    }

    public void reportGift(long processTime, String fromPage, String abTest) {
        HashMap<String, String> params = new HashMap<String, String>();
        // duration is always sent. action and down_type are included only when their strings are
        // non-empty.
        params.put("duration", String.valueOf(processTime));
        if (!TextUtils.isEmpty(fromPage)) {
            params.put("action", fromPage);
        }
        if (!TextUtils.isEmpty(abTest)) {
            params.put("down_type", abTest);
        }
        getInstance().reportClick("003|000|55|064", 1, params, null, false);
    }

    public void reportGoldTaskSnackbar(String viewId, HashMap<String, String> traceParams, boolean fromOriginalPrice) {
        // The value is 2 when the snackbar comes from the original price, otherwise 1.
        int value = fromOriginalPrice ? 2 : 1;
        ThreadRunner.getInstance().runThread(new GoldTaskSnackbarTask(viewId,value,traceParams));
    }

    public void reportHistorySearchButtonClick(int categoryTo, int searchCategory, String modName) {
        ThemeLog.d(TAG, "reporHistorySearchButtonClick");
        final HashMap<String, String> traceParams = new HashMap<String, String>();
        traceParams.put("pagetype", "" + categoryTo);
        // Category 100 is reported as themetype -1. Every other value is copied, so categoryTo 100
        // gives pagetype "100" and themetype "-1", and categoryTo 5 gives "5" for both.
        traceParams.put("themetype", "" + (categoryTo == 100 ? -1 : categoryTo));
        traceParams.put("requestid", modName);
        traceParams.put("button_type", "" + searchCategory);
        TraceReporter.onTraceDelayEvent("64|22|11|10", 1, traceParams, null, false);
    }

    public void reportHistorySearchButtonExposure(int categoryTo, int searchCategory, String modName) {
        ThemeLog.d(TAG, "reportHistorySearchButtonExposure");
        final HashMap<String, String> traceParams = new HashMap<String, String>();
        traceParams.put("pagetype", String.valueOf(categoryTo));
        // Same mapping as the click event: categoryTo 100 is sent as themetype -1, anything else
        // unchanged.
        traceParams.put("themetype", "" + (categoryTo == 100 ? -1 : categoryTo));
        traceParams.put("requestid", modName);
        traceParams.put("button_type", "" + searchCategory);
        TraceReporter.onTraceDelayEvent("64|22|11|7", 1, traceParams, null, false);
    }

    /**
     * 上报横排菜单点击数据
     */
    public void reportHorizalMenuClick(String thpath, int pstat, int componentType, int streamId, int blockPos, String blockTitle, int entrance, int blockType, String keyWord, int pos) {
        ThreadRunner.getInstance().runThread(new HorizontalMenuClickReport(pstat, pos, componentType, blockPos, streamId, blockType, keyWord, thpath, blockTitle));
    }
    /**
     * 横排菜单曝光
     */
    public void reportHorizalMenuExpose(String thpath, int pstat, int componentType, int streamId, int blockPos, int entrance, String blockTitle, int blockType, String keyWord, int pos) {
        ThreadRunner.getInstance().runThread(new HorizontalMenuExposeTask(pstat, pos, streamId, entrance, blockType, blockPos, keyWord, thpath, blockTitle));
    }

    /**
     * 上报横排主题点击数据
     */
    public void reportHorizontalMenuClumnItemClick(String thpath, String blockTitle, String keyWord, int blockType, String componentType, int pstat, String thTitle) {
        ThreadRunner.getInstance().runThread(new TopicClickReport(thpath, blockTitle, keyWord, blockType, componentType, pstat, thTitle));
    }

    public void reportIconApplyStatus(int category, String pkgName, String callName, int useThird, int iconNums, boolean hasApply) {
        // Overseas devices never report icon apply status; the method returns before logging or
        // creating a task.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThemeLog.d(TAG, "reportApplyStatus: themetype = " + category);
        ThreadRunner.getInstance().runThread(new ApplyStatusReportTask(category,useThird,iconNums,callName,pkgName,hasApply));
    }

    /**
     * Back clicks are routed by category. Categories not listed here send nothing.
     */
    public void reportImmersionResPreviewBackClick(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 9:
                reportResBackClick(themeItem);
                break;
            // Categories 2 and 14 both report through the live wallpaper back-click event with the
            // item's id and name.
            case 2:
                reportLiveWallpaperBackClick(themeItem.getResId(), themeItem.getName());
                break;
            case 14:
                reportLiveWallpaperBackClick(themeItem.getResId(), themeItem.getName());
                break;
            default:
                break;
        }
    }

    public void reportImmersionResPreviewBuyBtnClick(ThemeItem themeItem, int pos, boolean hasApply, String applyType, ResListUtils.ResListInfo resListInfo){
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewBuyBtnClick");
        switch (themeItem.getCategory()){
            case 1:
            case 4:
            case 7:
                // resListInfo is dereferenced for categories 1, 4 and 7, so it must be non-null
                // for those. Other categories do not touch it.
                reportPreviewBuyNowBtnClick(themeItem.getCategory(), themeItem, resListInfo.pfrom, hasApply, applyType);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(6, themeItem, 0, pos, themeItem.getName());
                break;

            case 14:
                getInstance().reportSolbeDorButtonClick(themeItem, 5);
                break;

            default:

                break;
        }
    }

    /**
     * Category 9 goes to a wallpaper click event built from getWallpaperPreviewParams. The
     * theme-like categories, including 105, share one handler.
     */
    public void reportImmersionResPreviewCancelBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewCancelBtnClick " + " themeItem.getCategory() " + " " + themeItem.getCategory());
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewCancelBtnClick(themeItem.getCategory(), themeItem.getResId());
                break;

            case 2:
                reportLiveWallpaperFootViewClick(5, themeItem, 0, pos, themeItem.getName());
                break;

            case 9:
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                reportClick("019|013|01|064", 1, params, null, false);
                break;

            default:

                break;

        }
    }

    /**
     * Category 12 (input skin) and 14 use their own button-click events with codes 7 and 8.
     * Category 9 reports a wallpaper click.
     */
    public void reportImmersionResPreviewContinueBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewContinueBtnClick " + " getCategory " + themeItem.getCategory());
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewContinueBtnClick(themeItem.getCategory(), themeItem.getResId());
                break;

            case 12:
                getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(4, themeItem, 0, pos, themeItem.getName());
                break;

            case 14:
                reportSolbeDorButtonClick(themeItem, 8);
                break;

            case 9:
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                reportClick("019|012|01|064", 1, params, null, false);
                break;

            default:

                break;

        }
    }
    /**
     * Each category family reports the delete with its own event. Input skin uses button code 9
     * and category 14 uses 11.
     */
    public void reportImmersionResPreviewDeleteBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {

        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewDeleteBtnClick");
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewDeleteBtnClick(themeItem.getCategory(), themeItem.getResId());
                break;

            case 12:

                reportSyriBexPreviewButtonClick(themeItem, 9);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(8, themeItem, 0, pos, themeItem.getName());
                break;

            case 14:

                reportSolbeDorButtonClick(themeItem, 11);
                break;

            case 9:
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                reportClick("019|004|01|064", 2, params, null, false);
                break;

            default:

                break;

        }
    }

    public void reportImmersionResPreviewDownLoadResult(ThemeItem themeItem, int pos, String result, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if(themeItem == null ) {
            return;
        }
        switch (themeItem.getCategory()){
            case 1:
            case 4:
            case 5:
            case 7:
                reportPreviewDownLoadResult(themeItem,pos,result);
                break;

            case 2:
                reportLiveWallpaperDownloadResult(themeItem, pos, result, themeItem.getName());
                break;

            // For category 9, dataGatherInfo must be non-null because its keyword is read
            // directly. search_id is added only when the item has a non-empty search id.
            case 9:
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                params.put("status", result);
                params.put("keyword", dataGatherInfo.keyword);

                if (!TextUtils.isEmpty(themeItem.getSearchId())) {
                    params.put("search_id", themeItem.getSearchId());
                }
                getInstance().reportWallpaperPreview(params, "019|002|88|064", 1);
                break;

            default:

                break;

        }
    }

    public void reportImmersionResPreviewDownloadBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {

        if (themeItem == null) {
            return;
        }

        // An AI font sends its own click event and returns here. The category switch below is
        // never reached for it, whatever its category.
        if(themeItem.isAiFont()){
            getInstance().reportClick("068|001|01|064", 2, new HashMap<String, String>(), null, false);
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewDownloadBtnClick");
        switch (themeItem.getCategory()){
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), pos);
                break;

            case 12:
                getInstance().reportSyriBexPreviewButtonClick(themeItem, 5);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(1, themeItem, 0, pos, themeItem.getName());
                break;

            case 14:
                reportSolbeDorButtonClick(themeItem, 6);
                break;

            // Category 9 reads dataGatherInfo.keyword directly, so dataGatherInfo must be non-null
            // for wallpapers.
            case 9:
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                params.put("keyword", dataGatherInfo.keyword);
                reportWallpaperPreview(params, "019|002|01|064", 1);
                break;

            default:

                break;

        }

    }

    /**
     * 上报预览页资源时长
     */
    public void reportImmersionResPreviewDurationExpose(ThemeItem themeItem, int from, long duration, int changeProgress, long startAuthTime) {
        if(themeItem == null ) {
            return;
        }
        switch (themeItem.getCategory()){
            case 1:
            case 4:
            case 5:
            case 7:
                reportResPreviewDurationExpose(themeItem.getCategory(), themeItem.getResId(), from, duration, themeItem);
                break;

            // These categories report their duration through the generic detail-exit exposure.
            // from and duration are passed as fromPage and previewDuration.
            case 12:
            case 14:
            case 16:
            case 17:
                reportExitDetailExposure(themeItem, from, duration);
                break;

            case 2:
                reportLiveWallpaperExposeTime(themeItem.getResId(),duration,themeItem.getName(),themeItem);
                break;

            case 9:
                reportWallpaperPreviewDuration(themeItem.getResId(), duration, changeProgress, startAuthTime, themeItem);
                break;
            default:
                break;

        }

    }
    public void reportImmersionResPreviewExpose(ThemeItem themeItem, int from, int exposeType, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if(themeItem == null ) {
            return;
        }

        // An AI font gets only its dedicated exposure event and skips all category-based
        // reporting.
        if(themeItem.isAiFont()){
            reportAIFontPreviewExpose();
            return;
        }

        switch (themeItem.getCategory()){
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportResPreviewExpose(themeItem.getCategory(),themeItem,from);
                break;

            case 12:
                reportSyriBexPreviewExpose(themeItem.getCategory(), themeItem.getResId(), from,themeItem);
                break;

            case 2:
                reportResVideoExpose(themeItem,from,themeItem.getName());
                break;

            case 14:
                reportResVideoExpose(themeItem, from, themeItem.getName());
                break;

            case 9:
                // exposeType is passed where the other wallpaper handlers pass pos. vip_label is
                // always sent as 0, and th_name is added only when ThemeConstants.sThName is
                // non-empty.
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, exposeType, dataGatherInfo);
                params.put("vip_label", String.valueOf(0));

                if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                    params.put("th_name", ThemeConstants.sThName);
                }
                getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);
                break;

            default:

                break;

        }
    }
    /**
     * Despite the name, categories 12 and 14 report a button click with code 2, and category 2
     * reports a foot-view click carrying status.
     */
    public void reportImmersionResPreviewFavoriteExpose(ThemeItem themeItem, int status, int pos) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewFavoriteExpose " + "getCategory " + themeItem.getCategory());
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
                 reportResFavoriteExpose(themeItem.getCategory(), themeItem, status);
                break;

            case 12:

                getInstance().reportSyriBexPreviewButtonClick(themeItem, 2);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(2, themeItem,status, pos ,themeItem.getName());
                break;

            case 14:
                reportSolbeDorButtonClick(themeItem, 2);
                break;

            // Unlike the other wallpaper handlers, this one builds its params by hand with only
            // resid, pos and status, and does not use getWallpaperPreviewParams.
            case 9:
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", themeItem.getResId());
                params.put("pos", String.valueOf(pos));
                params.put("status", String.valueOf(status));
                getInstance().reportWallpaperPreview(params, "019|005|01|064", 1);
                break;

            default:

                break;

        }

    }

    public void reportImmersionResPreviewLookBtnClick(ThemeItem themeItem, int pos) {

        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewLookBtnClick");
        switch (themeItem.getCategory()) {
            case 2:
                reportLiveWallpaperFootViewClick(9, themeItem,0, pos ,getDisplayName(themeItem));
                break;

            // A look click on category 14 sends two events in order: the button click, then a
            // full-preview exposure.
            case 14:

                getInstance().reportSolbeDorButtonClick(themeItem, 4);
                reportSolbeDorFullPreviewExpose(themeItem, 1);
                break;

            default:

                break;

        }

    }

    public void reportImmersionResPreviewPauseBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewPauseBtnClick " + " getCategory " + themeItem.getCategory());

        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewPauseBtnClick(themeItem.getCategory(), themeItem.getResId());
                break;

            case 12:
                reportSyriBexPreviewButtonClick(themeItem, 6);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(3, themeItem,0, pos ,themeItem.getName());
                break;

            case 14:

                reportSolbeDorButtonClick(themeItem, 7);
                break;

            case 9:
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                reportClick("019|011|01|064", 1, params, null, false);
                break;

            default:

                break;

        }

    }

    /**
     * Only the theme-like categories and category 2 report update clicks; others send nothing.
     */
    public void reportImmersionResPreviewUpDataBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewUpDataBtnClick");
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewUpdateBtnClick(themeItem.getCategory(), themeItem.getResId());
                break;

            case 2:
                reportLiveWallpaperFootViewClick(7, themeItem,0, pos ,themeItem.getName());
                break;

            default:

                break;

        }

    }



    /**
     * position is passed through unchanged alongside the two mapped codes.
     */
    public void reportInputDialogClick(int position, int category) {

        // Maps the dialog's category to the reported code: 12 gives 1, 17 gives 2, and every other
        // category gives 0.
        int inputCategoryType = 0;
        if (category == 12) {
            inputCategoryType = 1;
        } else if (category == 17) {
            inputCategoryType = 2;
        }

        // The category currently in use is mapped the same way (12 to 1, 17 to 2, else 0). This
        // lets the event carry both the clicked type and the active type.
        int themeType = BusinessAbilityHelper.getCurrentInputCategory();
        int type = 0;
        if (themeType == 12) {
            type = 1;
        } else if (themeType == 17) {
            type = 2;
        }

        ThreadRunner.getInstance().runThread(new InputDialogClickTask(position, type, inputCategoryType));

    }

    public void reportInputDialogExposure(int category) {
        int inputCategoryType = 0;
        if (category == 12) {
            inputCategoryType = 1;
        } else if (category == 17) {
            inputCategoryType = 2;
        }

        ThreadRunner.getInstance().runThread(new InputDialogExposeTask(inputCategoryType));
    }

    public void reportInputResourceUnableDownloadDialogExposure(ResListUtils.ResListInfo resListInfo, String resId, int pstat, int category) {
        ThreadRunner.getInstance().runThread(new ResListItemClickReport(resListInfo,resId,pstat,category));

    }

    public void reportSyriBexApplySuccess(int category, String resId) {
        ThreadRunner.getInstance().runThread(new ThemeResSingleEventTask(category,resId));
    }

    public void reportSyriBexLableExpose(ThemeItem themeItem, ArrayList<String> labels) {
        // themeItem must be non-null, because its category and id are read before anything else.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("themetype", String.valueOf(themeItem.getCategory()));
        paramsMap.put("resid", String.valueOf(themeItem.getResId()));
        if (labels != null && labels.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String label : labels) {
                builder.append(label);
                builder.append(";");
            }
            // Each label is followed by ";", and the last one is cut off, so ["a", "b"] becomes
            // "a;b". A null or empty list leaves label_name out of the event. A null label goes in
            // as the text "null".
            paramsMap.put("label_name", builder.substring(0, builder.length() - 1));
        }
        TraceReporter.onTraceDelayEvent("106|003|02|064", 1, paramsMap, null, false);
    }

    public void reportSyriBexMineClick() {
        ThreadRunner.getInstance().runThread(new SyriBexMineClickTask());
    }


    /**
     * 输入法皮肤页曝光上报
     */
    public void reportSyriBexPageExpose() {
        ThreadRunner.getInstance().runThread(new FontEventReporter());
    }

    public void reportSyriBexPreviewExpose(int category, String resId, int fromPage, ThemeItem mResItem) {
        // Only category 12 is reported. Any other category is ignored without logging.
        if (category == 12) {
            ThreadRunner.getInstance().runThread(new SyriBexPreviewExposeTask(category,fromPage,this,mResItem,resId));
        }
    }

    public void reportSyriBexRecommendItemClick(String recdResId, String resId, int pos) {
        HashMap<String, String> paramsMap = c_2.n("recd_resid",recdResId,"resid",resId);
        paramsMap.put("pos", String.valueOf(pos));
        TraceReporter.onTraceImediateEvent("106|004|01|064", 2, paramsMap, null, false);
    }

}
