package com.evmerel.theme.DataGather;

import android.content.Context;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.OperateDateVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.utils.ApplyPrefUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;

import f5.TaskExecutor;

import i4.ServiceLocator;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n6.LivePaperPathUtils;
import org.json.JSONObject;

import ua.FloatUtils;

public class VivoDataReporter {
    public static VivoDataReporter instance;
    public static final int RES_STATUS_TRY = 3;
    public static final int RES_STATUS_OWN = 4;
    public static final int CONTENT_TYPE_BANNER = 2;
    public static final int PAY_TYPE_FREE = 5;
    public static final int PAY_TYPE_PAID = 6;
    public static final int TYPE_LOCKSCREEN = 7;

    public static final String CONTROL_SOURCE_ON = "1";
    public static final int MODEL_NORMAL = 1;
    public static final int MODEL_FOLD = 2;
    public static final int DEFAULT_PAGE_TYPE = 3;
    public static final int BANNER_TYPE_CPD = 4;
    public static final int DEFAULT_MODULE_TYPE = 11;
    public static final int OWNED_STATUS = 3;
    public static final String LOCAL_TYPE_EDIT = "3";
    public static final String LOCAL_TYPE_NORMAL = "7";

    public int eventType;
    public RequestAiItem requestAiItem = null;
    public String cachedString;

    public boolean hasLastResInfo;

    public static final int FORM_TYPE_FIVE = 5;
    public static final int SOURCE_TYPE_5 = 5;
    public static final int SOURCE_TYPE_6 = 6;
    public static final int P_FROM_EDIT_FORM_5 = 12;
    public static final int P_FROM_13 = 13;
    public static final int P_FROM_14 = 14;
    public static final int P_FROM_15 = 15;
    public static final int P_FROM_16 = 16;

    public static final int CLICK_ZONE_DEFAULT = 0;
    public static final int CLICK_ZONE_FIRST = 1;
    public static final int CLICK_ZONE_SECOND = 2;
    public static final int FROM_SOURCE_6 = 6;
    public static final int FROM_SOURCE_7 = 7;
    public static final int FROM_SOURCE_8 = 8;
    public static final int MODULE_TYPE_6 = 6;
    public static final int MODULE_TYPE_7 = 7;
    public static final int MODULE_TYPE_8 = 8;
    public static final int MODULE_TYPE_9 = 9;

    public static void fillMapFromItem(VivoDataReporter reporter, Map map, ThemeItem item) {
        reporter.fillDiscountLabels(map, item);
    }

    public static int getPageSource(VivoDataReporter reporter) {
        return reporter.eventType;
    }

    public static RequestAiItem getRequestAiItem(VivoDataReporter reporter) {
        return reporter.requestAiItem;
    }

    public static String getPageId(VivoDataReporter reporter) {
        return reporter.cachedString;
    }

    public static int getApplyResultCode(VivoDataReporter reporter, Context context, int type, String value) {
        return reporter.getResStatus(context, type, value);
    }

    public static boolean isRunning(VivoDataReporter reporter) {
        return reporter.hasLastResInfo;
    }

    /**
     * Stores the flag and returns the same value, so the call can be used inside an expression.
     */
    public static boolean setRunning(VivoDataReporter reporter, boolean running) {
        reporter.hasLastResInfo = running;
        return running;
    }

    public static boolean isPlaying(VivoDataReporter reporter) {
        return reporter.hasDisassembleApplyItem();
    }

    public static boolean checkItemUsable(VivoDataReporter reporter, ThemeItem item) {
        return reporter.hasCpdAppInfo(item);
    }

    /**
     * Category 2 items with subtype 6 are shown by package name instead of name. A null item gives
     * an empty string.
     */
    public static String getDisplayName(ThemeItem item) {
        if (item == null) {
            return "";
        }
        String displayName = item.getName();
        if (item.getCategory() == 2 && item.getSubType() == 6) {
            displayName = item.getPackageName();
        }
        return displayName;
    }

