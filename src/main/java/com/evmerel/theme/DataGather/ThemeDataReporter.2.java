package com.evmerel.theme.DataGather;

import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.FoldScreenHelper;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ResPrefsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import app.log.LogUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.service.RouteNavigator;
import app.format.TextHelper;
import app.exposure.ThreadRunner;

import vivo.restrictedusage.RestrictedUsageLogUtils;

/**
 * Each method builds its parameters and sends a single event. Most hand the send to ThreadRunner,
 * while some call TraceReporter directly on the calling thread.
 */
public final class ThemeDataReporter {
    public boolean enabled;

    public void reportSearchItemClick(int type, ThemeItem item, String keyword, int imageCFrom,
                                      int imageZone, RequestAiItem requestAiItem,
                                      String tabName, int pagetype) {
        HashMap<String, String> params = new HashMap<>();

        // A null item leaves these three values as "", so resid and the request pair are left out
        // of the map below.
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

        // The request id and time are only sent as a pair. If either is empty, neither is sent.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId );
            params.put("request_time", requestTime);
        }

        if (requestAiItem != null) {
            params.put("search_id", requestAiItem.getRequestId());
        }

        LogUtils.putIntPair(imageCFrom, params, "cfrom_keyword", imageZone, "zone");

        // label_name is put even when tabName is null, because HashMap accepts null values.
        params.put("label_name", tabName);

