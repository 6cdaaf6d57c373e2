package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.rich.cpd.bean.CpdFitBean;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.ThemeCommonUtils;

import cpd.CpdFitBeanUtils;

import tasks.TaskExecutor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import livewallpaper.LivePaperPathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import numeric.FloatUtils;

/**
 * Builds parameter maps for tracking events and passes them to TraceEventReporter. Most methods
 * post that work to TaskExecutor's thread and return at once. reportCpdItemExpose,
 * reportCpdResBtnClick, reportCpdResourceExpose, reportCropVideoActivityTime,
 * reportCropWallpaperAbnormal and reportCropVideoTranscodingTime report on the calling thread.
 */
public class VivoDataReporter {
    public static final int SOURCE_ZERO = 0;
    public static final String CONTROL_SOURCE_OFF = "2";
    public static final String FLAG_FALSE = "0";

    public RequestAiItem requestAiItem = null;
    /**
     * CPD精准推荐资源曝光上报
     *
     * @param categoryId  资源类型
     * @param resId       资源id
     * @param cpdappInfo  资源信息
     * @param index       资源位置
     * @param requestType 上报为 v_level 的值
     */
    public void reportCpdItemExpose(int categoryId, String resId, CpdAppInfo cpdappInfo, int index, String requestType) {
        HashMap<String, String> params = new HashMap<>();
        // With a null cpdappInfo the event is still sent, with an empty parameter map.
        if (cpdappInfo != null) {
            params.put("resid", resId);
            params.put("themetype", String.valueOf(categoryId));
            params.put("app_id", String.valueOf(cpdappInfo.getAppId()));
            params.put("app_package", cpdappInfo.getAppPackage());
            params.put("cp", String.valueOf(cpdappInfo.getCp()));
            params.put("cpdps", cpdappInfo.getCpdps());
            params.put("app_pos", String.valueOf(index));
            params.put("v_level", requestType);
        }
        TraceEventReporter.onTraceImediateEvent("105|003|02|064",
                1, params, null, false);
    }

    /**
     * CPD精准推荐模块曝光埋点上报
     *
     * @param categoryId     资源类型
     * @param resId          资源id
     * @param reqId          推荐推荐使用好的请求id
     * @param serverRequestId cpd资源是在哪个推荐使用好的请求id内
     * @param themeItem      资源条目，可为空
     */
    public void reportCpdModleExpose(int categoryId, String resId, String reqId, String serverRequestId,  ThemeItem themeItem) {
        String eventId = null;
        switch (categoryId) {
            case 1:
                eventId = "030|019|02|064";
                break;
            case 4:
                eventId = "031|019|02|064";
                break;
            case 7:
                eventId = "041|019|02|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                eventId = "64|73|19|7";
                break;
            default:
                break;
        }
        // Only the categories listed above have an event id. Categories 2, 9, 12, 14, 16, 17, 18
        // and 20 share one id. Any other category returns without reporting.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        LogUtils.d("VivoDataReporter", "wolf-cpd reportCpdModleExpose: eventId = " + eventId);
        final String finalEventId = eventId;
        // The parameters are built when the task runs on the worker thread, so themeItem's request
        // id, request time and page_from are read then, not at call time.
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(categoryId));
                params.put("req_id", reqId);// 推荐使用好的请求 id
                params.put("cpd_req_id", serverRequestId);//cpd资源是在哪个推荐使用好的请求 id 内
                if (themeItem != null) {
                    String aiRequestId = themeItem.getRequestId();
                    String aiRequestTime = themeItem.getRequestTime();
                    // request_id and request_time are added only together. If either is empty,
                    // neither key is present.
                    if (!TextUtils.isEmpty(aiRequestId) && !TextUtils.isEmpty(aiRequestTime)) {
                        params.put("request_id", aiRequestId);
                        params.put("request_time", aiRequestTime);
                    }
                    params.put("page_from", String.valueOf(themeItem.getPageFrom()));
                }

