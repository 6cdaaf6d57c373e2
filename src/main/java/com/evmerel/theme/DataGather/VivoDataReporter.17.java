package com.evmerel.theme.DataGather;

import android.text.TextUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ThemeCommonUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ApplyPrefUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import cpd.CpdUtils;

import executor.TaskExecutor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivo.restrictedusage.RestrictedUsageLogUtils;

/**
 * Builds tracking parameter maps for theme store events and passes them to TraceEventReporter.
 * Most reports build and send their map on a TaskExecutor thread, so the caller does not wait.
 */
public class VivoDataReporter {
    private static final String TAG = "VivoDataReporter";
    /**
     * "1" and "0" are the flag values used for every boolean field in these reports.
     */
    public static final String VALUE_ONE = "1";
    public static final String FLAG_FALSE = "0";
    public static final int DEFAULT_PAGE_TYPE = 3;
    public static final int EVENT_TYPE_SINGLE = 1;

    public RequestAiItem requestAiItem = null;
    public static final int CONTENT_TYPE_BANNER = 2;

    /**
     * Enum constants are single shared instances. setValue and setPos therefore change state that
     * every user of the same constant sees, and setValue returns the constant so calls can be
     * chained.
     */
    public enum ITEM_FORM_TYPE {
        MAIN_RECOMMEND_PAGE,//主题商城为您推荐页
        RECOMMEND,//主题模块推荐数据
        DEFAULT,//普通主题item
        SPECIAL,//专题主题item点击
        RANK,//排行item
        CLASS,//分类item
        FEATURE,//精选item
        TOPIC_BANNER,//专题页面banner
        LOCAL,//本地item
        EXCHANGE,//兑换item
        SEARCH_NORESULT_RECOMMEND;//搜索无结果item

        private String value;
        private int pos;

        public int getPos() {
            return pos;
        }

        public String getValue() {
            return value;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public ITEM_FORM_TYPE setValue(String value) {
            this.value = value;
            return this;
        }
    }

    private static final String EVENT_CODE_CLASS_HALF_VISIABLE_EXPOSE = "037|001|02|064";//分类页面用户滑动截取数据曝光打点
    private static final String EVENT_CODE_RANK_HALF_VISIABLE_EXPOSE = "036|001|02|064";//排行页面用户滑动截取数据曝光打点
    private static final String EVENT_CODE_LOCAL_HALF_VISIABLE_EXPOSE = "028|002|02|064";//本地tab用户滑动截取数据曝光打点
    private static final String EVENT_CODE_EXCHANGE_HALF_VISIABLE_EXPOSE = "059|001|02|064";//兑换tab用户滑动截取数据曝光打点
    private static final String EVENT_CODE_SEARCH_NORESULT_HALF_VISIABLE_EXPOSE = "070|001|02|064";//搜索无结果页面用户滑动截取数据曝光打点

