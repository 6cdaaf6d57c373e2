package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils$DataGatherInfo;
import com.evmerel.theme.DataGather.ThemeDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.account.BusinessAbilityHelper;
import app.relate.EditThemeConstants;
import errorlog.ErrorLogger;
import logging.PrefixLogger;
import app.clock.NightPearlUtils;
import app.service.RouteNavigator;
import vivo.restrictedusage.RestrictedUsageLogUtils;

public abstract class HomeNavigator {
    public static final HashMap activityEmbeddedCache = new HashMap();
    public static int defaultMode = 1;
    public static int defaultPosition = -1;

    public static void gotoEditerActivityByOfficialTheme(ThemeItem themeItem, ResItem resItem, Context context, ResListUtils$ResListInfo resListInfo) {
        // The method does nothing unless themeItem and context are non-null. The category must be
        // 105, or 1 on a pad or an overseas build.
        if (themeItem != null && (themeItem.getCategory() == 105 || ((DeviceInfo.getInstance().isPad() || DeviceTypeUtils.isOverseas()) && themeItem.getCategory() == 1)) && context != null) {
            NovolandService novolandService = (NovolandService) ARouter.getInstance().navigation(NovolandService.class);
            if (themeItem.getCategory() == 105) {
                LogUtils.d("ResListUtils", "gotoEditerActivityByOfficialTheme official inner theme");
                System.currentTimeMillis();
                String novolandPath = EditThemeConstants.novolandPath105Dir;
                // On the 105 path, the edit payload is only built when resItem is null. A non-null
                // resItem leads to no navigation and no report.
                if (resItem == null) {
                    ResItem editThemeResItem;
                    if (novolandService != null) {
                        ThemeItem resInfoByResId = novolandService.getResInfoByResId(context, themeItem.getResId());
                        if (resInfoByResId != null) {
                            String filePath = resInfoByResId.getFilePath();
                            editThemeResItem = novolandService.getEditThemeResItem(filePath, resInfoByResId);
                            // The file path from the database item is copied onto the edit item so
                            // the serialized payload carries it.
                            editThemeResItem.setFilePath(filePath);
                        } else {
                            LogUtils.d("ResListUtils", "gotoEditerActivityByOfficialTheme dbItem is null");
                            // resItem is null in this branch, so the fallbacks here leave
                            // editThemeResItem null and the block below is skipped.
                            editThemeResItem = resItem;
                        }
                    } else {
                        editThemeResItem = resItem;
                    }
                    if (editThemeResItem != null) {
                        if (novolandService != null) {
                            novolandService.unZipOnlineOfficalAOD(editThemeResItem);
                        }
                        List<ResItem> updatedResItems = updateOfficialStaticWallpaper(editThemeResItem);
                        String editThemeStr = JsonUtils2.bean2Json(editThemeResItem);
                        PrefixLogger.logWithPrefix("editThemeStr(extraJson) of official inner theme : ", editThemeStr, "ResListUtils");
                        int unlockId = ThemeConstants.UNLOCK_STYLE_QINGYANG;
                        // the first unlock-style sub resource with an id decides the unlock style
                        if (updatedResItems != null) {
                            Iterator<ResItem> it = updatedResItems.iterator();
                            while (it.hasNext()) {
                                ResItem next = it.next();
                                if (next.getResType() == 5 && !TextUtils.isEmpty(next.getResId())) {
                                    // An id equal to the old Qingyang style is sent as the new
                                    // Qingyang style, and any other id is passed through. With no
                                    // type-5 item, the default above stays the old Qingyang
                                    // constant, not the new one. NumberParser decides what a
                                    // non-numeric id becomes.
                                    unlockId = NumberParser.parseInt(next.getResId()) == ThemeConstants.UNLOCK_STYLE_QINGYANG ? ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG : NumberParser.parseInt(next.getResId());
                                    break;
                                }
                            }
                        }
                        com.vivo.wallet.pay.plugin.model.a.t("unlockId : ", unlockId, "ResListUtils");
                        // resListInfo is read without a null check on this path, so it must be
                        // non-null for category 105. List form 2 passes 24 in place of 1 as the
                        // fifth argument.
                        if (resListInfo.galleBexForm == 2) {
                            gotoEditerActivity(context, 3, themeItem.getCategory(), editThemeStr, 24, unlockId, themeItem.getResId(), resListInfo.listType);
                        } else {
                            gotoEditerActivity(context, 3, themeItem.getCategory(), editThemeStr, 1, unlockId, themeItem.getResId(), resListInfo.listType);
                        }
                        // The editor-enter click is only reported after the 105 editor was
                        // launched.
                        ThemeDataReporter.getInstance().reportThemeEditerEnterBtnClicked(2, themeItem.getResId(), themeItem.getName(), themeItem.getCategory(), resListInfo, themeItem);
                    }
                }
            } else {
                // On pads the service is used without a null check, so it must resolve here. Pads
                // take the classical item without a directory, while other devices need the
                // theme's file path.
                if (DeviceInfo.getInstance().isPad() && themeItem.getCategory() == 1) {
                    ThemeItem classicalThemeItem = novolandService.getClassicalThemeItem();
                    String classicalThemeStr = JsonUtils2.bean2Json(classicalThemeItem);
                    PrefixLogger.logWithPrefix("editThemeStr(extraJson) of classical theme : ", classicalThemeStr, "ResListUtils");
                    gotoEditerActivity(context, 3, themeItem.getCategory(), classicalThemeStr, 1, ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG, themeItem.getResId(), resListInfo != null ? resListInfo.listType : 0);
                } else if (themeItem.getCategory() == 1) {
                    LogUtils.d("ResListUtils", "gotoEditerActivityByOfficialTheme classical theme");
                    if (themeItem.getFilePath() != null) {
                        System.currentTimeMillis();
                        String novolandPath = EditThemeConstants.novolandPath105Dir;
                        // The theme directory is a sibling of the file, named by resId. For
                        // example, "/data/themes/abc.itz" with resId "123" gives
                        // "/data/themes/123/".
                        String themeDir = new File(themeItem.getFilePath()).getParent() + File.separator + themeItem.getResId() + File.separator;
                        if (novolandService != null) {
                            ThemeItem classicalThemeItem = novolandService.getClassicalThemeItem(themeDir);
                            String classicalThemeStr = JsonUtils2.bean2Json(classicalThemeItem);
                            PrefixLogger.logWithPrefix("editThemeStr(extraJson) of classical theme : ", classicalThemeStr, "ResListUtils");
                            gotoEditerActivity(context, 3, themeItem.getCategory(), classicalThemeStr, 1, ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG, themeItem.getResId(), resListInfo != null ? resListInfo.listType : 0);
                        }
                    }
                } else {
                    LogUtils.e("ResListUtils", "gotoEditerActivityByOfficialTheme themeItem category is not official");
                }
            }
        }
    }

