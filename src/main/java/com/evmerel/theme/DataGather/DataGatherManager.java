package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.AccountEvent;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.WidgetApplyButtonClickTask;
import com.evmerel.theme.WidgetApplyExposureTask;

import android.text.TextUtils;
import app.account.BusinessAbilityHelper;
import app.cpd.CpdUtils;
import app.exposure.ThreadRunner;
import app.format.TextHelper;
import app.price.MathUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.OperateDateVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import android.annotation.NonNull;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import app.service.RouteNavigator;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import org.json.JSONException;
import androidx.profileinstaller.c_2;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;
import app.log.LogUtils;
import wallpaper2.WallpaperTaskRunnable;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.InterspersedListComponentVo;
import app.wallpaper3.WallpaperListenerHolder;
import java.util.Iterator;
import wallpaper2.WallpaperHelper;

public final class DataGatherManager {
    public boolean enabled;
    /**
     * Created on the first getInstance call under the class lock and null until then. Being public
     * and non-final, it can also be read or replaced directly, bypassing getInstance.
     */
    public static DataGatherManager instance;
    public static String cacheKey = "";
    public String keyword;
    public RequestAiItem requestAiItem = null;
    /**
     * Receives the value passed to setSearchKeyAndFrom, even though that setter's name speaks of a
     * search key.
     */
    public int count;

    /**
     * Both numbers are sent as decimal strings under pop_name and status with one shared event id
     * and event type 1. Only the helper differs: pop name 9 goes through onTraceDelayEvent and
     * every other pop name through onTraceImediateEvent, so a new dialog that should behave like 9
     * must be added to this test.
     */
    public void reportDataOrTryDialogExpose(int popName, int status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pop_name", String.valueOf(popName));
        params.put("status", String.valueOf(status));
        ThemeLog.d("VivoDataReporter", "reportDataOrTryDialogExpose: params=" + params);
        if (popName == 9) {
            DataReportHelper.onTraceDelayEvent("081|001|02|064", 1, params, null, false);
        } else {
            DataReportHelper.onTraceImediateEvent("081|001|02|064", 1, params, null, false);
        }
    }

    /**
     * 备份精选运营位上报
     *
     * @param resItem     item
     * @param adId        运营位id
     * @param position    运营位位置
     * @param operateDate OperateDateVo实体类
     */
    public void reportDetailOperationEntry(ThemeItem resItem, long adId, boolean reportType, int position, OperateDateVo operateDate) {
        // All five arguments go into an OperateEntryReport task, so the parameter map for the
        // operation entry is assembled inside that task rather than here. Nothing is checked for
        // null before the hand-off.
        ThreadRunner.getInstance().runThread(new OperateEntryReport(resItem, adId, reportType, position, operateDate));
    }

