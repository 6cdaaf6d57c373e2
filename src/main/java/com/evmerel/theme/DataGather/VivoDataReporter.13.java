package com.evmerel.theme.DataGather;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import executor.TaskExecutor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds tracking parameter maps and passes them to TraceEventReporter under fixed event ids. Most
 * methods queue the send on TaskExecutor, so they return before the event is recorded. Parameter
 * maps are created per call and are not shared between calls.
 */
public class VivoDataReporter {
    public static VivoDataReporter instance;


    public static final String  YJ_DOWN= "yj_down";
    public static final String  YY_DOWN= "yy_down";
    public static final String  NEXT_STEP= "next_step";

    public static final String CONTROL_SOURCE_OFF = "2";
    public static final String CONTROL_SOURCE_ON = "1";

    public int eventType;

    public boolean hasLastResInfo;
    /**
     * This initializer calls ThemeApp.getInstance(), so the application object must exist before
     * this class is constructed.
     */
    public SharedPreferences exposeInfoPrefs = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", Context.MODE_PRIVATE);
    public RequestAiItem requestAiItem = null;

    public String cachedString;

    /**
     * 跳转上报
     * @param adInfo 数据对象
     * @param resuelt 跳转结果
     * @param reason 原因
     */
    public void reportListCpcFeedDeeplinkReport(final CpcAppDetailBean.AdInfoDTO adInfo, final int resuelt, final String reason) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                // A null adInfo still sends the event, with an empty map. materialids falls back
                // to an empty string when there is no material uuid.
                if (adInfo != null) {
                    map.put("materialids", (adInfo.getMaterials() != null && !TextUtils.isEmpty(adInfo.getMaterials().getUuid())) ?  adInfo.getMaterials().getUuid() : "");
                    map.put("id", String.valueOf(adInfo.getAdUuid()));
                    map.put("token", String.valueOf(adInfo.getToken()));
                    map.put("positionid", String.valueOf(adInfo.getPositionId()));
                    map.put("result", String.valueOf(resuelt));
                    map.put("reason", reason);
                }

