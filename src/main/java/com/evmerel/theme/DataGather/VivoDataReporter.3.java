package com.evmerel.theme.DataGather;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.bean.LastUseResInfo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ServiceTypeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.ApplyPrefUtils;
import com.evmerel.theme.utils.ThemeCommonUtils;

import account.AccountUtils;

import task.TaskExecutor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import number.FloatUtils;

/**
 * Vivo统计工具类
 */
public class VivoDataReporter {
    public static final String CANCEL_ACTION = "cancel";
    public static final String VALUE_ONE = "1";
    public static final int DEFAULT_MODULE_TYPE = 11;
    public static VivoDataReporter instance;
    public String cachedString;
    public boolean hasLastResInfo;
    public static final int PAY_TYPE_PAID = 6;

    public RequestAiItem requestAiItem = null;


    /**
     * 标签点击事件上报
     *
     * @param themeType type类型
     * @param resId resId
     * @param labelName 标签名
     * @param resName 资源名
     * @param index 标签index
     * @param isNeedLogin 为true时page上报1，否则上报2
     */
    public void reportLabelClick(int themeType, String resId, String labelName, String resName, int index, boolean isNeedLogin) {
        // The arguments are copied into finals so the Runnable below can capture them. The report
        // is built and sent later on a TaskExecutor thread.
        final int tmpThemeType = themeType;
        final String tmpResId = resId;
        final String tmpLabelName = labelName;
        final String tmpResName = resName;
        final int tmpIndex = index;
        final boolean tmpIsNeedLogin = isNeedLogin;
        TaskExecutor.getInstance().runThread(
            new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("resid", String.valueOf(tmpResId));
                    params.put("label", String.valueOf(tmpLabelName));
                    params.put("res_name", tmpResName);
                    // label_pos is 1-based, so index 0 is reported as "1".
                    params.put("label_pos", String.valueOf(tmpIndex + 1));
                    params.put("page", tmpIsNeedLogin ? "1" : "2");
                    params.put("themetype", String.valueOf(tmpThemeType));
                    TraceEventReporter.onTraceDelayEvent("030|007|01|064", 2, params, null, false);
                }
            }
        );
    }

    /**
     * 动态壁纸加载结果上报
     *
     * @param isSucc 是否成功
     * @param playViewSucc motion状态
     * @param posType 位置类型
     * @param isReport 状态
     * @param costTime 耗时
     * @param motionType 屏幕类型，1001上报3，1002上报2，其他上报1
     */
    public void reportLivePhotoLoadResult(boolean isSucc, boolean playViewSucc, int posType, boolean isReport, long costTime, int motionType) {
        final boolean mIsSucc = isSucc;
        final boolean mPlayViewSucc = playViewSucc;
        final int mPosType = posType;
        final boolean mIsReport = isReport;
        final long mCostTime = costTime;
        final int mMotionType = motionType;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("play_duration_status", String.valueOf(mIsSucc ? 1: 2));
                params.put("motion_status", String.valueOf(mPlayViewSucc ? 1: 2));
                params.put("pos_type", String.valueOf(mPosType));
                //折叠屏上pos_type为1时上报屏幕类型
                if (mPosType == 1 && ThemeCommonUtils.getInstance().isFold()) {
                    String screenType = "";
                    if (mMotionType == 1001) {
                        screenType = "3";
                    } else if (mMotionType == 1002) {
                        screenType = "2";
                    } else {
                        screenType = "1";
                    }
                    params.put("screen_type", screenType);
                }
                params.put("status", String.valueOf(mIsReport ? 1 : 2));
                params.put("duration", String.valueOf(mCostTime));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                LogUtils.d("VivoDataReporter", "reportLivePhotoLoadResult " + params);
                TraceEventReporter.onSingleDelayEvent("64|10034", "0", params, false, true);
            }
        });
    }

    /**
     * 本地资源点击埋点上报
     *
     * @param width 大于100时title_type上报1，否则上报2
     */
    public void reportLocalCashClick(int width) {
        final int mWidth = width;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // The comparison is strict, so a width of exactly 100 reports title_type 2.
                params.put("title_type", String.valueOf(mWidth > 100 ? 1 : 2));
                TraceEventReporter.onTraceImediateEvent("007|016|01|064", 2, params, null, false);
            }
        });
    }

    /**
     * 页面曝光
     *
     * @param pageName  页面名
     * @param contentId 内容id
     * @param startPath 页面入口来源
     */
    public void reportPageExpose(String pageName, String contentId, int startPath) {
        // On overseas builds this returns before anything is scheduled, so no page exposure is
        // reported.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        final String curPageName = pageName;
        final String curContentId = contentId;
        final int curStartPath = startPath;
        TaskExecutor.getInstance().runThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // An exception is logged and dropped here, so a failed report never
                        // escapes the worker thread.
                        try {
                            HashMap<String,String> params = new HashMap();
                            params.put("page_name", curPageName);
                            params.put("contentid", curContentId);
                            params.put("startPath", String.valueOf(curStartPath));
                            TraceEventReporter.onSingleDelayEvent("00013|064", "0", params);
                        } catch (Exception e) {
                            LogUtils.e("VivoDataReporter", "data report error, e=" + e.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * 支付成功事件上报
     *
     * @param item item
     * @param orderId 订单id
     * @param cfrom 支付来源
     * @param index index
     */
    public void reportPaySuccessEvent(ThemeItem item, String orderId, int cfrom, int index) {
        final ThemeItem curItem = item;
        final String curOrderId = orderId;
        final int curCfrom = cfrom;
        final int curIndex = index;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> params = new HashMap();
                String resId = "";
                // For category 10, resid is the comma-joined ids of the unpaid list, e.g. ids a,
                // b, c give "a,b,c". Null entries are skipped. A null or empty list leaves resid
                // as "".
                if (curItem.getCategory() == 10) {
                    // 上报所有未支付资源的id，以逗号分隔
                    ArrayList<ThemeItem> unpaidList = curItem.getUnpaidResList();
                    if (null != unpaidList && unpaidList.size() > 0) {
                        for (ThemeItem themeItem : unpaidList) {
                            if (themeItem != null) {
                                resId += TextUtils.isEmpty(resId) ? themeItem.getResId() : "," + themeItem.getResId();
                            }
                        }
                    }
                } else {
                    resId = curItem.getResId();
                }
                // 资源id
                params.put("resid", resId);
                // 订单id
                params.put("orderid", curOrderId);
                // 支付来源
                params.put("cfrom", String.valueOf(curCfrom));
                // 支付金额
                params.put("price", String.valueOf(curItem.getPrice()));

                // An index of -1 means no position, and pos is then left out.
                int position = curIndex;
                // 需要位置
                if (position != -1) {
                    params.put("pos", String.valueOf(position));
                }
                if (!TextUtils.isEmpty(curItem.getAlgId())) {
                    params.put("alg_id", curItem.getAlgId());
                }
                TraceEventReporter.onSingleImmediateEvent("00006|064", "0", params);
            }
        });
    }

    /**
     * 页面设计师点击事件
     *
     * @param type type类型
     * @param resId 资源id
     * @param designerId 设计师
     * @param designName 资源名称
     */
    public void reportPreviewAuthorClick(int type, String resId, String designerId, String designName) {
        // Passes a null item, so types 12 and 14 are never delegated from this overload and report
        // nothing.
        reportPreviewAuthorClick(type, resId, designerId, designName, null);
    }

    /**
     * 推荐页banner曝光点击上报
     * @param isExpose 是否曝光事件
     * @param ristInfo list信息
     * @param contentId 资源Id
     * @param category 资源型号
     * @param curUseType 当前使用的Type
     * @param isRes 是否是资源
     * @param module_num 模块的ID
     * @param banner_pos banner位置
     * @param banner_type banner下资源的类型
     * @param module_pos 模块的次序
     * @param cpd_res CPD的资源
     * @param buttonName 点击事件的触发
     * @param click_zone 点击事件的响应区
     */
    public void reportRecommendPageBannerExposeOrClick(boolean isExpose, ResListUtils.ResListInfo ristInfo, String contentId, int category, int curUseType,
                                                          int isRes, int module_num, int banner_pos, int banner_type, int module_pos,
                                                          BannerCpdAppDetailBean.CpdAppAdvertisementVO cpd_res, int buttonName, int click_zone) {
        // A click uses the 01 event id with event type 2. An exposure uses the 02 id with event
        // type 1.
        final String eventId;
        if (!isExpose) {
            eventId = "092|002|01|064";
        } else {
            eventId = "092|002|02|064";
        }
        // params is filled on the calling thread and only the send is deferred. ristInfo must be
        // non-null because it is dereferenced directly.
        final HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(ristInfo.resType));
        params.put("module_num", String.valueOf(module_num));
        params.put("contenttype", String.valueOf(category));
        params.put("contentid", contentId);
        params.put("is_res", String.valueOf(isRes));
        // Category 28 sets banner_type to 5. A non-null cpd_res later replaces it with 4, so the
        // CPD value wins; keep that put after this one.
        if (category == 28) {
            params.put("banner_type", String.valueOf(5));
        } else {
            params.put("banner_type", String.valueOf(banner_type));
        }
        params.put("module_pos", String.valueOf(module_pos));
        params.put("themetype", String.valueOf(curUseType));
        params.put("pos", String.valueOf(banner_pos + 1));
        // opactId is skipped when it is empty or the literal text "null".
        if (!TextUtils.isEmpty(ristInfo.opactId) && !"null".equals(ristInfo.opactId)) {
            params.put("opactId", ristInfo.opactId);
        }
        if (cpd_res != null) {
            params.put("banner_type", String.valueOf(4));
            BannerCpdAppDetailBean.AppInfoDetailVo appDetailVo = cpd_res.getAppDetail();
            if (appDetailVo != null) {
                //app包名
                params.put("app_package", appDetailVo.getPackageName());
                params.put("app_id", String.valueOf(appDetailVo.getAppId()));
            }
            BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = cpd_res.getCpdAppInfo();
            if (cpdAppInfo != null) {
                params.put("cpdps", cpdAppInfo.getCpdps());
                params.put("cp", String.valueOf(cpdAppInfo.getCp()));
                // cpd_req_id is derived from cpdps through putFenlaVioReqId. It is set only when
                // CPD app info is present.
                params.put("cpd_req_id", putFenlaVioReqId(cpdAppInfo.getCpdps()));
            }
            //banner样式
            params.put("app_frame", String.valueOf(cpd_res.getAdvertisementStyle()));
            // button_name and click_zone are sent only for CPD click events, never for exposures.
            if (!isExpose) {
                params.put("button_name", String.valueOf(buttonName));
                params.put("click_zone", String.valueOf(click_zone));
            }
        }

        final int eventType = isExpose ? 1 : 2;
        TaskExecutor.getInstance().runThread(
                new Runnable() {
                    @Override
                    public void run() {
                        TraceEventReporter.onTraceImediateEvent(eventId, eventType, params, null, false);
                    }
                }
        );
    }

    /**
     * 页面尾部按钮点击事件
     * @param resType 资源名称
     * @param button_name 按钮名字
     * @param dataType 资源数据类型
     * @param member_ship 会员状态
     * @param desNum 未使用
     * @param isLocal 是否本地埋点（true:本地，false:在线）
     * @param item 资源item
     * @param listType 资源列表类型
     * @param info 资源列表信息
     */
    public void reportResPreviewFooterButClick(String resType, String button_name, int dataType, int member_ship,
                                               String desNum, boolean isLocal, ThemeItem item, int listType, ResListUtils.ResListInfo info) {
        // Unlike most reports here, this runs synchronously on the caller's thread. item must be
        // non-null because getPageFrom, getPrice and getRequestId are called on it
        // unconditionally.
        LogUtils.d("VivoDataReporter", "reportResPreviewFooterButClick button_name = " + button_name + " themeType = " + dataType + " mem_status = " + member_ship + " listType = " + listType);
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(resType)) {
            params.put("res_name", resType);
        } else {
            params.put("res_name", getDisplayName(item));
        }
        params.put("button_name", button_name);
        params.put("mem_status", member_ship + "");
        params.put("resid", getResId(item));
        params.put("page", isLocal ? "1" : "2");
        // When info is present, its listId replaces the listType argument for every check below.
        if (info != null) {
            listType = info.listId;
        }
        // Only lists 8 and 12 get res_type and page_pos. List 8 takes res_type from the item, and
        // list 12 always reports "2".
        boolean isCommonRes = listType == 8
                || listType == 12
                ;
        params.put("page_from", String.valueOf(item.getPageFrom()));

        if (isCommonRes) {
            params.put("res_type", listType == 8 ? ThemeUtils.getLocalResListReportResType(item): "2");
            if (info != null) {
                int pagePos = 0;
                // Branch order matters. listId 12 gives zone 2. listType 16 or a local first-level
                // page gives zone 1. Both give page_pos 1. Anything else gives page_pos 2 with no
                // zone.
                if (info.listId == 12) {
                    pagePos = 1;
                    params.put("zone", "2");
                } else if (info.listType == 16) {
                    pagePos = 1;
                    params.put("zone", "1");
                } else if (isLocalFirstLevelPage(info)) {
                    pagePos = 1;
                    params.put("zone", "1");
                } else {
                    pagePos = 2;
                }
                //页面位置 1：一级页面；2：二级页面
                params.put("page_pos", pagePos + "");
            }
        }
        params.put("themetype", dataType + "");
        // paytype is "1" only when the price is below zero, and "2" otherwise, including a price
        // of zero.
        params.put("paytype", FloatUtils.isFloatLessThanZero(item.getPrice()) ? "1" : "2");
        // whole is added only for button_name "10".
        if (TextUtils.equals(button_name, "10")) {
            params.put("whole", ApplyThemeUtils.isWholeTheme(item) ? "1" : "2");
        }
        String requestId = item.getRequestId();
        String requestTime = item.getRequestTime();
        // request_id and request_time are sent together or not at all. Both must be non-empty.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        if (!TextUtils.isEmpty(item.getAlgId())) {
            params.put("alg_id", item.getAlgId());
        }
        if(!TextUtils.isEmpty(ThemeConstants.sThName)) {
            params.put("th_name", ThemeConstants.sThName);
        }
        TraceEventReporter.onTraceImediateEvent("073|014|01|064", 1, params, null, false);
    }

    /**
     * 弹窗埋点上报
     * @param type 上报的rec_type
     * @param btnType 弹窗样式
     * @param isDownloadVideoOk 为true时事件类型为2，否则为1
     * @param closeBtnClickType 关闭按钮点击类型，-1时不上报
     */
    public void reportSnackbar(String upatetime, int type, int btnType, boolean isDownloadVideoOk, int closeBtnClickType) {
        // The first argument serves as the event id. page_name and button_name are added only for
        // the two listed ids. event type is 2 when isDownloadVideoOk, otherwise 1.
        final String  uploadTime = upatetime;
        LogUtils.d("VivoDataReporter", "reportFeaturesSnackbar reportType : " + type);
        final int eventType = isDownloadVideoOk ? 2 : 1;
        HashMap<String,String> params = new HashMap<>();
        params.put("rec_type", String.valueOf(type));
        if (TextUtils.equals(upatetime, "080|004|02|064") || TextUtils.equals(upatetime, "080|004|01|064")) {
            params.put("page_name", String.valueOf(btnType));
            // -1 means no close-button click, so button_name is omitted.
            if (closeBtnClickType != -1) {
                params.put("button_name", String.valueOf(closeBtnClickType));
            }
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent(uploadTime, eventType, params,null,false);
            }
        });
    }

    /**
     * 壁纸应用菜单点击上报
     */
    public static void reportWallpaperApplyMenuClick(final String resId,final int resType, final int listType, final String resName, final String screenType) {
        // On overseas builds nothing is scheduled.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> params = new HashMap<>();
                params.put("resid", resId);
                params.put("themetype", String.valueOf(resType));
                // listType 2 maps to "0", 3 to "2" and 6 to "3". Every other value passes through
                // unchanged, so an input of 0 also reports "0".
                if (listType == 2) {
                    params.put("list_type", "0");
                } else if (listType == 3) {
                    params.put("list_type", "2");
                } else if (listType == 6) {
                    params.put("list_type", "3");
                } else {
                    params.put("list_type", String.valueOf(listType));
                }
                params.put("res_name", resName);
                params.put("screen_type", screenType);
                LogUtils.d("VivoDataReporter", "reportWallpaperApplyMenuClick params:" + params.toString());
                TraceEventReporter.onTraceDelayEvent("64|19|17|10", 1, params, null, false);
            }
        });
    }

    /**
     * Passes a null applyResType, so apply_res_type is derived from the new resource item.
     */
    public void reportApplyStatus(int themeType, String lastResId, String newResId, int applyType, int newResStatus,
                                  boolean isRelate, String newResName, boolean useOfficialResId) {
        reportApplyStatus(themeType, lastResId, newResId, applyType, newResStatus, isRelate, newResName, useOfficialResId, null);
    }

    /**
     * 本地资源列表曝光上报
     */
    public void reportLocalResListExpose(List<ExposeBean> exposeList, ResListUtils.ResListInfo info, boolean isLocal, boolean isNewEvent) {
        // Nothing is reported when info is null or the exposure list is empty.
        if (info != null && !ThemeCommonUtils.getInstance().isListEmpty(exposeList)) {
            TaskExecutor.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<>();
                    String data = VivoDataReporter.getExposeData(VivoDataReporter.this, exposeList);
                    int pFrom = 0;
                    if (!TextUtils.isEmpty(data)) {
                        params.put("data", data);
                        // p_from is taken from the first bean. If parsing fails, the error is
                        // logged, p_from is not put, and pFrom stays 0, so the fallback below
                        // supplies it.
                        try {
                            if (exposeList != null && !exposeList.isEmpty() && exposeList.get(0) != null
                                    && !TextUtils.isEmpty(exposeList.get(0).pfrom)) {
                                pFrom = Integer.parseInt(exposeList.get(0).pfrom);
                                params.put("p_from", exposeList.get(0).pfrom);
                            }
                        } catch (Exception e) {
                            LogUtils.e("VivoDataReporter", "reportLocalResListExpose err :", e);
                        }
                    }
                    boolean localFirstLevelPage = isLocalFirstLevelPage(info);
                    int galleBexForm = info.galleBexForm;
                    //页面位置 1：一级页面；2：二级页面
                    int pagePos;
                    // The net result is that page_pos is 1 when listType is 16 or the page is a
                    // local first-level page, and 2 otherwise.
                    if ((galleBexForm == 2 || galleBexForm == 1 || galleBexForm == 5)
                            && localFirstLevelPage) {
                        pagePos = 1;
                    } else {
                        pagePos = 2;
                    }
                    if (info.listType == 16 || localFirstLevelPage) {
                        pagePos = 1;
                    }
                    params.put("page_pos", String.valueOf(pagePos));
                    // A p_from of 0 or 10, including a missing or unparsable one, is replaced by
                    // DataExposeUtils.getPFrom(info).
                    if (pFrom == 0 || pFrom == 10) {
                        params.put("p_from", String.valueOf(DataExposeUtils.getPFrom(info)));
                    }
                    int zone = info.listId == 12 ? 2 : 1;
                    LogUtils.d("VivoDataReporter", "reportLocalResListExpose " + params);
                    String eventId;
                    // The new event adds zone on first-level pages and the account openid on
                    // second-level pages outside overseas. It also adds label_title, modeltype and
                    // label_id when available. The old event id sends only the common fields.
                    if (isNewEvent) {
                        if (pagePos == 1) {
                            params.put("zone", String.valueOf(zone));
                        } else if (pagePos == 2 && !DeviceTypeUtils.isOverseas()) {
                            params.put("userid", AccountUtils.getAccountInfo("openid"));
                        }
                        if (!TextUtils.isEmpty(info.groupTitle)) {
                            params.put("label_title", info.groupTitle);
                        }
                        params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                        if (exposeList != null && !exposeList.isEmpty() && exposeList.get(0) != null
                                && !TextUtils.isEmpty(exposeList.get(0).secondarySubtype)) {
                            params.put("label_id", exposeList.get(0).secondarySubtype);
                        }
                        eventId = "64|129|2|7";
                    } else {
                        eventId = "028|002|02|064";
                    }
                    TraceEventReporter.onTraceDelayEvent(eventId, 1, params, null, false, true);
                }
            });
        }
    }

    /**
     * 页面设计师点击事件
     *
     * @param type type类型
     * @param resId 资源id
     * @param designerId 设计师
     * @param designName 资源名称
     * @param item 资源item
     */
    public void reportPreviewAuthorClick(int type, String resId, String designerId, String designName, ThemeItem item) {
        final String eventId;
        // Only types 1, 2, 4, 5 and 7 have an event id. Any other type gets null and returns
        // without reporting.
        if (type == 1) {
            eventId = "030|009|01|064";
        } else if (type == 2) {
            eventId = "062|006|01|064";
        } else if (type == 4) {
            eventId = "031|009|01|064";
        } else if (type == 5) {
            eventId = "034|008|01|064";
        } else if (type == 7) {
            eventId = "041|008|01|064";
        } else {
            eventId = null;
        }
        // This delegation runs before the empty-id check because types 12 and 14 have no event id
        // and would otherwise be dropped. It needs a non-null item.
        if (item != null) {
            if (type == 14) {
                getInstance().reportSolbeDorButtonClick(item, 1);
                return;
            }
            if (type == 12) {
                getInstance().reportSyriBexPreviewButtonClick(item, 1);
                return;
            }
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        TaskExecutor.getInstance().runThread(
                new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("resid", String.valueOf(resId));
                        params.put("designer_name", String.valueOf(designerId));
                        params.put("res_name", designName);
                        params.put("designerid", String.valueOf(designerId));
                        TraceEventReporter.onTraceDelayEvent(eventId, 2, params, null, false);
                    }
                }
        );
    }

    /**
     * 资源应用状态上报
     */
    public void reportApplyStatus(int themeType, String lastResId, String newResId, int applyType, int newResStatus,
                                  boolean isRelate, String newResName, boolean useOfficialResId, @Nullable String applyResType) {
        // On overseas builds nothing is reported, and the last applied resource info is not saved
        // either.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        LogUtils.d("VivoDataReporter", "reportApplyStatus: themetype = " + themeType + " ; applyResType = " + applyResType);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Without an application instance the task stops before anything is read or saved.
                ThemeApp app = ThemeApp.getInstance();
                if (app == null) {
                    return;
                }
                // ARouter is initialized here before the NovolandService lookup below navigates
                // through it.
                ThemeApp.getInstance().initARouter();
                String oldResId = lastResId;
                // Stored last-use info, when present, overrides the lastResId argument as the old
                // resource id.
                int lastApplyResType = ApplyPrefUtils.getLastApplyResType();
                LastUseResInfo lastUseResInfo = ServiceTypeUtils.getLastUseResInfo(app, lastApplyResType);
                if (lastUseResInfo != null) {
                    oldResId = lastUseResInfo.getPkgId();
                }
                // Types 1 and 105 are normalized from the current theme's official state. For an
                // official theme with useOfficialResId, the current official res id replaces
                // oldResId when it is non-empty.
                if (lastApplyResType == 1 || lastApplyResType == 105) {
                    if (ThemeUtils.isCurThemeIsOfficial()) {
                        lastApplyResType = 105;
                    } else {
                        lastApplyResType = 1;
                    }
                    if (lastApplyResType == 105 && useOfficialResId) {
                        String curUseOfficialResId = ThemeUtils.getCurUseOfficialResId();
                        if (!TextUtils.isEmpty(curUseOfficialResId)) {
                            oldResId = curUseOfficialResId;
                        }
                    }
                }
                // The old status and last-use info must be read before saveLastResInfo below
                // overwrites them with the new resource. Moving these reads later would report the
                // new resource as the old one.
                int lastResStatus = VivoDataReporter.getLastResStatus(VivoDataReporter.this, app, lastApplyResType, oldResId);
                LastUseResInfo lastUseResInfo1 = ServiceTypeUtils.getLastUseResInfo(app, lastApplyResType);
                if (lastUseResInfo1 != null) {
                    lastUseResInfo1.getUseStartTime();
                }
                long currentTimeMillis = System.currentTimeMillis();
                // From here on, stored state points at the new resource, and the next call treats
                // it as the old one.
                ServiceTypeUtils.saveLastResInfo(themeType, newResId, currentTimeMillis, newResStatus);
                ApplyPrefUtils.saveLastApplyResType(themeType);
                String oldReportResId;
                // Fallback chain for an empty old id: the current theme's resId, then its
                // packageId. For type 2 inner resources it is serviceName_innerId, e.g. "svc_3",
                // when innerId > 0, and otherwise serviceName. With no current theme, the
                // current-use id is converted.
                if (TextUtils.isEmpty(oldResId)) {
                    ThemeItem currentUseTheme = ThemeUtils.getCurrentUseTheme(lastApplyResType);
                    if (currentUseTheme != null) {
                        oldReportResId = currentUseTheme.getResId();
                        if (TextUtils.isEmpty(oldReportResId)) {
                            oldReportResId = currentUseTheme.getPackageId();
                        }
                        if (currentUseTheme.getIsInnerRes() && themeType == 2) {
                            if (currentUseTheme.getInnerId() > 0) {
                                oldReportResId = currentUseTheme.getServiceName() + "_" + currentUseTheme.getInnerId();
                            } else {
                                oldReportResId = currentUseTheme.getServiceName();
                            }
                        }
                    } else {
                        String currentUseId = ThemeUtils.getCurrentUseId(lastApplyResType);
                        oldReportResId = convertId2ResId(lastApplyResType, currentUseId);
                    }
                } else {
                    oldReportResId = convertId2ResId(lastApplyResType, oldResId);
                }
                String newReportResId = convertId2ResId(themeType, newResId);
                ThemeItem newResItem;
                // Type 105 items are resolved through NovolandService. When the service is
                // missing, newResItem is null and the inner-resource and res-type lookups fall
                // back accordingly.
                if (themeType == 105) {
                    NovolandService service = ARouter.getInstance().navigation(NovolandService.class);
                    if (service != null) {
                        newResItem = service.getResInfoByResId(app, newResId);
                    } else {
                        newResItem = null;
                    }
                } else {
                    newResItem = ThemeUtils.getThemeItem(app, newResId, themeType);
                }
                if (newResItem != null && newResItem.getIsInnerRes() && themeType == 2) {
                    if (newResItem.getInnerId() > 0) {
                        newReportResId = newResItem.getServiceName() + "_" + newResItem.getInnerId();
                    } else {
                        newReportResId = newResItem.getServiceName();
                    }
                }
                // At most one VIP-use report is sent. A status-2 new resource reports a start (1)
                // for the new id. Otherwise a status-2 old resource reports an end (2) for the old
                // id.
                if (newResStatus == 2) {
                    DataGatherUtils.reportVipResUse(themeType, newReportResId, 1);
                } else if (lastResStatus == 2) {
                    DataGatherUtils.reportVipResUse(themeType, oldReportResId, 2);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("new_resid", newReportResId);
                params.put("type", String.valueOf(applyType));
                params.put("is_official", themeType == 105 ? "1" : "0");
                params.put("newres_status", String.valueOf(newResStatus));
                params.put("is_relate", isRelate ? "1" : "0");
                if (!TextUtils.isEmpty(applyResType)) {
                    params.put("apply_res_type", applyResType);
                } else {
                    params.put("apply_res_type", String.valueOf(ThemeCommonUtils.getResTypeClass(newResItem)));
                }
                // These pref keys are "105" for type 105, and otherwise themeType followed by the
                // report id, e.g. type 2 with id "abc" gives "2abc". The IS_RELATE key below uses
                // the inverted condition but yields the same key.
                ApplyPrefUtils.putStringValue(ApplyPrefUtils.PREF_APPLY_TIME, themeType == 105 ? "105" : themeType + newReportResId,
                        String.valueOf(System.currentTimeMillis()));
                ApplyPrefUtils.putStringValue(ApplyPrefUtils.PREF_APPLY_TYPE, themeType == 105 ? "105" : themeType + newReportResId,
                        String.valueOf(applyType));
                ApplyPrefUtils.putStringValue(ApplyPrefUtils.PREF_NEW_RES_STATUS, themeType == 105 ? "105" : themeType + newReportResId,
                        String.valueOf(newResStatus));
                ApplyPrefUtils.putStringValue(ApplyPrefUtils.PREF_IS_RELATE, themeType != 105 ? themeType + newReportResId : "105",
                        !isRelate ? "0" : "1");
                // An empty name is looked up by report id, with applyType as the lookup type.
                // new_res_name is omitted when no item is found.
                if (TextUtils.isEmpty(newResName)) {
                    ThemeItem themeItemByResId = ThemeUtils.getThemeItemByResId(app, newReportResId, applyType);
                    if (themeItemByResId != null) {
                        params.put("new_res_name", themeItemByResId.getName());
                    }
                } else {
                    params.put("new_res_name", newResName);
                }
                LogUtils.d("VivoDataReporter", "reportApplyStatus run: params = " + params);
                TraceEventReporter.onSingleDelayEvent("00009|064", "0", params);
            }
        });
    }

    public void reportCPDRequest(final BannerCpdAppDetailBean bean, final String cpdReqId, final int pageType) {
        // params is filled on the calling thread. Only the send runs on the executor.
        final Map<String, String> params = new HashMap<String, String>(8);
        params.put("req_id", cpdReqId);
        params.put("fill_pos_num", "1");//上报cpd广告位数
        params.put("request_list", "1");//广告位列表
        // A null bean reports result_code "2" and carries no cpd_req_id.
        params.put("result_code", bean == null ? "2" : "1");//是否请求到推广资源
        // pageType 1 selects the top-banner value, and any other value selects the embedded-banner
        // value.
        params.put("page", pageType ==1? "iThemelndexTopBanner": "iThemelndexEmbedBanner");
        if (bean != null) {
            BannerCpdAppDetailBean.CpdAdvertisementResponseVO data = bean.getData();
            if (data != null) {
                //主题返回的请求id
                params.put("cpd_req_id", data.getThemeReqId());
            }
        }
        if(!TextUtils.isEmpty(ThemeConstants.sThName)) {
            params.put("th_name", ThemeConstants.sThName);
        }
        TaskExecutor.getInstance().runThread(
            new Runnable() {
                @Override
                public void run() {
                TraceEventReporter.onSingleDelayEvent("00055|064", "0", params);
                }
            }
        );
    }



    public void reportInputDialogExposure(int picType) {
        // picType 12 maps to 1, 17 maps to 2, and any other value maps to 0.
        final int type = picType == 12 ? 1
                : picType == 17 ? 2
                : 0;
        TaskExecutor.getInstance().runThread(
                new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("type", String.valueOf(type));
                        TraceEventReporter.onTraceDelayEvent("64|88|3|7", 1, params, null, false);
                    }
                }
        );
    }

    /**
     * 本地资源item点击上报
     */
    public void reportLocalResItemClick(ThemeItem item, int applyType, ResListUtils.ResListInfo info) {
        // Delegates with a null fourth argument.
        reportLocalResItemClick(item, applyType, info, null);
    }

}