                TraceEventReporter.onTraceImediateEvent(finalEventId,
                        1, params, null, false);
            }
        });
    }

    /**
     * CPD精准推荐资源按钮点击埋点上报接口
     *
     * @param categoryId 资源类型
     * @param resId      资源id
     * @param cpdAppList 资源信息
     * @param clickPos   点击的按钮
     */
    public void reportCpdResBtnClick(int categoryId, String resId, List<CpdAppInfo> cpdAppList, int clickPos) {
        HashMap<String, String> params = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        // cpdAppList must be non-null. An empty list sends "data" as "[]". app_pos is the 0-based
        // list index, so the third app reports 2.
        for (int i = 0; i < cpdAppList.size(); i++) {
            CpdAppInfo cpdappInfo = cpdAppList.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("resid", resId);
                jsonObject.put("themetype", categoryId);
                jsonObject.put("app_id", cpdappInfo.getAppId());
                jsonObject.put("app_package", cpdappInfo.getAppPackage());
                jsonObject.put("cp", cpdappInfo.getCp());
                jsonObject.put("cpdps", cpdappInfo.getCpdps());
                jsonObject.put("app_pos", i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        params.put("data", jsonArray.toString());
        params.put("button_name", String.valueOf(clickPos));

        TraceEventReporter.onTraceImediateEvent("105|002|01|064",
                1, params, null, false);
    }


    /**
     * CPD资源曝光埋点上报
     *
     * @param categoryId 资源类型
     * @param resId      资源id
     */
    public void reportCpdResourceExpose(int categoryId, String resId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", String.valueOf(resId));
        params.put("themetype", String.valueOf(categoryId));

        TraceEventReporter.onTraceImediateEvent("105|001|02|064",
                1, params, null, false);
    }

    /**
     * 单资源安装按钮点击上报
     *
     * @param categoryId 资源类型
     */
    public void reportCpdSingleInstallBtnClick(int categoryId, HashMap<String, String> params) {
        String eventId = null;
        switch (categoryId) {
            case 1:
                eventId = "030|023|01|064";
                break;
            case 4:
                eventId = "031|024|01|064";
                break;
            case 7:
                eventId = "041|023|01|064";
                break;
            default:
                break;
        }
        // Only categories 1, 4 and 7 have an install event id. Any other category returns without
        // reporting.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        LogUtils.d("VivoDataReporter", "wolf-cpd reportCpdSingleInstallBtnClick: eventId =  " + eventId);
        final String finalEventId = eventId;
        // The caller's params map is read later on the worker thread. It must not be changed or
        // reused after this call.
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent(finalEventId,
                        1, params, null, false);
            }
        });
    }

    /**
     * CPD精准推荐资源请求上报接口
     *
     * @param themeReqId 公共接口 themeReqId
     * @param page       资源位
     * @param resetFlag  上报为 theme_filter_reason 的值
     * @param item       资源条目，可为空
     */
    public void reportCpdRequestEvent(String themeReqId, String page, int resetFlag, ThemeItem item) {
        // The map is filled on the calling thread, so item's resid and category are taken at call
        // time. The task only sends the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("theme_req_id", themeReqId);
        params.put("page", page);
        params.put("theme_filter_reason", String.valueOf(resetFlag));

        if(item != null) {
            params.put("resid", item.getResId());
            params.put("themetype", String.valueOf(item.getCategory()));
        }

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onSingleDelayEvent("64|10020",FLAG_FALSE,
                        params);
            }
        });

    }

    /**
     * CPD精准推荐资源返回上报接口
     *
     * @param resultFlag  请求返回结果
     * @param reqId       公共接口 themeReqId
     * @param items       cp应答结果（页面传过来的）
     * @param serverReqId 服务端请求id
     * @param page        资源位（主题、壁纸）
     * @param item        资源条目，可为空
     */
    public void reportCpdRequestResult(int resultFlag, String reqId, List<CpdFitBean> items, String serverReqId, String page, ThemeItem item) {

        HashMap<String, String> params = new HashMap<>();
        params.put("theme_req_id", reqId);
        params.put("rec_ser_cpd_result", String.valueOf(resultFlag));
        // A fixed 20000 is reported as max_timeout on every call.
        params.put("max_timeout", String.valueOf(20000));
        params.put("request_list", CpdFitBeanUtils.getCpdFitBeanJson(items));
        params.put("server_req_id", serverReqId);
        params.put("page", page);

        if(item != null) {
            params.put("resid", item.getResId());
            params.put("themetype", String.valueOf(item.getCategory()));
        }

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onSingleDelayEvent("64|10021",FLAG_FALSE,
                        params);
            }
        });
    }

    /**
     * 进入裁剪页面 展现
     *
     * @param typeFlag 是否为动态：true 上报 2，false 上报 1
     * @param pFrom    来源页面
     */
    public void reportCropVideoPageExpose(final int resType, final boolean typeFlag, final int pFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("res_type", String.valueOf(resType));
                // type is 2 when typeFlag is true (dynamic) and 1 otherwise.
                // reportCropVideoButtonClick uses the same encoding.
                map.put("type", String.valueOf(typeFlag ? 2 : 1));
                map.put("p_from", String.valueOf(pFrom));
                map.put("modeltype", String.valueOf(getModelType()));
                LogUtils.d("VivoDataReporter", "reportCropVideoPageExpose " + map);
                TraceEventReporter.onTraceDelayEvent("64|123|1|7",
                        1, map, null, false, true);
            }
        });

    }


    /**
     * 页面停留时长
     *
     * @param duration 停留时长
     * @param resType  资源类型
     * @param type     视频类型
     */
    public void reportCropVideoActivityTime(long duration, int resType, int type) {
        // This is sent on the calling thread and carries no modeltype, unlike the other crop video
        // reports.
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        map.put("res_type", String.valueOf(resType));
        map.put("type", String.valueOf(type));
        TraceEventReporter.onTraceDelayEvent("64|123|1|14",
                1, map, null, false, true);
    }

    public void reportCropVideoButtonClick(int buttonName, String videoTime, int cutZone, int selectZone, int resType, boolean typeFlag, int pFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("button_name", String.valueOf(buttonName));
                map.put("video_time", videoTime);
                map.put("cut_zone", String.valueOf(cutZone));
                map.put("select_zone", String.valueOf(selectZone));
                map.put("res_type", String.valueOf(resType));
                map.put("type", String.valueOf(typeFlag ? 2 : 1));
                map.put("p_from", String.valueOf(pFrom));
                map.put("modeltype", String.valueOf(getModelType()));
                LogUtils.d("VivoDataReporter", "reportCropVideoButtonClick " + map);
                TraceEventReporter.onTraceDelayEvent("64|123|2|10",
                        1, map, null, false, true);
            }
        });
    }

    /** 裁剪页实况照片应用上报 */
    public void reportCropLivePhotoApply(final int screenType, final int listType, final int pFrom, final boolean motion, final String info) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // screen_type is reported only on foldable devices: 1001 gives "3", 1002 gives
                // "2", and anything else gives "1". reportCropLivePhotoExposure uses the same
                // mapping.
                if (ThemeCommonUtils.getInstance().isFold()) {
                    String screenTypeStr = "1";
                    switch (screenType) {
                        case 1001:
                            screenTypeStr = "3";
                            break;
                        case 1002:
                            screenTypeStr = "2";
                            break;
                    }
                    map.put("screen_type", screenTypeStr);
                }
                map.put("p_from", String.valueOf(pFrom));
                map.put("modeltype", String.valueOf(getModelType()));
                // motion_status is 1 when motion is on and 2 when it is off.
                map.put("motion_status", String.valueOf(motion ? 1 : 2));
                // list_type remaps 2 to "0", 3 to "2" and 6 to "3". Every other value is sent
                // unchanged.
                switch (listType){
                    case 2:
                        map.put("list_type", "0");
                        break;
                    case 3:
                        map.put("list_type", "2");
                        break;
                    case 6:
                        map.put("list_type", "3");
                        break;
                    default:
                        map.put("list_type", String.valueOf(listType));
                        break;
                }
                map.put("info", info);
                LogUtils.d("VivoDataReporter", "reportCropLivePhotoApply " + map);
                TraceEventReporter.onTraceDelayEvent("64|152|2|12",
                        1, map, null, false, true);
            }
        });
    }

    public void reportCropLivePhotoExposure(final int screenType, final int pFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                if (ThemeCommonUtils.getInstance().isFold()) {
                    String screenTypeStr = "1";
                    switch (screenType) {
                        case 1001:
                            screenTypeStr = "3";
                            break;
                        case 1002:
                            screenTypeStr = "2";
                            break;
                    }
                    map.put("screen_type", screenTypeStr);
                }
                map.put("p_from", String.valueOf(pFrom));
                map.put("modeltype", String.valueOf(getModelType()));
                LogUtils.d("VivoDataReporter", "reportCropLivePhotoExposure " + map);
                TraceEventReporter.onTraceDelayEvent("64|152|1|7",
                        1, map, null, false, true);
            }
        });
    }

    public void reportCropWallpaperAbnormal(String type, String resId, String pFrom, String resType, String screenType, String toastType, String subToastType) {
        Map<String, String> map = new HashMap<>();
        map.put("themetype", type);
        map.put("resid", resId);
        map.put("p_from", pFrom);
        map.put("res_type", resType);
        // screen_type is added only on foldable devices. On other devices the argument is not
        // reported.
        if (ThemeCommonUtils.getInstance().isFold()) {
            map.put("screen_type", screenType);
        }
        map.put("toast_type", toastType);
        map.put("sub_toast_type", subToastType);
        map.put("modeltype", String.valueOf(getModelType()));
        TraceEventReporter.onTraceDelayEvent("64|122|3|7", 1,
                map , null, false, true);
    }

    public void reportCropVideoTranscodingTime(long duration) {
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        TraceEventReporter.onTraceDelayEvent("64|149|1|14",
                1, map, null, false, true);
    }

    public void reportCustomMashUpButtonExposure(final ThemeItem item) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                if (item != null) {
                    params.put("resid", item.getResId());
                    params.put("themetype", String.valueOf(item.getCategory()));
                    // paytype is "1" when the price is below zero and "2" otherwise.
                    params.put("paytype", FloatUtils.isFloatLessThanZero(item.getPrice()) ? "1" : "2");
                    // 当前主题（resid）是否为整包。是：1：否：2
                    params.put("whole", ApplyThemeUtils.isWholeTheme(item) ? "1" : "2");
                }
                // mem_status is sent even when item is null, in which case it is the only
                // parameter.
                params.put("mem_status",getItemCount(VivoDataReporter.this)+"");
                TraceEventReporter.onTraceDelayEvent("64|30|24|7",
                        1, params, null, false);
            }
        });
    }

    public void reportCustomMashUpDialogButtonClick(final ThemeItem item, final int memStatus, final String buttonName, final List<Integer> listTypes) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // Every field here, including mem_status, button_name and list_type, is sent only
                // when item is non-null. A null item reports an empty map.
                if (item != null) {
                    params.put("resid", item.getResId());
                    params.put("themetype", String.valueOf(item.getCategory()));
                    params.put("paytype", FloatUtils.isFloatLessThanZero(item.getPrice()) ? "1" : "2");
                    // 当前主题（resid）是否为整包。是：1：否：2
                    params.put("whole", ApplyThemeUtils.isWholeTheme(item) ? "1" : "2");
                    params.put("mem_status",memStatus + "");
                    params.put("button_name",buttonName);

                    // A null or empty listTypes leaves list_type out.
                    if (listTypes != null && !listTypes.isEmpty()) {
                        StringBuilder listTypesBuilder = new StringBuilder("");
                        for (int i = 0; i < listTypes.size(); i++) {
                            Integer listType = listTypes.get(i);
                            // Maps list types to codes: 110→"1", 109→"2", 111→"3", 112→"4",
                            // 113→"5". The codes are joined with "#", so [110, 111] gives "1#3".
                            // Any other value appends nothing. Elements must be non-null because
                            // each one is unboxed for the comparisons.
                            if (listType == 110) {
                                if (i == 0) {
                                    listTypesBuilder.append("1");
                                } else {
                                    listTypesBuilder.append("#").append("1");
                                }
                            }else if(listType == 113){
                                if (i == 0) {
                                    listTypesBuilder.append("5");
                                } else {
                                    listTypesBuilder.append("#").append("5");
                                }
                            }else if (listType == 109) {
                                if (i == 0) {
                                    listTypesBuilder.append("2");
                                } else {
                                    listTypesBuilder.append("#").append("2");
                                }
                            } else if (listType == 111) {
                                if (i == 0) {
                                    listTypesBuilder.append("3");
                                } else {
                                    listTypesBuilder.append("#").append("3");
                                }
                            } else if (listType == 112) {
                                if (i == 0) {
                                    listTypesBuilder.append("4");
                                } else {
                                    listTypesBuilder.append("#").append("4");
                                }
                            }
                        }
                        params.put("list_type",listTypesBuilder.toString());
                    }
                }

                TraceEventReporter.onTraceDelayEvent("64|30|25|10",
                        2, params, null, false);
            }
        });
    }

    /**
     * 单条目点击上报
     */
    public void reportCuteLocalResItemClick(final ThemeItem item, final int position, final ResListUtils.ResListInfo resListInfo) {
        LogUtils.d("VivoDataReporter", "reportCuteLocalResItemClick: ");
        // These are checked on the calling thread, so nothing is queued for missing input. The
        // task relies on both being non-null.
        if (item == null || resListInfo == null) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // The res_type overrides are applied in order, and the last match wins. listId 12
                // gives "2". An official item that is not built in gives "3". An edit wallpaper,
                // checked further down, also gives "3" and overrides both.
                String resType = ThemeUtils.getLocalResListReportResType(item);
                if (resListInfo.listId == 12) {
                    resType = "2";
                }
                if (item.isOfficial() && !item.getIsInnerRes()) {
                    resType = "3";
                }
                // Built-in category 2 items are identified by service name, suffixed with the
                // inner id when it is positive (inner id 3 gives "<serviceName>_3"). Built-in
                // category 9 items use their name. All others use the resource id. The delete
                // dialog and preview apply reports follow the same rule.
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        params.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        params.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    params.put("resid", item.getName());
                } else {
                    params.put("resid", item.getResId());
                }

                int category = item.getCategory();
                // 页面位置：1 一级页，2 二级页
                int pagePos = resListInfo != null && resListInfo.listType == 16 ||
                        resListInfo != null && isLocalFirstLevelPage(resListInfo) ? 1 : 2;
                int pFrom = DataExposeUtils.getPFrom(resListInfo);
                // Later assignments win. fromSource 2 gives 11. galleBexForm 7 gives 22.
                // Category 18 or 112 gives 18, regardless of the earlier steps.
                if (resListInfo.fromSource == 2) {
                    pFrom = 11;
                }
                // local_type is 1 by default and 2 for galleBexForm 7. It becomes 3 when that
                // form also carries a non-empty recommendOfficialThemeTypes.
                int localType = 1;
                if (resListInfo.galleBexForm == 7) {
                    localType = 2;
                    // galleBexForm 7 overrides the settings-source value with 22. Category 18
                    // or 112, checked next, still overrides 22.
                    pFrom = 22;
                    if (resListInfo.recommendOfficialThemeTypes != null && resListInfo.recommendOfficialThemeTypes.length > 0) {
                        localType = 3;
                    }
                }
                if (category == 18 || category == 112) {
                    pFrom = 18;
                }

                int zone;
                // The wallpaper list with listId 12 is zone 2. Every other list is zone 1.
                if (resListInfo.listId == 12) {
                    zone = 2;
                } else {
                    zone = 1;
                }

                params.put("themetype", String.valueOf(category));
                // The reported position is 1-based: index 0 is sent as "1".
                params.put("pos", String.valueOf(position + 1));
                params.put("res_name", item.getName());
                if (LivePaperPathUtils.isEditWallpaper(item)) {
                    resType = "3";
                }
                params.put("res_type", resType);
                params.put("p_from", String.valueOf(pFrom));
                // zone is sent only for first-level pages (page_pos 1), while page_pos is always
                // sent. zone is 2 for listId 12 and 1 otherwise.
                if (pagePos == 1) {
                    params.put("zone", String.valueOf(zone));
                }
                params.put("page_pos", String.valueOf(pagePos));
                params.put("modeltype", String.valueOf(getModelType()));
                params.put("local_type", String.valueOf(localType));
                int secondarySubtype = item.getSecondarySubtype();
                // A negative subtype counts as absent, and label_id is left out.
                if (secondarySubtype >= 0) {
                    params.put("label_id", String.valueOf(secondarySubtype));
                }
                if (!TextUtils.isEmpty(resListInfo.groupTitle)) {
                    params.put("label_title", resListInfo.groupTitle);
                }
                String requestId = item.getRequestId();
                String requestTime = item.getRequestTime();
                // request_id and request_time are sent only as a pair. If either is empty, neither
                // is sent.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)){
                    params.put("request_id",requestId);
                    params.put("request_time",requestTime);
                }
                LogUtils.d("VivoDataReporter", "reportCuteLocalResItemClick params :" + params.toString());
                TraceEventReporter.onTraceDelayEvent("64|129|2|10", 2,
                        params, null, false, true);
            }
        });

    }

    public void reportCuteResDeleteDialogClick(final ThemeItem item, final boolean firstButton) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // item must be non-null. It is dereferenced on the worker thread, so a null fails
                // there and not in the caller.
                int category = item.getCategory();
                HashMap<String, String> params = new HashMap<>();
                // pop_name is always 1. button_name is "1_1" for the first button and "1_2"
                // otherwise.
                params.put("pop_name", String.valueOf(1));
                params.put("button_name", firstButton ? "1_1" : "1_2");
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        params.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        params.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    params.put("resid", item.getName());
                } else {
                    params.put("resid", item.getResId());
                }
                params.put("res_name", item.getName());
                params.put("themetype", String.valueOf(category));
                LogUtils.d("VivoDataReporter", "reportCuteResDeleteDialogClick: params: " + params);
                TraceEventReporter.onTraceImediateEvent("64|151|1|10",
                        1, params, null, false, true);
            }
        });

    }

    /**
     * 预览页应用按钮点击上报
     */
    public void reportCuteResPreviewApplyButClick(final ThemeItem item, final String fromPkg, final ResListUtils.ResListInfo info) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // item and info must be non-null. Both are dereferenced on the worker thread.
                int category = item.getCategory();
                String from_pkg = fromPkg;
                int pFrom = 0;
                if (info.fromSetting) {
                    // pFrom is resolved in layers, and later steps overwrite earlier ones. First
                    // comes the settings source here. Then galleBexForm 5, 3 or 4 sets 12, 13
                    // or 14. Then category 18 or 112 sets 18. Last, the non-built-in subtype 6
                    // branch sets -1. If fromSetting is false and no later step matches, 0 is
                    // sent.
                    if (info.fromSource == 2) {
                        pFrom = 11;
                    } else if (info.fromSource == 1) {
                        pFrom = 1;
                    } else if (info.fromSource == 29) {
                        pFrom = 3;
                    } else {
                        if (info.resType == 5 || info.fromSource == 7 || info.galleBexForm == 2) {
                            pFrom = 11;
                        } else {
                            pFrom = 10;
                        }
                    }
                }
                String resType = ThemeUtils.getLocalResListReportResType(item);
                // The galleBexForm values replace whatever the settings source chose above.
                if (info.galleBexForm == 5) {
                    pFrom = 12;
                } else if (info.galleBexForm == 3) {
                    pFrom = 13;
                } else if (info.galleBexForm == 4) {
                    pFrom = 14;
                }

                // Category 18 or 112 forces p_from 18 over every earlier choice. Only the subtype
                // 6 branch below can change it again.
                if (category == 18 || category == 112) {
                    pFrom = 18;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("res_name", item.getName());
                if (item.getCategory() == 2) {
                    if (item.getIsInnerRes()) {
                        if (item.getInnerId() > 0) {
                            params.put("resid", item.getServiceName() + "_" + item.getInnerId());
                        } else {
                            params.put("resid", item.getServiceName());
                        }
                    }else {
                        // A non-built-in category 2 item with subtype 6 is reported under its own
                        // package name, with res_type "4", p_from -1 and its service name as
                        // resid. Its res_name, put earlier, is replaced by getItemString(item).
                        if (item.getSubType() == 6){
                            from_pkg = item.getPackageName();
                            resType = "4";
                            pFrom = -1;
                            category = 2;
                            params.put("resid", item.getServiceName());
                            params.put("res_name", getItemString(item));
                        } else {
                            params.put("resid", item.getResId());
                        }

                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    params.put("resid", item.getName());
                } else {
                    params.put("resid", item.getResId());
                }
                params.put("p_from", String.valueOf(pFrom));
                params.put("themetype", String.valueOf(category));
                params.put("res_type", resType);
                params.put("page_type", String.valueOf(info.page_type));
                // A null or empty from_pkg falls back to this app's package name.
                params.put("from_pkg", TextUtils.isEmpty(from_pkg) ? ThemeApp.getInstance().getPackageName() : from_pkg);
                params.put("modeltype", String.valueOf(getModelType()));
                LogUtils.d("VivoDataReporter", "reportCuteResPreviewApplyButClick params :" + params.toString());
                TraceEventReporter.onTraceImediateEvent("64|150|3|10",
                        1, params, null, false, true);
            }
        });

    }

}
