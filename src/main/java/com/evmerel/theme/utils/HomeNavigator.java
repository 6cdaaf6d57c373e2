package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils$DataGatherInfo;
import com.evmerel.theme.DataGather.ThemeDataReporter;
import com.evmerel.theme.R$layout;
import com.evmerel.theme.R$string;
import com.evmerel.theme.ResLayoutHelper;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.interspersedlist.InterspersedListLayout;
import app.eventbus.EventBusHelper;
import router.ServiceLocator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class HomeNavigator {
    public static int sFromSourceCount;

    public static int mRecommendFont = -1;

    public static int cachedSubListType;

    public static RecyclerView.RecycledViewPool sOnlineBannerPool;

    public static final HashMap sActivityEmbeddedCache = new HashMap<>();

    // Start path handed to the preview page; set to 1 when a preview is opened from a local list
    public static int defaultMode = 1;

    static {
        ThemeLog.d("ResListUtils", "static init ResPreviewFrom");
        new ResPreviewFrom();
        ThemeLog.d("ResListUtils", "static init ResPreviewFrom");
        new ResPreviewFrom();
        new ArrayList<>();
        new HashMap<>();
    }

    public static void gotoEditerActivity(Context context, int startType, int category, String extraInfo, int from, String resId, int reserved) {
        gotoEditerActivity(context, startType, category, extraInfo, from, -1, resId, reserved);
    }

    public static void gotoEditerActivityByOfficialTheme(ThemeItem themeItem, Context context, ResListUtils$ResListInfo resListInfo) {
        gotoEditerActivityByOfficialTheme(themeItem, null, context, resListInfo);
    }

    public static void gotoMembershipInterestsPage(Context context, int fromType, int resType) {
        gotoMembershipInterestsPage(context, fromType, resType, null);
    }

    public static void doClickWork(Context context, int contentType, String content, String title, int resType, Map<String, Object> map, boolean fromInner, int from) {
        doClickWork(context, contentType, content, title, resType, map, fromInner, from, "");
    }

    public static void doClickWork(Context context, int contentType, String content, String title, int resType, Map<String, Object> map, boolean fromInner, int from, String ids) {
        doClickWork(context, contentType, content, title, resType, map, fromInner, from, "", 0, -1, -1, "");
    }

    public static Intent getGoToPreviewIntent(Context context, ThemeItem themeItem, DataGatherUtils$DataGatherInfo gatherInfo, ResListUtils$ResListInfo listInfo, int pos, int pfrom) {
        return getGoToPreviewIntent(context, themeItem, gatherInfo, listInfo, pos, pfrom, false);
    }

    /**
     * Chooses between the local and online preview screens, with later checks overriding earlier
     * ones. An offline, already-downloaded item starts on the local screen. A local list (listType
     * 1) switches to local unless the item is still downloading and not yet downloaded. Category
     * 105 items that are not inner resources always go online, whatever came before.
     */
    public static Intent getGoToPreviewIntent(Context context, ThemeItem themeItem, DataGatherUtils$DataGatherInfo dataGatherInfo, ResListUtils$ResListInfo resListInfo, int pos, int pfrom, boolean fromSetting) {
        int category = themeItem.getCategory();
        Intent intent;
        if (NetworkUtilities.isNetworkDisConnect() && themeItem.getFlagDownload()) {
            intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewLocal"));
        } else {
            intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
        }
        int listType = 2;
        boolean hasPayed = false;
        if (resListInfo != null) {
            listType = resListInfo.listType;
            // A local list entry that is not downloaded is treated as an online one (listType 2),
            // so the preview never opens a local file that is not there.
            if (!themeItem.getFlagDownload() && listType == 1) {
                listType = 2;
            }
            hasPayed = resListInfo.hasPayed;
            // When list info is given, its fromSetting replaces the fromSetting argument.
            fromSetting = resListInfo.fromSetting;
            if (listType == 1 && (!themeItem.getFlagDownloading() || themeItem.getFlagDownload())) {
                intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewLocal"));
            }
            intent.putExtra("isExchange", resListInfo.isExchange);
            if (resListInfo.isExchange && !TextUtils.isEmpty(resListInfo.redeemCode)) {
                intent.putExtra("redeemCode", resListInfo.redeemCode);
            }
            // This resets checkDiscount on the caller's own list info, which is then put into the
            // intent below.
            resListInfo.checkDiscount = false;
            if (listType == 1) {
                // defaultMode is static and nothing here resets it, so once set it is also used by
                // later previews.
                defaultMode = 1;
            }
        }
        if (category == 105 && !themeItem.getIsInnerRes()) {
            intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
            listType = 2;
        }
        if (DeviceTypeUtils.isOverseas()) {
            // Overseas try-use entries (pfrom -3 or -2) get the try-use dialog unless the item
            // allows an extra-long try; only -2 also asks for a retry prompt.
            if (-3 == pfrom || -2 == pfrom) {
                if (!themeItem.isExtraLongTry()) {
                    intent.putExtra("isShowTryUseDialog", true);
                }
                if (-2 == pfrom) {
                    intent.putExtra("needShowTryAgain", true);
                }
            } else {
                intent.putExtra("pFrom", getPFromByListInfo(resListInfo, pfrom));
            }
        }
        ThemeLog.d("ResListUtils", "goToPreview: pfrom = " + pfrom + " ;resType = " + category + " ;resId = " + themeItem.getResId() + " ;pkgId = " + themeItem.getPackageId());
        intent.putExtra("resType", category);
        intent.putExtra("listType", listType);
        intent.putExtra("payed", hasPayed);
        intent.putExtra("themeItem", themeItem);
        intent.putExtra("fromSetting", fromSetting);
        intent.putExtra("listInfo", resListInfo);
        intent.putExtra("pos", pos);
        intent.putExtra("forH5Try", themeItem.getForH5Try());
        intent.putExtra("pFrom", getPFromByListInfo(resListInfo, pfrom));
        intent.putExtra("isDownloadByOfficial", themeItem.isDownloadByOfficial());
        intent.putExtra("startPath", defaultMode);
        if (dataGatherInfo != null) {
            intent.putExtra("gatherInfo", dataGatherInfo);
        }
        return intent;
    }

    public static void goToList(Context context, ThemeItem themeItem) {
        goToListCommon(context, themeItem.getCategory(), themeItem.getName(), themeItem.getPackageId(), themeItem.getTraceInfo(), DataGatherUtils.getBannerListCfrom(themeItem), themeItem.getResSourceType(), themeItem.getIconTopicType());
    }

    public static void handleToList(Context context, int resType, String title, String layoutId, String ids) {
        handleToList(context, resType, title, layoutId, ids, null);
    }

    public static void handleToNewPage(Context context, String title, String layoutId, boolean z, int jumpSource, int resType, ResListUtils$ResListInfo resListInfo) {
        handleToNewPage(context, title, layoutId, z, jumpSource, resType, "", resListInfo);
    }

    public static ResListUtils$ResListInfo initTabList(ResListUtils$ResListInfo resListInfo, int resType) {
        return initTabList(resListInfo, resType, -1);
    }

    public static void jumpControlCenterOnlineList(Context context, String fromPkg) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListUtils$ResListInfo resListInfo = new ResListUtils$ResListInfo();
        resListInfo.listType = 6;
        resListInfo.title = context.getString(TabStringIds.controlCenterRes);
        resListInfo.showBack = true;
        resListInfo.statusBarTranslucent = false;
        resListInfo.scrollSpeed = 1.0f;
        resListInfo.resType = 20;
        resListInfo.useNewPage = true;
        // Calls from the system UI plugin count as coming from settings.
        if ("com.vivo.systemuiplugin".equals(fromPkg)) {
            resListInfo.fromSetting = true;
        }
        intent.putExtra("info", resListInfo);
        // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP. NEW_TASK is required when
        // the context is not an Activity.
        if ("com.vivo.systemuiplugin".equals(fromPkg) || !(context instanceof Activity)) {
            intent.addFlags(335544320);
        }
        context.startActivity(intent);
    }

    /**
     * Events posted from here always have isVipMemberQueried set to true.
     */
    public static void sendVipEventBus(int refreshType) {
        RefreshVipEventMessage refreshVipEventMessage = new RefreshVipEventMessage();
        refreshVipEventMessage.refreshType = refreshType;
        refreshVipEventMessage.isVipMemberQueried = true;
        EventBusHelper.getDefault().post(refreshVipEventMessage);
    }

    /**
     * If the item needs the network and there is none, only a toast is shown: nothing opens and no
     * click is reported.
     */
    public static void startBannerClick(Context context, ThemeItem themeItem, int pos, boolean isRingTab, boolean isFromInnerJump, int from) {
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        int layoutType = themeItem.getLayoutType();
        String resId = "";
        // Inner jumps go through doClickWork and skip the click reporting below.
        if (isFromInnerJump) {
            HashMap<String, Object> map = new HashMap<>();
            // Wallpaper banners (category 9) pass their id, diversion flag and name in the map,
            // tagged with wallpaperFrom 2.
            if (themeItem.getCategory() == 9) {
                map.put("id", themeItem.getDescription());
                map.put("diversionFlag", themeItem.getDiversionFlag());
                map.put("name", themeItem.getName());
                map.put("wallpaperFrom", 2);
            }
            if (isRingTab && themeItem.getCategory() == 6 && themeItem.getLayoutType() == 3) {
                // The position sent is 1-based, so banner slot 0 is reported as 1. The description
                // is rewritten in place on the caller's item.
                String kuyinParams = ThemeUriUtils.getInstance().addKuYinParams(themeItem.getDescription(), "banner", pos + 1);
                themeItem.setDescription(kuyinParams);
                ThemeLog.d("ResListUtils", "banner:add kuyinParams,new url=" + kuyinParams);
            }
            String description = themeItem.getDescription();
            // The efrom check keeps repeated clicks from appending the same parameters again,
            // because the description is changed in place. For example, "…?a=1" becomes
            // "…?a=1&efrom=2&gallery_from=0".
            if (!TextUtils.isEmpty(description) && description.contains("itheme-ai-art") && !description.contains("efrom=2")) {
                String newUrl = description.concat("&efrom=2") + "&gallery_from=0";
                ThemeLog.d("ResListUtils", "banner:add efrom,new url=" + newUrl);
                themeItem.setDescription(newUrl);
            }
            doClickWork(context, themeItem.getLayoutType(), themeItem.getDescription(), themeItem.getName(), themeItem.getCategory(), map, false, from);
        } else {
            // The layout type picks the target and the id that is reported: package id for a list
            // (1), res id for a preview (2), the description URL for H5 (3). Any other type opens
            // nothing and reports an empty id.
            if (layoutType == 1) {
                resId = themeItem.getPackageId();
                goToList(context, themeItem);
            } else if (layoutType == 2) {
                // The preview gets a new item carrying only the banner fields and the isFromBanner
                // flag, so the caller's item is not marked as a banner.
                ThemeItem themeItem2 = new ThemeItem();
                themeItem2.setIsFromBanner(true);
                themeItem2.setCategory(themeItem.getCategory());
                themeItem2.setResId(themeItem.getResId());
                themeItem2.setPackageId(themeItem.getPackageId());
                themeItem2.setName(themeItem.getName());
                themeItem2.setTraceInfo(themeItem.getTraceInfo());
                themeItem2.setPfrom(themeItem.getPfrom());
                if (themeItem.getCategory() == 9) {
                    themeItem2.setResId(themeItem.getResId());
                    themeItem2.setDiversionFlag(themeItem.getDiversionFlag());
                    themeItem2.setName(themeItem.getName());
                }
                resId = themeItem.getResId();
                goToPreview(context, themeItem2, pos);
            } else if (layoutType == 3) {
                resId = themeItem.getDescription();
                goToThemeH5ViewARouter(context, themeItem);
            }
            if (!isFromInnerJump) {
                DataGatherUtils.reportBannerClick(themeItem, pos);
                // Items with resSourceType 3 are reported with source code 2; all others with 0.
                if (themeItem.getResSourceType() == 3) {
                    ThemeDataReporter.getInstance().reportBannerClick(pos, themeItem.getBannerId(), 2, themeItem.getCategory(), isRingTab, resId);
                } else {
                    ThemeDataReporter.getInstance().reportBannerClick(pos, themeItem.getBannerId(), 0, themeItem.getCategory(), isRingTab, resId);
                }
            }
        }
    }

    public static void startLocalListActivity(Context context, int resType, int fromSource) {
        // With a null context, the call only logs and returns.
        if (context == null) {
            ThemeLog.e("ResListUtils", "startLocalListActivity context = null");
            return;
        }
        ResListUtils$ResListInfo localListInfo = getLocalListInfo(resType);
        // Wallpapers use list type 16. fromSource 1 marks the list as opened from settings and in
        // flip style.
        if (resType == 9) {
            Intent intent = new Intent(context, ResListActivity.class);
            boolean overseas = DeviceTypeUtils.isOverseas();
            localListInfo.listType = 16;
            intent.putExtra("local", true);
            localListInfo.titleResId = overseas ? R$string.local_wallpaper_item_text : R$string.wallpaper;
            localListInfo.title = context.getString(overseas ? R$string.local_wallpaper_item_text : R$string.wallpaper);
            localListInfo.fromSetting = fromSource == 1;
            localListInfo.fromSource = fromSource;
            intent.putExtra("info", localListInfo);
            intent.putExtra("from_flip_style", fromSource == 1);
            context.startActivity(intent);
        } else if (resType == 7) {
            if (DeviceTypeUtils.isOverseas()) {
                // Overseas builds on this system version hand off to the nightpearl package,
                // choosing the action by ROM version. Other overseas builds open the level page
                // instead.
                if (SystemRomUtils.iSVOS20System()) {
                    Intent intent;
                    if (SystemRomUtils.isSystemRom16Version()) {
                        intent = new Intent("vivo.intent.action.NIGHTPEARL_STYLE_SETTINGS_ACTIVITY");
                    } else {
                        intent = new Intent("vivo.intent.action.nightpearl.style_preview_activity");
                    }
                    intent.setPackage("com.vivo.nightpearl");
                    ActivityStartUtils.safelyStartActivity(context, intent);
                } else {
                    startResListLevelPageActivity(context, resType, 1);
                }
            } else if (NightPearlConfig.getInstance().isNightPearlVersionOS2()) {
                Intent intent = new Intent("vivo.intent.action.NIGHTPEARL_STYLE_SETTINGS_ACTIVITY");
                intent.putExtra("jump_style_list_from", 2);
                // An exception from starting this activity is caught and logged, so an unavailable
                // target does not crash the caller.
                try {
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ThemeLog.e("ResListUtils", "start activity error!");
                }
            } else {
                startResListActivity(context, localListInfo);
            }
        } else if (resType == 15) {
            localListInfo.listType = 15;
            startResListActivity(context, localListInfo);
        } else {
            startResListActivity(context, localListInfo);
        }
    }

    public static void goToPreview(Context context, BannerItem bannerItem, int cfrom, int resType, int position) {
        int bannerResType = bannerItem.getResType();
        ThemeItem themeItem = new ThemeItem();
        themeItem.setIsFromBanner(true);
        // A banner res type of -1 falls back to the caller's resType. The wallpaper checks below
        // use the caller's resType, not the banner's.
        if (bannerResType == -1) {
            bannerResType = resType;
        }
        themeItem.setCategory(bannerResType);
        themeItem.setPackageId(bannerItem.getContentId());
        themeItem.setName(bannerItem.getTitle());
        themeItem.setTraceInfo(bannerItem.getTraceInfo());
        themeItem.setPfrom(bannerItem.getpFrom());
        themeItem.setResId(bannerItem.getResId());
        if (resType == 9) {
            themeItem.setResId(bannerItem.getPaperResId());
            themeItem.setDiversionFlag(bannerItem.getPaperDiversionFlag());
        }
        ResListUtils$ResListInfo resListInfo = new ResListUtils$ResListInfo();
        DataGatherUtils$DataGatherInfo dataGatherInfo = new DataGatherUtils$DataGatherInfo();
        dataGatherInfo.cfrom = cfrom;
        dataGatherInfo.bannerId = bannerItem.getViewId();
        if (resType == 9) {
            // wallpaperFrom is set to 2 only when the banner id is non-empty and not "-100".
            if (!TextUtils.equals(dataGatherInfo.bannerId, "-100") && !TextUtils.isEmpty(dataGatherInfo.bannerId)) {
                dataGatherInfo.wallpaperFrom = 2;
            }
        } else if (isVideoRes(resType)) {
            resListInfo.resType = resType;
        }
        goToPreview(context, themeItem, dataGatherInfo, resListInfo);
    }

    public static void goToThemeH5ViewARouter(Context context, ThemeItem themeItem) {
        Intent webIntentARouter = getWebIntentARouter(context, "/h5module/H5Activity", themeItem.getName(), themeItem.getDescription(), themeItem.getBannerId(), DataGatherUtils.getBannerH5Cfrom(themeItem), themeItem.getResSourceType(), true, false);
        // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK (268435456).
        if (!(context instanceof Activity)) {
            webIntentARouter.addFlags(268435456);
        }
        // The web intent goes to the H5 route as a parcelable extra, not as the started intent.
        ARouter.getInstance().build("/h5module/H5Activity").withParcelable("h5_module_activity_arouter_intent", webIntentARouter).navigation(context);
    }

    public static void startPayedListActivity(Context context, int resType, int innerFrom) {
        startPayedListActivity(context, resType, "", innerFrom);
    }

    public static void startResListLevelPageActivity(Context context, int resType, int from) {
        startResListLevelPageActivity(context, resType, from, -1);
    }

    public static void startResMainListActivity(Context context, int resType) {
        startResMainListActivity(context, resType, 0);
    }

    public static void startWallpaperPreview(Context context, ResListUtils$ResListInfo listInfo, ResListUtils$ResListLoadInfo loadInfo, DataGatherUtils$DataGatherInfo gatherInfo, int pos, int from, ArrayList<ThemeItem> list, int sourceType) {
        startWallpaperPreview(context, listInfo, loadInfo, gatherInfo, pos, from, list, false, 9, 0, sourceType);
    }

    public static int getLayoutResId(int resType, int listType, int componentType) {
        return getLayoutResId(resType, listType, componentType, false);
    }

    public static int getLayoutResId(int resType, int listType, int componentType, boolean reserved) {
        int localRecommendId = ResLayoutHelper.getLocalRecommendId(resType);
        // List types 11 and 12 choose their layout before resType is checked, so they ignore it.
        if (listType == 11) {
            return R$layout.gridview_three_browser_records_online;
        }
        if (listType == 12) {
            return R$layout.daily_discovery_three_horizontal;
        }
        // Types with no case, and listed types whose condition does not match, keep the local
        // recommend layout for resType.
        switch (resType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 10:
            case 14:
            case 20:
                if (listType == 1) {
                    localRecommendId = R$layout.gridview_three_local;
                }
                break;
            case 4:
                localRecommendId = listType == 1 ? R$layout.gridview_two_local
                        : listType != 3 && listType != 2 && (listType != 14 || !InterspersedListLayout.isVerticalFix(componentType))
                        ? R$layout.gridview_two_online : ResLayoutHelper.getLocalRecommendId(resType);
                break;
            case 6:
                localRecommendId = R$layout.item_ring;
                break;
            case 9:
                localRecommendId = ResLayoutHelper.getLocalRecommendId(9);
                break;
            case 12:
                localRecommendId = listType == 14 && InterspersedListLayout.isHorizontalScroll(componentType)
                        ? R$layout.gridview_two_online : R$layout.gridview_two_input_skin;
                break;
            case 13:
                localRecommendId = R$layout.gridview_three_local;
                break;
            case 16:
                localRecommendId = listType == 1 ? R$layout.widget_gridview_three_local
                        : R$layout.widget_gridview_three_online;
                break;
            case 17:
                localRecommendId = R$layout.gridview_two_baidu_input_skin;
                break;
            case 18:
                localRecommendId = listType == 1 ? R$layout.horizontal_list_icons_local
                        : listType != 3 && listType != 2 ? R$layout.icons_gridview_two_online
                        : ResLayoutHelper.getLocalRecommendId(resType);
                break;
            default:
                break;
        }
        return localRecommendId;
    }

    public static void goToHome(Activity activity, boolean finishCurrent) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, ServiceLocator.getRouteClass("/BizCommonUI/Theme"));
        // The home screen is started in a new task and clears any activities above an existing
        // instance of it.
        intent.addFlags(335544320);
        intent.putExtra("toFeaturePage", true);
        // finish() runs only if the start did not throw, so a failed start leaves the current
        // screen open.
        try {
            activity.startActivity(intent);
            if (finishCurrent) {
                activity.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static Intent getWebIntentARouter(Context context, String path, String title, String url) {
        return getWebIntentARouter(context, path, title, url, "", 0, -1);
    }

    public static Intent getWebIntentARouter(Context context, String path, String title, String url, String bannerId,
                                             int cfrom, int resSourceType) {
        return getWebIntentARouter(context, path, title, url, bannerId, cfrom, resSourceType, true, false, false, false, false, 0, 99);
    }

    /**
     * The context must be an Activity, because the cast below throws otherwise. The result comes
     * back with request code 101.
     */
    public static void gotoEditerActivity(Context context, int startType, int category, String extraInfo, int from, int unlockStyle, String resId, int reserved) {
        Intent intent = new Intent("com.vivo.action.theme.setting.editer.theme");
        intent.putExtra("startType", startType);
        intent.putExtra("category", category);
        intent.putExtra("from", from);
        intent.putExtra("extraInfo", extraInfo);
        intent.putExtra("resid", resId);
        // unlockStyle is added only when it is positive, so the -1 from the shorter overload
        // leaves it out.
        if (unlockStyle > 0) {
            intent.putExtra("unlockStyle", unlockStyle);
        }
        ServiceLocator.jumpForResult((Activity) context, "/BizThemeEditer/ThemeEditerActivity", intent.getExtras(), 101);
        // For category 13, extraInfo is read as ThemeWallpaperInfo JSON to report the entry click.
        if (category == 13) {
            ThemeWallpaperInfo themeWallpaperInfo = GsonUtil.json2Bean(extraInfo, ThemeWallpaperInfo.class);
            ThemeDataReporter.getInstance().reportThemeEditerEnterBtnClicked(1, themeWallpaperInfo.id.resId, themeWallpaperInfo.wallpaperName, category, null, null);
        }
    }

}
