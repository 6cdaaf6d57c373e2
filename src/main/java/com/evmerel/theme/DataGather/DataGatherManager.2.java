package com.evmerel.theme.DataGather;

import app.account.BusinessAbilityHelper;
import android.annotation.NonNull;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import app.theme.dispatch.DispatchRunnable;
import app.exposure.ThreadRunner;
import app.service.RouteNavigator;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点管理类
 */
public final class DataGatherManager {
    private static final String TAG = "VivoDataReporter";
    public boolean enabled;

    /**
     * Several resource types share one category; for example, 1, 3 and 4 all map to 4. Any type
     * not listed, including 13, returns -1.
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
     * Maps an id to a resource id. resType 13 looks up by inner id, 105 returns the id unchanged,
     * and other types go through ThemeUtils. If no item is found, the input id itself is returned.
     */
    public String convertId2ResId(int resType, String id) {
        String resId = id;
        if (resType == 13) {
            final String configStr = "innerid = " + "'" + id + "'";
            List<ThemeItem> themeItems = ResDbUtils.queryThemeItems(ThemeApp.getInstance(), resType, configStr, null);
            int size = themeItems.size();
            ThemeItem localThemeItem = null;
            if (0 == size) {
                ThemeLog.d(TAG, "unfortunately, don't has element!");
            } else {
                // Several matches for one inner id are logged, and the first one is used, the same
                // as for a single match.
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
     * Only category 6 items can count as playing, and a null item returns false. The item matches
     * when its resId equals either the playing id or the preparing id from RingAbilityService.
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
            // Without the service, both ids stay empty and no service call is made.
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
        // Compares calendar dates in the device's default time zone, so the result changes with
        // that zone. A timestamp from 23:30 yesterday local time gives false even if it is less
        // than an hour old.
        Instant instant = Instant.ofEpochMilli(millis);
        ZoneId dateTimeZone = ZoneId.systemDefault();
        LocalDate localDate = LocalDate.now(dateTimeZone);
        return Instant.ofEpochMilli(instant.toEpochMilli()).atZone(ZoneId.systemDefault()).toLocalDate().equals(localDate);
    }

    /**
     * This is a separate mapping from getResCategory; for example, 24 gives 3 here but 6 there.
     * Types not listed return -1.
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
        // Reporting is handed to ThreadRunner instead of running inline; the other report methods
        // that use ThreadRunner follow the same pattern.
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
        ThreadRunner.getInstance().runThread(new PointWidgetPopExposureTask(themeType));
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
        ThreadRunner.getInstance().runThread(new DesktopShortcutPopExposureTask(themeType, what, resType));
    }

    /**
     * 金币兑换弹窗埋点上报
     */
    public static void reportGoldExchangeDialogEvent(boolean isDetail, ThemeItem themeItem, int what) {
        ThreadRunner.getInstance().runThread(new ThemeItemTraceReport(themeItem, isDetail, what));
    }

    /**
     * 金币兑换成功上报
     */
    public static void reportGoldExchangeSuccessEvent(ThemeItem item, int fromConfigType) {
        // Nothing is reported on overseas devices or for a null item.
        if (DeviceTypeUtils.isOverseas() || item == null) return;
        ThreadRunner.getInstance().runThread(new ThemeItemExposeReport(item, fromConfigType));
    }

    /**
     * 56弹窗 点击
     */
    public void report56DialogClick(int resType, int clickBtnType, int startPathIndex) {
        ThreadRunner.getInstance().runThread(new Report56DialogClickTask(resType, clickBtnType, startPathIndex));
    }

    /**
     * 56弹窗 曝光
     */
    public void report56DialogExpose(int resType, int startPathIndex) {
        ThreadRunner.getInstance().runThread(new Report56DialogExposeTask(resType, startPathIndex));
    }

    public void localResourceExpose(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return;
        }
        if (DeviceTypeUtils.isOverseas()) return;
        // Only list types 1 and 16 are reported; a null info or an overseas device reports
        // nothing.
        if (!(resListInfo.listType == 1 || resListInfo.listType == 16)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ResListPageReport(this, resListInfo));
    }

    public void cuteLocalResourcePageExpose(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return;
        }
        // resType 13 is accepted whatever the list type. Unlike localResourceExpose, there is no
        // overseas check here.
        if (!(resListInfo.listType == 1 || resListInfo.listType == 16
                || resListInfo.resType == 13)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new ResListPageReportTask(this, resListInfo));
    }