    public static void reportEvent10012(Map map) {
        TraceEventReporter.onSingleImmediateEvent("64|10012", "0", map);
    }

    public static void reportEvent10011(Map map) {
        TraceEventReporter.onSingleImmediateEvent("64|10011", "0", map);
    }

    public static void reportEvent10010(Map map) {
        TraceEventReporter.onSingleImmediateEvent("64|10010", "0", map);
    }

    /**
     * 点击推荐更多埋点
     */
    public void reportRecommendMoreClick(final String eventId, final String resId, final int pos, final int themeType) {
        // The map is built on a worker thread, so eventId must be non-null. A null would throw
        // there, not in the caller.
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resid", String.valueOf(resId));
                map.put("pos", String.valueOf(pos));
                map.put("themetype", String.valueOf(themeType));
                int zone = 1;
                // These two event ids report zone 2, except for theme type 6, which stays in zone
                // 1 like every other event id.
                if ((eventId.equals("008|004|01|064") || eventId.equals("029|001|01|064"))
                    && themeType != 6) {
                    zone = 2;
                }
                TraceEventReporter.onTraceImediateEvent(eventId, zone, map, null, false);
            }
        });
    }

    public static void reportTraceEvent(String eventId, HashMap map) {
        TraceEventReporter.onTraceImediateEvent(eventId, 1, map, null, false);
    }

    public static void reportSingleEvent(String eventId, String value, HashMap map) {
        TraceEventReporter.onSingleImmediateEvent(eventId, value, map);
    }

    public static void reportKeywordSearch(String keyword, String oriKeyword, int category, int cfromKeyword, boolean needRenew) {

        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("ori_keyword", oriKeyword);
        map.put("themetype", String.valueOf(category));
        map.put("cfrom_keyword", String.valueOf(cfromKeyword));
        // needRenew selects which of the two search event ids is sent. The map contents are the
        // same either way.
        TraceEventReporter.onSingleDelayEvent(needRenew ? "64|23|5|10" : "64|23|4|7", "0", map, true);
    }

    /**
     * 状态说明： 1-试用，2-VIP免费，3-已拥有，4-无权限
     *
     */
    public static int calculateNewResStatus(ThemeItem resItem) {
        // A null item reports 4, the same as an item whose right is neither "try" nor "own".
        if (resItem == null) {
            return RES_STATUS_OWN;
        }

        // VIP is checked before the right. A VIP item whose right is "try" reports 2, not 1.
        if (resItem.isIntendedForVipUse()) {
            return 2;
        }

        if ("try".equals(resItem.getRight())) {
            return 1;
        }

        if ("own".equals(resItem.getRight())) {
            return OWNED_STATUS;
        }

        return RES_STATUS_OWN;
    }

    /**
     * 当前应用资源信息
     */
    public List<String> reportResourceInformationCombination(List<WidgetInfoInUse> widgetResource) {
        List<String> resInfoList = new ArrayList<>();
        // One try wraps the whole loop. A failure on one widget skips it and every widget after
        // it, and the list collected so far is still returned.
        try {
            if (widgetResource != null) {
                if (widgetResource.size() > 0) {
                    for (int i = 0; i < widgetResource.size(); i++) {
                        LogUtils.i("VivoDataReporter", "reportResourceInformationCombination -- widgetResource : " + widgetResource.toString());
                        ThemeItem item = ThemeUtils.getThemeItem(ThemeApp.getInstance(), widgetResource.get(i).getPkgId(), 16);
                        if (item != null) {
                            LogUtils.i("VivoDataReporter", " reportResourceInformationCombination -- : " + item.toString());
                            // All per-widget preferences are keyed by "16" followed by the
                            // container widget id. For example, container id 37 reads key "1637".
                            // The 16 matches the category passed to getThemeItem above.
                            boolean isVipUse = ApplyPrefUtils.getBooleanValue(ApplyPrefUtils.g, "16" + widgetResource.get(i).getContainerWidgetId(), false);
                            String resStartTime = ApplyPrefUtils.getStringValue(ApplyPrefUtils.c, "16" + widgetResource.get(i).getContainerWidgetId(), "-1");
                            String type = ApplyPrefUtils.getStringValue(ApplyPrefUtils.d, "16" + widgetResource.get(i).getContainerWidgetId(), "0");

                            boolean isRelate = ApplyPrefUtils.getBooleanValue(ApplyPrefUtils.f, "16" + widgetResource.get(i).getContainerWidgetId(), false);
                            boolean isTry = ApplyPrefUtils.getBooleanValue(ApplyPrefUtils.h, "16" + widgetResource.get(i).getContainerWidgetId(), false);
                            JSONObject widgetRes = new JSONObject();
                            widgetRes.put("resid", item.getResId());
                            widgetRes.put("themetype", item.getCategory());
                            widgetRes.put("viptype", isVipUse ? 1 : 2);
                            widgetRes.put("list_type", widgetResource.get(i).getWidgetUId() + "#" + widgetResource.get(i).getWidgetId());
                            //当item price =-1或=0时，上报4（无权限）
                            if (FloatUtils.numAEqualsNumB(item.getPrice(), "-1") || FloatUtils.isFloatEqualsZero(item.getPrice())) {
                                widgetRes.put("res_status", 4);
                            } else if (isTry) {
                                widgetRes.put("res_status", 3);
                            } else if (isVipUse) {
                                widgetRes.put("res_status", 2);
                            } else {
                                widgetRes.put("res_status", RES_STATUS_OWN);
                            }
                            widgetRes.put("is_relate", isRelate ? "1" : "0");
                            widgetRes.put("res_start_time", resStartTime);
                            widgetRes.put("is_official", "0");
                            widgetRes.put("type", type);
                            resInfoList.add(widgetRes.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.i("VivoDataReporter", "getCurrentApplicationResources : " + e.getMessage());
        }
        return resInfoList;
    }

    /**
     * 资源曝光与点击上报
     * @param clickZone 点击区域，仅点击事件上报
     */
    public static void reportResourceExpose(long page, ThemeItem resItem, OperateDateVo operateDateVo, boolean isClickConstant, int clickZone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(page));
        if (resItem != null){
            map.put("themetype", String.valueOf(resItem.getCategory()));
            map.put("resid", resItem.getResId());
            // paytype is 1 only when the price equals -1, otherwise 2.
            map.put("paytype", FloatUtils.numAEqualsNumB(resItem.getPrice(), "-1") ? "1" : "2");
            map.put("viptype", resItem.isVipFreeUse() ? "1" : "2");
            String reqId = resItem.getRequestId();
            String reqTime = resItem.getRequestTime();
            // request_id and request_time are reported only as a pair; if either is empty, neither
            // is sent.
            if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(reqTime)) {
                map.put("request_id", reqId);
                map.put("request_time", reqTime);
            }
            map.put("page_from", String.valueOf(resItem.getPageFrom()));
        }
        if (operateDateVo != null) {
            map.put("entry_id", String.valueOf(operateDateVo.getId()));
            map.put("entry_name", operateDateVo.getTitle());
            // When an operation entry is given, its type plus one replaces the "type" taken from
            // page. For example, entry type 0 is reported as "1".
            map.put("type", String.valueOf(operateDateVo.getType() + 1));
        }
        if (isClickConstant){
            map.put("click_zone", String.valueOf(clickZone));
        }
        // Clicks and exposures share this map but go to different event ids. click_zone is added
        // only for clicks.
        TraceEventReporter.onTraceImediateEvent(isClickConstant? "64|73|17|10" : "64|73|17|7", 1, map,
                null, false);
    }

    public static void reportEvent10018(final HashMap map) {
        VivoDataReporter.getInstance().reportSingleImmediateEvent("64|10018", "0", map);
    }

    public static void reportFeatureUsage14(HashMap hashMap) {
        TraceEventReporter.onTraceImediateEvent("64|139|1|14", 1, hashMap, null, false, true);
    }

    public static void reportFeatureUsage7() {
        TraceEventReporter.onTraceImediateEvent("64|139|1|7", 1, null, null, false, true);
    }
    public static VivoDataReporter getInstance() {
        // The instance is created lazily. The second null check, made while holding the class
        // lock, stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (VivoDataReporter.class) {
                if (instance == null) {
                    instance = new VivoDataReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 机型：1-普通，2-折叠屏，3-翻盖，4-平板
     */
    public static int getModelType() {
        // Fold is checked first, then flip, then pad. A device that matches more than one type
        // reports the first match.
        if (DeviceTypeUtils.getInstance().isFold()) {
            return 2;
        }
        if (DeviceTypeUtils.getInstance().isFlip()) {
            return 3;
        }
        if (DeviceTypeUtils.getInstance().isPad()) {
            return 4;
        }
        return 1;
    }

    /**
     * 本地资源埋点上报
     */
    public void reportLocalResItemClick(ThemeItem themeItem, int position, ResListInfo resListInfo,  RequestAiItem requestAiItem) {
        // Delegates with isCpd false, so p_from is never forced to 12 by this overload.
        reportLocalResItemClick(themeItem, position, resListInfo, requestAiItem, false);
    }

    /**
     * 本地资源上报
     */
    public void reportLocalResItemClick(ThemeItem themeItem, int position, ResListInfo resListInfo,  RequestAiItem requestAiItem, Boolean isCpd) {
        LogUtils.d("VivoDataReporter", "reportLocalResItemClick: ");
        if (themeItem == null || resListInfo == null) {
            return;
        }
        // A click on a ring that is currently playing or being prepared is not reported.
        if (isMusicPlaying(themeItem)) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String resType = ThemeUtils.getLocalResListReportResType(themeItem);
                // List id 12 forces res_type "2" and, further down, zone 2.
                if (resListInfo.listId == 12) {
                    resType = "2";
                }
                int pfrom;
                int zone = 1;
                // Only category 2 items that are internal resources use the service name as id,
                // with "_" and the inner id appended when that id is positive. Internal category 9
                // items use their name instead. All others use the resource id.
                boolean isInner = (themeItem.getIsInnerRes() && themeItem.getCategory() == 2);
                if (isInner) {
                    // 内部资源使用ServiceName+InnerId做为ID
                    if (themeItem.getInnerId() > 0) {
                        map.put("resid", themeItem.getServiceName() + "_" + themeItem.getInnerId());
                    } else {
                        map.put("resid", themeItem.getServiceName());
                    }
                } else if (themeItem.getCategory() == 9 && themeItem.getIsInnerRes()) {
                    map.put("resid", themeItem.getName());
                } else {
                    map.put("resid", themeItem.getResId());
                }

                int category = themeItem.getCategory();
                final int pagePos;
                // pagePos is 1 for list type 16 or a local first-level page, and 2 otherwise. zone
                // is reported only when pagePos is 1.
                if (resListInfo != null && resListInfo.listType == 16
                        || resListInfo != null && isLocalFirstLevelPage(resListInfo)) {
                    pagePos = 1;
                } else {
                    pagePos = 2;
                }
                // The overrides apply in order: fromSource 2 sets 11, and a CPD click then sets
                // 12. When both hold, 12 wins.
                pfrom = ResListUtils.getPfrom(resListInfo);
                if (resListInfo.fromSource == 2) {
                    pfrom = 11;
                }
                if (isCpd != null && isCpd) {
                    pfrom = P_FROM_EDIT_FORM_5;
                }
                if (resListInfo.listId == 12) {
                    zone = 2;
                }

                map.put("themetype", String.valueOf(category));
                // Positions are reported starting at one.
                map.put("pos", String.valueOf(position + 1));
                map.put("res_name", themeItem.getName());
                // An editable wallpaper reports "3" even when list id 12 forced "2" above.
                map.put("res_type", LivePaperPathUtils.isEditWallpaper(themeItem) ? LOCAL_TYPE_EDIT : resType);
                map.put("p_from", String.valueOf(pfrom));
                if (pagePos == 1) {
                    map.put("zone", String.valueOf(zone));
                }
                map.put("page_pos", String.valueOf(pagePos));

                if (requestAiItem != null) {
                    map.put("request_id", requestAiItem.getRequestId());
                    map.put("request_time", requestAiItem.getRequestTime());
                }
                map.put("local_type", String.valueOf(DataExposeUtils.getLocalType(resListInfo)));
                TraceEventReporter.onSingleDelayEvent("00039|064", "0", map);
            }
        });
    }

    public void reportFreeTimeLimitUseDialogClick(int popName, int buttonName, int status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pop_name", "" + popName);
        map.put("button_name", "" + buttonName);
        map.put("status", "" + status);
        TraceEventReporter.onTraceImediateEvent("081|002|01|064", 2, map, null, false);
    }

    public void reportDiscoverComponentResourcesDailyExpose(boolean isEdit, Map<String, String> map){
        String eventId = isEdit ? "092|014|02|064" : "092|014|01|064";
        // The edit variant reports zone 1, the other reports zone 2.
        int zone = isEdit ? 1 : 2;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent(eventId, zone, map, null, false);
            }
        });
    }

    public void reportLiveWallpaperApplyClick(final ThemeItem item, int pos, int count, String moduleId) {
        reportLiveWallpaperApplyClick(item, pos, count, moduleId, "-1");
    }

    public static void reportWallpaperApplyMenuClick(String resid, int pos, int themetype, String resName) {
        reportWallpaperApplyMenuClick(resid, pos, themetype, resName, "-1");
    }

    public static void reportDurationWithCpd(long duration, ResListInfo resListInfo, ThemeItem themeItem, String isCpd, String cpdReqId, int selectCpd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        if (resListInfo != null) {
            map.put("p_from", String.valueOf(resListInfo.pfrom));
        }

        if (themeItem != null) {
            map.put("themetype", String.valueOf(themeItem.getCategory()));
            map.put("resid", themeItem.getResId());
            String reqId = themeItem.getRequestId();
            String reqTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(reqTime)) {
                map.put("request_id", reqId);
                map.put("request_time", reqTime);
            }
            map.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        // The isCpd argument is reported under "req_id", separate from cpd_req_id.
        map.put("req_id", isCpd);
        map.put("cpd_req_id", cpdReqId);
        map.put("cli_module", String.valueOf(selectCpd));
        TraceEventReporter.onTraceImediateEvent("64|127|1|14", 1, map, null, false);
    }
    /**
     * 时长上报
     */
    public static void reportPlayDuration(long page, int record, ThemeItem item) {
        HashMap<String, String> map = new HashMap<>();
        // The page argument is reported as the duration, and record is reported as p_from.
        map.put("duration", String.valueOf(page));
        map.put("p_from", String.valueOf(record));
        if (item != null) {
            map.put("themetype", String.valueOf(item.getCategory()));
            map.put("resid", item.getResId());
            String reqId = item.getRequestId();
            String reqTime = item.getRequestTime();
            if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(reqTime)) {
                map.put("request_id", reqId);
                map.put("request_time", reqTime);
            }
            map.put("page_from", String.valueOf(item.getPageFrom()));
            if (!TextUtils.isEmpty(item.getAlgId())) {
                map.put("alg_id", item.getAlgId());
            }
        }
        TraceEventReporter.onTraceImediateEvent("64|73|23|14", 1, map, null, false);
    }

    /**
     * Only category 6 items can count as playing. Without the ring service, the playing and
     * preparing ids stay empty.
     */
    public static boolean isMusicPlaying(ThemeItem themeItem) {
        if (themeItem == null) {
            return false;
        }
        if (themeItem.getCategory() == 6) {
            RingAbilityService ringService = ServiceLocator.getService(RingAbilityService.class);

            String playingResId = "";
            String preparingResId = "";
            if (ringService != null) {
                playingResId = ringService.getPlayingId();
                preparingResId = ringService.getPreparingId();
            }
            return (TextUtils.equals(playingResId, themeItem.getResId()) || TextUtils.equals(preparingResId, themeItem.getResId()));
        } else {
            return false;
        }
    }


    /**
     * Compares calendar dates in the device's default time zone, not a 24-hour window. A time from
     * just before midnight yesterday returns false even if it was one minute ago.
     */
    public static boolean isTodayMillis(long millis) {
        Instant instant = Instant.ofEpochMilli(millis);
        LocalDate today = instant.atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate localDate = LocalDate.now(ZoneId.systemDefault());
        return today.equals(localDate);
    }

    /**
     * @param isTag     true - 上报标签名称，false - 上报data
     */
    public static void reportLabelClick2(ResListInfo resListInfo, boolean isTag, String param, String algid) {
        HashMap<String, String> map = new HashMap<>();
        if (resListInfo != null) {
            map.put("pagetype", String.valueOf(resListInfo.resType));
        }
        if (isTag) {
            map.put("label_name", param);
        } else {
            map.put("data", param);
        }
        if (!TextUtils.isEmpty(algid)) {
            map.put("alg_id", algid);
        }
        TraceEventReporter.onTraceImediateEvent((isTag ? "64|92|20|10" : "64|92|20|7"), 1, map, null, false);

    }

    public static void reportContentBrowse(ThemeItem themeItem, long type) {
        HashMap<String, String> map = new HashMap<>();
        if (themeItem != null) {
            map.put("themetype", String.valueOf(themeItem.getCategory()));
            map.put("resid", themeItem.getResId());
            String reqId = themeItem.getRequestId();
            String reqTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(reqTime)) {
                map.put("request_id", reqId);
                map.put("request_time", reqTime);
            }
            map.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        map.put("content", String.valueOf(type));

        TraceEventReporter.onTraceImediateEvent("64|73|18|7", 1, map, null, false);
    }

    public static void reportEvent10001(boolean status, int type, int page) {
        HashMap<String, String> map = new HashMap<>();
        // The boolean status is reported as 1 or 0.
        map.put("status", String.valueOf(status ? 1 : 0));
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        TraceEventReporter.onSingleDelayEvent("64|10001", "0", map, false );
    }

    public static void reportEvent28(HashMap map) {
        TraceEventReporter.onTraceImediateEvent("64|73|28|10", 1, map, null, false, true);
    }

    public static void reportWidgetCardClick(int type, String uid, Map data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(16));
        map.put("button_name", String.valueOf(type));
        map.put("info_ext", uid);
        if (data != null && !data.isEmpty()) {
            // The values in data must be Strings. This cast is outside the try, so any other type
            // throws ClassCastException out of the method.
            String resId = (String) data.get("resId");
            if (!TextUtils.isEmpty(resId)) {
                map.put("resid", resId);
            }
            String source = (String) data.get("source");
            if (!TextUtils.isEmpty(source)) {
                // Maps the source to a zone: "mirafen" gives 2, "launcher" gives 1, and anything
                // else gives 0.
                map.put("zone", String.valueOf(TextUtils.equals(source, "mirafen") ? 2 : (TextUtils.equals(source, "launcher") ? 1 : 0)));
            }
            String json = (String) data.get("widgetExtra");
            if (!TextUtils.isEmpty(json)) {
                // A malformed widgetExtra only drops the template and card fields. The event is
                // still sent with the fields gathered before it.
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("type")) {
                        map.put("templet_type", object.optString("type"));
                    }
                    if (object.has("subtype")) {
                        map.put("sub_templet_type", object.optString("subtype"));
                    }
                    if (object.has("id")) {
                        map.put("card_id", object.optString("id"));
                    }
                    if (object.has("name")) {
                        String cardSize = object.optString("name");
                        if (!TextUtils.isEmpty(cardSize)) {
                            // card_size is the middle part of a name with exactly three
                            // underscore-separated parts. For example, "x_4x2_y" gives "4x2".
                            // Names with any other number of parts report no size.
                            String[] split = cardSize.split("_");
                            if (split != null && split.length == 3) {
                                map.put("card_size", split[1]);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("VivoDataReporter", "reportWidgetEditorExposure: e = " + e.getMessage());
                }
            }
        }
        TraceEventReporter.onSingleDelayEvent("64|142|2|10", "0", map, false);
    }

    public static void reportWidgetCardExpose(Map data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(16));
        if (data != null && !data.isEmpty()) {
            String resId = (String) data.get("resId");
            if (!TextUtils.isEmpty(resId)) {
                map.put("resid", resId);
            }
            String source = (String) data.get("source");
            // Uses the same source-to-zone mapping as the click report: "mirafen" gives 2,
            // "launcher" gives 1, and anything else gives 0.
            if (!TextUtils.isEmpty(source)) {
                map.put("zone", String.valueOf(TextUtils.equals(source, "mirafen") ? 2 : (TextUtils.equals(source, "launcher") ? 1 : 0)));
            }
            String json = (String) data.get("widgetExtra");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("type")) {
                        map.put("templet_type", object.optString("type"));
                    }
                    if (object.has("subtype")) {
                        map.put("sub_templet_type", object.optString("subtype"));
                    }
                    if (object.has("id")) {
                        map.put("card_id", object.optString("id"));
                    }
                    if (object.has("name")) {
                        String cardSize = object.optString("name");
                        if (!TextUtils.isEmpty(cardSize)) {
                            // Uses the same three-part rule as the click report; only the middle
                            // part is kept as card_size.
                            String[] split = cardSize.split("_");
                            if (split != null && split.length == 3) {
                                map.put("card_size", split[1]);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("VivoDataReporter", "reportWidgetEditorExposure: e = " + e.getMessage());
                }
            }
        }
        TraceEventReporter.onSingleDelayEvent("64|142|1|7", "0", map, false);
    }

    public static void reportBannerCpdDownloadStatus(final BannerCpdAppDetailBean.CpdAppAdvertisementVO bean, final String action, final String  pagetype) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                if (bean != null) {
                    BannerCpdAppDetailBean.AppInfoDetailVo appDetail = bean.getAppDetail();
                    if (appDetail != null) {
                        map.put("app_package", appDetail.getPackageName());
                        map.put("app_id", String.valueOf(appDetail.getAppId()));
                    }
                    BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = bean.getCpdAppInfo();
                    if (cpdAppInfo != null) {
                        map.put("cpdps", cpdAppInfo.getCpdps());
                        map.put("cp", String.valueOf(cpdAppInfo.getCp()));
                        // cpd_req_id comes from the same cpdps string reported under "cpdps", so
                        // the two fields always agree.
                        String reqId = putFenlaVioReqId(cpdAppInfo.getCpdps());
                        map.put("cpd_req_id", reqId);

                    }
                    // app_frame is added whenever a bean is present, even if its app detail or CPD
                    // info is missing.
                    map.put("app_frame", String.valueOf(bean.getAdvertisementStyle()));
                }
                // page, task_status and pagetype are always reported, even when the bean is null.
                map.put("page", "iThemelndexTopBanner");
                map.put("task_status", action);
                map.put("pagetype", pagetype);
                TraceEventReporter.onTraceImediateEvent("64|10024", 2, map, null, false);
            }
        });
    }

    // 从cpdps中取出第4段作为req_id
    public static String putFenlaVioReqId(String cpdps) {
        // Splits cpdps on commas and returns the fourth field, e.g. "a,b,c,d,e" gives "d". With
        // fewer than four fields it returns an empty string. String.split drops trailing empty
        // fields, so "a,b,c," has only three fields and also gives an empty string.
        String reqId = "";
        String[] s = cpdps.split("\\,");
        if (s != null && s.length >= 4) {
            reqId = s[3];
            LogUtils.i("VivoDataReporter", "putFenlaVioReqId: cpdps == " + cpdps + "   req_id == " + reqId);
        }
        return reqId;
    }
}