    /**
     * Same as the five-argument form, with the last flag false.
     */
    public static void gotoMembershipInterestsPage(Context context, int resType, int jumpSource, ThemeItem themeItem) {
        gotoMembershipInterestsPage(context, resType, jumpSource, themeItem, false);
    }

    public static void handleToList(Context context, int mType, String mTitle, String mLayoutType, String ids, Map<String, Object> relationInfo) {
        // A null context does nothing.
        if (context != null) {
            ResListUtils$ResListInfo resListInfo = new ResListUtils$ResListInfo();
            resListInfo.resType = mType;
            resListInfo.listType = 2;
            resListInfo.isBanner = 1;
            resListInfo.title = mTitle;
            resListInfo.layoutId = mLayoutType;
            resListInfo.showBack = true;
            resListInfo.statusBarTranslucent = false;
            resListInfo.ids = ids;
            if (relationInfo != null) {
                try {
                    // A missing componentType throws on unboxing, and a non-Integer value throws
                    // on the cast. Either way the catch logs it, and trialExplicit is left unset
                    // too.
                    int componentType = ((Integer) relationInfo.get("componentType")).intValue();
                    // Zero or negative component types keep the default source component.
                    if (componentType > 0) {
                        resListInfo.sourceComponent = componentType;
                    }
                    resListInfo.trialExplicit = (Boolean) relationInfo.get("trialExplicit");
                } catch (Exception e) {
                    ErrorLogger.logExceptionError(e, new StringBuilder("get relation info from map ex:"), "ResListUtils");
                }
            }
            LogUtils.d("ResListUtils", "goToList ==========goToList");
            startResListActivity(context, resListInfo);
        }
    }

