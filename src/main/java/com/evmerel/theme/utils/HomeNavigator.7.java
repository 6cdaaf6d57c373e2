package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils$DataGatherInfo;
import com.evmerel.theme.DataGather.ThemeDataReporter;
import com.evmerel.theme.R$anim;
import com.evmerel.theme.R$string;
import com.evmerel.theme.ResAuthorAndLabelActivity;
import com.evmerel.theme.ResClassActivity;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.ResItemLayout;

import errors.ErrorLogger;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import router.ServiceLocator;
import trace.ValueLogger;
import vivo.restrictedusage.annotation.RestrictedUsage;

// Helpers that open list, search, settings and wallpaper screens and refresh resource item layouts.
public abstract class HomeNavigator {
    public static int defaultMode = 1;

    public static void startCollectListActivity(Context context, int resType, int innerFrom) {
        Intent stl = new Intent(context, ResListActivity.class);
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        info.listType = 2;
        info.subListType = 16;
        // The title depends on the device: pad, then fold, then phone, with the pad check taking
        // precedence.
        if (DeviceInfo.getInstance().isPad()) {
            info.titleResId = ((DeviceIdManager) DeviceIdManager.getInstance()).getPadCollectOrPayedTitleStrId(true);
        } else if (DeviceInfo.getInstance().isFold()) {
            info.titleResId = R$string.local_item_collection_text;
        } else {
            info.titleResId = R$string.str_collect;
        }
        info.showBack = true;
        info.removeable = true;
        info.scrollSpeed = 1.0F;
        info.cfrom = 1003;
        info.innerFrom = innerFrom;
        info.emptyListType = 4;
        info.resType = resType;
        initTabList(info, 2);
        stl.putExtra("info", info);
        if (!(context instanceof Activity)) {
            // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP. Android requires
            // NEW_TASK when starting an activity from a non-Activity context.
            stl.addFlags(335544320);
        }
        context.startActivity(stl);
    }

