package com.evmerel.theme.DataGather;

import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ApplyTypeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ApplyPrefUtils;

import executor.TaskExecutor;

import service.ServiceLocator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivoDataReporter {
    /**
     * Passed as the report-type argument for the events that use the delayed mode. The others pass
     * 1.
     */
    public static final int TRACE_DELAY = 2;
    public static final String VALUE_ONE = "1";
    /**
     * Used as the button_name value for set in the MAIN_RECOMMEND_PAGE ring button event, where
     * VALUE_ONE marks the other action.
     */
    public static final String CONTROL_SOURCE_OFF = "2";

    /**
     * The constants are process-wide singletons, so the value and pos set on one constant are
     * shared by every caller and stay until they are overwritten. A report reads whatever was set
     * last on that constant.
     */
    public enum ITEM_FORM_TYPE {
        MAIN_RECOMMEND_PAGE, // 从推荐页面点进去的

        RECOMMEND, // 推荐位
        DEFAULT, // 非推荐位
        SPECIAL, // 从专题列表点进去的
        RANK, // 从排行列表点进去的
        CLASS, // 从分类列表点进去的
        FEATURE,
        TOPIC_BANNER, // 从专题Banner点进去
        LOCAL,
        EXCHANGE, //从内容联动点进去的
        //无结果界面推荐
        SEARCH_NORESULT_RECOMMEND;


        private int pos;
        private String value;

        public String getValue() {
            return this.value;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        /**
         * Returns this so a caller can set the value inline where the constant is passed, e.g.
         * SPECIAL.setValue(id).
         */
        public ITEM_FORM_TYPE setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * 收藏|取消收藏上报
     * //092|016|01|064
     * {pagetype=2&pos=1&themetype=3&resid=816143&status=0}
     * status 0未收藏 1收藏
     */
    public void reportReslistCollectClick(final int pageType, final int pos, final ThemeItem themeItem, final boolean isCollect) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos));
                params.put("themetype", String.valueOf(themeItem.getCategory()));
                params.put("resid", themeItem.getResId());
                params.put("status", isCollect ? "1" : "0");
                if (themeItem != null && !TextUtils.isEmpty(themeItem.getRequestId())) {
                    params.put("request_id", themeItem.getRequestId());
                }
                if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                    params.put("alg_id", themeItem.getAlgId());
                }
                TraceEventReporter.onTraceImediateEvent("092|016|01|064", TRACE_DELAY, params, null, false);
            }
        });
    }

    /**
     * 资源详情页组件上报
     * //64|73|16|10
     * //64|73|16|7
     * {component_name=0&themetype=3&resid=811562}
     */
    public void reportResourceDetailPageComponent(final int componentName, final int themetype, final String resId, final boolean isCollect) {
        final String eventCode = isCollect ? "64|73|16|10" : "64|73|16|7";
        // The params are filled on the caller's thread, and only the send happens inside the task.
        final HashMap<String, String> params = new HashMap<>();
        params.put("component_name", String.valueOf(componentName));
        params.put("themetype", String.valueOf(themetype));
        // String.valueOf on a null String yields the text "null", so a missing id is reported as
        // "null".
        params.put("resid", String.valueOf(resId));
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // The collect event is reported with TRACE_DELAY; the non-collect event is
                // reported with type 1.
                int reportType = TextUtils.equals("64|73|16|10", eventCode)?TRACE_DELAY:1;
                TraceEventReporter.onTraceDelayEvent(eventCode, reportType, params, null, false);
            }
        });
    }

    /**
     * Builds the report JSON for a DIY entry from the preferences saved for its resource. It
     * returns an empty string when no theme item is found or when anything throws.
     */
    public String reportResourceInformationCombinationDiy(DiyEntry diyEntry, int category) {
        try {
            ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), diyEntry.getPackageId(), category);
            if (themeItem != null) {
                LogUtils.i("VivoDataReporter", "reportResourceInformationCombination --- : " + themeItem.toString() + " , themetype : " + category);
                // The preference key is the category number followed directly by the resource id.
                // For example, category 3 with resId "816143" gives the key "3816143".
                String indexStr = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_INDEX,themeItem.getCategory() + themeItem.getResId(), "-1");
                String pos = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_POS,themeItem.getCategory() + themeItem.getResId(), "0");
                String pageType = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_PAGETYPE,themeItem.getCategory() + themeItem.getResId(), "4");
                String cfrom = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_CFROM,themeItem.getCategory() + themeItem.getResId(), "0");
                // The saved values fall back to index "-1", pos "0", pageType "4" and cfrom "0"
                // when nothing was stored for this resource.
                return buildResourceJson(themeItem.getResId(), themeItem.getCategory(), false, "0", pageType, cfrom, indexStr, pos, false);
            }
        } catch (Exception e) {
            LogUtils.i("VivoDataReporter", "getCurrentApplicationResources ----- : " + e.getMessage());
        }
        return "";
    }


    /**
     * Collects one JSON string per applied official part, skipping duplicates. A null or empty map
     * gives an empty list.
     */
    public List<String> reportResourceInformationCombinationOfficialTheme(Map<Integer, DisassembleApplyItem> disassembleApplyMap, int category) {
        List<String> resourcesList = new ArrayList<>();
        if (disassembleApplyMap != null && !disassembleApplyMap.isEmpty()) {
            // If the type list itself cannot be read, the outer catch logs it and the list
            // gathered so far is returned. That is usually empty.
            try {
                ArrayList<Integer> listMapValue = ApplyTypeUtils.getAllDisassembleApplyTypes(true);
                LogUtils.i("VivoDataReporter", "reportResourceInformationCombination - themetype : " + category + " , allDisassembleApplyTypes : " + listMapValue.size());
                // The output order follows the order of the apply-type list, not the map's own
                // iteration order.
                for (int i = 0; i < listMapValue.size(); i++) {
                    DisassembleApplyItem item = disassembleApplyMap.get(listMapValue.get(i));
                    if (item != null) {
                        // This inner try lets one failing item be logged and skipped while the
                        // remaining types are still processed.
                        try {
                            // Only items whose useResType is 105 and that have a package id are
                            // reported. All of them read the same "105" preference keys, so every
                            // entry shares one index, pos, pageType and cfrom.
                            if (item.useResType == 105 && !TextUtils.isEmpty(item.usePackId)) {
                                LogUtils.i("VivoDataReporter", "reportResourceInformationCombination - newThemeItem : " + category + " , : " + item.toString());
                                boolean inMyList = ApplyPrefUtils.getBooleanValue(ApplyPrefUtils.PREF_IN_MY_LIST, "105", false);
                                String indexStr = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_INDEX,"105", "-1");
                                // The default pos here is "1", while the per-resource lookups
                                // elsewhere in this class default to "0".
                                String pos = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_POS,"105", "1");
                                String pageType = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_PAGETYPE,"105", "4");
                                String cfrom = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_CFROM,"105", "0");
                                String applyFrom = "";
                                // Maps disassembleApplyResType to applyFrom: 110 and 113 give "1",
                                // 109 gives "2", 111 gives "3", and 112 gives "4". Any other type
                                // leaves applyFrom empty.
                                switch (item.disassembleApplyResType) {
                                    case 110:
                                    case 113:
                                        applyFrom = "1";
                                        break;
                                    case 109:
                                        applyFrom = "2";
                                        break;
                                    case 111:
                                        applyFrom = "3";
                                        break;
                                    case 112:
                                        applyFrom = "4";
                                        break;
                                }
                                String json = buildResourceJson(item.usePackId, item.useResType, inMyList, applyFrom, pageType, cfrom, indexStr, pos, true);
                                // The duplicate check is a substring test against the whole list's
                                // toString. An entry that appears inside an earlier entry's text
                                // is therefore also skipped, not only an exact repeat.
                                if (!TextUtils.isEmpty(json) && !resourcesList.toString().contains(json)) {
                                    resourcesList.add(json);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.i("VivoDataReporter", "getCurrentApplicationResources : " + e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.i("VivoDataReporter", "getCurrentApplicationResources ----- : " + e.getMessage());
            }
        }
        return resourcesList;
    }

    /**
     * Like the official-theme variant, but it uses the no-argument type list, looks up each part's
     * ThemeItem by package id, and keys the preferences per resource.
     */
    public List<String> reportResourceInformationCombinationTheme(Map<Integer, DisassembleApplyItem> disassembleApplyMap, int category) {
        List<String> resourcesList = new ArrayList<>();
        if (disassembleApplyMap != null && !disassembleApplyMap.isEmpty()) {
            try {
                ArrayList<Integer> listMapValue = ApplyTypeUtils.getAllDisassembleApplyTypes();
                LogUtils.i("VivoDataReporter", "reportResourceInformationCombination - themetype : " + category + " , allDisassembleApplyTypes : " + listMapValue.size());
                for (int i = 0; i < listMapValue.size(); i++) {
                    DisassembleApplyItem item = disassembleApplyMap.get(listMapValue.get(i));
                    ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), item.usePackId, category);
                    if (themeItem != null) {
                        try {
                            LogUtils.i("VivoDataReporter", "reportResourceInformationCombination - newThemeItem : " + category + " , : " + themeItem.toString());
                            boolean inMyList = ApplyPrefUtils.getBooleanValue(ApplyPrefUtils.PREF_IN_MY_LIST,themeItem.getCategory() + themeItem.getResId(), false);
                            String indexStr = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_INDEX,themeItem.getCategory() + themeItem.getResId(), "-1");
                            String pos = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_POS,themeItem.getCategory() + themeItem.getResId(), "0");
                            String pageType = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_PAGETYPE,themeItem.getCategory() + themeItem.getResId(), "4");
                            String cfrom = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_CFROM,themeItem.getCategory() + themeItem.getResId(), "0");


                            String applyFrom = "";
                            switch (item.disassembleApplyResType) {
                                case 110:
                                case 113:
                                    applyFrom = "1";
                                    break;
                                case 109:
                                    applyFrom = "2";
                                    break;
                                case 111:
                                    applyFrom = "3";
                                    break;
                                case 112:
                                    applyFrom = "4";
                                    break;

                            }
                            // The final argument is false here and true in the official-theme
                            // path.
                            String json = buildResourceJson(themeItem.getResId(), themeItem.getCategory(), inMyList, applyFrom, pageType, cfrom, indexStr, pos, false);
                            if (!TextUtils.isEmpty(json) && !resourcesList.toString().contains(json)) {
                                resourcesList.add(json);
                            }
                        } catch (Exception e) {
                            LogUtils.i("VivoDataReporter", "getCurrentApplicationResources : " + e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.i("VivoDataReporter", "getCurrentApplicationResources ----- : " + e.getMessage());
            }
        }
        return resourcesList;
    }

    /**
     * 铃声设为铃声、短信、通知、闹钟浮窗上报
     *
     * @param themeType   铃声资源设置的类型
     */
    public void reportRingApplyDialogClick(final int themeType, final String resid, final String resname, final int setRingerType, final ThemeItem themeItem) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resid);
                params.put("resname", resname);
                params.put("content", String.valueOf(setRingerType));
                TraceEventReporter.onTraceDelayEvent("038|001|01|064", 1, params, null, false);
            }
        });
    }


    /**
     * 铃声设置按钮点击上报
     * "viewid":"16","si":"17"
     */
    public void reportRingButtonClick(final int themeType, final ITEM_FORM_TYPE formType, final String resId, final String resName, final boolean isReportSet, final String ringtoneType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);
                params.put("resname", resName);
                //手机主题的事件
                String eventId;
                // A null formType matches none of these == checks and falls through to the default
                // branch.
                if (formType == ITEM_FORM_TYPE.SPECIAL) {
                    eventId = isReportSet ? "035|002|01|064" : "035|003|01|064";
                    params.put("viewid", formType.getValue());
                } else if (formType == ITEM_FORM_TYPE.RANK) {
                    eventId = isReportSet ? "036|002|01|064" : "036|003|01|064";
                    params.put("ct", formType.getValue());
                } else if (formType == ITEM_FORM_TYPE.CLASS) {
                    eventId = isReportSet ? "037|002|01|064" : "037|003|01|064";
                    params.put("si", formType.getValue());
                } else if (formType == ITEM_FORM_TYPE.RECOMMEND) {
                    //首页推荐位
                    eventId = isReportSet ? "008|006|01|064" : "008|007|01|064";
                } else if (formType == ITEM_FORM_TYPE.TOPIC_BANNER) {
                    //专题Banner点击埋点上报
                    eventId = isReportSet ? "040|002|01|064" : "040|003|01|064";
                    // TOPIC_BANNER is the only branch that reports the position stored on the
                    // constant.
                    params.put("bannerid", formType.getValue());
                    params.put("pos", String.valueOf(formType.getPos()));
                } else if (formType == ITEM_FORM_TYPE.FEATURE) {
                    // FEATURE sends one event for both actions and tells them apart by
                    // button_name: "1" for set, "0" otherwise.
                    eventId = "069|001|01|064";
                    params.put("button_name", isReportSet ? "1" : "0");
                } else if (formType == ITEM_FORM_TYPE.MAIN_RECOMMEND_PAGE) {
                    eventId = "092|010|01|064";
                    params.put("pagetype", formType.getValue());
                    params.put("button_name", isReportSet ? CONTROL_SOURCE_OFF : VALUE_ONE);
                    // resname was put unconditionally above, so it has to be removed here to keep
                    // it out of this event.
                    params.remove("resname");
                    if (!TextUtils.isEmpty(ringtoneType)) {
                        params.put("ringtype", ringtoneType);
                    }
                } else {
                    eventId = isReportSet ? "014|003|01|064" : "014|004|01|064";
                    // ringtype is only sent when non-empty, and only in this branch and the
                    // MAIN_RECOMMEND_PAGE branch.
                    if (!TextUtils.isEmpty(ringtoneType)) {
                        params.put("ringtype", ringtoneType);
                    }
                }
                TraceEventReporter.onTraceDelayEvent(eventId, 1, params, null, false);
            }
        });
    }

    /**
     * 铃声Item点击上报
     */
    public void reportRingItemClick(final ThemeItem themeItem, ITEM_FORM_TYPE formType, int componentType, final String pageName) {
        // This log runs on the caller's thread even when themeItem is null. The null check happens
        // inside the task.
        LogUtils.d("VivoDataReporter", "heron==log reportRingItemClick: resType = , formType = " + formType);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                if (themeItem == null) {
                    return;
                }
                int category = themeItem.getCategory();
                String resId = themeItem.getResId();
                String resName = themeItem.getName();
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(category));
                params.put("resid", resId);
                params.put("resname", resName);
                params.put("type", String.valueOf(componentType));
                String requestId = themeItem.getRequestId();
                String requestTime = themeItem.getRequestTime();
                // request_id and request_time are sent only as a pair; if either one is empty,
                // neither is sent.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }

                String eventId;
                // page_name is sent only for SPECIAL, RANK and CLASS. Every other form type uses
                // the generic item click event.
                if (formType == ITEM_FORM_TYPE.SPECIAL) {
                    eventId = "035|001|01|064";
                    params.put("viewid", formType.getValue());
                    params.put("page_name", pageName);
                } else if (formType == ITEM_FORM_TYPE.RANK) {
                    eventId = "036|001|01|064";
                    params.put("ct", formType.getValue());
                    params.put("page_name", pageName);
                } else if (formType == ITEM_FORM_TYPE.CLASS) {
                    eventId = "037|001|01|064";
                    params.put("si", formType.getValue());
                    params.put("page_name", pageName);
                } else {
                    eventId = "014|002|01|064";
                }
                TraceEventReporter.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    /**
     * 铃声二级目录曝光
     * eventid: 048|001|36|064
     * {resid=853219, resname=注意!欠费, themetype=6}
     */
    public void reportRingtoneExpose(final String resId, final String resName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", resId);
                params.put("resname", resName);
                // This exposure is always tagged as themetype 6.
                params.put("themetype", String.valueOf(6));
                TraceEventReporter.onTraceDelayEvent("048|001|36|064", 1, params, null, false);
            }
        });
    }

    /**
     * 场景化推荐内容点击
     * eventid: 64|113|2|10
     */
    public void reportSceneRecommendClick(String contentId, String contentType, String themeType) {
        // Runs synchronously on the caller's thread, unlike most reports in this class.
        HashMap<String, String> params = new HashMap<>();
        params.put("contentid", contentId);
        params.put("contenttype", contentType);
        params.put("themetype", themeType);
        TraceEventReporter.onTraceImediateEvent("64|113|2|10", TRACE_DELAY, params, null, false);
    }

    /**
     * 推荐内容触达曝光
     * eventid: 64|113|2|7
     */
    public void reportSceneRecommendExpose(String contentId, String contentType, String themeType) {
        // Runs synchronously; the click uses TRACE_DELAY while this exposure uses type 1.
        HashMap<String, String> params = new HashMap<>();
        params.put("contentid", contentId);
        params.put("contenttype", contentType);
        params.put("themetype", themeType);
        TraceEventReporter.onTraceImediateEvent("64|113|2|7", 1, params, null, false);
    }

    /**
     * 中间页Item点击
     * eventid: 64|117|1|10
     * {contentid:"2032",contenttype:"1","pos":"2","themetype":"2","resid":"10362721","page_name":"场景标签名"}
     */
    public void reportSceneRecommendListPageItemClick(ResListUtils.ResListInfo resListInfo, int index, ThemeItem themeItem) {
        // Runs synchronously. resListInfo and themeItem must be non-null, because they are
        // dereferenced directly.
        HashMap<String, String> params = new HashMap<>();
        params.put("page_name", resListInfo.title);
        params.put("contenttype", String.valueOf(resListInfo.fromComponentContentType));
        params.put("contentid", resListInfo.scene);
        // pos is 1-based, so index 0 is reported as "1".
        params.put("pos", String.valueOf(index + 1));
        params.put("themetype", String.valueOf(themeItem.getCategory()));
        params.put("resid", themeItem.getResId());
        TraceEventReporter.onTraceImediateEvent("64|117|1|10", TRACE_DELAY, params, null, false);
    }

    /**
     * 搜索联想词曝光
     */
    public void reportSearchAssociativeWordsExpose(int themeType, String keyword, String inputKey, int pageOrder) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        params.put("keyword", keyword);
        params.put("input_keyword", inputKey);
        params.put("result", String.valueOf(pageOrder));

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("64|22|12|7", 1, params, null, false);
            }
        });
    }

    /**
     * 进入搜索页面-- 曝光
     * eventId: 022|000|02|064
     * params: themetype=6, cfrom=9
     */
    public void reportSearchFragmentExpose(final int themeType, final int cfrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("cfrom", String.valueOf(cfrom));
                TraceEventReporter.onTraceDelayEvent("022|000|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * 搜索记录创建或删除上报
     * //022.007---new
     * //022.008---delete
     * params:{themetype:"3"/"5"/"6"/"7"/"10",keyword:"kkk"}
     */
    public void reportSearchHistoryAction(int type, String keyword, int resType) {
        // Runs on the caller's thread, with no executor.
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(resType));
        params.put("keyword", keyword);
        String eventId;
        int traceType = TRACE_DELAY;
        // Type 0 gives 022|007|02 with trace type 1. Type 1 gives 022|007|01 with TRACE_DELAY.
        // Type 2 gives 022|008|01 with trace type 1.
        switch (type) {
            case 0:
                eventId = "022|007|02|064";
                traceType = 1;
                break;
            case 1:
                eventId = "022|007|01|064";
                break;
            case 2:
                eventId = "022|008|01|064";
                traceType = 1;
                break;
            // Unknown types send the same event as type 0 but keep TRACE_DELAY as the trace type,
            // while type 0 switches it to 1.
            default:
                eventId = "022|007|02|064";
        }

        TraceEventReporter.onTraceDelayEvent(eventId, traceType, params, null, false);
    }

    /**
     * 搜索热门推荐按钮点击
     */
    public void reportSearchHotRecommendButtonClick(ThemeItem recommendItem, final boolean isSet) {
        // The params are read from recommendItem now, so the task does not touch the item later.
        final HashMap<String, String> params = new HashMap<>();
        params.put("button_name", isSet ? "2" : "1");
        params.put("themetype", String.valueOf(recommendItem.getCategory()));
        params.put("resid", recommendItem.getResId());
        params.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(recommendItem.getRingtoneStatus()));
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent("64|22|9|10", TRACE_DELAY, params, null, false);
            }
        });
    }

    /**
     * 搜索热门搜索更多
     */
    public void reportSearchHotRecommendMoreClick(final HashMap<String, String> params) {
        // params.toString() runs on the caller's thread, so a null map throws there before any
        // task is queued.
        LogUtils.d("VivoDataReporter", "reportSearchHotRecommendMoreClick : params=" + params.toString());
        // The caller's map is not copied. The task reads the same instance, so any change the
        // caller makes to it later can show up in the report.
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("022|006|01|064", 1, params, null, false);
            }
        });
    }

    /**
     * 搜索热门搜索点击
     */
    public void reportSearchHotRecommendItemClick(ThemeItem itemData) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(itemData.getCategory()));
        params.put("resid", itemData.getResId());
        params.put("requestid", itemData.getRequestId());
        params.put("requesttime", itemData.getRequestTime());
        // ringtype is only added for category 6 items.
        if (itemData.getCategory() == 6) {
            params.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(itemData.getRingtoneStatus()));
        }
        LogUtils.d("VivoDataReporter", "reportSearchHotRecommendItemClick : params=" + params.toString());
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("022|005|01|064", 1, params, null, false);
            }
        });

    }

    /**
     * 搜索热门搜索曝光
     */
    public void reportSearchHotRecommendExpose(final HashMap<String, String> params) {
        LogUtils.d("VivoDataReporter", "reportSearchHotRecommendExpose : params=" + params.toString());
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("022|005|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * 搜索热门搜索点击换一批
     */
    public void reportSearchHotWordsExchangeClick(int resType) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(resType));

        LogUtils.d("VivoDataReporter", "reportSearchHotWordsExchangeClick: params=" + params.toString());
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("022|004|01|064", 1, params, null, false);
            }
        });
    }

    /**
     * 搜索热门搜索曝光上报
     * 进入搜索页 热门热搜的曝光
     * eventId = 022|003|02|064
     * params = {keyword:'abc' page_order = 'xxx' themetype=3}
     */
    public void reportSearchHotWordsExpose(int resType, String keyword, int pageOrder) {
        LogUtils.d("VivoDataReporter", "heron-report reportSearchHotWordsExpose: themetype =" + resType + " ;keyword = " + keyword);
        // 进入搜索页，会有可能带入其他类型的资源集合页面，这时资源类型不一致，不需要上报
        ResListFragmentService resListFragmentService = ServiceLocator.getService(ResListFragmentService.class);
        // When the list service is not available, the current type counts as 1. Only resType 1 is
        // then reported.
        int resListType = resListFragmentService == null ? 1 : resListFragmentService.getCurrentResType();
        // A hot-words exposure for a type other than the list currently shown is dropped.
        if (resListType != resType) {
            return;
        }

        final HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(resType));
        params.put("keyword", keyword);
        params.put("page_order", String.valueOf(pageOrder));

        LogUtils.d("VivoDataReporter", "heron-report reportSearchHotWordsExpose: params=" + params.toString());
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("022|003|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * 搜索结果子项曝光上报
     * eventId: 023|002|02|064
     * data={tname:xxx, ..。}
     * keyword=
     */
    public void reportSearchItemExpose(String keyword, String data) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // String.valueOf turns a null keyword or data into the text "null" rather than
                // leaving the key out.
                params.put("keyword", String.valueOf(keyword));
                params.put("data", String.valueOf(data));
                TraceEventReporter.onTraceDelayEvent("023|002|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * 星座、关键词、搜索结果点击
     */
    public void reportSearchKeyExposeAndClick(final boolean isClick, final int pos, final String keyword, final int pagetype, final int pageName) {
        LogUtils.d("VivoDataReporter", "reportSearchKeyExposeAndClick isClick: " + isClick + ", pos :" + pos + ", keyword :" + keyword + ", pagetype :" + pagetype + ", pageName :" + pageName);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pos", String.valueOf(pos));
                params.put("keyword", keyword);
                params.put("pagetype", String.valueOf(pagetype));
                // pageName is an int here and is sent as its decimal text.
                params.put("page_name", String.valueOf(pageName));
                TraceEventReporter.onTraceDelayEvent(isClick ? "080|003|01|064" : "080|002|02|064",
                        1,
                        params, null, false);
            }
        });
    }

    /**
     * 当在搜索结果为空的界面时，曝光方法
     */
    public void reportSearchResultExpose(final int resType, final String keyword) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(resType));
                params.put("keyword", keyword);
                TraceEventReporter.onTraceDelayEvent("023|000|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * 二级页搜索Banner上报
     */
    public void reportSecondPageBannerExpose(final String eventId, final HashMap<String, String> reportParams) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // reportParams is passed through as-is, without a copy.
                TraceEventReporter.onSingleDelayEvent(eventId, "0", reportParams);
            }
        });
    }

    /**
     * 二级页列表Item项点击上报
     */
    public void reportSecondPageItemInListClick(final String pageName, final ComponentVo componentVo, final String eventId, final String layoutName, final int secondPageType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataExposeUtils.ExposeParams params = null;
                // Only ThemeItem instances produce params. A null or any other ComponentVo is not
                // reported.
                if (componentVo instanceof ThemeItem) {
                    params = new DataExposeUtils.ExposeParams();
                    ThemeItem resData = (ThemeItem) componentVo;
                    params.pageName = pageName;
                    params.resType = resData.getCategory();
                    params.realItemPos = resData.getRealItemPos();
                    params.resId = resData.getResId();
                    params.id = String.valueOf(resData.getId());
                    params.realPos = resData.getRealPos();
                    params.secondPageType = secondPageType;
                    params.layoutName = layoutName;
                    LogUtils.d("VivoDataReporter", "reportSecondPageItemInListClick: resReportData=" + params.toHashMap());
                }
                // An empty eventId also suppresses the report.
                if (!TextUtils.isEmpty(eventId) && params != null) {
                    TraceEventReporter.onSingleDelayEvent(eventId, "0", params.toHashMap());
                }
            }
        });

    }
}
