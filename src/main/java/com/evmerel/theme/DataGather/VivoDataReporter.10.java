package com.evmerel.theme.DataGather;

import android.text.TextUtils;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import task.TaskExecutor;

import service.ServiceLocator;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds string-valued parameter maps and hands them to TraceEventReporter. Most methods build and
 * send on a TaskExecutor thread, so the caller never waits. Click events usually use event type 2
 * and exposures type 1, but each method sets its own.
 */
public class VivoDataReporter {
    public static final int FROM_SOURCE_7 = 7;
    public static final int FROM_SOURCE_8 = 8;
    /**
     * Same value as the p_from reported for galleBexForm 5 in the preview reports below.
     */
    public static final int P_FROM_EDIT_FORM_5 = 12;
    public static final int PAGE_TYPE_TOPIC = 13;
    public static final int PAGE_TYPE_SEARCH = 14;
    public static final int PAGE_TYPE_FEED = 15;
    public static final String FLAG_FALSE = "0";
    public RequestAiItem requestAiItem = null;

    /**
     * Reports a click on the preview button. Item and info must be non-null. A null one throws
     * inside the worker task, not in the caller.
     */
    public void reportCuteResPreviewBtnClick(ThemeItem item, ResListUtils.ResListInfo info) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Item and info fields are read when the task runs, not when the method is called.
                // Changes made in between show up in the report.
                int category = item.getCategory();
                ResListUtils.ResListInfo listInfo = info;
                // Without fromSetting, p_from is 0. With it, fromSource 2 keeps 11, 1 gives 1 and
                // 29 gives 3. Any other source gives 10, unless resType is 5, fromSource is 7 or
                // galleBexForm is 2; those keep 11.
                int pFrom;
                // Maps the entry source of the list to the reported p_from value
                if (listInfo.fromSetting) {
                    int fromSource = listInfo.fromSource;
                    pFrom = 11;
                    if (fromSource != 2) {
                        if (fromSource == 1) {
                            pFrom = 1;
                        } else if (fromSource == 29) {
                            pFrom = 3;
                        } else if (listInfo.resType != 5 && fromSource != 7 && listInfo.galleBexForm != 2) {
                            pFrom = 10;
                        }
                    }
                } else {
                    pFrom = 0;
                }
                String localResListReportResType = ThemeUtils.getLocalResListReportResType(item);
                int galleBexForm = info.galleBexForm;
                // Runs after the source mapping, so these forms always win. For example,
                // fromSetting with fromSource 29 and galleBexForm 3 reports 13, not 3.
                if (galleBexForm == 5) {
                    pFrom = 12;
                } else if (galleBexForm == 3) {
                    pFrom = 13;
                } else if (galleBexForm == 4) {
                    pFrom = 14;
                }
                HashMap map = new HashMap<>();
                // Built-in category-2 items use the service name, with "_" and the inner id added
                // when that id is positive. For example, service "clock" with inner id 2 gives
                // "clock_2". Built-in category-9 items use the name. Everything else uses the
                // resource id.
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        map.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        map.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    map.put("resid", item.getName());
                } else {
                    map.put("resid", item.getResId());
                }
                map.put("res_name", item.getName());
                map.put("p_from", String.valueOf(pFrom));
                map.put("themetype", String.valueOf(category));
                map.put("page_type", String.valueOf(info.page_type));
                map.put("res_type", localResListReportResType);
                // Every value is stored as a string, so numbers go through String.valueOf.
                map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                LogUtils.d("VivoDataReporter", "reportCuteResPreviewBtnClick: params: " + map);
                TraceEventReporter.onTraceImediateEvent("64|150|2|10", 1, map, null, false, true);
            }
        });
    }

    /**
     * Same fields as the preview click, but official items report res_type "3", and nothing is
     * logged.
     */
    public void reportCuteResPreviewDeleteButClick(ThemeItem item, ResListUtils.ResListInfo info) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                int category = item.getCategory();
                ResListUtils.ResListInfo listInfo = info;
                int pFrom;
                if (listInfo.fromSetting) {
                    int fromSource = listInfo.fromSource;
                    pFrom = 11;
                    if (fromSource != 2) {
                        if (fromSource == 1) {
                            pFrom = 1;
                        } else if (fromSource == 29) {
                            pFrom = 3;
                        } else if (listInfo.resType != 5 && fromSource != 7 && listInfo.galleBexForm != 2) {
                            pFrom = 10;
                        }
                    }
                } else {
                    pFrom = 0;
                }
                String localResListReportResType = ThemeUtils.getLocalResListReportResType(item);
                // Overrides whatever getLocalResListReportResType returned, only for official
                // items.
                if (item.isOfficial()) {
                    localResListReportResType = "3";
                }
                int galleBexForm = info.galleBexForm;
                if (galleBexForm == 5) {
                    pFrom = 12;
                } else if (galleBexForm == 3) {
                    pFrom = 13;
                } else if (galleBexForm == 4) {
                    pFrom = 14;
                }
                HashMap map = new HashMap<>();
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        map.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        map.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    map.put("resid", item.getName());
                } else {
                    map.put("resid", item.getResId());
                }
                map.put("res_name", item.getName());
                map.put("p_from", String.valueOf(pFrom));
                map.put("themetype", String.valueOf(category));
                map.put("page_type", String.valueOf(info.page_type));
                map.put("res_type", localResListReportResType);
                map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                TraceEventReporter.onTraceImediateEvent("64|150|4|10", 1, map, null, false, true);
            }
        });
    }

    /**
     * Same fields and event id as the preview button click. Unlike the delete and exposure
     * reports, res_type is not overridden for official items.
     */
    public void reportCuteResPreviewDownloadButClick(ThemeItem item, ResListUtils.ResListInfo info) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                int category = item.getCategory();
                ResListUtils.ResListInfo listInfo = info;
                int pFrom;
                if (listInfo.fromSetting) {
                    int fromSource = listInfo.fromSource;
                    pFrom = 11;
                    if (fromSource != 2) {
                        if (fromSource == 1) {
                            pFrom = 1;
                        } else if (fromSource == 29) {
                            pFrom = 3;
                        } else if (listInfo.resType != 5 && fromSource != 7 && listInfo.galleBexForm != 2) {
                            pFrom = 10;
                        }
                    }
                } else {
                    pFrom = 0;
                }
                String localResListReportResType = ThemeUtils.getLocalResListReportResType(item);
                int galleBexForm = info.galleBexForm;
                if (galleBexForm == 5) {
                    pFrom = 12;
                } else if (galleBexForm == 3) {
                    pFrom = 13;
                } else if (galleBexForm == 4) {
                    pFrom = 14;
                }
                HashMap map = new HashMap<>();
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        map.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        map.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    map.put("resid", item.getName());
                } else {
                    map.put("resid", item.getResId());
                }
                map.put("res_name", item.getName());
                map.put("p_from", String.valueOf(pFrom));
                map.put("themetype", String.valueOf(category));
                map.put("page_type", String.valueOf(info.page_type));
                map.put("res_type", localResListReportResType);
                map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                TraceEventReporter.onTraceImediateEvent("64|150|2|10", 1, map, null, false, true);
            }
        });
    }

    /**
     * Carries clickType and omits page_type. res_type is worked out here, not before the p_from
     * mapping.
     */
    public void reportCuteResPreviewExposeButClick(ThemeItem item, ResListUtils.ResListInfo info, int clickType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                int category = item.getCategory();
                ResListUtils.ResListInfo listInfo = info;
                int pFrom;
                if (listInfo.fromSetting) {
                    int fromSource = listInfo.fromSource;
                    pFrom = 11;
                    if (fromSource != 2) {
                        if (fromSource == 1) {
                            pFrom = 1;
                        } else if (fromSource == 29) {
                            pFrom = 3;
                        } else if (listInfo.resType != 5 && fromSource != 7 && listInfo.galleBexForm != 2) {
                            pFrom = 10;
                        }
                    }
                } else {
                    pFrom = 0;
                }
                // listInfo and info are the same object, so this reads the same field the other
                // preview reports read through info.
                int galleBexForm = listInfo.galleBexForm;
                if (galleBexForm == 5) {
                    pFrom = 12;
                } else if (galleBexForm == 3) {
                    pFrom = 13;
                } else if (galleBexForm == 4) {
                    pFrom = 14;
                }
                HashMap map = new HashMap<>();
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        map.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        map.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    map.put("resid", item.getName());
                } else {
                    map.put("resid", item.getResId());
                }
                // Renames the shared item itself, so the built-in label stays on it after this
                // report. The rename comes before res_name and res_type are read, so both see the
                // new name.
                if (TextUtils.isEmpty(item.getName()) && item.getIsInnerRes()) {
                    item.setName(ThemeApp.getInstance().getApplicationContext().getString(R.string.system_built_in));
                }
                map.put("res_name", item.getName());
                map.put("res_type", ThemeUtils.getLocalResListReportResType(item));
                map.put("p_from", String.valueOf(pFrom));
                map.put("themetype", String.valueOf(category));
                map.put("click_type", String.valueOf(clickType));
                map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                LogUtils.d("VivoDataReporter", "reportCuteResPreviewExposeButClick params " + map.toString());
                TraceEventReporter.onTraceImediateEvent("64|150|5|10", 1, map, null, false, true);
            }
        });
    }

    /**
     * Exposure report. Beyond the preview fields, it adds from_pkg and can override p_from and
     * res_type by category and subtype.
     */
    public void reportCuteResPreviewExposure(ThemeItem item, ResListUtils.ResListInfo info) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                int category = item.getCategory();
                ResListUtils.ResListInfo listInfo = info;
                int pFrom;
                if (listInfo.fromSetting) {
                    int fromSource = listInfo.fromSource;
                    pFrom = 11;
                    if (fromSource != 2) {
                        if (fromSource == 1) {
                            pFrom = 1;
                        } else if (fromSource == 29) {
                            pFrom = 3;
                        } else if (listInfo.resType != 5 && fromSource != 7 && listInfo.galleBexForm != 2) {
                            pFrom = 10;
                        }
                    }
                } else {
                    pFrom = 0;
                }
                String localResListReportResType = ThemeUtils.getLocalResListReportResType(item);
                if (item.isOfficial()) {
                    localResListReportResType = "3";
                }
                int galleBexForm = info.galleBexForm;
                if (galleBexForm == 5) {
                    pFrom = 12;
                } else if (galleBexForm == 3) {
                    pFrom = 13;
                } else if (galleBexForm == 4) {
                    pFrom = 14;
                }
                // Categories 18 and 112 report p_from 18, overriding both the source and the form
                // mapping.
                if (category == 18 || category == 112) {
                    pFrom = 18;
                }
                HashMap map = new HashMap<>();
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        map.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        map.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    map.put("resid", item.getName());
                } else {
                    map.put("resid", item.getResId());
                }
                // Category 2 with subType 6 forces p_from -1 and res_type "4". This works only
                // because p_from and res_type are put into the map after this block.
                if (item.getCategory() == 2 && item.getSubType() == 6) {
                    map.put("res_name", VivoDataReporter.getReportResName(item));
                    pFrom = -1;
                    localResListReportResType = "4";
                } else {
                    map.put("res_name", item.getName());
                }
                map.put("p_from", String.valueOf(pFrom));
                map.put("themetype", String.valueOf(category));
                map.put("res_type", localResListReportResType);
                // Always this app's own package name, never the caller's.
                map.put("from_pkg", ThemeApp.getInstance().getPackageName());
                map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                LogUtils.d("VivoDataReporter", "reportCuteResPreviewExposure params :" + map.toString());
                TraceEventReporter.onTraceImediateEvent("64|150|1|7", 1, map, null, false, true);
            }
        });
    }

    /**
     * Only categories 1, 2, 4 and 7 have an event. Any other category returns before a task is
     * queued.
     */
    public void reportDescriptionClick(int category, String resId, int status, String resName) {
        // Mapping: 1 gives "030|005|01|064", 2 gives "062|002|01|064", 4 gives "031|005|01|064"
        // and 7 gives "041|004|01|064". Any other category gives null.
        String eventId = category != 1
                ? category != 2 ? category != 4 ? category != 7 ? null : "041|004|01|064" : "031|005|01|064" : "062|002|01|064"
                : "030|005|01|064";
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // A null resId is reported as the text "null".
                map.put("resid", String.valueOf(resId));
                map.put("status", String.valueOf(status));
                map.put("res_name", resName);
                TraceEventReporter.onTraceDelayEvent(eventId, 1, map, null, false);
            }
        });
    }

    public void reportDesktopIcon(String eventId, boolean isClick, String buttonName) {
        // The map is built on the caller thread and only sent on the worker thread.
        HashMap params = new HashMap<>();
        int eventType;
        if (isClick) {
            // String concatenation turns a null buttonName into "null". Exposures carry no
            // button_name at all.
            params.put("button_name", "" + buttonName);
            eventType = 2;
        } else {
            eventType = 1;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent(eventId, eventType, params, null, false);
            }
        });
    }

    /**
     * Unlike its neighbours, this sends on the caller thread. It uses event type 1 for both the
     * click and the exposure id.
     */
    public void reportDetailPageDesignerComponentExposureClick(boolean isClick, String designerName, String resId,
            int themeType, int status) {
        String eventId = isClick ? "073|015|02|064" : "073|015|01|064";
        HashMap map = new HashMap<>();
        map.put("designer_name", designerName);
        map.put("resid", resId);
        map.put("themetype", "" + themeType);
        map.put("status", "" + status);
        TraceEventReporter.onTraceDelayEvent(eventId, 1, map, null, false);
    }

    public void reportDialogResourceAcquisitionExpose(ThemeItem item, int jumpFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resid", String.valueOf(item.getResId()));
                map.put("themetype", String.valueOf(item.getCategory()));
                map.put("page_from", String.valueOf(item.getPageFrom()));
                map.put("jump_from", String.valueOf(jumpFrom));
                TraceEventReporter.onTraceDelayEvent("64|73|33|7", 1, map, null, false);
            }
        });
    }

    public void reportDialogResourceClickExpose(ThemeItem item, int jumpFrom, int buttonName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resid", String.valueOf(item.getResId()));
                map.put("themetype", String.valueOf(item.getCategory()));
                map.put("page_from", String.valueOf(item.getPageFrom()));
                map.put("jump_from", String.valueOf(jumpFrom));
                map.put("button_name", String.valueOf(buttonName));
                TraceEventReporter.onTraceDelayEvent("64|73|33|10", 1, map, null, false);
            }
        });
    }

    public void reportDiySolbeDorClick(int pFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("menu_name", "1");
                maps.put("p_from", String.valueOf(pFrom));
                TraceEventReporter.onTraceDelayEvent("64|125|1|10", 2, maps, null, false);
            }
        });
    }

    public void reportEditListItemClick(ThemeItem item, int pos, ResListUtils.ResListInfo info) {
        LogUtils.d("VivoDataReporter", "reportEditListItemClick: ");
        // A null item or info drops the report silently after the log line.
        if (item != null && info != null) {
            TaskExecutor.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    // User-edited themes give "4". Category 105 gives "0" when built in and "3"
                    // otherwise. Everything else gives "1".
                    String resType = ThemeUtils.isEditThemeByUser(item) ? "4"
                            : item.getCategory() == 105 ? item.getIsInnerRes() ? "0" : "3" : "1";
                    if (item.getCategory() == 9 && item.getIsInnerRes()) {
                        map.put("resid", item.getName());
                    } else {
                        map.put("resid", item.getResId());
                    }
                    map.put("themetype", String.valueOf(item.getCategory()));
                    int position = pos;
                    int editLocalType = 1;
                    // pos is zero-based but reported one-based, so the first item reports "1".
                    map.put("pos", String.valueOf(position + 1));
                    map.put("res_name", item.getName());
                    map.put("res_type", resType);
                    map.put("p_from", String.valueOf(DataExposeUtils.getPFrom(info)));
                    map.put("zone", String.valueOf(1));
                    map.put("page_pos", String.valueOf(2));
                    // Request id and time are sent only as a pair. If either is empty, both are
                    // left out.
                    if (!TextUtils.isEmpty(item.getRequestId()) && !TextUtils.isEmpty(item.getRequestTime())) {
                        map.put("requestId", item.getRequestId());
                        map.put("requestTime", item.getRequestTime());
                    }
                    int localType = DataExposeUtils.getLocalType(info);
                    ResListUtils.ResListInfo listInfo = info;
                    int galleBexForm = listInfo.galleBexForm;
                    // Reports 1 when galleBexForm is 5, or when it is 1 and listType is 1.
                    // Otherwise the value comes from DataExposeUtils.getLocalType.
                    map.put("local_type",
                            String.valueOf(galleBexForm != 5 && (galleBexForm != 1 || listInfo.listType != 1)
                            ? localType : editLocalType));
                    map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                    // label_id is left out unless the secondary subtype is positive.
                    if (item.getSecondarySubtype() > 0) {
                        map.put("label_id", String.valueOf(item.getSecondarySubtype()));
                    }
                    TraceEventReporter.onTraceDelayEvent("64|129|2|10", 2, map, null, false, true);
                }
            });
        }
    }

    public void reportEditThemeInstantApply(int pagePos, int appMethod) {
        HashMap map = new HashMap<>();
        // Non-positive values are reported as 1. For example, pagePos 0 gives "1" and pagePos 3
        // gives "3". app_method is clamped the same way.
        map.put("page_pos", String.valueOf(pagePos <= 0 ? 1 : pagePos));
        map.put("app_method", String.valueOf(appMethod <= 0 ? 1 : appMethod));
        // Screen type is added on the caller thread, before the map goes to the worker.
        TraceEventReporter.addScreenType(map);
        TaskExecutor.getInstance().runThread(() -> traceEditThemeInstantApply(map));
    }

    public void reportEditThemeManagerExit(boolean isSorted) {
        HashMap map = new HashMap<>();
        // "2" means the list was sorted and "1" means it was not.
        map.put("is_sort", isSorted ? "2" : "1");
        TaskExecutor.getInstance().runThread(() -> traceEditThemeManagerExit(map));
    }

    public void reportEditThemeManagerExpose() {
        TaskExecutor.getInstance().runThread(() -> traceEditThemeManagerExpose());
    }

    /**
     * Runs on the caller thread and reads the current edit-theme count at call time.
     */
    public void reportEditThemeNumber(String operaType, int from) {
        // Any exception, including a failed service lookup, is only logged, and the event is
        // dropped.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("from", String.valueOf(from));
            map.put("opera_type", operaType);
            map.put("number",
                    String.valueOf(ServiceLocator.getService(LocalEditThemeManagerService.class).getLocalEditThemeCount()));
            TraceEventReporter.addScreenType(map);
            getInstance().reportSingleImmediateEvent("64|10017", "0", map);
        } catch (Exception e) {
            LogUtils.d("VivoDataReporter", "reportEditThemeNumber error: " + e.getMessage());
        }
    }

    public void reportExchange(String eventId, String fromPkg, String exchangeCode, int innerFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // A null or empty fromPkg falls back to "com.evmerel.theme".
                map.put("from_pkg", TextUtils.isEmpty(fromPkg) ? "com.evmerel.theme" : fromPkg);
                if (!TextUtils.isEmpty(eventId)) {
                    // exchange_code is attached only to "045|002|139|064". inner_from is attached
                    // only to "045|001|02|064", and only when positive. An empty eventId still
                    // reaches the reporter with only from_pkg.
                    if (TextUtils.equals(eventId, "045|002|139|064")) {
                        map.put("exchange_code", exchangeCode);
                    } else if (TextUtils.equals(eventId, "045|001|02|064")) {
                        int from = innerFrom;
                        if (from > 0) {
                            map.put("inner_from", String.valueOf(from));
                        }
                    }
                }
                TraceEventReporter.onTraceDelayEvent(eventId, 1, map, null, false);
            }
        });
    }

    public void reportExchangeListItemClick(String redeemCode, int themeType, ThemeItem item, int pos) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                ThemeItem resItem = item;
                String requestTime = "";
                // A null item reports resid as "" and leaves out the request fields, because the
                // pair check below fails.
                String resId = resItem != null ? resItem.getResId() : "";
                ThemeItem requestItem = item;
                String requestId;
                if (requestItem != null) {
                    requestId = requestItem.getRequestId();
                } else {
                    requestId = "";
                }
                ThemeItem timeItem = item;
                if (timeItem != null) {
                    requestTime = timeItem.getRequestTime();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("redeem_code", redeemCode);
                map.put("themetype", String.valueOf(themeType));
                map.put("resid", String.valueOf(resId));
                map.put("pos", String.valueOf(pos));
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    map.put("request_id", requestId);
                    map.put("request_time", requestTime);
                }
                TraceEventReporter.onTraceDelayEvent("059|001|01|064", 2, map, null, false);
            }
        });
    }

    /**
     * Duration and source are captured at call time. The worker thread only forwards them.
     */
    public void reportExitDetailExposure(ThemeItem item, int source, long duration) {
        TaskExecutor.getInstance().runThread(() -> reportPlayDuration(duration, source, item));
    }

    public void reportExitHalfDetailExposure(ThemeItem item, ResListUtils.ResListInfo info, int functionTypeTo,
            String eventId, String reportPkgName, long duration) {
        TaskExecutor.getInstance().runThread(
                () -> reportDurationWithCpd(duration, info, item, eventId, reportPkgName, functionTypeTo));
    }

    /**
     * Click uses event type 2. The matching expose below uses type 1 with the same fields.
     */
    public void reportExplictBannerItemClick(int pageType, int contentType, String contentId, int pos, int levelPos) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("pagetype", String.valueOf(pageType));
                map.put("contenttype", String.valueOf(contentType));
                map.put("contentid", contentId);
                map.put("pos", String.valueOf(pos));
                map.put("level_pos", String.valueOf(levelPos));
                TraceEventReporter.onTraceImediateEvent("092|006|01|064", 2, map, null, false);
            }
        });
    }

    public void reportExplictBannerItemExpose(int pageType, int contentType, String contentId, int pos, int levelPos) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("pagetype", String.valueOf(pageType));
                map.put("contenttype", String.valueOf(contentType));
                map.put("contentid", contentId);
                map.put("pos", String.valueOf(pos));
                map.put("level_pos", String.valueOf(levelPos));
                TraceEventReporter.onTraceImediateEvent("092|006|02|064", 1, map, null, false);
            }
        });
    }

    /**
     * Always sends as an exposure, with event type 1.
     */
    public void reportExposeData(String eventId, Map<String, String> maps) {
        reportVivoData(eventId, 1, maps);
    }

    public void reportFeaturedFragmentExpose(int pFrom, String linkFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("p_from", String.valueOf(pFrom));
                // link_from is left out when null or empty, and not sent as an empty value.
                if (!TextUtils.isEmpty(linkFrom)) {
                    map.put("link_from", linkFrom);
                }
                TraceEventReporter.onTraceDelayEvent("051|001|02|064", 1, map, null, false);
            }
        });
    }

    public void reportFeaturedFragmentExposeTime(int pFrom, String linkFrom, long duration) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("p_from", String.valueOf(pFrom));
                if (!TextUtils.isEmpty(linkFrom)) {
                    map.put("link_from", linkFrom);
                }
                // Sent exactly as passed, with no clamping or unit change.
                map.put("duration", String.valueOf(duration));
                TraceEventReporter.onTraceDelayEvent("051|001|30|064", 1, map, null, false);
            }
        });
    }

    public void reportFeed(ResListUtils.ResListInfo info, String feedType, String feedId, boolean isClick) {
        TaskExecutor.getInstance().runThread(() -> traceFeed(info, isClick, feedType, feedId));
    }

    public void reportFlipStyleButtonClick(ThemeItem item) {
        // A null item queues nothing.
        if (item == null) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap map = new HashMap<>();
                map.put("button_name", "1");
                // The extra fields are sent as stored on the item, and may be null.
                map.put("sub_type", item.getExtra1());
                map.put("relate_id", item.getExtra2());
                map.put("info", item.getExtra5());
                LogUtils.d("VivoDataReporter", "reportFlipStyleButtonClick " + map);
                TraceEventReporter.onTraceDelayEvent("64|120|3|10", 1, map, null, false);
            }
        });
    }
}
