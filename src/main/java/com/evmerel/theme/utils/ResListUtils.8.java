package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.RankInsertListItem;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.widget.component.VPageTabLayout;
import foldscreen.ScreenUtils;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import jump.JumpTypeConfig;
import route.ServiceLocator;
import settings.IFromSettingConfig;
import task.TaskReportManager;

public class ResListUtils {
    public static final String ACTION_NIGHTPEARL_STYLE_PREVIEW = "vivo.intent.action.nightpearl.style_preview_activity";
    public static final String NIGHTPEARL_STYLE_SETTINGS_ACTION = "vivo.intent.action.NIGHTPEARL_STYLE_SETTINGS_ACTIVITY";

    /**
     * listItem is dereferenced without a check and must not be null. A null context just returns.
     */
    public static void handleToSecondWaterFallRank(Context context, String title, String subTitle,
                                                   String updateTime, RankInsertListItem listItem) {
        if (context == null) {
            return;
        }
        ResListInfo info = new ResListInfo();
        info.useNewPage = false;
        info.listType = 2;
        info.title = title;
        info.showBack = true;
        info.statusBarTranslucent = true;
        info.resType = listItem.getCategory();
        info.subTitle = subTitle;
        info.updateTime = updateTime;
        info.batchId = listItem.getBatchId();
        info.rankId = listItem.getRankId();
        info.ids = listItem.getIds();
        info.colorInterval = listItem.getColorInterval();
        info.subListType = 25;
        LogUtils.d("ResListUtils", "goto SecondWaterFallRank");
        startResListActivity(context, info);
    }

