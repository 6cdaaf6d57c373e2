package com.evmerel.theme.DataGather;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.bean.LastUseResInfo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ServiceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.google.gson.Gson;

import account.AccountUtils;
import executor.TaskExecutor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 数据埋点
 *
 */
public class VivoDataReporter {
    /**
     * Also returned by getResStatus as its fallback status, so changing this value changes
     * reported resource statuses too.
     */
    public static final int BANNER_TYPE_CPD = 4;

    /**
     * Status values 1 to 3 are produced by getResStatus and must stay distinct from
     * BANNER_TYPE_CPD.
     */
    public static final int TRY_USE_STATUS = 1;

    public static final int VIP_TRY_USE_STATUS = 2;

    public static final int OWNED_STATUS = 3;

    public static final int FROM_SOURCE_ONE = 1;
    public static final int FROM_SOURCE_TWO = 2;
    public static final int FROM_SOURCE_NINE = 9;
    public static final int FROM_SOURCE_ELEVEN = 11;
    public static final int FROM_SOURCE_TWELVE = 12;

    public static final int CLICK_ZONE_MIRAFEN = 2;

    /**
     * The control-center reporters write the literals "1" and "2", so these constants must keep
     * the same values.
     */
    public static final String CONTROL_SOURCE_OFF = "2";
    public static final String CONTROL_SOURCE_ON = "1";
    public static final String CONTROL_SOURCE_NONE = "0";

    public static final String RESULT_COMPLETE = "complete";
    public static final String RESULT_FAILED = "failed";
    public static final String RESULT_CANCEL = "cancel";

    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;

