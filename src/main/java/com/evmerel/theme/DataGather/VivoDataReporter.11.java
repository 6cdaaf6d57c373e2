package com.evmerel.theme.DataGather;

import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.LastUseResInfo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ApplyPrefUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ServiceTypeUtils;

import executor.TaskExecutor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

/**
 * Event reporting helpers: most build a string map and hand it to TraceEventReporter on a
 * TaskExecutor thread, while a few post directly from the caller's thread.
 */
public class VivoDataReporter {
    public static final int DEFAULT_PFROM = 3;

    public static final int ITEM_LIMIT = 16;

    public static final String VALUE_ONE_STRING = "1";

    /**
     * 翻页样式页面曝光：total_num 模板数量；mut_num 多内容模板数量；custom1-10_num 各模板数量
     */
    public void reportFlipStylePageExpose(final int total, final int mut,
                                          final int custom1, final int custom2, final int custom3, final int custom4, final int custom5,
                                          final int custom6, final int custom7, final int custom8, final int custom9, final int custom10) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                // All twelve counts are always sent, zero included.
                map.put("total_num", String.valueOf(total));
                map.put("mut_num", String.valueOf(mut));
                map.put("custom1_num", String.valueOf(custom1));
                map.put("custom2_num", String.valueOf(custom2));
                map.put("custom3_num", String.valueOf(custom3));
                map.put("custom4_num", String.valueOf(custom4));
                map.put("custom5_num", String.valueOf(custom5));
                map.put("custom6_num", String.valueOf(custom6));
                map.put("custom7_num", String.valueOf(custom7));
                map.put("custom8_num", String.valueOf(custom8));
                map.put("custom9_num", String.valueOf(custom9));
                map.put("custom10_num", String.valueOf(custom10));
                LogUtils.d("VivoDataReporter", "reportFlipStylePageExpose " + map);
                TraceEventReporter.onTraceDelayEvent("64|120|1|7", 1, map, null, false);
            }
        });
    }

    /**
     * sub_type 模板类型；relate_id 模板id
     */
    public void reportFlipStyleTemplateClick(final ThemeItem item) {
        // A null item returns before a task is queued, since its fields are read inside the task.
        if (item == null) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("sub_type", item.getExtra1());
                map.put("relate_id", item.getResId());
                LogUtils.d("VivoDataReporter", "reportFlipStyleTemplateClick " + map);
                TraceEventReporter.onTraceDelayEvent("64|120|2|10", 1, map, null, false);
            }
        });
    }

    /**
     * 翻页样式模板曝光
     * 返回数据:data，json串 ; sub_type，模板类型；relate_id，模板id
     */
    public void reportFlipStyleTemplateExpose(final String data, final String subType, final String relateId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // A non-empty data string takes precedence. sub_type and relate_id are then not
                // sent at all, even if given.
                if (!TextUtils.isEmpty(data)) {
                    map.put("data", data);
                } else {
                    map.put("sub_type", subType);
                    map.put("relate_id", relateId);
                }
                LogUtils.d("VivoDataReporter", "reportFlipStylePageExpose " + map);
                TraceEventReporter.onTraceDelayEvent("64|120|2|7", 1, map, null, false);
            }
        });
    }

    public void reportFontSize(int size, int wide) {
        // The map is built on the caller's thread and not touched again after being handed to the
        // task.
        final HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(size));
        map.put("wide", String.valueOf(wide));
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onSingleDelayEvent("00010|064", "0", map);
            }
        });
    }

    public void reportFontSizePageButtonClick(final String buttonName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("button_name", buttonName);
                LogUtils.d("VivoDataReporter", " reportFontSizePageButtonClick " + map);
                TraceEventReporter.onTraceDelayEvent("64|119|2|10", 1, map, null, false);
            }
        });
    }

    public void reportFontSizePageExpose() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("VivoDataReporter", "reportFontSizePageExpose");
                // An empty map is sent rather than null.
                TraceEventReporter.onTraceDelayEvent("64|119|1|7", 1, new HashMap(), null, false);
            }
        });
    }

    /**
     * 碎片进入数据上报
     */
    public void reportFragmentEnter(final int type) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Types other than 1, 4, 5 and 6 keep the empty id and report nothing. Note that
                // this set differs from the exposure-time mapping.
                String eventID = "";
                switch (type) {
                    case 1:
                        eventID = "012|000|02|064";
                        break;
                    case 4:
                        eventID = "013|000|02|064";
                        break;
                    case 6:
                        eventID = "014|000|02|064";
                        break;
                    case 5:
                        eventID = "015|000|02|064";
                        break;
                }
                if (TextUtils.isEmpty(eventID)) {
                    return;
                }
                TraceEventReporter.onTraceImediateEvent(eventID, 1, null, null, false);
            }
        });
    }

    public void reportFragmentExposeTime(int type, boolean isFree, int payStatus, long duration) {
        final String eventId;
        switch (type) {
            case 1:
                eventId = "012|000|30|064";
                break;
            case 4:
                eventId = "013|000|30|064";
                break;
            case 6:
                eventId = "014|000|30|064";
                break;
            case 7:
                eventId = "039|001|30|064";
                break;
            case 8:
                eventId = "008|002|30|064";
                break;
            case 9:
                eventId = "018|001|30|064";
                break;
            default:
                eventId = null;
                break;
        }
        // Types outside 1, 4, 6, 7, 8 and 9 return here, before p_from is computed or any task is
        // queued.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // Free content always reports p_from 4, whatever payStatus says. Only paid content
        // consults mapPayStatusType, and it does so on the caller's thread.
        final int pFrom;
        if (isFree) {
            pFrom = 4;
        } else {
            pFrom = mapPayStatusType(type, payStatus);
        }

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("themetype", String.valueOf(type));
                map.put("p_from", String.valueOf(pFrom));
                map.put("duration", String.valueOf(duration));
                TraceEventReporter.onTraceDelayEvent(eventId, 1, map, null, false);
            }
        });
    }

    public void reportFragmentLoaded(final int category, final String searchWord) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Categories other than 1, 4, 5, 6 and 8 leave the id null and return without
                // posting.
                String eventId = null;
                switch (category) {
                    case 1:
                        eventId = "012|000|55|064";
                        break;
                    case 4:
                        eventId = "013|000|55|064";
                        break;
                    case 6:
                        eventId = "014|000|55|064";
                        break;
                    case 5:
                        eventId = "015|000|55|064";
                        break;
                    case 8:
                        eventId = "008|002|55|064";
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                Map<String, String> dayarMap = new HashMap<>();
                // A null searchWord is stored as a null value, not omitted.
                dayarMap.put("search_word", searchWord);
                TraceEventReporter.onTraceImediateEvent(eventId, 1, dayarMap, null, false);
            }
        });
    }


    public void reportFreeCpdClick(final JSONObject json, final String adxParam) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                if (json != null) {
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (json.has(key)) {
                            Object value = json.opt(key);
                            // The JSON's own event_id is dropped so it cannot enter the
                            // parameters. Every other value is stringified: JSONObject.NULL
                            // becomes "null", and nested objects become their JSON text.
                            if (TextUtils.equals(key, "event_id")) {
                                continue;
                            }
                            map.put(key, String.valueOf(value));
                        }
                    }
                }
                // Put after the loop, so a json key named adx_st_param is replaced. A null
                // adxParam leaves that key absent, but an empty string is still sent.
                if(adxParam != null){
                    map.put("adx_st_param",adxParam);
                }
                TraceEventReporter.onTraceImediateEvent("085|003|01|064", 2, map, null, false);
            }
        });
    }
    /**
     * 免费限时使用消息弹窗点击事件
     */
    public void reportFreeTimeLimitUseMsgDialogClick(String viewId, int content, int contentType) {
        // This runs entirely on the caller's thread with no executor. String concatenation turns a
        // null viewId into the text "null".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("viewid", "" + viewId);
        map.put("content", "" + content);
        map.put("contenttype", "" + contentType);
        TraceEventReporter.onTraceImediateEvent("080|005|01|064", 2, map, null, false);
    }

    /**
     * 限时使用消息弹窗曝光事件
     */
    public void reportFreeTimeLimitUseMsgDialogExpose(String data) {
        // Posted from the caller's thread. A null data is stored as a null value.
        HashMap<String, String> map = new HashMap<>();
        map.put("data", data);
        TraceEventReporter.onTraceImediateEvent("080|005|02|064", 1, map, null, false);
    }


    public void reportFreeOfChargeHalfDetailExposure(ThemeItem themeItem,long millis){
        // Moves the content-browse report off the caller's thread.
        TaskExecutor.getInstance().runThread(() -> {
            reportContentBrowse(themeItem,millis);
        });
    }

    public void reportGift(long duration, String action, String downType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(duration));
        // Null or empty action and downType are left out rather than sent as empty values.
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        if (!TextUtils.isEmpty(downType)) {
            params.put("down_type", downType);
        }
        getInstance().reportClick("003|000|55|064", 1, params,null,false);
    }

    public void reportGoldTaskSnackbar(String eventId, HashMap<String, String> params, boolean imediateReport) {
        // The flag only chooses type 2 or 1. The event still goes through the delayed path in both
        // cases.
        final int type = imediateReport ? 2 : 1;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent(eventId, type, params, null, false);
            }
        });
    }
    /**
     * Unlike most reports, this one posts from the caller's thread. A null requestId is stored as
     * is.
     */
    public void reportHistorySearchButtonClick(int themeType, int buttonType, String requestId) {
        LogUtils.d("VivoDataReporter", "reporHistorySearchButtonClick");
        final HashMap<String, String> map = new HashMap<>();
        map.put("themetype", themeType + "");
        map.put("requestid", requestId);
        map.put("button_type", buttonType + "");
        TraceEventReporter.onTraceDelayEvent("64|22|11|10", 1, map, null, false);
    }

    /**
     * Posted from the caller's thread, like the click counterpart above.
     */
    public void reportHistorySearchButtonExposure(int themeType, int buttonType, String requestId) {
        LogUtils.d("VivoDataReporter", "reportHistorySearchButtonExposure");
        final HashMap<String, String> map = new HashMap<>();
        map.put("themetype", themeType + "");
        map.put("requestid", requestId);
        map.put("button_type", buttonType + "");
        TraceEventReporter.onTraceDelayEvent("64|22|11|7", 1, map, null, false);
    }

    public void reportHorizalMenuClick(String pageName, int themeType, int moduleId, int bannerPos,
                                       int modulePos, String contentId, int rotAttr, int localOrOnline, String topicId, int menuType) {
        final String pageName_ = pageName;
        final int menuType_ = menuType;
        final int themeType_ = themeType;
        final int moduleId_ = moduleId;
        final int modulePos_ = modulePos;
        final int bannerPos_= bannerPos;
        final String contentId_ = contentId;
        final int localOrOnline_= localOrOnline;
        final String topicId_ = topicId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                String eventId = "";
                boolean needSingleParams = false;
                // The checks run in order. Types 4 and 6 win regardless of menuType. Type 2 takes
                // the topic event only when menuType is 100, and everything else, including type 2
                // with other menus, becomes the single event with page_name.
                if (themeType_ == 4) {
                    eventId = "051|003|01|064";
                } else if (themeType_ == 6) {
                    map.put("pagetype", String.valueOf(menuType_));
                    eventId = "053|003|01|064";
                } else if (themeType_ == 2 && menuType_ == 100) {
                    map.put("pageid", topicId_);
                    eventId = "077|002|01|064";
                } else {
                    map.put("page_name", pageName_);
                    eventId = "00018|064";
                    needSingleParams = true;
                }
                // These shared fields are added after the branch, so each of the three event ids
                // carries them.
                map.put("moduleid", String.valueOf(moduleId_));
                map.put("module_pos", String.valueOf(modulePos_));
                map.put("contentid", contentId_);
                map.put("pos", String.valueOf(bannerPos_));
                map.put("contentType", String.valueOf(localOrOnline_));
                LogUtils.d("VivoDataReporter", "reportHorizalMenuClick params=" + map.toString());
                if(needSingleParams){
                    TraceEventReporter.onSingleDelayEvent(eventId, "0", map);
                }else if(eventId == "077|002|01|064"){
                    TraceEventReporter.onTraceImediateEvent(eventId, 2, map, null, false);
                }else{
                    TraceEventReporter.onTraceDelayEvent(eventId, 2, map, null, false);
                }

            }
        });
    }

    public void reportHorizalMenuExpose(String pageName, int themeType, int templetAttr, int moduleId,
                                        int bannerPos, int modulePos, String contentId, int localOrOnline, String topicId, int menuType) {
        final int menuType_ = menuType;
        final int themeType_ = themeType;
        final int moduleId_ = moduleId;
        final int modulePos_ = modulePos;
        final int bannerPos_= bannerPos;
        final String contentId_ = contentId;
        final int localOrOnline_= localOrOnline;
        final String topicId_ = topicId;
        final String pageName_ = pageName;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                String eventId = "";
                boolean needSingleParams = false;
                // The branch order mirrors the click report, with expose ids in place of click
                // ids.
                if (themeType_ == 4) {
                    eventId = "051|003|02|064";
                } else if (themeType_ == 6) {
                    map.put("pagetype", String.valueOf(menuType_));
                    eventId = "053|003|02|064";
                } else if (themeType_ == 2 && menuType_ == 100) {
                    map.put("pageid", topicId_);
                    eventId = "077|002|02|064";
                } else {
                    map.put("page_name", pageName_);
                    eventId = "00017|064";
                    needSingleParams = true;
                }
                map.put("moduleid", String.valueOf(moduleId_));
                map.put("module_pos", String.valueOf(modulePos_));
                map.put("contentid", contentId_);
                map.put("contentType", String.valueOf(localOrOnline_));
                map.put("pos", String.valueOf(bannerPos_));
                LogUtils.d("VivoDataReporter", "HorizalMenuExpose params= " + map.toString());
                if(needSingleParams){
                    TraceEventReporter.onSingleDelayEvent(eventId, "0", map);
                }else if(eventId == "077|002|02|064"){
                    TraceEventReporter.onTraceImediateEvent(eventId, 1, map, null, false);
                }else{
                    TraceEventReporter.onTraceDelayEvent(eventId, 1, map, null, false);
                }


            }
        });
    }

    public void reportHorizontalMenuClumnItemClick(String pageName, String contentType, String contentId, int position,
                                                   String topicName, int themeType,String subpageName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("page_name", pageName);
                map.put("contenttype", contentType);
                map.put("contentid", contentId);
                map.put("pos", String.valueOf(position));
                map.put("topic_name", topicName);
                map.put("themetype", String.valueOf(themeType));
                map.put("subpage_name",subpageName);
                TraceEventReporter.onTraceImediateEvent("095|003|01|064", 2, map, null, false);
            }
        });
    }

    public void reportIconApplyStatus(final int themeType, String newResId, final String path,
                                      final int source, final int traceType, boolean isRelate) {
        // Overseas builds return before any preference is written, so neither the apply history
        // nor the report is recorded there.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        LogUtils.d("VivoDataReporter", "reportApplyStatus: themetype = " + themeType);
        final String newResId_ = newResId;
        final boolean isRelate_ = isRelate;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                ThemeApp mContext = ThemeApp.getInstance();
                // Without an application instance, nothing is saved or reported. The early return
                // keeps the preference writes and the event together.
                if (null == mContext) {
                    return;
                }
                ThemeApp.getInstance().initARouter();
                // The previous type is read before saveLastApplyResType below overwrites it.
                // Moving the save above this line would make the lookup see the new type.
                int lastThemeType = ApplyPrefUtils.getLastApplyResType();
                LastUseResInfo lInfo = ServiceTypeUtils.getLastUseResInfo(mContext, lastThemeType);
                if (lInfo != null) {
                    lInfo.getUseStartTime();
                }
                final long applyTime = System.currentTimeMillis();
                // Saves the resource info before recording the type, both keyed on the new
                // themeType, so the next apply's lookup finds this apply.
                ServiceTypeUtils.saveLastResInfo(themeType, path, applyTime,source);
                ApplyPrefUtils.saveLastApplyResType(themeType);
                HashMap<String, String> reportData = new HashMap<String, String>();
                reportData.put("themetype", String.valueOf(themeType));
                reportData.put("new_resid", newResId_);
                reportData.put("type", String.valueOf(traceType));
                // Only type 112 is flagged official. Every other type, including unknown ones,
                // reports "0".
                reportData.put("is_official", themeType == 112 ? "1" : "0");
                reportData.put("newres_status", String.valueOf(4));
                reportData.put("is_relate", isRelate_ ? "1" : "0");
                reportData.put("apply_res_type", "1");
                // 类型 112 统一以 "112" 为 key，其余以类型加资源 id 为 key
                ApplyPrefUtils.putStringValue(ApplyPrefUtils.APPLY_TIME_PREF,
                        themeType == 112 ? "112" : themeType + newResId_, String.valueOf(System.currentTimeMillis()));
                // All four preference writes use the same key, so they stay paired per resource.
                // For example, type 1 with resource id "abc" gives key "1abc", and a null id gives
                // "1null". Type 112 always collapses to "112", so each new 112 apply overwrites
                // the previous one.
                ApplyPrefUtils.putStringValue(ApplyPrefUtils.APPLY_TYPE_PREF,
                        themeType == 112 ? "112" : themeType + newResId_, String.valueOf(traceType));

                ApplyPrefUtils.putStringValue(ApplyPrefUtils.APPLY_SOURCE_PREF,
                        themeType == 112 ? "112" : themeType + newResId_, String.valueOf(source));
                ApplyPrefUtils.putStringValue(ApplyPrefUtils.APPLY_RELATE_PREF,
                        themeType == 112 ? "112" : themeType + newResId_,
                        isRelate_ ? "1" : "0");
                LogUtils.d("VivoDataReporter", "reportApplyStatus run: params = " + reportData);
                TraceEventReporter.onSingleDelayEvent("00009|064", "0", reportData);
            }
        });

    }

    /**
     * 用于沉浸态预览页 返回键事件上报
     */
    public void reportImmersionResPreviewBackClick(final ThemeItem localThemeItem) {
        // A null item reports nothing.
        if (localThemeItem == null) {
            return;
        }
        // Categories not listed fall through and report nothing.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 9:
                reportResBackClick(localThemeItem);
                break;
            case 2:
            case 14:
                reportLiveWallpaperBackClick(localThemeItem.getResId(), localThemeItem.getName());
                break;
        }
    }


    /**
     * 用于沉浸态预览页的购买按钮事件上报
     */
    public void reportImmersionResPreviewBuyBtnClick(final ThemeItem localThemeItem, final int position,boolean isRelate, String requestId,final ResListUtils.ResListInfo info) {
        if (localThemeItem == null) {
            return;
        }
        LogUtils.d("VivoDataReporter", "reportImmersionResPreviewBuyBtnClick");
        // Categories outside 1, 4, 7, 14 and 2 report nothing.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 7:
                // info is dereferenced only for categories 1, 4 and 7, so callers may pass null
                // info for the other categories but not for these.
                reportPreviewBuyNowBtnClick(localThemeItem.getCategory(), localThemeItem, info.pfrom,isRelate,requestId);
                break;
            case 14:
                getInstance().reportSolbeDorButtonClick(localThemeItem, 5);
                break;
            case 2:
                reportLiveWallpaperFootViewClick(6, localThemeItem, 0, position, localThemeItem.getName());
                break;
        }
    }

    public void reportImmersionResPreviewCancelBtnClick(ThemeItem localThemeItem, int position, final DataGatherUtils.DataGatherInfo info) {
        if (localThemeItem == null) {
            return;
        }
        LogUtils.d("VivoDataReporter", "reportImmersionResPreviewCancelBtnClick  themeItem.getCategory()  " + localThemeItem.getCategory());
        // Category 9 builds the wallpaper parameters from info, so info must be non-null there.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewCancelBtnClick(localThemeItem.getCategory(), localThemeItem.getResId());
                break;
            case 9:
                reportClick("019|013|01|064", 1,
                        getInstance().getWallpaperPreviewParams(localThemeItem, position, info), null, false);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(5, localThemeItem, 0, position, localThemeItem.getName());
                break;
        }
    }

    public void reportImmersionResPreviewContinueBtnClick(final ThemeItem localThemeItem, int position, final DataGatherUtils.DataGatherInfo info) {
        if (localThemeItem == null) {
            return;
        }
        LogUtils.d("VivoDataReporter", "reportImmersionResPreviewContinueBtnClick  getCategory " + localThemeItem.getCategory());
        // Category 9 reads info through getWallpaperPreviewParams, so info must be non-null for
        // it.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewContinueBtnClick(localThemeItem.getCategory(), localThemeItem.getResId());
                break;
            case 9:
                reportClick("019|012|01|064", 1,
                        getInstance().getWallpaperPreviewParams(localThemeItem, position, info), null, false);
                break;
            case 12:
                getInstance().reportSyriBexPreviewButtonClick(localThemeItem, 7);
                break;
            case 14:
                reportSolbeDorButtonClick(localThemeItem, 8);
                break;
            case 2:
                reportLiveWallpaperFootViewClick(4, localThemeItem, 0, position, localThemeItem.getName());
                break;
        }
    }

    public void reportImmersionResPreviewDeleteBtnClick(final ThemeItem localThemeItem, final int position, final DataGatherUtils.DataGatherInfo info) {
        if (localThemeItem == null) {
            return;
        }
        LogUtils.d("VivoDataReporter", "reportImmersionResPreviewDeleteBtnClick");
        // The wallpaper delete click posts with type 2, while the cancel and continue clicks use
        // 1.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewDeleteBtnClick(localThemeItem.getCategory(), localThemeItem.getResId());
                break;
            case 9:
                reportClick("019|004|01|064", 2,
                        getInstance().getWallpaperPreviewParams(localThemeItem, position, info), null, false);
                break;
            case 12:
                reportSyriBexPreviewButtonClick(localThemeItem, 9);
                break;
            case 14:
                reportSolbeDorButtonClick(localThemeItem, 11);
                break;
            case 2:
                reportLiveWallpaperFootViewClick(8, localThemeItem, 0, position, localThemeItem.getName());
                break;
        }

    }

    public void reportImmersionResPreviewDownLoadResult(final ThemeItem localThemeItem, final int position, final String resultStatus, final DataGatherUtils.DataGatherInfo info) {
        if (localThemeItem == null) {
            return;
        }
        // Only categories 1, 4, 5, 7, 9 and 2 report a download result.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
                reportPreviewDownLoadResult(localThemeItem, position, resultStatus);
                break;
            case 9:
                // For category 9, info must be non-null, because info.keyword is read below. The
                // returned map is mutated before it is posted.
                final HashMap<String, String> dayarMap = getInstance().getWallpaperPreviewParams(localThemeItem, position, info);
                dayarMap.put("status", resultStatus);
                dayarMap.put("keyword", info.keyword);
                getInstance().reportWallpaperPreview(dayarMap, "019|002|88|064", 1);
                break;

            case 2:
                reportLiveWallpaperDownloadResult(localThemeItem, position, resultStatus, localThemeItem.getName());
                break;
        }
    }

    public void reportImmersionResPreviewDownloadBtnClick(final ThemeItem localThemeItem, final int position, final DataGatherUtils.DataGatherInfo info) {
        if (localThemeItem == null) {
            return;
        }
        // AI fonts are reported and return before the category switch, so they never produce the
        // per-category download events.
        if (localThemeItem.isAiFont()) {
            getInstance().reportClick("068|001|01|064", 2,
                    new HashMap<String, String>(), null, false);
            return;
        }
        LogUtils.d("VivoDataReporter", "reportImmersionResPreviewDownloadBtnClick");
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewDownLoadClick(localThemeItem.getResId(), localThemeItem.getCategory(), position);
                break;
            case 9:

                final HashMap<String, String> dayarMap = getInstance().getWallpaperPreviewParams(localThemeItem, position, info);
                dayarMap.put("keyword", info.keyword);
                reportWallpaperPreview(dayarMap, "019|002|01|064", 1);
                break;
            case 12:
                getInstance().reportSyriBexPreviewButtonClick(localThemeItem, 5);
                break;
            case 14:
                reportSolbeDorButtonClick(localThemeItem, 6);
                break;
            case 2:
                reportLiveWallpaperFootViewClick(1, localThemeItem, 0, position, localThemeItem.getName());
                break;
        }
    }

    public void reportImmersionResPreviewDurationExpose(final ThemeItem localThemeItem, final int position, final long stayTime, final int oldType, final long duration) {
        if (localThemeItem == null) {
            return;
        }
        // Categories 12, 14, 16 and 17 share the generic detail-exit report. Other categories
        // report nothing.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
                reportResPreviewDurationExpose(localThemeItem.getCategory(), localThemeItem.getResId(), position, stayTime, localThemeItem);
                break;
            case 9:
                reportWallpaperPreviewDuration(localThemeItem.getResId(), stayTime, oldType, duration, localThemeItem);
                break;
            case 2:
                reportLiveWallpaperExposeTime(localThemeItem.getResId(), stayTime, localThemeItem.getName(), localThemeItem);
                break;
            case 12:
            case 14:
            case 16:
            case 17:
                reportExitDetailExposure(localThemeItem, position, stayTime);
                break;
        }
    }
}