        // 铃声
        if (type == 6 && item != null) {
            params.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(item.getRingtoneStatus()));
        }

        getInstance().reportClick("023|002|01|064", 2, params, null, false);
    }

    /**
     * 商城热门搜索推荐曝光上报
     */
    public void reportSearchHotRecommendExpose(HashMap<String, String> params) {
        // params must not be null, because toString() is called on it before the task is queued.
        ThemeLog.d("VivoDataReporter", "reportSearchHotRecommendExpose : params=" + params.toString());
        ThreadRunner.getInstance().runThread(new ImmediateParamsReport(params));
    }

    /**
     * 商城热门搜索推荐点击上报
     */
    public void reportSearchHotRecommendMoreClick(HashMap<String, String> params) {
        // params must not be null for the same reason.
        ThemeLog.d("VivoDataReporter", "reportSearchHotRecommendMoreClick : params=" + params.toString());
        ThreadRunner.getInstance().runThread(new ImmediateMapReportTask(params));
    }

    /**
     * themeItem must not be null. Unlike the other search reports, ringtype is put here whatever
     * the category is.
     */
    public void reportSearchHotRecommendButtonClick(ThemeItem themeItem, boolean isSecondButton) {
        HashMap<String, String> params = new HashMap();
        params.put("button_name", isSecondButton ? "2" : "1");
        params.put("themetype", String.valueOf(themeItem.getCategory()));
        params.put("resid", themeItem.getResId());
        params.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(themeItem.getRingtoneStatus()));
        ThreadRunner.getInstance().runThread(new MapReportTask(params));
    }

    public void reportSearchHotRecommendItemClick(ThemeItem themeItem, int pageType) {
        HashMap<String, String> map = new HashMap<>();
        int themeType = themeItem.getCategory();
        // pagetype：默认取themetype值，类型为100时取100
        map.put("pagetype", String.valueOf((pageType == 100) ? 100 : themeType));

        map.put("themetype", String.valueOf((pageType == 100) ? 1 : themeType));
        map.put("resid", themeItem.getResId());
        // These keys have no underscore, unlike request_id and request_time elsewhere. They are
        // put even when the values are null or empty.
        map.put("requestid", themeItem.getRequestId());
        map.put("requesttime", themeItem.getRequestTime());
        // 铃声
        if (themeItem.getCategory() == 6) {
            map.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(themeItem.getRingtoneStatus()));
        }
        String itemReportInfo = "reportSearchHotRecommendItemClick : params=" + map.toString();
        ThemeLog.d("VivoDataReporter", itemReportInfo);
        ThreadRunner.getInstance().runThread(new ImmediateEventReport(map));
    }

    /**
     * 商城热门搜索推荐换一批的点击上报
     */
    public void reportSearchHotWordsExchangeClick(int themeType) {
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
        ResListFragmentService resListFragmentService = RouteNavigator.getService(ResListFragmentService.class);
        if (resListFragmentService != null) {
            currentResType = resListFragmentService.getCurrentResType();
        }

        if (currentResType != themeType) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(themeType));

        // pagetype keeps 100 while themetype is sent as -1. For example, 100 gives pagetype "100"
        // and themetype "-1", and 4 gives "4" for both.
        params.put("themetype", String.valueOf((themeType == 100) ? -1 : themeType));
        params.put("keyword", keyword);
        params.put("page_order", String.valueOf(hotWordsOrder));
        ThemeLog.d("VivoDataReporter", "kestrel-report reportSearchHotWordsExpose: params=" + params.toString());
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
        // Sent straight through TraceReporter on the calling thread, not through ThreadRunner.
        // Action 1 is used for exposure, and the click below uses 2 with the same params.
        TraceReporter.onTraceImediateEvent("64|113|2|7", 1, params, null, false);
    }

    /**
     * 场景推荐专辑点击上报
     */
    public void reportSceneRecommendClick(String contentId, String contentType, String themeType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentid", contentId);
        params.put("contenttype", contentType);
        params.put("themetype", themeType);

        TraceReporter.onTraceImediateEvent("64|113|2|10", 2, params, null, false);
    }

    /**
     * 场景推荐列表专辑点击上报
     */
    public void reportSceneRecommendListPageItemClick(ResListInfo mInfo, int pos, ThemeItem themeItem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_name", mInfo.title);
        params.put("contenttype", String.valueOf(mInfo.fromComponentContentType));
        params.put("contentid", mInfo.scene);
        // pos is zero-based on input and reported one-based, so pos 0 is sent as "1". mInfo and
        // themeItem must not be null.
        params.put("pos", String.valueOf(pos + 1));
        params.put("themetype", String.valueOf(themeItem.getCategory()));
        params.put("resid", themeItem.getResId());

        TraceReporter.onTraceImediateEvent("64|117|1|10", 2, params, null, false);
    }

    /**
     * Only resType 1, 7, 4 and 5 map to an event id. Any other type returns without reporting.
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
        ThreadRunner.getInstance().runThread(new ResDetailReportTask(this, themeItem, pageType));
    }

    /**
     * 资源预览详情页收藏按钮点击上报
     */
    public void reportResPreviewCollectButtonClick(ThemeItem themeItem, int pageType) {
        ThreadRunner.getInstance().runThread(new ResStatusReporter(themeItem, pageType));
    }

    /**
     * 单个资源的预览详情页视频播放上报数据
     */
    public void reportResVideoExpose(ThemeItem themeItem, int pageType, String playLocation) {
        ThreadRunner.getInstance().runThread(new ResVideoExposeReportTask(pageType, this, themeItem, playLocation));
    }

    /**
     * 单个资源的预览详情页点击底部的选中按钮上报数据
     */
    public void reportResPreviewSelect(int resType, String resId, int operation, boolean status) {
        // Uses the same four resTypes as the preview click, with the third id field 50 instead of
        // 01. Other types are not reported.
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
        ThemeLog.d("VivoDataReporter", "reportResPreviewBuyDialogClick");
        HashMap<String, String> params = new HashMap<>();
        params.put("pop_name", popName);
        params.put("button_name", buttonName);
        params.put("button_include", buttonInclude);
        // Without a ThemeItem, only the three dialog fields are sent.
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
            // pos_type is only sent on fold devices, falling back to "1" when no preference is
            // stored.
            if (FoldScreenHelper.getInstance().isFold()) {
                params.put("pos_type", ResPrefsUtils.getStringValue("purchasing", "resource", "1"));
            }
        }
        TraceReporter.onTraceImediateEvent("64|116|2|10", 1, params, null, false);
    }

    /**
     * 单个资源的预览详情页点击应用/购买/下载按钮上报数据
     */
    public void reportResPreviewDownloadButtonClick(ThemeItem themeItem, int pageType) {
        ThreadRunner.getInstance().runThread(new ResDownloadButtonReportTask(themeItem, pageType));
    }

    /**
     * 资源预览页加载单个资源
     */
    public void reportResPreviewExpose(int resType, ThemeItem sourceResource, int source) {
        // Nothing is reported when DeviceTypeUtils.isOverseas() is true. resType 105 shares
        // resType 1's event id.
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
        ThreadRunner.getInstance().runThread(new ResPreviewExposeReport(source, resType, this,
                sourceResource, eventId));
    }

    public void reportResPreviewDownloadResult(ThemeItem themeItem, int source, String resId) {
        // Nothing is reported when DeviceTypeUtils.isOverseas() is true.
        if (DeviceTypeUtils.isOverseas()) return;
        ThreadRunner.getInstance().runThread(new ResDiscountReportTask(source, this, themeItem, resId));
    }

    public void reportResUpdate(String updateType, List<String> updateResIds) {
        ThreadRunner.getInstance().runThread(new ResIdsReportTask(updateResIds, updateType));
    }

    public void reportResUpdateSucess(String resId, String updateType) {
        ThreadRunner.getInstance().runThread(new UpdateTypeReporter(resId, updateType));
    }

    public void reportResTryUseEndDialogClick(String resId, String resName, int onlineState, String btnName) {
        // This check uses ThemeUtils.isOverseas(), not the DeviceTypeUtils check used by the
        // preview reports.
        if (ThemeUtils.isOverseas()) {
            return;
        }
        HashMap<String, String> map = androidx.profileinstaller.c_2.n("resid", resId, "resname", resName);
        TextHelper.fillMap(onlineState, map, "onsbtn_name", "status", btnName);
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        ThreadRunner.getInstance().runThread(new HashMapReportTask(map));
    }


    public void reportResTryUseEndDialogExpose(String resName, String resId, String onlineState) {
        ThreadRunner.getInstance().runThread(new ResStatusReportTask2(resName, resId, onlineState));
    }


    public void reportReslistCollectClick(int position, int themeType, ThemeItem item, boolean status) {
        ThreadRunner.getInstance().runThread(new ThemeStatusReport(position, themeType, item, status));
    }

    /**
     * 资源详情页组件曝光/点击上报
     */
    public void reportResourceDetailPageComponent(int componentName, int themeType, String resId, boolean isClick) {
        // Click and exposure share one id and differ only in the last field: 10 for a click, 7 for
        // an exposure.
        String eventId = isClick ? "64|73|16|10" : "64|73|16|7";
        HashMap<String, String> params = new HashMap<>();
        LogUtils.putIntPair(componentName, params, "component_name", themeType, "themetype");
        // String.valueOf on a null resId yields the text "null", so the key is always present.
        params.put("resid", String.valueOf(resId));
        ThreadRunner.getInstance().runThread(new EventMapReportTask(eventId, params));
    }

    /**
     * 组合DIY资源的应用信息
     */
    public String reportResourceInformationCombinationDiy(DiyEntry diyEntry, int themeType) {
        try {
            ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), diyEntry.getPackageId(), themeType);
            if (themeItem != null) {
                ThemeLog.i("VivoDataReporter",
                        "reportResourceInformationCombination --- : " + themeItem.toString() + " , themetype : " + themeType);
                boolean initialized = ResPrefsUtils.initialized;
                // Uses the same category-plus-resId keys as the theme builder. The defaults are
                // "-1", "0", "4" and "0", used when nothing is stored.
                String applicationTime = ResPrefsUtils.getStringValue("applicationTime",
                        themeItem.getCategory() + themeItem.getResId(), "-1");
                String applicationType = ResPrefsUtils.getStringValue("applicationType",
                        themeItem.getCategory() + themeItem.getResId(), "0");
                String tryUsing = ResPrefsUtils.getStringValue("isTryUsing",
                        themeItem.getCategory() + themeItem.getResId(), "4");
                String relateRes = ResPrefsUtils.getStringValue("isRelateRes",
                        themeItem.getCategory() + themeItem.getResId(), "0");
                return buildReportJson(themeItem.getResId(), themeItem.getCategory(), false, "0", tryUsing, relateRes,
                        applicationTime, applicationType, false);
            }
        } catch (Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("getCurrentApplicationResources ----- : "),
                    "VivoDataReporter");
        }
        return "";
    }

    /**
     * 组合官方主题拆分应用的资源信息
     */
    public List<String> reportResourceInformationCombinationOfficialTheme(Map<Integer, DisassembleApplyItem> map, int themeType) {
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
                                    // These preference keys are the fixed "105", not category plus
                                    // resId, so every qualifying part reads the same stored
                                    // values. The applicationType default here is "1"; the other
                                    // builders use "0".
                                    boolean isVipFreeUse = ResPrefsUtils.getBooleanValue("isVipFreeUse",
                                            "105", false);
                                    String applicationTime = ResPrefsUtils.getStringValue("applicationTime",
                                            "105", "-1");
                                    String applicationType = ResPrefsUtils.getStringValue("applicationType",
                                            "105", "1");
                                    String tryUsing = ResPrefsUtils.getStringValue("isTryUsing", "105",
                                            "4");
                                    String relateRes = ResPrefsUtils.getStringValue("isRelateRes", "105",
                                            "0");
                                    // Maps disassembleApplyResType to applyType: 109 gives "2",
                                    // 110 or 113 gives "1", 111 gives "3", 112 gives "4", and any
                                    // other value gives "".
                                    String applyType = "";
                                    int disassembleApplyResType = item.disassembleApplyResType;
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
                                    String reportInfo = buildReportJson(item.usePackId, item.useResType, isVipFreeUse,
                                            applyType, tryUsing, relateRes, applicationTime, applicationType, true);
                                    // Skips an empty result and any entry whose text already
                                    // appears in the list's string form, so the same resource is
                                    // listed once.
                                    if (!TextUtils.isEmpty(reportInfo) && !list.toString().contains(reportInfo)) {
                                        list.add(reportInfo);
                                    }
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
     * 组合主题拆分应用的资源信息
     */
    public List<String> reportResourceInformationCombinationTheme(Map<Integer, DisassembleApplyItem> map, int themeType) {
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
                                boolean initialized = ResPrefsUtils.initialized;
                                // Preference keys join the category number and resId as text. For
                                // example, category 1 and resId "abc" give the key "1abc".
                                boolean isVipFreeUse = ResPrefsUtils.getBooleanValue("isVipFreeUse",
                                        themeItem.getCategory() + themeItem.getResId(), false);
                                String applicationTime = ResPrefsUtils.getStringValue("applicationTime",
                                        themeItem.getCategory() + themeItem.getResId(), "-1");
                                String applicationType = ResPrefsUtils.getStringValue("applicationType",
                                        themeItem.getCategory() + themeItem.getResId(), "0");
                                String tryUsing = ResPrefsUtils.getStringValue("isTryUsing",
                                        themeItem.getCategory() + themeItem.getResId(), "4");
                                String relateRes = ResPrefsUtils.getStringValue("isRelateRes",
                                        themeItem.getCategory() + themeItem.getResId(), "0");
                                int disassembleApplyResType = item.disassembleApplyResType;
                                // Uses the same applyType mapping as the official-theme builder:
                                // 109 gives "2", 110 or 113 gives "1", 111 gives "3", 112 gives
                                // "4", and anything else gives "".
                                String applyType = disassembleApplyResType == 109 ? "2"
                                        : disassembleApplyResType != 110 && disassembleApplyResType != 113
                                        ? disassembleApplyResType == 111 ? "3"
                                        : disassembleApplyResType == 112 ? "4" : "" : "1";
                                String reportInfo = buildReportJson(themeItem.getResId(), themeItem.getCategory(),
                                        isVipFreeUse, applyType, tryUsing, relateRes, applicationTime, applicationType,
                                        false);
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
        ThreadRunner.getInstance().runThread(new ThemeItemDelayReportTask(themeItem, source));
    }

    public void reportRingtoneExpose(String resName, String url) {
        ThreadRunner.getInstance().runThread(new ResourceNameReport(resName, url));
    }

    /**
     * 上报选择应用方式的弹框上报数据
     */
    public void reportRingApplyDialogClick(int type, String url, String themeId, int status, ThemeItem gsonExtInfoBean) {
        ThreadRunner.getInstance().runThread(new ThemeEventReportTask(type, status, url, themeId));
    }

    /**
     * 铃声列表单项点击上报
     */
    public void reportRingItemClick(ThemeItem themeItem, VivoDataReporter.ITEM_FORM_TYPE formType, int position, String source) {
        ThemeLog.d("VivoDataReporter", "kestrel==log reportRingItemClick: resType = , formType = " + formType);
        ThreadRunner.getInstance().runThread(new RingItemClickReportTask(themeItem, position, formType, source));
    }

    /**
     * 单个视频资源的预览详情页进入计时上报数据
     */
    public void reportResPreviewDurationExpose(int resType, String resId, int source, long mPlayVideoTime, ThemeItem mPlayVideoTimeResource) {
        // An empty resId returns before any event is chosen.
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
                // For resType 5, source 12 is reported as 4. Other sources and other resTypes pass
                // through unchanged.
                if (source == 12) {
                    source = 4;
                }
                break;
            default:
                break;
        }
        // Only resType 1, 7, 4 and 5 have a duration event. Any other type is dropped here.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ThemeItemTraceTask(resId, source, mPlayVideoTime, mPlayVideoTimeResource, eventId));
    }

    public void reportSearchFragmentExpose(int themeType, int searchType) {
        ThreadRunner.getInstance().runThread(new ThemeTypePageReportTask(themeType, searchType));
    }

    public void reportSearchAssociativeWordsExpose(int type, String wordsInput, String associativeWords, int effectiveSize) {
        HashMap<String, String> map = new HashMap<>();
        TextHelper.fillMap(type, map, "pagetype", "keyword", wordsInput);
        androidx.profileinstaller.c_2.x(map, "input_keyword", associativeWords, effectiveSize, "result");
        // 类型为100时themetype上报-1
        map.put("themetype", String.valueOf((type == 100) ? -1 : type));
        ThreadRunner.getInstance().runThread(new MapTraceReport(map));
    }

    public void reportSearchHistoryAction(int pos, String keyword, int type) {
        HashMap<String, String> map = new HashMap<>();
        // themetype is -1 for type 100, while pagetype below keeps the raw type.
        TextHelper.fillMap((type == 100) ? -1 : type, map, "themetype", "keyword", keyword);
        map.put("pagetype", String.valueOf(type));
        int action = 1;
        String eventId = "022|007|02|064";
        // pos 0 gives action 1 with the default id. pos 1 gives action 2 with "022|007|01|064".
        // pos 2 gives action 1 with "022|008|01|064". Any other pos gives action 2 with the
        // default id.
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
        TraceReporter.onTraceDelayEvent(eventId, action, map, null, false);
    }

    public void reportSearchKeyExposeAndClick(boolean isClick, int index, String keyWord, int resType, int source) {
        ThemeLog.d("VivoDataReporter", "reportSearchKeyExposeAndClick " +
                "isClick: " + isClick + ", pos :" + index + ", keyword :" + keyWord + ", pagetype :" + resType + ", pageName :" + source);
        ThreadRunner.getInstance().runThread(new SearchReportTask(index, resType, source, keyWord, isClick));
    }

}
