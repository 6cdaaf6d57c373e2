package com.evmerel.theme.DataGather;
import android.content.Context;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.OperateDateVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ApplyTypeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.SettingsPrefsUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.ApplyPrefUtils;
import com.evmerel.theme.utils.ThemeCommonUtils;

import executor.TaskExecutor;

import service.ServiceLocator;
import account.AccountUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Builds parameter maps or JSON strings for theme-store events and hands them to
 * TraceEventReporter. Many of the reports run on a TaskExecutor thread.
 */
public class VivoDataReporter {

    public static final int THEME_TYPE_RING = 6;

    public static final int PAY_TYPE_FREE = 5;
    public static final int TYPE_LOCKSCREEN = 7;
    public static final int MODEL_NORMAL = 1;
    public static final int MODEL_FOLD = 2;
    /**
     * When true, type 105 skips the disassembled official lookup in
     * getCurrentApplicationResources.
     */
    public boolean hasLastResInfo;
    public RequestAiItem requestAiItem = null;
    public static final int TYPE_CLOCK = 2;
    public static final int RES_STATUS_TRY = 3;
    public static final int TRACE_IMMEDIATE = 1;
    public static final int RES_STATUS_OWN = 4;
/**
     * 上报资源相关信息的组合字符串
     */
    public String reportResourceInformationCombination(ThemeItem item, boolean isOfficialForTest) {
        try {
            if (item != null) {
                LogUtils.i("VivoDataReporter", "reportResourceInformationCombination --- : " + item.toString() + " , isOfficial : " + isOfficialForTest);
                // Every preference here is keyed by category followed by resId as a string, for
                // example category 1 and resId "123" give "1123". Official items use the fixed key
                // "105", except icon styles (category 112), which keep their own key.
                boolean isVipItem = ApplyPrefUtils.getBooleanValue(
                        ApplyPrefUtils.PREF_VIP,
                        isOfficialForTest && item.getCategory() != 112 ? "105" : (item.getCategory() + item.getResId()), false);
                // Missing preferences default to start time "-1", type "0", status RES_STATUS_OWN
                // ("4") and relate "0".
                String time = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_START_TIME, isOfficialForTest && item.getCategory() != 112 ? "105" : (item.getCategory() + item.getResId()), "-1");
                String resType = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_TYPE, isOfficialForTest && item.getCategory() != 112 ? "105" : (item.getCategory() + item.getResId()), "0");
                String resStatus = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_RES_STATUS, isOfficialForTest && item.getCategory() != 112 ? "105" : (item.getCategory() + item.getResId()), RES_STATUS_OWN + "");
                // This condition is the negation of the one above, so it picks the same key as the
                // other preference reads.
                String isOfflineMode = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_RELATE, !isOfficialForTest || item.getCategory() == 112 ? (item.getCategory() + item.getResId()) : "105", "0");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("resid", item.getResId());
                // Official items report themetype 105 regardless of their own category, except
                // icon styles.
                jsonObject.put("themetype", isOfficialForTest && item.getCategory() != 112 ? 105 : item.getCategory());
                jsonObject.put("viptype", isVipItem ? 1 : 2);
                // list_type is 0 for whole themes (1) and official themes (105), and 1 for every
                // other category.
                if (item.getCategory() == 1 || item.getCategory() == 105) {
                    jsonObject.put("list_type", 0);
                } else {
                    jsonObject.put("list_type", 1);
                }
                jsonObject.put("res_status", resStatus);
                jsonObject.put("is_relate", isOfflineMode);
                jsonObject.put("res_start_time", time);
                jsonObject.put("is_official", isOfficialForTest ? "1" : "0");
                jsonObject.put("type", resType);

                return jsonObject.toString();
            }
            // A null item or any exception yields "". Callers test for an empty string and skip
            // such entries.
            return "";
        } catch (Exception e) {
            LogUtils.i("VivoDataReporter", "getCurrentApplicationResources : " + e.getMessage());
        }
        return "";
    }
     /**
      * This passes -1 as the extra trailing argument.
      */
     public void reportSnackbar(String resid, int themeType, int buttonName, boolean isUse) {
        reportSnackbar(resid, themeType, buttonName, isUse, -1);
    }


    /**
     * 上传限时免费弹窗的点击行为
     *
     * @param pop_name       弹窗的名字
     * @param buttonName     button_name
     * @param status         弹窗的status
     * @param remindStatus   为 -1 时不上报 remind_status
     */
    public void reportFreeTimeLimitUseDialogClick(int pop_name, int buttonName, int status, int remindStatus) {
        // Passing -1 falls back to the overload that sends no remind_status.
        if (remindStatus != -1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("pop_name", pop_name + "");
            params.put("button_name", buttonName + "");
            params.put("status", status + "");
            params.put("remind_status", remindStatus + "");
            TraceEventReporter.onTraceImediateEvent("081|002|01|064", 2, params, null, false);
        } else {
            reportFreeTimeLimitUseDialogClick(pop_name, buttonName, status);
        }
    }
 //数据或试用弹窗曝光
    public void reportDataOrTryDialogExpose(int status, int buttonName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pop_name", String.valueOf(status));
        params.put("status", String.valueOf(buttonName));
        LogUtils.d("VivoDataReporter", "reportDataOrTryDialogExpose: params=" + params.toString());
        // Status 9 goes through the delayed channel, and every other status is sent immediately.
        if (status == 9) {
            TraceEventReporter.onTraceDelayEvent("081|001|02|064", TRACE_IMMEDIATE, params, null, false);
        } else {
            TraceEventReporter.onTraceImediateEvent("081|001|02|064", TRACE_IMMEDIATE, params, null, false);
        }
    }

    public void reportDetailOperationEntry(final ThemeItem item, final long exposeTime, final boolean isExpose, final int isClick, final OperateDateVo operateDataVo) {
        // The exposure report runs on a TaskExecutor thread and not on the caller's thread.
        TaskExecutor.getInstance().runThread(() -> reportResourceExpose(exposeTime, item, operateDataVo, isExpose, isClick));
    }

    public void reportDownloadResultStatus(final int type, final String status, final String id, final boolean isDislike, final int errorCode, final String errorMsg) {
        // On overseas builds nothing is reported.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(type));
        params.put("status", status);
        params.put("resid", id);
        params.put("res_name", errorMsg);
        // error_code is sent only for a "failed" status with a real code. Passing -1 means the
        // code is unknown.
        if (errorCode != -1 && TextUtils.equals(status, "failed")) {
            params.put("error_code", errorCode + "");
        }
        params.put("type", isDislike ? "2" : "1");
        // is_official is "1" only for type 105.
        params.put("is_official", (type == 105 ? "1" : "0"));
        TraceEventReporter.onSingleImmediateEvent("00056|064", "0", params);
    }

    public void reportSyriBexPreviewButtonClick(final ThemeItem item, final int buttonName, final String buttonString) {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(item.getCategory()));
        params.put("resid", item.getResId());
        params.put("button_name", String.valueOf(buttonName));
        // Only button 4 carries button_string and coin_sup. coin_sup is "1" only off tablets, for
        // items with a positive cash price, and when the account is not a child login.
        if (buttonName == 4) {
            boolean isPad = ThemeCommonUtils.getInstance().isPad();
            String supportState = (!isPad && item.getCashPrice() > 0 && !AccountUtils.isLoginIsChildren()) ? "1" : "0";
            params.put("button_string", buttonString);
            params.put("coin_sup", supportState);
        }
        TraceEventReporter.onTraceDelayEvent("106|002|01|064", 2, params, null, false);
    }


    /**
     * 根据应用的资源类型获取当前设为资源的一些信息
     *
     * @param appliedResourceType
     * @param isOfficialForTest
     * @return
     */
    public List<String> getCurrentApplicationResources(int appliedResourceType, boolean isOfficialForTest) {

        List<String> mList = new ArrayList<>();
        Context context = ThemeApp.getInstance();

        boolean isWholeTheme = false;
        // When the global check says the theme is not whole, the check is repeated on the item
        // stored for the current theme's package id.
        if (appliedResourceType == 1) {
            isWholeTheme = ApplyThemeUtils.isWholeTheme();
            if (!isWholeTheme) {
                ThemeItem themeItem = ThemeUtils.getCurrentUseTheme(1);
                if (themeItem != null) {
                    isWholeTheme = ApplyThemeUtils.isWholeTheme(ThemeUtils.getThemeItem(ThemeApp.getInstance(), themeItem.getPackageId(), 1));
                }
            }
        }
        // Only the theme type (1) is split into per-component entries when a disassembled apply
        // exists.
        if (appliedResourceType == 1 && ApplyTypeUtils.hasDisassembleApply(isWholeTheme)) {
            Map<Integer, DisassembleApplyItem> map = ApplyTypeUtils.getDisassembleApplyItemMap();
            if (map != null) {
                List<String> combination = reportResourceInformationCombinationTheme(map, appliedResourceType);
                if (combination != null && !combination.isEmpty()) {
                    LogUtils.i("VivoDataReporter", "getCurrentApplicationResources ThemeConstants.THEME +_ themetype : " + appliedResourceType + " , mList : " + combination.toString());
                    mList.addAll(combination);

                }
            }
        } else if (appliedResourceType == 16) {
            List widgetResource = ResDbUtils.queryWidgetUseInfoList(ThemeApp.getInstance(), ResDbUtils.getWidgetUseInfoUri());
            LogUtils.i("VivoDataReporter", "getCurrentApplicationResources ThemeConstants.WIDGET  widgetResource : " + widgetResource.toString());
            if (!widgetResource.isEmpty()) {
                List<String> mListWidget = reportResourceInformationCombination(widgetResource);
                if (mListWidget != null && !mListWidget.isEmpty()) {
                    LogUtils.i("VivoDataReporter", " getCurrentApplicationResources ThemeConstants.WIDGET list : " + mListWidget.toString());
                    mList.addAll(mListWidget);
                }
            }
        } else if (appliedResourceType == 10) {
            boolean diyTheme = ApplyThemeUtils.isDiyTheme();
            DiyEntry diyEntry = null;
            if (diyTheme) {
                diyEntry = AccountUtils.getCurDiyEntry();
            }
            if (diyTheme && diyEntry != null) {
                String diyResourceData = reportResourceInformationCombinationDiy(diyEntry, appliedResourceType);
                if (!TextUtils.isEmpty(diyResourceData)) {
                    LogUtils.i("VivoDataReporter", " getCurrentApplicationResources == themetype : " + appliedResourceType + " , : " + diyResourceData);
                    mList.add(diyResourceData);
                }
            }
        } else if (appliedResourceType == 112) {
            OfficialThemeService officialThemeService = ServiceLocator.getService(OfficialThemeService.class);
            ThemeItem themeItem = null;
            if (officialThemeService != null) {
                themeItem = officialThemeService.getCurrentUsedIconStyle();
            }
            if (themeItem != null) {
                String iconStyle = reportResourceInformationCombination(themeItem, true);
                if (!TextUtils.isEmpty(iconStyle)) {
                    LogUtils.i("VivoDataReporter", "getCurrentApplicationResources  -+ themetype : " + appliedResourceType + " , : " + iconStyle);

                    mList.add(iconStyle);
                }
            }
        } else if (appliedResourceType == 4) {
            ThemeItem anotherThemeItem = ThemeUtils.getThemeItem(context, ThemeUtils.getCurrentUseId(appliedResourceType), appliedResourceType);
            if (anotherThemeItem != null) {
                String diyResourceData = buildResourceInfo(anotherThemeItem);
                if (!TextUtils.isEmpty(diyResourceData)) {
                    LogUtils.i("VivoDataReporter", " getCurrentApplicationResources == themetype : " + appliedResourceType + " , : " + diyResourceData);
                    mList.add(diyResourceData);
                }
            }
        }else if (!hasLastResInfo && ApplyTypeUtils.hasDisassembleApply() && appliedResourceType == 105) {
            Map<Integer, DisassembleApplyItem> map = ApplyTypeUtils.getDisassembleApplyItemMap();
            if (map != null) {
                List<String> official = reportResourceInformationCombinationOfficialTheme(map, appliedResourceType);
                if (official != null && !official.isEmpty()) {
                    LogUtils.i("VivoDataReporter", "getCurrentApplicationResources  OFFICIAL themetype : " + appliedResourceType);
                    mList.addAll(official);

                }
            }
        } else if (appliedResourceType == 105 && isOfficialForTest) {
            ThemeItem themeItem = ThemeUtils.getCurrentUseTheme(appliedResourceType);
            if (themeItem != null) {
                // Forcing category 105 makes the entry use the "105" preference key and report
                // list_type 0. Note that this changes the shared item in place.
                if (themeItem.getCategory() != 105) {
                    themeItem.setCategory(105);
                }
                String officialTheme = reportResourceInformationCombination(themeItem, true);
                if (!TextUtils.isEmpty(officialTheme)) {
                    LogUtils.i("VivoDataReporter", "getCurrentApplicationResources Integration theme -+ themetype : " + appliedResourceType + " , : " + officialTheme);
                    mList.add(officialTheme);
                }
            }
        } else {
            ThemeItem anotherThemeItem = ThemeUtils.getThemeItem(context, ThemeUtils.getCurrentUseId(appliedResourceType), appliedResourceType);
            if (anotherThemeItem != null) {
                String diyResourceData = reportResourceInformationCombination(anotherThemeItem, false);
                if (!TextUtils.isEmpty(diyResourceData)) {
                    LogUtils.i("VivoDataReporter", " getCurrentApplicationResources == themetype : " + appliedResourceType + " , : " + diyResourceData);
                    mList.add(diyResourceData);
                }
            }
            LogUtils.i("VivoDataReporter", " getCurrentApplicationResources -- : " + appliedResourceType + " , : " + mList.toString());
            return mList;
        }
        LogUtils.i("VivoDataReporter", " getCurrentApplicationResources ++ : " + appliedResourceType + " , : " + mList.toString());

        return mList;
    }

    public void reportApplyStatus(int themeType, String resId, String resName, int status, int source, String extra) {
        // This passes false and true as the fixed flags of the full overload.
        reportApplyStatus(themeType, resId, resName, status, source, false, extra, true);
    }

    public void reportApplyStatusMembershipShare(int appliedResourceType) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        // All lists are gathered on a worker thread, because each one reads preferences, settings
        // or the resource database.
        TaskExecutor.getInstance().runThread(() -> {
                // The secure setting apply_theme_type equal to 1 is passed to setRunning before
                // any list is collected. isRunning then chooses how the theme group is assembled.
                setRunning(this, SettingsPrefsUtils.getSecureInt(ThemeApp.getInstance(), "apply_theme_type", -1) == 1);
                List<String> mList = new ArrayList<>();
                List<String> mListTheme = getCurrentApplicationResources(1);
                List<String> mListWalet = getCurrentApplicationResources(4);
                List<String> mListLock = getCurrentApplicationResources(7);
                List<String> mListWidget = getCurrentApplicationResources(16);
                List<String> mListFont = getCurrentApplicationResources(18);
                List<String> mListDiy = getCurrentApplicationResources(10);
                List<String> mListExtra = getCurrentApplicationResources(20);
                // The theme group holds exactly one source, in the priority order official, then
                // theme, then DIY.
                if (isRunning(this)) {
                    List<String> mListOfficial = getCurrentApplicationResources(105);
                    if (mListOfficial != null && !mListOfficial.isEmpty()) {
                        mList.addAll(mListOfficial);
                    } else if (mListTheme != null && !mListTheme.isEmpty()) {
                        mList.addAll(mListTheme);
                    } else if (mListDiy != null && !mListDiy.isEmpty()) {
                        mList.addAll(mListDiy);
                    }
                } else {
                    // A DIY list replaces the theme list entirely.
                    if (mListTheme != null && !mListTheme.isEmpty()) {
                        if (mListDiy != null && !mListDiy.isEmpty()) {
                            mList.addAll(mListDiy);
                        } else {
                            mList.addAll(mListTheme);
                            List<String> mListOfficial;
                            // Official entries are only added when more disassembled apply types
                            // exist than theme entries were found. That lets them fill the
                            // remaining slots without duplicating the theme.
                            if (ApplyTypeUtils.getAllDisassembleApplyTypes().size() > mListTheme.size()) {
                                mListOfficial = getCurrentApplicationResources(105, false);
                            } else {
                                mListOfficial = null;
                            }
                            if (mListOfficial != null && !mListOfficial.isEmpty()) {
                                mList.addAll(mListOfficial);
                            }
                        }
                    } else {
                        List<String> mListOfficial = getCurrentApplicationResources(105);
                        if (mListDiy != null && !mListDiy.isEmpty()) {
                            mList.addAll(mListDiy);
                        } else if (mListOfficial != null && !mListOfficial.isEmpty()) {
                            mList.addAll(mListOfficial);
                        }
                    }
                }
                // When DIY (10) was applied, neither font nor icon style is appended.
                if (appliedResourceType != 10) {
                    boolean isDiy = ApplyThemeUtils.isDiyTheme();
                    // Font is added when it exists and either no DIY theme is active or font (18)
                    // was the applied type. Otherwise the icon style (112) is added if it was
                    // applied, if the flag above is set, or if there is no font and isPlaying
                    // holds.
                    if (mListFont != null && !mListFont.isEmpty()
                            && (!isDiy
                            || appliedResourceType == 18)) {
                        mList.addAll(mListFont);
                    } else if (appliedResourceType == 112 || isRunning(this) || (((mListFont == null || mListFont.isEmpty()) && isPlaying(this)))) {
                        List<String> mListIcon = getCurrentApplicationResources(112);
                        if (mListIcon != null && !mListIcon.isEmpty()) {
                            mList.addAll(mListIcon);
                        }
                    }
                }

                // The order of the final list is: theme group, font or icon, then the lists for 4,
                // 7, 16 and 20.
                if (mListWalet != null && !mListWalet.isEmpty()) {
                    mList.addAll(mListWalet);
                }

                if (mListLock != null && !mListLock.isEmpty()) {
                    mList.addAll(mListLock);
                }
                if (mListWidget != null && !mListWidget.isEmpty()) {
                    mList.addAll(mListWidget);
                }
                if (mListExtra != null && !mListExtra.isEmpty()) {
                    mList.addAll(mListExtra);
                }
                LogUtils.i("VivoDataReporter", " reportApplystatusMembershipShare   : " + mList.toString());
                HashMap<String, String> hashMap = new HashMap<>();
                // The list is sent in List.toString form, for example "[a, b]", with entries
                // separated by ", ".
                hashMap.put("data", mList.toString());
                TraceEventReporter.onSingleDelayEvent("64|10013", "0", hashMap);

        });

    }

    public void reportCommitBtnClick(int resType, String resourceId, String resourceName, ThemeItem item) {
        String traceEventId = null;
        // Only types 1, 2, 4 and 7 map to an event id. Type 14 with an item goes to the video
        // ringtone report instead, and every other type returns without reporting.
        if (resType == 1) {
            traceEventId = "030|006|01|064";
        } else if (resType == 2) {
            traceEventId = "062|003|01|064";
        } else if (resType == 4) {
            traceEventId = "031|006|01|064";
        } else if (resType == 7) {
            traceEventId = "041|005|01|064";
        }
        if(resType == 14 && item != null){
            getInstance().reportSolbeDorButtonClick(item, 3);
            return;
        }
        if (TextUtils.isEmpty(traceEventId)) {
            return;
        }
        // This is an effectively final copy so the anonymous Runnable can capture it.
        String finalTraceEventId = traceEventId;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // String.valueOf turns a null resourceId into the text "null". resourceName is put
                // as it is.
                params.put("resid", String.valueOf(resourceId));
                params.put("res_name", resourceName);
                TraceEventReporter.onTraceDelayEvent(finalTraceEventId, 2, params, null, false);
            }
        });
    }
    /**
     * 裁剪 提交按钮点击
     */

    public void reportCropImageButtonClick(int screenType, int themeType, String resid, int buttonName, int resType, int pFrom, String info) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resid);
                params.put("button_name", String.valueOf(buttonName));
                params.put("res_type", String.valueOf(resType));
                params.put("p_from", String.valueOf(pFrom));
                params.put("info", info);
                // screen_type is sent only on foldable devices, so the screenType argument is
                // ignored elsewhere.
                if (ThemeCommonUtils.getInstance().isFold()) {
                    params.put("screen_type", String.valueOf(screenType));
                }
                params.put("modeltype", String.valueOf(getModelType()));
                LogUtils.d("VivoDataReporter", "reportCropImageButtonClick " + params);
                TraceEventReporter.onTraceDelayEvent("64|122|2|10", TRACE_IMMEDIATE, params, null, false, true);
            }
        });
    }

    /**
     * 裁剪页曝光埋点，screen_type 只在折叠屏上报
     *
     * @param themeType   主题类型
     * @param resid       资源id
     * @param restype     资源类型
     * @param screenType  屏幕类型
     * @param pFrom       入口
     * @param isLivePhoto 是否为 live photo
     */

    public void reportCropImagePageExpose(int themeType, String resid, int restype, int screenType, int pFrom, boolean isLivePhoto) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resid);
                params.put("res_type", String.valueOf(restype));
                // The same foldable-only rule applies to screen_type here.
                if (ThemeCommonUtils.getInstance().isFold()) {
                    params.put("screen_type", String.valueOf(screenType));
                }
                params.put("p_from", String.valueOf(pFrom));
                params.put("modeltype", String.valueOf(getModelType()));
                // is_livephoto is 1 for a live photo and 2 otherwise.
                params.put("is_livephoto",String.valueOf(isLivePhoto ? 1 :2));
                LogUtils.d("VivoDataReporter", "reportCropImagePageExpose " + params);
                TraceEventReporter.onTraceDelayEvent("64|122|1|7", TRACE_IMMEDIATE, params, null, false, true);
            }
        });
    }


    /**
     * 裁剪页中 live photo 相关按钮的点击事件
     *
     * @param screenType          屏幕类型，1002 上报 2，1001 上报 3，其余上报 1
     * @param pFrom               入口
     * @param buttonName          按钮
     * @param dynamicStaticStatus 为 null 时不上报
     */

    public void reportCropLivePhotoButtonClick(int screenType, int pFrom, int buttonName, @Nullable Integer dynamicStaticStatus) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // The screen_type mapping in the doc comment applies only on foldables. Other
                // devices send no screen_type.
                if (ThemeCommonUtils.getInstance().isFold()) {
                    String screenStr = "1";
                    switch (screenType) {
                        case 1002:
                            screenStr = "2";
                            break;
                        case 1001:
                            screenStr = "3";
                            break;
                        default:
                            break;
                    }
                    params.put("screen_type", screenStr);
                }
                params.put("p_from", String.valueOf(pFrom));
                params.put("modeltype", String.valueOf(getModelType()));
                params.put("button_name", String.valueOf(buttonName));
                if (dynamicStaticStatus != null) {
                    params.put("dynamic_static_click_status", String.valueOf(dynamicStaticStatus));
                }
                LogUtils.d("VivoDataReporter", "reportCropLivePhotoButtonClick " + params);
                TraceEventReporter.onTraceDelayEvent("64|152|2|10", TRACE_IMMEDIATE, params, null, false, true);
            }
        });
    }

    public void reportItemClick(int resType, ITEM_FORM_TYPE formType, ThemeItem item, String pageName, int pos) {
        // formType is dereferenced here on the calling thread, so a null formType throws before
        // any work is queued. A null item is only dropped later, on the worker thread.
        LogUtils.d("VivoDataReporter", "dev==log reportItemClick: resType = " + resType + ";formType = " + formType + " ;id = " + formType.getValue());
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                if (item == null) {
                    return;
                }
                String resId = item.getResId();
                String name = item.getName();
                String requestId = item.getRequestId();
                String requestTime = item.getRequestTime();
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("resname", name);
                // request_id and request_time are sent only as a pair, when both are non-empty.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                String eventId;
                // Each form type puts its value under a different key: viewid, ct or si. Any other
                // form type sends an empty event id.
                if (formType == ITEM_FORM_TYPE.SPECIAL) {
                    params.put("viewid", formType.getValue());
                    params.put("page_name", pageName);
                    eventId = "035|001|01|064";
                } else if (formType == ITEM_FORM_TYPE.RANK) {
                    params.put("ct", formType.getValue());
                    params.put("page_name", pageName);
                    eventId = "036|001|01|064";
                } else if (formType == ITEM_FORM_TYPE.CLASS) {
                    params.put("si", formType.getValue());
                    params.put("page_name", pageName);
                    eventId = "037|001|01|064";
                } else if (formType == ITEM_FORM_TYPE.SEARCH_NORESULT_RECOMMEND) {
                    // A page source of -1 means there is none, and cfrom_keyword is then omitted.
                    // The same rule applies to pos.
                    if (getPageSource(VivoDataReporter.this) != -1) {
                        params.put("cfrom_keyword", String.valueOf(getPageSource(VivoDataReporter.this)));
                    }
                    if (pos != -1) {
                        params.put("pos", String.valueOf(pos));
                    }
                    if (getRequestAiItem(VivoDataReporter.this) != null) {
                        params.put("search_id", getRequestAiItem(VivoDataReporter.this).getRequestId());
                    }
                    LogUtils.i("VivoDataReporter", "reportItemClick: keyword == " + getPageId(VivoDataReporter.this));
                    if (!TextUtils.isEmpty(getPageId(VivoDataReporter.this))) {
                        params.put("keyword", getPageId(VivoDataReporter.this));
                    }
                    // zone is always 2 for this event.
                    params.put("zone", String.valueOf(2));
                    eventId = "070|001|01|064";
                } else {
                    eventId = "";
                }
                TraceEventReporter.onTraceImediateEvent(eventId, 2, params, null, false);
            }
        });
    }

     /**
      * Enum constants are single shared instances, so setValue and setPos change the value and pos
      * seen by every caller of that constant. setValue returns the same constant so it can be
      * chained at the call site, and the last value set before the report thread reads it is the
      * one sent.
      */
     public enum ITEM_FORM_TYPE{
        MAIN_RECOMMEND_PAGE,
        RECOMMEND,
        DEFAULT,
        SPECIAL,
        RANK,
        CLASS,
        FEATURE,
        TOPIC_BANNER,
        LOCAL,
        EXCHANGE,
        SEARCH_NORESULT_RECOMMEND;

        private String value;
        private int pos;
        public String getValue(){
            return value;
        }
        public int getPos(){
            return pos;
        }
        public void setPos(int pos){
            this.pos = pos;
        }

        public ITEM_FORM_TYPE setValue(String value){
            this.value = value;
            return this;
        }
    }

}
