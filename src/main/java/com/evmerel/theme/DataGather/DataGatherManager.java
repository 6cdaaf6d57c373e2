package com.evmerel.theme.DataGather;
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

public final class DataGatherManager {
    public boolean enabled;
    public static DataGatherManager instance;
    public static String cacheKey = "";
    public String keyword;
    public RequestAiItem requestAiItem = null;
    public int count;

    public void reportDataOrTryDialogExpose(int popName, int status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pop_name", String.valueOf(popName));
        params.put("status", String.valueOf(status));
        ThemeLog.d("VivoDataReporter", "reportDataOrTryDialogExpose: params=" + params);
        // Pop 9 goes through the delayed path. Every other pop is reported immediately under the
        // same event id.
        if (popName == 9) {
            TraceReporter.onTraceDelayEvent("081|001|02|064", 1, params, null, false);
        } else {
            TraceReporter.onTraceImediateEvent("081|001|02|064", 1, params, null, false);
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
        ThreadRunner.getInstance().runThread(new OperateEntryReport(resItem, adId, reportType, position, operateDate));
    }

    public void reportDownloadResultStatus(int resType, String pType, String resId, boolean checkDownload, int errorCode, String resname) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        TextHelper.fillMap(resType, params, "themetype", "status", pType);
        params.put("resid", resId);
        params.put("res_name", resname);
        // error_code is added only for the "failed" status, and only when errorCode is not the -1
        // "none" value.
        if (errorCode != -1 && TextUtils.equals(pType, "failed")) {
            params.put("error_code", "" + errorCode);
        }
        params.put("type", checkDownload ? "2" : "1");
        params.put("is_official", resType == 105 ? "1" : "0");
        TraceReporter.onSingleImmediateEvent("00056|064", "0", params);
    }

    /**
     * 免费使用提示对话框点击事件
     */
    public void reportFreeTimeLimitUseDialogClick(int popName, int btnName, int status, int remindStatus) {
        // A remindStatus of -1 means "not given". It falls back to the overload that leaves
        // remind_status out of the report.
        if (remindStatus != -1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("pop_name", "" + popName);
            params.put("button_name", "" + btnName);
            params.put("status", "" + status);
            params.put("remind_status", remindStatus + "");
            TraceReporter.onTraceImediateEvent("081|002|01|064", 2, params, null, false);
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
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(resItem.getCategory()));
        params.put("resid", resItem.getResId());
        params.put("button_name", String.valueOf(buttonName));
        // Only button 4 carries button_string and coin_sup. Pads always report coin_sup "0". Other
        // devices report "1" only when there is a cash price and the login is not a child account.
        if (buttonName == 4) {
            String isCoinSuppported = "0";
            if (!CommonUtils2.getInstance().isPad()) {
                isCoinSuppported = resItem.getCashPrice() > 0 && !BusinessAbilityHelper.isLoginIsChildren() ? "1" : "0";
            }
            params.put("button_string", buttonString);
            params.put("coin_sup", isCoinSuppported);
        }
        TraceReporter.onTraceDelayEvent("106|002|01|064", 2, params, null, false);
    }

    public void reportItemClick(int tabType, VivoDataReporter.ITEM_FORM_TYPE type, ThemeItem item, String pType, int position) {
        ThemeLog.d("VivoDataReporter", "wolf==log reportItemClick: resType = "
                + tabType + ";formType = " + type + " ;id = " + type.getValue());
        ThreadRunner.getInstance().runThread(new ItemClickReport(this,
                item, tabType, type, pType, position));
    }

    public void reportLabelClick(int label,String recomId,String resId,String resType,int pos,boolean auto){
        AccountEvent event = new AccountEvent(recomId,resId,resType,pos,auto,label);
        ThreadRunner.getInstance().runThread(event);
    }

    public void reportLivePhotoLoadResult(boolean autoPlay, boolean hasSound, int screenType, boolean isSuccess, long costTime, int errorCode) {
        ThreadRunner.getInstance().runThread(new LivePhotoLoadResultReport(autoPlay, hasSound, screenType, errorCode, isSuccess, costTime));
    }

    public void reportLocalResItemClick(ThemeItem resItem, int buttonName, final ResListUtils.ResListInfo resListInfo, RequestAiItem requestItem) {
        reportLocalResItemClick(resItem, buttonName, resListInfo, requestItem, false);
    }