    public static void handleToNewPage(Context context, String title, String layoutId, boolean isBanner, int jumpSource, int resType, String ids, ResListUtils$ResListInfo resListInfo) {
        // The trailing defaults are null, 0, -1, -1 and an empty string.
        handleToNewPage(context, title, layoutId, isBanner, jumpSource, resType, ids, resListInfo, null, 0, -1, -1, "");
    }

    /**
     * This appends to resListInfo.tabList and does not clear it, so calling it twice on the same
     * info duplicates the tabs. A null info returns null, and an unknown tabType adds nothing and
     * returns the info unchanged.
     */
    public static ResListUtils$ResListInfo initTabList(ResListUtils$ResListInfo resListInfo, int tabType, int rankCategory) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        if (resListInfo == null) {
            return null;
        }
        // Each entry is {category, string resource id}. The order of the adds is the order the
        // tabs are shown, and it differs between fold, pad and other devices.
        ArrayList tabs = new ArrayList();
        if (tabType == 1) {
            tabs.add(new int[]{100, R.string.str_all});
            if (DeviceInfo.getInstance().isFold()) {
                if (ResSupportManager.getInstance().isSupportRes(9)) {
                    tabs.add(new int[]{9, R.string.wallpaper});
                }
                if (ResSupportManager.getInstance().isSupportRes(1)) {
                    tabs.add(new int[]{1, R.string.tab_theme});
                }
                if (DeviceInfo.getInstance().isSupportWidget()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                if (ResSupportManager.getInstance().isSupportRes(4)) {
                    tabs.add(new int[]{4, R.string.tab_font});
                }
                if (ResSupportManager.getInstance().isSupportRes(18) && DeviceInfo.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
            } else {
                if (ResSupportManager.getInstance().isSupportRes(1)) {
                    tabs.add(new int[]{1, R.string.tab_theme});
                }
                if (DeviceInfo.getInstance().isSupportWidget() && !DeviceInfo.getInstance().isLite() && !DeviceInfo.getInstance().isPad()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                if (ResSupportManager.getInstance().isSupportRes(4)) {
                    tabs.add(new int[]{4, R.string.tab_font});
                }
                if (ResSupportManager.getInstance().isSupportRes(18) && DeviceInfo.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                if (BusinessAbilityHelper.isSupportSolbeDor() && !DeviceInfo.getInstance().isPad()) {
                    tabs.add(new int[]{14, ResCategoryConstants.tabSolbeDorRes});
                }
                if (ResSupportManager.getInstance().isSupportRes(9)) {
                    tabs.add(new int[]{9, R.string.wallpaper});
                }
            }
            if (!DeviceInfo.getInstance().isPad()) {
                tabs.add(new int[]{2, R.string.live_wallpaper});
                tabs.add(new int[]{6, R.string.tab_ring});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    tabs.add(new int[]{7, R.string.clock_name});
                }
                if (!DeviceInfo.getInstance().isFold()) {
                    tabs.add(new int[]{5, R.string.tab_unlock});
                }
            }
            if (DeviceInfo.getInstance().isPad() || DeviceInfo.getInstance().isFold()) {
                if (ResSupportManager.getInstance().isSupportRes(12) && BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                    tabs.add(new int[]{12, ((DeviceIdManager) DeviceIdManager.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                // The input-skin tab's category is whichever skin currently has priority, but it
                // keeps the label of category 12. On pad and fold the category is fixed at 12.
                tabs.add(new int[]{BusinessAbilityHelper.getCurrentHighPrioritySyriBex(), ((DeviceIdManager) DeviceIdManager.getInstance()).getLabelOfResRanksStrId(12)});
            }
        } else if (tabType == 2) {
            if (DeviceInfo.getInstance().isPad()) {
                tabs.add(new int[]{1, R.string.tab_theme});
                tabs.add(new int[]{4, R.string.tab_font});
                tabs.add(new int[]{9, R.string.wallpaper});
                if (BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                    tabs.add(new int[]{12, ((DeviceIdManager) DeviceIdManager.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else if (DeviceInfo.getInstance().isFold()) {
                tabs.add(new int[]{9, R.string.wallpaper});
                tabs.add(new int[]{1, R.string.tab_theme});
                if (DeviceInfo.getInstance().isSupportWidget()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (DeviceInfo.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                tabs.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    tabs.add(new int[]{7, R.string.clock_name});
                }
                if (BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                    tabs.add(new int[]{12, ((DeviceIdManager) DeviceIdManager.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else {
                tabs.add(new int[]{1, R.string.tab_theme});
                if (DeviceInfo.getInstance().isSupportWidget() && !DeviceInfo.getInstance().isLite() && !DeviceInfo.getInstance().isPad()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (DeviceInfo.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                if (BusinessAbilityHelper.isSupportSolbeDor()) {
                    tabs.add(new int[]{14, ResCategoryConstants.tabSolbeDorRes});
                }
                tabs.add(new int[]{9, R.string.wallpaper});
                tabs.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    tabs.add(new int[]{7, R.string.clock_name});
                }
                if (!DeviceInfo.isSupportControlCenter()) {
                    tabs.add(new int[]{5, R.string.tab_unlock});
                }
                if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                    tabs.add(new int[]{BusinessAbilityHelper.getCurrentHighPrioritySyriBex(), ((DeviceIdManager) DeviceIdManager.getInstance()).getLabelOfResRanksStrId(12)});
                }
            }
        } else if (tabType == 3) {
            if (DeviceInfo.getInstance().isPad()) {
                tabs.add(new int[]{1, R.string.tab_theme});
                tabs.add(new int[]{4, R.string.tab_font});
                tabs.add(new int[]{9, R.string.wallpaper});
                if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                    tabs.add(new int[]{12, ((DeviceIdManager) DeviceIdManager.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else if (DeviceInfo.getInstance().isFold()) {
                tabs.add(new int[]{9, R.string.wallpaper});
                tabs.add(new int[]{1, R.string.tab_theme});
                if (DeviceInfo.getInstance().isSupportWidget()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (DeviceInfo.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                tabs.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    tabs.add(new int[]{7, R.string.clock_name});
                }
                if (BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance())) {
                    tabs.add(new int[]{12, ((DeviceIdManager) DeviceIdManager.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else {
                tabs.add(new int[]{1, R.string.tab_theme});
                if (DeviceInfo.getInstance().isSupportWidget() && !DeviceInfo.getInstance().isLite() && !DeviceInfo.getInstance().isPad()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (DeviceInfo.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                if (BusinessAbilityHelper.isSupportSolbeDor()) {
                    tabs.add(new int[]{14, ResCategoryConstants.tabSolbeDorRes});
                }
                tabs.add(new int[]{9, R.string.wallpaper});
                tabs.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    tabs.add(new int[]{7, R.string.clock_name});
                }
                if (!DeviceInfo.isSupportControlCenter()) {
                    tabs.add(new int[]{5, R.string.tab_unlock});
                }
                if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                    tabs.add(new int[]{BusinessAbilityHelper.getCurrentHighPrioritySyriBex(), ((DeviceIdManager) DeviceIdManager.getInstance()).getLabelOfResRanksStrId(12)});
                }
            }
        } else if (tabType == 5) {
            if (DeviceInfo.getInstance().isFold()) {
                if (ResSupportManager.getInstance().isSupportRes(9)) {
                    tabs.add(new int[]{9, R.string.wallpaper});
                }
                tabs.add(new int[]{1, R.string.tab_theme});
                if (DeviceInfo.getInstance().isSupportWidget()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (DeviceInfo.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                if (BusinessAbilityHelper.isSupportSolbeDor() && DeviceInfo.getInstance().isPhoneOrFlip()) {
                    tabs.add(new int[]{14, ResCategoryConstants.tabSolbeDorRes});
                }
            } else {
                tabs.add(new int[]{1, R.string.tab_theme});
                if (DeviceInfo.getInstance().isSupportWidget() && !DeviceInfo.getInstance().isPad()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (DeviceInfo.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                if (BusinessAbilityHelper.isSupportSolbeDor() && DeviceInfo.getInstance().isPhoneOrFlip()) {
                    tabs.add(new int[]{14, ResCategoryConstants.tabSolbeDorRes});
                }
                if (ResSupportManager.getInstance().isSupportRes(9)) {
                    tabs.add(new int[]{9, R.string.wallpaper});
                }
            }
            if (!DeviceInfo.getInstance().isPad()) {
                tabs.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    tabs.add(new int[]{7, R.string.clock_name});
                }
            }
            if (ResSupportManager.getInstance().isSupportRes(12) && BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                tabs.add(new int[]{12, ((DeviceIdManager) DeviceIdManager.getInstance()).getLabelOfResRanksStrId(12)});
            }
        } else if (tabType == 4) {
            // Ranking tabs all share rankCategory as their category, so only the label tells them
            // apart.
            if (rankCategory == 6) {
                tabs.add(new int[]{rankCategory, R.string.ring_rank_hot});
                tabs.add(new int[]{rankCategory, R.string.ring_rank_new});
                tabs.add(new int[]{rankCategory, R.string.ring_rank_new});
            } else {
                tabs.add(new int[]{rankCategory, R.string.rank_recent_tab});
                tabs.add(new int[]{rankCategory, R.string.rank_pay_tab});
                tabs.add(new int[]{rankCategory, R.string.default_prize});
            }
        }
        for (int index = 0; index < tabs.size(); index++) {
            int[] tab = (int[]) tabs.get(index);
            // Every array built above has two elements, so this check only matters if entries of
            // another shape are added.
            if (tab != null && tab.length >= 2) {
                ThemeItem themeItem = new ThemeItem();
                themeItem.setCategory(tab[0]);
                themeItem.setTabResId(tab[1]);
                // The package id is the category as a decimal string, for example 9 gives "9".
                themeItem.setPackageId(String.valueOf(themeItem.getCategory()));
                resListInfo.tabList.add(themeItem);
            }
        }
        // The working list is local, so clearing it does not touch the tabs already copied into
        // resListInfo.
        tabs.clear();
        return resListInfo;
    }

    public static void startPayedListActivity(Context context, int resType, String mFromPkg, int innerFrom) {
        Intent intent = new Intent(context, (Class<?>) ResListActivity.class);
        ResListUtils$ResListInfo resListInfo = new ResListUtils$ResListInfo();
        resListInfo.subListType = 17;
        // Fold devices take their title from DeviceIdManager, and others use the bought-items
        // string.
        if (DeviceInfo.getInstance().isFold()) {
            resListInfo.titleResId = ((DeviceIdManager) DeviceIdManager.getInstance()).getPadCollectOrPayedTitleStrId(false);
        } else {
            resListInfo.titleResId = R.string.str_local_bought_icon;
        }
        resListInfo.listType = 2;
        resListInfo.showBack = true;
        resListInfo.hasPayed = true;
        resListInfo.scrollSpeed = 1.0f;
        resListInfo.cfrom = 1004;
        resListInfo.innerFrom = innerFrom;
        resListInfo.resType = resType;
        resListInfo.mFromPkg = mFromPkg;
        resListInfo.emptyListType = 3;
        initTabList(resListInfo, 3);
        intent.putExtra("info", resListInfo);
        if (!(context instanceof Activity)) {
            // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP (0x10000000 +
            // 0x04000000). Starting an activity from a non-Activity context needs NEW_TASK, so
            // these flags are only added when the caller is not an Activity.
            intent.addFlags(335544320);
        }
        context.startActivity(intent);
    }

    public static void startResListLevelPageActivity(Context context, int resType, int cfrom, int startPath) {
        // -1 is passed as the last argument.
        startResListLevelPageActivity(context, resType, cfrom, startPath, -1);
    }

    public static void startResMainListActivity(Context context, int category, int cfrom) {
        try {
            ThemeItem themeItem = new ThemeItem();
            themeItem.setCategory(category);
            // Any exception, including one from looking up the name of an unsupported category, is
            // logged and swallowed, and nothing is started.
            themeItem.setName(context.getResources().getString(getResMainNameResId(category)));
            themeItem.setCfrom(cfrom);
            startResListForItem(context, themeItem);
        } catch (Exception e) {
            LogUtils.e("ResListUtils", "startResMainListActivity exception ", e);
        }
    }

    public static void startWallpaperPreview(Context context, ResListUtils$ResListInfo resListInfo, ResListUtils$ResListLoadInfo resListLoadInfo, DataGatherUtils$DataGatherInfo dataGatherInfo, int resListType, int pos, ArrayList<ThemeItem> arrayList, boolean isFromWaterfallList, int pageType, int waterfallPageIndex, int pfrom) {
        // Only null is checked. pos must already be inside the list, or get(pos) throws before
        // anything is logged.
        if (arrayList == null || arrayList.get(pos) == null) {
            androidx.profileinstaller.c_2.v(new StringBuilder("startWallpaperPreview :"), arrayList == null, "ResListUtils");
            return;
        }
        ThemeItem themeItem = arrayList.get(pos);
        if (resListInfo != null) {
            // This writes pfrom back into the caller's list info before the offline check, so the
            // change stays even when the method returns early.
            resListInfo.pfrom = getPFromByListInfo(resListInfo, pfrom);
        }
        // When offline, only items already downloaded can be previewed. Anything else gets a toast
        // and no navigation.
        if (NetworkUtilities.isNetworkDisConnect() && !themeItem.getFlagDownload()) {
            ToastUtils.showNetworkDisConnectToast();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", resListInfo);
        bundle.putSerializable("gatherInfo", dataGatherInfo);
        bundle.putInt("resListType", resListType);
        bundle.putBoolean("isFromWaterfallList", isFromWaterfallList);
        bundle.putInt("pageType", pageType);
        bundle.putInt("mWaterfallPageIndex", waterfallPageIndex);
        bundle.putBoolean("isFromNotificationIntent", false);
        bundle.putSerializable("currentThemeItem", themeItem);
        bundle.putInt("pos", pos);
        bundle.putInt("type", 1);
        // When this line is reached offline, the item must be downloaded, so type 0 marks an
        // offline preview of a local item. Online previews keep type 1.
        if (NetworkUtilities.isNetworkDisConnect() && themeItem.getFlagDownload()) {
            bundle.putInt("type", 0);
        }
        // pfrom -3 is sent to the preview as 99. The try-use dialog is requested unless the item
        // is an extra-long trial.
        if (-3 == pfrom) {
            bundle.putInt("pFrom", 99);
            if (!themeItem.isExtraLongTry()) {
                bundle.putBoolean("isShowTryUseDialog", true);
            }
        } else {
            bundle.putInt("pFrom", getPFromByListInfo(resListInfo, pfrom));
        }
        if (resListInfo != null) {
            bundle.putBoolean("isExchange", resListInfo.isExchange);
            if (resListInfo.isExchange && !TextUtils.isEmpty(resListInfo.redeemCode)) {
                bundle.putString("redeemCode", resListInfo.redeemCode);
            }
        }
        // Overseas callers that pass no list info get one built from pfrom for sources 8, 10, 26,
        // 28 and 29. It overwrites the null "info" put earlier.
        if (DeviceTypeUtils.isOverseas() && resListInfo == null && (pfrom == 29 || pfrom == 28 || pfrom == 8 || pfrom == 10 || pfrom == 26)) {
            bundle.putSerializable("info", buildRequestListInfo(pfrom, themeItem));
        }
        // The full list goes through a static holder instead of the bundle, which keeps the
        // transaction small. ArrayList.clone is shallow, so the preview gets its own list but
        // shares the ThemeItem objects with the caller.
        BigDataTransferHelper.mWallpaperListToPreviewData = (ArrayList) arrayList.clone();
        if (resListLoadInfo != null) {
            BigDataTransferHelper.mWallpaperListResListLoadInfo = resListLoadInfo.getClone();
        }
        boolean isActivity = context instanceof Activity;
        // Sub list types 15 and 16 and exchange flows wait for a result under request code 10000.
        // Every other case is a plain jump.
        if (resListInfo != null && (resListInfo.subListType == 15 || resListInfo.subListType == 16 || resListInfo.isExchange)) {
            RouteNavigator.jumpForResult((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle, 10000);
            return;
        }
        // The context is cast to Activity on both routes, so callers must pass an Activity here.
        // The instanceof result computed above does not guard the cast.
        RouteNavigator.jumpWithContext((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle);
    }
}
