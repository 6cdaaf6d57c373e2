package com.evmerel.theme.DataGather;

import android.text.TextUtils;
import com.evmerel.theme.common.QuickSearchItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ApplyPrefUtils;
import com.evmerel.theme.utils.ThemeCommonUtils;

import cpd.CpdResUtils;

import executor.TaskExecutor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method turns a screen action into an event id and a string parameter map. Most of them pick
 * the id from the theme type and return without reporting when no id matches, then hand the send
 * off to TaskExecutor.
 */
public class VivoDataReporter {
    public final static int CONTENT_TYPE_BANNER = 2;
    public static final int OWNED_STATUS= 3;

    /**
     * Only category 5 has an event id here. Every other category returns before anything is
     * queued.
     */
    public void reportPreviewCommentClick(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }

        // The map is filled on the calling thread and then handed to the worker task, and it is
        // not touched again afterwards.
        final Map<String, String> hashMap = new HashMap<String, String>();
        final String eventId;

        switch (themeItem.getCategory()) {
            case 5:
                hashMap.put("resId", themeItem.getResId());
                eventId = "034|005|01|064";
                break;
            default:
                eventId = "";
                break;
        }

        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent(eventId, 2, hashMap, null, false);
            }
        });
    }

    public void reportPreviewContinueBtnClick(final int themeType, final String resId) {
        // On overseas devices nothing is reported. The same guard is in the continue, delete,
        // pause and download-click reports, but not in the other methods.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        // eventId starts as null, so a type with no case falls to the isEmpty check and returns
        // before a task is queued.
        String eventId = null;
        switch (themeType) {
            case 1:
                eventId = "030|012|01|064";
                break;
            case 105:
                eventId = "030|012|01|064";
                break;
            case 4:
                eventId = "031|012|01|064";
                break;
            case 7:
                eventId = "041|012|01|064";
                break;
            case 5:
                eventId = "034|011|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // The lambda can only capture effectively final locals, so the id picked by the switch is
        // copied into this variable first.
        final String finalEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // String.valueOf on a String argument resolves to the Object overload, so a null
                // resId is sent as the text "null" and never as a missing value.
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("is_official", themeType == 105 ? "1" : "0");
                TraceEventReporter.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewDeleteBtnClick(final int themeType, final String resId) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        String eventId = null;
        switch (themeType) {
            case 1:
                eventId = "030|018|01|064";
                break;
            case 105:
                eventId = "030|018|01|064";
                break;
            case 4:
                eventId = "031|018|01|064";
                break;
            case 7:
                eventId = "041|018|01|064";
                break;
            case 5:
                eventId = "034|014|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("is_official", themeType == 105 ? "1" : "0");
                TraceEventReporter.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    /**
     * Unlike most methods here, this one builds and sends the event on the calling thread, with no
     * TaskExecutor hand-off, and it goes through reportClick instead of TraceEventReporter
     * directly.
     */
    public void reportPreviewDownLoadClick(String resId, int themeType, int businessType) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();

        String eventId = "";

        params.put("themetype", String.valueOf(themeType));
        params.put("resid", String.valueOf(resId));
        LogUtils.d("VivoDataReporter", "reportPreviewDownLoadClick: cpdRes = " + CpdResUtils.getIsCpdRs(resId));
        // The pos field is left out when businessType is -1, for themetype 7, or when the resource
        // counts as CPD. For example, businessType 3 with themetype 4 and a non-CPD resId sends
        // pos "3".
        if (businessType != -1
                && themeType != 7
                && !CpdResUtils.getIsCpdRs(resId)) {
            params.put("pos", String.valueOf(businessType));
        }

        switch (themeType) {
            case 105:
            case 1:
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

        if (!TextUtils.isEmpty(eventId)) {
            // Types 105 and 1 share one event id, so this flag is the only field that tells the
            // two apart: "1" for 105 and "0" for every other type.
            params.put("is_official", themeType == 105 ? "1" : "0");
            VivoDataReporter.getInstance().reportClick(eventId, 1, params, null, false);
        }
    }

    public void reportPreviewDownLoadResult(final ThemeItem themeItem, final int businessType, final String status) {
        // A null themeItem is allowed here: resid, request_id and request_time become "", and
        // themetype becomes -1.
        final String resId = themeItem != null ? themeItem.getResId() : "";
        final int themeType = themeItem != null ? themeItem.getCategory() : -1;
        final String requestId = themeItem != null ? themeItem.getRequestId() : "";
        final String requestTime = themeItem != null ? themeItem.getRequestTime() : "";
        LogUtils.d("VivoDataReporter", "reportPreviewDownLoadResult: pos = " + businessType + " themeType = " + themeType);
        HashMap<String, String> params = new HashMap<String, String>();

        String eventId = "";

        params.put("themetype", String.valueOf(themeType));
        params.put("resid", String.valueOf(resId));
        // Unlike the click report, pos is kept for CPD resources here; it is dropped only when
        // businessType is -1 or themetype is 7.
        if (businessType != -1
                && themeType != 7) {
            params.put("pos", String.valueOf(businessType));
        }
        // The request pair is sent together or not at all; if either part is empty, both are left
        // out.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        params.put("status", String.valueOf(status));
        fillDiscountLabels(params, themeItem);

        // The switch runs only after the map is filled, so a themetype with no event id returns
        // here without a report. That includes 105, which the click method reports but this one
        // drops, and the -1 used when themeItem is null.
        switch (themeType) {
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
                return;
        }

        VivoDataReporter.getInstance().reportClick(eventId, 1, params, null, false);
    }

    public void reportPreviewExchangeDialogExposeAndClick(int iconPop, int buttonName, String resId, int themeType, ThemeItem requestInfo) {
        LogUtils.d("VivoDataReporter", " reportPreviewExchangeDialogExposeAndClick iconPop" + iconPop + " buttonName " + buttonName);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("icon_pop", String.valueOf(iconPop));
                // A non-zero buttonName marks a click and adds button_name; 0 sends the expose
                // event with no button_name.
                if (buttonName != 0) {
                    params.put("button_name", String.valueOf(buttonName));
                    eventId = "073|012|01|064";
                } else {
                    eventId = "073|011|02|064";
                }
                if (requestInfo != null) {
                    String requestId = requestInfo.getRequestId();
                    String requestTime = requestInfo.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    // page_from is sent only when requestInfo is given, and it is sent even when
                    // the request pair was left out.
                    params.put("page_from", String.valueOf(requestInfo.getPageFrom()));
                }
                params.put("resid", resId);
                params.put("themetype", "" + themeType);
                TraceEventReporter.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewExchangeLayoutClick(String req_id, String cpd_req_id, String resId, int themeType, ThemeItem requestInfo, int buttonName, int cashType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("button_name", String.valueOf(buttonName));
                params.put("cash_type", String.valueOf(cashType));
                // Unlike String.valueOf, a plain put keeps null: a null req_id or cpd_req_id is
                // stored as a null value, which HashMap allows.
                params.put("req_id", req_id);
                params.put("cpd_req_id", cpd_req_id);
                params.put("resid", resId);
                params.put("themetype", "" + themeType);
                if (requestInfo != null) {
                    String requestId = requestInfo.getRequestId();
                    String requestTime = requestInfo.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }

                    params.put("page_from", String.valueOf(requestInfo.getPageFrom()));
                }
                if (ThemeCommonUtils.getInstance().isFold()) { // 折叠屏设备大小屏码位区分
                    // Both ids passed here are constants, and "1" is the value used when the
                    // stored one is absent.
                    params.put("pos_type", ApplyPrefUtils.getStringValue(ApplyPrefUtils.POS_TYPE_KEY, ApplyPrefUtils.POS_TYPE_DEFAULT_KEY, "1"));
                }
                String eventId = "073|010|01|064";
                TraceEventReporter.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewExchangeLayoutExpose(int themeType, String resId, String req_id, String cpd_req_id, ThemeItem requestInfo, int cashType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("req_id", req_id);
                params.put("cpd_req_id", cpd_req_id);
                params.put("cash_type", String.valueOf(cashType));
                if (requestInfo != null) {
                    String requestId = requestInfo.getRequestId();
                    String requestTime = requestInfo.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    params.put("page_from", String.valueOf(requestInfo.getPageFrom()));
                }
                if (ThemeCommonUtils.getInstance().isFold()) { // 折叠屏设备大小屏码位区分
                    params.put("pos_type", ApplyPrefUtils.getStringValue(ApplyPrefUtils.POS_TYPE_KEY, ApplyPrefUtils.POS_TYPE_DEFAULT_KEY, "1"));
                }
                String eventId = "073|009|02|064";

                TraceEventReporter.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewFreeCpdLayoutExpose(int themeType, String resId, int adsId, String adsPackageName, int limitStatus, String cpdps, String advStParam, ThemeItem requestInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);
                params.put("app_id", String.valueOf(adsId));
                params.put("app_package", adsPackageName);
                params.put("cp", String.valueOf(limitStatus));
                params.put("cpdps", cpdps);
                // v_level is always sent as "0", and cp carries the limitStatus argument.
                params.put("v_level", "0");
                params.put("adx_st_param", advStParam);
                if (requestInfo != null) {
                    String requestId = requestInfo.getRequestId();
                    String requestTime = requestInfo.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }

                    params.put("page_from", String.valueOf(requestInfo.getPageFrom()));
                }
                String eventId = "085|003|02|064";
                TraceEventReporter.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewPauseBtnClick(final int themeType, final String resId) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        String eventId = null;
        switch (themeType) {
            case 1:
                eventId = "030|011|01|064";
                break;
            case 105:
                eventId = "030|011|01|064";
                break;
            case 4:
                eventId = "031|011|01|064";
                break;
            case 7:
                eventId = "041|011|01|064";
                break;
            case 5:
                eventId = "034|010|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("is_official", themeType == 105 ? "1" : "0");
                TraceEventReporter.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewRecommendClick(final int themeType, final String resId, final ThemeItem resInfo, final int pos) {
        // The resInfo fields are read on the calling thread before the hand-off, so later changes
        // to the item do not reach the report.
        final String recdResId = resInfo != null ? resInfo.getResId() : "";
        final String requestId = resInfo != null ? resInfo.getRequestId() : "";
        final String requestTime = resInfo != null ? resInfo.getRequestTime() : "";
        String eventId;
        switch (themeType) {
            case 1:
                eventId = "030|008|01|064";
                break;
            case 2:
                eventId = "062|005|01|064";
                break;
            case 4:
                eventId = "031|008|01|064";
                break;
            case 7:
                eventId = "041|007|01|064";
                break;
            case 5:
                eventId = "034|007|01|064";
                break;
            case 9:
                // Themetype 9 uses an id in a different format from the other types and is passed
                // on unchanged.
                eventId = "64|19|16|10";
                break;
            default:
                eventId = null;
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("recd_resid", String.valueOf(recdResId));
                params.put("pos", String.valueOf(pos));
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                TraceEventReporter.onTraceDelayEvent(finalEventId, 2, params, null, false);
            }
        });
    }

    public void reportPreviewRecommendExpose(final int themeType, final String resId, final ThemeItem resInfo, final int pos) {
        final String recdResId = resInfo != null ? resInfo.getResId() : "";
        final String requestId = resInfo != null ? resInfo.getRequestId() : "";
        final String requestTime = resInfo != null ? resInfo.getRequestTime() : "";
        String eventId;
        switch (themeType) {
            case 1:
                eventId = "030|008|02|064";
                break;
            case 2:
                eventId = "062|005|02|064";
                break;
            case 4:
                eventId = "031|008|02|064";
                break;
            case 7:
                eventId = "041|007|02|064";
                break;
            case 5:
                eventId = "034|007|02|064";
                break;
            case 9:
                eventId = "64|19|16|7";
                break;
            default:
                eventId = null;
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("recd_resid", String.valueOf(recdResId));
                params.put("pos", String.valueOf(pos));
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                TraceEventReporter.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    /**
     * Unlike the other methods, the trend reports are sent on the calling thread; pos goes out
     * under the key "type".
     */
    public void reportPreviewTrendItemClick(int themeType, String resId, String title, int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("themetype", String.valueOf(themeType));
        params.put("resid", resId);
        params.put("title", title);
        params.put("type", String.valueOf(pos));
        String eventId = "073|008|01|064";
        TraceEventReporter.onTraceDelayEvent(eventId, 2, params, null, false);
    }

    public void reportPreviewTrendItemExpose(int themeType, String resId, String title, int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("themetype", String.valueOf(themeType));
        params.put("resid", resId);
        params.put("title", title);
        params.put("type", String.valueOf(pos));
        String eventId = "073|008|02|064";
        TraceEventReporter.onTraceDelayEvent(eventId, 1, params, null, false);
    }

    public void reportPreviewTryBtnClick(int themeType, String resId, String keyword, ThemeItem resInfo, int pFrom, String text_name) {
        String eventId;
        switch (themeType) {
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
                eventId = null;
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Inside run the reported resid comes from resInfo, not from the resId argument,
                // which this local hides; with a null resInfo the resid sent is the empty string.
                final String resId = resInfo != null ? resInfo.getResId() : "";
                final String requestId = resInfo != null ? resInfo.getRequestId() : "";
                final String requestTime = resInfo != null ? resInfo.getRequestTime() : "";

                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                // page_from is always present; it is the empty string when resInfo is null.
                params.put("page_from", resInfo != null ? String.valueOf(resInfo.getPageFrom()) : "");

                if (!TextUtils.isEmpty(keyword)) {
                    params.put("keyword", String.valueOf(keyword));
                }

                // Puts after this call replace any value it wrote under the same key, so p_from,
                // request_id, request_time and text_name always hold the values set here.
                fillMapFromItem(VivoDataReporter.this, params, resInfo);
                // p_from is added only when it is 0 or more, so a negative value leaves the key
                // out.
                if (pFrom >= 0) {
                    params.put("p_from", String.valueOf(pFrom));
                }
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                params.put("text_name", text_name);
                TraceEventReporter.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewTryNowBtnClick(final int themeType, final ThemeItem resInfo, final boolean isCpd, final int clickType) {
        final String resId = resInfo != null ? resInfo.getResId() : "";
        final String requestId = resInfo != null ? resInfo.getRequestId() : "";
        final String requestTime = resInfo != null ? resInfo.getRequestTime() : "";
        String eventId = null;
        // This switch has no default, so any themetype other than 1, 4 or 7, including 105, leaves
        // eventId null and returns before any work is queued.
        switch (themeType) {
            case 1:
                eventId = "030|014|01|064";
                break;
            case 4:
                eventId = "031|014|01|064";
                break;
            case 7:
                eventId = "041|014|01|064";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("click_type", String.valueOf(clickType));
                params.put("is_cpd", isCpd ? "1" : "0");
                params.put("page_from", resInfo != null ? String.valueOf(resInfo.getPageFrom()) : "");
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)
                        && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }

                TraceEventReporter.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewUpdateBtnClick(final int themeType, final String resId) {
        String eventId = null;
        // Only themetypes 1, 4 and 7 are reported; any other type returns before a task is queued.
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
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                TraceEventReporter.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    public void reportPromCard(String eventId, String item, int mConfigType) {
        final String cardId = item;
        final String finalEventId = eventId;
        final int configType = mConfigType;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("cardid", cardId);
                params.put("config_type", String.valueOf(configType));
                int reportEvent = 0;
                // The event id alone picks the level passed on: "046|001|02|064" gives 1,
                // "046|001|01|064" reaches the second branch and gives 2, and any other id is sent
                // with 0.
                if (TextUtils.equals(finalEventId, "046|001|02|064")) {
                    reportEvent = 1;
                } else if (TextUtils.equals(finalEventId, "046|001|02|064") || TextUtils.equals(finalEventId, "046|001|01|064")) {
                    reportEvent = 2;
                }
                TraceEventReporter.onTraceDelayEvent(finalEventId, reportEvent, params, null, false);
            }
        });
    }

    public void reportPushPageBackClick() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "076|001|01|064";
                // ARRIVED_PUSH_ID is read when the task runs, not when this method is called, and
                // nothing is reported while it is empty.
                if (!TextUtils.isEmpty(ThemeConstants.ARRIVED_PUSH_ID)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("messageid", ThemeConstants.ARRIVED_PUSH_ID);
                    TraceEventReporter.onTraceDelayEvent(eventId, 2, params, null, false);
                }
            }
        });
    }

    public void reportQuickSearchClick(int pageType, int pos, String word, int category, int index) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "092|015|01|064";
                Map<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos));
                params.put("keyword", word);
                params.put("themetype", String.valueOf(category));
                params.put("key_pos", String.valueOf(index));
                TraceEventReporter.onTraceImediateEvent(eventId, 2, params, null, false);
            }
        });
    }

    public void reportQuickSearchExpose(int pageType, int pos, QuickSearchItem quickSearchItem) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "092|015|02|064";
                Map<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos));
                ArrayList<QuickSearchItem.QuickSearchFeeds> feeds = quickSearchItem.getQuickSearchFeeds();
                JSONArray jsonArray = new JSONArray();
                if (feeds != null && feeds.size() > 0) {
                    for (int i = 0; i < feeds.size(); i++) {
                        try {

                            JSONObject jsonObject = new JSONObject();
                            // key_pos counts from 1, so the third feed is sent as "3". A failed
                            // entry is caught and skipped on its own, so the rest of the array
                            // still goes out.
                            jsonObject.put("key_pos", String.valueOf(i + 1));
                            jsonObject.put("keyword", feeds.get(i).getWord());
                            jsonObject.put("themetype ", feeds.get(i).getCategory());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // With null or empty feeds, data is still sent as the string "[]".
                params.put("data", jsonArray.toString());
                TraceEventReporter.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportRankClick(final int rankType, final int moduleId, final int idForCount, final String moduleName, final int type, final String id) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "080|001|01|064";
                Map<String, String> params = new HashMap<String, String>();
                // rankType fills both pagetype and themetype, so the two fields always match.
                params.put("pagetype", String.valueOf(rankType));
                params.put("page_name", String.valueOf(moduleName));
                params.put("moduleid", String.valueOf(moduleId));
                params.put("module_pos", String.valueOf(idForCount));
                params.put("themetype", String.valueOf(rankType));
                params.put("contenttype", String.valueOf(type));
                params.put("contentid", String.valueOf(id));
                LogUtils.d("VivoDataReporter", "reportRankCompMoreClick params=" + params.toString());

                TraceEventReporter.onTraceImediateEvent(eventId, 2, params, null, false);
            }
        });
    }

}