    /**
     * Opened once per instance, in private mode (0), through the application singleton. ThemeApp
     * must already be initialised when a reporter is constructed.
     */
    public SharedPreferences exposeInfoPrefs = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0);

    /**
     * 获取资源的使用状态
     *
     * @param context
     * @param type
     * @param resId
     * @return
     */
    public final int getResStatus(Context context, int type, String resId) {
        // A stored last-use status for the same package id wins over anything derived below.
        // Result: 1 trial, 2 VIP trial, 3 owned, 4 fallback.
        int resStatus = -1;
        LastUseResInfo useResInfo = ServiceTypeUtils.getLastUseResInfo(context, type);
        if (useResInfo != null && TextUtils.equals(useResInfo.getPkgId(), resId)) {
            resStatus = useResInfo.getResStatus();
        }
        // -1 stays when there is no stored last-use record, the record belongs to another package
        // id, or the stored status is itself negative. Only then is the status derived.
        if (resStatus < 0) {
            // Type 105 never takes the derived path below: without a stored status it always
            // reports BANNER_TYPE_CPD, even when the item is owned or in trial.
            if (type == 105) {
                return BANNER_TYPE_CPD;
            }
            // Ownership is checked before trial use, so an owned item reports OWNED_STATUS (3)
            // even while a trial of the same id is running.
            ThemeItem resItem = ThemeUtils.getThemeItem(context, resId, type);
            if (resItem != null && TextUtils.equals(resItem.getRight(), "own")) {
                return OWNED_STATUS;
            }
            String usedTryId = TryUseUtils.getTryUseId(context, type);
            long useStartTime = TryUseUtils.getTryUseTime(type);
            if (TextUtils.equals(usedTryId, resId) && useStartTime > 0) {
                // VIP trial is possible only for types 1, 4 and 7. The VIP use id must equal resId
                // and the VIP start time must be positive, otherwise a matching trial reports
                // TRY_USE_STATUS (1).
                return (type == 1 || type == 4 || type == 7) && TextUtils.equals(resId,
                        JsonUtils.getVipUseId(type)) && JsonUtils.getVipUseStartTime(type) > 0 ? VIP_TRY_USE_STATUS : TRY_USE_STATUS;
            } else {
                // When the item is neither owned nor in trial, the fallback status is
                // BANNER_TYPE_CPD, so the value 4 means both a banner type and this default
                // status.
                return BANNER_TYPE_CPD;
            }
        } else {
            return resStatus;
        }
    }

    /**
     * 上报资源应用状态
     *
     * @param resId
     * @param status
     * @param type
     */
    public static void reportResourceApplyStatus(String resId, String status, int type) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // String.valueOf turns a null resId into the text "null" instead of omitting the
                // key.
                params.put("resid", String.valueOf(resId));
                params.put("themeType", String.valueOf(type));
                params.put("status", status);
                // The event id depends on the overseas build flag. Everything else in the payload
                // is the same in both.
                TraceEventReporter.onTraceImediateEvent(DeviceTypeUtils.isOverseas() ? "102|10008" : "64|10033", 1, params, null, false);
            }
        });
    }

    /**
     * 赠送弹窗曝光及按钮点击事件
     *
     * @param isOpen
     * @param item
     * @param buttonName
     */
    public static void reportGoldExchangeDialogEvent(boolean isOpen, ThemeItem item, int buttonName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // A null item still sends the event, with an empty parameter map.
                if (item != null) {
                    params.put("resid", String.valueOf(item.getResId()));
                    params.put("themetype", String.valueOf(item.getCategory()));
                    String requestId = item.getRequestId();
                    String requestTime = item.getRequestTime();
                    // request_id and request_time are sent together or not at all. An empty value
                    // in either one drops both.
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    params.put("page_from", String.valueOf(item.getPageFrom()));
                    //金币抵现价格
                    params.put("gold_cash", String.valueOf(item.getCashPrice()));
                    //现金抵现价格
                    params.put("price", String.valueOf(item.getPrice()));
                    //按钮名称
                    if (isOpen) {
                        params.put("button_name", String.valueOf(buttonName));
                    }
                    if (!TextUtils.isEmpty(item.getAlgId())) {
                        params.put("alg_id", item.getAlgId());
                    }

                }
                String dataId= isOpen ? "64|73|31|10" : "64|73|31|7";
                TraceEventReporter.onTraceImediateEvent(dataId, 1, params, null, false);
            }
        });
    }

    /**
     * CPD赠送弹窗曝光及按钮点击事件
     *
     * @param isOpen
     * @param item
     * @param posType
     * @param buttonName
     * @param cpdReqId
     */
    public static void reportCpdExchangeDialogEvent(boolean isOpen, ThemeItem item, int posType, int buttonName,
            String cpdReqId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                if (item != null) {
                    params.put("resid", String.valueOf(item.getResId()));
                    params.put("themetype", String.valueOf(item.getCategory()));
                    String requestId = item.getRequestId();
                    String requestTime = item.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    params.put("page_from", String.valueOf(item.getPageFrom()));
                    params.put("pos_type", String.valueOf(posType));
                    //现金抵现价格
                    params.put("price", String.valueOf(item.getPrice()));
                    // cpdReqId is put as given, even when null.
                    params.put("cpd_req_id", cpdReqId);
                    //按钮名称
                    if (isOpen) {
                        params.put("button_name", String.valueOf(buttonName));
                    }
                    if (!TextUtils.isEmpty(item.getAlgId())) {
                        params.put("alg_id", item.getAlgId());
                    }
                }
                String dataId= isOpen ? "64|73|32|10" : "64|73|32|7";
                TraceEventReporter.onTraceImediateEvent(dataId, 1, params, null, false);
            }
        });
    }

    /**
     * 赠送领取成功弹窗事件
     *
     * @param item
     * @param posType
     */
    public static void reportGoldExchangeSuccessEvent(ThemeItem item, int posType) {
        // Overseas builds and a null item return here on the caller's thread, so no task is
        // queued. The null check inside the task therefore always passes.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        if (item == null){
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                if (item != null) {
                    params.put("resid", String.valueOf(item.getResId()));
                    params.put("themetype", String.valueOf(item.getCategory()));
                    String requestId = item.getRequestId();
                    String requestTime = item.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    params.put("page_from", String.valueOf(item.getPageFrom()));
                    params.put("pos_type", String.valueOf(posType));
                    //金币抵现价格
                    params.put("gold_cash", String.valueOf(item.getCashPrice()));
                    //现金抵现价格
                    params.put("price", String.valueOf(item.getPrice()));
                    if (!TextUtils.isEmpty(item.getAlgId())) {
                        params.put("alg_id", item.getAlgId());
                    }
                }
                TraceEventReporter.onTraceImediateEvent("64|73|35|7", 1, params, null, false);
            }
        });
    }

    /**
     * 点击收藏tab页签
     *
     * @param buttonName
     * @param resListInfo
     */
    public static void reportCollectPageClickEvent(String buttonName, ResListUtils.ResListInfo resListInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", buttonName);
                // resListInfo must be non-null. It is dereferenced inside the worker task, so a
                // null fails there rather than at the call site.
                params.put("themetype", String.valueOf(resListInfo.resType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(resListInfo.startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                TraceEventReporter.onTraceImediateEvent("64|56|3|10", 1, params, null, false);
            }
        });
    }

    /**
     * 收藏tab页签曝光
     *
     * @param resListInfo
     */
    public static void reportCollectPageExposureEvent(ResListUtils.ResListInfo resListInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(resListInfo.resType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(resListInfo.startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                TraceEventReporter.onTraceImediateEvent("64|56|2|7", 1, params, null, false);
            }
        });
    }

    /**
     * 点击已购买tab页签
     *
     * @param buttonName
     * @param resListInfo
     */
    public static void reportPayedPageClickEvent(String buttonName, ResListUtils.ResListInfo resListInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", buttonName);
                params.put("themetype", String.valueOf(resListInfo.resType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(resListInfo.startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                TraceEventReporter.onTraceImediateEvent("64|57|3|10", 1, params, null, false);
            }
        });
    }

    /**
     * 已购买tab页签曝光
     *
     * @param resListInfo
     */
    public static void reportPayedPageExposureEvent(ResListUtils.ResListInfo resListInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(resListInfo.resType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(resListInfo.startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                TraceEventReporter.onTraceImediateEvent("64|57|2|7", 1, params, null, false);
            }
        });
    }

    /**
     * CPD横幅回调按钮点击事件
     *
     * @param packageName    页面名称
     * @param pos            按钮位置
     * @param cpdAppAdvertisementVO
     * @param resListInfo
     */
    public static void reportBannerCpdFeedCallbackBtnClick(String packageName, int pos, BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO,
            ResListUtils.ResListInfo resListInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // Ad fields are added only when the advertisement object is present. page and
                // button_name are always sent.
                if (cpdAppAdvertisementVO != null) {
                    if (resListInfo != null) {
                        params.put("pagetype", String.valueOf(resListInfo.resType));
                    }
                    params.put("banner_type", String.valueOf(BANNER_TYPE_CPD));
                    BannerCpdAppDetailBean.AppInfoDetailVo detailVo = cpdAppAdvertisementVO.getAppDetail();
                    if (detailVo != null) {
                        params.put("app_package", detailVo.getPackageName());
                        params.put("app_id", String.valueOf(detailVo.getAppId()));
                    }
                    BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = cpdAppAdvertisementVO.getCpdAppInfo();
                    if (cpdAppInfo != null) {
                        params.put("cpdps", cpdAppInfo.getCpdps());
                        params.put("cp", String.valueOf(cpdAppInfo.getCp()));
                        // The request id sent here is derived from the same cpdps value reported
                        // above, so both keys describe one request.
                        params.put("cpd_req_id", VivoDataReporter.putFenlaVioReqId(cpdAppInfo.getCpdps()));
                    }
                    params.put("app_frame", String.valueOf(cpdAppAdvertisementVO.getAdvertisementStyle()));
                }
                params.put("page", packageName);
                // pos is zero-based and reported one-based. For example pos 0 is sent as "1".
                params.put("button_name", String.valueOf(pos + 1));
                TraceEventReporter.onTraceImediateEvent("64|92|21|10", 2, params, null, false);
            }
        });
    }

    /**
     * CPC信息流回调按钮点击事件
     *
     * @param pos           按钮位置
     * @param item          CPC广告参数信息
     * @param resListInfo
     */
    public static void reportListCpcFeedCallbackBtnClick(int pos, CpcAppDetailBean.AdInfoVO item, ResListUtils.ResListInfo resListInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                if (item != null) {
                    if (resListInfo != null) {
                        params.put("pagetype", String.valueOf(resListInfo.resType));
                        if (resListInfo.feedResTagBean != null) {
                            params.put("label_name", resListInfo.feedResTagBean.getFeedResName());
                        }
                    }
                    CpcAppDetailBean.AdInfoDTO adInfoDTO = item.getAppInfo();
                    if (adInfoDTO != null) {
                        // An absent material or an empty uuid is sent as "", never as null.
                        params.put("materialids", adInfoDTO.getMaterials() != null && !TextUtils.isEmpty(adInfoDTO.getMaterials().getUuid()) ? adInfoDTO.getMaterials().getUuid() : "");
                        params.put("id", String.valueOf(adInfoDTO.getAdUuid()));
                        params.put("token", String.valueOf(adInfoDTO.getToken()));
                        params.put("positionid", String.valueOf(adInfoDTO.getPositionId()));
                    }
                }
                params.put("button_name", String.valueOf(pos + 1));
                TraceEventReporter.onTraceImediateEvent("64|92|23|10", 2, params, null, false);
            }
        });
    }

    /**
     * 统计设置页桌面快捷方式弹窗按钮点击事件
     *
     * @param themeType
     * @param buttonStatus
     */
    public static void reportSettingDesktopShortcutPopButtonClick(int themeType, int buttonStatus) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("button_status", String.valueOf(buttonStatus));
                TraceEventReporter.onTraceImediateEvent("64|16|3|10", 2, params, null, false);
            }
        });
    }

    /**
     * 统计桌面快捷方式弹窗按钮点击事件
     *
     * @param startPath
     * @param themeType
     * @param page
     * @param buttonName
     */
    public static void reportDesktopShortcutPopButtonClick(int startPath, int themeType, int page, int buttonName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("startPath", String.valueOf(startPath));
                params.put("themetype", String.valueOf(themeType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("page", String.valueOf(page));
                params.put("buton_name", String.valueOf(buttonName));
                TraceEventReporter.onTraceImediateEvent("64|143|1|10", 2, params, null, false);
            }
        });
    }

    /**
     * 统计一键加桌面弹窗曝光事件
     *
     * @param startPath
     * @param themeType
     * @param page
     */
    public static void reportDesktopShortcutPopExposure(int startPath, int themeType, int page) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("startPath", String.valueOf(startPath));
                params.put("themetype", String.valueOf(themeType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("page", String.valueOf(page));
                TraceEventReporter.onTraceImediateEvent("64|143|1|7", 2, params, null, false);
            }
        });
    }

    /**
     * 统计控制中心Tab按钮点击事件
     *
     * @param buttonName
     * @param isLast
     * @param type
     * @param startPath
     */
    public static void reportControlCenterPageBtnClickEvent(int buttonName, boolean isLast, int type, int startPath) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", String.valueOf(buttonName));
                params.put("themetype", String.valueOf(type));
                // isLast maps to "1" and otherwise to "2", matching CONTROL_SOURCE_ON and
                // CONTROL_SOURCE_OFF.
                params.put("control_source", isLast ? "1" : "2");
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                TraceEventReporter.onTraceImediateEvent("64|153|3|10", 1, params, null, false);
            }
        });
    }

    /**
     * 统计控制中心列表曝光
     *
     * @param isLast
     * @param data
     * @param startPath
     */
    public static void reportControlCenterResExposureEvent(boolean isLast, String data, int startPath) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("data", data);
                params.put("control_source", isLast ? "1" : "2");
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                params.put("startPath", String.valueOf(startPath));
                TraceEventReporter.onTraceImediateEvent("64|153|2|7", 1, params, null, false);
            }
        });
    }

    /**
     * 统计控制中心内容点击事件
     *
     * @param isLast
     * @param pos
     * @param startPath
     * @param item
     */
    public static void reportControlCenterResClickEvent(boolean isLast, int pos, int startPath, ThemeItem item) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("control_source", isLast ? "1" : "2");
                // item must be non-null, because it is dereferenced on the worker thread.
                // request_id and request_time are put unconditionally here, unlike the paired
                // check in other reporters.
                params.put("res_id", String.valueOf(item.getResId()));
                // Position is reported one-based, as pos + 1.
                params.put("pos", String.valueOf(pos + 1));
                params.put("themetype", String.valueOf(item.getCategory()));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                params.put("request_id", item.getRequestId());
                params.put("request_time", item.getRequestTime());
                TraceEventReporter.onTraceImediateEvent("64|153|2|10", 1, params, null, false);
            }
        });
    }


    public static void reportSearchLabelEvent(ArrayList<String> data, String labelName, int themeType, String keyword,
                                              int cfromKeyword, String requestId, String requestTime, boolean isSingle) {
        // Overseas builds skip this event entirely, before any work is queued.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                String dataStringValue;
                if (!isSingle) {
                    // The JSON array is built by hand, with Gson serialising each label, so quotes
                    // in a label are escaped. For example ["a","b"] becomes
                    // [{"label_name":"a"},{"label_name":"b"}], and a null or empty list becomes
                    // "[]".
                    StringBuilder dataStringBuilder = new StringBuilder("[");
                    if (data == null || data.isEmpty()) {
                        dataStringBuilder.append(']');
                    } else {
                        Gson gson = new Gson();
                        for (String item : data) {
                            Map<String, String> labelMap = new HashMap<String, String>();
                            labelMap.put("label_name", item);
                            dataStringBuilder.append(gson.toJson(labelMap));
                            dataStringBuilder.append(",");
                        }
                        if (!data.isEmpty()) {
                            // Drops the trailing comma left after the last element. This is only
                            // reached with at least one element, so the character removed is
                            // always that comma.
                            dataStringBuilder.deleteCharAt(dataStringBuilder.length() - 1);
                        }
                        dataStringBuilder.append("]");
                    }
                    dataStringValue = dataStringBuilder.toString();
                    params.put("data", String.valueOf(dataStringValue));
                } else {
                    params.put("label_name", String.valueOf(labelName));
                }
                params.put("themetype", String.valueOf(themeType));
                params.put("cfrom_keyword", String.valueOf(cfromKeyword));
                params.put("keyword", String.valueOf(keyword));
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                // A single label is sent as label_name under the id ending in 10. A label list is
                // sent as data under the id ending in 7.
                String dataId= isSingle ? "64|23|6|10" : "64|23|6|7";
                TraceEventReporter.onTraceImediateEvent(dataId, 1, params, null, false);
            }
        });
    }


    public static void reportSearchItemClick(int zone, ThemeItem item, String keyword, int cfrom_keyword,
            int clickZone, RequestAiItem requestAiItem, String labelName) {
        // Unlike the other reporters, this one builds and sends on the caller's thread, not
        // through TaskExecutor.
        Map<String, String> params = new HashMap<>();
        // A null item gives empty strings, so resid and request_id/request_time are left out
        // rather than sent empty.
        String resId = item != null ? item.getResId() : "";
        String requestId = item != null ? item.getRequestId() : "";
        String requestTime = item != null ? item.getRequestTime() : "";
        // themetype is sent only for a positive zone. The same zone value 6 also decides whether
        // ringtype is added below.
        if (zone > 0) {
            params.put("themetype", String.valueOf(zone));
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(resId)) {
            params.put("resid", resId);
        }
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        if (requestAiItem != null) {
            params.put("search_id", requestAiItem.getRequestId());
        }
        params.put("cfrom_keyword", String.valueOf(cfrom_keyword));
        params.put("zone", String.valueOf(clickZone));
        // label_name is always put, even when labelName is null.
        params.put("label_name", labelName);
        if (zone == 6 && item != null) {
            params.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(item.getRingtoneStatus()));
        }
        VivoDataReporter.getInstance().reportClick("023|002|01|064", 2,
            params, null, false);
    }

    /**
     * 提示语纠错事件
     *
     * @param keyword
     */
    public static void reportCorrectErrorSearchEvent(boolean isErrorType, String keyword, String renderedKeyword,
            int cfrom_keyword, int zone) {
        // isErrorType moves from first to last position when forwarded, so keep the argument order
        // in step with reportKeywordSearch.
        TaskExecutor.getInstance().runThread(() -> reportKeywordSearch(keyword, renderedKeyword,
                cfrom_keyword, zone, isErrorType));
    }

    /**
     * 桌面弹窗点击事件
     */
    public static void reportPointWidgetPopButtonClick(int modelType, int buttonName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("modeltype", String.valueOf(modelType));
                params.put("button_name", String.valueOf(buttonName));
                TraceEventReporter.onTraceImediateEvent("64|144|1|10", 2, params, null, false);
            }
        });
    }

    /**
     * 桌面弹窗曝光事件
     */
    public static void reportPointWidgetPopExposure(int modelType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("modeltype", String.valueOf(modelType));
                TraceEventReporter.onTraceImediateEvent("64|144|1|7", 2, params, null, false);
            }
        });
    }

    public final int getLocalResCount() {
        // A null result from the local loader counts as 0.
        List themeItems = LoadLocalDataTask.getLocalResItems(true, 18, 1);
        return themeItems != null ? themeItems.size() : 0;
    }

    /**
     * 填充折扣类型、数量标签和特征标签
     *
     * @param params
     * @param item
     */
    public final void putLabelParams(Map<String, String> params, ThemeItem item) {
        // A null item leaves params untouched. params itself must be non-null and writable.
        if (item == null) {
            return;
        }
        String discountType = getDiscountType(item);
        if (!TextUtils.isEmpty(discountType)) {
            params.put("discount_type", discountType);
        }
        long collectionNum = item.getCollectionNum();
        String count = item.getCount();
        // 有收藏数记 "3,"，有计数记 "2,"
        String numLabel = "";
        // Labels are concatenated with a trailing comma each. collectionNum 5 and count "12" give
        // "3,2,", and neither gives "", which is still put.
        if (collectionNum > 0) {
            numLabel = numLabel + "3,";
        }
        if (!TextUtils.isEmpty(count)) {
            numLabel = numLabel + "2,";
        }
        // String.valueOf yields "null" for a null tag list, otherwise the list's toString form,
        // such as "[a, b]".
        String featureLabel = String.valueOf(item.getFeatureTagList());
        params.put("num_label", numLabel);
        params.put("fea_label", featureLabel);
    }

    /**
     * These static wrappers reach instance members through an explicitly passed reporter. A null
     * reporter throws.
     */
    public static SharedPreferences getExposePrefs(VivoDataReporter vivoDataReporter) {
        return vivoDataReporter.exposeInfoPrefs;
    }

    public static Map<String, String> buildItemDataMap(VivoDataReporter vivoDataReporter, ThemeItem item,
            HashMap<String, Integer> exposeIndex) {
        return vivoDataReporter.getItemDataMap(item, exposeIndex);
    }

    public static String buildItemString(ThemeItem item) {
        return getItemString(item);
    }

    public static String buildViewItemListJson(VivoDataReporter vivoDataReporter, List items, int cFrom) {
        return vivoDataReporter.getViewItemListJson(items, cFrom);
    }

    public static String buildItemListJson(VivoDataReporter vivoDataReporter, List items) {
        return vivoDataReporter.getItemListJson(items);
    }

    public static String buildExposeData(VivoDataReporter vivoDataReporter, List<ExposeBean> dataList) {
        return vivoDataReporter.getExposeJson(dataList);
    }

    public static int getItemCount(VivoDataReporter vivoDataReporter) {
        // This returns getMemberStatus of the given reporter, not a count of items.
        return vivoDataReporter.getMemberStatus();
    }

    public static String buildDiscountType(VivoDataReporter vivoDataReporter, ThemeItem item) {
        return vivoDataReporter.getDiscountType(item);
    }

    public final String getExposeJson(List<ExposeBean> dataList) {
        String exposeData = "";
        // A null or empty list returns "" rather than "[]".
        if (dataList == null || dataList.isEmpty()) {
            return exposeData;
        }
        try {
            LogUtils.d("VivoDataReporter", "getCurrentDateJsonFromMap list " + dataList.size());
            JSONArray jArray = new JSONArray();
            for (ExposeBean entry : dataList) {
                // This clears pfrom on the caller's own beans before serialising, so the change
                // stays visible in dataList after the call.
                entry.pfrom = null;
                jArray.put(entry.toJsonObj());
            }
            // exposeData is assigned only after every entry has serialised, so any exception
            // returns "" and never a partial array.
            exposeData = jArray.toString();
        } catch (Exception e) {
            LogUtils.v("VivoDataReporter", "getDateJsonFromMap error " + e.getMessage());
        }
        return exposeData;
    }

}