    /**
     * Returns before building anything on overseas builds, so no download status is sent there.
     */
    public void reportDownloadResultStatus(int resType, String pType, String resId, boolean checkDownload, int errorCode, String resname) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        TextHelper.fillMap(resType, params, "themetype", "status", pType);
        params.put("resid", resId);
        params.put("res_name", resname);
        // error_code is added only for a failed download that carries a real code. For example
        // errorCode 5 with pType "failed" adds error_code "5", while errorCode -1, or any pType
        // other than "failed", leaves the key out.
        if (errorCode != -1 && TextUtils.equals(pType, "failed")) {
            params.put("error_code", "" + errorCode);
        }
        // type is "2" when the download was a checked download and "1" otherwise. Only resType 105
        // marks the resource official, the same rule reportCancelDownloadClick applies to the item
        // category.
        params.put("type", checkDownload ? "2" : "1");
        params.put("is_official", resType == 105 ? "1" : "0");
        DataReportHelper.onSingleImmediateEvent("00056|064", "0", params);
    }

    /**
     * 免费使用提示对话框点击事件
     */
    public void reportFreeTimeLimitUseDialogClick(int popName, int btnName, int status, int remindStatus) {
        // A remindStatus of -1 means the caller has no remind state. In that case the call goes to
        // the three-argument overload, which sends the same event id and type without
        // remind_status. Any other value, including 0, is sent as remind_status alongside the
        // other three fields.
        if (remindStatus != -1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("pop_name", "" + popName);
            params.put("button_name", "" + btnName);
            params.put("status", "" + status);
            params.put("remind_status", remindStatus + "");
            DataReportHelper.onTraceImediateEvent("081|002|01|064", 2, params, null, false);
        } else {
            reportFreeTimeLimitUseDialogClick(popName, btnName, status);
        }

    }

    /**
     * 输入法皮肤预览按钮点击事件
     *
     * @param resItem       item
     * @param buttonName    按钮名称
     * @param buttonString  button中文字
     */
    public void reportSyriBexPreviewButtonClick(ThemeItem resItem, int buttonName, String buttonString) {
        // resItem must be non-null, since its category and resid are read at once. themetype,
        // resid and button_name are always sent. Only button 4 adds the extra button_string and
        // coin_sup fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(resItem.getCategory()));
        params.put("resid", resItem.getResId());
        params.put("button_name", String.valueOf(buttonName));
        if (buttonName == 4) {
            // coin_sup defaults to "0", so pads never report coin support. On other devices it
            // becomes "1" only when the item has a positive cash price and
            // BusinessAbilityHelper.isLoginIsChildren() is false. For example, cash price 3 on a
            // phone with that check false gives "1", and cash price 0 gives "0".
            String isCoinSuppported = "0";
            if (!CommonUtils2.getInstance().isPad()) {
                isCoinSuppported = resItem.getCashPrice() > 0 && !BusinessAbilityHelper.isLoginIsChildren() ? "1" : "0";
            }
            params.put("button_string", buttonString);
            params.put("coin_sup", isCoinSuppported);
        }
        DataReportHelper.onTraceDelayEvent("106|002|01|064", 2, params, null, false);
    }

    /**
     * Pure pass-through to the VivoDataReporter singleton with the same argument order; no null or
     * overseas filtering happens at this layer.
     */
    public void reportItemClick(int tabType, VivoDataReporter.ITEM_FORM_TYPE type, ThemeItem item, String pType, int position) {
        VivoDataReporter.getInstance().reportItemClick(tabType, type, item, pType, position);
    }

    public void reportLabelClick(int label,String recomId,String resId,String resType,int pos,boolean auto){
        VivoDataReporter.getInstance().reportLabelClick(label, recomId, resId, resType, pos, auto);
    }

    public void reportLivePhotoLoadResult(boolean autoPlay, boolean hasSound, int screenType, boolean isSuccess, long costTime, int errorCode) {
        // The task constructor takes its arguments in a different order from this method:
        // errorCode comes before isSuccess and costTime. Keep that in mind when adding fields.
        ThreadRunner.getInstance().runThread(new LivePhotoLoadResultReport(autoPlay, hasSound, screenType, errorCode, isSuccess, costTime));
    }

    public void reportLocalResItemClick(ThemeItem resItem, int buttonName, final ResListUtils.ResListInfo resListInfo, RequestAiItem requestItem) {
        // Convenience overload that reports with isGameMode set to false through the five-argument
        // version further down, so the same null and music-playing checks apply.
        reportLocalResItemClick(resItem, buttonName, resListInfo, requestItem, false);
    }

    public void reportMessageSwitchClicked(boolean switchStatus, int switchName, int clickZone) {
        // Overseas builds use a different trace constant. Both paths hand the same switch name,
        // status and click zone to SwitchStatusTask.
        String traceConstants = DeviceTypeUtils.isOverseas() ? "102|19|2|10" : "078|001|01|064";
        ThreadRunner.getInstance().runThread(new SwitchStatusTask(switchName, switchStatus, clickZone, traceConstants));
    }

    /**
     * 页面曝光事件
     */
    public void reportPageExpose(String pType, String resId, int resType) {
        // Returns on overseas builds before any task is created. Elsewhere the same resType, pType
        // and resId go to PageStartReport in that constructor's order.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new PageStartReport(resType, pType, resId));
    }

    /**
     * 支付成功
     */
    public void reportPaySuccessEvent(ThemeItem item, String pType, int resType, int type) {
        // OrderPayReport receives resType and type first, then the item and page type. The item is
        // not checked for null here.
        ThreadRunner.getInstance().runThread(new OrderPayReport(resType, type, item, pType));
    }
    public void reportPreviewAuthorClick(int from, String authorId, String buttonName, String authorNick) {
        // Overload without an item: forwards null as the ThemeItem to the five-argument version,
        // which hands everything to VivoDataReporter.
        reportPreviewAuthorClick(from, authorId, buttonName, authorNick,null);
    }

    /**
     * 功能描述：banner 曝光和点击
     */
    public void reportRecommendPageBannerExposeOrClick(boolean isExpose,
                                                       final ResListUtils.ResListInfo resListInfo,
                                                       String contentId, int contentType, int resType, int isEndScreen, int posId, int bannerId, int reportBannerType, int moduleContentType,
                                                       BannerCpdAppDetailBean.CpdAppAdvertisementVO appInfo, int cardWallpaperId, int cardJumpType) {
        // Forwards all thirteen arguments unchanged and in the same order to VivoDataReporter. Any
        // filtering or event-id choice for banners happens there, not in this class.
        VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(isExpose, resListInfo, contentId, contentType, resType, isEndScreen, posId, bannerId, reportBannerType, moduleContentType, appInfo, cardWallpaperId, cardJumpType);
    }


    /**
     * 用户进入应用上报
     *
     * @param enterPath           进入路径
     * @param startUpTime         启动时间，ms
     * @param appPackageName      来源包名
     * @param foregroundOrBack    是否前台启动
     */
    public void reportUserEnter(int enterPath, long startUpTime, String appPackageName, int foregroundOrBack, int mmsFlag) {
        // The desktop message is read here, before the task is created, and passed as a string.
        // The task therefore sees the value at the moment of the call, not when it runs.
        // startUpTime goes last in the task constructor even though it is second here.
        String deSize = String.valueOf(BusinessAbilityHelper.getDeskTopMsg());
        ThreadRunner.getInstance().runThread(new UserEnterReportTask(VivoDataReporter.getInstance(), enterPath, appPackageName, foregroundOrBack, mmsFlag, deSize, startUpTime));
    }

    /**
     * Static, unlike most report methods, so callers need no instance. Returns on overseas builds
     * before any task is created.
     */
    public static void reportWallpaperApplyMenuClick(String resId, int resType, int applyType, String visualUiType, String param) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new WallpaperApplyMenuClickTask(resId,resType,applyType,visualUiType,param));
    }

    public void reportApplyStatus(int applyType, String oldResId, String newResId, int applyStatus, int errorCode, boolean isOfficial, String newResName,boolean calSuper) {
        // Overload that forwards to the nine-argument version with a null resType. That version
        // logs the resType and passes it into ApplyStatusReporter along with the other values.
        reportApplyStatus(applyType,oldResId,newResId,applyStatus,errorCode,isOfficial,newResName,calSuper,null);
    }

    public void reportLocalResItemClick(ThemeItem resItem, int buttonName, final ResListUtils.ResListInfo resListInfo, RequestAiItem requestItem, Boolean isGameMode) {
        ThemeLog.d("VivoDataReporter", "reportLocalResItemClick: ");
        // Both resItem and resListInfo are required. Either being null drops the click silently,
        // with only the debug log above as a trace.
        if (resItem == null || resListInfo == null) {
            return;
        }
        // A click on a ring item whose id is currently playing or being prepared is not reported.
        // isMusicPlaying only matches category 6, so other categories always pass this test.
        if (isMusicPlaying(resItem)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ResListExposeReportTask(VivoDataReporter.getInstance(), resItem, resListInfo, isGameMode, buttonName, requestItem));

    }

    public void reportLocalResListExpose(List<ExposeBean> list, final ResListUtils.ResListInfo resListInfo, boolean requestAi, boolean toClear) {
        // Nothing is sent for a null list info or for a list that CommonUtils2.isListEmpty treats
        // as empty. The toClear flag is passed on to ExposeListReport together with the list.
        if (resListInfo == null || CommonUtils2.getInstance().isListEmpty(list)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ExposeListReport(VivoDataReporter.getInstance(), list, resListInfo, toClear));

    }

    public void reportPreviewAuthorClick(int resType, String authorId, String buttonName, String authorNick,ThemeItem item) {
        VivoDataReporter.getInstance().reportPreviewAuthorClick(resType, authorId, buttonName, authorNick, item);
    }

    public void reportApplyStatus(int applyType, String oldResId, String newResId, int applyStatus, int errorCode, boolean isOfficial, String newResName,boolean calSuper,String resType) {
        // Returns on overseas builds. reportApplyStatusWithApplyResType and the eight-argument
        // overload both end up here, so they are skipped there too.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "reportApplyStatus: themetype = "+applyType+" ; applyResType = "+resType);
        // ApplyStatusReporter receives this manager plus the arguments in its own constructor
        // order, which differs from this signature; match positions carefully when changing
        // either.
        ThreadRunner.getInstance().runThread(new ApplyStatusReporter(this,oldResId,calSuper,applyType,newResId,errorCode,applyStatus,isOfficial,resType,newResName));

    }

    public void reportCPDRequest(BannerCpdAppDetailBean data, String reqId, int bannerType) {
        // result_code is "2" when no response bean arrived and "1" otherwise. cpd_req_id is added
        // only when the bean carries a non-null inner response. fill_pos_num and request_list are
        // fixed at "1".
        HashMap<String, String> params = new HashMap<>(8);
        params.put("req_id", reqId);
        params.put("fill_pos_num", "1");
        params.put("request_list", "1");
        params.put("result_code", data == null ? "2" : "1");
        // bannerType 1 selects the top-banner page name, and any other value, including 0, selects
        // the embedded-banner name.
        params.put("page", bannerType == 1 ? "iThemelndexTopBanner" : "iThemelndexEmbedBanner");
        if (data != null) {
            BannerCpdAppDetailBean.CpdAdvertisementResponseVO cpdAdvertisementResponseVO = data.getData();
            if (cpdAdvertisementResponseVO != null) {
                params.put("cpd_req_id", cpdAdvertisementResponseVO.getThemeReqId());
            }
        }
        // th_name is copied from the static ThemeConstants.sThName at call time, and only when it
        // is non-empty, so a later change to that field does not affect this event.
        if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
            params.put("th_name", ThemeConstants.sThName);
        }
        ThreadRunner.getInstance().runThread(new SingleDelayEventReport(params));
    }

    /**
     * 发现组件推荐资源卡片内曝光监测
     *
     * @param reportItemInfo 上报信息
     */
    public void reportDiscoverComponentResourcesDailyExpose(boolean isMainItem, Map<String, String> reportItemInfo) {
        // Main items use event type 1 with the main-item event id, and other items use type 2. The
        // caller's map is passed on as the event parameters without additions.
        String eventId = isMainItem ? "092|014|02|064" : "092|014|01|064";
        int type = isMainItem ? 1 : 2;
        ThreadRunner.getInstance().runThread(new TraceEventRunnable(eventId, type, reportItemInfo));
    }

    /**
     * 免费使用提示对话框点击事件
     */
    public void reportFreeTimeLimitUseDialogClick(int popName, int btnName) {
        // Reports with status 0 through the three-argument overload, so remind_status never
        // appears in this variant.
        reportFreeTimeLimitUseDialogClick(popName, btnName, 0);
    }

    public void reportCropImagePageExpose(int themeType, String resId, int resType, int screenType, int pFrom) {
        // Adds a trailing false for VivoDataReporter's extra flag; callers cannot set it through
        // this method.
        VivoDataReporter.getInstance().reportCropImagePageExpose(themeType, resId, resType, screenType, pFrom, false);
    }

    public void reportFreeTimeLimitUseDialogClick(int popName, int btnName, int status) {
        // Same event id and type 2 as the four-argument overload, minus remind_status. Every value
        // is turned into text by string concatenation.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pop_name", "" + popName);
        params.put("button_name", "" + btnName);
        params.put("status", status + "");
        DataReportHelper.onTraceImediateEvent("081|002|01|064", 2, params, null, false);
    }

    public void reportSnackbar(String toastContent, int resType, int position, boolean status) {
        VivoDataReporter.getInstance().reportSnackbar(toastContent, resType, position, status);
    }

    /**
     * Turns each in-use widget into one JSON string describing its resource. A widget whose
     * package id yields no ThemeItem of type 16 is skipped, so the result can be shorter than the
     * input. Null or empty input returns an empty list. An exception stops the loop, is logged,
     * and the entries built so far are returned.
     */
    public List<String> reportResourceInformationCombination(List<WidgetInfoInUse> data) {
        List<String> reportList = new ArrayList<>();
        try {
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    // Logs the whole input list on every pass, not just the current widget, so the
                    // log grows with the square of the list size.
                    ThemeLog.i("VivoDataReporter", "reportResourceInformationCombination -- widgetResource : " + data.toString());
                    ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), data.get(i).getPkgId(), 16);
                    if (themeItem != null) {
                        ThemeLog.i("VivoDataReporter", " reportResourceInformationCombination -- : " + themeItem.toString());
                        String viptype = "isVipFreeUse";
                        // Every per-widget flag is read from Mmkv under a key made of "16"
                        // followed by the container widget id. For example, container 42 reads key
                        // "1642" in each store. Missing values fall back to false, "-1" for the
                        // start time and "0" for the apply type.
                        boolean isVipFreeUse = MmkvUtils.getBooleanValue(viptype, "16" + data.get(i).getContainerWidgetId(), false);
                        String applicationTime = MmkvUtils.getStringValue("applicationTime", "16" + data.get(i).getContainerWidgetId(), "-1");
                        String applicationType = MmkvUtils.getStringValue("applicationType", "16" + data.get(i).getContainerWidgetId(), "0");
                        boolean isRelateRes = MmkvUtils.getBooleanValue("isRelateRes", "16" + data.get(i).getContainerWidgetId(), false);
                        boolean is_Payed = MmkvUtils.getBooleanValue("is_Payed", "16" + data.get(i).getContainerWidgetId(), false);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("resid", themeItem.getResId());
                        jsonObject.put("themetype", themeItem.getCategory());
                        jsonObject.put("viptype", isVipFreeUse ? 1 : 2);
                        // list_type joins the widget's UId and id with '#'. For example, UId 7 and
                        // id 3 give "7#3".
                        jsonObject.put("list_type", data.get(i).getWidgetUId() + "#" + data.get(i).getWidgetId());
                        // res_status: a price of "-1", or a price equal to zero, gives 4
                        // regardless of the stored flags. Otherwise a paid widget gives 3, an
                        // unpaid VIP-free one 2, and anything else 4. For example, price "6" with
                        // is_Payed false and isVipFreeUse true gives 2.
                        if (MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1") || MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
                            jsonObject.put("res_status", 4);
                        } else {
                            if (is_Payed) {
                                jsonObject.put("res_status", 3);
                            } else {
                                jsonObject.put("res_status", isVipFreeUse ? 2 : 4);
                            }
                        }
                        jsonObject.put("is_relate", isRelateRes ? "1" : "0");
                        jsonObject.put("res_start_time", applicationTime);
                        // Widgets are always marked unofficial, unlike buildReportJson, where the
                        // caller chooses is_official.
                        jsonObject.put("is_official", "0");
                        jsonObject.put("type", applicationType);
                        reportList.add(jsonObject.toString());
                    }
                }
                return reportList;
            }
        } catch (Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("getCurrentApplicationResources : "),
                    "VivoDataReporter");
        }
        return reportList;
    }

    public void reportResPreviewFooterButClick(String pType, int resType, int buttonName,
                                               String process, boolean autoDown, ThemeItem resItem,
                                               int clickPosition, final ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ResPreviewFooterClickTask(VivoDataReporter.getInstance(), pType, resType, buttonName, process, autoDown, resItem, clickPosition, resListInfo));
    }

    /**
     * Builds payment parameters for buyItem, which must be non-null. questParams holds flags from
     * the payment request; only the presence of nostock, notsupport and notEnough matters, and
     * only deductPoint's value is read. Mix items (category 10) report every unpaid child's resid
     * joined by commas; for example, children "a" and "b" give "a,b", and null children are
     * skipped.
     */
    public static HashMap buildPaymentMap(DataGatherManager dataGatherManager, ThemeItem buyItem, HashMap<String, String> questParams) {
        HashMap<String, String> params = new HashMap<>();
        String resId = "";
        if (buyItem.getCategory() == 10){
            params.put("source_page", "mix_page");
            ArrayList<ThemeItem> unpaidResList = buyItem.getUnpaidResList();
            // A mix item with no unpaid children returns early with only source_page set. No resid
            // or payment fields are added in that case.
            if (unpaidResList == null || unpaidResList.size() <= 0) {
                return params;
            }
            for (ThemeItem themeItem : unpaidResList) {
                if (themeItem != null) {
                    resId = TextHelper.newBuilder(resId)
                            .append(TextUtils.isEmpty(resId) ? themeItem.getResId() : ("," + themeItem.getResId()))
                            .toString();
                }
            }
        } else{
            params.put("source_page", "detail_page");
            resId = buyItem.getResId();
        }
        params.put("resid", resId);
        String payAmount = String.valueOf(buyItem.getPrice());
        // Each points field starts at "-1". That value is what gets sent when questParams is null
        // or empty, and pay_amount then stays the raw price text.
        String pointsDeduction = "-1";
        String isSupportPoints = "-1";
        String isEnough = "-1";
        String isLimit = "-1";

        // With request flags present, nostock sets is_points_limit to "1". notsupport and
        // notEnough are inspected only when not limited: each gives "0" when present and "1" when
        // absent. So a limited purchase keeps "-1" for is_support_points and is_points_enough.
        if (questParams != null && !questParams.isEmpty()) {
            isLimit = questParams.containsKey("nostock") ? "1" : "0";   //语义和上层不一致做转换
            String notSupportPoints = "-1";
            if (TextUtils.equals(isLimit, "0")) {   //限购是否支付
                notSupportPoints = questParams.containsKey("notsupport") ? "0" : "1";  //语义和上层不一致做转换
                isEnough = questParams.containsKey("notEnough") ? "0" : "1";   //语义和上层不一致做转换
            }

            // deductPoint is read only for payment type 3. If that key is absent there,
            // String.valueOf sends the text "null". Every other payment type sends "0".
            pointsDeduction = buyItem.getPaymentType() == 3 ? String.valueOf(questParams.get("deductPoint")) : "0";
            isSupportPoints = notSupportPoints;
            // pay_amount becomes the price minus the points price. For example, price "12" with
            // point price 2 gives "10". getPrice must hold an integer string here, or
            // Integer.valueOf throws out of this method.
            payAmount = String.valueOf(Integer.valueOf(buyItem.getPrice()) - buyItem.getPointPrice());
        }
        params.put("pay_amount", payAmount);
        params.put("points_deduction", pointsDeduction);
        params.put("is_support_points", isSupportPoints);
        params.put("is_points_enough", isEnough);
        params.put("is_points_limit", isLimit);
        return params;
    }

    /**
     * Returns an empty string for null or empty input and for any failure. For example, an element
     * that is not an ExposeBean fails its cast, the whole array is abandoned, and the error is
     * logged.
     */
    public static String getExposeJson(DataGatherManager dataGatherManager, List datas) {
        if(datas == null || datas.isEmpty())
            return "";
        try {
            ThemeLog.d("VivoDataReporter", "getCurrentDateJsonFromMap list "+datas.size());
            JSONArray array = new JSONArray();
            int size = datas.size();
            for(int idx=0; idx<size; idx++){
                ExposeBean bean = (ExposeBean) datas.get(idx);
                // pfrom is cleared on each bean before serializing, so the caller's beans are
                // changed by this call and keep the null afterwards.
                bean.pfrom = null;
                JSONObject obj = bean.toJsonObj();
                array.put(obj);
            }
            return array.toString();
        }catch (Exception e){
            TextHelper.logError(e, new StringBuilder("getDateJsonFromMap error "), "VivoDataReporter");
        }
        return "";
    }

    /**
     * True only when the item has a non-empty resid and CpdUtils has a non-empty saved list under
     * "cpd_app_info_" plus that id. For example, resid 123 looks up "cpd_app_info_123".
     */
    public static boolean hasCpdAppInfo(DataGatherManager dataGatherManager, ThemeItem resItem) {
        boolean hasCpdAppInfo = false;
        if (resItem != null && !TextUtils.isEmpty(resItem.getResId())) {
            String cpdinfo_key = "cpd_app_info_" + resItem.getResId();
            List<CpdAppDetailBean> list = CpdUtils.getSaveThemeCpdAppInfo(cpdinfo_key);
            if (list != null && list.size() > 0) {
                hasCpdAppInfo = true;
            }
        }
        return hasCpdAppInfo;
    }

    /**
     * resItem must be non-null. Each operate tag adds one "code_value;" entry in tag order: tag 1
     * adds "2_" with the coupon balance, tag 3 adds "0_" with the deduct percent, tag 2 adds "1_"
     * with a price ratio, and other tag types add nothing. Tags of types 1 and 3, with coupon
     * balance 5 and deduct percent 20, give "2_5;0_20;".
     */
    public static String getDiscountType(ThemeItem resItem){
        StringBuilder discountType = new StringBuilder();
        if (resItem.getOperateTags() != null && resItem.getOperateTags().size() > 0){
            for (int i = 0;i < resItem.getOperateTags().size();i++){
                // Each tag is cast to ThemeItem.OperateTag, so a tag list holding any other type
                // throws out of this method.
                int tagType = ((ThemeItem.OperateTag) resItem.getOperateTags().get(i)).tagtype;
                switch (tagType){
                    case 2:
                        // The ratio divides getPrice() by getPrePrice(). The entry is skipped when
                        // getPrePrice() is not above zero, which keeps the division away from zero
                        // and non-positive divisors.
                        String prePrice = resItem.getPrice();
                        String nowPrice = resItem.getPrePrice();
                        if (MathUtils.isFloatBiggerThanZero(nowPrice)){
                            String divideValue = String.valueOf(MathUtils.bigDecimalDivide(prePrice,nowPrice));
                            discountType.append("1_").append(divideValue).append(";");
                        }
                        break;
                    case 1:
                        discountType.append("2_").append(resItem.getCouponBalance()).append(";");
                        break;
                    case 3:
                        discountType.append("0_").append(resItem.getDeductPercent()).append(";");
                        break;
                }
            }
        }
        return discountType.toString();
    }

    /**
     * A null item leaves the map untouched. discount_type is added only when getDiscountType
     * yields text. num_label and fea_label are set for every non-null item, possibly as an empty
     * string or "null".
     */
    public static void putItemLabels(HashMap params,ThemeItem resItem){
        if (resItem == null){
            return;
        }
        String discountType = getDiscountType(resItem);
        if (!TextUtils.isEmpty(discountType)){
            params.put("discount_type",discountType);
        }
        String numLabel = "";
        long collectNum = resItem.getCollectionNum();
        String label = resItem.getCount();
        // num_label lists codes with trailing commas. A collected item with a non-empty count
        // gives "3,2,", an item with only collections gives "3,", and neither gives an empty
        // string.
        if (collectNum > 0){
            numLabel = numLabel + "3,";
        }
        if (!(TextUtils.isEmpty(label))){
            numLabel = numLabel + "2,";
        }
        // String.valueOf turns the feature tag list into its toString text, or into "null" when
        // the item has no list.
        String feaLabel = String.valueOf(resItem.getFeatureTagList());
        params.put("num_label",numLabel);
        params.put("fea_label",feaLabel);
    }

    /**
     * resType 7 uses price code 9 for status 3, and every other type uses price code 1. Codes 0
     * and 4 or 6 map to 1 and 2 for every type, and anything else returns 0. For example, resType
     * 7 with price 1 returns 0, while resType 5 with price 1 returns 3.
     */
    public static int getPayStatus(int resType, int price) {
        if (resType == 7) {
            if (price == 0) {
                return 1;
            } else if (price == 9) {
                return 3;
            } else if (price == 4 || price == 6) {
                return 2;
            }
        } else {
            if (price == 0) {
                return 1;
            } else if (price == 1) {
                return 3;
            } else if (price == 4 || price == 6) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * VIP intent wins over the right string, so a VIP item returns 2 even when its right is "own".
     * Otherwise "try" gives 1, "own" gives 3, and a null or any other right gives 4, the same
     * value as a null item.
     */
    public static int calculateNewResStatus(ThemeItem resItem) {
        if (resItem == null) {
            return 4;
        }
        if (resItem.isIntendedForVipUse()) {
            return 2;
        }
        String right = resItem.getRight();
        return "try".equals(right) ? 1
                : "own".equals(right) ? 3
                        : 4;
    }

    /**
     * 显示的名字
     */
    public static String getDisplayName(ThemeItem resItem) {
        // Category 2 items of subtype 6 are named by package name instead of display name. A null
        // item gives an empty string, so callers can use the result directly as a report value.
        if (resItem == null){
            return "";
        }
        String displayName = resItem.getName();
        if (resItem.getCategory() == 2
                && resItem.getSubType() == 6) {
            displayName = resItem.getPackageName();
        }
        return displayName;
    }

    /**
     * Double-checked creation. The unlocked null test avoids taking the class lock after the first
     * call. The second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DataGatherManager getInstance() {
        if (instance == null) {
            synchronized (DataGatherManager.class) {
                if (instance == null) {
                    instance = new DataGatherManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in a fixed order, so a device that reports both fold and pad is classed 2. The
     * value 1 is returned only when none of fold, flip or pad applies.
     */
    public static int getModelType() {
        boolean isFold = CommonUtils2.getInstance().isFold();
        if (isFold) {
            return 2;
        }
        boolean isFlip = CommonUtils2.getInstance().isFlip();
        if (isFlip) {
            return 3;
        }
        boolean isPad = CommonUtils2.getInstance().isPad();
        if (isPad) {
            return 4;
        }
        return 1;
    }

    /**
     * Non-fold devices get "-1" whatever currScreenType is. On a fold, 1003 maps to "1", 1002 to
     * "2", and every other value, including -1, to "3".
     */
    public static String getReportApplyScreenType(int currScreenType) {
        String screenType = "-1";

        if (CommonUtils2.getInstance().isFold()) {
            if (currScreenType == 1003) {
                screenType = "1";
            } else if (currScreenType == 1002) {
                screenType = "2";
            } else {
                screenType = "3";
            }
        }
        return screenType;
    }

    /**
     * Returns null for null info. Tests run in priority order. Inner resources give "1" first.
     * Then official ones, or any subType of 1001 or above, give "2", so an official live photo
     * still reports "2".
     */
    public static String getWallpaperType(ThemeWallpaperInfoInUse currInfo){
        if(currInfo == null){
            return null;
        }

        if (currInfo.isInnerRes) {
            return String.valueOf(1);
        }
        // Type 9 with subType 2 or 4 or a live photo, and type 2 with subType 2 or a live photo,
        // give "4". Type 2 with subType 6 gives "5", and anything left gives "3". For example,
        // type 2, subType 6, not inner and not official reports "5".
        if (currInfo.isOfficial || currInfo.subType >= 1001) {
            return String.valueOf(2);
        }
        if (currInfo.type == 9 && (currInfo.subType == 2 || currInfo.subType == 4 ||
                currInfo.isLivePhoto())) {
            return String.valueOf(4);
        }
        if (currInfo.type == 2 && (currInfo.subType == 2 || currInfo.isLivePhoto())) {
            return String.valueOf(4);
        }
        if (currInfo.type == 2 && currInfo.subType == 6) {
            return "5";
        }
        return String.valueOf(3);
    }

    /**
     * Log tag with the same text as the literal tag strings used by many log calls in this class.
     */
    private static final String TAG = "VivoDataReporter";

    /**
     * Groups resource types into report categories. For example, 1, 3 and 4 give 4; 17 gives 5; 25
     * gives 2. Any type not listed, such as 2, gives -1.
     */
    public static int getResCategory(int resType) {
        switch (resType) {
            case 1:
            case 3:
            case 4:
                return 4;
            case 10:
            case 16:
            case 25:
                return 2;
            case 17:
                return 5;
            case 18:
            case 19:
            case 21:
                return 3;
            case 20:
            case 29:
            case 30:
                return 0;
            case 22:
            case 24:
            case 26:
            case 31:
            case 32:
                return 6;
            case 28:
            case 27:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Resolves a local id to a resource id and falls back to the given id whenever no item is
     * found. Type 13 queries the database by innerid. Type 105 returns the id untouched without
     * any lookup. Every other type goes through ThemeUtils.getThemeItem with the same id.
     */
    public String convertId2ResId(int resType, String id) {
        String resId = id;
        if (resType == 13) {
            // The id is placed inside single quotes in the raw selection text. For example, id 7
            // yields innerid = '7'.
            final String configStr = "innerid = " + "'" + id + "'";
            List<ThemeItem> themeItems = ResDbUtils.queryThemeItems(ThemeApp.getInstance(), resType, configStr, null);
            // queryThemeItems must return a list, not null, because size() is read without a
            // check.
            int size = themeItems.size();
            ThemeItem localThemeItem = null;
            if (0 == size) {
                ThemeLog.d(TAG, "unfortunately, don't has element!");
            } else {
                // With several matching rows, the first is taken just as with one. The count is
                // only logged, so duplicate inner ids quietly resolve to whichever row the query
                // lists first.
                if (1 == size) {
                    localThemeItem = themeItems.get(0);
                } else {
                    ThemeLog.d(TAG, "Get multi items , resType=" + resType + ", innerId=" + id + "itemNum=" + size);
                    localThemeItem = themeItems.get(0);
                }
            }
            if (localThemeItem != null) {
                resId = localThemeItem.getResId();
            }
        } else if (resType == 105) {
            // Type 105 returns at once without touching the database.
            return id;
        } else {
            ThemeItem localThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, resType);
            if (localThemeItem != null) {
                resId = localThemeItem.getResId();
            }
        }
        return resId;
    }

    /**
     * Only category 6 items can match. When RouteNavigator returns no RingAbilityService, no
     * playing or preparing id is read, and the comparisons use the starting values.
     */
    public static boolean isMusicPlaying(ThemeItem ti) {
        if (ti == null) {
            return false;
        }
        boolean isMusicStartBtnType = false;
        if (ti.getCategory() == 6) {
            RingAbilityService service = RouteNavigator.getService(RingAbilityService.class);
            String nowPlayingId = "";
            String preparingId = "";
            if (service != null) {
                nowPlayingId = service.getPlayingId();
                preparingId = service.getPreparingId();
            }
            // 当前播放或准备播放的音频ID与资源ID相同
            if (TextUtils.equals(nowPlayingId, ti.getResId()) || TextUtils.equals(preparingId, ti.getResId())) {
                isMusicStartBtnType = true;
            }
        }
        return isMusicStartBtnType;
    }


    /**
     * 是否是今天
     *
     * @param millis 时间戳
     * @return true:是, false:不是
     */
    public static boolean isTodayMillis(long millis) {
        // Converts the timestamp to a calendar date in the device's default zone and compares it
        // with today's date in the same zone. A time just after local midnight therefore counts as
        // today even when it falls on the previous day in UTC. The second Instant.ofEpochMilli
        // rebuilds the same instant.
        Instant instant = Instant.ofEpochMilli(millis);
        ZoneId dateTimeZone = ZoneId.systemDefault();
        LocalDate localDate = LocalDate.now(dateTimeZone);
        return Instant.ofEpochMilli(instant.toEpochMilli()).atZone(ZoneId.systemDefault()).toLocalDate().equals(localDate);
    }

    /**
     * Maps a resource type to an apply type. For example, 3 gives 13, 24 gives 3 and 21 gives 8.
     * Unlisted types fall out of the switch and return -1.
     */
    public static int getApplyResType(int resType) {
        switch (resType) {
            case 3:
                return 13;
            case 4:
                return 14;
            case 24:
                return 3;
            case 18:
                return 12;
            case 19:
                return 11;
            case 20:
                return 6;
            case 30:
                return 9;
            case 29:
                return 7;
            case 28:
                return 4;
            case 27:
                return 5;
            case 22:
                return 1;
            case 31:
                return 2;
            case 32:
                return 10;
            case 21:
                return 8;
        }
        return -1;
    }

    public static void reportPayedPageClickEvent(String innerId, ResListUtils.ResListInfo resListInfo) {
        // Wraps the id and list info into a ButtonClickReport without checking either for null;
        // the paid-page exposure below does the same with ResListOpenReport.
        ThreadRunner.getInstance().runThread(new ButtonClickReport(innerId, resListInfo));
    }

    public static void reportPayedPageExposureEvent(ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ResListOpenReport(resListInfo));
    }

    public static void reportCollectPageClickEvent(String clickId, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ResListClickTask(clickId, resListInfo));
    }

    public static void reportCollectPageExposureEvent(ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ThemeStartReporter(resListInfo));
    }

    public static void reportSettingDesktopShortcutPopButtonClick(int themeType, int clickBtnType) {
        ThreadRunner.getInstance().runThread(new ThemeStatusReportTask(themeType, clickBtnType));
    }

    /**
     * 点位迁徙弹窗 点击
     */
    public static void reportPointWidgetPopButtonClick(int themeType, int behaviorType) {
        ThreadRunner.getInstance().runThread(new ModelTypeReportTask2(themeType, behaviorType));
    }

    /**
     * 点位迁徙弹窗 曝光
     */
    public static void reportPointWidgetPopExposure(int themeType) {
        // Calls a static method of VivoDataReporter directly rather than going through its
        // singleton instance; the desktop shortcut exposure below does the same.
        VivoDataReporter.reportPointWidgetPopExposure(themeType);
    }

    /**
     * 桌面快捷方式弹窗-点击
     */
    public static void reportDesktopShortcutPopButtonClick(int themeType, int behaviorType, int from, int startPath) {
        ThreadRunner.getInstance().runThread(new StartPathReporter(themeType, behaviorType, from, startPath));
    }

    /**
     * 桌面快捷方式弹窗-曝光
     */
    public static void reportDesktopShortcutPopExposure(int themeType, int what, int resType) {
        VivoDataReporter.reportDesktopShortcutPopExposure(themeType, what, resType);
    }

    /**
     * 金币兑换弹窗埋点上报
     */
    public static void reportGoldExchangeDialogEvent(boolean isDetail, ThemeItem themeItem, int what) {
        // themeItem is handed to the task unchecked, unlike the gold exchange success report
        // below, which drops null items.
        ThreadRunner.getInstance().runThread(new ThemeItemTraceReport(themeItem, isDetail, what));
    }

    /**
     * 金币兑换成功上报
     */
    public static void reportGoldExchangeSuccessEvent(ThemeItem item, int fromConfigType) {
        // Skipped on overseas builds and for a null item. fromConfigType is passed through as
        // given.
        if (DeviceTypeUtils.isOverseas() || item == null) return;
        ThreadRunner.getInstance().runThread(new ThemeItemExposeReport(item, fromConfigType));
    }

    /**
     * 56弹窗 点击
     */
    public void report56DialogClick(int resType, int clickBtnType, int startPathIndex) {
        VivoDataReporter.getInstance().report56DialogClick(resType, clickBtnType, startPathIndex);
    }

    /**
     * 56弹窗 曝光
     */
    public void report56DialogExpose(int resType, int startPathIndex) {
        VivoDataReporter.getInstance().report56DialogExpose(resType, startPathIndex);
    }

    /**
     * Only list types 1 and 16 are reported, after the null and overseas checks. The task also
     * gets this manager along with the list info.
     */
    public void localResourceExpose(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return;
        }
        if (DeviceTypeUtils.isOverseas()) return;
        if (!(resListInfo.listType == 1 || resListInfo.listType == 16)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ResListPageReport(this, resListInfo));
    }

    /**
     * Unlike localResourceExpose, there is no overseas check here, and any list whose resType is
     * 13 is accepted in addition to list types 1 and 16.
     */
    public void cuteLocalResourcePageExpose(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return;
        }
        if (!(resListInfo.listType == 1 || resListInfo.listType == 16
                || resListInfo.resType == 13)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ResListPageReportTask(this, resListInfo));
    }


    /**
     * True only on level-1 pages of the listed resource types. For example, resType 16 at
     * levelPage 1 is true, while the same type at levelPage 2, or resType 2 at level 1, is false.
     * resListInfo must be non-null.
     */
    public boolean isLocalFirstLevelPage(@NonNull ResListUtils.ResListInfo resListInfo) {
        return (resListInfo.resType == 1 || resListInfo.resType == 4
                || resListInfo.resType == 5 || resListInfo.resType == 7
                || resListInfo.resType == 14 || resListInfo.resType == 16
                || resListInfo.resType == 18 || resListInfo.resType == 20
                || resListInfo.resType == 12 || resListInfo.resType == 17
                || resListInfo.resType == 6)
                && resListInfo.levelPage == 1;
    }

    /**
     * 本地资源列表按钮点击打点
     */
    public void cuteLocalResListButtonClickEvent(ResListUtils.ResListInfo resListInfo, int buttonName) {
        // resListInfo must not be null. p_from is settled by later rules overriding earlier ones,
        // so their order matters. For example, fromSetting with fromSource 21 and
        // galleBexForm 7 ends as 22, because the form-7 rule runs last.
        HashMap<String, String> params = new HashMap<String, String>();
        int themeType = resListInfo.resType;
        int pagePostion = 2;
        int pFrom = 0;
        int itemId = 1;
        // Wallpaper aggregate lists (listType 16) replace the theme type with the aggregate-page
        // constant and count as page position 1. Other lists are position 1 only when
        // isLocalFirstLevelPage holds, and 2 otherwise.
        if (resListInfo.listType == 16) {
            themeType = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
            pagePostion = 1;
        } else if (isLocalFirstLevelPage(resListInfo)) {
            pagePostion = 1;
        }

        // In the settings entry, p_from starts at 11. fromSource 1 gives 1, 29 gives 3, and 2
        // keeps 11. Any other source gives 10 (18 for resType 112), unless resType is 5,
        // fromSource is 7 or galleBexForm is 2; those keep 11.
        if (resListInfo.fromSetting) {
            pFrom = 11;
            if (resListInfo.fromSource == 1) {
                pFrom = 1;
            } else if (resListInfo.fromSource == 29) {
                pFrom = 3;
            } else if (resListInfo.fromSource != 2) {
                if (!(resListInfo.resType == 5 || resListInfo.fromSource == 7
                        || resListInfo.galleBexForm == 2)) {
                    pFrom = resListInfo.resType == 112 ? 18 : 10;
                }
            }
        }

        // galleBexForm 5, 3 and 4 then replace whatever the settings rules chose with 12, 13 and
        // 14, even outside the settings entry.
        if (resListInfo.galleBexForm == 5) {
            pFrom = 12;
        } else if (resListInfo.galleBexForm == 3) {
            pFrom = 13;
        } else if (resListInfo.galleBexForm == 4) {
            pFrom = 14;
        }

        // Sources 19, 21 and 22 force 21 next, overriding the form rules just above.
        if (resListInfo.fromSource == 21 ||
                resListInfo.fromSource == 19 ||
                resListInfo.fromSource == 22) {
            pFrom = 21;
        }
        // local_type stays 1 except on form 7. There it becomes 2, or 3 when
        // recommendOfficialThemeTypes has at least one entry; a null array keeps 2.
        if (resListInfo.galleBexForm == 7) {
            itemId = 2;
            if (resListInfo.recommendOfficialThemeTypes != null && resListInfo.recommendOfficialThemeTypes.length > 0) {
                itemId = 3;
            }
            pFrom = 22;
        }

        params.put("p_from", String.valueOf(pFrom));
        params.put("themetype", String.valueOf(themeType));
        params.put("button_name", String.valueOf(buttonName));
        params.put("page_pos", String.valueOf(pagePostion));
        params.put("modeltype", String.valueOf(getModelType()));
        params.put("local_type", String.valueOf(itemId));
        // Sent through the shared singleton's reportClick with event type 1 and no bean map, so it
        // travels the same task path as other click events.
        getInstance().reportClick("64|129|3|10", 1, params, null, false);
    }

    /**
     * 下载资源完成埋点
     */
    public void downloadResourceCompletionEvent(Map<String, String> configParam) {
        // These three reports share DataReportTask and differ only in the trailing kind: 2 for
        // download completion, 1 for content loading time and 0 for interface access. Each skips
        // overseas builds first.
        if (DeviceTypeUtils.isOverseas()) return;
        ThreadRunner.getInstance().runThread(new DataReportTask(configParam, 2));
    }

    public void onlineContentLoadingTimeEvent(Map<String, String> args) {
        if (DeviceTypeUtils.isOverseas()) return;
        ThreadRunner.getInstance().runThread(new DataReportTask(args, 1));
    }

    public void onlineInterfaceAccessEvent(Map<String, String> configProperties) {
        if (DeviceTypeUtils.isOverseas()) return;
        ThreadRunner.getInstance().runThread(new DataReportTask(configProperties, 0));
    }

    /**
     * 应用成功页输入框输入埋点
     */
    public void reportApplySuccessPageEdittextInput(int from, String resId) {
        VivoDataReporter.getInstance().reportApplySuccessPageEdittextInput(from, resId);
    }

    /**
     * 构建埋点上报的json
     *
     * @param resId 资源id
     * @param type  资源类型
     * @param vip   是否是vip，是为1，否为2
     * @return 失败时返回空串
     */
    public static String buildReportJson(String resId, int type, boolean vip, String listType, String resStatus, String isRelate, String resStartTime, String reportType, boolean official) {
        // Uses the same nine keys as the per-widget JSON from
        // reportResourceInformationCombination, but here res_status and the other values are
        // caller-supplied strings. themetype stays a number in the JSON.
        String jsonStr = "";
        JSONObject json = new JSONObject();
        try {
            json.put("resid", resId);
            json.put("themetype", type);
            json.put("viptype", vip ? 1 : 2);
            json.put("list_type", listType);
            json.put("res_status", resStatus);
            json.put("is_relate", isRelate);
            json.put("res_start_time", resStartTime);
            json.put("is_official", official ? "1" : "0");
            json.put("type", reportType);
            jsonStr = json.toString();
        } catch (Exception e) {
            ThemeLog.d(TAG, "getCurrentApplicationResources : " + e);
        }
        return jsonStr;
    }

    public static void reportResourceApplyStatus(String from, String resId, int resStatus) {
        ThreadRunner.getInstance().runThread(new ThemeStatusTask(from, resStatus, resId));
    }

    public void reportBackH5Button(String clickPage) {
        ThreadRunner.getInstance().runThread(new ProNameSingleReport(clickPage));
    }

    /**
     * With a null wallpaper or null gather info, every field keeps its default (empty resid,
     * zeros), yet pos still carries listPos. themetype holds the item's category, not a page
     * position.
     */
    public HashMap<String, String> getWallpaperPreviewParams(ThemeItem wallpaper, int listPos, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        HashMap<String, String> params = new HashMap<>();
        String resId = "";
        int isJump = 0;
        int posId = 0;
        int eFrom = 0;
        String bannerId = "";
        if (wallpaper != null && dataGatherInfo != null) {
            // Inner wallpapers report their name as resid; all others use the resource id.
            resId = wallpaper.getIsInnerRes() ? wallpaper.getName() : wallpaper.getResId();
            isJump = wallpaper.getDiversionFlag();
            posId = wallpaper.getCategory();
            eFrom = dataGatherInfo.wallpaperFrom;
            bannerId = dataGatherInfo.bannerId;
        }
        params.put("resid", resId);
        params.put("pos", String.valueOf(listPos));
        params.put("isjump", String.valueOf(isJump));
        params.put("e_from", String.valueOf(eFrom));
        params.put("themetype", String.valueOf(posId));
        // bannerid is added only when non-empty and not "-100", so "-100" is treated like having
        // no banner.
        if (!TextUtils.isEmpty(bannerId) && !TextUtils.equals(bannerId, "-100")) {
            params.put("bannerid", bannerId);
        }
        return params;
    }

    public void reportBannerClick(int hotspotPos, String clickPagePos, int roundPos, int recoSource, boolean isInner, String clickPage) {
        ThreadRunner.getInstance().runThread(new BannerClickReport(recoSource, hotspotPos, roundPos, clickPagePos, clickPage, isInner));
    }

    public void reportBannerExpose(int shortCut, String clickType) {
        ThreadRunner.getInstance().runThread(new ThemeDataReportTask(shortCut, clickType));
    }

    public void incompleteBouncedCliCk(int resType, String resId, String type) {
        ThreadRunner.getInstance().runThread(new ButtonClickTask(resType, resId, type));
    }

    public void incompleteBouncedExpose(int resType, String resId) {
        ThreadRunner.getInstance().runThread(new ThemeResClickReporter(resType, resId));
    }

    /**
     * 作者页曝光时长上报
     */
    public void reportAuthorListExposeDuration(int resType, String authorId, long exposureTime) {
        ThreadRunner.getInstance().runThread(new DesignerDurationReporter(resType, authorId, exposureTime));
    }

    /**
     * 作者页曝光上报
     */
    public void reportAuthorListExpose(int resType, String authorId) {
        VivoDataReporter.getInstance().reportAuthorListExpose(resType, authorId);
    }

    public void reportApplyStatusWithApplyResType(int previewSource, String resId, String resName, int resType, String downloadSource, String time) {
        // Arguments go positionally into reportApplyStatus: previewSource becomes applyType, resId
        // oldResId, resName newResId, resType applyStatus, a fixed 4 errorCode, false isOfficial,
        // downloadSource newResName, true calSuper, and time the resType string. The overseas skip
        // therefore applies here too.
        reportApplyStatus(previewSource, resId, resName, resType, 4, false, downloadSource, true, time);
    }

    public static void reportListCpcFeedCallbackBtnClick(int posType, CpcAppDetailBean.AdInfoVO resItem, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new AdButtonClickReporter(posType, resItem, resListInfo));
    }

    public static void reportBannerCpdFeedCallbackBtnClick(String posType, int pageType, BannerCpdAppDetailBean.CpdAppAdvertisementVO resItem, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new CpdBannerExposeReportTask(posType, pageType, resItem, resListInfo));
    }

    public static void reportBannerCpdDownloadStatus(BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO, String reportType, String fromSrc) {
        ThreadRunner.getInstance().runThread(new CpdBannerClickReport(cpdAppAdvertisementVO, reportType, fromSrc));
    }

    public static void reportCpdExchangeDialogEvent(boolean adType, ThemeItem resId, int func_zero, int from_way, String cpdps) {
        ThreadRunner.getInstance().runThread(new ThemeItemButtonTraceReport(func_zero, resId, from_way, adType, cpdps));
    }

    /**
     * Splits on commas and returns the fourth field. For example, "a,b,c,r9,e" gives "r9". Fewer
     * than four fields give an empty string; "a,b,c," also counts as three fields, because split
     * drops trailing empty strings. A null argument throws.
     */
    public static String putFenlaVioReqId(String fenlaVioTime) {
        String[] strings = fenlaVioTime.split("\\,");
        if (strings.length >= 4) {
            ThemeLog.d(TAG, "putFenlaVioReqId: cpdps == " + fenlaVioTime + "   req_id == " + strings[3]);
            return strings[3];
        }
        return "";
    }

    public void reportBehaviorPageBtnClick(String buttonName) {
        ThemeLog.d(TAG, "reportBehaviorListClick");
        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", buttonName);
        ThemeLog.d(TAG, "reportBehaviorPageBtnClick params = " + params);
        DataReportHelper.onTraceDelayEvent("64|110|3|10",
                1, params, null, false);
    }

    public void reportBehaviorPreviewBtnClick(int behaviorType, int buttonName, int innerId, String modeName, String modeValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put("behavior_type", String.valueOf(behaviorType));
        // desk_type is "1" when the current desktop type is 0 and "2" for any other type.
        params.put("desk_type", GlobalSettingsUtils.getCurrentDesktopType(ThemeApp.getInstance()) == 0 ? "1" : "2");
        params.put("button_name", String.valueOf(buttonName));
        JSONObject json = new JSONObject();
        try {
            json.put("inner_id", innerId);
            json.put("mode_name", modeName);
            json.put("mode_value", modeValue);
            params.put("behavior_set", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataReportHelper.onTraceDelayEvent("107|001|01|064",
                2, params, null, false);
    }

    public void reportBehaviorTrafficDialogExpose() {
        DataReportHelper.onTraceDelayEvent("108|001|02|064",
                1, null, null, false);
    }

    public void reportBindWallpaperDialogClick(ThemeWallpaperInfo wallpaperInfo, int buttonName, int resType, int from, boolean isChecked, boolean isApply) {
        VivoDataReporter.getInstance().reportBindWallpaperDialogClick(wallpaperInfo, buttonName, resType, from, isChecked, isApply);
    }

    public void reportBrowseBtnClick(int where) {
        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", String.valueOf(where));
        DataReportHelper.onTraceDelayEvent("101|003|01|064",
                1, params, null, false);
    }

    public void reportBrowseItemClick(int themeType, int pos, String resId, String date) {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        // pos is sent one-based, so index 0 reports "1".
        params.put("pos", String.valueOf(pos + 1));
        params.put("resid", resId);
        params.put("his_date", date);
        DataReportHelper.onTraceDelayEvent("101|002|01|064",
                2, params, null, false);
    }

    public void reportBrowsePageExpose() {
        DataReportHelper.onTraceDelayEvent("101|001|02|064",
                1, null, null, false);
    }

    public void reportCPDFit(boolean filterRea, int cpdArea) {
        // filter_rea is 1 when filterRea is true and 2 otherwise. cpd_area is passed through as a
        // number string.
        int level = 2;
        if (filterRea) {
            level = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("filter_rea", String.valueOf(level));
        params.put("cpd_area", String.valueOf(cpdArea));
        ThreadRunner.getInstance().runThread(new ThemeSingleDelayEventReport(params));
    }

    public void reportButtonClickBurst(int button_name) {
        // Button 12 is reported as 25 while BusinessAbilityHelper's current high-priority value is
        // 17. The exposure method below applies the same rewrite so clicks and exposures stay
        // paired.
        if (button_name == 12 && BusinessAbilityHelper.getCurrentHighPrioritySyriBex() == 17) {
            button_name = 25;
        }
        ThreadRunner.getInstance().runThread(new ButtonClickDelayReportTask(button_name));
    }

    public void reportButtonExposure(int button_name) {
        // Same 12-to-25 rewrite as reportButtonClickBurst, evaluated again at call time, so a
        // change in the high-priority value between the two calls can split them.
        if (button_name == 12 && BusinessAbilityHelper.getCurrentHighPrioritySyriBex() == 17) {
            button_name = 25;
        }
        ThreadRunner.getInstance().runThread(new ButtonClickReportTask(button_name));
    }

    public void reportByAIGC(String eventId, HashMap<String, String> args) {
        ThreadRunner.getInstance().runThread(new ModeTraceEventTask(eventId, args, 0));
    }

    public void reportByAIGCSingle(String clickId, String pram, HashMap<String, String> args) {
        VivoDataReporter.getInstance().reportByAIGCSingle(clickId, pram, args);
    }

    public static void reportSearchLabelEvent(ArrayList<String> tagNameList, String searchWord, int searchType, String searchSource,
                                       int eidPos, String searchTime, String pageName, boolean searchDetail) {
        if (DeviceTypeUtils.isOverseas()) return;
        ThreadRunner.getInstance().runThread(new KeywordTraceReport(tagNameList, searchWord, searchType, searchSource, eidPos, searchTime, pageName, searchDetail));
    }

    public static void reportControlCenterPageBtnClickEvent(int eidPos, boolean isClick, int command, int startPath) {
        ThreadRunner.getInstance().runThread(new ButtonClickTask2(eidPos, command, startPath, isClick));
    }

    public static void reportControlCenterResClickEvent(boolean fromControlCenter, int articleType, int startPath, ThemeItem resPage) {
        ThreadRunner.getInstance().runThread(new ThemeControlReportTask(articleType, startPath, resPage, fromControlCenter));
    }

    public static void reportControlCenterResExposureEvent(boolean fromControlCenter, String resPage, int startPath) {
        ThreadRunner.getInstance().runThread(new ControlSourceReport2(resPage, fromControlCenter, startPath));
    }

    public static void reportCorrectErrorSearchEvent(boolean fromControlCenter, String resPage, String resType, int localDetail, int resId) {
        ThreadRunner.getInstance().runThread(new SearchKeywordReporter(localDetail, resPage, resId, fromControlCenter, resType));
    }

    public void reportAIFontScreenMakeFontBtnClick() {
        ThreadRunner.getInstance().runThread(new MainPageExposureTask());
    }

    public void reportAIFontScreenExpose() {
        ThreadRunner.getInstance().runThread(new NoParamTraceTask());
    }

    public void reportAIFontScreenMoreClick() {
        ThreadRunner.getInstance().runThread(new FixedEventReportTask());
    }

    public void reportAIFontScreenDeleteFontDlgExpose(String id) {
        VivoDataReporter.getInstance().reportAIFontScreenDeleteFontDlgExpose(id);
    }

    public void reportAIFontScreenDeleteFontDlgClick(boolean isBtn, String id) {
        ThreadRunner.getInstance().runThread(new FontStatusReport(isBtn, id));
    }

    /**
     * 生成字体弹窗曝光
     */
    public void reportAIFontScreenMakeFontDlgExpose() {
        ThreadRunner.getInstance().runThread(new EmptyEventReportTask());
    }

    public void reportAIFontScreenMakeFontDlgClick(boolean isBtn) {
        ThreadRunner.getInstance().runThread(new ButtonClickReport2(isBtn));
    }

    public void reportAIFontListFramentExpose(int type) {
        ThreadRunner.getInstance().runThread(new AiFontListReporter(type));
    }

    public void reportAIFontCreateNewClick() {
        ThreadRunner.getInstance().runThread(new EmptyDelayEventReport());
    }

    public void reportAIFontApplyClick(int resId) {
        ThreadRunner.getInstance().runThread(new FromSourceReport(resId));
    }

    public void reportAIFontPreviewExpose() {
        ThreadRunner.getInstance().runThread(new FixedTraceReportTask());
    }

    public void reportAIFontHandwritingFramentExpose() {
        ThreadRunner.getInstance().runThread(new EmptyDelayEventTask());
    }

    /**
     * 禁止编辑字体弹窗点击
     */
    public void reportAIFontForbiddenEditDlgClick(boolean isBtn) {
        ThreadRunner.getInstance().runThread(new ButtonSwitchReport(isBtn));
    }

    /**
     * 取消制作字体弹窗曝光
     */
    public void reportAIFontCancelMakeFontDlgExpose() {
        ThreadRunner.getInstance().runThread(new FixedDelayTraceTask());
    }

    public void reportAIFontSingleStay(long cost_time) {
        VivoDataReporter.getInstance().reportAIFontSingleStay(cost_time);
    }

    public void reportBaiduRefresh(boolean isOrder, int pageType, int resType) {
        // Reads the high-priority value with both flags false before creating the task, so the
        // task carries the value from the moment of the call.
        int currentHighPrioritySyriBex = BusinessAbilityHelper.getCurrentHighPrioritySyriBex(false, false);
        ThreadRunner.getInstance().runThread(new PageZoneEventTask(pageType, currentHighPrioritySyriBex, isOrder, resType));
    }

    /**
     * 自动更新弹窗点击
     */
    public void reportAutoUpdateDlgClick() {
        ThreadRunner.getInstance().runThread(new EmptyEventReporter());
    }

    /**
     * 自动更新弹窗曝光
     */
    public void reportAutoUpdateDlgLoad() {
        ThreadRunner.getInstance().runThread(new ImmediateEventReporter());
    }

    /**
     * 取消下载点击上报
     */
    public void reportCancelDownloadClick(ThemeItem themeItem) {
        // A null item still sends the event, with an empty map. page_from and themetype come from
        // the item, and only category 105 counts as official.
        HashMap<String, String> hashMap = new HashMap<>();
        if (themeItem != null) {
            hashMap.put("resid", String.valueOf(themeItem.getResId())); //资源ID
            hashMap.put("is_official", themeItem.getCategory() == 105 ? "1" : "0"); // 是否官方主题
            hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
            hashMap.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        DataReportHelper.onTraceDelayEvent("64|73|27|10", 2, hashMap, null, false);
    }


    /**
     * 轮播banner曝光
     */
    public void reportCarouselBannerExpose(String source, int systemType, String moduleId, int moduleType, int moduleNum, String modulePosition, int from, int modelNum, int bannerType, ResListUtils.ResListInfo listInfo, int position) {
        HashMap<String, String> map = new HashMap<>();
        String eventId;
        // Event id and extra keys depend on systemType. Type 4 adds nothing extra. Type 6 adds
        // pagetype from listInfo, which must then be non-null. Type 2 with a list of resType 100
        // adds banner_type 1 and pageid. Anything else falls back to the page-name event and uses
        // source.
        if (systemType == 4) {
            eventId = "051|002|02|064";
        } else if (systemType == 6) {
            eventId = "053|002|02|064";
            map.put("pagetype", String.valueOf(listInfo.resType));
        } else if (systemType == 2 && listInfo != null && listInfo.resType == 100) {
            eventId = "077|001|02|064";
            map.put("banner_type", String.valueOf(1));
            map.put("pageid", listInfo.layoutId);
        } else {
            eventId = "00015|064";
            map.put("page_name", source);
        }
        // moduleId goes through String.valueOf, so a null id is sent as "null". moduleType is
        // stored under module_pos, not under a type key.
        map.put("moduleid", String.valueOf(moduleId));
        map.put("module_pos", String.valueOf(moduleType));
        LogUtils.putIntPair(moduleNum, map, "module_type", modelNum, "themetype");
        TextHelper.fillMap(position, map, "contentType", "contentid", modulePosition);
        map.put("pos", String.valueOf(from));
        map.put("is_res", String.valueOf(bannerType));
        ThemeLog.nof("VivoDataReporter", "reportCarouselBannerExpose: carouselbanner" + map.toString());
        ThreadRunner.getInstance().runThread(new EventDispatchReporter(eventId, map));
    }


    /**
     * 分类组件点击
     *
     * @param currentTabType 当前Tab特征类型
     * @param tabIndex       tab索引
     * @param tabName        Tab名称
     * @param positionIndex  位置索引
     * @param classType      当前类型
     * @param moduleId       组件ID
     * @param resType        资源类型
     * @param pkgName        页面ID
     */
    public void reportClassComponentClick(int currentTabType, int tabIndex, String tabName, int positionIndex, int classType,String moduleId, int resType,String pkgName, int hasModuleId) {
        HashMap<String, String> params = new HashMap<>();
        TextHelper.fillMap(tabIndex, params, "moduleid", "module_name",tabName);
        LogUtils.putIntPair(positionIndex, params, "pos", classType, "module_pos");
        c_2.x(params, "contentid", moduleId, resType, "contenttype");
        String eventId;
        // Tab types 4 and 6 change the event id, and 6 also adds pagetype. Tab 5 also adds
        // pagetype and sets pos to positionIndex plus one; for example, index 0 gives "1". Any
        // other tab adds themetype and pageid before picking its own event id.
        if (currentTabType == 4) {
            eventId = "051|018|01|064";
        } else if (currentTabType == 6) {
            eventId = "053|015|01|064";
            params.put("pagetype", String.valueOf(hasModuleId));
        } else if (currentTabType == 5) {
            eventId = "092|008|01|064";
            params.put("pagetype", String.valueOf(hasModuleId));
            params.put("pos", String.valueOf(positionIndex +1));
        } else {
            TextHelper.fillMap(resType, params, "themetype", "pageid", pkgName);
            eventId = "077|008|01|064";
        }
        ThemeLog.d("VivoDataReporter", "reportClassComponentClick: params=" + params);
        ThreadRunner.getInstance().runThread(new TraceEventTask(eventId, params));
    }

    /**
     * 分类组件曝光
     *
     * @param currentTabType 当前Tab特征类型
     * @param tabIndex       tab索引
     * @param tabName        Tab名称
     * @param positionIndex  位置索引
     * @param classType      当前类型
     * @param moduleId       组件ID
     * @param resType        资源类型
     * @param pkgName        页面ID
     */
    public void reportClassComponentExpose(int currentTabType, int tabIndex, String tabName, int positionIndex, int classType,String moduleId, int resType,int listType, String pkgName, int hasModuleId) {
        // Mirrors reportClassComponentClick with the exposure event ids and a
        // ClassComponentExposeTask instead of a TraceEventTask.
        HashMap<String, String> params = new HashMap<>();
        TextHelper.fillMap(tabIndex, params, "moduleid", "module_name", tabName);
        LogUtils.putIntPair(positionIndex, params, "pos", classType, "module_pos");
        c_2.x(params, "contentid", moduleId, resType, "contenttype");

        String eventId;
        if (currentTabType == 4) {
            eventId = "051|018|02|064";
        } else if (currentTabType == 6) {
            eventId = "053|015|02|064";
            params.put("pagetype", String.valueOf(hasModuleId));
        } else if (currentTabType == 5) {
            eventId = "092|008|02|064";
            params.put("pagetype", String.valueOf(hasModuleId));
            params.put("pos", String.valueOf(positionIndex +1));
        } else {
            // The fallback branch uses listType for its themetype, where the click method uses
            // resType.
            TextHelper.fillMap(listType, params, "themetype","pageid", pkgName);
            eventId = "077|008|02|064";
        }

        ThemeLog.d("VivoDataReporter", "reportClassComponentExpose: params=" + params.toString());
        ThreadRunner.getInstance().runThread(new ClassComponentExposeTask(eventId, params));
    }


    /**
     * 分类落地页曝光上报
     *
     * @param website
     * @param websiteId
     */
    public void reportClassLandingPageExpose(String website, String websiteId) {
        DataReportHelper.onTraceImediateEvent("64|111|1|7", 1, c_2.n("page_title", website, "contentid", websiteId), null, false);
    }

    /**
     * 分类落地页单级Item点击上报
     *
     * @param listInfo
     * @param pos
     * @param themeItem
     */
    public void reportClassLandingPageItemClick(ResListUtils.ResListInfo listInfo, int pos, ThemeItem themeItem) {
        // listInfo and themeItem must both be non-null. pos is sent one-based.
        HashMap<String, String> params = new HashMap<>();
        params.put("page_title", listInfo.title); //落地页名称（二级页标题）
        params.put("tab_name", listInfo.tabNameBelongTo); //二级名称
        params.put("label", DataExposeHelper.getSelectLabelFromListInfo(listInfo)); //三级名称(单级)
        params.put("from",String.valueOf(listInfo.classLandingPageFrom)); //来源页id
        params.put("contentid", DataExposeHelper.getSelectTabContentId(listInfo));//二级tabid
        params.put("pos",String.valueOf(pos+1));
        params.put("themetype",String.valueOf(themeItem.getCategory()));
        params.put("resid",themeItem.getResId());
        DataReportHelper.onTraceImediateEvent("64|111|2|10", 2, params, null, false);
    }

    public void reportClassPageDurationExpose(int type, long duration) {
        VivoDataReporter.getInstance().reportClassPageDurationExpose(type, duration);
    }

    public void reportClassPageExpose(int type) {
        VivoDataReporter.getInstance().reportClassPageExpose(type);
    }

    public void reportClassTabClick(int type) {
        VivoDataReporter.getInstance().reportClassTabClick(type);
    }

    /**
     * 点击事件上报
     */
    public void reportClick(String eventId, int duration, Map<String, String> params, Map<String,String> beans ,boolean isCheckResId) {
        // Central click path that many methods here use through getInstance(). The task
        // constructor takes duration before eventId, the reverse of this signature.
        ThreadRunner.getInstance().runThread(new TraceEventDispatchTask(duration,eventId,params,beans,isCheckResId));
    }

    /**
     * @param buttonType
     * @param which
     */
    public void reportClockExpose(int buttonType, int which) {
        // The status comes from getPayStatus, with buttonType treated as the resource type and
        // which as the price code. For example, buttonType 7 with which 9 reports status 3, and
        // with which 1 reports 0.
        int status = getPayStatus(buttonType, which);
        ThreadRunner.getInstance().runThread(new ThemeTypeFromTask(buttonType,status));
    }

    public void reportCyneLorClick(boolean z, String str) {
        ThreadRunner.getInstance().runThread(new AccountPageTypeReportTask(z, str));
    }

    /**
     * 点击模块
     *
     * @param resType 资源类型
     * @param moduleId id
     */
    public void reportColumnClickExpose(int resType, String moduleId) {
        ThreadRunner.getInstance().runThread(new ViewIdReport(resType,moduleId));
    }

    /**
     * 专栏页停留时长
     *
     * @param resType 资源类型
     * @param duration 停留时长
     */
    public void reportColumnDurationExpose(int resType, long duration) {
        ThreadRunner.getInstance().runThread(new DurationReportTask(resType,duration));
    }

    /**
     * 进入专栏曝光
     *
     * @param fromType 来源类型
     */
    public void reportColumnEnterExpose(int fromType) {
        ThreadRunner.getInstance().runThread(new ThemeTypeReport(fromType));
    }

    public void reportColumnListExpose(String source) {
        VivoDataReporter.getInstance().reportColumnListExpose(source);
    }

    public void reportComment(String type, String listInfo, int modelNum, long duration) {
        ThreadRunner.getInstance().runThread(new ResIdTraceTask(listInfo,modelNum,type,duration));
    }

    public void reportCommonBannerExpose(int type, String listInfo, int modelNum, int duration) {
        ThreadRunner.getInstance().runThread(new BannerExposeReport(type,listInfo,modelNum,duration));
    }

    public void reportCommonPageExpose(long duration, int type) {
        ThreadRunner.getInstance().runThread(new DurationReport(type,duration));
    }

    public void reportControlCenterPageExposureEvent(boolean mIsFast, int itemStatus, int mFrom) {
        ThreadRunner.getInstance().runThread(new ControlSourceReport(itemStatus,mIsFast,mFrom));
    }

    public void reportCouponFragmentExpose(int typeTag, int pos) {
        ThreadRunner.getInstance().runThread(new CouponFragmentExposeReport(typeTag,pos));
    }

    public void reportCouponinfo(String eventId, int pid, long oid, int innerFrom, int pos, int pFrom, String des,int type,long cashTicketValue) {
        ThemeLog.d("VivoDataReporter", "reportCouponUseClick");
        HashMap<String, String> params = new HashMap<>();
        params.put("giftid", String.valueOf(pid));
        params.put("gifttime", String.valueOf(oid));
        params.put("gift_type", String.valueOf(des));
        params.put("coupon_type",String.valueOf(type));
        c_2.x(params, "gift_value", String.valueOf(cashTicketValue),pFrom,"p_from");
        if (innerFrom > 0) { // 仅在有入口参数时上报
            params.put("inner_from", String.valueOf(innerFrom));
        }
        params.put("pos", String.valueOf(pos));

        ThemeLog.d("VivoDataReporter", "reportCouponinfo:params= " + params.toString());
        ThreadRunner.getInstance().runThread(new DelayTraceMapTask(eventId, params));
    }

    /**
     * 模块点击
     */
    public void reportCoverCompClick(String pageName, int resId, int from, int startPos, int endPos, int modulePos, String pageId, String pageType, int columnID) {
        ThreadRunner.getInstance().runThread(new CoverCompClickTask(resId,columnID,from,startPos,endPos,modulePos,pageType,pageName,pageId));
   }

    public void reportCoverCompExpose(String pageName, int resId, int from, int startPos, int endPos, int modulePos, int pageId, String pageType, int columnID, String adTypeId, String contentId, int modulePage) {
        ThreadRunner.getInstance().runThread(new CoverCompExposeTask(resId,modulePos,modulePage,from,startPos,endPos,columnID,
                pageId,contentId,pageName,adTypeId,pageType));
    }

    /**
     * 模块内item点击
     */
    public void reportCoverCompItemClick(String pageName, int resId, int from, int startPos, int endPos, int modulePos, int pageId, String pageType, int columnID, String adTypeId, String contentId, int modulePage) {
        ThreadRunner.getInstance().runThread(new CoverCompItemClickTask(resId,modulePage,from,startPos,endPos,modulePos,
                pageId,columnID,contentId,pageName,pageType,adTypeId));
    }

    public void reportCpcListAdCommercializeOrClick(boolean z, ThemeItem themeItem, int pFrom) {
        ThreadRunner.getInstance().runThread(new AdExposeReport(themeItem,z,pFrom));
    }

    public void reportCpcListAdExposeOrClick(boolean z, String moduleId, int modelNum, ThemeItem themeItem, ResListUtils.ResListInfo bannerType) {
        ThreadRunner.getInstance().runThread(new ItemAdExposeReporter(themeItem,bannerType,moduleId,modelNum,z));
    }
    /**
     * 打开应用埋点(模块组件和列表混合场景使用)
     */

    public void reportCpdAppOpenExpose(int scene, HashMap<String, String> params) {
        // Scenes 1, 4 and 7 each have their own event, and scenes 2, 9, 12, 14, 16 and 17 share
        // one. Any other scene reports nothing, including 18 and 20, which the install events
        // below accept.
        String event = null;
        switch (scene) {
            case 1:
                event = "00044|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
                event = "64|10006";
                break;
            case 4:
                event = "00045|064";
                break;
            case 7:
                event = "00046|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdAppOpenExpose: eventId =  " + event);
        ThreadRunner.getInstance().runThread(new SingleImmediateEventReport(event, params));
    }

    /**
     * 安装按钮曝光埋点(模块组件和列表混合场景使用)
     */
    public void reportCpdInstallAppExpose(int scene, HashMap<String, String> params) {
        // Scenes 1, 4 and 7 are separate, and 2, 9, 12, 14, 16, 17, 18 and 20 share one event.
        // Other scenes are dropped after the empty-id test.
        String event = null;
        switch (scene) {
            case 1:
                event = "071|001|02|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                event = "64|73|20|7";
                break;
            case 4:
                event = "031|022|02|064";
                break;
            case 7:
                event = "041|020|02|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdInstallAppExpose: eventId =  " + event);
        ThreadRunner.getInstance().runThread(new ImmediateTraceTask(event, params));
    }

    /**
     * Same scene grouping as the install exposure. The task receives the item and identifiers in
     * its own constructor order, with the chosen event last.
     */
    public void reportCpdInstallBtnClick(int scene, String packageName, String listId, String activityType, ThemeItem themeItem) {
        String event = null;
        switch (scene) {
            case 1:
                event = "030|022|01|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                event = "64|73|21|10";
                break;
            case 4:
                event = "031|023|01|064";
                break;
            case 7:
                event = "041|021|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdInstallBtnClick: eventId =  " + event);
        ThreadRunner.getInstance().runThread(new RequestTraceReport(themeItem,packageName,listId,activityType,event));
    }

    /**
     * 模块曝光埋点(模块组件和列表混合场景使用)
     */
    public void reportCpdModleExpose(int scene, String packageName, String listId, String activityType, ThemeItem themeItem) {
        // Same scene grouping again. The scene number itself is also passed to ResItemReportTask.
        String event = null;
        switch (scene) {
            case 1:
                event = "030|019|02|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                event = "64|73|19|7";
                break;
            case 4:
                event = "031|019|02|064";
                break;
            case 7:
                event = "041|019|02|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdModleExpose: eventId = " + event);
        ThreadRunner.getInstance().runThread(new ResItemReportTask(packageName,scene,listId,activityType,themeItem,event));
    }

    /**
     * CPD请求事件上报
     */
    public void reportCpdRequestEvent(String str, String str2, int type, ThemeItem themeItem) {
        // resid and themetype are added only when an item is given. The filter reason is sent as a
        // number string.
        HashMap<String, String> params = c_2.n("theme_req_id", str, "page", str2);
        params.put("theme_filter_reason", String.valueOf(type));
        if (themeItem != null) {
            params.put("resid", themeItem.getResId());
            params.put("themetype",String.valueOf(themeItem.getCategory()));
        }
        ThreadRunner.getInstance().runThread(new SingleDelayReport10020(params));
    }

    /**
     * CPD请求结果上报
     */
    public void reportCpdRequestResult(int responseCode, String packageName, List<CpdFilterBean> list, String activityType, String listId, ThemeItem requestTrace) {
        // The parameter names differ from the keys: packageName is sent as theme_req_id,
        // activityType as server_req_id and listId as page. The response code is paired with the
        // fixed 20000 in one LogUtils.putIntPair call, and the filter list becomes text through
        // CpdUtils.getCpdFitBeanJson.
        HashMap<String, String> params = TextHelper.createSingleEntryMap("theme_req_id", packageName);
        LogUtils.putIntPair(responseCode, params, "rec_ser_cpd_result", 20000, "max_timeout");
        params.put("request_list", CpdUtils.getCpdFitBeanJson(list));
        params.put("server_req_id",activityType);
        params.put("page",listId);
        if (requestTrace != null) {
            params.put("resid",requestTrace.getResId());
            params.put("themetype",String.valueOf(requestTrace.getCategory()));
        }
        ThreadRunner.getInstance().runThread(new SingleDelayReport10021(params));
    }

    /*
     * 单品安装按钮点击埋点
     */
    public void reportCpdSingleInstallBtnClick(int scene, HashMap<String, String> params) {
        // Only scenes 1, 4 and 7 report. Scene 7 reaches the default label after setting its id,
        // and that label only breaks, so its event is still sent.
        String event = null;
        switch (scene) {
            case 1:
                event = "030|023|01|064";
                break;
            case 4:
                event = "031|024|01|064";
                break;
            case 7:
                event = "041|023|01|064";
            default:
                break;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdSingleInstallBtnClick: eventId =  " + event);
        ThreadRunner.getInstance().runThread(new ImmediateMapEventTask(event, params));
    }

    /**
     * 设置动态视频
     *
     * @param from 来源
     * @param mShowFromType 列表页面类型
     * @param palyMode 播放模式
     * @param tabName tab名称
     */
    public void reportCropLivePhotoApply(int from, int mShowFromType, int palyMode, boolean isSuperWallpaper, String tabName) {
        ThreadRunner.getInstance().runThread(new CropLivePhotoApplyReport(from,palyMode,mShowFromType,tabName,isSuperWallpaper));
    }

    /**
     * 实况壁纸曝光
     * @param from 来源页面
     * @param mShowFromType 列表页面类型
     */
    public void reportCropLivePhotoExposure(int from, int mShowFromType) {
        ThreadRunner.getInstance().runThread(new CropLivePhotoExposureTask(from,mShowFromType));
    }

    /**
     * 视频裁剪页面使用时长
     * @param pageCropVideoTime 毫秒
     * @param mShowFromType 列表页面类型
     */
    public void reportCropVideoActivityTime(long pageCropVideoTime, int showFromType, int mShowFromType) {
        // Adds a trailing true to onTraceDelayEvent, as the transcoding-time and abnormal-crop
        // reports here also do.
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(pageCropVideoTime));
        c_2.x(params, "res_type", String.valueOf(showFromType), mShowFromType, "type");
        DataReportHelper.onTraceDelayEvent("64|123|1|14", 1, params, null, false, true);
    }

    /**
     * 视频裁剪页面按钮点击
     * @param pageState 页面状态
     * @param mPreVideoTime 裁剪视频时长
     * @param mShowFromType 列表页面类型
     * @param isSuperWallpaper 视频是否是动态壁纸
     * @param resId 资源id
     */
    public void reportCropVideoButtonClick(int pageState,String mPreVideoTime, int leftOrRight, int mShowFromType, int mFrom, boolean isSuperWallpaper, int resId) {
        ThreadRunner.getInstance().runThread(new CropVideoButtonClickReport(pageState,mPreVideoTime,leftOrRight,mShowFromType,mFrom,isSuperWallpaper,resId));
    }

    /**
     * 裁剪视频页面曝光
     * @param type 列表页面类型
     * @param loadType 加载类型
     */
    public void reportCropVideoPageExpose(int type, boolean mFrom, int loadType) {
        ThreadRunner.getInstance().runThread(new CropVideoExposeTask(type,mFrom,loadType));
    }

    /**
     * 视频裁剪转码时长
     * @param mPreVideoProTime 毫秒
     */
    public void reportCropVideoTranscodingTime(long mPreVideoProTime) {
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(mPreVideoProTime));
        DataReportHelper.onTraceDelayEvent("64|149|1|14", 1, params, null, false, true);
    }

    /**
     * 壁纸裁剪设置异常上报
     */
    public void reportCropWallpaperAbnormal(String tabName, String moduleId, String resType, String pageId, String tabId, String screenType, String statusType) {
        // Values land under keys other than their names suggest: resType as p_from, pageId as
        // res_type, tabId as screen_type (fold devices only), screenType as toast_type and
        // statusType as sub_toast_type. modeltype comes from getModelType.
        HashMap<String, String> params = c_2.n("themetype", tabName, "resid", moduleId);
        params.put("p_from", resType);
        params.put( "res_type", pageId);
        if (CommonUtils2.getInstance().isFold()) {
            params.put( "screen_type", tabId);
        }
        params.put( "toast_type", screenType);
        params.put( "sub_toast_type", statusType);
        params.put( "modeltype",String.valueOf(getModelType()));
        DataReportHelper.onTraceDelayEvent("64|122|3|7", 1, params, null, false, true);
    }

    /**
     * 自定义混搭按钮曝光
     * @param resItem 资源
     */
    public void reportCustomMashUpButtonExposure(ThemeItem resItem) {
        ThreadRunner.getInstance().runThread(new MemberStatusReport(VivoDataReporter.getInstance(),resItem));
    }

    /**
     * 点击自定义混搭弹出框
     * @param resItem 资源
     * @param mFrom 来源
     */
    public void reportCustomMashUpDialogButtonClick(ThemeItem resItem, int mFrom, String moduleId, List<Integer> name) {
        ThreadRunner.getInstance().runThread(new ResButtonReportTask(resItem,mFrom,moduleId,name));
    }

    public void reportCuteLocalResItemClick(ThemeItem themeItem, int positionIndex, ResListUtils.ResListInfo listInfo) {
        ThemeLog.d("VivoDataReporter", "reportCuteLocalResItemClick: ");
        if (themeItem == null || listInfo == null) {
            return;
        }
        ThreadRunner.getInstance().runThread(new LocalResItemClickTask(positionIndex,this,themeItem,listInfo));
    }

    public void reportCuteResDeleteDialogClick(ThemeItem themeItem, boolean isClickLeftBtn) {
        ThreadRunner.getInstance().runThread(
                        new CuteResDeleteDialogReportTask(themeItem, isClickLeftBtn));
    }

    public void reportCuteResPreviewApplyButClick(ThemeItem resItem, String source, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ApplyClickReporter(resItem,source,resListInfo));
    }

    public void reportCuteResPreviewDeleteButClick(ThemeItem resItem, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new CuteResPreviewDeleteClickTask(resItem,resListInfo));
    }

    public void reportCuteResPreviewDownloadButClick(ThemeItem resItem, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ResListPreviewReportTask(resItem,resListInfo));
    }

    public void reportCuteResPreviewExposeButClick(ThemeItem resItem, ResListUtils.ResListInfo resListInfo, int fromType) {
        ThreadRunner.getInstance().runThread(new CuteResPreviewReportTask(fromType,resItem,resListInfo));
    }

    public void reportCuteResPreviewExposure(ThemeItem resItem, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ResPreviewExposureReporter(resItem,resListInfo));
    }

    public void reportDescriptionClick(int currentTabType, String label, int thirdLabel, String pageId) {
        VivoDataReporter.getInstance().reportDescriptionClick(currentTabType, label, thirdLabel, pageId);
    }

    /**
     * 设计师曝光或点击埋点
     * @param data 曝光数据
     * @param mSearchWord 搜索词
     * @param resType true为点击，false为曝光
     */
    public void reportDesignerExposureOrClick(String data, int mSearchChannel, int mFrom, String mSearchWord, boolean resType, RequestAiItem mRequestAiItem, int keywordId, String module, String pageId) {
        HashMap<String, String> map = new HashMap<>();
        // The boolean named resType chooses click when true and exposure when false. Clicks send
        // module and pageId as the designer id and name, plus button_name unless keywordId is -1.
        // Exposures send only data.
        String eventId = resType ? "64|23|7|10" : "64|23|7|7";
        if (resType) {
            map.put("deisgner_id", module);
            map.put("deisgner_name", pageId);
            if (keywordId != -1) {
                map.put("button_name", String.valueOf(keywordId));
            }
        } else {
            map.put("data", data);
        }
        // search_type is 1 for channel 2 and 2 for every other channel.
        TextHelper.fillMap(mSearchChannel == 2 ? 1 : 2, map, "search_type", "keyword", mSearchWord);
        map.put("cfrom_keyword", String.valueOf(mFrom));
        // mRequestAiItem must be non-null. Its request id and time are added only when both are
        // non-empty.
        if (!TextUtils.isEmpty(mRequestAiItem.getRequestId()) && !TextUtils.isEmpty(mRequestAiItem.getRequestTime())) {
            map.put("request_id", mRequestAiItem.getRequestId());
            map.put("request_time", mRequestAiItem.getRequestTime());
        }
        DataReportHelper.onTraceImediateEvent(eventId, 2, map, null, false);
    }

    public void reportDesktopIcon(String moduleId, boolean ifClickButton, String buttonName) {
        HashMap<String, String> params = new HashMap<>();
        int type;
        // Clicks use type 2 and add button_name, and exposures use type 1 with an empty map.
        if (ifClickButton) {
            type = 2;
            // Appending an empty string turns a null buttonName into the text "null" rather than
            // leaving it null.
            buttonName += "";
            params.put("button_name", buttonName);
        } else {
            type = 1;
        }
        ThreadRunner.getInstance().runThread(new DelayEventReport(moduleId,type,params));
    }

    public void reportDetailPageDesignerComponentExposureClick(boolean ifClick, String designerName, String resId, int category, int
            status) {
        String eventId = ifClick ? "073|015|02|064" : "073|015|01|064";
        HashMap<String, String> params = c_2.n("designer_name", designerName, "resid", resId);
        params.put("themetype",category + "");
        c_2.u(new StringBuilder().append(status), "", params, "status");
        DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
    }

    public void reportDialogResourceAcquisitionExpose(ThemeItem resItem, int fromType) {
        ThreadRunner.getInstance().runThread(new DialogResourceAcquisitionExposeTask(resItem,fromType));
    }

    public void reportDialogResourceClickExpose(ThemeItem resItem, int type, int position) {
        ThreadRunner.getInstance().runThread(new ThemeItemClickTask(type,position,resItem));
    }

    public void reportDiySolbeDorClick(int mFrom) {
        ThreadRunner.getInstance().runThread(new MenuClickReportTask(mFrom));
    }

    public void reportEditListItemClick(ThemeItem themeItem, int positionIndex, ResListUtils.ResListInfo listInfo) {
        ThemeLog.d("VivoDataReporter", "reportEditListItemClick: ");
        if (themeItem == null || listInfo == null) {
            return;
        }
        ThreadRunner.getInstance().runThread(new EditListItemClickTask(positionIndex,themeItem,listInfo));
    }

    public void reportEditThemeInstantApply(int pagePos, int applyType) {
        HashMap<String, String> params = new HashMap<>();
        // Non-positive page positions and apply types are clamped to 1; for example, pagePos 0
        // reports "1". Both are written before addScreenType adds its screen keys.
        pagePos = pagePos <= 0 ? 1 : pagePos;
        params.put("page_pos", String.valueOf(pagePos));

        applyType = applyType <= 0 ? 1 : applyType;
        params.put("app_method", String.valueOf(applyType));
        DataReportHelper.addScreenType(params); // 上报屏幕信息

        ThreadRunner.getInstance().runThread(new SwitchEventReport(2,params));
    }

    public void reportEditThemeManagerExit(boolean isSort) {
        HashMap<String, String> params = new HashMap<>();
        // is_sort is "2" when sorted and "1" otherwise. This exit event uses SwitchEventReport
        // kind 1, instant apply uses 2, and the editor entry in reportThemeEditerEnterBtnClicked
        // uses 0.
        params.put("is_sort", isSort ? "2" : "1");
        ThreadRunner.getInstance().runThread(new SwitchEventReport(1,params));
    }

    public void reportEditThemeManagerExpose() {
        VivoDataReporter.getInstance().reportEditThemeManagerExpose();
    }

    private static final int PAY_STATUS_UNKNOWN = 4;



    /**
     * 上报本地编辑主题数量
     */
    public void reportEditThemeNumber(String opearType, int from) {
        // Any exception from fetching the service, reading the count or building the map is caught
        // and logged, and no event is sent then. The count reflects the moment of this call.
        try {
            LocalEditThemeManagerService service = RouteNavigator.getService(LocalEditThemeManagerService.class);
            int availableCount = service.getLocalEditThemeCount();
            HashMap<String, String> traceParams = new HashMap<String, String>();
            traceParams.put("from", String.valueOf(from));
            traceParams.put("opera_type", opearType);
            traceParams.put("number", String.valueOf(availableCount));
            DataReportHelper.addScreenType(traceParams);
            getInstance().reportSingleImmediateEvent("64|10017", "0", traceParams);
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("reportEditThemeNumber error: "), TAG);
        }
    }

    public void reportExchange(String viewId, String resId, String pageId, int pstat, int thResType) {
        ThreadRunner.getInstance().runThread(new ExchangeReporter(pstat, thResType, resId, viewId, pageId));
    }

    public void reportExchangeListItemClick(String viewId, int pstat, ThemeItem res, int fromPage) {
        ThreadRunner.getInstance().runThread(new RedeemCodeReportTask(pstat, fromPage, res, viewId));
    }

    public void reportExitDetailExposure(ThemeItem themeItem, int fromPage, long previewDuration) {
        ThreadRunner.getInstance().runThread(new ThemeItemEventTask(themeItem, fromPage, previewDuration));
    }


    public void reportExitHalfDetailExposure(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo, int pos, String duration, String viewId, long authTime) {
        ThreadRunner.getInstance().runThread(new ThemeDurationReporter(themeItem, resListInfo, pos, duration, viewId, authTime));
    }

    /**
     * banner列表项点击上报
     */
    public void reportExplictBannerItemClick(int pstat, int pos, String columnId, int rows, int pageContent) {
        ThreadRunner.getInstance().runThread(new ContentPosTraceReport(pstat, pos, rows, pageContent, columnId));
    }

    public void reportExplictBannerItemExpose(int pstat, int pos, String columnId, int rows, int pageContent) {
        ThreadRunner.getInstance().runThread(new ContentPosReporter(pstat, pos, rows, pageContent, columnId));
    }

    public void reportFeed(ResListUtils.ResListInfo resListInfo, String fromPage , String reason, boolean isNeedCompare) {
        ThreadRunner.getInstance().runThread(new MultiModeReportTask(fromPage, reason, isNeedCompare, resListInfo));
    }

    public void reportFeedbackDialogExposure(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ThemeItemExposeReporter(themeItem, resListInfo));
    }

    public void reportFeedbackDialogItemClick(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo, int from, String eventId) {
        ThreadRunner.getInstance().runThread(new DislikeReporter(resListInfo, themeItem, from, eventId));
    }

    public void reportFontSize(int textSize, int displayZoom) {
        HashMap<String, String> traceParams = new HashMap<>();
        traceParams.put("size", String.valueOf(textSize));
        traceParams.put("wide", String.valueOf(displayZoom));
        ThreadRunner.getInstance().runThread(new SingleDelayEventTask(traceParams));
    }

    public void reportFontSizePageButtonClick(String viewId) {
        ThreadRunner.getInstance().runThread(new FontSizeButtonClickReport(viewId));
    }

    public void reportFontSizePageExpose() {
        ThreadRunner.getInstance().runThread(new FontSizePageExposeTask());
    }

    public void reportFragmentEnter(int fromPage) {
        ThreadRunner.getInstance().runThread(new FragmentEnterTask(fromPage));
    }

    public void reportFragmentExposeTime(int fromPage, boolean hasPaid, int payStatus, long exposureTimeMillis) {
        VivoDataReporter.getInstance().reportFragmentExposeTime(fromPage, hasPaid, payStatus, exposureTimeMillis);
    }

    public void reportFragmentLoaded(int pageType, String entryType) {
        ThreadRunner.getInstance().runThread(new SearchWordReportTask(pageType, entryType));
    }


    public void reportFreeCpdClick(JSONObject issureParam, String pageName, String fromPage) {
        ThreadRunner.getInstance().runThread(new JsonParamsReportTask(issureParam, pageName, fromPage));
    }

    public void reportFreeOfChargeHalfDetailExposure(ThemeItem themeItem, long authTime) {
        ThreadRunner.getInstance().runThread(new ItemTraceTask(0, authTime, themeItem));
    }

    public void reportFreeTimeLimitUseMsgDialogClick(String viewId, int pstat, int thresType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("viewid", "" + viewId);
        params.put("content", "" + pstat);
        c_2.u(new StringBuilder().append(thresType), "", params, "contenttype");
        DataReportHelper.onTraceImediateEvent("080|005|01|064", 2, params, null, false);
    }

    public void reportFreeTimeLimitUseMsgDialogExpose(String pageName) {
        DataReportHelper.onTraceImediateEvent("080|005|02|064", 1, TextHelper.createSingleEntryMap("data", pageName), null, false);
    }

    public void reportGift(long processTime, String fromPage, String abTest) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("duration", String.valueOf(processTime));
        // action and down_type are added only when non-empty, while duration goes in for every
        // call. The event travels through reportClick with type 1.
        if (!TextUtils.isEmpty(fromPage)) {
            params.put("action", fromPage);
        }
        if (!TextUtils.isEmpty(abTest)) {
            params.put("down_type", abTest);
        }
        getInstance().reportClick("003|000|55|064", 1, params, null, false);
    }

    public void reportRecommendGiftExpose(int category, String resId, int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("restype", String.valueOf(category));
        params.put("resid", "" + resId);
        params.put("pos", String.valueOf(position));
        getInstance().reportClick("003|000|02|064", 1, params, null, false);
    }

    public void reportGoldTaskSnackbar(String viewId, HashMap<String, String> traceParams, boolean fromOriginalPrice) {
        int value = fromOriginalPrice ? 2 : 1;
        ThreadRunner.getInstance().runThread(new GoldTaskSnackbarTask(viewId,value,traceParams));
    }

    public void reportHistorySearchButtonClick(int categoryTo, int searchCategory, String modName) {
        ThemeLog.d(TAG, "reporHistorySearchButtonClick");
        final HashMap<String, String> traceParams = new HashMap<String, String>();
        traceParams.put("pagetype", "" + categoryTo);
        // Page type 100 is sent as themetype -1 and any other value as itself, while pagetype
        // keeps the raw value.
        traceParams.put("themetype", "" + (categoryTo == 100 ? -1 : categoryTo));
        traceParams.put("requestid", modName);
        traceParams.put("button_type", "" + searchCategory);
        DataReportHelper.onTraceDelayEvent("64|22|11|10", 1, traceParams, null, false);
    }

    public void reportHistorySearchButtonExposure(int categoryTo, int searchCategory, String modName) {
        ThemeLog.d(TAG, "reportHistorySearchButtonExposure");
        final HashMap<String, String> traceParams = new HashMap<String, String>();
        traceParams.put("pagetype", String.valueOf(categoryTo));
        // Same 100-to-minus-one rule as the click event above, so a history search click and its
        // exposure carry matching themetype values.
        traceParams.put("themetype", "" + (categoryTo == 100 ? -1 : categoryTo));
        traceParams.put("requestid", modName);
        traceParams.put("button_type", "" + searchCategory);
        DataReportHelper.onTraceDelayEvent("64|22|11|7", 1, traceParams, null, false);
    }

    /**
     * 上报横排菜单点击数据
     */
    public void reportHorizalMenuClick(String thpath, int pstat, int componentType, int streamId, int blockPos, String blockTitle, int entrance, int blockType, String keyWord, int pos) {
        ThreadRunner.getInstance().runThread(new HorizontalMenuClickReport(pstat, pos, componentType, blockPos, streamId, blockType, keyWord, thpath, blockTitle));
    }
    /**
     * 横排菜单曝光
     */
    public void reportHorizalMenuExpose(String thpath, int pstat, int componentType, int streamId, int blockPos, int entrance, String blockTitle, int blockType, String keyWord, int pos) {
        ThreadRunner.getInstance().runThread(new HorizontalMenuExposeTask(pstat, pos, streamId, entrance, blockType, blockPos, keyWord, thpath, blockTitle));
    }

    /**
     * 上报横排主题点击数据
     */
    public void reportHorizontalMenuClumnItemClick(String thpath, String blockTitle, String keyWord, int blockType, String componentType, int pstat, String thTitle) {
        ThreadRunner.getInstance().runThread(new TopicClickReport(thpath, blockTitle, keyWord, blockType, componentType, pstat, thTitle));
    }

    public void reportIconApplyStatus(int category, String pkgName, String callName, int useThird, int iconNums, boolean hasApply) {
        // Returns on overseas builds. The task gets category, third-party flag, icon count, caller
        // name, package and apply flag in its own order.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThemeLog.d(TAG, "reportApplyStatus: themetype = " + category);
        ThreadRunner.getInstance().runThread(new ApplyStatusReportTask(category,useThird,iconNums,callName,pkgName,hasApply));
    }

    public void reportImmersionResPreviewBackClick(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        // Categories 1, 4, 5, 7 and 9 go to VivoDataReporter's back-click report. Categories 2 and
        // 14 go to the live wallpaper back click with resid and name. Other categories send
        // nothing.
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 9:
                VivoDataReporter.getInstance().reportResBackClick(themeItem);
                break;
            case 2:
                reportLiveWallpaperBackClick(themeItem.getResId(), themeItem.getName());
                break;
            case 14:
                reportLiveWallpaperBackClick(themeItem.getResId(), themeItem.getName());
                break;
            default:
                break;
        }
    }

    public void reportImmersionResPreviewBuyBtnClick(ThemeItem themeItem, int pos, boolean hasApply, String applyType, ResListUtils.ResListInfo resListInfo){
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewBuyBtnClick");
        // Categories 1, 4 and 7 use the buy-now report with the list info's pfrom, so resListInfo
        // must be non-null for them. Category 2 reports footer type 6 and 14 reports button 5.
        // Others are ignored.
        switch (themeItem.getCategory()){
            case 1:
            case 4:
            case 7:
                // The category doubles as the module id, and reportPreviewBuyNowBtnClick only
                // knows 1, 4 and 7, which matches this case list.
                reportPreviewBuyNowBtnClick(themeItem.getCategory(), themeItem, resListInfo.pfrom, hasApply, applyType);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(6, themeItem, 0, pos, themeItem.getName());
                break;

            case 14:
                getInstance().reportSolbeDorButtonClick(themeItem, 5);
                break;

            default:

                break;
        }
    }

    public void reportImmersionResPreviewCancelBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewCancelBtnClick " + " themeItem.getCategory() " + " " + themeItem.getCategory());
        // Theme-like categories 1, 4, 5, 7 and 105 delegate with category and resid. Category 2
        // sends footer type 5, and category 9 sends a wallpaper preview click.
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(themeItem.getCategory(), themeItem.getResId());
                break;

            case 2:
                reportLiveWallpaperFootViewClick(5, themeItem, 0, pos, themeItem.getName());
                break;

            case 9:
                // Category 9 builds the wallpaper preview map from the gather info and sends it
                // through reportClick with type 1.
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                reportClick("019|013|01|064", 1, params, null, false);
                break;

            default:

                break;

        }
    }

    public void reportImmersionResPreviewContinueBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewContinueBtnClick " + " getCategory " + themeItem.getCategory());
        // Each category group has its own code: 12 reports button 7, 14 reports button 8, 2 footer
        // type 4, and 9 a wallpaper click through reportClick.
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                VivoDataReporter.getInstance().reportPreviewContinueBtnClick(themeItem.getCategory(), themeItem.getResId());
                break;

            case 12:
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(4, themeItem, 0, pos, themeItem.getName());
                break;

            case 14:
                reportSolbeDorButtonClick(themeItem, 8);
                break;

            case 9:
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                reportClick("019|012|01|064", 1, params, null, false);
                break;

            default:

                break;

        }
    }
    public void reportImmersionResPreviewDeleteBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {

        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewDeleteBtnClick");
        // Codes for delete: 12 reports button 9, 14 button 11, 2 footer type 8. Other categories
        // outside the listed groups send nothing.
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                VivoDataReporter.getInstance().reportPreviewDeleteBtnClick(themeItem.getCategory(), themeItem.getResId());
                break;

            case 12:

                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 9);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(8, themeItem, 0, pos, themeItem.getName());
                break;

            case 14:

                reportSolbeDorButtonClick(themeItem, 11);
                break;

            case 9:
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                // The wallpaper delete click uses event type 2, unlike the cancel, continue and
                // pause wallpaper clicks, which use 1.
                reportClick("019|004|01|064", 2, params, null, false);
                break;

            default:

                break;

        }
    }

    public void reportImmersionResPreviewDownLoadResult(ThemeItem themeItem, int pos, String result, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if(themeItem == null ) {
            return;
        }
        // Categories 1, 4, 5 and 7 delegate with position and result, 2 goes to the live wallpaper
        // download report, and 9 builds a preview map. Category 105 is not handled here.
        switch (themeItem.getCategory()){
            case 1:
            case 4:
            case 5:
            case 7:
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem,pos,result);
                break;

            case 2:
                reportLiveWallpaperDownloadResult(themeItem, pos, result, themeItem.getName());
                break;

            case 9:
                // For category 9, dataGatherInfo must be non-null, since its keyword is read
                // directly even though getWallpaperPreviewParams tolerates null. search_id is
                // added only when the item has one.
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                params.put("status", result);
                params.put("keyword", dataGatherInfo.keyword);

                if (!TextUtils.isEmpty(themeItem.getSearchId())) {
                    params.put("search_id", themeItem.getSearchId());
                }
                getInstance().reportWallpaperPreview(params, "019|002|88|064", 1);
                break;

            default:

                break;

        }
    }

    public void reportImmersionResPreviewDownloadBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {

        if (themeItem == null) {
            return;
        }

        // AI font items return after a fixed click event with an empty map, before the category
        // switch is reached.
        if(themeItem.isAiFont()){
            getInstance().reportClick("068|001|01|064", 2, new HashMap<String, String>(), null, false);
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewDownloadBtnClick");
        switch (themeItem.getCategory()){
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), pos);
                break;

            case 12:
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 5);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(1, themeItem, 0, pos, themeItem.getName());
                break;

            case 14:
                reportSolbeDorButtonClick(themeItem, 6);
                break;

            case 9:
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                params.put("keyword", dataGatherInfo.keyword);
                reportWallpaperPreview(params, "019|002|01|064", 1);
                break;

            default:

                break;

        }

    }

    /**
     * 上报预览页资源时长
     */
    public void reportImmersionResPreviewDurationExpose(ThemeItem themeItem, int from, long duration, int changeProgress, long startAuthTime) {
        if(themeItem == null ) {
            return;
        }
        // Categories 12, 14, 16 and 17 report an exit-detail exposure with from and duration.
        // Category 9 passes changeProgress and startAuthTime into the wallpaper duration report.
        // Category 105 is not handled.
        switch (themeItem.getCategory()){
            case 1:
            case 4:
            case 5:
            case 7:
                VivoDataReporter.getInstance().reportResPreviewDurationExpose(themeItem.getCategory(), themeItem.getResId(), from, duration, themeItem);
                break;

            case 12:
            case 14:
            case 16:
            case 17:
                reportExitDetailExposure(themeItem, from, duration);
                break;

            case 2:
                reportLiveWallpaperExposeTime(themeItem.getResId(),duration,themeItem.getName(),themeItem);
                break;

            case 9:
                reportWallpaperPreviewDuration(themeItem.getResId(), duration, changeProgress, startAuthTime, themeItem);
                break;
            default:
                break;

        }

    }
    public void reportImmersionResPreviewExpose(ThemeItem themeItem, int from, int exposeType, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if(themeItem == null ) {
            return;
        }

        // AI fonts report only the AI font preview exposure and skip every category-specific
        // event.
        if(themeItem.isAiFont()){
            reportAIFontPreviewExpose();
            return;
        }

        switch (themeItem.getCategory()){
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                VivoDataReporter.getInstance().reportResPreviewExpose(themeItem.getCategory(),themeItem,from);
                break;

            case 12:
                reportSyriBexPreviewExpose(themeItem.getCategory(), themeItem.getResId(), from,themeItem);
                break;

            case 2:
                VivoDataReporter.getInstance().reportResVideoExpose(themeItem,from,themeItem.getName());
                break;

            case 14:
                VivoDataReporter.getInstance().reportResVideoExpose(themeItem, from, themeItem.getName());
                break;

            case 9:
                // Category 9 passes exposeType as the list position to getWallpaperPreviewParams
                // and fixes vip_label at 0. th_name is added only when ThemeConstants.sThName is
                // non-empty.
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, exposeType, dataGatherInfo);
                params.put("vip_label", String.valueOf(0));

                if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                    params.put("th_name", ThemeConstants.sThName);
                }
                getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);
                break;

            default:

                break;

        }
    }
    public void reportImmersionResPreviewFavoriteExpose(ThemeItem themeItem, int status, int pos) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewFavoriteExpose " + "getCategory " + themeItem.getCategory());
        // Categories 1, 4, 5 and 7 send the favorite state to VivoDataReporter. Category 12 sends
        // button 2, 14 sends button 2, and 2 passes the status as the footer's dataSource.
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
                 VivoDataReporter.getInstance().reportResFavoriteExpose(themeItem.getCategory(), themeItem, status);
                break;

            case 12:

                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 2);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(2, themeItem,status, pos ,themeItem.getName());
                break;

            case 14:
                reportSolbeDorButtonClick(themeItem, 2);
                break;

            case 9:
                // Category 9 builds its own three-key map rather than the full preview map, so it
                // carries no e_from, isjump or bannerid.
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", themeItem.getResId());
                params.put("pos", String.valueOf(pos));
                params.put("status", String.valueOf(status));
                getInstance().reportWallpaperPreview(params, "019|005|01|064", 1);
                break;

            default:

                break;

        }

    }

    public void reportImmersionResPreviewLookBtnClick(ThemeItem themeItem, int pos) {

        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewLookBtnClick");
        // Only categories 2 and 14 report. Category 2 uses getDisplayName, so subtype 6 reports
        // the package name.
        switch (themeItem.getCategory()) {
            case 2:
                reportLiveWallpaperFootViewClick(9, themeItem,0, pos ,getDisplayName(themeItem));
                break;

            case 14:

                // Category 14 sends two events in this order: the button click with code 4, then a
                // full-preview exposure of type 1.
                getInstance().reportSolbeDorButtonClick(themeItem, 4);
                reportSolbeDorFullPreviewExpose(themeItem, 1);
                break;

            default:

                break;

        }

    }

    public void reportImmersionResPreviewPauseBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewPauseBtnClick " + " getCategory " + themeItem.getCategory());

        // Codes for pause: 12 reports button 6, 14 button 7, 2 footer type 3. Category 9 sends a
        // wallpaper click with type 1.
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                VivoDataReporter.getInstance().reportPreviewPauseBtnClick(themeItem.getCategory(), themeItem.getResId());
                break;

            case 12:
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 6);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(3, themeItem,0, pos ,themeItem.getName());
                break;

            case 14:

                reportSolbeDorButtonClick(themeItem, 7);
                break;

            case 9:
                HashMap<String, String> params = getInstance().getWallpaperPreviewParams(themeItem, pos, dataGatherInfo);
                reportClick("019|011|01|064", 1, params, null, false);
                break;

            default:

                break;

        }

    }

    public void reportImmersionResPreviewUpDataBtnClick(ThemeItem themeItem, int pos, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "reportImmersionResPreviewUpDataBtnClick");
        // Only categories 1, 4, 5, 7 and 105, plus 2 with footer type 7, report. Categories 9, 12
        // and 14 send nothing on update.
        switch (themeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(themeItem.getCategory(), themeItem.getResId());
                break;

            case 2:
                reportLiveWallpaperFootViewClick(7, themeItem,0, pos ,themeItem.getName());
                break;

            default:

                break;

        }

    }



    public void reportInputDialogClick(int position, int category) {
        VivoDataReporter.getInstance().reportInputDialogClick(position, category);
    }

    public void reportInputDialogExposure(int category) {
        VivoDataReporter.getInstance().reportInputDialogExposure(category);
    }

    public void reportInputResourceUnableDownloadDialogExposure(ResListUtils.ResListInfo resListInfo, String resId, int pstat, int category) {
        ThreadRunner.getInstance().runThread(new ResListItemClickReport(resListInfo,resId,pstat,category));

    }

    public void reportSyriBexApplySuccess(int category, String resId) {
        ThreadRunner.getInstance().runThread(new ThemeResSingleEventTask(category,resId));
    }

    public void reportSyriBexLableExpose(ThemeItem themeItem, ArrayList<String> labels) {
        // themeItem must be non-null. A null or empty label list omits label_name, while themetype
        // and resid are still sent.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("themetype", String.valueOf(themeItem.getCategory()));
        paramsMap.put("resid", String.valueOf(themeItem.getResId()));
        if (labels != null && labels.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String label : labels) {
                builder.append(label);
                builder.append(";");
            }
            // Labels are joined with ';' and the trailing separator is cut off; for example,
            // ["cute","dark"] gives "cute;dark".
            paramsMap.put("label_name", builder.substring(0, builder.length() - 1));
        }
        DataReportHelper.onTraceDelayEvent("106|003|02|064", 1, paramsMap, null, false);
    }

    public void reportSyriBexMineClick() {
        ThreadRunner.getInstance().runThread(new SyriBexMineClickTask());
    }


    /**
     * 输入法皮肤页曝光上报
     */
    public void reportSyriBexPageExpose() {
        ThreadRunner.getInstance().runThread(new FontEventReporter());
    }

    public void reportSyriBexPreviewExpose(int category, String resId, int fromPage, ThemeItem mResItem) {
        // Only category 12 is reported. Any other category is ignored, even though the item is
        // passed along.
        if (category == 12) {
            ThreadRunner.getInstance().runThread(new SyriBexPreviewExposeTask(category,fromPage,VivoDataReporter.getInstance(),mResItem,resId));
        }
    }

    public void reportSyriBexRecommendItemClick(String recdResId, String resId, int pos) {
        HashMap<String, String> paramsMap = c_2.n("recd_resid",recdResId,"resid",resId);
        paramsMap.put("pos", String.valueOf(pos));
        DataReportHelper.onTraceImediateEvent("106|004|01|064", 2, paramsMap, null, false);
    }

    public void reportSyriBexRecommendItemExpose(String str, String str2, int i) {
        HashMap<String, String> paramsSyriBexRecommend = androidx.profileinstaller.c_2.n("recd_resid", str, "resid", str2);
        paramsSyriBexRecommend.put("pos", String.valueOf(i));
        DataReportHelper.onTraceDelayEvent("106|004|02|064", 1, paramsSyriBexRecommend, null, false);
    }
    public void reportSyriBexResListItemClick(int pageType, String str, int pos) {
        ThreadRunner.getInstance().runThread(new ThemeImmediateEventReportTask(pageType, pos, str));
    }
    public void reportInsertBannerItemClick(String str, int themeType, int listType, int subType, int moduleId, int modulePos, int rowpos, String moduleName, int position, boolean showDel, int themeMode, String logId, int receiveModule) {
        ThreadRunner.getInstance().runThread(new BannerClickReportTask(themeType, showDel, themeMode, logId, str, listType, moduleId, subType, modulePos, rowpos, moduleName, receiveModule, position));
    }
    public void reportInsertBannerItemExpose(String pageId, int themeType, int listType, int subType, int moduleId, int modulePos, int rowpos, String moduleName, int themeMode, String logId, int receiveModule, int whiteShow, int rowPos) {
        ThreadRunner.getInstance().runThread(new InsertBannerExposeReport(themeType, receiveModule, logId, rowPos, pageId, listType, moduleId, subType, modulePos, rowpos, moduleName, themeMode, whiteShow));
    }
    public void reportInternalIconButtonClick() {
        ThreadRunner.getInstance().runThread(new EmptyDelayReportTask());
    }

    public void reportInternalViewExpose(int pageType) {
        ThreadRunner.getInstance().runThread(new DesignerFilesCountTask());
    }

    public void reportInterspersedListItemsExpose(@NonNull InterspersedListComponentVo componentVo, int pageType, String data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(pageType));
        params.put("topic_name", componentVo.getTitle());
        params.put("type", String.valueOf(componentVo.getSubType()));
        params.put("data", data);

        DataReportHelper.onTraceImediateEvent("64|92|18|7", 1, params, null, false);
    }

    public void reportInterspersedListResItemClick(@NonNull InterspersedListComponentVo componentVo, int pageType, int pos, String resId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(pageType));
        params.put("topic_name", componentVo.getTitle());
        // pos is sent one-based, and themetype comes from the component, not from a resource item.
        params.put("pos", String.valueOf(pos + 1));
        params.put("themetype", String.valueOf(componentVo.getCategory()));
        params.put("resid", resId);
        params.put("type", String.valueOf(componentVo.getSubType()));

        ThemeLog.d("VivoDataReporter", " reportInterspersedListResItemClick " + params);
        DataReportHelper.onTraceImediateEvent("64|92|18|10", 1, params, null, false);
    }

    /**
     * 滑动查看更多
     */
    public void reportInterspersedListSlideToSeeMore(InterspersedListComponentVo componentVo, int pageType) {
        // componentVo must be non-null, although this overload carries no @NonNull. The event goes
        // through the single-delay path with a fixed "0" value.
        HashMap<String, String> params = new HashMap<>();
        params.put("contentid", String.valueOf(componentVo.getContentDestination()));
        params.put("contenttype", String.valueOf(componentVo.getContentType()));
        params.put("topic_name", componentVo.getTitle());
        params.put("pagetype", String.valueOf(pageType));

        ThemeLog.d("VivoDataReporter", " reportInterspersedListSlideToSeeMore " + params);
        DataReportHelper.onSingleDelayEvent("64|10002", "0", params);
    }

    public void reportInterspersedListTryUseBtnClick(@NonNull InterspersedListComponentVo componentVo, int pageType, int pos, String resId, String buttonName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(pageType));
        params.put("topic_name", componentVo.getTitle());
        params.put("pos", String.valueOf(pos + 1));
        params.put("themetype", String.valueOf(componentVo.getCategory()));
        params.put("resid", resId);
        params.put("type", String.valueOf(componentVo.getSubType()));
        params.put("button_name", buttonName);

        ThemeLog.d("VivoDataReporter", " reportInterspersedListTryUseBtnClick " + params);
        DataReportHelper.onTraceImediateEvent("64|92|19|10", 1, params, null, false);
    }
    public void reportListBannerExpose(String pageId, HashMap<String, String> params) {
        // Nothing is sent for an empty or null pageId. The caller's map is handed to the task with
        // the page id.
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new DelayTraceMapReport(pageId, params));
    }
    public void reportListCpcFeedDeeplinkReport(CpcAppDetailBean.AdInfoDTO adInfo, int pageType, String resId) {
        ThreadRunner.getInstance().runThread(new CpcAdReportTask(adInfo, pageType, resId));
    }
    public void reportListCpcFeedRequestReport(CpcAppDetailBean.AdInfoDTO adInfo) {
        ThreadRunner.getInstance().runThread(new AdMaterialReport(adInfo));
    }
    public void reportListItemClick(int pageType, String id, int itemPos, ThemeItem localThemeItem, int pos, int presentation) {
        ThreadRunner.getInstance().runThread(new PayedClickReporter(localThemeItem, pageType, id, presentation, itemPos, pos));
    }
    public void reportListItemExpose(String pageId, String resId) {
        ThreadRunner.getInstance().runThread(new ListItemExposeTask(resId, pageId));
    }
    public void reportListItemExposeTraceImediate(String pageId, String resId) {
        ThreadRunner.getInstance().runThread(new ListItemTraceTask(resId, pageId));
    }
    public void reportListLayoutLoaded(ResListUtils.ResListInfo state, String id, int pageType) {
        ThreadRunner.getInstance().runThread(new ResListInfoTask(state, pageType, id));
    }
    public void reportListMoreClick(int moduleId, int moduleResId, int category, int subMoudle, int subType, String pageId) {
        HashMap<String, String> params = new HashMap<>();
        String resId = "";
        // Only module 4, or module 2 with subMoudle 100, has an event. Module 2 also adds pageid.
        // Every other combination returns with nothing sent.
        if (moduleId == 4) {
            resId = "051|017|01|064";
        } else if (moduleId == 2 && subMoudle == 100) {
            params.put("pageid", pageId);
            resId = "077|010|01|064";
        }
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ListMoreClickReporter(params, moduleResId, category, subMoudle, subType, resId));
    }
    public void reportLiveWallpaperApplyClick(ThemeItem item, int listType, int dataSource, String themeType, String screenType) {
        VivoDataReporter.getInstance().reportLiveWallpaperApplyClick(item, listType, dataSource, themeType, screenType);
    }

    public void reportLiveWallpaperBackClick(String id, String responseState) {
        HashMap params = androidx.profileinstaller.c_2.n("resid", id, "res_name", responseState);
        ThreadRunner.getInstance().runThread(new MapDelayReport(params));
    }
    public void reportLiveWallpaperDownloadResult(ThemeItem themeItem, int downloadType, String downloadErrorCode, String update) {
        if (themeItem == null) {
            return;
        }
        // themeItem must be non-null. resid and pos come from the item and downloadType, themetype
        // and status from the category and downloadErrorCode, and the name from update.
        HashMap<String, String> params = new HashMap<>();

        String sourceString = themeItem.getResId();
        int dataSource = themeItem.getCategory();
        String requestMsgId = themeItem.getRequestId();
        String requestTags = themeItem.getRequestTime();

        androidx.profileinstaller.c_2.x(params, "resid", sourceString, downloadType, "pos");
        TextHelper.fillMap(dataSource, params, "themetype", "status", downloadErrorCode);
        params.put("res_name", update);

        // request_id and request_time go in only as a pair when both are non-empty. search_id is
        // added only when present.
        if (!TextUtils.isEmpty(requestMsgId) && !TextUtils.isEmpty(requestTags)) {
            params.put("request_id", requestMsgId);
            params.put("request_time", requestTags);
        }
        if (!TextUtils.isEmpty(themeItem.getSearchId())) {
            params.put("search_id", themeItem.getSearchId());
        }
        ThreadRunner.getInstance().runThread(new ThemeMapDelayReport(params));
    }

    public void reportLiveWallpaperExposeTime(String type, long time, String packageName, ThemeItem item) {
        VivoDataReporter.getInstance().reportLiveWallpaperExposeTime(type, time, packageName, item);
    }

    public void reportLiveWallpaperFootViewClick(int type, ThemeItem item, int dataSource, int packageStatus, String context) {
        VivoDataReporter.getInstance().reportLiveWallpaperFootViewClick(type, item, dataSource, packageStatus, context);
    }
    public void reportLiveWallpaperPlayPauseClick(String resId, int actionStatus, int i2, String resName) {
        HashMap<String, String> params = TextHelper.createSingleEntryMap("resid", resId);
        LogUtils.putIntParams(actionStatus, params, "themetype", i2, "action_type");
        params.put("res_name", resName);
        ThreadRunner.getInstance().runThread(new DelayTraceReport017(params));
    }
    public void reportLiveWallpaperScrollUp(String resId, int actionType, int isOns) {
        HashMap<String, String> params = TextHelper.createSingleEntryMap("resid", resId);
        params.put("themetype", String.valueOf(actionType));
        params.put("is_ons", String.valueOf(isOns));
        ThreadRunner.getInstance().runThread(new DelayTraceReport018(params));
    }
    public void reportLocalBrowseClick() {
        DataReportHelper.onTraceDelayEvent("007|018|01|064", 2, null, null, false);
    }
    public void reportLocalCashClick(int eventType) {
        ThreadRunner.getInstance().runThread(new TitleTypeReportTask(eventType));
    }
    public void reportLocalListBtnClick(int themeType, int subType, int unlocked) {
        HashMap<String, String> params = new HashMap<>();
        LogUtils.putIntParams(themeType, params, "themetype", subType, "button_name");
        params.put("from", String.valueOf(unlocked));
        ThreadRunner.getInstance().runThread(new ImmediateMapEventReport(params));
    }
    public void reportLocalResDelComplete(String eventId, String eventName, List<ThemeItem> items) {
        // A null or empty list sends nothing. Otherwise the event id, event name and items all go
        // to DeleteResListReport.
        if (items == null || items.isEmpty()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new DeleteResListReport(eventId, eventName, items));
    }
    public void reportLocalResDelPageClick(String eventId, String itemName, String itemId) {
        ThreadRunner.getInstance().runThread(new ResourceDeleteReportTask(eventId, itemId, itemName));
    }
    public void reportLocalResDelPageExpose(String eventId, String itemName) {
        ThreadRunner.getInstance().runThread(new DeleteSourceReport(eventId, itemName));
    }
    public void reportLocalWallpaperPageExpose(int pageId) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new LocalWallpaperExposeReport(pageId));
    }
    public void reportMainPageItemInListClick(ComponentVo componentVo, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ResListItemReport(componentVo, resListInfo));
    }
    public void reportMemberCardButClick(int memberStatus, String memberType, String memberId) {
        ThemeLog.d("VivoDataReporter", "reportMemberCardButClick");
        HashMap<String, String> params = new HashMap<>();
        // mem_status is always sent. amount_type and amount are added only when non-empty. Clicks
        // use event type 2, while the exposure below uses type 1.
        params.put("mem_status", "" + memberStatus);
        if (!TextUtils.isEmpty(memberType)) {
            params.put("amount_type", memberType);
        }
        if (!TextUtils.isEmpty(memberId)) {
            params.put("amount", memberId);
        }
        DataReportHelper.onTraceDelayEvent("64|7|20|10", 2, params, null, false);
    }
    public void reportMemberCardExpose(int memberStatus, String memberType, String memberId) {
        ThemeLog.d("VivoDataReporter", "reportMemberCardExpose");
        HashMap<String, String> params = new HashMap<>();
        params.put("mem_status", "" + memberStatus);
        if (!TextUtils.isEmpty(memberType)) {
            params.put("amount_type", memberType);
        }
        if (!TextUtils.isEmpty(memberId)) {
            params.put("amount", memberId);
        }
        DataReportHelper.onTraceDelayEvent("64|7|20|7", 1, params, null, false);
    }
    public void reportMemberComponent(String reportSupportMember, boolean isReportSupportMember) {
        VivoDataReporter.getInstance().reportMemberComponent(reportSupportMember, isReportSupportMember);
    }
    public void reportMessageDialogClicked(String str) {
        VivoDataReporter.getInstance().reportMessageDialogClicked(str);
    }
    public void reportMixPageBannerExpose(String pageId, HashMap<String, String> params) {
        ThreadRunner.getInstance().runThread(new ImmediateNamedEventTask(pageId, params));
    }
    public void reportMixPageMoreButtonExPose(int layoutStyle, int pageType, String style) {
        HashMap<String, String> params = new HashMap<>();
        LogUtils.putIntParams(layoutStyle, params, "moduleid", pageType, "module_pos");
        params.put("pageid", style);
        ThemeLog.d("VivoDataReporter", "reportMixPageMoreButtonExPose: params=" + params.toString());
        ThreadRunner.getInstance().runThread(new ImmediateTraceReport010(params));
    }
    public void reportMixedPageItemInListClick(ComponentVo componentVo, String pageId, String resId) {
        ThreadRunner.getInstance().runThread(new MixedPageItemClickReport(componentVo, resId, pageId));
    }
    public void reportMoreExchangeButtonClick() {
        ThemeLog.d("VivoDataReporter", "reportMoreExchangeButtonClick");
        DataReportHelper.onTraceImediateEvent("64|45|3|10", 1, new HashMap(), null, false);
    }
    /**
     * The first argument is the event id handed to the task, and the second is the message id
     * under msg_id.
     */
    public void reportMsgInfo(String str2, String str) {
        ThemeLog.d("VivoDataReporter", "reportCouponUseClick");
        HashMap<String, String> paramsMsgInfo = new HashMap<>();
        paramsMsgInfo.put("msg_id", str);
        ThreadRunner.getInstance().runThread(new TraceDelayEventReporter(str2, paramsMsgInfo));
    }
    public void reportMsgItem(MsgItem msgItem, String str) {
        VivoDataReporter.getInstance().reportMsgItem(msgItem, str);
    }
    public void reportMsgItemClick(MsgItem msgItem, String str) {
        VivoDataReporter.getInstance().reportMsgItemClick(msgItem, str);
    }
    public void reportMsgPage(String str) {
        ThemeLog.d("VivoDataReporter", "reportMsgPage innerFrom = " + str);
        HashMap<String, String> paramsMsgPage = new HashMap<>();
        paramsMsgPage.put("inner_from", str);
        ThreadRunner.getInstance().runThread(new MapReportTask2(paramsMsgPage));
    }
    public void reportNewListBannerClick(ComponentVo componentVo, String dataSource, int requestMsgId, String requestTags, int requestRowPos, int requestColumnPos, String pageId, int requestRowId, int requestColumnId, int listType, ResListUtils.ResListInfo itemNum, int pos) {
        ThreadRunner.getInstance().runThread(new BannerClickReportTask2(requestMsgId, itemNum, dataSource, requestTags, requestRowPos, requestColumnPos, pageId, requestRowId, requestColumnId, pos, listType));
    }
    public void reportNewSearchResultExpose(int sorce, String sourceString, int itemCount, String requestMsgId, String requestTags) {
        HashMap<String, String> paramsNewSearchResult = new HashMap<>();
        paramsNewSearchResult.put("pagetype", String.valueOf(sorce));
        // pagetype keeps the raw value. Only then is 100 replaced by -1 for themetype. For
        // example, 100 reports pagetype "100" and passes -1 on.
        if (sorce == 100) {
            sorce = -1;
        }
        TextHelper.fillMap(sorce, paramsNewSearchResult, "themetype", "keyword", sourceString);
        paramsNewSearchResult.put("cfrom_keyword", String.valueOf(itemCount));
        paramsNewSearchResult.put("request_id", String.valueOf(requestMsgId));
        paramsNewSearchResult.put("request_time", String.valueOf(requestTags));
        DataReportHelper.onTraceDelayEvent("023|000|02|064", 1, paramsNewSearchResult, null, false);
    }
    public void reportNewDalleNexExpose(String layoutType, String style, int whiteShow, int receiveModule, int filter, int titleColor, int pos, int colorType) {
        // whiteShow 5 suppresses the exposure entirely. Other values go to ModuleExposeReport.
        if (whiteShow == 5) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ModuleExposeReport(whiteShow, pos, style, colorType, receiveModule, layoutType, filter, titleColor));
    }
    public void reportNewDalleNexItemClick(String layoutType, String itemName, String homeType, int pageType, int subType, int pos, int receiveModule, int filter, String bgButtonSecondary, int themeId, int themeMode, int itemPosition, String moduleId) {
        ThreadRunner.getInstance().runThread(new DalleNexClickReport(pageType, itemPosition, moduleId, homeType, subType, layoutType, itemName, pos, receiveModule, filter, bgButtonSecondary, themeId, themeMode));
    }
    public void reportNewDalleNexItemExpose(String pageId, String layoutType, String homeType, int pageType, int subType, int pos, int receiveModule, int filter, String bgButtonSecondary, int themeId, int themeMode, String moduleId, int modePos) {
        ThreadRunner.getInstance().runThread(new DalleNexExposeTask(pageType, modePos, moduleId, homeType, subType, pageId, layoutType, pos, receiveModule, filter, bgButtonSecondary, themeId, themeMode));
    }
    public void reportNewDalleNexMoreClick(String sourceString, String moduleId, int itemCount, int label, int receiveModule, int filter, int downloadType, String layoutType) {
        ThreadRunner.getInstance().runThread(new ModuleReport(itemCount, downloadType, label, receiveModule, filter, layoutType, moduleId, sourceString));
    }
    public void reportOnPayOrderDialogInfo(String appName, ThemeItem data, HashMap<String, Integer> localResourceBean, boolean isExternalResource, int callbackBottomDialogInfo) {
        ThreadRunner.getInstance().runThread(new ThemeItemReportTask(this, data, localResourceBean, appName, isExternalResource, callbackBottomDialogInfo));
    }
    public void reportOnlineContentServcieState(boolean z, int themeType, int supportStatus) {
        VivoDataReporter.getInstance().reportOnlineContentServcieState(z, themeType, supportStatus);
    }
    public void reportOrderCreatedSuccessfully(String resId, String orderId) {
        HashMap params = androidx.profileinstaller.c_2.n("resid", resId, "orderid", orderId);
        ThreadRunner.getInstance().runThread(new SingleDelayReport10004(params));
    }
    public void reportOtherBtnClick(ThemeItem data) {
        // data must be non-null. Only category 9 items whose layout type is not CLASS_LAYOUT_TYPE
        // are reported, with the name and view id as text.
        if (data.getCategory() == 9 && data.getLayoutType() != ThemeConstants.CLASS_LAYOUT_TYPE) {
            HashMap<String, String> paramsOtherBtnClick = new HashMap<>();
            paramsOtherBtnClick.put("button", String.valueOf(data.getName()));
            paramsOtherBtnClick.put("viewid", String.valueOf(data.getViewId()));
            getInstance().reportClick("018|004|01|064", 2, paramsOtherBtnClick, null, false);
        }
    }

    public void reportPageDurationExpose(long duration, String pageId) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new PageDurationReportTask(pageId, duration));
    }

    public void reportPageToBottom(int pageType, int position, String eventId) {
        ThreadRunner.getInstance().runThread(new SubPageIdReport(pageType, position, eventId));
    }

    public void reportPaymentResult(boolean isSuccess, ThemeItem data, HashMap<String, Integer> presentation) {
        ThreadRunner.getInstance().runThread(new PaySuccessReport(this, data, presentation, isSuccess));
    }

    public void reportPreviewApplyBtnClick(int moduleId, String fontId, ThemeItem item) {
        // Only moduleId 5 has an event id. Other modules return without reporting, and the item
        // argument is not passed on.
        String resId = "";
        switch (moduleId) {
            case 5:
                resId = "034|013|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ResDelayTraceReport(moduleId, fontId, resId));
    }
    public void reportPreviewAuthorExpose(int moduleId, String fontStyle, String fontId, String status) {
        // Modules 1, 4, 5, 2 and 7 each map to an event, and other modules are dropped.
        String resId = "";
        switch (moduleId) {
            case 1:
                resId = "030|009|02|064";
                break;
            case 4:
                resId = "031|009|02|064";
                break;
            case 5:
                resId = "034|008|02|064";
                break;
            case 2:
                resId = "062|006|02|064";
                break;
            case 7:
                resId = "041|008|02|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new PreviewAuthorExposeReportTask(fontStyle, fontId, status, resId));
    }
    public void reportPreviewAuthorItemClickAndExpose(boolean isExposure, int subType, int moduleResId, String resResId, String resName) {
        ThreadRunner.getInstance().runThread(new DesignerClickReport(subType, moduleResId, resResId, resName, isExposure));
    }
    public void reportPreviewAuthorMoreClickAndExpose(boolean isExposure, int moduleId, String resId, String resName) {
        ThreadRunner.getInstance().runThread(new DesignerExposeReport(moduleId, resId, resName, isExposure));
    }
    public void reportPreviewBuyNowBtnClick(int moduleId, ThemeItem item, int categoryId, boolean isE, String layoutStyleName) {
        String resId = "";
        // Only modules 1, 4 and 7 have events. The task also receives this manager, the item,
        // categoryId and the apply flags.
        switch (moduleId) {
            case 1:
                resId = "030|015|01|064";
                break;
            case 4:
                resId = "031|015|01|064";
                break;
            case 7:
                resId = "041|015|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ThemeItemDelayReport(this, item, moduleId, categoryId, isE, layoutStyleName, resId));
    }





    public void setSearchKeyAndFrom(int from) {
        // Stores the value in count; the name setSearchKeyAndFrom does not match the field it
        // writes.
        this.count = from;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchAiItem(RequestAiItem searchAiItem) {
        this.requestAiItem = searchAiItem;
    }

    public void reportSearchListItemsExpose(int pagetype, String resId, int cFromPosition, RequestAiItem searchAiItem, String keyword, int position) {
        // keyword, cfrom_keyword and search_id are each optional: an empty keyword, a position of
        // -1, or a missing request id leave them out. pagetype is sent on every call.
        HashMap<String, String> singleEntryMap = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            singleEntryMap.put("keyword", keyword);
        }
        singleEntryMap.put("pagetype", String.valueOf(pagetype));
        if (cFromPosition != -1) {
            singleEntryMap.put("cfrom_keyword", String.valueOf(cFromPosition));
        }
        if (searchAiItem != null && !TextUtils.isEmpty(searchAiItem.getRequestId())) {
            singleEntryMap.put("search_id", searchAiItem.getRequestId());
        }

        TextHelper.fillMap(position, singleEntryMap, "zone", "data", resId);
        DataReportHelper.onTraceImediateEvent("023|002|02|064", 1,singleEntryMap,null, false);
    }

    public void reportSecondPageBannerExpose(String str, HashMap<String, String> hashMap) {
        ThreadRunner.getInstance().runThread(new SingleDelayEventReport2(str, hashMap));
    }

    public void reportSecondPageItemInListClick(String str, ComponentVo componentVo, String str2, String str3, int i, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ItemListClickTask(componentVo, str, i, str3, resListInfo, str2));
    }

    public void reportSecondPageListItemExpose(String str, String str2, String str3, String str4, String str5) {
        ThreadRunner.getInstance().runThread(new PageExposureReporter(str2, str, str3, str4, str5));
    }

    public void reportSettingAccountManageAndSecuritySettingClick(int i) {
        ThreadRunner.getInstance().runThread(new SettingMenuClickTask(i));
    }

    public void reportSettingEntranceClickExpose(String str) {
        ThreadRunner.getInstance().runThread(new SettingEntranceExposeReporter(str));
    }

    public void reportSettingEntranceWindowExpose() {
        ThreadRunner.getInstance().runThread(new SettingEntranceExposeReport());
    }

    public void reportSettingStatus() {
        VivoDataReporter.getInstance().reportSettingStatus();
    }

    public void reportSex(long j, String str, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("duration", String.valueOf(j));
        // action and sex are added only when non-empty. duration is always sent, and the event
        // goes through reportClick with type 1.
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("action", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("sex", str2);
        }
        getInstance().reportClick("001|000|55|064", 1, hashMap, null, false);
    }

    public void reportShareChannelClick(ThemeItem themeItem, String str) {
        // A null item sends nothing. Otherwise themetype, resid, share_icon and page_from are
        // sent.
        if (themeItem == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", "" + themeItem.getCategory());
        hashMap.put("resid", themeItem.getResId());
        hashMap.put("share_icon", str);
        String requestId = themeItem.getRequestId();
        String requestTime = themeItem.getRequestTime();
        // request_id and request_time are added only as a pair when both are non-empty. alg_id is
        // added only when the item has one.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            hashMap.put("request_id", requestId);
            hashMap.put("request_time", requestTime);
        }
        hashMap.put("page_from", String.valueOf(themeItem.getPageFrom()));
        if (!TextUtils.isEmpty(themeItem.getAlgId())) {
            hashMap.put("alg_id", themeItem.getAlgId());
        }
        DataReportHelper.onTraceDelayEvent("093|001|01|064", 1, hashMap, null, false);
    }

    public void reportShareH5ChannelClick(String str, String str2, String str3, int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("page_name", "" + str);
        androidx.profileinstaller.c_2.u(new StringBuilder(""), str2, hashMap, "actid");
        androidx.profileinstaller.c_2.x(hashMap, "share_icon", str3, i, "page_type");
        DataReportHelper.onTraceDelayEvent("097|001|01|064", 2, hashMap, null, false);
    }

    public void reportShareH5DiscoveryExpose(String str, int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("page_name", "" + str);
        hashMap.put("page_type", String.valueOf(i));
        DataReportHelper.onTraceDelayEvent("64|109|1|7", 1, hashMap, null, false);
    }

    public void reportShareH5MenuExpose(String str, String str2) {
        HashMap hashMap = new HashMap();
        hashMap.put("page_name", "" + str);
        hashMap.put("actid", str2);
        DataReportHelper.onTraceDelayEvent("098|001|02|064", 1, hashMap, null, false);
    }

    public void reportShareIconClick(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", "" + themeItem.getCategory());
        hashMap.put("resid", themeItem.getResId());
        hashMap.put("res_name", themeItem.getName());
        String requestId = themeItem.getRequestId();
        String requestTime = themeItem.getRequestTime();
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            hashMap.put("request_id", requestId);
            hashMap.put("request_time", requestTime);
        }
        hashMap.put("page_from", String.valueOf(themeItem.getPageFrom()));
        if (!TextUtils.isEmpty(themeItem.getAlgId())) {
            hashMap.put("alg_id", themeItem.getAlgId());
        }
        DataReportHelper.onTraceDelayEvent("073|005|01|064", 1, hashMap, null, false);
    }

    /**
     * reportEditThemeNumber sends its event through this method via getInstance().
     */
    public void reportSingleImmediateEvent(String str, String str2, Map<String, String> map) {
        ThreadRunner.getInstance().runThread(new EventReportTask(str, str2, map));
    }

    public void reportSplashBtnClick(int i, int i2, int i3) {
        VivoDataReporter.getInstance().reportSplashBtnClick(i, i2, i3);
    }

    public void reportSplashClick(String str, int i) {
        ThreadRunner.getInstance().runThread(new FlashTypeTraceTask(i, str));
    }

    public void reportSplashExpose(String str, int i) {
        ThreadRunner.getInstance().runThread(new FlashReport(i, str));
    }

    public void reportSplashGiftPreferenceExposure(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("is_login", String.valueOf(i));
        ThreadRunner.getInstance().runThread(new PageEventImmediateReport(hashMap));
    }

    public void reportSplashGiftsOrBtnOnClick(int i, ArrayList<String> arrayList, int i2) {
        ThreadRunner.getInstance().runThread(new ResIdsReport(i, arrayList, i2));
    }

    public void reportSplashJump(int i, int i2) {
        ThreadRunner.getInstance().runThread(new FlashReportTask(i, i2));
    }

    public void reportSplashSexExpose(int i) {
        ThreadRunner.getInstance().runThread(new LoginStateReportTask(i));
    }

    public void reportSplashStyleExpose() {
        VivoDataReporter.getInstance().reportSplashStyleExpose();
    }

    public void reportStyle(long j, String str, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("duration", String.valueOf(j));
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("action", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("style", str2);
        }
        getInstance().reportClick("002|000|55|064", 1, hashMap, null, false);
    }

    public void reportSystemResourceEntrySearchClick(int i, int i2, String str, int i3, int i4) {
        ThreadRunner.getInstance().runThread(new SearchResultExposeReport(i2, i3, i4, i, str));
    }

    public void reportSystemResourceEntrySearchExposure(int i, int i2, String str, int i3, int i4) {
        ThreadRunner.getInstance().runThread(new SearchKeywordTraceReport(i2, i3, i4, i, str));
    }

    public void reportTabFragmentExpose(String str, String str2, String str3, int i, int i2, String str4) {
        HashMap singleEntryMap = TextHelper.createSingleEntryMap("page_name", str);
        singleEntryMap.put("contenttype", String.valueOf(str2));
        singleEntryMap.put("contentid", str3);
        singleEntryMap.put("themetype", String.valueOf(i));
        singleEntryMap.put("subpage_name", str4);
        ThreadRunner.getInstance().runThread(new PageExposeReport(singleEntryMap));
    }

    public void reportTabItemClick(String str, String str2, String str3, int i, int i2, String str4, ThemeItem themeItem, int i3, String str5) {
        HashMap singleEntryMap = TextHelper.createSingleEntryMap("page_name", str);
        singleEntryMap.put("contenttype", String.valueOf(str2));
        singleEntryMap.put("contentid", str3);
        LogUtils.e(i, singleEntryMap, "pos", i2, "themetype");
        singleEntryMap.put("resid", String.valueOf(str4));
        // With a null item, request_id and request_time are sent as empty strings rather than left
        // out.
        String requestId = themeItem != null ? themeItem.getRequestId() : "";
        String requestTime = themeItem != null ? themeItem.getRequestTime() : "";
        singleEntryMap.put("request_id", requestId);
        singleEntryMap.put("request_time", requestTime);
        singleEntryMap.put("subpage_name", str5);
        ThreadRunner.getInstance().runThread(new MapTraceReportTask(singleEntryMap));
    }

    public void reportTabLayoutClick(int modType) {
        int clientTab;
        // modType 8 gives btname 1, 1003 gives 3, 1010 gives 4, and any other value gives 2.
        if (modType == 8) {
            clientTab = 1;
        } else if (modType == 1003) {
            clientTab = 3;
        } else if (modType == 1010) {
            clientTab = 4;
        } else {
            clientTab = 2;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("btname", String.valueOf(clientTab));
        ThreadRunner.getInstance().runThread(new DelayMapEventTask(hashMap));
    }

    public void reportTabListRankTop3ExposeOrClick(boolean z, int i, ThemeItem themeItem, String str, String str2, String str3) {
        String str4;
        HashMap<String, String> hashMap = new HashMap<>();
        // A null item sends nothing. The flag z picks between the two event ids, and both send
        // through onTraceImediateEvent with type 1.
        if (themeItem != null) {
            if (z) {
                str4 = "095|004|02|064";
            } else {
                str4 = "095|004|01|064";
            }
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            hashMap.put("request_id", requestId);
            hashMap.put("request_time", requestTime);
            hashMap.put("resid", themeItem.getResId());
            hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
            TextHelper.fillMap(i, hashMap, "pos", "contentid", str);
            hashMap.put("page_name", str2);
            hashMap.put("subpage_name", str3);
            DataReportHelper.onTraceImediateEvent(str4, 1, hashMap, null, false);
        }
    }

    public void reportThePreviewOfTheDetailsPageIsExposed(int i, String str, int i2, int i3, int i4) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        // Returns on overseas builds. Every value is turned into text by concatenation, so a null
        // resid stays null in the map.
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", i + "");
        hashMap.put("resid", str);
        hashMap.put("pos", i2 + "");
        hashMap.put("is_enlarge", i3 + "");
        hashMap.put("type", i4 + "");
        DataReportHelper.onTraceDelayEvent("073|013|02|064", 1, hashMap, null, false);
    }

    public void reportThemeClassItemExpose(boolean z, int i, int i2, int i3, int i4) {
        VivoDataReporter.getInstance().reportThemeClassItemExpose(z, i, i2, i3, i4);
    }

    public void reportThemeEditerEnterBtnClicked(int i, String str, String str2, int i2, ResListUtils.ResListInfo resListInfo, ThemeItem themeItem) {
        HashMap<String, String> hashMap = new HashMap<>();
        TextHelper.fillMap(i, hashMap, "from", "resid", str);
        androidx.profileinstaller.c_2.x(hashMap, "resname", str2, i2, "themetype");
        // p_from is fixed at 12 when resListInfo is present with galleBexForm 5; otherwise
        // DataExposeUtils.getPFrom decides, and it is passed null when resListInfo is null.
        hashMap.put("p_from", String.valueOf(resListInfo != null && resListInfo.galleBexForm == 5 ? 12 : DataExposeUtils.getPFrom(resListInfo)));
        String localResListReportResType = ThemeUtils.getLocalResListReportResType(themeItem);
        // themeItem must be non-null. Official items override the derived res_type with "3".
        if (themeItem.isOfficial()) {
            localResListReportResType = "3";
        }
        hashMap.put("res_type", localResListReportResType);
        DataReportHelper.addScreenType(hashMap);
        ThreadRunner.getInstance().runThread(new SwitchEventReport(0, hashMap));
    }

    public void reportDalleNexExpose(int i, String str, int i2) {
        String str2;
        // Page types 1, 4, 6, 7, 9 and 8 have event ids. Any other type leaves the id null, and
        // the method returns.
        if (i == 1) {
            str2 = "012|002|02|064";
        } else if (i == 4) {
            str2 = "013|002|02|064";
        } else if (i == 6) {
            str2 = "014|005|02|064";
        } else if (i == 7) {
            str2 = "039|002|02|064";
        } else if (i == 9) {
            str2 = "018|005|02|064";
        } else if (i != 8) {
            str2 = null;
        } else {
            str2 = "008|008|02|064";
        }
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new BannerDelayTraceReport(i2, str, str2));
    }

    public void reportDalleNexItemClick(int i, int i2, String str, int i3, String str2, String str3) {
        String str4;
        // Same page-type set as reportDalleNexExpose with the click event ids. Other types return
        // with nothing sent.
        if (i == 1) {
            str4 = "012|004|01|064";
        } else if (i == 4) {
            str4 = "013|004|01|064";
        } else if (i == 6) {
            str4 = "014|007|01|064";
        } else if (i == 7) {
            str4 = "039|004|01|064";
        } else if (i == 9) {
            str4 = "018|007|01|064";
        } else if (i != 8) {
            str4 = null;
        } else {
            str4 = "008|010|01|064";
        }
        if (TextUtils.isEmpty(str4)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new BannerReport(i2, str, i3, str2, str3, str4));
    }

    public void reportDalleNexItemExpose(int i, String str) {
        VivoDataReporter.getInstance().reportDalleNexItemExpose(i, str);
    }

    public void reportDalleNexListClick(int i, String str, int i2, String str2, String str3) {
        ThreadRunner.getInstance().runThread(new BannerClickReporter(i, i2, str, str3, str2));
    }

    public void reportDalleNexMoreClick(int i, String str, String str2, int i2) {
        VivoDataReporter.getInstance().reportDalleNexMoreClick(i, str, str2, i2);
    }

    public void reportTrafficDlgClick(String str) {
        VivoDataReporter.getInstance().reportTrafficDlgClick(str);
    }

    public void reportTrafficDlgLoad() {
        ThreadRunner.getInstance().runThread(new EmptyImmediateEventReport());
    }

    public void reportTryUseResBuy(String str, int i, String str2) {
        ThreadRunner.getInstance().runThread(new OrderReport(i, str, str2));
    }

    public void reportTryUseResBuyIfneed(String str, String str2, int i, String str3) {
        ThreadRunner.getInstance().runThread(new TryUseOrderReporter(i, str2, str, str3));
    }

    public void reportTryuseNotificationClick(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("button_name", String.valueOf(i));
        ThreadRunner.getInstance().runThread(new ParamsImmediateTask(hashMap));
    }

    public void reportUserAppEnter(long j) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new StatDurationReportTask(j));
    }

    public void reportUserPageEnter(long j, String str, int i, String str2, int i2) {
        ThreadRunner.getInstance().runThread(new DurationReportTask2(j, str, i, str2, i2));
    }

    public void reportVideoPreviewFailedToLoad(int i, String str, long j) {
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", "" + i);
        hashMap.put("resid", str);
        androidx.profileinstaller.c_2.u(new StringBuilder().append(j), "", hashMap, "load_time");
        DataReportHelper.onTraceDelayEvent("00057|064", 1, hashMap, null, false);
    }

    public void reportSolbeDorButtonClick(ThemeItem themeItem, int i) {
        HashMap<String, String> hashMap = new HashMap<>();
        // themeItem must be non-null. resid goes through String.valueOf, so a null id is sent as
        // "null". Many immersion preview methods send their button codes through here.
        hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
        hashMap.put("resid", String.valueOf(themeItem.getResId()));
        hashMap.put("button_name", String.valueOf(i));
        DataReportHelper.onTraceDelayEvent("102|002|01|064", 2, hashMap, null, false);
    }

    public void reportSolbeDorDialogClick(int i, int i2) {
        HashMap<String, String> hashMap = new HashMap<>();
        LogUtils.e(i, hashMap, "pop_name", i2, "button_name");
        DataReportHelper.onTraceDelayEvent("102|003|01|064", 2, hashMap, null, false);
    }

    public void reportSolbeDorFullPreviewExpose(ThemeItem themeItem, int i) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
        hashMap.put("resid", String.valueOf(themeItem.getResId()));
        hashMap.put("expousetype", String.valueOf(i));
        DataReportHelper.onTraceDelayEvent("103|001|02|064", 1, hashMap, null, false);
    }

    public void reportSolbeDorLableExpose(ThemeItem themeItem, ArrayList<String> arrayList) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
        hashMap.put("resid", String.valueOf(themeItem.getResId()));
        // Same join as reportSyriBexLableExpose. A null or empty list omits label_name, and the
        // map is logged before sending.
        if (arrayList != null && arrayList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                sb.append(it.next());
                sb.append(";");
            }
            hashMap.put("label_name", sb.substring(0, sb.length() - 1));
        }
        androidx.profileinstaller.c_2.y(hashMap, new StringBuilder("params:"), "VivoDataReporter");
        DataReportHelper.onTraceDelayEvent("102|004|02|064", 1, hashMap, null, false);
    }

    public void reportVipPushReport(int from, String source, boolean uiFlag, long duration) {
        ThreadRunner.getInstance().runThread(new PushReportTask(from, source, duration, uiFlag));
    }

    public void reportVivoData(String reportSource, int syllableIndex, Map<String, String> report) {
        ThreadRunner.getInstance().runThread(new EventMapReport(reportSource, syllableIndex, report));
    }

    public void reportWallpaperApply(boolean applyResultSuccess, ThemeWallpaperInfo info) {
        VivoDataReporter.getInstance().reportWallpaperApply(applyResultSuccess, info);
    }

    public void reportWallpaperClassBtnClick(int i) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(i));
        getInstance().reportClick("018|003|01|064", 2, hashMap, null, false);
    }

    public void reportWallpaperClassListClick(int i, String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(i));
        hashMap.put("sort_id", String.valueOf(str));
        getInstance().reportClick("020|001|01|064", 2, hashMap, null, false);
    }

    public void reportWallpaperLableExpose(ThemeItem themeItem, ArrayList<String> arrayList) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
        hashMap.put("resid", String.valueOf(themeItem.getResId()));
        if (arrayList != null && arrayList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                sb.append(it.next());
                sb.append(";");
            }
            hashMap.put("label_name", sb.substring(0, sb.length() - 1));
        }
        androidx.profileinstaller.c_2.y(hashMap, new StringBuilder(" reportWallpaperLableExpose "), "VivoDataReporter");
        DataReportHelper.onTraceDelayEvent("019|015|02|064", 1, hashMap, null, false);
    }

    /**
     * Callers here pass event-id strings in the parameter named themeType and an event type as the
     * int. The map is handed over as built.
     */
    public void reportWallpaperPreview(HashMap<String, String> hashMap, String themeType, int versionCode) {
        ThreadRunner.getInstance().runThread(new ImmediateEventTask(themeType, versionCode, hashMap));
    }

    /**
     * Callers pass the resource id as themeType and the change progress as versionCode. The task
     * constructor takes previewDuration before versionCode.
     */
    public void reportWallpaperPreviewDuration(String themeType, long duration, int versionCode, long previewDuration, ThemeItem themeItem) {
        ThreadRunner.getInstance().runThread(new ThemeItemDurationTraceTask(themeType, duration, previewDuration, versionCode, themeItem));
    }

    public void reportWallpaperUseStatus(String themeType) {
        VivoDataReporter.getInstance().reportWallpaperUseStatus(themeType);
    }

    public void reportWeileLockScreenEngine(ThemeItem themeItem) {
        VivoDataReporter.getInstance().reportWeileLockScreenEngine(themeItem);
    }

    public void reportWidgetApplyWindowButtonClick(ThemeItem themeItem, String str, String str2, String str3) {
        VivoDataReporter.getInstance().reportWidgetApplyWindowButtonClick(themeItem, str, str2, str3);
    }

    /**
     * Exposure counterpart of the widget window button click; both go straight to VivoDataReporter
     * with no filtering here.
     */
    public void reportWidgetApplyWindowExposure(ThemeItem themeItem, String str) {
        VivoDataReporter.getInstance().reportWidgetApplyWindowExposure(themeItem, str);
    }
}