    public void reportResListItemHalfVisibleExpose(ITEM_FORM_TYPE formType, final String data) {

        LogUtils.d(TAG, "wolf==log reportResListItemHalfVisibleExpose: formType = " + formType + " ; data = " + data);

        // Only CLASS, RANK, LOCAL, EXCHANGE and SEARCH_NORESULT_RECOMMEND map to a code; any other
        // type yields null.
        final String code;
        code = (formType == ITEM_FORM_TYPE.CLASS ? EVENT_CODE_CLASS_HALF_VISIABLE_EXPOSE
                : formType == ITEM_FORM_TYPE.RANK ? EVENT_CODE_RANK_HALF_VISIABLE_EXPOSE
                : formType == ITEM_FORM_TYPE.LOCAL ? EVENT_CODE_LOCAL_HALF_VISIABLE_EXPOSE
                : formType == ITEM_FORM_TYPE.EXCHANGE ? EVENT_CODE_EXCHANGE_HALF_VISIABLE_EXPOSE
                : formType == ITEM_FORM_TYPE.SEARCH_NORESULT_RECOMMEND ? EVENT_CODE_SEARCH_NORESULT_HALF_VISIABLE_EXPOSE
                : null);
        // Form types without a half-visible code, such as DEFAULT or RECOMMEND, are dropped before
        // any task is queued.
        if (TextUtils.isEmpty(code)) {
            return;
        }

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Empty data is checked inside the task, so a task is still queued but nothing is
                // reported.
                if (!TextUtils.isEmpty(data)) {
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("data", data);
                    TraceEventReporter.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, dataMap, null, false);
                }

            }
        });


    }

    private static final String EVENT_CODE_PREVIEW_BUG_DIALOG_EXPOSE = "64|116|1|7";//资源预览bug弹窗曝光

    public void reportResPreviewBugDialogExpose(String popName, String button_include, ThemeItem item) {
        LogUtils.d(TAG, "reportResPreviewBugDialogExpose");
        Map<String, String> param = new HashMap<>();
        param.put("pop_name", popName);
        param.put("button_include", button_include);
        if (item != null) {
            param.put("resid", item.getResId());
            param.put("themetype", item.getCategory() + "");
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            // The request id and time are sent as a pair: if either is empty, neither is put.
            // Every report in this class follows this rule.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                param.put("request_id", requestId);
                param.put("request_time", requestTime );
            }
            param.put("page_from", String.valueOf(item.getPageFrom()));
            // pos_type is only added on fold devices, and only when an item is given.
            if (ThemeCommonUtils.getInstance().isFold()) {
                param.put("pos_type", ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_KEY_POS_TYPE, ApplyPrefUtils.PREF_KEY_POS_TYPE_DEFAULT,"1"));
            }
        }
        // Unlike most reports here, this is sent on the caller's thread rather than through
        // TaskExecutor.
        TraceEventReporter.onTraceImediateEvent(EVENT_CODE_PREVIEW_BUG_DIALOG_EXPOSE, EVENT_TYPE_SINGLE, param, null, false);
    }

    private static final String EVENT_CODE_PREVIEW_BUY_DIALOG_CLICK = "64|116|2|10";//资源预览购买弹窗点击
    public void reportResPreviewBuyDialogClick(String pop_name, String button_name, String button_include, ThemeItem item) {
        LogUtils.d(TAG, "reportResPreviewBuyDialogClick");
        Map<String, String> param = new HashMap<>();
        param.put("pop_name", pop_name);
        param.put("button_name", button_name);
        param.put("button_include", button_include);
        if (item != null) {
            param.put("resid", item.getResId());
            param.put("themetype", item.getCategory() + "");
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                param.put("request_id", requestId);
                param.put("request_time", requestTime );
            }
            param.put("page_from", String.valueOf(item.getPageFrom()));
            if (ThemeCommonUtils.getInstance().isFold()) {
                param.put("pos_type", ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_KEY_POS_TYPE, ApplyPrefUtils.PREF_KEY_POS_TYPE_DEFAULT,"1"));
            }
        }
        TraceEventReporter.onTraceImediateEvent(EVENT_CODE_PREVIEW_BUY_DIALOG_CLICK, EVENT_TYPE_SINGLE, param, null, false);
    }

    private static final String EVENT_CODE_RES_PREVIEW_CLICK = "030|004|01|064";//资源预览页面item点击
    private static final String EVENT_CODE_ZOOMING_RES_PREVIEW_CLICK = "034|002|01|064";
    private static final String EVENT_CODE_FONT_RES_PREVIEW_CLICK = "031|004|01|064";//字体预览
    private static final String EVENT_CODE_WALLPAPER_RES_PREVIEW_CLICK = "041|002|01|064";//壁纸预览

    /**
     * Sends a preview click for categories 1, 4, 5 and 7 on a worker thread; is_enlarge is sent as
     * "1" or "0".
     */
    public void reportResPreviewClick(final int category, final String resId, final int pos, final boolean isEnlarge, final int type) {
        String eventCode = null;
        switch (category) {
            case 1:
                eventCode = EVENT_CODE_RES_PREVIEW_CLICK;
                break;
            case 4:
                eventCode = EVENT_CODE_FONT_RES_PREVIEW_CLICK;
                break;
            case 7:
                eventCode = EVENT_CODE_WALLPAPER_RES_PREVIEW_CLICK;
                break;
            case 5:
                eventCode = EVENT_CODE_ZOOMING_RES_PREVIEW_CLICK;
                break;
            default:
                break;
        }
        // Categories other than 1, 4, 5 and 7 have no preview click code and report nothing.
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        // Copied into a final local so the anonymous Runnable can capture it; the switch needs
        // eventCode to stay assignable.
        final String code = eventCode;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("resid", String.valueOf(resId));
                param.put("pos", String.valueOf(pos));
                param.put("is_enlarge", isEnlarge ? VALUE_ONE : FLAG_FALSE);
                param.put("type", String.valueOf(type));
                TraceEventReporter.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_COLLECTION_CLICK = "64|73|24|10";//收藏

    public void reportResPreviewCollectButtonClick(final ThemeItem themeItem, final int status) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                // A null item still sends the event, but with an empty map; status is only
                // included alongside an item.
                if (themeItem != null) {
                    param.put("status", String.valueOf(status));
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime );
                    }
                    param.put("resid", themeItem.getResId());
                    param.put("themetype", themeItem.getCategory() + "");
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                        param.put("alg_id", themeItem.getAlgId());
                    }
                }
                TraceEventReporter.onTraceImediateEvent(EVENT_CODE_COLLECTION_CLICK, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_DELETE_CLICK = "64|73|25|10";//删除

    public void reportResPreviewDeleteButtonClick(final ThemeItem themeItem, final int pageFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                // With an item, page_from comes from the item and the pageFrom argument is
                // ignored. The argument is only used when the item is null.
                if (themeItem != null) {
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime );
                    }
                    param.put("resid", themeItem.getResId());
                    // is_official is "1" only for category 105.
                    param.put("is_official", themeItem.getCategory() == 105 ? VALUE_ONE : FLAG_FALSE);
                    param.put("themetype", themeItem.getCategory() + "");
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                } else {
                    param.put("page_from", String.valueOf(pageFrom));
                }
                TraceEventReporter.onTraceDelayEvent(EVENT_CODE_DELETE_CLICK, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_DOWNLOAD_CLICK = "64|73|26|10";//下载

    private static final String EVENT_CODE_DOWNLOAD_WALLPAPER_CLICK = "041|022|01|064";//壁纸下载
    private static final String EVENT_CODE_DOWNLOAD_THEME_CLICK = "030|021|01|064";//主题下载
    private static final String EVENT_CODE_DOWNLOAD_FONT_CLICK = "031|021|01|064";//字体下载
    private static final String EVENT_CODE_CPD_DOWNLOAD_CLICK = "64|73|22|10";

    public void reportResPreviewDownloadButtonClick(final ThemeItem themeItem, final int pos) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // A resource that CpdUtils marks sends two events per tap, this category-specific
                // one first and then the general download click. A null item skips this block and
                // still sends the general event with an empty map.
                boolean isCpdRes = themeItem != null && CpdUtils.getIsCpdRs(themeItem.getResId());
                if (isCpdRes) {
                    Map<String, String> paramCpd = new HashMap<>();
                    String eventCode;
                    paramCpd.put("themetype", themeItem.getCategory() + "");
                    paramCpd.put("resid", String.valueOf(themeItem.getResId()));
                    // Categories 1, 4 and 7 have their own download codes. The categories listed
                    // next share the CPD code, and any other category stops the whole task.
                    if (themeItem.getCategory() == 1) {
                        eventCode = EVENT_CODE_DOWNLOAD_THEME_CLICK;
                    } else if (themeItem.getCategory() == 4) {
                        eventCode = EVENT_CODE_DOWNLOAD_FONT_CLICK;
                    } else if (themeItem.getCategory() == 7) {
                        eventCode = EVENT_CODE_DOWNLOAD_WALLPAPER_CLICK;
                    } else if (themeItem.getCategory() == 12 || themeItem.getCategory() == 2
                            || themeItem.getCategory() == 14 || themeItem.getCategory() == 9
                            || themeItem.getCategory() == 16 || themeItem.getCategory() == 17
                            || themeItem.getCategory() == 18 || themeItem.getCategory() == 20) {
                        eventCode = EVENT_CODE_CPD_DOWNLOAD_CLICK;
                    } else {
                        LogUtils.d(TAG, "reportResPreviewDownloadButtonClick,themeItem.getCategory():" + themeItem.getCategory());
                        return;
                    }
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        paramCpd.put("request_id", requestId);
                        paramCpd.put("request_time", requestTime );
                    }
                    paramCpd.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    // An unsupported category returns from run() here, so the general download
                    // click event further down is not sent either; only the listed categories
                    // reach both events.
                    VivoDataReporter.getInstance().reportClick(eventCode, EVENT_TYPE_SINGLE, paramCpd, null, false);

                }

                Map<String, String> param = new HashMap<>();
                if (themeItem != null) {
                    param.put("pos", String.valueOf(pos));
                    param.put("is_official", themeItem.getCategory() == 105 ? VALUE_ONE : FLAG_FALSE);
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime );
                    }
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    param.put("resid", themeItem.getResId());
                    param.put("themetype", themeItem.getCategory() + "");
                    // dl_type and alg_id are only put when non-empty, so the receiver sees them
                    // absent rather than blank.
                    if (!TextUtils.isEmpty(themeItem.getDownLoadType())) {
                        param.put("dl_type", themeItem.getDownLoadType());
                    }
                    if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                        param.put("alg_id", themeItem.getAlgId());
                    }
                }
                TraceEventReporter.onTraceImediateEvent(EVENT_CODE_DOWNLOAD_CLICK, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_DOWNLOAD_RESULT = "64|73|26|129";//下载资源结果打点

    public void reportResPreviewDownloadResult(final ThemeItem themeItem, final int pos, final String status) {
        // Overseas devices send no download result at all.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                if (themeItem != null) {
                    param.put("pos", String.valueOf(pos));
                    param.put("status", status);
                    String discountType = VivoDataReporter.getDiscountType(VivoDataReporter.this, themeItem);
                    if (!TextUtils.isEmpty(discountType)) {
                        param.put("discount_type", discountType);
                    }
                    long collectionNum = themeItem.getCollectionNum();
                    String count = themeItem.getCount();
                    // Labels are appended in a fixed order, each with a trailing comma. A positive
                    // collection count plus a non-empty count gives "3,2,", only the count gives
                    // "2,", and neither gives an empty string.
                    String num_label = "";
                    if (collectionNum > 0) {
                        num_label += "3,";
                    }
                    if (!TextUtils.isEmpty(count)) {
                        num_label += "2,";
                    }
                    // Concatenating with "" turns a null tag list into the text "null" and any
                    // other value into its toString() text.
                    String fea_label = themeItem.getFeatureTagList() + "";
                    param.put("num_label", num_label);
                    param.put("fea_label", fea_label);
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime );
                    }
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    param.put("resid", themeItem.getResId());
                    param.put("themetype", themeItem.getCategory() + "");
                    if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                        param.put("alg_id", themeItem.getAlgId());
                    }
                }
                TraceEventReporter.onTraceImediateEvent(EVENT_CODE_DOWNLOAD_RESULT, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_THEME_DURATION = "030|003|30|064";//主题预览页面停留时间上报
    private static final String EVENT_CODE_FONT_DURATION = "031|003|30|064";//字体预览停留时间上报
    private static final String EVENT_CODE_WALLPAPER_DURATION = "041|001|30|064";//壁纸预览停留时间上报
    private static final String EVENT_CODE_LAUNCHER_STYLE_DURATION = "034|004|30|064";


    public void reportResPreviewDurationExpose(final int category, final String resId, final int pFrom,
                                               final long duration, final ThemeItem themeItem) {
        // An empty resId ends the call before a task is queued, as does a category without a
        // duration code.
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        String eventCode = null;
        int pageFrom = pFrom;
        switch (category) {
            case 1:
                eventCode = EVENT_CODE_THEME_DURATION;
                break;
            case 4:
                eventCode = EVENT_CODE_FONT_DURATION;
                break;
            case 7:
                eventCode = EVENT_CODE_WALLPAPER_DURATION;
                break;
            case 5:
                // Only for category 5 is a page source of 12 reported as 4. The remapped value
                // goes out as p_from, while page_from still comes from the item unchanged.
                if (pageFrom == 12) {
                    pageFrom = 4;
                }
                eventCode = EVENT_CODE_LAUNCHER_STYLE_DURATION;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }

        // Final copies of the remapped page source and the code are what the Runnable captures.
        final int pFromCopy = pageFrom;
        final String code = eventCode;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("resid", String.valueOf(resId));
                param.put("p_from", String.valueOf(pFromCopy));
                param.put("duration", String.valueOf(duration));
                if (themeItem != null) {
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)){
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime);
                        // Unlike the other reports, themetype is only added when both request
                        // fields are present.
                        param.put("themetype", themeItem.getCategory() + "");
                    }
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                        param.put("alg_id", themeItem.getAlgId());
                    }
                }
                TraceEventReporter.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_THEME_PREVIEW_EXPOSE = "030|003|02|064";//主题资源预览页面曝光打点
    private static final String EVENT_CODE_WALLPAPER_PREVIEW_EXPOSE = "041|001|02|064";//壁纸资源预览页面曝光打点
    private static final String EVENT_CODE_LAUNCHER_PREVIEW_EXPOSE = "031|003|02|064";//字体资源预览页面曝光打点
    private static final String EVENT_CODE_LAUNCHER_STYLE_PREVIEW_EXPOSE = "034|004|02|064";

    public void reportResPreviewExpose(final int category,
                                       final ThemeItem themeItem, final int pFrom) {
        // Overseas devices skip the preview exposure.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        String eventCode = null;
        switch (category) {
            case 1:
                eventCode = EVENT_CODE_THEME_PREVIEW_EXPOSE;
                break;
            case 7:
                eventCode = EVENT_CODE_WALLPAPER_PREVIEW_EXPOSE;
                break;
            case 4:
                eventCode = EVENT_CODE_LAUNCHER_PREVIEW_EXPOSE;
                break;
            case 5:
                eventCode = EVENT_CODE_LAUNCHER_STYLE_PREVIEW_EXPOSE;
                break;
            // Category 105 reuses the theme exposure code; the is_official flag below is what
            // tells it apart.
            case 105:
                eventCode = EVENT_CODE_THEME_PREVIEW_EXPOSE;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        final String code = eventCode;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // A null item gives empty strings here, so the request pair is skipped and resid
                // is sent as an empty string.
                String resId = (themeItem != null ? themeItem.getResId() : "");
                String requestId = (themeItem != null ? themeItem.getRequestId() : "");
                String requestTime = (themeItem != null ? themeItem.getRequestTime() : "");
                Map<String, String> param = new HashMap<>();
                if (themeItem != null) {
                    // Only the theme, font and wallpaper codes carry cpd_status. Category 5 maps
                    // to the launcher style code and gets none, while category 105 shares the
                    // theme code and does get it.
                    if (EVENT_CODE_THEME_PREVIEW_EXPOSE.equals(code) || EVENT_CODE_LAUNCHER_PREVIEW_EXPOSE.equals(code)
                            || EVENT_CODE_WALLPAPER_PREVIEW_EXPOSE.equals(code)) {
                        boolean isProcessingCpd = VivoDataReporter.checkItemUsable(VivoDataReporter.this, themeItem);
                        LogUtils.d(TAG, "reportResPreviewExpose resId: " +  themeItem.getResId() + " name: " + themeItem.getName() + " isProcessingCpd: " + isProcessingCpd + " payUpdated: " + themeItem.getPayedUpdated() + " payed: " + themeItem.getHasPayed());
                        // cpd_status is "1" only when the item passes checkItemUsable, its pay
                        // state has been updated and it is not yet paid; otherwise "0".
                        param.put("cpd_status", (isProcessingCpd && themeItem.getPayedUpdated() && !themeItem.getHasPayed()) ? VALUE_ONE : FLAG_FALSE);
                    }
                }
                // String.valueOf on a null String returns the text "null", so a null resId from
                // the item is reported as "null", not left out.
                param.put("resid", String.valueOf(resId));
                param.put("p_from", String.valueOf(pFrom));
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    param.put("request_id", requestId);
                    param.put("request_time", requestTime );
                }
                if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                    param.put("th_name", ThemeConstants.sThName);
                }
                // vip_label is "1" only when the item exists and has a VIP discount; a null item
                // counts as "0".
                param.put("vip_label", themeItem == null || themeItem.getVipDisCount() == null ? String.valueOf(0) : String.valueOf(1));
                param.put("is_official", category == 105 ? VALUE_ONE : FLAG_FALSE);
                // This runs after every other put, so any key it writes replaces the value set
                // above. It also receives the item when it is null.
                VivoDataReporter.fillMapFromItem(VivoDataReporter.this, param, themeItem);
                TraceEventReporter.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, param, null, false);
            }

        });
    }

    private static final String EVENT_CODE_PREVIEW_EXPOSE = "64|73|23|7";//资源预览页面曝光打点

    public void reportResPreviewExposure(final ThemeItem themeItem, final int pFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                if (themeItem != null) {
                    // Every field of this exposure depends on the item; a null item sends the
                    // event with an empty map.
                    String discountType = VivoDataReporter.getDiscountType(VivoDataReporter.this, themeItem);
                    if (!TextUtils.isEmpty(discountType)) {
                        param.put("discount_type", discountType);
                    }
                    long collectionNum = themeItem.getCollectionNum();
                    String count = themeItem.getCount();
                    String num_label = "";
                    if (collectionNum > 0) {
                        num_label += "3,";
                    }
                    if (!TextUtils.isEmpty(count)) {
                        num_label += "2,";
                    }
                    String fea_label = themeItem.getFeatureTagList() + "";
                    param.put("num_label", num_label);
                    param.put("fea_label", fea_label);
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime );
                    }
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    param.put("resid", themeItem.getResId());
                    param.put("p_from", String.valueOf(pFrom));
                    param.put("is_official", themeItem.getCategory() == 105 ? VALUE_ONE : FLAG_FALSE);
                    // Same cpd_status rule as in reportResPreviewExpose, but here it is added for
                    // every category because this event has a single code.
                    param.put("cpd_status", (VivoDataReporter.checkItemUsable(VivoDataReporter.this, themeItem) && themeItem.getPayedUpdated() && !themeItem.getHasPayed()) ? VALUE_ONE : FLAG_FALSE);
                    if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                        param.put("th_name", ThemeConstants.sThName);
                    }
                    param.put("vip_label", themeItem.getVipDisCount() == null ? String.valueOf(0) : String.valueOf(1));
                    param.put("themetype", themeItem.getCategory() + "");
                    if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                        param.put("alg_id", themeItem.getAlgId());
                    }
                }
                TraceEventReporter.onTraceImediateEvent(EVENT_CODE_PREVIEW_EXPOSE, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }



    private static final String EVENT_CODE_THEME_PREVIEW_SELECT = "030|004|50|064";//主题资源预览页面选择打点
    private static final String EVENT_CODE_WALLPAPER_PREVIEW_SELECT = "041|002|50|064";//壁纸资源预览页面选择打点
    private static final String EVENT_CODE_FONT_PREVIEW_SELECT = "031|004|50|064";//字体资源预览页面选择打点
    private static final String EVENT_CODE_LAUNCHER_STYLE_PREVIEW_SELECT = "034|002|50|064";

    /**
     * Same category mapping as reportResPreviewClick, without the type field.
     */
    public void reportResPreviewSelect(final int category, final String resId, final int pos, final boolean isEnlarge) {
        String eventCode = null;
        switch (category) {
            case 1:
                eventCode = EVENT_CODE_THEME_PREVIEW_SELECT;
                break;
            case 4:
                eventCode = EVENT_CODE_FONT_PREVIEW_SELECT;
                break;
            case 7:
                eventCode = EVENT_CODE_WALLPAPER_PREVIEW_SELECT;
                break;
            case 5:
                eventCode = EVENT_CODE_LAUNCHER_STYLE_PREVIEW_SELECT;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        final String code = eventCode;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("resid", String.valueOf(resId));
                param.put("pos", String.valueOf(pos));
                param.put("is_enlarge", isEnlarge ? VALUE_ONE : FLAG_FALSE);
                TraceEventReporter.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_END_DIALOG_CLICK = "047|002|01|064";//试用结束弹窗点击
    public void reportResTryUseEndDialogClick(String resId, String resName, int onsbtn_name, String status) {
        // Overseas builds report no click for this dialog.
        if (ThemeUtils.isOverseas()) {
            return;
        }
        // The map is filled on the caller's thread and then handed to the task, which only reads
        // it.
        final Map<String, String> param = new HashMap<>();
        param.put("resid", resId);
        param.put("resname", resName);
        param.put("onsbtn_name", String.valueOf(onsbtn_name));
        param.put("status", status);
        // Logged on the caller's thread, before the event is queued, and also for calls whose
        // event is later dropped by the reporter.
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // This event passes event type 2 instead of EVENT_TYPE_SINGLE.
                TraceEventReporter.onTraceDelayEvent(EVENT_CODE_END_DIALOG_CLICK, 2, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_END_DIALOG_EXPOSE = "047|001|02|064";//试用结束弹窗曝光
    public void reportResTryUseEndDialogExpose(final String resId, final String resName, final String status) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("resid", resId);
                param.put("resname", resName);
                param.put("status", status);
                TraceEventReporter.onTraceDelayEvent(EVENT_CODE_END_DIALOG_EXPOSE, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_RES_UPDATE_REQUEST = "00002|064"; //资源更新请求统计打点
    private static final String EVENT_CODE_RES_UPDATE_SUCCESS = "00003|064"; //资源更新成功统计打点

    // 上报资源更新
    public void reportResUpdate(final String type, final List<String> needUpdateList) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<String, String>();
                String resId = null;
                // Joins the ids with commas, e.g. ["a", "b", "c"] gives "a,b,c". An empty list
                // leaves resId null, so resid is put with a null value.
                for (String id : needUpdateList) {
                    if (resId == null) {
                        resId = id;
                        continue;
                    }
                    // The char ',' plus a String is string concatenation, so this appends a comma
                    // and then the id.
                    resId += (',' + id);
                }
                param.put("update_type", type);
                param.put("resid", resId);
                // Both update events pass "0" as the second argument and are sent through
                // onSingleImmediateEvent, not through the trace delay path.
                TraceEventReporter.onSingleImmediateEvent(EVENT_CODE_RES_UPDATE_REQUEST, "0", param);
            }
        });
    }

    public void reportResUpdateSucess(final String type, final String resourceid) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("update_type", type);
                param.put("resid", resourceid);
                TraceEventReporter.onSingleImmediateEvent(EVENT_CODE_RES_UPDATE_SUCCESS, "0", param);
            }
        });
    }
    private static final String EVENT_CODE_VIDEO_ONLINE_EXPOSE = "062|001|02|064";//在线视频曝光
    private static final String EVENT_CODE_VIDEO_ONLINE_EXPOSE_RING = "102|001|02|064";//视频铃声在线视频曝光

    //在线视频曝光上报
    public void reportResVideoExpose(final ThemeItem themeItem, final int pFrom, final String resName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // resid, vip_label and p_from are always sent, even when the item is null.
                String resId = getResId(themeItem);
                String requestId = (themeItem != null) ? themeItem.getRequestId() : "";
                String requestTime = (themeItem != null) ? themeItem.getRequestTime() : "";
                String code = EVENT_CODE_VIDEO_ONLINE_EXPOSE;
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("resid", resId);
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    dataMap.put("request_id", requestId);
                    dataMap.put("request_time", requestTime);
                }
                // An explicit resName takes priority; only an empty one falls back to text built
                // from the item.
                if (TextUtils.isEmpty(resName)) {
                    String nameAndResPath = VivoDataReporter.getItemString(themeItem);
                    dataMap.put("res_name", nameAndResPath);
                } else {
                    dataMap.put("res_name", resName);
                }
                // Category 14 switches to the ring video code and is the only case that adds
                // themetype.
                if (themeItem != null && themeItem.getCategory() == 14) {
                    code = EVENT_CODE_VIDEO_ONLINE_EXPOSE_RING;
                    dataMap.put("themetype", themeItem.getCategory() + "");
                }
                // code is always one of these two values here, so cpd_status is added for every
                // non-null item, with the same rule as in reportResPreviewExpose.
                if (themeItem != null && (EVENT_CODE_VIDEO_ONLINE_EXPOSE.equals(code)
                        || EVENT_CODE_VIDEO_ONLINE_EXPOSE_RING.equals(code))) {
                    boolean isProcessingCpd = VivoDataReporter.checkItemUsable(VivoDataReporter.this, themeItem);
                    LogUtils.d(TAG, "reportResVideoExpose resId: " +  themeItem.getResId() + " name: " + themeItem.getName() + " isProcessingCpd: " + isProcessingCpd + " payUpdated: " + themeItem.getPayedUpdated() + " payed: " + themeItem.getHasPayed());
                    dataMap.put("cpd_status", (isProcessingCpd && themeItem.getPayedUpdated() && !themeItem.getHasPayed()) ? VALUE_ONE : FLAG_FALSE);
                }

                dataMap.put("vip_label", themeItem == null || themeItem.getVipDisCount() == null ? String.valueOf(0) : String.valueOf(1));
                dataMap.put("p_from", String.valueOf(pFrom));
                if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                    dataMap.put("th_name", ThemeConstants.sThName);
                }
                TraceEventReporter.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, dataMap, null, false);

            }
        });
    }
}