    public void reportMessageSwitchClicked(boolean switchStatus, int switchName, int clickZone) {
        // Overseas devices are not skipped here, unlike most reports. They use a different event
        // id instead.
        String traceConstants = DeviceTypeUtils.isOverseas() ? "102|19|2|10" : "078|001|01|064";
        ThreadRunner.getInstance().runThread(new SwitchStatusTask(switchName, switchStatus, clickZone, traceConstants));
    }

    /**
     * 页面曝光事件
     */
    public void reportPageExpose(String pType, String resId, int resType) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new PageStartReport(resType, pType, resId));
    }

    /**
     * 支付成功
     */
    public void reportPaySuccessEvent(ThemeItem item, String pType, int resType, int type) {
        ThreadRunner.getInstance().runThread(new OrderPayReport(resType, type, item, pType));
    }
    public void reportPreviewAuthorClick(int from, String authorId, String buttonName, String authorNick) {
        reportPreviewAuthorClick(from, authorId, buttonName, authorNick,null);
    }

    /**
     * 功能描述：banner 曝光和点击
     */
    public void reportRecommendPageBannerExposeOrClick(boolean isExpose,
                                                       final ResListUtils.ResListInfo resListInfo,
                                                       String contentId, int contentType, int resType, int isEndScreen, int posId, int bannerId, int reportBannerType, int moduleContentType,
                                                       BannerCpdAppDetailBean.CpdAppAdvertisementVO appInfo, int cardWallpaperId, int cardJumpType) {
        String expo = isExpose ? "092|002|02|064" : "092|002|01|064";
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(resListInfo.resType));
        params.put("module_num", String.valueOf(posId));
        TextHelper.fillMap(contentType, params, "contenttype", "contentid", contentId);
        params.put("is_res", String.valueOf(isEndScreen));
        // Content type 28 always reports banner_type 5, whatever reportBannerType is passed.
        if (contentType == 28) {
            params.put("banner_type", String.valueOf(5));
        } else {
            params.put("banner_type", String.valueOf(reportBannerType));
        }
        params.put("module_pos", String.valueOf(moduleContentType));
        params.put("themetype", String.valueOf(resType));
        // The report position is 1-based. Example: bannerId 0 is sent as pos "1".
        params.put("pos", String.valueOf(bannerId + 1));
        // An empty opactId, or the literal text "null", is left out of the report.
        if (!TextUtils.isEmpty(resListInfo.opactId) && !"null".equals(resListInfo.opactId)) {
            params.put("opactId", resListInfo.opactId);
        }

        if (appInfo != null) {
            // This runs after the contentType 28 check, so whenever appInfo is present banner_type
            // is overwritten to 4, even for content type 28.
            params.put("banner_type", String.valueOf(4));
            BannerCpdAppDetailBean.AppInfoDetailVo appDetail = appInfo.getAppDetail();
            if (appDetail != null) {
                params.put("app_package", appDetail.getPackageName());
                params.put("app_id", String.valueOf(appDetail.getAppId()));
            }
            BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = appInfo.getCpdAppInfo();
            if (cpdAppInfo != null) {
                params.put("cpdps", cpdAppInfo.getCpdps());
                params.put("cp", String.valueOf(cpdAppInfo.getCp()));
                params.put("cpd_req_id", putFenlaVioReqId(cpdAppInfo.getCpdps()));
            }
            params.put("app_frame", String.valueOf(appInfo.getAdvertisementStyle()));
            // The button and zone fields belong to clicks only. Exposures omit them.
            if (!isExpose) {
                params.put("button_name", String.valueOf(cardWallpaperId));
                params.put("click_zone", String.valueOf(cardJumpType));
            }
        }
        ThreadRunner.getInstance().runThread(new ImmediateTraceEventTaskB(expo, isExpose ? 1 : 2, params));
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
        // The desktop message is read on the calling thread, before the task is queued.
        String deSize = String.valueOf(BusinessAbilityHelper.getDeskTopMsg());
        ThreadRunner.getInstance().runThread(new UserEnterReportTask(this, enterPath, appPackageName, foregroundOrBack, mmsFlag, deSize, startUpTime));
    }

    public static void reportWallpaperApplyMenuClick(String resId, int resType, int applyType, String visualUiType, String param) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new WallpaperApplyMenuClickTask(resId,resType,applyType,visualUiType,param));
    }

    public void reportApplyStatus(int applyType, String oldResId, String newResId, int applyStatus, int errorCode, boolean isOfficial, String newResName,boolean calSuper) {
        reportApplyStatus(applyType,oldResId,newResId,applyStatus,errorCode,isOfficial,newResName,calSuper,null);
    }

    public void reportLocalResItemClick(ThemeItem resItem, int buttonName, final ResListUtils.ResListInfo resListInfo, RequestAiItem requestItem, Boolean isGameMode) {
        ThemeLog.d("VivoDataReporter", "reportLocalResItemClick: ");
        if (resItem == null || resListInfo == null) {
            return;
        }
        // No click is reported while isMusicPlaying(resItem) holds.
        if (isMusicPlaying(resItem)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ResListExposeReportTask(this, resItem, resListInfo, isGameMode, buttonName, requestItem));

    }

    public void reportLocalResListExpose(List<ExposeBean> list, final ResListUtils.ResListInfo resListInfo, boolean requestAi, boolean toClear) {
        if (resListInfo == null || CommonUtils2.getInstance().isListEmpty(list)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ExposeListReport(this, list, resListInfo, toClear));

    }

    public void reportPreviewAuthorClick(int resType, String authorId, String buttonName, String authorNick,ThemeItem item) {
        String reportId = null;
        switch (resType) {
            case 1:
                reportId = "030|009|01|064";
                break;
            case 2:
                reportId = "062|006|01|064";
                break;
            case 4:
                reportId = "031|009|01|064";
                break;
            case 5:
                reportId = "034|008|01|064";
                break;
            case 7:
                reportId = "041|008|01|064";
                break;
        }
        // Types 14 and 12 are only sent to their own reports when item is non-null. With a null
        // item they have no reportId and return below without reporting.
        if(item != null){
            if(resType == 14){
                getInstance().reportSolbeDorButtonClick(item,1);
                return;
            }
            if(resType == 12){
                getInstance().reportSyriBexPreviewButtonClick(item,1);
                return;
            }
        }
        // Any resType outside 1, 2, 4, 5 and 7 has no event id and is dropped without a report.
        if (TextUtils.isEmpty(reportId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new AuthorClickReport(authorId,buttonName,authorNick,reportId));
    }

    public void reportApplyStatus(int applyType, String oldResId, String newResId, int applyStatus, int errorCode, boolean isOfficial, String newResName,boolean calSuper,String resType) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "reportApplyStatus: themetype = "+applyType+" ; applyResType = "+resType);
        ThreadRunner.getInstance().runThread(new ApplyStatusReporter(this,oldResId,calSuper,applyType,newResId,errorCode,applyStatus,isOfficial,resType,newResName));

    }

    /**
     * result_code is "2" when no CPD data arrived and "1" otherwise. cpd_req_id is sent only when
     * both data and its inner response are present.
     */
    public void reportCPDRequest(BannerCpdAppDetailBean data, String reqId, int bannerType) {
        HashMap<String, String> params = new HashMap<>(8);
        params.put("req_id", reqId);
        params.put("fill_pos_num", "1");
        params.put("request_list", "1");
        params.put("result_code", data == null ? "2" : "1");
        params.put("page", bannerType == 1 ? "iThemelndexTopBanner" : "iThemelndexEmbedBanner");
        if (data != null) {
            BannerCpdAppDetailBean.CpdAdvertisementResponseVO cpdAdvertisementResponseVO = data.getData();
            if (cpdAdvertisementResponseVO != null) {
                params.put("cpd_req_id", cpdAdvertisementResponseVO.getThemeReqId());
            }
        }
        // th_name is sent only when it has been set to a non-empty value.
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
        String eventId = isMainItem ? "092|014|02|064" : "092|014|01|064";
        int type = isMainItem ? 1 : 2;
        ThreadRunner.getInstance().runThread(new TraceEventRunnable(eventId, type, reportItemInfo));
    }

    /**
     * 免费使用提示对话框点击事件
     */
    public void reportFreeTimeLimitUseDialogClick(int popName, int btnName, int status) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pop_name", "" + popName);
        params.put("button_name", "" + btnName);
        params.put("status", status + "");
        TraceReporter.onTraceImediateEvent("081|002|01|064", 2, params, null, false);
    }

    public void reportSnackbar(String toastContent, int resType, int position, boolean status) {
        reportSnackbar(toastContent, resType, position, status, -1);
    }

    /**
     * Builds one JSON string for each widget whose pkgId resolves to a category 16 ThemeItem.
     * Widgets that don't resolve are skipped. The MMKV keys are "16" plus the container widget id.
     */
    public List<String> reportResourceInformationCombination(List<WidgetInfoInUse> data) {
        List<String> reportList = new ArrayList<>();
        try {
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    ThemeLog.i("VivoDataReporter", "reportResourceInformationCombination -- widgetResource : " + data.toString());
                    ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), data.get(i).getPkgId(), 16);
                    if (themeItem != null) {
                        ThemeLog.i("VivoDataReporter", " reportResourceInformationCombination -- : " + themeItem.toString());
                        String viptype = "isVipFreeUse";
                        boolean isVipFreeUse = MmkvUtils.getBooleanValue(viptype, "16" + data.get(i).getContainerWidgetId(), false);
                        String applicationTime = MmkvUtils.getStringValue("applicationTime", "16" + data.get(i).getContainerWidgetId(), "-1");
                        String applicationType = MmkvUtils.getStringValue("applicationType", "16" + data.get(i).getContainerWidgetId(), "0");
                        boolean isRelateRes = MmkvUtils.getBooleanValue("isRelateRes", "16" + data.get(i).getContainerWidgetId(), false);
                        boolean is_Payed = MmkvUtils.getBooleanValue("is_Payed", "16" + data.get(i).getContainerWidgetId(), false);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("resid", themeItem.getResId());
                        jsonObject.put("themetype", themeItem.getCategory());
                        jsonObject.put("viptype", isVipFreeUse ? 1 : 2);
                        jsonObject.put("list_type", data.get(i).getWidgetUId() + "#" + data.get(i).getWidgetId());
                        // A price of "-1" or zero counts as free and reports status 4. Otherwise a
                        // paid item reports 3, a VIP free item reports 2, and anything else
                        // reports 4.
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
        ThreadRunner.getInstance().runThread(new ResPreviewFooterClickTask(this, pType, resType, buttonName, process, autoDown, resItem, clickPosition, resListInfo));
    }

    /**
     * Builds the payment report map. Defaults of "-1" stay when questParams is null or empty, and
     * in that case pay_amount is the raw price.
     */
    public static HashMap buildPaymentMap(DataGatherManager dataGatherManager, ThemeItem buyItem, HashMap<String, String> questParams) {
        HashMap<String, String> params = new HashMap<>();
        String resId = "";
        if (buyItem.getCategory() == 10){
            params.put("source_page", "mix_page");
            ArrayList<ThemeItem> unpaidResList = buyItem.getUnpaidResList();
            // A mixed purchase with no unpaid items returns a map holding only source_page, with
            // no resid or payment fields.
            if (unpaidResList == null || unpaidResList.size() <= 0) {
                return params;
            }
            for (ThemeItem themeItem : unpaidResList) {
                if (themeItem != null) {
                    // Joins the non-null unpaid ids with commas. Example: ids a and b give "a,b".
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
        String pointsDeduction = "-1";
        String isSupportPoints = "-1";
        String isEnough = "-1";
        String isLimit = "-1";

        if (questParams != null && !questParams.isEmpty()) {
            isLimit = questParams.containsKey("nostock") ? "1" : "0";   //语义和上层不一致做转换
            // This stays "-1" when the purchase is limited, because notsupport and notEnough are
            // only read when isLimit is "0". Being limited also leaves isEnough at "-1".
            String notSupportPoints = "-1";
            if (TextUtils.equals(isLimit, "0")) {   //限购是否支付
                notSupportPoints = questParams.containsKey("notsupport") ? "0" : "1";  //语义和上层不一致做转换
                isEnough = questParams.containsKey("notEnough") ? "0" : "1";   //语义和上层不一致做转换
            }

            // Only payment type 3 reports a deduction. A missing deductPoint key becomes the
            // string "null".
            pointsDeduction = buyItem.getPaymentType() == 3 ? String.valueOf(questParams.get("deductPoint")) : "0";
            isSupportPoints = notSupportPoints;
            // Price must be a whole-number string here, or Integer.valueOf throws
            // NumberFormatException and nothing in this method catches it. Example: price "600"
            // with point price 100 gives pay_amount "500".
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
     * Returns "" for a null or empty list and on any error, so callers never get null.
     */
    public static String getExposeJson(DataGatherManager dataGatherManager, List datas) {
        if(datas == null || datas.isEmpty())
            return "";
        try {
            ThemeLog.d("VivoDataReporter", "getCurrentDateJsonFromMap list "+datas.size());
            JSONArray array = new JSONArray();
            int size = datas.size();
            for(int idx=0; idx<size; idx++){
                // Every element must be an ExposeBean; any other type throws ClassCastException,
                // which the catch below turns into an empty string.
                ExposeBean bean = (ExposeBean) datas.get(idx);
                // This clears pfrom on the caller's own beans before serialising, so the change
                // stays visible in the list after this returns.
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

    public static boolean hasCpdAppInfo(DataGatherManager dataGatherManager, ThemeItem resItem) {
        boolean hasCpdAppInfo = false;
        // An item with no id never counts as having CPD info. Otherwise the lookup key is
        // "cpd_app_info_" plus the item's resId.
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
     * Builds one "prefix_value;" segment per recognised operate tag, e.g. "2_5;0_20;". Unknown tag
     * types add nothing, and no tags gives "".
     */
    public static String getDiscountType(ThemeItem resItem){
        StringBuilder discountType = new StringBuilder();
        if (resItem.getOperateTags() != null && resItem.getOperateTags().size() > 0){
            for (int i = 0;i < resItem.getOperateTags().size();i++){
                // Every element of getOperateTags() must be a ThemeItem.OperateTag, or the cast
                // throws.
                int tagType = ((ThemeItem.OperateTag) resItem.getOperateTags().get(i)).tagtype;
                switch (tagType){
                    case 2:
                        // The names are swapped against their getters. Go by the getters:
                        // getPrice() is divided by getPrePrice(), and only when getPrePrice() is
                        // above zero, so a zero or missing pre-price adds no segment.
                        String prePrice = resItem.getPrice();
                        String nowPrice = resItem.getPrePrice();
                        if (MathUtils.isFloatBiggerThanZero(nowPrice)){
                            String divideValue = MathUtils.bigDecimalDivide(prePrice,nowPrice);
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
     * With a null item the params map is left untouched.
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
        // Markers are appended in a fixed order. An item with collections and a count gives
        // "3,2,", and with neither num_label is still sent as "".
        if (collectNum > 0){
            numLabel = numLabel + "3,";
        }
        if (!(TextUtils.isEmpty(label))){
            numLabel = numLabel + "2,";
        }
        // A null feature tag list is sent as the text "null".
        String feaLabel = String.valueOf(resItem.getFeatureTagList());
        params.put("num_label",numLabel);
        params.put("fea_label",feaLabel);
    }

    /**
     * Type 7 uses price code 9 where other types use 1 for status 3. Codes that match nothing
     * return 0.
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
     * VIP intent wins over the item's right. "try" maps to 1, "own" to 3, and a null item or any
     * other right maps to 4.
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
        if (resItem == null){
            return "";
        }
        String displayName = resItem.getName();
        // For category 2 with subType 6, the package name is reported instead of the item name.
        if (resItem.getCategory() == 2
                && resItem.getSubType() == 6) {
            displayName = resItem.getPackageName();
        }
        return displayName;
    }

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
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
     * Fold is checked before flip and flip before pad, so a device that matches more than one
     * reports the first.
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
     * Non-fold devices always report "-1". On a fold, 1003 maps to "1", 1002 to "2", and any other
     * screen to "3".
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
     * A null info returns null rather than a type string.
     */
    public static String getWallpaperType(ThemeWallpaperInfoInUse currInfo){
        if(currInfo == null){
            return null;
        }

        if (currInfo.isInnerRes) {
            return String.valueOf(1);
        }
        // The checks run in order and the first match wins, so an official or subType 1001+ live
        // photo reports "2", not "4".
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


}