    /**
     * Both conditions must hold: resType is in the listed set and levelPage is 1. resListInfo must
     * not be null.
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
        // List type 16 replaces themetype with the aggregate-page constant and counts as page
        // position 1. Other lists get position 1 only on a local first-level page, else 2.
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

        // These edit forms override whatever the settings rules chose, and also set p_from when
        // fromSetting is false.
        if (resListInfo.galleBexForm == 5) {
            pFrom = 12;
        } else if (resListInfo.galleBexForm == 3) {
            pFrom = 13;
        } else if (resListInfo.galleBexForm == 4) {
            pFrom = 14;
        }

        // Sources 21, 19 and 22 override the edit-form values above.
        if (resListInfo.fromSource == 21 ||
                resListInfo.fromSource == 19 ||
                resListInfo.fromSource == 22) {
            pFrom = 21;
        }
        // Form 7 is checked last and so always wins. local_type becomes 2, or 3 when
        // recommendOfficialThemeTypes has at least one entry; otherwise it stays 1.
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
        getInstance().reportClick("64|129|3|10", 1, params, null, false);
    }

    /**
     * 下载资源完成埋点
     */
    public void downloadResourceCompletionEvent(Map<String, String> configParam) {
        // Overseas devices report nothing. The last DataReportTask argument tells the three events
        // apart: 0 for interface access, 1 for loading time and 2 for download completion.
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
        ThreadRunner.getInstance().runThread(new DataGatherBridgeTask(from, resId));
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
        // Returns "" if building the JSON throws. viptype is the number 1 or 2, while is_official
        // is the string "1" or "0". A null string argument removes that key from the JSONObject,
        // so it is left out of the output.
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
     * If either wallpaper or dataGatherInfo is null, the params still carry every key with
     * defaults: resid "", and 0 for isjump, e_from and themetype.
     */
    public HashMap<String, String> getWallpaperPreviewParams(ThemeItem wallpaper, int listPos, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        HashMap<String, String> params = new HashMap<>();
        String resId = "";
        int isJump = 0;
        int posId = 0;
        int eFrom = 0;
        String bannerId = "";
        if (wallpaper != null && dataGatherInfo != null) {
            // Inner resources report their name as resid instead of the resource id.
            resId = wallpaper.getIsInnerRes() ? wallpaper.getName() : wallpaper.getResId();
            isJump = wallpaper.getDiversionFlag();
            // themetype here carries the wallpaper's category, not a resource type.
            posId = wallpaper.getCategory();
            eFrom = dataGatherInfo.wallpaperFrom;
            bannerId = dataGatherInfo.bannerId;
        }
        params.put("resid", resId);
        params.put("pos", String.valueOf(listPos));
        params.put("isjump", String.valueOf(isJump));
        params.put("e_from", String.valueOf(eFrom));
        params.put("themetype", String.valueOf(posId));
        // bannerid is added only when it is non-empty and not "-100"; otherwise the key is absent.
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
        ThreadRunner.getInstance().runThread(new AuthorListExposeTask(resType, authorId));
    }

    public void reportApplyStatusWithApplyResType(int previewSource, String resId, String resName, int resType, String downloadSource, String time) {
        // Forwards to reportApplyStatus with the fixed values 4, false and true.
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

    public static String putFenlaVioReqId(String fenlaVioTime) {
        // Splits on literal commas and returns the fourth field. For example, "a,b,c,d,e" gives
        // "d". Fewer than four fields gives "". String.split drops trailing empty fields, so
        // "a,b,c," has only three and also gives "".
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
        // desk_type is "1" when the current desktop type is 0 and "2" for any other value.
        params.put("desk_type", SettingsUtils.getCurrentDesktopType(ThemeApp.getInstance()) == 0 ? "1" : "2");
        params.put("button_name", String.valueOf(buttonName));
        JSONObject json = new JSONObject();
        try {
            json.put("inner_id", innerId);
            json.put("mode_name", modeName);
            json.put("mode_value", modeValue);
            // If building the JSON fails, the event is still reported, just without behavior_set.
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
        ThreadRunner.getInstance().runThread(new BindWallpaperDialogClickTask(wallpaperInfo, from, buttonName, resType, isChecked, isApply));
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
        // pos is reported 1-based, so listPos 0 is sent as "1".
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
        // filter_rea is 1 when filterRea is true and 2 otherwise.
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
        // When the current high-priority input skin is 17, button 12 is reported as 25.
        // reportButtonExposure applies the same substitution, so click and exposure stay
        // consistent.
        if (button_name == 12 && BusinessAbilityHelper.getCurrentHighPrioritySyriBex() == 17) {
            button_name = 25;
        }
        ThreadRunner.getInstance().runThread(new ButtonClickDelayReportTask(button_name));
    }

    public void reportButtonExposure(int button_name) {
        // Same substitution as reportButtonClickBurst; change both together.
        if (button_name == 12 && BusinessAbilityHelper.getCurrentHighPrioritySyriBex() == 17) {
            button_name = 25;
        }
        ThreadRunner.getInstance().runThread(new ButtonClickReportTask(button_name));
    }

    public void reportByAIGC(String eventId, HashMap<String, String> args) {
        ThreadRunner.getInstance().runThread(new ModeTraceEventTask(eventId, args, 0));
    }

    public void reportByAIGCSingle(String clickId, String pram, HashMap<String, String> args) {
        ThreadRunner.getInstance().runThread(new DispatchRunnable(clickId, pram, args, 1));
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
        ThreadRunner.getInstance().runThread(new FontDeleteDialogExposeTask(id));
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
        ThreadRunner.getInstance().runThread(new AiFontSingleStayTask(cost_time));
    }

    public void reportBaiduRefresh(boolean isOrder, int pageType, int resType) {
        // The input skin is read on the calling thread, before the task is handed to ThreadRunner.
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
}