                TraceEventReporter.onTraceDelayEvent("64|10026", 1, map, null, false);
            }
        });
    }

    /**
     * 请求上报
     * @param adInfo 数据对象
     */
    public void reportListCpcFeedRequestReport(final CpcAppDetailBean.AdInfoDTO adInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                if (adInfo != null) {
                    // The same field rules apply as for the deeplink report, but without result
                    // and reason.
                    map.put("materialids", (adInfo.getMaterials() != null && !TextUtils.isEmpty(adInfo.getMaterials().getUuid())) ?  adInfo.getMaterials().getUuid() : "");
                    map.put("id", String.valueOf(adInfo.getAdUuid()));
                    map.put("token", String.valueOf(adInfo.getToken()));
                    map.put("positionid", String.valueOf(adInfo.getPositionId()));
                }

                TraceEventReporter.onTraceDelayEvent("64|10028", 1, map, null, false);
            }
        });
    }

    /**
     * 资源列表页列表曝光
     *
     * @param eventCode 曝光类型
     * @param expId 曝光数据
     */
    public void reportListExpose(String eventCode, String expId) {
        // expId is sent unchanged under "data". The caller chooses the event code.
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> exposeParams = new HashMap<>();
                exposeParams.put("data", expId);
                TraceEventReporter.onTraceDelayEvent(eventCode, 1, exposeParams, null, false);
            }
        });
    }

    /**
     * 资源列表页localInfo数据接口
     */
    public void reportListItemClick(final int viewType, final String eventStatus,
                                    final int themeType, final ThemeItem item, final int posInList,final int innerFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                // A null item reports an empty resid. The request fields are then skipped because
                // they are empty.
                String resid = (null != item) ? item.getResId() : "";
                String requestId = (null != item) ? item.getRequestId() : "";
                String requestTime = (null != item) ? item.getRequestTime() : "";
                HashMap<String, String> params = new HashMap<>();
                String reportId = "055|001|01|064";// 需要上报的类型
                // eventStatus means the designer name for viewType 14 and the label for viewType
                // 13. The other types ignore it. Any viewType not handled here keeps the default
                // event id.
                if (viewType == 14) {
                    reportId = "043|002|01|064";
                    String designerName = eventStatus;
                    params.put("designer_name", String.valueOf(designerName));
                } else if (viewType == 13) {
                    reportId = "055|001|01|064";
                    String label = eventStatus;
                    params.put("label", String.valueOf(label));
                }else if (viewType == 17) {
                    reportId = "057|001|01|064";
                    int inner_from = innerFrom;
                    // inner_from is sent only when it is positive. Zero or negative values omit
                    // the key.
                    if(inner_from > 0) {
                        params.put("inner_from", String.valueOf(inner_from));
                    }
                }
                else if (viewType == 16) {
                    reportId = "056|001|01|064";
                    int inner_from = innerFrom;
                    if(inner_from > 0) {
                        params.put("inner_from", String.valueOf(inner_from));
                    }

                }
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", String.valueOf(resid));
                params.put("pos", String.valueOf(posInList));
                // 特殊上报
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                LogUtils.d("VivoDataReporter", "collect payed click params=" + params.toString());
                TraceEventReporter.onTraceDelayEvent(reportId, 2, params, null, false);
            }
        });

    }

    public void reportListItemExpose(String type, String data) {
        TaskExecutor.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                // The caller's type is used directly as the event id. String.valueOf turns a null
                // data into the text "null".
                String reportId = type;
                HashMap<String, String> params = new HashMap<>();
                params.put("data", String.valueOf(data));
                LogUtils.d("VivoDataReporter", "reportListItemExpose=" + params.toString());
                TraceEventReporter.onTraceDelayEvent(reportId, 1, params, null, false);
            }
        });

    }

    /**
     * This is the same as reportListItemExpose, but it uses the immediate send.
     */
    public void reportListItemExposeTraceImediate(String type, String data) {
        TaskExecutor.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                String reportId = type;
                HashMap<String, String> params = new HashMap<>();
                params.put("data", String.valueOf(data));
                LogUtils.d("VivoDataReporter", "reportListItemExposeTraceImediate=" + params.toString());
                TraceEventReporter.onTraceImediateEvent(reportId, 1, params, null, false);
            }
        });
    }

    public void reportListLayoutLoaded(ResListUtils.ResListInfo resListInfo, String pkg, int eFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String viewId = "";
                String title = "";
                String from = "";
                String pkgValue = "";
                String resType = "";
                Map<String, String> resReportData = new HashMap<>();
                // With a null resListInfo, every field is sent as an empty string, including
                // e_from and pkg, even though they were passed in.
                if (null != resListInfo) {
                    viewId = resListInfo.layoutId;
                    title = resListInfo.title;
                    from = String.valueOf(eFrom);
                    pkgValue = pkg;
                    resType = String.valueOf(resListInfo.resType);
                }
                resReportData.put("viewid", viewId);
                resReportData.put("name", title);
                resReportData.put("e_from", from);
                resReportData.put("pkg", pkgValue);
                resReportData.put("themetype", resType);
                TraceEventReporter.onTraceImediateEvent("026|001|02|064", 1, resReportData, null, false);
            }
        });
    }

    public void reportListMoreClick(int clickType, int moduleId, int position, int currentTheme, int localRequestType, String pageId) {
        // Only clickType 4, and clickType 2 on currentTheme 100, map to an event. Every other
        // combination leaves eventId empty and returns before any work is queued.
        String eventId = "";
        // The params map is created here and filled on the worker thread, so the pageid for the
        // mix-page case is set before the module fields.
        Map<String, String> params = new HashMap<>();
        if (clickType == 4) {
            eventId = "051|017|01|064";
        } else if (clickType == 2) {
            if (currentTheme == 100) {
                params.put("pageid", pageId);
                eventId = "077|010|01|064";
            }
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        final String finalEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // contentid carries localRequestType.
                params.put("moduleid", String.valueOf(moduleId));
                params.put("module_pos", String.valueOf(position));
                params.put("themetype", String.valueOf(currentTheme));
                params.put("contentid", String.valueOf(localRequestType));
                LogUtils.d("VivoDataReporter", "reportListMoreClick: params=" + params.toString());

                // finalEventId only ever holds one of the two literals above, and identical string
                // literals are interned, so this reference check tells them apart. Only the
                // mix-page "more" click is sent immediately. The other "more" click is sent
                // delayed.
                if (finalEventId == "077|010|01|064") {
                    TraceEventReporter.onTraceImediateEvent(finalEventId, 2, params, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(finalEventId, 2, params, null, false);
                }
            }
        });
    }

    public void reportLiveWallpaperBackClick(String resId, String resName) {
        // The map is built on the caller's thread and only read by the queued task.
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        params.put("res_name", resName);
        TaskExecutor.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent("062|013|01|064", 1, params, null, false);
            }
        });
    }

    public void reportLiveWallpaperDownloadResult(ThemeItem themeItem,int pageFrom, String status, String resName) {
        // A null item returns at once, and no download result is sent. The pos field carries
        // pageFrom.
        if (null == themeItem) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String resId = themeItem.getResId();
        int category = themeItem.getCategory();
        String requestId = themeItem.getRequestId();
        String requestTime = themeItem.getRequestTime();
        params.put("resid", resId);
        params.put("pos", String.valueOf(pageFrom));
        params.put("themetype", String.valueOf(category));
        params.put("status", status);
        params.put("res_name", resName);
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        TaskExecutor.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent("062|007|88|064", 1, params, null, false);
            }
        });
    }

    public void reportLiveWallpaperExposeTime(String resId, long duration, String resName, ThemeItem item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        params.put("duration", String.valueOf(duration));
        params.put("res_name", resName);
        // A null item sends only resid, duration and res_name. alg_id is added only when it is
        // non-empty.
        if (null != item) {
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
            }
            params.put("page_from", String.valueOf(item.getPageFrom()));
            if (!TextUtils.isEmpty(item.getAlgId())) {
                params.put("alg_id", item.getAlgId());
            }
        }
        TaskExecutor.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent("062|001|30|064", 1, params, null, false);
            }
        });
    }

    public void reportLiveWallpaperFootViewClick(int clickType, ThemeItem item, int pageFrom, int retryTime, String resName) {
        String eventId = "";
        HashMap<String, String> params = new HashMap<>();
        String resId = getResId(item);
        // With a null item the category is reported as -1, and no request fields are added.
        int category = null != item ? item.getCategory() : -1;
        String requestId = null != item ? item.getRequestId() : "";
        String requestTime = null != item ? item.getRequestTime() : "";
        params.put("resid", resId);
        params.put("themetype", String.valueOf(category));
        params.put("res_name", resName);
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        // An unlisted clickType leaves eventId empty, and the method returns before queuing
        // anything. For case 2 the status field carries pageFrom. For case 1 the pos field carries
        // retryTime.
        switch (clickType) {
            case 2:
                params.put("resid", resId);
                params.put("status", String.valueOf(pageFrom));
                eventId = "062|008|01|064";
                break;
            case 1:
                eventId = "062|007|01|064";
                params.put("pos", String.valueOf(retryTime));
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
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        String finalEventId = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // The loop and delete-dialog events are sent with event type 2. Every other footer
                // click uses 1.
                int eventType = TextUtils.equals("062|016|01|064", finalEventId )|| TextUtils.equals("062|012|01|064", finalEventId)? 2 : 1;
                LogUtils.d("VivoDataReporter","reportLiveWallpaperFootViewClick params:"+ params.toString());
                TraceEventReporter.onTraceDelayEvent(finalEventId, eventType, params, null, false);
            }
        });
    }

    public void reportLiveWallpaperPlayPauseClick(String resId, int themeType, int playStatus, String resName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        params.put("themetype", String.valueOf(themeType));
        params.put("action_type", String.valueOf(playStatus));
        params.put("res_name", resName);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent("062|017|01|064", 1, params, null, false);
            }
        });
    }

    public void reportLiveWallpaperScrollUp(String resId, int themeType, int isOpen) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        params.put("themetype", String.valueOf(themeType));
        params.put("is_ons", String.valueOf(isOpen));
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent("062|018|42|064", 1, params, null, false);
            }
        });
    }


    /**
     * This method, the local wallpaper module click, the member card methods and the exchange
     * button click send on the caller's thread instead of TaskExecutor.
     */
    public void reportLocalBrowseClick(){
        TraceEventReporter.onTraceDelayEvent("007|018|01|064", 2, null, null, false);
    }

    public void reportLocalListBtnClick(int themeType, int btnName, int fromPage) {
        HashMap<String, String> clickParams = new HashMap<>();
        clickParams.put("themetype", String.valueOf(themeType));
        clickParams.put("button_name", String.valueOf(btnName));
        clickParams.put("from", String.valueOf(fromPage));
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("016|001|01|064", 1, clickParams, null, false);
            }
        });
    }

    public void reportLocalResDelComplete(String deleteFrom, String curPage, List<ThemeItem> deleteList) {
        if (null == deleteList || deleteList.isEmpty()) {
            return;
        }
        // deleteList is read on the worker thread after this method returns, so the caller should
        // not change it afterwards. Null or empty lists return earlier, and nothing is sent for
        // them.
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String resId;
                String resName;
                String resType;
                HashMap<String, String> params = new HashMap<>();
                // p_from is always "0" for the delete completion, click and exposure events.
                params.put("p_from", "0");
                params.put("del_from", deleteFrom);
                params.put("themetype", curPage);
                JSONArray valueArray = new JSONArray();
                for (int i = 0; i < deleteList.size(); i++) {
                    ThemeItem item = deleteList.get(i);
                    JSONObject delResItem = new JSONObject();
                    // If a put fails, the partly filled object is still appended, so the array
                    // always has one entry per deleted item, in list order.
                    try {
                        resType = ThemeUtils.getLocalResListReportResType(item);
                        resId = item.getResId();
                        resName = item.getName();
                        delResItem.put("resid", resId);
                        delResItem.put("res_name", resName);
                        delResItem.put("res_type", resType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    valueArray.put(delResItem);
                }
                params.put("data", valueArray.toString());
                TraceEventReporter.onTraceDelayEvent("64|10031", 1, params, null, false);
            }
        });
    }

    /**
     * The click event uses "delete_from", while the completion event uses "del_from".
     */
    public void reportLocalResDelPageClick(String deleteFrom, String buttonName, String curPage) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("p_from", "0");
                params.put("delete_from", deleteFrom);
                params.put("themetype", curPage);
                params.put("button_name", buttonName);
                TraceEventReporter.onTraceDelayEvent("64|147|2|10", 2, params, null, false);
            }
        });
    }

    public void reportLocalResDelPageExpose(String deleteFrom, String curPage) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("p_from", "0");
                params.put("delete_from", deleteFrom);
                params.put("themetype", curPage);
                TraceEventReporter.onTraceDelayEvent("64|147|1|7", 1, params, null, false);
            }
        });
    }

    public void reportLocalWallpaperModuleClick(String moduleName, int from) {
        LogUtils.d("VivoDataReporter", "reportLocalWallpaperModuleClick");
        Map<String, String> params = new HashMap<>();
        params.put("module_type", moduleName);
        params.put("p_from", String.valueOf(from));
        TraceEventReporter.onTraceDelayEvent("64|96|3|10", 1, params, null, false);
    }

    public void reportLocalWallpaperPageExpose(int from) {
        // Overseas builds never send this exposure.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("VivoDataReporter", "reportLocalWallpaperPageExpose");
                Map<String, String> params = new HashMap<>();
                params.put("p_from", String.valueOf(from));
                TraceEventReporter.onTraceDelayEvent("64|96|2|7", 1, params, null, false);
            }
        });

    }

    /**
     * 点击
     */
    public void reportMainPageItemInListClick(final ComponentVo item, final ResListUtils.ResListInfo localInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataExposeUtils.ExposeParams mExposeParams = null;
                String eventId = "";
                if (item instanceof ThemeItem) {
                    mExposeParams = new DataExposeUtils.ExposeParams();
                    ThemeItem mItem = (ThemeItem) item;

                    if (isMusicPlaying(mItem)) {
                        return;
                    }
                    // localInfo is read here without a null check, so callers must pass it
                    // whenever item is a ThemeItem. listType 6 reports the raw item position.
                    // listType 5 reports it plus one, so item 0 is sent as pos 1.
                    if (localInfo.listType == 6) {
                        mExposeParams.pos = mItem.getRealItemPos();
                        eventId = "053|013|01|064";
                    } else if (localInfo.listType == 5) {
                        if (mItem.getDisplayType() == 2 || mItem.getDisplayType() == 1) {
                            eventId = "092|004|01|064";
                            if (!TextUtils.isEmpty(mItem.getRequestId()) && !TextUtils.isEmpty(mItem.getRequestTime())) {
                                mExposeParams.requestId = mItem.getRequestId();
                                mExposeParams.requestTime = mItem.getRequestTime();
                                mExposeParams.algId = mItem.getAlgId();
                            }
                        } else {
                            eventId = "092|013|01|064";
                            if (mItem.getCategory() == 6)
                                mExposeParams.ringtoneStatus =DataExposeUtils.getRingtoneStatusReportValue(mItem.getRingtoneStatus());
                        }
                        mExposeParams.pos = mItem.getRealItemPos() + 1;
                    }
                    mExposeParams.resType = localInfo.resType;
                    mExposeParams.category = mItem.getCategory();
                    mExposeParams.resId = mItem.getResId();
                    mExposeParams.moduleId = String.valueOf(mItem.getId());
                    mExposeParams.modulePos = mItem.getRealPos();
                }
                // Items that are not ThemeItem, and playing music items, are never reported.
                if (null == mExposeParams) {
                    return;
                }
                // Only the feed click event is sent immediately and may carry the feed resource
                // name. The name is added only when the list has a feed and a tag bean.
                if (TextUtils.equals(eventId, "092|004|01|064")) {
                    if (localInfo != null && ThemeUtils.isHasFeed(localInfo)) {
                        ThemeConstants.FeedResTagBean feedResTagBean = localInfo.feedResTagBean;
                        if (feedResTagBean != null) {
                            mExposeParams.feedResName = feedResTagBean.getFeedResName();
                        }
                    }
                    TraceEventReporter.onTraceImediateEvent(eventId, 2, mExposeParams.toHashMap(), null, false);

                } else {
                    // Any other list type leaves eventId empty, so the params are built but
                    // nothing is sent.
                    if (!TextUtils.isEmpty(eventId))
                        TraceEventReporter.onTraceDelayEvent(eventId, 2, mExposeParams.toHashMap(), null, false);
                }
            }
        });
    }

    public void reportMemberCardButClick(int memStatus, String type, String content) {
        LogUtils.d("VivoDataReporter", "reportMemberCardButClick");
        Map<String, String> params = new HashMap<>();
        params.put("mem_status", memStatus + "");

        // Empty type or content values are left out instead of being sent as empty strings.
        if (!TextUtils.isEmpty(type)) {
            params.put("amount_type", type);
        }

        if (!TextUtils.isEmpty(content)) {
            params.put("amount", content);
        }

        TraceEventReporter.onTraceDelayEvent("64|7|20|10", 2, params, null, false);
    }

    public void reportMemberCardExpose(int memStatus, String expireDate, String gapDay) {
        LogUtils.d("VivoDataReporter", "reportMemberCardExpose");
        Map<String, String> params = new HashMap<>();
        params.put("mem_status", memStatus + "");

        // The expose event reuses the amount_type and amount keys for the expiry date and the gap
        // in days.
        if (!TextUtils.isEmpty(expireDate)) {
            params.put("amount_type", expireDate);
        }

        if (!TextUtils.isEmpty(gapDay)) {
            params.put("amount", gapDay);
        }

        TraceEventReporter.onTraceDelayEvent("64|7|20|7", 1, params, null, false);
    }

    public void reportMemberComponent(final String name, final boolean click) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String traceId = "";
                int eventType = 0;

                // A click and an exposure share the component event and differ only in the trace
                // id. The event type is always sent as "0".
                traceId = click ? "64|7|22|10" : "64|7|22|7";

                HashMap<String, String> exposeParams = new HashMap<>();
                exposeParams.put("component_name", name);
                TraceEventReporter.onSingleDelayEvent(traceId, String.valueOf(eventType), exposeParams);
            }
        });
    }

    public void reportMessageDialogClicked(final String content) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("switch_name", "1");
                params.put("button_name",content);
                TraceEventReporter.onTraceDelayEvent("079|001|01|064", 1, params, null, false);
            }
        });
    }

    public void reportMessageSwitchClicked(final boolean status, final int type) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("switch_name", String.valueOf(type));
                params.put("status", status? "1" : "0");
                TraceEventReporter.onTraceImediateEvent("078|001|01|064", 1, params, null, false);
            }
        });
    }

    /**
     * The caller's map is sent as given on the worker thread, so it should not be changed after
     * this call.
     */
    public void reportMixPageBannerExpose(final String eventId, final HashMap<String, String> params){
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportMixPageMoreButtonExPose(int moduleId, int posInList, String pageId)  {
        HashMap<String, String> params = new HashMap<>();
        params.put("moduleid", String.valueOf(moduleId)); // 模块 ID
        params.put("module_pos", String.valueOf(posInList)); // 模块位置
        params.put("pageid", pageId); //页id
        LogUtils.d("VivoDataReporter", "reportMixPageMoreButtonExPose: params=" + params.toString());
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("077|010|02|064", 1, params, null, false);
            }
        });
    }

    public void reportMixedPageItemInListClick(ComponentVo item, String eventId, String mainPageName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Non-ThemeItem components are ignored. The caller supplies the event id, which is
                // sent delayed.
                if (item instanceof ThemeItem) {
                    Map<String, String> resReportData = new HashMap<>();
                    ThemeItem vo = (ThemeItem) item;
                    resReportData.put("pageid", mainPageName);
                    resReportData.put("themetype", String.valueOf(vo.getCategory()));
                    resReportData.put("resid", String.valueOf(vo.getResId()));
                    resReportData.put("pos", String.valueOf(vo.getRealItemPos()));

                    resReportData.put("moduleid", String.valueOf(vo.getId()));
                    resReportData.put("module_pos", String.valueOf(vo.getRealPos()));

                    LogUtils.d("VivoDataReporter", "reportMixedPageItemInListClick: resReportData=" + resReportData.toString());
                    TraceEventReporter.onTraceDelayEvent(eventId, 2, resReportData, null, false);
                }
            }
        });
    }

    public void reportMoreExchangeButtonClick() {
        LogUtils.d("VivoDataReporter", "reportMoreExchangeButtonClick");
        TraceEventReporter.onTraceImediateEvent("64|45|3|10", 1, new HashMap<>(), null, false);
    }

    public void reportMsgInfo(final String eventId, final String msgId) {
        LogUtils.d("VivoDataReporter", "reportCouponUseClick");
        // The map is filled before queuing, so msgId is captured at call time.
        final HashMap<String, String> params = new HashMap<>();
        params.put("msg_id", msgId);
        TaskExecutor.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent(eventId, 1, params, null, false);
            }
        });
    }
}
