package com.evmerel.theme.DataGather;

import android.text.TextUtils;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.RankInsertListItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.utils.ApplyPrefUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import executor.TaskExecutor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主题自有页面上报管理类
 *
 */
public class VivoDataReporter {
    public static final int PAY_TYPE_THREE = 3;

    public static final String CONTROL_SOURCE_ON = "1";

    public static final int TRY_USE_STATUS = 1;
    public static final String VALUE_ONE = "1";
    public static final String STATUS_COMPLETE = "complete";
    public static final String STATUS_FAILED = "failed";
    public static final String CANCEL_ACTION = "cancel";

    public RequestAiItem requestAiItem = null;

    /**
     * Exposure of a ranking component or one of its items. The event code and delivery path depend
     * on pageType, pageStyle and whether resId is set.
     */
    public void reportRankCompExpose(final String moduleName, final String pageName, final int pageType, final int moduleId, final int module_pos,
                                     final int themeType, final String resId, final int pos , final int contentType, final String contentId, final String pageId, final int pageStyle) {
        // The map is filled on the caller's thread and only read by the worker afterwards.
        final Map<String, String> params = new HashMap<>();
        String event_code;
        final boolean isDelayed;
        // An empty resId marks an exposure of the whole component, and a non-empty one marks an
        // exposure of a single item. Each page type therefore has two codes, such as 051|008 and
        // 051|010. Page types not listed here, including 2 with any other style, fall through to
        // the 00025/00027 codes.
        if (pageType == 4) {
            event_code = TextUtils.isEmpty(resId) ? "051|008|02|064" : "051|010|02|064";
            isDelayed = false;
        } else if (pageType == 6) {
            event_code = TextUtils.isEmpty(resId) ? "053|008|02|064" : "053|010|02|064";
            isDelayed = false;
            params.put("pagetype", String.valueOf(pageStyle));
        } else if (pageType == 2 && pageStyle == 100) {
            event_code = TextUtils.isEmpty(resId) ? "077|003|02|064" : "077|005|02|064";
            isDelayed = false;
            params.put("pageid", pageId);
        } else {
            event_code = TextUtils.isEmpty(resId) ? "00025|064" : "00027|064";
            params.put("page_name", pageName);
            isDelayed = true;
        }
        params.put("moduleid", String.valueOf(moduleId));
        params.put("module_name", moduleName);
        params.put("module_pos", String.valueOf(module_pos));
        params.put("themetype", String.valueOf(themeType));
        params.put("contenttype", String.valueOf(contentType));
        params.put("contentid", contentId);
        // resid and pos are sent only for item exposures. A component exposure carries neither, so
        // pos is ignored when resId is empty.
        if (!TextUtils.isEmpty(resId)) {
            params.put("resid", resId);
            params.put("pos", String.valueOf(pos));
        }
        LogUtils.d("VivoDataReporter", "reportRankCompExpose: params = " + params.toString());
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // There are three delivery paths. The fallback page types send a single delayed
                // event. The pageType 2 / pageStyle 100 case is sent immediately. Page types 4 and
                // 6 use the delayed trace event. Each uses report type 1 for exposure.
                if (isDelayed) {
                    TraceEventReporter.onSingleDelayEvent(event_code, "0", params);
                } else if (pageType == 2 && pageStyle == 100) {
                    TraceEventReporter.onTraceImediateEvent(event_code, 1, params, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(event_code, 1, params, null, false);
                }
            }
        });
    }

    /**
     * Unlike the exposure report, contentId here is an int. pageType 5 has its own click code but
     * no exposure code in reportRankCompExpose.
     */
    public void reportRankCompItemClick(final String moduleName, final String pageName, final int pageType, final int moduleId, final int module_pos, final String resId, final int pos,
                                        final int themeType, final int contentType, final int contentId, final String pageId, final int pageStyle) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String event_code;
                int type;
                final HashMap<String, String> params = new HashMap<>();
                if (pageType == 4) {
                    event_code = "051|010|01|064";
                    type = 2;
                } else if (pageType == 6) {
                    event_code = "053|010|01|064";
                    type = 2;
                    params.put("pagetype", String.valueOf(pageStyle));
                } else if (pageType == 2 && pageStyle == 100) {
                    event_code = "077|005|01|064";
                    type = 2;
                    params.put("pageid", pageId);
                } else if (pageType == 5) {
                    event_code = "092|012|01|064";
                    type = 2;
                    params.put("pagetype", String.valueOf(pageStyle));
                } else {
                    event_code = "00028|064";
                    type = 1;
                    params.put("page_name", pageName);
                }
                params.put("module_pos", String.valueOf(module_pos));
                // String.valueOf turns a null resId into the text "null". The click event always
                // carries resid, while the exposure event omits it when empty.
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                // pageType 5 reports a reduced set of fields: no moduleid, contenttype or
                // contentid. It names the module as ct_name, and its pos is one-based, so pos 0 is
                // sent as "1". Every other page type sends pos unchanged.
                if (pageType != 5) {
                    params.put("moduleid", String.valueOf(moduleId));
                    params.put("module_name", moduleName);
                    params.put("pos", String.valueOf(pos));
                    params.put("contenttype", String.valueOf(contentType));
                    params.put("contentid", String.valueOf(contentId));
                } else {
                    params.put("pos", String.valueOf(pos + 1));
                    params.put("ct_name", moduleName);
                }

                LogUtils.d("VivoDataReporter", "reportRankCompItemClick params= " + params.toString());
                if (type == 1) {
                    TraceEventReporter.onSingleDelayEvent(event_code, "0", params);
                } else if (event_code == "077|005|01|064") {
                    TraceEventReporter.onTraceImediateEvent(event_code, 2, params, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(event_code, 2, params, null, false);
                }
            }
        });
    }


    /**
     * Click on a component's "more" entry. Page types 4, 6, 5, and 2 with style 100, get
     * module-specific codes with type 2. Any other page type falls back to 00026 as a single
     * delayed event.
     */
    public void reportRankCompMoreClick(final String moduleName, final String pageName, final int pageType, final int moduleId, final int module_pos, final int themeType,
                                        final int contentType, final String contentId, final String pageId, final int pageStyle) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String event_code;
                int tradeEetentionType;
                final HashMap<String, String> params = new HashMap<>();
                if(pageType == 4){
                    event_code = "051|009|01|064";
                    tradeEetentionType = 2;
                } else if (pageType == 6) {
                    event_code = "053|009|01|064";
                    tradeEetentionType = 2;
                    params.put("pagetype", String.valueOf(pageStyle));
                } else if (pageType == 2 && pageStyle == 100) {
                    event_code = "077|004|01|064";
                    tradeEetentionType = 2;
                    params.put("pageid", pageId);
                } else if (pageType == 5) {
                    event_code = "092|007|01|064";
                    tradeEetentionType = 2;
                    params.put("pagetype", String.valueOf(pageStyle));
                    params.put("contenttype", String.valueOf(contentType));
                    params.put("contentid", contentId);
                    params.put("level_name", moduleName);
                } else {
                    event_code = "00026|064";
                    tradeEetentionType = 1;
                    params.put("page_name", pageName);
                }
                // TextUtils.equals is used here, so the pageType 5 branch skips the shared fields.
                // It already put contenttype and contentid, and it sends the module name as
                // level_name instead of module_name. It also sends no moduleid, module_pos or
                // themetype.
                if(!TextUtils.equals(event_code, "092|007|01|064")) {
                    params.put("moduleid", String.valueOf(moduleId));
                    params.put("module_name", moduleName);
                    params.put("module_pos", String.valueOf(module_pos));
                    params.put("themetype", String.valueOf(themeType));
                    params.put("contenttype", String.valueOf(contentType));
                    params.put("contentid", contentId);
                }
                LogUtils.d("VivoDataReporter", "reportRankCompMoreClick params=" + params.toString());
                if (tradeEetentionType == 1) {
                    TraceEventReporter.onSingleDelayEvent(event_code, "0", params);
                } else if(event_code == "077|004|01|064" || event_code == "092|007|01|064"){
                    TraceEventReporter.onTraceImediateEvent(event_code, 2, params, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(event_code, 2, params, null, false);
                }
            }
        });
    }

    /**
     * item must be non-null. Its fields are read on the worker thread, so they are taken as they
     * stand when the task runs, not when this is called.
     */
    public void reportRankListExpose(final int pageType, final int pos, final RankInsertListItem item){
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("pos", String.valueOf(pos));
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(item.getCategory()));
                params.put("rank_name", item.getRankName());
                params.put("rank_label", item.getRankTypeDesc());
                params.put("contentid", String.valueOf(item.getBatchId()));
                params.put("rank_id", String.valueOf(item.getRankId()));
                TraceEventReporter.onTraceImediateEvent("092|017|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * Same fields as the rank list exposure, but sent with the 01 click code and report type 2.
     * item must be non-null.
     */
    public void reportRankListClick(final int pageType, final int pos, final RankInsertListItem item){
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("pos", String.valueOf(pos));
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(item.getCategory()));
                params.put("rank_name", item.getRankName());
                params.put("rank_label", item.getRankTypeDesc());
                params.put("contentid", String.valueOf(item.getBatchId()));
                params.put("rank_id", String.valueOf(item.getRankId()));
                TraceEventReporter.onTraceImediateEvent("092|017|01|064", 2, params, null, false);
            }
        });
    }

    /**
     * Positions are reported one-based, so itemPosition 0 becomes "1". Both arguments must be
     * non-null, because they are read on the worker thread.
     */
    public void reportRankListItemClick(final ResListUtils.ResListInfo resListInfo, final ThemeItem themeItem, final int itemPosition) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("rank_name", resListInfo.title);
                params.put("rank_label", resListInfo.subTitle);
                params.put("pos", String.valueOf(itemPosition + 1));
                params.put("themetype", String.valueOf(themeItem.getCategory()));
                params.put("resid", String.valueOf(themeItem.getResId()));
                params.put("contentid", String.valueOf(resListInfo.batchId));
                params.put("rank_id", String.valueOf(resListInfo.rankId));
                TraceEventReporter.onTraceImediateEvent("64|112|2|10", 2, params, null, false);
            }
        });
    }

    /**
     * resListInfo must be non-null. The exposure is sent immediately with report type 2.
     */
    public void reportRankListSecondPageExpose(final ResListUtils.ResListInfo resListInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("rank_name", resListInfo.title);
                params.put("rank_label", resListInfo.subTitle);
                params.put("contentid", String.valueOf(resListInfo.batchId));
                params.put("rank_id", String.valueOf(resListInfo.rankId));
                TraceEventReporter.onTraceImediateEvent("64|112|1|7", 2, params, null, false);
            }
        });
    }

    /**
     * An empty or null contentId reports nothing. Otherwise isExpose picks the 02 exposure code
     * with type 1, or the 01 click code with type 2. resListInfo must be non-null, because it is
     * read on the caller's thread.
     */
    public void reportRecommendPageMoreExposeOrClick(final boolean isExpose, final ResListUtils.ResListInfo resListInfo, final String contentId, final int contentType, final String levelName){
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        String eventId;
        int dataReportType;
        if (!isExpose) {
            eventId = "092|007|01|064";
            dataReportType = 2;
        } else {
            eventId = "092|007|02|064";
            dataReportType = 1;
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(resListInfo.resType));
        params.put("contenttype", String.valueOf(contentType));
        params.put("contentid", contentId);
        params.put("level_name", levelName);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent(eventId, dataReportType, params, null, false);
            }
        });
    }

    /**
     * Same rules as the "more" entry: an empty contentId reports nothing, an exposure sends
     * 092|011|02 with type 1, and a click sends 092|011|01 with type 2. resListInfo must be
     * non-null.
     */
    public void reportRecommendPageCardRankExposeOrClick(final boolean isExpose, final ResListUtils.ResListInfo resListInfo, final String contentId, final int contentType,
                                                         final String ctName, final int themeType, final int modulePos){
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        String eventId;
        int dataReportType;
        if (!isExpose) {
            eventId = "092|011|01|064";
            dataReportType = 2;
        } else {
            eventId = "092|011|02|064";
            dataReportType = 1;
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("contentid", contentId);
        params.put("contenttype", String.valueOf(contentType));
        params.put("themetype", String.valueOf(themeType));
        params.put("module_pos", String.valueOf(modulePos));
        params.put("pagetype", String.valueOf(resListInfo.resType));
        params.put("ct_name", ctName);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent(eventId, dataReportType, params, null, false);
            }
        });
    }

    /**
     * This click is sent with report type 1. resListInfo must be non-null, because it is read
     * before the task is queued.
     */
    public void reportRecommendPageWaterfallBannerClick(final ResListUtils.ResListInfo resListInfo, final String contentId, final int contentType,
                                                        final String topicName, final int pos, final BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO){
        String eventId;
        int dataReportType;
        eventId = "092|005|01|064";
        dataReportType = 1;
        final HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(resListInfo.resType));
        params.put("contenttype", String.valueOf(contentType));
        params.put("contentid", contentId);
        params.put("topic_name", String.valueOf(topicName));
        // Positions are sent one-based, so 0 becomes "1".
        params.put("pos", String.valueOf(pos + 1));
        // A banner that showed a paid app is tagged banner_type 4 and may add app and cpd fields.
        // Any other banner, including a null advertisement, is tagged 1. App fields are added only
        // when the matching detail object is present.
        if (cpdAppAdvertisementVO != null && cpdAppAdvertisementVO.isHasShowCpd()) {
            params.put("banner_type", String.valueOf(4));
            BannerCpdAppDetailBean.AppInfoDetailVo appInfo = cpdAppAdvertisementVO.getAppDetail();
            if (appInfo != null) {
                params.put("app_package", appInfo.getPackageName());
                params.put("app_id", String.valueOf(appInfo.getAppId()));
            }
            BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = cpdAppAdvertisementVO.getCpdAppInfo();
            if(cpdAppInfo != null) {
                params.put("cpdps", cpdAppInfo.getCpdps());
                params.put("cp", String.valueOf(cpdAppInfo.getCp()));
                params.put("cpd_req_id", putFenlaVioReqId(cpdAppInfo.getCpdps()));
            }
        } else {
            params.put("banner_type", String.valueOf(1));
        }
        final String finalEventId = eventId;
        final int finalDataReportType = dataReportType;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent(finalEventId, finalDataReportType, params, null, false);
            }
        });
    }

    /**
     * data is passed through unchanged as one field. An exposure of the whole menu is sent as type
     * 1.
     */
    public void reportRecommendPageMenuExpose(final String data) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("data", data);
                TraceEventReporter.onTraceImediateEvent("092|003|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * pos is reported one-based, so 0 becomes "1". module_pos is sent unchanged.
     */
    public void reportRecommendPageMenuExposeOrClick(final int pageType, final String contentId, final int contentType, final int modulePos, final int pos, final String iconName){
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("module_pos", String.valueOf(modulePos));
                params.put("pos", String.valueOf(pos + 1));
                params.put("contenttype", String.valueOf(contentType));
                params.put("contentid", contentId);
                params.put("icon_name", iconName);
                TraceEventReporter.onTraceImediateEvent("092|003|01|064", 2, params, null, false);
            }
        });
    }

    public void reportResBackClick(final ThemeItem themeItem) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // themeItem is checked on the worker thread, so a null item makes the task return
                // without sending anything.
                if (themeItem == null) {
                    return;
                }
                String eventId = null;
                int category = themeItem.getCategory();
                // Only categories 9, 1, 4, 5 and 7 have a back-click event. Any other category
                // leaves eventId null and returns without reporting.
                if (category == 9) {
                    eventId = "019|009|01|064";
                } else if (category == 1) {
                    eventId = "030|016|01|064";
                } else if (category == 4) {
                    eventId = "031|016|01|064";
                } else if (category == 5) {
                    eventId = "034|003|01|064";
                } else if (category == 7) {
                    eventId = "041|016|01|064";
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                final HashMap<String, String> params = new HashMap<>();
                // Built-in resources of category 9 are identified by name rather than by resId.
                if (themeItem.getIsInnerRes() && themeItem.getCategory() == 9) {
                    params.put("resid", themeItem.getName());
                } else {
                    params.put("resid", themeItem.getResId());
                }
                TraceEventReporter.onTraceDelayEvent(eventId, 1, params, null, false);
            }
        });
    }

    /**
     * themetype carries contentType. The item list is flattened into the single data field.
     */
    public void reportRecommendPageRankCompExpose(final int pageType, final int modulePos,
                                                  final String ctName,
                                                  final int contentType, final List<ThemeItem> themeItems) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("module_pos", String.valueOf(modulePos));
                params.put("ct_name", ctName);
                params.put("themetype", String.valueOf(contentType));
                params.put("data", VivoDataReporter.getListString(VivoDataReporter.this, themeItems));
                TraceEventReporter.onTraceImediateEvent("092|012|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * subtitlePos is reported as zone, and contentid comes from the first view item.
     */
    public void reportRecommendPageCoverCompExpose(final int pageType, final int contentType, final int modulePos,
                                                   final String ctName, final List<ViewItemVo> viewItemVos, final int subtitlePos) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(contentType));
                // viewItemVos must hold at least one element. An empty list throws on the worker
                // thread, and nothing is reported.
                params.put("contentid", String.valueOf(viewItemVos.get(0).getContentDestination()));
                params.put("module_pos", String.valueOf(modulePos));
                params.put("zone", String.valueOf(subtitlePos));
                params.put("name", ctName);
                params.put("data", VivoDataReporter.getListJsonWithType(VivoDataReporter.this, viewItemVos, subtitlePos));
                TraceEventReporter.onTraceImediateEvent("092|009|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * This runs on the caller's thread. The timestamp is written only after
     * reportLocalResDownloadNum returns, so if that call throws, no time is stored and the next
     * call tries again.
     */
    public void reportResDownloadNum(int downloadResNum) {
        long reportTime = ApplyPrefUtils.getLongValue("report_res_download_time_key", 0L);
        boolean isTodayReported = isTodayMillis(reportTime);
        LogUtils.nof("VivoDataReporter", "reportResDownloadNum start reportTime == " + reportTime + "isToady == " + isTodayReported);
        // report at most once per day
        if (reportTime == 0L || !isTodayReported) {
            reportLocalResDownloadNum(getLocalResCount(), downloadResNum);
            ApplyPrefUtils.putLongValue("report_res_download_time_key", System.currentTimeMillis());
        }
    }

    /**
     * The list is not read until the worker thread runs, so any change the caller makes to it
     * before then ends up in the report.
     */
    public void reportResDownloadNumResult(List<ExposeBean> mDataReportBeans, int setDownloadNum) {
        final List<ExposeBean> exposeBeans = mDataReportBeans;
        final int setPath = setDownloadNum;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                String dataJson = VivoDataReporter.buildExposeData(VivoDataReporter.this, exposeBeans);
                params.put("setPath", String.valueOf(setPath));
                params.put("data", dataJson);
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                LogUtils.d("VivoDataReporter", "reportResDownloadNumResult " + params);
                TraceEventReporter.onSingleDelayEvent("64|10036", "0", params, false, true);
            }
        });
    }

    /**
     * A null themeItem reports empty resid, request id and time. A resType other than 1, 4, 7 or 9
     * reports nothing. pos is sent unchanged.
     */
    public void reportResListClick(int resType, ThemeItem themeItem, final int pos) {
        String resId = "";
        String reqId = "";
        String reportTime = "";
        if (themeItem != null) {
            resId = themeItem.getResId();
            reqId = themeItem.getRequestId();
            reportTime = themeItem.getRequestTime();
        }
        String eventId = null;
        switch (resType) {
            case 1:
                eventId = "012|005|01|064";
                break;
            case 4:
                eventId = "013|005|01|064";
                break;
            case 7:
                eventId = "039|006|01|064";
                break;
            case 9:
                eventId = "018|008|01|064";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        String resId1 = resId;
        String reqId1 = reqId;
        final int i = resType;
        final String str = resId1;
        final String str2 = eventId;
        String str3 = reqId1;
        final String str4 = reportTime;
        final String str5 = str3;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(i));
                params.put("resid", String.valueOf(str));
                params.put("pos", String.valueOf(pos));
                // request_id and request_time are sent only as a pair. If either is empty, both
                // are omitted.
                if (!(TextUtils.isEmpty(str5) || TextUtils.isEmpty(str4) )) {
                    params.put("request_id", str5);
                    params.put("request_time", str4);
                }

                TraceEventReporter.onTraceDelayEvent(str2, 2, params, null, false);
            }
        });
    }

    /**
     * resType 6 has an exposure code here but no click code in reportResListClick. Other types
     * report nothing.
     */
    public void reportResListExpose(int resType, String data) {
        String eventId = null;
        switch (resType) {
            case 1:
                eventId = "012|005|02|064";
                break;
            case 6:
                eventId = "014|002|02|064";
                break;
            case 4:
                eventId = "013|005|02|064";
                break;
            case 7:
                eventId = "039|006|02|064";
                break;
            case 9:
                eventId = "018|008|02|064";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        final String str = eventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("data", data);
                TraceEventReporter.onTraceDelayEvent(str, 1, params, null, false);
            }
        });
    }

    public void reportRecommendPageExpose(final int contentType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(contentType));
                TraceEventReporter.onTraceImediateEvent("092|001|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * Only resource types 1, 4, 5 and 7 are reported. A null themeItem reports empty resid,
     * request id and time, and status is passed through as given.
     */
    public void reportResFavoriteExpose(int resType, ThemeItem themeItem, final int status) {
        String eventId = "";
        if (resType == 1) {
            eventId = "030|002|01|064";
        } else if (resType == 4) {
            eventId = "031|002|01|064";
        } else if (resType == 5) {
            eventId = "034|001|01|064";
        } else if (resType == 7) {
            eventId = "041|003|01|064";
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        String id = themeItem != null ? themeItem.getResId() : "";
        String reqId2 = themeItem != null ? themeItem.getRequestId() : "";
        String time = themeItem != null ? themeItem.getRequestTime() : "";
        final String str = eventId;
        final String str2 = id;
        final String str3 = reqId2;
        final String str4 = time;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // A null resId from the item is sent as the text "null".
                params.put("resid", String.valueOf(str2));
                params.put("status", String.valueOf(status));
                // The request fields travel together. Both are dropped if either one is empty.
                if (!(TextUtils.isEmpty(str3) || TextUtils.isEmpty(str4) )) {
                    params.put("request_id", str3);
                    params.put("request_time", str4);
                }

                TraceEventReporter.onTraceImediateEvent(str, 1, params, null, false);
            }
        });
    }

    public void reportRecommendClick(final String eventId, String resId, int pos, final int themeType, String resName, int resType) {
        final String str = resId;
        final int i = pos;
        final String str2 = resName;
        final int i2 = resType;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                int reportType;
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", String.valueOf(str));
                params.put("pos", String.valueOf(i));
                params.put("themetype", String.valueOf(themeType));
                // Only 008|004|01|064 with a themeType other than 6 is sent as type 2. Every other
                // event, and any themeType 6 click, goes out as type 1.
                if (eventId.equals("008|004|01|064") && themeType != 6) {
                    reportType = 2;
                } else {
                    reportType = 1;
                }
                // Only themeType 6 adds the resource name and type. For other theme types, resName
                // and resType are ignored.
                if (themeType == 6) {
                    params.put("resname", String.valueOf(str2));
                    params.put("type", String.valueOf(i2));
                }
                TraceEventReporter.onTraceImediateEvent(eventId, reportType, params, null, false);
            }
        });
    }

    /**
     * params is built on the caller's thread and read later by the worker, so the same map must
     * not be reused after this call.
     */
    public void reportRecommendExpose(final String eventId, String data) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportRecommendGiftExpose(final int themeType, final String resId, final int pos) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pos", String.valueOf(pos));
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                TraceEventReporter.onTraceImediateEvent("091|001|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * zone and subtitle_pos are separate fields. subtitleContentId is reported as contentid, and a
     * null one becomes "null".
     */
    public void reportRecommendPageCoverCompClick(final int pageType, final int contentType, final int modulePos, final String ctName, final String subtitleName, final String subtitleContentId, final int subtitlePos, final int zone) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(contentType));
                params.put("module_pos", String.valueOf(modulePos));
                params.put("name", ctName);
                params.put("zone", String.valueOf(zone));
                params.put("subtitle_name", String.valueOf(subtitleName));
                params.put("contentid", String.valueOf(subtitleContentId));
                params.put("subtitle_pos", String.valueOf(subtitlePos));
                TraceEventReporter.onTraceImediateEvent("092|009|01|064", 2, params, null, false);
            }
        });
    }

    /**
     * Unlike the other reports, this one is sent synchronously on the caller's thread.
     */
    public void reportRefresh(int pageType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(pageType));
        TraceEventReporter.onSingleDelayEvent("00054|064", "0", params);
    }
}
