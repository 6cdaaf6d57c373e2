package com.evmerel.theme.DataGather;

import account.AccountUtils;
import android.text.TextUtils;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ResListUtils;
import executor.TaskExecutor;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds String-to-String parameter maps and hands them to TraceEventReporter. Most methods do
 * this on a TaskExecutor worker thread so the caller does not wait. In the ids sent here,
 * "|01|064" marks clicks and "|02|064" marks exposures. The int passed to onTrace*Event is mostly
 * 2 for clicks and 1 for exposures, but some clicks (message, preview cancel, buy now) pass 1.
 */
public class VivoDataReporter {
    public static final String CONTROL_SOURCE_OFF = "2";

    public static final String CONTROL_SOURCE_ON = "1";

    public static  final int  PAY_TYPE_ONE = 1;
    public static  final int  PAY_TYPE_TWO = 2;

    public static  final int  CLI_MODULE_ONE = 6;

    public static  final String  VALUE_ONE = "1";

    public static final int CONTENT_TYPE_BANNER = 2;

    public void reportMsgItem(MsgItem msgItem, String innerFrom) {
        int msgType = msgItem.getMsgType();
        int mesType = getReportPageType(msgType);
        int mesDetailType = getReportType(msgType);
        LogUtils.d("VivoDataReporter", "reportMsgItem reportType : " + mesType);
        // A negative page type from getReportPageType drops the event; only the debug log above
        // records it. mes_detail_type is sent as computed, even if it is negative.
        if (mesType >= 0) {
            // The map is filled on the caller's thread before the runnable is queued. Each call
            // builds its own map, so the worker is its only reader once this method returns.
            final HashMap<String, String> map = new HashMap<>();
            map.put("mes_type", String.valueOf(mesType));
            map.put("inner_from", innerFrom);
            map.put("icon_badge", String.valueOf(msgItem.getShowIndesktop()));
            map.put("mes_detail_type", String.valueOf(mesDetailType));
            TaskExecutor.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    //消息曝光
                    TraceEventReporter.onTraceDelayEvent("075|002|02|064", 1, map, null, false);
                }
            });
        }
    }

    public void reportMsgItemClick(MsgItem msgItem, String innerFrom) {
        int msgType = msgItem.getMsgType();
        int mesType = getReportPageType(msgType);
        int mesDetailType = getReportType(msgType);
        LogUtils.d("VivoDataReporter", "reportMsgItemClick reportType : " + mesType);
        if (mesType >= 0) {
            final HashMap<String, String> map = new HashMap<>();
            map.put("mes_type", String.valueOf(mesType));
            map.put("mes_detail_type", String.valueOf(mesDetailType));
            map.put("inner_from", innerFrom);
            map.put("icon_badge", String.valueOf(msgItem.getShowIndesktop()));
            TaskExecutor.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    //消息点击
                    TraceEventReporter.onTraceDelayEvent("075|002|01|064", 1, map, null, false);
                }
            });
        }
    }

    public void reportMsgPage(String innerFrom) {
        LogUtils.d("VivoDataReporter", "reportMsgPage innerFrom = " + innerFrom);
        final Map<String, String> map = new HashMap<>();
        map.put("inner_from", innerFrom);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                //消息页曝光
                TraceEventReporter.onTraceDelayEvent("075|001|02|064", 1, map, null, false);
            }
        });
    }

    //新版banner信息点击上报
    public void reportNewListBannerClick(final ComponentVo contentVo,final String pageName, final int pageType, final String moduleId, final int modulePos, final int moduleType, final String contentId, final int pos, final int component_pos, final int isRes, ResListUtils.ResListInfo resListInfo, final int contentType){
        TaskExecutor.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                // The default route is the single-delay event "00016|064", which carries
                // page_name. Page types 4 and 6, and pageType 2 with resType 100, switch to a
                // trace id and clear isDelay, so page_name is not sent for them.
                boolean isDelay = true;
                String eventId = "00016|064";
                HashMap<String,String> map = new HashMap<>();
                if (pageType == 4) {
                    eventId = "051|002|01|064";
                    isDelay = false;
                } else if (pageType == 6) {
                    eventId = "053|002|01|064";
                    map.put("pagetype", String.valueOf(resListInfo.resType));
                    isDelay = false;
                } else if (pageType == 2 && resListInfo != null && resListInfo.resType == 100) {
                    // banner_type is 1 on this path. The topic-banner methods below send 3 for the
                    // same event id.
                    map.put("banner_type", String.valueOf(1));
                    map.put("pageid", resListInfo.layoutId);
                    eventId = "077|001|01|064";
                    isDelay = false;
                } else {
                    map.put("page_name", pageName);
                }
                map.put("moduleid", moduleId);
                map.put("module_pos", String.valueOf(modulePos));
                map.put("module_type", String.valueOf(moduleType));
                map.put("contentid", contentId);
                map.put("pos", String.valueOf(pos));
                map.put("themetype", String.valueOf(component_pos));
                map.put("contentType", String.valueOf(contentType));
                map.put("is_res", String.valueOf(isRes));
                LogUtils.d("VivoDataReporter", "reportNewListBannerClick params =" + map.toString());
                if (isDelay) {
                    TraceEventReporter.onSingleDelayEvent(eventId, "0", map);
                } else if (eventId == "077|001|01|064") {
                    TraceEventReporter.onTraceImediateEvent(eventId, 2, map, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(eventId, 2, map, null, false);
                }
            }
        });
    }

    ///新版本搜索结果曝光上报
    public void reportNewSearchItemExpose(final String keyword, final String res_id, final int cfrom_keyword) {
        TaskExecutor.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("keyword", String.valueOf(keyword));
                // -1 means no cfrom_keyword, and the key is left out rather than sent as "-1".
                if(cfrom_keyword != -1){
                 map.put("cfrom_keyword", String.valueOf(cfrom_keyword));
                }
                map.put("data", String.valueOf(res_id));
                TraceEventReporter.onTraceDelayEvent("023|002|02|064", 1, map, null, false);
            }
        });
    }

    /**
     * Unlike its neighbours, this runs on the caller's thread. keyword and reqId/reqTime go
     * through as given; String.valueOf turns a null into the text "null".
     */
    public void reportNewSearchResultExpose(final int pageType,final String keyword, final int searchType, final String reqId, final String reqTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype",String.valueOf(pageType));
        map.put("keyword",keyword);
        map.put("cfrom_keyword",String.valueOf(searchType));
        map.put("request_id",String.valueOf(reqId));
        map.put("request_time",String.valueOf(reqTime));
        TraceEventReporter.onTraceDelayEvent("023|000|02|064",1,map,null,false);
    }

    //专题页banner曝光
    public void reportNewDalleNexExpose(final String moduleName,final String pageName, final int pageType, final int moduleId, final int modulePos, final int moduleType,final int themeType, final int contentId) {
        // Page type 5 is never reported. The return happens before any work is queued.
        if (pageType == 5) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                String eventId = "00019|064";
                boolean isDelay = true;
                // Same routing as the click methods: types 4 and 6 use trace ids, everything else
                // uses "00019|064" with page_name. On pageType 6, themeType is sent both as
                // pagetype and as themetype.
                if(pageType == 4){
                    eventId = "051|004|02|064";
                    isDelay =false;
                }else if(pageType == 6){
                    eventId = "053|004|02|064";
                    map.put("pagetype",String.valueOf(themeType));
                    isDelay =false;
                }else {
                    map.put("page_name", pageName);
                }
                map.put("contentid", String.valueOf(contentId));
                map.put("moduleid", String.valueOf(moduleId));
                map.put("module_name", moduleName);
                map.put("module_pos", String.valueOf(modulePos));
                map.put("module_type", String.valueOf(moduleType));
                map.put("themetype", String.valueOf(themeType));
                if (isDelay) {
                    TraceEventReporter.onSingleDelayEvent(eventId, "0", map);
                } else {
                    TraceEventReporter.onTraceDelayEvent(eventId, 1, map, null, false);
                }
            }
        });
    }

    //专题页banner信息点击上报
    public void reportNewDalleNexItemClick(final String moduleName,final String contentName,final String pageName,final int pageType, final int moduleId, final int modulePos, final int moduleType,final int themeType, final String contentId, final int pos, final int isRes,
                                              final int resType,final String alion_id){
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                boolean isDelay = true;
                String eventId = "00022|064";
                // Types 4 and 6 send trace events with type 2. pageType 6 sends resType as
                // pagetype.
                if(pageType == 4){
                    eventId = "051|006|01|064";
                    isDelay = false;
                }else if(pageType == 6){
                    eventId = "053|006|01|064";
                    isDelay = false;
                    map.put("pagetype",String.valueOf(resType));
                }
                else if (pageType == 2&&resType == 100){
                    map.put("banner_type", String.valueOf(3));
                    map.put("pageid", alion_id);
                    eventId = "077|001|01|064";
                    isDelay =false;
                }else {
                    map.put("page_name", pageName);
                }
                map.put("moduleid", String.valueOf(moduleId));
                map.put("module_name", moduleName);
                map.put("content_name", contentName);
                map.put("module_pos", String.valueOf(modulePos));
                map.put("module_type", String.valueOf(moduleType));
                map.put("themetype", String.valueOf(themeType));
                map.put("contentid", String.valueOf(contentId));
                map.put("pos", String.valueOf(pos));
                map.put("is_res", String.valueOf(isRes));
                LogUtils.d("VivoDataReporter","run: DalleNexItemClick params=" + map.toString() );
                if (isDelay) {
                    TraceEventReporter.onSingleDelayEvent(eventId, "0", map);
                } else if (eventId == "077|001|01|064") {
                    TraceEventReporter.onTraceImediateEvent(eventId, 2, map, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(eventId, 2, map, null, false);
                }
            }
        });
    }

    //专题页banner信息曝光上
    public void reportNewDalleNexItemExpose(final String moduleName,final String contentName,final String pageName,final int pageType, final int moduleId, final int modulePos, final int moduleType,final int themeType, final String contentId,final int pos, final int isRes,
                                               final String alion_id,final int detailType){
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                boolean isDelay = true;
                String eventId = "00021|064";
                if(pageType == 4){
                    eventId = "051|006|02|064";
                    isDelay = false;
                }else if(pageType == 6){
                    eventId = "053|006|02|064";
                    isDelay = false;
                    map.put("pagetype", String.valueOf(detailType));
                }
                else if (pageType == 2&&detailType == 100){
                    map.put("banner_type", String.valueOf(3));
                    map.put("pageid", alion_id);
                    eventId = "077|001|02|064";
                    isDelay =false;
                }else {
                    map.put("page_name", pageName);
                }
                map.put("moduleid", String.valueOf(moduleId));
                map.put("module_name", moduleName);
                map.put("content_name", contentName);
                map.put("module_pos", String.valueOf(modulePos));
                map.put("module_type", String.valueOf(moduleType));
                map.put("themetype", String.valueOf(themeType));
                map.put("contentid", String.valueOf(contentId));
                map.put("pos", String.valueOf(pos));
                map.put("is_res", String.valueOf(isRes));
                LogUtils.d("VivoDataReporter","DalleNexItemExpose params=" + map.toString() );
                if (isDelay) {
                    TraceEventReporter.onSingleDelayEvent(eventId, "0", map);
                } else if (eventId == "077|001|02|064") {
                    TraceEventReporter.onTraceImediateEvent(eventId, 1, map, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(eventId, 1, map, null, false);
                }
            }
        });
    }

    //专题页顶部bar（title栏）更多点击
    public void reportNewDalleNexMoreClick(final String moduleName, final String pageName, final int pageType, final int moduleId, final int modulePos, final int moduleType, final int themeType, final String contentId){
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                String eventId = "00020|064";
                boolean isDelay = true;
                if(pageType == 4){
                    map.put("contentid",contentId);
                    eventId = "051|005|01|064";
                    isDelay = false;
                }else if(pageType == 6){
                    eventId = "053|005|01|064";
                    map.put("pagetype",String.valueOf(themeType));
                    isDelay = false;
                }else {
                    map.put("page_name", pageName);
                }
                map.put("contentid", String.valueOf(contentId));
                map.put("moduleid", String.valueOf(moduleId));
                map.put("module_name", moduleName);
                map.put("module_pos", String.valueOf(modulePos));
                map.put("module_type", String.valueOf(moduleType));
                // A themeType of 99 leaves the themetype key out entirely; any other value is
                // sent.
                if(themeType != 99) {
                    map.put("themetype", String.valueOf(themeType));
                }
                if (isDelay) {
                    TraceEventReporter.onSingleDelayEvent(eventId, "0", map);
                } else {
                    TraceEventReporter.onTraceDelayEvent(eventId, 2, map, null, false);
                }
            }
        });
    }

    //支付订单弹框关闭
    public void reportOnPayOrderDialogClose(final String eventId, final ThemeItem themeItem, final int pFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // A negative pFrom means no source, so p_from is omitted rather than sent.
                if (pFrom >= 0) {
                    map.put("p_from", String.valueOf(pFrom));
                }
                VivoDataReporter.fillMapFromItem(VivoDataReporter.this, map, themeItem);
                TraceEventReporter.onTraceImediateEvent(eventId, 1, map, null, false);
            }
        });
    }

    //支付订单弹框信息
    public void reportOnPayOrderDialogInfo(final String eventId, final ThemeItem themeItem, final HashMap<String, Integer> extras, final boolean isUsePoints, final int pFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // A null themeItem reports nothing at all.
                if (themeItem != null) {
                    Map<String, String> map = VivoDataReporter.getItemDataMap(VivoDataReporter.this, themeItem, extras);
                    String requestId = themeItem != null ? themeItem.getRequestId() : "";
                    String requestTime = themeItem != null ? themeItem.getRequestTime() : "";
                    // request_id and request_time are added only as a pair, and only when both are
                    // non-empty.
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        map.put("request_id", requestId);
                        map.put("request_time", requestTime);
                    }
                    // is_use_points belongs to this one event id only; isUsePoints is ignored for
                    // any other eventId.
                    if ("009|001|01|064".equals(eventId)) {
                        map.put("is_use_points", isUsePoints ? "1" : "0");
                    }
                    if (pFrom >= 0) {
                        map.put("p_from", String.valueOf(pFrom));
                    }
                    VivoDataReporter.fillMapFromItem(VivoDataReporter.this, map, themeItem);
                    TraceEventReporter.onTraceImediateEvent(eventId, 1, map, null, false);
                }
            }
        });
    }

    //在线内容服务状态上报，海外版不上报
    public void reportOnlineContentServcieState(final boolean online,final int resType,final int state) {
        // Overseas builds return before scheduling, so no event 10001 is ever queued there.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        TaskExecutor.getInstance().runThread(() -> { reportEvent10001(online,resType,state); });
    }

    /**
     * 支付订单创建成功
     * @param resId 资源id
     * @param orderId 订单id
     */
    public void reportOrderCreatedSuccessfully(final String resId, final String orderId) {
        // Built on the caller's thread and captured by the runnable. resId and orderId are stored
        // as given, even when null.
        final Map<String, String> map = new HashMap<>();
        map.put("resid", resId);
        map.put("orderid", orderId);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onSingleDelayEvent("64|10004", "0", map);
            }
        });
    }


    public void reportOtherBtnClick(ThemeItem item){
        // Only category 9 items outside the class layout are reported. Unlike the rest of this
        // class, the report is made from the caller's thread.
        if (item.getCategory() == 9 && item.getLayoutType() != ThemeConstants.CLASS_LAYOUT_TYPE) {
            HashMap<String,String> weReportMap = new HashMap<String, String>();
            weReportMap.put("button",String.valueOf(item.getName()));
            weReportMap.put("viewid",String.valueOf(item.getViewId()));
            getInstance().reportClick("018|004|01|064", 2, weReportMap, null, false);
        }
    }

    //停留时长
    public void reportPageDurationExpose(final long duration,final String pageName){
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                // Only this method catches exceptions. A failure while building or sending is
                // logged instead of escaping the worker runnable.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("page_name", pageName);
                    map.put("duration", String.valueOf(duration));
                    TraceEventReporter.onSingleDelayEvent("00014|064", "0", map);
                } catch (Exception e) {
                    LogUtils.e("VivoDataReporter", "data report error, e=" + e.getMessage());
                }
            }
        });
    }

    //页面滑到底
    public void reportPageToBottom(final int pageType, final int modelType, final String contentId){
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Maps the page to a page code. For example, pageType 2 with modelType 4 gives
                // "031", and pageType 1 gives "049" whatever the modelType. An unmapped pair, such
                // as pageType 2 with modelType 3, leaves the code empty and nothing is sent.
                String pageCode = "";
                if (pageType == 1) {
                    pageCode = "049";
                } else if (pageType == 2) {
                    if (modelType == 1) {
                        pageCode = "030";
                    } else if (modelType == 4) {
                        pageCode = "031";
                    } else if (modelType == 5) {
                        pageCode = "034";
                    } else if (modelType == 7) {
                        pageCode = "041";
                    }
                } else if (pageType == 3) {
                    pageCode = "050";
                }

                if (!TextUtils.isEmpty(pageCode)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pageid", pageCode);
                    // modelType is sent as themetype for every page type, including types 1 and 3
                    // where it does not choose the code.
                    map.put("themetype", String.valueOf(modelType));
                    map.put("contentid", contentId);
                    TraceEventReporter.onSingleDelayEvent("00012|064", "0", map);
                }
            }
        });
    }


    /**
     * 支付结果上报
     * @param isPaySuccess 是否支付成功
     * @param themeItem 资源信息
     * @param extras 其它参数
     */
    public void reportPaymentResult(final boolean isPaySuccess, ThemeItem themeItem, HashMap<String, Integer> extras) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = VivoDataReporter.getItemDataMap(VivoDataReporter.this, themeItem, extras);
                map.put("is_pay_success",isPaySuccess?"1":"0");
                // Payment results go out as an immediate single event, not a delayed one.
                TraceEventReporter.onSingleImmediateEvent("00001|064", "0", map);
            }
        });
    }


    //预览页选中显示应用按钮
    public void reportPreviewApplyBtnClick(final int themeType, final String resId,ThemeItem themeItem){
        String eventId = null;
        // Only themeType 5 has an apply-button event. Every other type returns before any work is
        // queued.
        if (themeType == 5) {
            eventId = "034|013|01|064";
        }
        if(TextUtils.isEmpty(eventId)){
            return;
        }
        final String trackEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                map.put("resid",String.valueOf(resId));
                map.put("themetype",String.valueOf(themeType));
                TraceEventReporter.onTraceDelayEvent(trackEventId, 1, map, null,false);
            }
        });
    }

    //预览页取消按钮
    public void reportPreviewCancelBtnClick(final int pageType, final String resId){
        String eventId = null;
        // Page types without an id return early. Type 105 shares the type-1 event id and is told
        // apart only by is_official below.
        switch (pageType) {
            case 1:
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
            case 105:
                eventId = "030|013|01|064";
                break;
        }
        if(TextUtils.isEmpty(eventId)){
            return;
        }
        final String trackEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                map.put("resid",String.valueOf(resId));
                map.put("themetype",String.valueOf(pageType));
                // "1" only for pageType 105; every other mapped type sends "0".
                map.put("is_official", pageType == 105 ? "1" : "0");
                TraceEventReporter.onTraceDelayEvent(trackEventId, 1, map, null,false);
            }
        });
    }

    //预览页作者信息曝光
    public void reportPreviewAuthorExpose(final int pageType, final String resId, final String designerId , final String authorName) {
        String eventId = null;
        // Type 2 maps to a "062" id, not a preview-page one. Unlisted types send nothing.
        switch (pageType) {
            case 1:
                eventId = "030|009|02|064";
                break;
            case 4:
                eventId = "031|009|02|064";
                break;
            case 5:
                eventId = "034|008|02|064";
                break;
            case 7:
                eventId = "041|008|02|064";
                break;
            case 2:
                eventId = "062|006|02|064";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        final String trackEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resid", String.valueOf(resId));
                map.put("designer_name", String.valueOf(designerId));
                map.put("res_name", authorName);
                map.put("designerid",String.valueOf(designerId));
                LogUtils.d("VivoDataReporter", "reportPreviewAuthorExpose  === > "+ map.toString());
                TraceEventReporter.onTraceDelayEvent(trackEventId, 1, map, null, false);
            }
        });
    }

    public void reportPreviewAuthorItemClickAndExpose(final boolean isClick, final int pos, final int themeType, final String resId, final String authorName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId;
                int eventType;
                String viewId = "006";
                if (isClick) {
                    // The click gives "073|006|01|064" with type 2; the exposure gives
                    // "073|006|02|064" with type 1. This method also sends pos, which the "007"
                    // variant below does not.
                    eventId = "073|" + viewId +"|01|064";
                    eventType = 2;
                } else {
                    eventId = "073|"+ viewId + "|02|064";
                    eventType = 1;
                }
                HashMap<String,String> map = new HashMap<>();
                map.put("pos", String.valueOf(pos));
                map.put("resid", String.valueOf(resId));
                map.put("themetype",String.valueOf(themeType));
                map.put("designer_name", authorName);
                TraceEventReporter.onTraceImediateEvent(eventId, eventType, map, null,false);
            }
        });
    }

    public void reportPreviewAuthorMoreClickAndExpose(final boolean isClick, final int themeType, final String resId, final String authorName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId;
                int eventType;
                String viewId = "007";
                if (isClick) {
                    // The same scheme with view id "007": a click gives "073|007|01|064" with type
                    // 2, an exposure "073|007|02|064" with type 1.
                    eventId = "073|" + viewId +"|01|064";
                    eventType = 2;
                } else {
                    eventId = "073|"+ viewId + "|02|064";
                    eventType = 1;
                }
                HashMap<String,String> map = new HashMap<>();
                map.put("resid", String.valueOf(resId));
                map.put("themetype",String.valueOf(themeType));
                map.put("designer_name", authorName);
                TraceEventReporter.onTraceImediateEvent(eventId, eventType, map, null,false);
            }
        });
    }

    //预览页立即购买点击
    public void reportPreviewBuyNowBtnClick( int pageType,  ThemeItem currentItem, int pFrom, boolean isCpd, final String buttonStr){
        String eventId = null;
        // Only page types 1, 4 and 7 have a buy-now event; any other type returns without
        // reporting.
        switch (pageType) {
            case 1:
                eventId = "030|015|01|064";
                break;
            case 4:
                eventId = "031|015|01|064";
                break;
            case 7:
                eventId = "041|015|01|064";
                break;
        }
        if(TextUtils.isEmpty(eventId)){
            return;
        }
        final String trackEventId = eventId;
        final int finalPageType = pageType;
        final ThemeItem finalCurrentItem = currentItem;
        final int finalPFrom = pFrom;
        final boolean finalIsCpd = isCpd;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // A null item gives empty strings here, and coin_sup is also "" in that case.
                String resId = finalCurrentItem != null ? finalCurrentItem.getResId() : "";
                String requestId = finalCurrentItem != null ? finalCurrentItem.getRequestId() : "";
                String requestTime = finalCurrentItem != null ? finalCurrentItem.getRequestTime() : "";
                // coin_sup is "1" only when the cash price is above 0 and
                // AccountUtils.isLoginIsChildren() is false; otherwise it is "0".
                String coinSup = finalCurrentItem != null ? (finalCurrentItem.getCashPrice() > 0 && !AccountUtils.isLoginIsChildren() ? "1" : "0") : "";
                HashMap<String, String> map = new HashMap<>();
                map.put("resid", String.valueOf(resId));
                map.put("themetype", String.valueOf(finalPageType));
                map.put("p_from", String.valueOf(finalPFrom));
                map.put("is_cpd", finalIsCpd ? "1" : "0");
                map.put("button_string", buttonStr);
                map.put("coin_sup", coinSup);
                VivoDataReporter.fillMapFromItem(VivoDataReporter.this, map, finalCurrentItem);
                // The request pair is added after fillMapFromItem, and only when both values are
                // non-empty.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    map.put("request_id", requestId);
                    map.put("request_time", requestTime);
                }
                TraceEventReporter.onTraceDelayEvent(trackEventId, 1, map, null, false);
            }
        });

    }

    //预览页现金图标点击
    public void reportPreviewCashLayoutClick(final int themeType, final String resId,ThemeItem themeItem){
        TaskExecutor.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                map.put("themetype",String.valueOf(themeType));
                map.put("resid", resId);
                // With a null themeItem only themetype and resid are sent; page_from and the
                // request pair need the item.
                if (null != themeItem) {
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        map.put("request_id", requestId);
                        map.put("request_time", requestTime);
                    }
                    map.put("page_from", String.valueOf(themeItem.getPageFrom()));
                }
                // The cash-icon click is sent immediately with type 2.
                TraceEventReporter.onTraceImediateEvent("073|004|01|064", 2, map, null,false);


            }
        });
    }

    //预览页现金图标曝光
    public void reportPreviewCashLayoutExpose(final int themeType, final String resId, ThemeItem themeItem){
        TaskExecutor.getInstance().runThread(new Runnable(){
                    @Override
                public void run() {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("themetype",String.valueOf(themeType));
                        map.put("resid", resId);
                        if (null != themeItem) {
                            String requestId = themeItem.getRequestId();
                            String requestTime = themeItem.getRequestTime();
                            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                                map.put("request_id", requestId);
                                map.put("request_time", requestTime);
                            }
                            map.put("page_from", String.valueOf(themeItem.getPageFrom()));
                        }
                        // The matching exposure is sent immediately with type 1.
                        TraceEventReporter.onTraceImediateEvent("073|004|02|064", 1, map, null,false);

                }
            });
    }

}