    /**
     * This returns true only when the preview activity was actually started. It returns false on a
     * phone, for an excluded resource, or when the route class is missing, so the caller can fall
     * back to its own path.
     */
    public static boolean goToPreviewPadOrFold(Context context, ThemeItem curItem, DataGatherUtils.DataGatherInfo gatherInfo, ResListInfo info, int currentposition, ArrayList<ThemeItem> list) {
        if (context == null || curItem == null) {
            return false;
        }
        boolean isPad = ThemeCommonUtils.getInstance().isPad();
        boolean isFold = ThemeCommonUtils.getInstance().isFold();
        if (isPad || isFold) {
            // 官方或内置的壁纸类资源不走平板/折叠屏预览
            if ((curItem.getCategory() == 2
                    || curItem.getCategory() == 9
                    || curItem.getCategory() == 13) && (curItem.isOfficial() || curItem.getIsInnerRes())) {
                return false;
            }

            if (isFold && (ThemeUtils.isOS5SystemFont(curItem) || ThemeUtils.isOverseasRom16SystemFont(curItem))) {
                return false;
            }

            int resType = curItem.getCategory();
            if (!curItem.isDisReportPoint() && (resType == 1 || resType == 4)) {
                TaskReportManager.getInstance().reportTaskCompleted(
                        "1003",
                        curItem.getResId(), String.valueOf(curItem.getCategory()));
            }
            list = (list == null || isPad) ? (new ArrayList<>()) : list;
            // Video resources never open this preview, so false is returned. On a fold device, an
            // item opened from a type 15 list is first marked as type 15.
            if (isVideoRes(resType)) { // 折叠屏详情页点击视频壁纸不启动预览页
                if (isFold && info != null) {
                    boolean infoIsListType15 = info.listType == 15;
                    boolean itemIsListType15 = curItem.getListType() == 15;
                    if (infoIsListType15 && !itemIsListType15) {
                        curItem.setListType(15);
                    }
                }
                return false;
            }
            Class<?> clazz = ServiceLocator.getRouteClass("/BizCommon/ResPreview");
            if (clazz != null) {
                Intent intent = new Intent(context, clazz);
                if (isPad && resType == 4 && curItem.isAiFont()) {
                    intent.putExtra("taskId", curItem.getTaskId()); // AI字体需要把taskId传下去
                }
                int listType = 2;
                boolean payed = false;
                boolean fromSetting = false;
                if (info != null) {
                    listType = info.listType;
                    // An item that is not downloaded, opened from list type 1, is previewed as
                    // list type 2. Any other case keeps the list type from info.
                    if (curItem.getFlagDownload() || listType != 1) {
                        listType = info.listType;
                    } else {
                        listType = 2;
                    }
                    payed = info.hasPayed;
                    fromSetting = info.fromSetting;
                    // Built-in resources, and online resources while the online switch is off, get
                    // an intent built on the application context instead of the caller's.
                    if (curItem.getIsInnerRes() || (!curItem.getIsInnerRes() && !ServiceTypeUtils.getOnlineSwitchState())) {
                        intent = new Intent(ThemeApp.getInstance(), clazz);
                    }
                    intent.putExtra("isExchange", info.isExchange);
                    if (info.isExchange && !TextUtils.isEmpty(info.redeemCode)) {
                        intent.putExtra("redeemCode", info.redeemCode);
                        intent.putExtra("frompkg", info.mFromPkg);
                    }
                    // This is cleared before info is attached as "listInfo" below, so the preview
                    // always sees checkDiscount as false.
                    info.checkDiscount = false;
                    // pfrom must be set here, before it is read back into chPfrom for the "pfrom"
                    // extra.
                    curItem.setPfrom(getPfrom(info));
                    if (isFold) {
                        intent.putExtra("edit_list_from", info.galleBexForm);
                    }
                }
                int chPfrom = curItem.getPfrom();
                intent.putExtra("resType", resType);
                intent.putExtra("listType", listType);
                intent.putExtra("payed", payed);
                intent.putExtra("themeItem", curItem);
                intent.putExtra("fromSetting", fromSetting);
                intent.putExtra("listInfo", info);
                intent.putExtra("pos", currentposition);
                intent.putExtra("pfrom", chPfrom);
                intent.putExtra("showTrank", curItem.getShowTrank());
                intent.putExtra("isDownloadByOfficial", curItem.isDownloadByOfficial());
                if (gatherInfo != null) {
                    intent.putExtra("gatherInfo", gatherInfo);
                }
                if (isPad) {
                    PadLayoutHelper.getInstance().tryPadFullScreenStartActivityIfNeed(context, intent);
                }
                if (isFold) {
                    ScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);
                }
                if (context instanceof Activity) {
                    // When the tapped item is the one this preview was opened from, CLEAR_TOP goes
                    // back to the existing preview instead of stacking a second one. The custom
                    // open animation is used only in that case.
                    boolean needStartInSameTask2 = info != null && TextUtils.equals(curItem.getResId(), info.fromPreviewResId);
                    if (needStartInSameTask2) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    ((Activity) context).startActivityForResult(intent, 10000);
                    if (needStartInSameTask2) {
                        ((Activity) context).overridePendingTransition(R.anim.vigour_activity_open_enter, R.anim.vigour_activity_open_exit);
                    }
                } else {
                    // Starting an activity from a non-Activity context requires NEW_TASK, and no
                    // result can come back this way.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            } else {
                LogUtils.e("ResListUtils", "goToPreviewPadOrFold err : routeClass is null");
            }
        }
        return false;
    }
    /**
     * context is used without a null check. NEW_TASK is added only when it is not an Activity.
     */
    public static void handleToRankSubList(Context context, int resType, String listTypeValue, String title, int jumpSource, boolean needHideTab, String ids) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
        info.needHideTab = needHideTab;
        info.subListTypeValue = listTypeValue;
        info.resType = resType;
        info.listType = 2;
        info.subListType = 23;
        info.showBack = true;
        info.isBanner = 1;
        info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
        info.title = title;
        info.jumpSource = jumpSource;
        info.ids = ids;
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    public static void handleToRank(Context context, int resType, String listTypeValue, String title, int jumpSource, boolean needHideTab, String ids) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo info = new ResListInfo();
        // An empty or "0" value falls back to "1" and fills the tab list from LIST_TYPE_FOUR. In
        // that case needHideTab is not applied.
        if (TextUtils.isEmpty(listTypeValue) || TextUtils.equals("0", listTypeValue)) {
            listTypeValue = "1";
            initTabList(info, LIST_TYPE_FOUR, resType);
        } else {
            info.needHideTab = needHideTab;
        }
        info.subListTypeValue = listTypeValue;
        info.resType = resType;
        info.listType = 2;
        info.subListType = 12;
        info.showBack = true;
        info.isBanner = 1;
        info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
        info.title = title;
        info.titleResId = R.string.res_rank;
        info.jumpSource = jumpSource;
        info.ids = ids;
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    public static void handleToTabPage(Context context, ArrayList<RankingListComponentVo> rankingList, int pos, int listType, int resType) {
        if (context == null) {
            return;
        }
    
        ResListInfo info = new ResListInfo();
        info.useNewPage = true;
        info.listType = 2;
        info.resType = resType;
        info.fromListType = listType;
        info.subListType = 12;
        info.title = ThemeApp.getInstance().getResources().getString(R.string.res_rank);
        info.rankList = toTabComponentList(rankingList);
        info.index = pos;
        info.showBack = true;
        info.jumpSource = -1;
        info.statusBarTranslucent = true;
        LogUtils.d("ResListUtils", "goToList ==========goToList");
        startResListActivity(context, info);
    }
    /**
     * Never returns null: a null input gives an empty list, and each ranking maps to one tab in
     * order.
     */
    public static ArrayList<TabComponentVo> toTabComponentList(ArrayList<RankingListComponentVo> pluginRankings) {
        ArrayList<TabComponentVo> tabList = new ArrayList<>();
        if (pluginRankings != null) {
            for (int i = 0; i < pluginRankings.size(); i++) {
                RankingListComponentVo rankingListComponentVo = pluginRankings.get(i);
                LogUtils.d("ResListUtils", "getTabList: rankingListComponentVo=" + rankingListComponentVo);
                tabList.add(new TabComponentVo(rankingListComponentVo));
            }
        }
        return tabList;
    }
    // 获取最多显示数：内屏且非设置进入为8，否则按来源为4或6
    public static int innerWallpaperFoldMaxCount(Activity activity, int from2) {
        LogUtils.d("ResListUtils", "isInnerScreen :" + ScreenUtils.isInnerScreen());
        LogUtils.d("ResListUtils", "isFromSettings :" + ScreenUtils.isFromSettings(activity));
        if (ScreenUtils.isInnerScreen() && !ScreenUtils.isFromSettings(activity)) {
            return 8;
        }
        // A source equal to LIST_TYPE_FOUR allows 4 items; every other source allows 6.
        if (from2 == LIST_TYPE_FOUR) {
            return 4;
        } else {
            return 6;
        }
    }
    public static boolean isDiySolbeDorApplying() { // 自制动态铃声 正在应用
        String videoSim1 = getSolbeDorApplyingType(SettingsPrefsUtils.getSecureString(ThemeApp.getInstance(), "ringtone_sim1_info"));
        String videoSim2 = getSolbeDorApplyingType(SettingsPrefsUtils.getSecureString(ThemeApp.getInstance(), "ringtone_sim2_info"));
        return TextUtils.equals(videoSim1, "2") || TextUtils.equals(videoSim2, "2"); // 有一个是就返回true
    }
    public static boolean isDoubleOnePromotion() {
        ThemeConstants.BuyActivityBean buyActivityBean = ThemeConstants.mBuyActivityBean;
        return buyActivityBean != null && buyActivityBean.inIntervalTime();
    }
    // rv item item是否完全曝光
    public static boolean isFullViewExpose(RecyclerView root, View view) {
        boolean fullView = false;
        if (root != null && view != null) {
            Rect rv = new Rect();
            Rect itemRect = new Rect();
            root.getHitRect(rv);
            // getLocalVisibleRect overwrites rv with the view's own visible part, so the hit rect
            // is replaced. A true result means some part of the view is on screen.
            if (view.getLocalVisibleRect(rv)) {
                if (view.getGlobalVisibleRect(itemRect)) {
                    int itemHeight = itemRect.bottom - itemRect.top;
                    // Only the height is compared: the view counts as fully exposed when its
                    // visible height equals its laid-out height.
                    if (itemHeight == view.getHeight()) { // item是否完全曝光
                        fullView = true;
                    }
                }
            }
        }
        return fullView;
    }
    // 横向可见宽度不少于2/3即视为曝光
    public static boolean isHorFullViewExpose(VPageTabLayout root, View view) {
        boolean fullView = false;
        if (root != null && view != null) {
            Rect rv = new Rect();
            Rect itemRect = new Rect();
            root.getHitRect(rv);
            if (view.getLocalVisibleRect(rv)) {
                if (view.getGlobalVisibleRect(itemRect)) {
                    int itemWidth = Math.abs(itemRect.right - itemRect.left);
                    // This uses integer division. For a view 100 px wide, the threshold is 66, so
                    // 66 visible px are enough.
                    if (itemWidth >= view.getWidth() * 2 / 3) {
                        fullView = true;
                    }
                }
            }
        }
        return fullView;
    }
    // IQOO PAPER 是否安装
    public static boolean isIqooBehaviorPaperExsit(Context context) {
        String desktopEngineAuthority = getBehaviorAuthorities(context, "com.vivo.livewallpaper.behavioriqoo");
        return !TextUtils.isEmpty(desktopEngineAuthority);
    }
    // 输入法皮肤版本是否不低于3.5
    public static boolean isNewSyriBexRes(String version) {
        try {
            if (!TextUtils.isEmpty(version)) {
                int i = version.indexOf(".");
                int j = version.lastIndexOf(".");
                LogUtils.d("ResListUtils", "startJumpSuccessPromptActivity: index=" + i + "lastIndex=" + j);
                // For a version with two or more dots, only the part from the last dot on is
                // parsed. For example, "3.5" has one dot and parses to 3.5, which passes. "1.2.5"
                // becomes ".5", which parses to 0.5 and fails. Text that is not a number throws,
                // is caught and yields false.
                String newTVersion = i != j ? version.substring(j) : version;
                Double value = Double.valueOf(newTVersion);
                if (value >= 3.5) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.d("ResListUtils", "isNewSyriBexRes: error" + e.toString());
        }
        return false;
    }
    public static boolean isPadFromSettings(Context context) {
        if (context == null) {
            return false;
        }
        boolean ret = false;
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            // A non-Activity context falls back to the app's current top activity.
            activity = ThemeApp.getInstance().getTopActivity();
        }

        if (activity instanceof IFromSettingConfig) {
            return ((IFromSettingConfig) (activity)).isFromSetting();
        }

        // Results are cached per activity instance, keyed by identity hash code. Both true and
        // false are cached, but only after a reflective call succeeds.
        int code = System.identityHashCode(activity);
        if (activityCanBeBreakMap != null && activityCanBeBreakMap.containsKey(code)) { // 使用缓存结果
            Boolean b = activityCanBeBreakMap.get(code);
            if (b != null) {
                return b;
            }
        }

        try {
            // On T and later, embedding is read from SplitController.isActivityEmbedded. Earlier
            // versions use the reflected Activity method canBeBreak. Any exception is logged,
            // returns false and is not cached.
            if (AndroidVersionUtils.isAndroidTLater()) {
                Class<?> cls = Class.forName("androidx.window.extensions.embedding.SplitController");
                Method method0 = cls.getDeclaredMethod("getInstance");
                Method method1 = cls.getDeclaredMethod("isActivityEmbedded", Activity.class);
                if (method0 != null && method1 != null) {
                    Object obj = method0.invoke(null);
                    ret = (Boolean) method1.invoke(obj, activity);
                    if (activityCanBeBreakMap != null) {
                        activityCanBeBreakMap.put(code, ret);
                    }
                }
            } else {
                Class mAct = Class.forName("android.app.Activity");
                Method method = mAct.getDeclaredMethod("canBeBreak");
                if (method != null) {
                    method.setAccessible(true);
                    Object obj0 = ReflectionUnit.invoke(method, activity);
                    if (obj0 != null) {
                        ret = Boolean.valueOf(obj0.toString());
                        if (activityCanBeBreakMap != null) {
                            activityCanBeBreakMap.put(code, ret);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("ResListUtils", "isFromSettings error :" + e.getMessage());
        }
        return ret;
    }
    /**
     * Levels 1, 4, 5 and 9 count as first-level pages; every other value does not.
     */
    public static boolean isPageLever1(int level) {
        boolean isLever1 = level == 5
                || level == 1
                || level == 4
                || level == 9;
        return isLever1;
    }

    /**
     * This returns 1 for categories 2 and 7, and 0 for every other category.
     */
    public static int isRes(int category) {
        int result = (category == 2 || category == 7) ? 1 : 0;
        return result;
    }
    // 获取是否设置了符合支持搜索推荐的条件
    public static boolean isSupportSearchRecommend() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        // Both reads default to 0. Only the values 1 or 2 enable charging, and the account app
        // must also be available.
        boolean supportChargeService = ((1 == sp.getInt("supportCharge", 0)
                || 2 == sp.getInt("supportCharge", 0)) && ThemeUtils.isAccountApkAvilable());
        // Restricted mode turns search recommendations off whatever the charging setting is.
        if (!ScreenUtils.isRestrictedMode && supportChargeService) {
            return true;
        }
        return false;
    }
    public static boolean isUpDateVipStatus(Context context) {
        return DeviceIdUtils.getInstance().isUpDateVipStatus(context);
    }
    /**
     * Categories 2 and 14 are treated as video resources.
     */
    public static boolean isVideoRes(int category) {
        return (category == 2 || category == 14);
    }
    public static boolean isVideoThemeRes(int category, List<String> flagDownload) {
        // Only category 105 is checked. It is a video theme when any flag string contains "video".
        // A null or empty list gives false.
        if (category == 105) {
            if (flagDownload != null && !flagDownload.isEmpty()) {
                for (String effect : flagDownload) {
                    if (effect.contains("video")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    // rv item item是否曝光
    public static boolean isViewExpose(RecyclerView root, View view) {
        boolean fullView = false;
        if (root != null && view != null) {
            Rect rv = new Rect();
            root.getHitRect(rv);
            if (view.getLocalVisibleRect(rv)) {
                fullView = true;
            }
        }
        return fullView;
    }
   
    public static boolean isWallpaperCaterory(int category) {
        return category == 2 || category == 9 || category == 13;
    }
    /**
     * Same as the flagged variant with isFromNotificationIntent set to false.
     */
    public static Bundle createDetailBundle(ResListInfo info, DataGatherUtils.DataGatherInfo gatherInfo, int resListType,
                                            int pos, ArrayList<ThemeItem> dataList,
                                            boolean isFromWaterfallList, int pageType, int waterfallPageIndex,
                                            int fromListType, ThemeItem currentThemeItem) {
        return createDetailBundleWithFlags(info, gatherInfo, resListType, pos, dataList,
                isFromWaterfallList, pageType, waterfallPageIndex, fromListType, currentThemeItem, false);
    }
    public static Bundle createDetailBundleWithFlags(ResListInfo info, DataGatherUtils.DataGatherInfo gatherInfo, int resListType,
                                                     int pos, ArrayList<ThemeItem> dataList,
                                                     boolean isFromWaterfallList, int pageType, int waterfallPageIndex,
                                                     int fromListType, ThemeItem currentThemeItem,
                                                     boolean isFromNotificationIntent) {
        Bundle extras = new Bundle();
        extras.putSerializable("info", info);
        extras.putSerializable("gatherInfo", gatherInfo);
        extras.putInt("resListType", resListType);
        extras.putBoolean("isFromWaterfallList", isFromWaterfallList);
        extras.putInt("pageType", pageType);
        extras.putInt("mWaterfallPageIndex", waterfallPageIndex);
        extras.putBoolean("isFromNotificationIntent", isFromNotificationIntent);

        extras.putSerializable("currentThemeItem", currentThemeItem);
        extras.putInt("pos", pos);
        // Type defaults to 1 and drops to 0 only when the network is down and the item is already
        // downloaded.
        extras.putInt("type", 1);
        // currentThemeItem is dereferenced here and below, so it must not be null.
        if (NetworkUtilities.isNetworkDisConnect() && currentThemeItem.getFlagDownload()) { // 断网且已下载
            extras.putInt("type", 0);
        }

        // List type -3 forces pFrom 99 and asks for the try-use dialog unless the item is an
        // extra-long trial.
        if (-3 == fromListType) {
            extras.putInt("pFrom", 99);
            if (!currentThemeItem.isExtraLongTry()) { // 非特长试用
                extras.putBoolean("isShowTryUseDialog", true);
            }
        } else {
            extras.putInt("pFrom", getPFromByListInfo(info, fromListType));
        }

        if (info != null) {
            extras.putBoolean("isExchange", info.isExchange);
            if (info.isExchange && !TextUtils.isEmpty(info.redeemCode)) {
                extras.putString("redeemCode", info.redeemCode);
            }
        }
        // 海外特化
        if (DeviceTypeUtils.isOverseas() && info == null && (fromListType == 29
                || fromListType == 28 || fromListType == 8
                || fromListType == 10 || fromListType == 26)) {
            extras.putSerializable("info", buildListInfo(currentThemeItem, fromListType));
        }
        return extras;
    }

    public static void startLayoutList(Context context, int resType, String title, String layoutId, String info, int cfrom, int jumpSource, int iconTopicType) {
        ResListInfo listInfo = new ResListInfo();
        listInfo.resType = resType;
        listInfo.listType = 2;
        listInfo.title = title;
        listInfo.layoutId = layoutId;
        listInfo.showBack = true;
        listInfo.isBanner = 1;
        listInfo.cfrom = cfrom;
        listInfo.traceInfo = info;
        listInfo.jumpSource = jumpSource;
        listInfo.statusBarTranslucent = false;
        listInfo.iconTopicType = iconTopicType;
        LogUtils.d("ResListUtils", "goToList ==========goToList");
        startResListActivity(context, listInfo);
    }

    public static boolean needJudgeByJumpType(int jumpType) {
        // This is a linear scan of JUDGE_JUMP_TYPES. An empty array gives false.
        int[] jumpTypes = JumpTypeConfig.JUDGE_JUMP_TYPES;
        for (int type : jumpTypes) {
            if (type == jumpType) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsItem(List<ThemeItem> list, ThemeItem item) {
        if (list != null && !list.isEmpty() && item != null) {
            for (ThemeItem listItem : list) {
                // Matching relies on ThemeItem.equals, not on identity.
                if (listItem.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startResListForPkg(Context context, String pkgName) {
        Intent intent = new Intent(context, ResListActivity.class);
        intent.putExtra("info", buildListInfoForPkg(context, pkgName));
        // The system UI plugin package always gets NEW_TASK and CLEAR_TOP, even when context is an
        // Activity.
        if ("com.vivo.systemuiplugin".equals(pkgName) || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public static void quickInstallSystemTheme(Context context, ThemeDialogManager.DialogResult result) {
        // context is cast to Activity, so it must be one. Every activity in its task affinity is
        // finished once the install call returns.
        InstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
        ((Activity) context).finishAffinity();
    }

    public static boolean playRingtoneSample(Context context, String uri) {
        try {
            // A failed parse or a null ringtone ends in the catch and returns false. True only
            // means play was requested.
            Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(uri));
            LogUtils.i("ResListUtils", "sample: " + uri + " is playing");
            ringtone.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(1).build());
            ringtone.play();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static final int DEFAULT_LIST_TYPE_ONE = 1;
    public static final int LIST_TYPE_FOUR = 4;
    public static final int FROM_SOURCE_TWO = 2;
    public static final String EXTRA_JUMP_STYLE_LIST_FROM = "jump_style_list_from";
    /**
     * This is shared static state, filled by isPadFromSettings with one entry per activity
     * instance checked.
     */
    public static HashMap<Integer, Boolean> activityCanBeBreakMap = new HashMap<Integer, Boolean>();
    public static int localDisplayMode = 1;
    public static final String KEY_MOODCUBE_SEPARATE_SET = "moodcube.support.still.wallpaper.separate_set";
    public static final int DEFAULT_RETRY_COUNT = 3;
    public static final String CARD_ITHEME_VERSION_KEY = "com.vivo.card.for.itheme.version";
    public static final String KEY_SYSTEMUI_ITHEME_VERSION = "com.android.systemui.version.support.itheme";

    public static final String STATE_ZERO = "0";
    public static final String STATE_ONE = "1";

}