    public static void startResListActivity(Context context, ResListUtils$ResListInfo info) {
        try {
            Intent stl = new Intent(context, ResListActivity.class);
            ThemeLog.d("ResListUtils", "startResListActivity info =" + info);
            stl.putExtra("info", info);
            if (!(context instanceof Activity)) {
                stl.addFlags(335544320);
            }
            context.startActivity(stl);
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("startResListActivity error is : "), "ResListUtils");
        }
        JumpWorkHelper.getInstance().removeActivityTransitionIfNeed(context);
    }

    public static void startFontSizeSetting(Context mContext) {
        if (DeviceTypeUtils.isOverseas()) {
            // On overseas system 2.0 the settings screen is opened directly with NEW_TASK. The
            // system open animations are looked up by name, and getIdentifier returns 0 when one
            // is missing, which disables that half of the animation.
            if (OsVersionUtils.iSVOS20System()) {
                Intent intent = new Intent("com.vivo.settings.action.FONT_SIZE");
                intent.addFlags(268435456);
                AndroidFeatureAdapterUtils.safelyStartActivity(mContext, intent);
                int identifier = mContext.getResources().getIdentifier("activity_open_enter", "anim", "android");
                int identifier2 = mContext.getResources().getIdentifier("activity_open_exit", "anim", "android");
                // overridePendingTransition exists only on Activity, so other contexts keep the
                // default animation.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).overridePendingTransition(identifier, identifier2);
                }
                return;
            } else if (!OsVersionUtils.isSystemRom2xVersion()) {
                ServiceLocator.jump("/BizInternal/FontSizeBig");
                return;
            } else {
                ServiceLocator.jump("/BizInternal/FontSize");
                return;
            }
        }
        // Domestic ROM 13.5 uses the system font size action. Other versions route to the in-app
        // screen, with the "Big" variant for non-2.x ROMs.
        if (OsVersionUtils.isSystemRom135Version()) {
            mContext.startActivity(new Intent("vivo.intent.action.FontSize"));
        } else if (!OsVersionUtils.isSystemRom2xVersion()) {
            ServiceLocator.jump("/BizInternal/FontSizeBig");
        } else {
            ServiceLocator.jump("/BizInternal/FontSize");
        }
    }

    @RestrictedUsage(deviceType = 256, supportRegions = 1)
    public static void startBrowseRecordsActivity(Context context) {
        Intent stl = new Intent(context, ResListActivity.class);
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        info.needHideTab = true;
        info.resType = 1006;
        info.listType = 11;
        info.emptyListType = 15;
        info.showBack = true;
        info.titleResId = R$string.foot_print;
        stl.putExtra("info", info);
        if (!(context instanceof Activity)) {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs to start an
            // activity.
            stl.addFlags(268435456);
        }
        context.startActivity(stl);
    }

    public static void startInsertBannerClick(Context context, BannerItem item, int relativePosition, int category, int cFrom, boolean isBackDoor) {
        // A cFrom of zero or less is replaced by one derived from the category. The resolved value
        // is then used for both the jump and the click report.
        if (cFrom <= 0) {
            cFrom = DataGatherUtils.getInsertBannerClickCfrom(category);
        }
        startBannerClick(context, item, cFrom, relativePosition, category);
        DataGatherUtils.reportInsertBannerClick(item, cFrom, relativePosition);
        ThemeDataReporter.getInstance().reportBannerClick(relativePosition, item.getViewId(), 1, item.getResType(), isBackDoor, getBannerContentId(item));
    }

    public static void startOnlineClockList(Context context) {
        Intent stl = new Intent(context, ResListActivity.class);
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        info.resType = 7;
        info.listType = 2;
        info.showBack = true;
        info.fromSetting = true;
        info.titleResId = R$string.nightpearl_online;
        info.cfrom = 1007;
        stl.putExtra("info", info);
        if (!(context instanceof Activity)) {
            stl.addFlags(268435456);
        }
        context.startActivity(stl);
    }

    public static void startLabelOrAuthorResListActivity(Context context, ResListUtils$ResListInfo resListInfo) {
        Intent intent = new Intent(context, ResAuthorAndLabelActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(67108864);
        }
        intent.putExtra("info", resListInfo);
        context.startActivity(intent);
    }

    public static void startPlayDeleteMedia(Context context) {
        // The work runs on a ThreadManager thread, not on the caller's thread.
        ThreadManager.getInstance().postRunnable(new DeleteSoundStarter(context));
    }

    public static void startResClassActivity(Context context, ThemeItem item) {
        Intent intent = new Intent(context, ResClassActivity.class);
        intent.putExtra("resType", item.getCategory());
        intent.putExtra("setId", item.getSetId());
        context.startActivity(intent);
        // Only wallpaper classes (category 9) report the button click, and only after the activity
        // start returned.
        if (item.getCategory() == 9) {
            ThemeDataReporter.getInstance().reportWallpaperClassBtnClick(item.getCategory());
        }
    }

    public static void startResColumnActivity(Context context, int resType) {
        Intent intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRich/main/ResColumnActivity"));
        intent.putExtra("resType", resType);
        context.startActivity(intent);
    }

    public static void startResRankActivity(Context context, ThemeItem item) {
        int resType = item.getCategory();
        Intent stl = new Intent(context, ResListActivity.class);
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        initTabList(info, 4, resType);
        info.resType = resType;
        info.listType = 2;
        info.subListType = 12;
        info.showBack = true;
        info.subListTypeValue = item.getSubListTypeValue();
        info.setId = item.getSetId();
        info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
        info.titleResId = R$string.res_rank;
        info.jumpSource = item.getResSourceType();
        stl.putExtra("info", info);
        if (!(context instanceof Activity)) {
            stl.addFlags(268435456);
        }
        context.startActivity(stl);
    }

    public static void startSoundSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.SOUND_SETTINGS");
            intent.putExtra("iTheme", true);
            context.startActivity(intent);
            DataGatherUtils.reportSystemRingCfrom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startSystemLocalListActivity(Context context, int resType, int from) {
        if (context == null) {
            ThemeLog.e("ResListUtils", "startLocalListActivity context = null");
            return;
        }
        ResListUtils$ResListInfo info = getLocalListInfo(resType);
        // Resource types 9, 2 and 13 share the wallpaper list type 16 and the wallpaper title. The
        // title string is resolved from this context immediately.
        if (resType == 9 || resType == 2 || resType == 13) {
            info.listType = 16;
            info.titleResId = R$string.wallpaper;
            info.title = context.getString(info.titleResId);
        }
        info.fromSetting = true;
        info.galleBexForm = from;
        startResListActivity(context, info);
    }

    public static void startDalleNexMoreListActivity(Context context, ThemeItem themeItem) {
        // Offline, only a network error toast is shown and nothing opens.
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        info.listType = 2;
        info.title = themeItem.getName();
        info.layoutId = themeItem.getSetId();
        info.resType = themeItem.getCategory();
        info.showBack = true;
        info.fromDalleNexMore = true;
        info.statusBarTranslucent = false;
        info.cfrom = 918;
        info.isBanner = 1;
        startResListActivity(context, info);
    }

    public static void startUnlockActivity(Context context) {
        if (context == null) {
            ThemeLog.e("ResListUtils", "startUnlockActivity context is null !");
            return;
        }
        try {
            Intent intent = new Intent("vivo.intent.action.keyguard_setting");
            intent.setPackage("com.vivo.systemuiplugin");
            context.startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "startUnlockActivity: ", e);
        }
    }

    public static void startUnlockMainPage(Context context) {
        Intent stl = new Intent(context, ResListActivity.class);
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        info.listType = 6;
        info.title = context.getString(R$string.tab_unlock);
        info.showBack = true;
        info.statusBarTranslucent = false;
        info.scrollSpeed = 1.0F;
        info.resType = 5;
        info.useNewPage = true;
        stl.putExtra("info", info);
        if (!(context instanceof Activity)) {
            stl.addFlags(335544320);
        }
        context.startActivity(stl);
    }

    public static void startWallpaperPreviewOverseas(Context context, ResListUtils$ResListInfo info, ResListUtils$ResListLoadInfo loadInfo, DataGatherUtils$DataGatherInfo dataGatherInfo, int pFrom, int position, ArrayList<ThemeItem> themeItems, boolean singleChoice, int resListCount, int listType, int sSearch) {
        // position must be within themeItems; this check only catches a null list or a null
        // element, and an out-of-range position throws from get() before it runs.
        if (themeItems == null || themeItems.get(position) == null) {
            androidx.profileinstaller.c_2.v(new StringBuilder("startWallpaperPreview :"), themeItems == null, "ResListUtils");
            return;
        }
        ArrayList<ThemeItem> listDate = themeItems;
        int wallpaperPosition = position;
        ThemeItem currentItem = themeItems.get(position);
        // Only static wallpapers of the same sub type are previewed together
        if (LockScreenUtils.getStaticWallpaperSubType(currentItem) == 1) {
            listDate = new ArrayList<>();
            for (int index = 0; index < themeItems.size(); index++) {
                if (LockScreenUtils.getStaticWallpaperSubType(themeItems.get(index)) == 1) {
                    listDate.add(themeItems.get(index));
                }
            }
            wallpaperPosition = listDate.indexOf(currentItem);
        }
        if (info != null) {
            info.pfrom = getPFromByListInfo(info, sSearch);
        }
        // Being offline only blocks the preview when the item is not downloaded yet. Downloaded
        // items still open.
        if (NetworkUtilities.isNetworkDisConnect() && !currentItem.getFlagDownload()) {
            ToastUtils.showNetworkDisConnectToast();
            return;
        }
        ArrayList<ThemeItem> themeNewDates = (ArrayList) listDate.clone();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", wallpaperPosition);
        bundle.putString("title", ThemeApp.getInstance().getString(R$string.still_wallpaper_local));
        bundle.putBoolean("fromLocal", true);
        bundle.putBoolean("fromSetting", info.fromSetting);
        // A cropFrom of 5 set by the caller is kept. Otherwise it is 3 for built-in items and 4
        // for all others.
        if (info.cropFrom != 5) {
            info.cropFrom = listDate.get(wallpaperPosition).getIsInnerRes() ? 3 : 4;
        }
        bundle.putSerializable("info", info);
        bundle.putInt("pFrom", 9);
        // The preview list reaches the target screen through this static field, not the bundle. It
        // gets a shallow copy, so later changes to listDate's membership do not affect it.
        BigDataTransferHelper.mWallpaperListToPreviewData = (ArrayList) listDate.clone();
        if (loadInfo != null) {
            BigDataTransferHelper.mWallpaperListResListLoadInfo = loadInfo.getClone();
        }
        int subListType = info.subListType;
        // Sub list types 15 and 16 and exchange lists open the preview for a result with request
        // code 10000. All others open it without waiting. Both paths cast context, so it must be
        // an Activity.
        if (subListType != 15 && subListType != 16 && !info.isExchange) {
            ServiceLocator.jumpWithContext((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle);
        } else {
            ServiceLocator.jumpForResult((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle, 10000);
        }
    }

    public static List<ResItem> updateOfficialStaticWallpaper(ResItem item) {
        // The return value is always the list that existed on entry. A list built below is
        // reachable only through item.getRelatedResItems(), so callers get null the first time.
        List<ResItem> resItems = item.getRelatedResItems();
        if (resItems == null && !TextUtils.isEmpty(item.getFilePath()) && new File(item.getFilePath()).exists()) {
            // getFilePath() is joined without a separator, so it must end with one. For example,
            // "/x/y/" gives "/x/y/content/unlock_wallpaper_info.json".
            String unlockInfoJson = item.getFilePath() + "content/unlock_wallpaper_info.json";
            File file = new File(unlockInfoJson);
            if (file.exists()) {
                try {
                    // Parsing through JSONObject first means malformed content throws into the
                    // catch below. In that case the item is left unchanged and only a warning is
                    // logged.
                    JSONObject root = new JSONObject(FileUtils.readFile(file));
                    String data = root.toString();
                    if (!TextUtils.isEmpty(data)) {
                        ThemeWallpaperInfo info = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(data, ThemeWallpaperInfoInUse.class);
                        info.customConvertInfo.customSubType = item.getSecondarySubtype();
                        String localPrePath = item.getFilePath() + "content/res/";
                        // Origin paths are only overridden for type 9 and only when the
                        // content/res/ directory exists. Otherwise the values parsed from the JSON
                        // stay.
                        if (info.type == 9 && new File(localPrePath).exists()) {
                            info.wallpaperPath.originWallpaperLockPath = localPrePath + "origin_lock";
                            info.wallpaperPath.originWallpaperDesktopPath = localPrePath + "origin_desk";
                            info.wallpaperPath.secondaryOriginWallpaperLockPath = localPrePath + "origin_lock_second";
                            info.wallpaperPath.secondaryOriginWallpaperDesktopPath = localPrePath + "origin_desk_second";
                            info.wallpaperPath.originLockLandPath = localPrePath + "origin_lock_land";
                            info.wallpaperPath.originDesktopLandPath = localPrePath + "origin_desk_land";
                        }
                        ResItem resItem = new ResItem();
                        resItem.setResType(9);
                        resItem.setExtra6(GsonUtil.bean2Json(info));
                        ArrayList<ResItem> relatedResItemList = new ArrayList<>();
                        relatedResItemList.add(resItem);
                        item.setRelatedResItems(relatedResItemList);
                    }
                } catch (Exception e) {
                    ThemeLog.w("ResListUtils", "gotoEditer,get Wallpaper failed.");
                }
            }
        }
        return resItems;
    }

    public static void updateResItem(final ThemeItem item, ResItemLayout mResItemLayout, int resType, final int mode, int text, int resTypeImg, int fansSign) {
        if (item == null) {
            return;
        }
        String resName = item.getName();
        String price = "";
        String prePrice = "";
        if (DeviceTypeUtils.isOverseas()) {
            price = item.getGooglePrice();
            prePrice = item.getGooglePrePrice();
            // Overseas, categories 1 and 105 show a localized theme name and Google prices.
            // Elsewhere the plain price fields are used.
            if (item.getCategory() == 1 || item.getCategory() == 105) {
                resName = getLocalThemeName(null, ThemeApp.getInstance().getResources(), resName);
            }
        } else {
            price = item.getPrice();
            prePrice = item.getPrePrice();
        }
        String currency = item.getCurrencySymbol();
        boolean isHitTaLe = false;
        // An AI font in mode 2 only shows the price layout. All name and price binding is skipped.
        if (item.isAiFont() && mode == 2) {
            isHitTaLe = true;
        }
        if (isHitTaLe) {
            mResItemLayout.isShowPriceLayout(true);
        } else {
            int deductionCent = item.getPointDeduct();
            // Mode 1 binds the name only. Built-in wallpapers (resType 9) show the built-in label
            // instead of their own name.
            if (mode == 1) {
                if (resType == 9 && item.getIsInnerRes()) {
                    mResItemLayout.bind(ThemeApp.getInstance().getString(R$string.system_built_in));
                } else {
                    mResItemLayout.bind(resName);
                }
            } else {
                // Mode 15 is not 11, so after binding the name and update state it also falls into
                // the resType switch below and binds again with price.
                if (mode == 15) {
                    mResItemLayout.bind(resName);
                    mResItemLayout.bindUpdate(item);
                }
                if (mode == 11) {
                    // Mode 11 passes prePrice for both price arguments, and it does so for every
                    // resType.
                    mResItemLayout.bind(item, resName, prePrice, prePrice, resType, deductionCent, currency, mode);
                } else {
                    // Resource types not listed here get no price binding, but updateLayout below
                    // still runs.
                    switch (resType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                        case 9:
                        case 12:
                        case 13:
                        case 14:
                        case 16:
                        case 17:
                        case 18:
                        case 20:
                            mResItemLayout.bind(item, resName, price, prePrice, resType, deductionCent, currency, mode);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        mResItemLayout.updateLayout(item, mode, text, resTypeImg, fansSign);
    }

    public static void updateStatusBarTextColor(Activity activity, boolean white) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                ValueLogger.logValue("white == ", white, "ResListUtils");
                // Both values have zero alpha: 0 is transparent black and 16777215 is 0xFFFFFF,
                // white with alpha 0.
                window.setStatusBarColor(white ? 0 : 16777215);
            }
        }
    }

    /**
     * Downloaded resources are filtered only for these types: 1, 2, 4, 5, 7, 9, 12, 13, 16 and 18.
     */
    public static boolean whetherFilterDownloadedRes(int resType) {
        return resType == 1 || resType == 4 || resType == 16 || resType == 5 || resType == 9 || resType == 12 || resType == 7 || resType == 2 || resType == 13 || resType == 18;
    }

    public static void startResExchangeHistory(Context context, int resType) {
        Intent stl = new Intent(context, ResListActivity.class);
        ResListUtils$ResListInfo info = new ResListUtils$ResListInfo();
        info.resType = resType;
        info.subListType = 18;
        info.listType = 2;
        info.showBack = true;
        info.hasMore = true;
        info.titleResId = R$string.exchange_history;
        info.emptyListType = 8;
        info.isExchangeHistory = true;
        initTabList(info, 5);
        stl.putExtra("info", info);
        stl.putExtra("isExchange", true);
        if (!(context instanceof Activity)) {
            stl.addFlags(268435456);
        }
        context.startActivity(stl);
    }

    public static void startResSearchActivity(Context context, ResListUtils$ResListInfo info) {
        // Domestic and overseas builds open different search activities, each with its own enter
        // and exit animation.
        if (!DeviceTypeUtils.isOverseas()) {
            Intent intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRich/main/ResListSearchActivity"));
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(context, R$anim.fade_in, R$anim.fade_out);
            intent.putExtra("info", info);
            context.startActivity(intent, activityOptions.toBundle());
            return;
        }
        Intent intent2 = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResListSearchExActivity"));
        ActivityOptions activityOptions2 = ActivityOptions.makeCustomAnimation(context, R$anim.search_view_in, R$anim.search_view_out);
        intent2.putExtra("info", info);
        context.startActivity(intent2, activityOptions2.toBundle());
    }

    public static void startResChooseResActivity(Context context, ResListUtils$ResListInfo info, List<ThemeItem> list) {
        Intent intent = new Intent(context, ResListActivity.class);
        info.titleResId = R$string.choose_resources;
        info.showBack = true;
        intent.putExtra("info", info);
        ResListUtils$ResListLoadInfo loadInfo = new ResListUtils$ResListLoadInfo();
        // list must be non-null. The online count always equals its size, and the list travels
        // inside loadInfo in the intent.
        loadInfo.onlineList.addAll(list);
        loadInfo.resListCountOnline = list.size();
        intent.putExtra("isExchange", true);
        intent.putExtra("loadInfo", loadInfo);
        intent.putExtra("redeemCode", info.redeemCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    public static void startResListActivityWithNewTask(Context context, ResListUtils$ResListInfo info) {
        // A null info or context is logged and ignored rather than thrown.
        if (info == null || context == null) {
            ThemeLog.e("ResListUtils", "startResListActivityWithNewTask--info:" + info + ";context:" + context);
            return;
        }
        Intent intent = new Intent(context, ResListActivity.class);
        // NEW_TASK together with 32768 (FLAG_ACTIVITY_CLEAR_TASK) clears the existing task before
        // the list opens on top of it.
        intent.addFlags(268435456);
        intent.addFlags(32768);
        intent.putExtra("from_status_bar", true);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    public static void startExchangeActivity(Context context, String redeemCode, String fromPkg, int innerFrom) {
        Class exchangeClass = ServiceLocator.getRouteClass("/BizCommonUI/ExchangeActivity");
        // If the route has no registered class, nothing opens and nothing is logged.
        if (exchangeClass == null) {
            return;
        }
        Intent stl = new Intent(context, exchangeClass);
        stl.putExtra("redeemcode", redeemCode);
        // fromPkg is only added when non-empty, so the receiver sees no extra at all for null or
        // "".
        if (!TextUtils.isEmpty(fromPkg)) {
            stl.putExtra("fromPkg", fromPkg);
        }
        stl.putExtra("innerFrom", innerFrom);
        if (!(context instanceof Activity)) {
            stl.addFlags(268435456);
        }
        context.startActivity(stl);
    }
}
