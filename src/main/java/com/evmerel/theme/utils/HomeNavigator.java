package com.evmerel.theme.utils;

import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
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
import android.os.Bundle;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import app.account.BusinessAbilityHelper;
import app.relate.EditThemeConstants;
import logging.PrefixLogger;
import app.clock.NightPearlUtils;
import app.service.RouteNavigator;
import vivo.restrictedusage.RestrictedUsageLogUtils;
import android.content.ComponentName;
import android.provider.MediaStore;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.service.BaseRichUiService;
import logging.ExceptionLogger;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import com.evmerel.theme.SharedListHolder;
import com.evmerel.theme.bean.ResItemInfo;
import com.evmerel.theme.themeEditer.utils.ListInstallDialogListener;
import app.price.CommercialUtils;
import app.fold.FoldScreenUtils;
import point.report.ReportManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.service.ExMergeService;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import logging.ExceptionLogHelper;
import org.json.JSONObject;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import com.evmerel.theme.ResClassActivity;
import com.evmerel.theme.common.RankInsertListItem;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.recyclerview.SmoothScrollerBuilder;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.widget.SlideParentRecycleView;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Objects;
import app.init.LiveWallpaperHelper;
import logging.ErrorLogger;
import app.dispatch3.FromSettingChecker;
import logging.BoolLogHelper;
import tables.IntTable;
import android.app.ActivityOptions;
import android.view.Window;
import com.evmerel.theme.ResAuthorAndLabelActivity;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.ResItemLayout;
import com.vivo.wallet.pay.plugin.model.ValueLogger;
import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * Every member is static, so the class is used only through its name and never needs an instance.
 */
public abstract class HomeNavigator {
    public static int sFromSourceCount;

    public static int mRecommendFont = -1;

    /**
     * Written only by startResListLevelPageActivity, and only for resource types 12 and 17, where
     * it keeps the level page of the most recent such call until the next one replaces it.
     */
    public static int cachedSubListType;

    public static RecyclerView.RecycledViewPool sOnlineBannerPool;

    /**
     * A map separate from activityEmbeddedCache further down; the embedding lookups in
     * isPadFromSettings and clearActivityCanBeBreakMap work on that other map, not on this one.
     */
    public static final HashMap sActivityEmbeddedCache = new HashMap<>();

    // Start path handed to the preview page; set to 1 when a preview is opened from a local list
    public static int defaultMode = 1;

    static {
        // Runs once when the class is first loaded; the ResPreviewFrom objects and the two
        // collections are not kept anywhere, so only whatever their construction itself does has
        // any effect.
        ThemeLog.d("ResListUtils", "static init ResPreviewFrom");
        new ResPreviewFrom();
        ThemeLog.d("ResListUtils", "static init ResPreviewFrom");
        new ResPreviewFrom();
        new ArrayList<>();
        new HashMap<>();
    }

    /**
     * Passes -1 as the unlock style; the full version adds the "unlockStyle" extra only for values
     * above zero, so this overload never sends one.
     */
    public static void gotoEditerActivity(Context context, int startType, int category, String extraInfo, int from, String resId, int reserved) {
        gotoEditerActivity(context, startType, category, extraInfo, from, -1, resId, reserved);
    }

    /**
     * With no ResItem, the official inner theme path (category 105) resolves the edit item itself
     * through NovolandService from the theme's res id.
     */
    public static void gotoEditerActivityByOfficialTheme(ThemeItem themeItem, Context context, ResListUtils.ResListInfo resListInfo) {
        gotoEditerActivityByOfficialTheme(themeItem, null, context, resListInfo);
    }

    /**
     * The two ints end up as the from and referType values of the member-page URL; with no item
     * the URL gets refreshType=0, or refreshType=6 when from is 15.
     */
    public static void gotoMembershipInterestsPage(Context context, int fromType, int resType) {
        gotoMembershipInterestsPage(context, fromType, resType, null);
    }

    /**
     * Fills an empty ids string and then the defaults of the longer overload.
     */
    public static void doClickWork(Context context, int contentType, String content, String title, int resType, Map<String, Object> map, boolean fromInner, int from) {
        doClickWork(context, contentType, content, title, resType, map, fromInner, from, "");
    }

    /**
     * Fills zero for the sub list type, -1 for source id and source page, and an empty source
     * title before calling the full dispatcher.
     */
    public static void doClickWork(Context context, int contentType, String content, String title, int resType, Map<String, Object> map, boolean fromInner, int from, String ids) {
        doClickWork(context, contentType, content, title, resType, map, fromInner, from, "", 0, -1, -1, "");
    }

    /**
     * The false fromSetting here is only a starting value; when list info is given the full
     * version takes fromSetting from it instead.
     */
    public static Intent getGoToPreviewIntent(Context context, ThemeItem themeItem, DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo listInfo, int pos, int pfrom) {
        return getGoToPreviewIntent(context, themeItem, gatherInfo, listInfo, pos, pfrom, false);
    }

    /**
     * Builds the preview Intent without starting it; callers add flags and choose how to launch.
     * The route is decided step by step, each later rule able to replace the earlier Intent, so
     * the order of the checks below matters.
     */
    public static Intent getGoToPreviewIntent(Context context, ThemeItem themeItem, DataGatherUtils.DataGatherInfo dataGatherInfo, ResListUtils.ResListInfo resListInfo, int pos, int pfrom, boolean fromSetting) {
        int category = themeItem.getCategory();
        Intent intent;
        // Offline with the item already downloaded picks the local preview route; any other
        // combination starts on the online route. For example, offline and not downloaded still
        // picks online here, and the caller in goToPreview refuses that case before getting this
        // far.
        if (NetworkUtilities.isNetworkDisConnect() && themeItem.getFlagDownload()) {
            intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewLocal"));
        } else {
            intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
        }
        // Without list info the preview is told it came from an online list (2) and that nothing
        // was paid.
        int listType = 2;
        boolean hasPayed = false;
        if (resListInfo != null) {
            listType = resListInfo.listType;
            // A local list type (1) is downgraded to online (2) when the item is not actually
            // downloaded, so the preview never treats a missing file as local.
            if (!themeItem.getFlagDownload() && listType == 1) {
                listType = 2;
            }
            hasPayed = resListInfo.hasPayed;
            // The fromSetting argument is discarded whenever list info is present; the list's own
            // flag wins.
            fromSetting = resListInfo.fromSetting;
            // Switches to the local route only for local lists whose item is either not
            // downloading or already downloaded. Example: list type 1, downloading true and
            // downloaded false keeps the Intent chosen above.
            if (listType == 1 && (!themeItem.getFlagDownloading() || themeItem.getFlagDownload())) {
                intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewLocal"));
            }
            intent.putExtra("isExchange", resListInfo.isExchange);
            if (resListInfo.isExchange && !TextUtils.isEmpty(resListInfo.redeemCode)) {
                intent.putExtra("redeemCode", resListInfo.redeemCode);
            }
            // Clears checkDiscount on the caller's own ResListInfo object, which is also the one
            // put under the "listInfo" extra below, so the change is visible to the caller
            // afterwards.
            resListInfo.checkDiscount = false;
            if (listType == 1) {
                // A local list resets the shared static defaultMode to 1 before it is sent as
                // "startPath".
                defaultMode = 1;
            }
        }
        // Non-inner items of category 105 always go to the online preview with online list type,
        // overriding any local choice made above.
        if (category == 105 && !themeItem.getIsInnerRes()) {
            intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
            listType = 2;
        }
        // Overseas only: pfrom -3 and -2 ask for the trial dialog unless the item has an
        // extra-long trial, and -2 also asks for a try-again prompt.
        if (DeviceTypeUtils.isOverseas()) {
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
        // Written for every case, so it replaces the "pFrom" put in the overseas branch; the final
        // pFrom always comes from getPFromByListInfo.
        intent.putExtra("pFrom", getPFromByListInfo(resListInfo, pfrom));
        intent.putExtra("isDownloadByOfficial", themeItem.isDownloadByOfficial());
        // Sends the shared static defaultMode, which is 1 unless some other code changes it.
        intent.putExtra("startPath", defaultMode);
        if (dataGatherInfo != null) {
            intent.putExtra("gatherInfo", dataGatherInfo);
        }
        return intent;
    }

    /**
     * Hands the item's category, name, package id, trace info, banner cfrom, source type and icon
     * topic type to goToListCommon, in that order.
     */
    public static void goToList(Context context, ThemeItem themeItem) {
        goToListCommon(context, themeItem.getCategory(), themeItem.getName(), themeItem.getPackageId(), themeItem.getTraceInfo(), DataGatherUtils.getBannerListCfrom(themeItem), themeItem.getResSourceType(), themeItem.getIconTopicType());
    }

    /**
     * No relation map, so the list keeps default source component and trialExplicit values.
     */
    public static void handleToList(Context context, int resType, String title, String layoutId, String ids) {
        handleToList(context, resType, title, layoutId, ids, null);
    }

    /**
     * Empty ids, then the defaults of the nine-argument overload.
     */
    public static void handleToNewPage(Context context, String title, String layoutId, boolean z, int jumpSource, int resType, ResListUtils.ResListInfo resListInfo) {
        handleToNewPage(context, title, layoutId, z, jumpSource, resType, "", resListInfo);
    }

    /**
     * Rank category -1 matters only for tab type 4, where it becomes the category of every tab.
     */
    public static ResListUtils.ResListInfo initTabList(ResListUtils.ResListInfo resListInfo, int resType) {
        return initTabList(resListInfo, resType, -1);
    }

    /**
     * Opens the online list for resource type 20 as a new-page list (type 6) with a back button
     * and an opaque status bar.
     */
    public static void jumpControlCenterOnlineList(Context context, String fromPkg) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.listType = 6;
        resListInfo.title = context.getString(TabStringIds.controlCenterRes);
        resListInfo.showBack = true;
        resListInfo.statusBarTranslucent = false;
        resListInfo.scrollSpeed = 1.0f;
        resListInfo.resType = 20;
        resListInfo.useNewPage = true;
        // Calls that come from the system UI plugin package are marked as coming from settings.
        if ("com.vivo.systemuiplugin".equals(fromPkg)) {
            resListInfo.fromSetting = true;
        }
        intent.putExtra("info", resListInfo);
        // Launch flags are added for that package even when the context is an Activity, and for
        // every non-Activity context, which cannot start an activity in its own task.
        if ("com.vivo.systemuiplugin".equals(fromPkg) || !(context instanceof Activity)) {
            intent.addFlags(335544320);
        }
        context.startActivity(intent);
    }

    /**
     * Posts a VIP refresh message with the given type and isVipMemberQueried set; the boolean
     * overload fixes the type at 0 and posts through getInstance instead of getDefault.
     */
    public static void sendVipEventBus(int refreshType) {
        RefreshVipEventMessage refreshVipEventMessage = new RefreshVipEventMessage();
        refreshVipEventMessage.refreshType = refreshType;
        refreshVipEventMessage.isVipMemberQueried = true;
        EventBusHelper.getDefault().post(refreshVipEventMessage);
    }

    /**
     * Offline banners only show the network error toast. Inner jumps are turned into a doClickWork
     * call with the layout type as content type; other clicks are dispatched here by layout type
     * and then reported.
     */
    public static void startBannerClick(Context context, ThemeItem themeItem, int pos, boolean isRingTab, boolean isFromInnerJump, int from) {
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        int layoutType = themeItem.getLayoutType();
        String resId = "";
        // The map filled for wallpapers (category 9) carries the keys id, diversionFlag, name and
        // wallpaperFrom that handletoPreview reads when doClickWork routes content types 2 and 7
        // to it.
        if (isFromInnerJump) {
            HashMap<String, Object> map = new HashMap<>();
            if (themeItem.getCategory() == 9) {
                map.put("id", themeItem.getDescription());
                map.put("diversionFlag", themeItem.getDiversionFlag());
                map.put("name", themeItem.getName());
                map.put("wallpaperFrom", 2);
            }
            // On the ring tab, H5 banners for category 6 get extra parameters added through
            // ThemeUriUtils with the source "banner" and a 1-based position, so pos 0 is sent as
            // 1.
            if (isRingTab && themeItem.getCategory() == 6 && themeItem.getLayoutType() == 3) {
                String kuyinParams = ThemeUriUtils.getInstance().addKuYinParams(themeItem.getDescription(), "banner", pos + 1);
                themeItem.setDescription(kuyinParams);
                ThemeLog.d("ResListUtils", "banner:add kuyinParams,new url=" + kuyinParams);
            }
            String description = themeItem.getDescription();
            // AI art URLs get efrom=2 and gallery_from=0 appended once; the result is stored back
            // on the item, and the efrom=2 check stops a second click from appending again.
            // Example: a description ending in itheme-ai-art?a=1 becomes
            // itheme-ai-art?a=1&efrom=2&gallery_from=0.
            if (!TextUtils.isEmpty(description) && description.contains("itheme-ai-art") && !description.contains("efrom=2")) {
                String newUrl = description.concat("&efrom=2") + "&gallery_from=0";
                ThemeLog.d("ResListUtils", "banner:add efrom,new url=" + newUrl);
                themeItem.setDescription(newUrl);
            }
            // The inner-jump branch ends here and never reaches the click reporting below.
            doClickWork(context, themeItem.getLayoutType(), themeItem.getDescription(), themeItem.getName(), themeItem.getCategory(), map, false, from);
        } else {
            // Layout type 1 opens a list, 2 a single preview and 3 an H5 page; resId records which
            // id each branch used so the report below can send it.
            if (layoutType == 1) {
                resId = themeItem.getPackageId();
                goToList(context, themeItem);
            } else if (layoutType == 2) {
                // The preview gets a fresh ThemeItem holding only the copied fields, so the banner
                // flag is not set on the caller's item.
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
                // Items with resource source type 3 are reported with 2 in that argument, all
                // others with 0.
                if (themeItem.getResSourceType() == 3) {
                    VivoDataReporter.getInstance().reportBannerClick(pos, themeItem.getBannerId(), 2, themeItem.getCategory(), isRingTab, resId);
                } else {
                    VivoDataReporter.getInstance().reportBannerClick(pos, themeItem.getBannerId(), 0, themeItem.getCategory(), isRingTab, resId);
                }
            }
        }
    }

    /**
     * Opens the local (downloaded) list for one resource type; a null context is logged and
     * ignored.
     */
    public static void startLocalListActivity(Context context, int resType, int fromSource) {
        if (context == null) {
            ThemeLog.e("ResListUtils", "startLocalListActivity context = null");
            return;
        }
        // getLocalListInfo turns any unknown type into a theme list (type 1) with the local theme
        // title.
        ResListUtils.ResListInfo localListInfo = getLocalListInfo(resType);
        // Wallpapers use list type 16; the title differs between overseas and domestic builds, and
        // fromSource 1 marks the list both as from settings and as flip style.
        if (resType == 9) {
            Intent intent = new Intent(context, ResListActivity.class);
            boolean overseas = DeviceTypeUtils.isOverseas();
            localListInfo.listType = 16;
            intent.putExtra("local", true);
            localListInfo.titleResId = overseas ? R.string.local_wallpaper_item_text : R.string.wallpaper;
            localListInfo.title = context.getString(overseas ? R.string.local_wallpaper_item_text : R.string.wallpaper);
            localListInfo.fromSetting = fromSource == 1;
            localListInfo.fromSource = fromSource;
            intent.putExtra("info", localListInfo);
            intent.putExtra("from_flip_style", fromSource == 1);
            context.startActivity(intent);
        } else if (resType == 7) {
            if (DeviceTypeUtils.isOverseas()) {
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

    /**
     * Builds a ThemeItem from a banner and previews it. A banner resource type of -1 falls back to
     * the resType argument.
     */
    public static void goToPreview(Context context, BannerItem bannerItem, int cfrom, int resType, int position) {
        int bannerResType = bannerItem.getResType();
        ThemeItem themeItem = new ThemeItem();
        themeItem.setIsFromBanner(true);
        if (bannerResType == -1) {
            bannerResType = resType;
        }
        themeItem.setCategory(bannerResType);
        themeItem.setPackageId(bannerItem.getContentId());
        themeItem.setName(bannerItem.getTitle());
        themeItem.setTraceInfo(bannerItem.getTraceInfo());
        themeItem.setPfrom(bannerItem.getpFrom());
        themeItem.setResId(bannerItem.getResId());
        // Wallpapers use the banner's paper res id and diversion flag, replacing the res id set
        // just above.
        if (resType == 9) {
            themeItem.setResId(bannerItem.getPaperResId());
            themeItem.setDiversionFlag(bannerItem.getPaperDiversionFlag());
        }
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        dataGatherInfo.cfrom = cfrom;
        dataGatherInfo.bannerId = bannerItem.getViewId();
        // A real banner id (neither empty nor "-100") marks wallpaper previews with wallpaperFrom
        // 2; otherwise wallpaperFrom keeps its default.
        if (resType == 9) {
            if (!TextUtils.equals(dataGatherInfo.bannerId, "-100") && !TextUtils.isEmpty(dataGatherInfo.bannerId)) {
                dataGatherInfo.wallpaperFrom = 2;
            }
        } else if (isVideoRes(resType)) {
            // Video types (2 and 14) carry their resource type on the list info passed to the
            // preview.
            resListInfo.resType = resType;
        }
        goToPreview(context, themeItem, dataGatherInfo, resListInfo);
    }

    /**
     * Opens the item's description as an H5 page through the ARouter route, with the item's name
     * as title, its banner id as the gather banner id, and cookies on.
     */
    public static void goToThemeH5ViewARouter(Context context, ThemeItem themeItem) {
        Intent webIntentARouter = getWebIntentARouter(context, "/h5module/H5Activity", themeItem.getName(), themeItem.getDescription(), themeItem.getBannerId(), DataGatherUtils.getBannerH5Cfrom(themeItem), themeItem.getResSourceType(), true, false);
        // A non-Activity context needs a launch flag to start an activity.
        if (!(context instanceof Activity)) {
            webIntentARouter.addFlags(268435456);
        }
        // The prepared Intent is wrapped as a Parcelable under
        // "h5_module_activity_arouter_intent"; the route receives that Intent rather than plain
        // extras.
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

    /**
     * Despite its parameter names, the fifth argument becomes resListType and the sixth the list
     * position: goToPreview calls this with 9 and the real position. Page type is fixed at 9,
     * waterfall flags off, and sourceType becomes pfrom.
     */
    public static void startWallpaperPreview(Context context, ResListUtils.ResListInfo listInfo, ResListUtils.ResListLoadInfo loadInfo, DataGatherUtils.DataGatherInfo gatherInfo, int pos, int from, ArrayList<ThemeItem> list, int sourceType) {
        startWallpaperPreview(context, listInfo, loadInfo, gatherInfo, pos, from, list, false, 9, 0, sourceType);
    }

    /**
     * Same as the four-argument version with the last flag false; that flag is not read there.
     */
    public static int getLayoutResId(int resType, int listType, int componentType) {
        return getLayoutResId(resType, listType, componentType, false);
    }

    /**
     * Starts from ThemeUiHelper's recommend layout for the type and replaces it case by case. List
     * types 11 and 12 return their fixed layouts before the type is looked at.
     */
    public static int getLayoutResId(int resType, int listType, int componentType, boolean reserved) {
        int localRecommendId = ThemeUiHelper.getLocalRecommendId(resType);
        if (listType == 11) {
            return R.layout.gridview_three_browser_records_online;
        }
        if (listType == 12) {
            return R.layout.daily_discovery_three_horizontal;
        }
        // Grid-style types switch to the three-column local grid only for local lists (1); other
        // list types keep the recommend layout.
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
                    localRecommendId = R.layout.gridview_three_local;
                }
                break;
            // Fonts: local lists use the two-column local grid; online-list types 2 and 3, and
            // type 14 with a vertical component, keep the recommend layout; everything else uses
            // the two-column online grid. Example: list type 14 with a horizontal component gives
            // gridview_two_online.
            case 4:
                localRecommendId = listType == 1 ? R.layout.gridview_two_local
                        : listType != 3 && listType != 2 && (listType != 14 || !InterspersedListLayout.isVerticalFix(componentType))
                        ? R.layout.gridview_two_online : ThemeUiHelper.getLocalRecommendId(resType);
                break;
            case 6:
                localRecommendId = R.layout.item_ring;
                break;
            case 9:
                localRecommendId = ThemeUiHelper.getLocalRecommendId(9);
                break;
            // Input skins use the two-column online grid only inside a horizontally scrolling
            // component of list type 14.
            case 12:
                localRecommendId = listType == 14 && InterspersedListLayout.isHorizontalScroll(componentType)
                        ? R.layout.gridview_two_online : R.layout.gridview_two_input_skin;
                break;
            case 13:
                localRecommendId = R.layout.gridview_three_local;
                break;
            case 16:
                localRecommendId = listType == 1 ? R.layout.widget_gridview_three_local
                        : R.layout.widget_gridview_three_online;
                break;
            case 17:
                localRecommendId = R.layout.gridview_two_baidu_input_skin;
                break;
            // Icons follow the font rule without the type 14 case: local layout for 1, recommend
            // layout for 2 and 3, the online icon grid otherwise.
            case 18:
                localRecommendId = listType == 1 ? R.layout.horizontal_list_icons_local
                        : listType != 3 && listType != 2 ? R.layout.icons_gridview_two_online
                        : ThemeUiHelper.getLocalRecommendId(resType);
                break;
            default:
                break;
        }
        return localRecommendId;
    }

    /**
     * Returns to the main screen with the feature page selected; a null activity does nothing.
     */
    public static void goToHome(Activity activity, boolean finishCurrent) {
        if (activity == null) {
            return;
        }

        // The same launch flags are used whether or not the caller is an Activity.
        Intent intent = new Intent(activity, ServiceLocator.getRouteClass("/BizCommonUI/Theme"));
        intent.addFlags(335544320);
        intent.putExtra("toFeaturePage", true);
        try {
            activity.startActivity(intent);
            // The current activity is finished only after the start call returns; if starting
            // throws, the trace is printed and the current screen stays open.
            if (finishCurrent) {
                activity.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Empty banner id, cfrom 0 (which leaves gatherInfo.cfrom unset) and jumpSource -1.
     */
    public static Intent getWebIntentARouter(Context context, String path, String title, String url) {
        return getWebIntentARouter(context, path, title, url, "", 0, -1);
    }

    /**
     * The banner id travels in the pay_result position and ends up as the gather info banner id;
     * cookies are on and all later flags off, with planId 99.
     */
    public static Intent getWebIntentARouter(Context context, String path, String title, String url, String bannerId,
                                             int cfrom, int resSourceType) {
        return getWebIntentARouter(context, path, title, url, bannerId, cfrom, resSourceType, true, false, false, false, false, 0, 99);
    }

    /**
     * The Intent's action is never used to start anything; only its extras are handed to
     * ServiceLocator.jumpForResult with request code 101, and the context is cast to Activity, so
     * callers must pass an Activity.
     */
    public static void gotoEditerActivity(Context context, int startType, int category, String extraInfo, int from, int unlockStyle, String resId, int reserved) {
        Intent intent = new Intent("com.vivo.action.theme.setting.editer.theme");
        intent.putExtra("startType", startType);
        intent.putExtra("category", category);
        intent.putExtra("from", from);
        intent.putExtra("extraInfo", extraInfo);
        intent.putExtra("resid", resId);
        // Zero or negative unlock styles send no extra at all.
        if (unlockStyle > 0) {
            intent.putExtra("unlockStyle", unlockStyle);
        }
        ServiceLocator.jumpForResult((Activity) context, "/BizThemeEditer/ThemeEditerActivity", intent.getExtras(), 101);
        // For category 13, extraInfo must be ThemeWallpaperInfo JSON, because its id and name are
        // read from it for the editor-entry report.
        if (category == 13) {
            ThemeWallpaperInfo themeWallpaperInfo = GsonUtil.json2Bean(extraInfo, ThemeWallpaperInfo.class);
            VivoDataReporter.getInstance().reportThemeEditerEnterBtnClicked(1, themeWallpaperInfo.id.resId, themeWallpaperInfo.wallpaperName, category, null, null);
        }
    }

    /**
     * Keyed by System.identityHashCode of an activity and holding its embedding result;
     * isPadFromSettings fills it and clearActivityCanBeBreakMap empties it, and entries stay until
     * that call.
     */
    public static final HashMap activityEmbeddedCache = new HashMap();
    /**
     * Three-state cache for getModecubeSupportClosenotify: -1 not yet probed, 1 key found, 0 key
     * missing. A failed probe leaves -1, so the next call probes again.
     */
    public static int defaultPosition = -1;

    /**
     * Opens the theme editor for official themes: inner official themes (105) everywhere, and
     * classical themes (1) only on pads or overseas. Anything else, or a null item or context,
     * does nothing.
     */
    public static void gotoEditerActivityByOfficialTheme(ThemeItem themeItem, ResItem resItem, Context context, ResListUtils.ResListInfo resListInfo) {
        if (themeItem != null && (themeItem.getCategory() == 105 || ((CommonUtils2.getInstance().isPad() || DeviceTypeUtils.isOverseas()) && themeItem.getCategory() == 1)) && context != null) {
            NovolandService novolandService = (NovolandService) ARouter.getInstance().navigation(NovolandService.class);
            // The 105 branch works only when no ResItem is passed in; a non-null resItem skips the
            // lookup and the editor is not opened.
            if (themeItem.getCategory() == 105) {
                ThemeLog.d("ResListUtils", "gotoEditerActivityByOfficialTheme official inner theme");
                System.currentTimeMillis();
                String novolandPath = EditThemeConstants.novolandPath105Dir;
                if (resItem == null) {
                    ResItem editThemeResItem;
                    if (novolandService != null) {
                        // The stored item is looked up by res id, and its file path is used both
                        // to build the edit item and as that item's path.
                        ThemeItem resInfoByResId = novolandService.getResInfoByResId(context, themeItem.getResId());
                        if (resInfoByResId != null) {
                            String filePath = resInfoByResId.getFilePath();
                            editThemeResItem = novolandService.getEditThemeResItem(filePath, resInfoByResId);
                            editThemeResItem.setFilePath(filePath);
                        } else {
                            ThemeLog.d("ResListUtils", "gotoEditerActivityByOfficialTheme dbItem is null");
                            editThemeResItem = resItem;
                        }
                    } else {
                        editThemeResItem = resItem;
                    }
                    // No service or no stored item leaves the edit item null, and then nothing is
                    // opened.
                    if (editThemeResItem != null) {
                        if (novolandService != null) {
                            novolandService.unZipOnlineOfficalAOD(editThemeResItem);
                        }
                        // Reads the unlock sub items that decide the unlock style below; this call
                        // can also attach a wallpaper item to the edit item when it had none.
                        List<ResItem> updatedResItems = updateOfficialStaticWallpaper(editThemeResItem);
                        // Serialised after the wallpaper update so the JSON sent as extraInfo
                        // includes any item attached there.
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
                                    // constant, not the new one. NumberUtils decides what a
                                    // non-numeric id becomes.
                                    unlockId = NumberUtils.parseInt(next.getResId()) == ThemeConstants.UNLOCK_STYLE_QINGYANG ? ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG : NumberUtils.parseInt(next.getResId());
                                    break;
                                }
                            }
                        }
                        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("unlockId : ", unlockId, "ResListUtils");
                        // The gallery form 2 opens the editor with from 24, all others with from
                        // 1; the list type is passed as the last argument. resListInfo is read
                        // here without a null check, so this path needs one.
                        if (resListInfo.galleBexForm == 2) {
                            gotoEditerActivity(context, 3, themeItem.getCategory(), editThemeStr, 24, unlockId, themeItem.getResId(), resListInfo.listType);
                        } else {
                            gotoEditerActivity(context, 3, themeItem.getCategory(), editThemeStr, 1, unlockId, themeItem.getResId(), resListInfo.listType);
                        }
                        VivoDataReporter.getInstance().reportThemeEditerEnterBtnClicked(2, themeItem.getResId(), themeItem.getName(), themeItem.getCategory(), resListInfo, themeItem);
                    }
                }
            } else {
                // Pads open the classical theme item the service builds without a path, always
                // with the new Qingyang unlock style.
                if (CommonUtils2.getInstance().isPad() && themeItem.getCategory() == 1) {
                    ThemeItem classicalThemeItem = novolandService.getClassicalThemeItem();
                    String classicalThemeStr = JsonUtils2.bean2Json(classicalThemeItem);
                    PrefixLogger.logWithPrefix("editThemeStr(extraJson) of classical theme : ", classicalThemeStr, "ResListUtils");
                    gotoEditerActivity(context, 3, themeItem.getCategory(), classicalThemeStr, 1, ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG, themeItem.getResId(), resListInfo != null ? resListInfo.listType : 0);
                } else if (themeItem.getCategory() == 1) {
                    ThemeLog.d("ResListUtils", "gotoEditerActivityByOfficialTheme classical theme");
                    // Other devices need the item's file path; without one nothing opens.
                    if (themeItem.getFilePath() != null) {
                        System.currentTimeMillis();
                        String novolandPath = EditThemeConstants.novolandPath105Dir;
                        // The theme directory is a sibling folder named by res id. Example: file
                        // path /a/b/x.itz with res id 77 gives /a/b/77/.
                        String themeDir = new File(themeItem.getFilePath()).getParent() + File.separator + themeItem.getResId() + File.separator;
                        if (novolandService != null) {
                            ThemeItem classicalThemeItem = novolandService.getClassicalThemeItem(themeDir);
                            String classicalThemeStr = JsonUtils2.bean2Json(classicalThemeItem);
                            PrefixLogger.logWithPrefix("editThemeStr(extraJson) of classical theme : ", classicalThemeStr, "ResListUtils");
                            gotoEditerActivity(context, 3, themeItem.getCategory(), classicalThemeStr, 1, ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG, themeItem.getResId(), resListInfo != null ? resListInfo.listType : 0);
                        }
                    }
                } else {
                    ThemeLog.e("ResListUtils", "gotoEditerActivityByOfficialTheme themeItem category is not official");
                }
            }
        }
    }

    public static void gotoMembershipInterestsPage(Context context, int resType, int jumpSource, ThemeItem themeItem) {
        gotoMembershipInterestsPage(context, resType, jumpSource, themeItem, false);
    }

    /**
     * Opens an online list (type 2) flagged as banner (isBanner 1) for the given layout and ids; a
     * null context does nothing.
     */
    public static void handleToList(Context context, int mType, String mTitle, String mLayoutType, String ids, Map<String, Object> relationInfo) {
        if (context != null) {
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.resType = mType;
            resListInfo.listType = 2;
            resListInfo.isBanner = 1;
            resListInfo.title = mTitle;
            resListInfo.layoutId = mLayoutType;
            resListInfo.showBack = true;
            resListInfo.statusBarTranslucent = false;
            resListInfo.ids = ids;
            // componentType is read first, so a missing or wrongly typed entry throws before
            // trialExplicit is read; the exception is logged and both keep their defaults.
            if (relationInfo != null) {
                try {
                    // Only positive component types are kept; zero or negative leave
                    // sourceComponent unchanged.
                    int componentType = ((Integer) relationInfo.get("componentType")).intValue();
                    if (componentType > 0) {
                        resListInfo.sourceComponent = componentType;
                    }
                    resListInfo.trialExplicit = (Boolean) relationInfo.get("trialExplicit");
                } catch (Exception e) {
                    ErrorLogger.logExceptionError(e, new StringBuilder("get relation info from map ex:"), "ResListUtils");
                }
            }
            ThemeLog.d("ResListUtils", "goToList ==========goToList");
            startResListActivity(context, resListInfo);
        }
    }

    public static void handleToNewPage(Context context, String title, String layoutId, boolean isBanner, int jumpSource, int resType, String ids, ResListUtils.ResListInfo resListInfo) {
        handleToNewPage(context, title, layoutId, isBanner, jumpSource, resType, ids, resListInfo, null, 0, -1, -1, "");
    }

    /**
     * Appends tabs to resListInfo.tabList according to the tab type, with each tab held first as a
     * pair of category and title string id. Callers use 1 for the all-in-one list, 2 for
     * collections, 3 for bought items, 4 for ranks and 5 for exchange history. The list is not
     * cleared first, so calling twice on one info doubles the tabs.
     */
    public static ResListUtils.ResListInfo initTabList(ResListUtils.ResListInfo resListInfo, int tabType, int rankCategory) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        // A null info returns null, and only the usage log above runs.
        if (resListInfo == null) {
            return null;
        }
        // Raw list of int pairs: index 0 is the category, index 1 the string id.
        ArrayList tabs = new ArrayList();
        // Type 1 opens with an "all" tab (category 100); fold devices put wallpaper first, while
        // other devices put themes first and wallpaper last, with each tab gated by device
        // support.
        if (tabType == 1) {
            tabs.add(new int[]{100, R.string.str_all});
            if (CommonUtils2.getInstance().isFold()) {
                if (PadAdapterHelper.getInstance().isSupportRes(9)) {
                    tabs.add(new int[]{9, R.string.wallpaper});
                }
                if (PadAdapterHelper.getInstance().isSupportRes(1)) {
                    tabs.add(new int[]{1, R.string.tab_theme});
                }
                if (CommonUtils2.getInstance().isSupportWidget()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                if (PadAdapterHelper.getInstance().isSupportRes(4)) {
                    tabs.add(new int[]{4, R.string.tab_font});
                }
                if (PadAdapterHelper.getInstance().isSupportRes(18) && CommonUtils2.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
            } else {
                if (PadAdapterHelper.getInstance().isSupportRes(1)) {
                    tabs.add(new int[]{1, R.string.tab_theme});
                }
                if (CommonUtils2.getInstance().isSupportWidget() && !CommonUtils2.getInstance().isLite() && !CommonUtils2.getInstance().isPad()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                if (PadAdapterHelper.getInstance().isSupportRes(4)) {
                    tabs.add(new int[]{4, R.string.tab_font});
                }
                if (PadAdapterHelper.getInstance().isSupportRes(18) && CommonUtils2.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                if (BusinessAbilityHelper.isSupportSolbeDor() && !CommonUtils2.getInstance().isPad()) {
                    tabs.add(new int[]{14, ResCategoryConstants.tabSolbeDorRes});
                }
                if (PadAdapterHelper.getInstance().isSupportRes(9)) {
                    tabs.add(new int[]{9, R.string.wallpaper});
                }
            }
            if (!CommonUtils2.getInstance().isPad()) {
                tabs.add(new int[]{2, R.string.live_wallpaper});
                tabs.add(new int[]{6, R.string.tab_ring});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    tabs.add(new int[]{7, R.string.clock_name});
                }
                if (!CommonUtils2.getInstance().isFold()) {
                    tabs.add(new int[]{5, R.string.tab_unlock});
                }
            }
            if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
                if (PadAdapterHelper.getInstance().isSupportRes(12) && BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                    tabs.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                // The skin tab's category comes from getCurrentHighPrioritySyriBex, while its
                // title is always the label for type 12.
                tabs.add(new int[]{BusinessAbilityHelper.getCurrentHighPrioritySyriBex(), ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
            }
        } else if (tabType == 2) {
            // Collections: pads get a fixed short set; folds start with wallpaper; other devices
            // start with themes and may add unlock only when control center is not supported.
            if (CommonUtils2.getInstance().isPad()) {
                tabs.add(new int[]{1, R.string.tab_theme});
                tabs.add(new int[]{4, R.string.tab_font});
                tabs.add(new int[]{9, R.string.wallpaper});
                if (BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                    tabs.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else if (CommonUtils2.getInstance().isFold()) {
                tabs.add(new int[]{9, R.string.wallpaper});
                tabs.add(new int[]{1, R.string.tab_theme});
                if (CommonUtils2.getInstance().isSupportWidget()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (CommonUtils2.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                tabs.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    tabs.add(new int[]{7, R.string.clock_name});
                }
                if (BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                    tabs.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else {
                tabs.add(new int[]{1, R.string.tab_theme});
                if (CommonUtils2.getInstance().isSupportWidget() && !CommonUtils2.getInstance().isLite() && !CommonUtils2.getInstance().isPad()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (CommonUtils2.getInstance().isSupportIcons()) {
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
                    tabs.add(new int[]{BusinessAbilityHelper.getCurrentHighPrioritySyriBex(), ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            }
        } else if (tabType == 3) {
            // Bought items follow the same three device layouts as collections, with slightly
            // different skin checks per device kind.
            if (CommonUtils2.getInstance().isPad()) {
                tabs.add(new int[]{1, R.string.tab_theme});
                tabs.add(new int[]{4, R.string.tab_font});
                tabs.add(new int[]{9, R.string.wallpaper});
                if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                    tabs.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else if (CommonUtils2.getInstance().isFold()) {
                tabs.add(new int[]{9, R.string.wallpaper});
                tabs.add(new int[]{1, R.string.tab_theme});
                if (CommonUtils2.getInstance().isSupportWidget()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (CommonUtils2.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                tabs.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    tabs.add(new int[]{7, R.string.clock_name});
                }
                if (BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance())) {
                    tabs.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            } else {
                tabs.add(new int[]{1, R.string.tab_theme});
                if (CommonUtils2.getInstance().isSupportWidget() && !CommonUtils2.getInstance().isLite() && !CommonUtils2.getInstance().isPad()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (CommonUtils2.getInstance().isSupportIcons()) {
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
                    tabs.add(new int[]{BusinessAbilityHelper.getCurrentHighPrioritySyriBex(), ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
                }
            }
        } else if (tabType == 5) {
            // Exchange history: folds put wallpaper first when supported, other devices last; live
            // wallpaper and clocks are added for every device except pads.
            if (CommonUtils2.getInstance().isFold()) {
                if (PadAdapterHelper.getInstance().isSupportRes(9)) {
                    tabs.add(new int[]{9, R.string.wallpaper});
                }
                tabs.add(new int[]{1, R.string.tab_theme});
                if (CommonUtils2.getInstance().isSupportWidget()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (CommonUtils2.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                if (BusinessAbilityHelper.isSupportSolbeDor() && CommonUtils2.getInstance().isPhoneOrFlip()) {
                    tabs.add(new int[]{14, ResCategoryConstants.tabSolbeDorRes});
                }
            } else {
                tabs.add(new int[]{1, R.string.tab_theme});
                if (CommonUtils2.getInstance().isSupportWidget() && !CommonUtils2.getInstance().isPad()) {
                    tabs.add(new int[]{16, ResCategoryConstants.tabKitRes});
                }
                tabs.add(new int[]{4, R.string.tab_font});
                if (CommonUtils2.getInstance().isSupportIcons()) {
                    tabs.add(new int[]{18, R.string.icon});
                }
                if (BusinessAbilityHelper.isSupportSolbeDor() && CommonUtils2.getInstance().isPhoneOrFlip()) {
                    tabs.add(new int[]{14, ResCategoryConstants.tabSolbeDorRes});
                }
                if (PadAdapterHelper.getInstance().isSupportRes(9)) {
                    tabs.add(new int[]{9, R.string.wallpaper});
                }
            }
            if (!CommonUtils2.getInstance().isPad()) {
                tabs.add(new int[]{2, R.string.live_wallpaper});
                if (NightPearlUtils.isThirdPartyClockSupported()) {
                    tabs.add(new int[]{7, R.string.clock_name});
                }
            }
            if (PadAdapterHelper.getInstance().isSupportRes(12) && BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                tabs.add(new int[]{12, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12)});
            }
        } else if (tabType == 4) {
            // Ranks: three tabs that all share the given category and differ only in title string.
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
        // Pairs shorter than two entries are skipped; each valid pair becomes a ThemeItem whose
        // package id is its category as text, so tabs are told apart by category.
        for (int index = 0; index < tabs.size(); index++) {
            int[] tab = (int[]) tabs.get(index);
            if (tab != null && tab.length >= 2) {
                ThemeItem themeItem = new ThemeItem();
                themeItem.setCategory(tab[0]);
                themeItem.setTabResId(tab[1]);
                themeItem.setPackageId(String.valueOf(themeItem.getCategory()));
                resListInfo.tabList.add(themeItem);
            }
        }
        // Only the temporary pair list is cleared; the filled info itself is returned.
        tabs.clear();
        return resListInfo;
    }

    /**
     * Opens the bought-items list. Sub list type 17 makes getPFromByListInfo report pfrom 11 for
     * previews opened from it.
     */
    public static void startPayedListActivity(Context context, int resType, String mFromPkg, int innerFrom) {
        Intent intent = new Intent(context, (Class<?>) ResListActivity.class);
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.subListType = 17;
        // Fold devices take their title from ThemeUtilsHelperImpl, and others use the bought-items
        // string.
        if (CommonUtils2.getInstance().isFold()) {
            resListInfo.titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getPadCollectOrPayedTitleStrId(false);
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
        // Tab type 3 gives the bought-item tab set for the current device.
        initTabList(resListInfo, 3);
        intent.putExtra("info", resListInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(335544320);
        }
        context.startActivity(intent);
    }

    /**
     * pfromSource -1 leaves the list's pfrom at its default.
     */
    public static void startResListLevelPageActivity(Context context, int resType, int cfrom, int startPath) {
        startResListLevelPageActivity(context, resType, cfrom, startPath, -1);
    }

    /**
     * Builds a ThemeItem with the category's main name and cfrom and opens its main list; any
     * failure, such as a name lookup error, is logged and no screen opens.
     */
    public static void startResMainListActivity(Context context, int category, int cfrom) {
        try {
            ThemeItem themeItem = new ThemeItem();
            themeItem.setCategory(category);
            themeItem.setName(context.getResources().getString(getResMainNameResId(category)));
            themeItem.setCfrom(cfrom);
            startResListForItem(context, themeItem);
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "startResMainListActivity exception ", e);
        }
    }

    /**
     * Opens the overseas wallpaper preview for one item of a list. pos must be inside the list:
     * get throws past the end, and only a null list or a null element is logged and ignored.
     */
    public static void startWallpaperPreview(Context context, ResListUtils.ResListInfo resListInfo, ResListUtils.ResListLoadInfo resListLoadInfo, DataGatherUtils.DataGatherInfo dataGatherInfo, int resListType, int pos, ArrayList<ThemeItem> arrayList, boolean isFromWaterfallList, int pageType, int waterfallPageIndex, int pfrom) {
        if (arrayList == null || arrayList.get(pos) == null) {
            androidx.profileinstaller.c_2.v(new StringBuilder("startWallpaperPreview :"), arrayList == null, "ResListUtils");
            return;
        }
        ThemeItem themeItem = arrayList.get(pos);
        if (resListInfo != null) {
            // Overwrites the caller's pfrom on the shared info object with the derived value.
            resListInfo.pfrom = getPFromByListInfo(resListInfo, pfrom);
        }
        // Offline items that are not downloaded get a toast and no preview.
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
        // "type" is 1 (online) unless the device is offline and the item is downloaded, which
        // gives 0.
        bundle.putInt("type", 1);
        if (NetworkUtilities.isNetworkDisConnect() && themeItem.getFlagDownload()) {
            bundle.putInt("type", 0);
        }
        // pfrom -3 is sent as 99 and asks for the trial dialog unless the item has an extra-long
        // trial.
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
        // Overseas calls without list info from these pfrom values replace the "info" extra with
        // one carrying the item's request id and time.
        if (DeviceTypeUtils.isOverseas() && resListInfo == null && (pfrom == 29 || pfrom == 28 || pfrom == 8 || pfrom == 10 || pfrom == 26)) {
            bundle.putSerializable("info", buildRequestListInfo(pfrom, themeItem));
        }
        // A shallow copy of the list goes to the static holder; items are shared, so later changes
        // to the caller's list itself do not show in the preview, but changes to its items do.
        BigDataTransferHelper.mWallpaperListToPreviewData = (ArrayList) arrayList.clone();
        if (resListLoadInfo != null) {
            BigDataTransferHelper.mWallpaperListResListLoadInfo = resListLoadInfo.getClone();
        }
        boolean isActivity = context instanceof Activity;
        // Sub list types 15 and 16 and exchange lists start for result with code 10000; all others
        // use a plain jump. Both paths cast the context to Activity.
        if (resListInfo != null && (resListInfo.subListType == 15 || resListInfo.subListType == 16 || resListInfo.isExchange)) {
            RouteNavigator.jumpForResult((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle, 10000);
            return;
        }
        RouteNavigator.jumpWithContext((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle);
    }


    /**
     * Dispatches one content click by content type. Most types stop on a negative resType; types
     * not listed below do nothing.
     */
    public static void doClickWork(Context context, int type, String layoutId, String title, int resType, Map<String, Object> relationInfoMap, boolean isBannerList, int fromSource, String ids, int subListType, int sourceId, int sourcePage, String soureceTitle) {
        if (context == null) {
            return;
        }
        // layoutId carries different things per type: a layout id for lists, a package or res id
        // for previews, a URL for H5, or a sub list value.
        switch (type) {
            case 1:
                // An empty layoutId opens the type's main list and reports a fragment entry;
                // otherwise the list for that layout opens.
                if (resType < 0) {
                    return;
                }
                if (TextUtils.isEmpty(layoutId)) {
                    startResMainListActivity(context, resType);
                    VivoDataReporter.getInstance().reportFragmentEnter(resType);
                } else {
                    handleToList(context, resType, title, layoutId, ids, relationInfoMap);
                }
                break;
            // Type 2 previews by package id and type 7 by res id, as handletoPreview decides.
            case 2:
            case 7:
                if (resType < 0) {
                    return;
                }
                handletoPreview(context, type, resType, title, layoutId, relationInfoMap);
                break;
            // Ring H5 pages need phone-state permission; when it is missing, the top activity is
            // asked to request it if it supports that, and the click stops there instead of
            // resuming later.
            case 3:
                if (resType == 6 && !ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
                    Activity top = ThemeApp.getInstance().getTopActivity();
                    if (top instanceof VivoBaseActivity) {
                        ((VivoBaseActivity) top).checkAppointPermission("android.permission.READ_PHONE_STATE");
                    }
                    return;
                }
                // layoutId is the URL here, sent with empty title and pay result and cfrom -1.
                HomeNavigator.goToThemeH5ViewARouter(context, "", layoutId, "", -1);
                break;
            // Class pages: an empty or "0" layoutId opens the class screen, otherwise the class
            // list.
            case 4:
                if (resType < 0) {
                    return;
                }
                handleToClass(context, resType, layoutId, title, -1, ids);
                break;
            // Rank pages always ask for hidden tabs when a sub list value is given.
            case 5:
                if (resType < 0) {
                    return;
                }
                handleToRank(context, resType, layoutId, title, -1, true, ids);
                break;
            // Always the wallpaper main list, whatever resType says.
            case 6:
                startResMainListActivity(context, 9);
                break;
            case 10:
                if (resType < 0) {
                    return;
                }
                startResColumnActivity(context, resType);
                break;
            // The isBannerList flag is passed through; handleToNewPage sets isBanner to 1 only
            // when that flag is false.
            case 13:
                handleToNewPage(context, title, layoutId, isBannerList, -1, resType, ids, null, relationInfoMap, subListType, sourceId, sourcePage, soureceTitle);
                break;
            case 14:
                BusinessAbilityHelper.gotoAiFontActivity(context, fromSource);
                break;
            case 15:
                gotoCoupon(context, fromSource);
                break;
            case 16:
                startCollectListActivity(context, resType, fromSource);
                break;
            // Topic lists (sub list type 13) open in the label and author activity; an empty title
            // falls back to layoutId.
            case 17:
                ResListUtils.ResListInfo topicResInfo = new ResListUtils.ResListInfo();
                topicResInfo.resType = resType;
                if (TextUtils.isEmpty(title)) {
                    topicResInfo.title = layoutId;
                } else {
                    topicResInfo.title = title;
                }
                topicResInfo.ids = ids;
                topicResInfo.listType = 2;
                topicResInfo.subListType = 13;
                if (relationInfoMap != null) {
                    try {
                        // Unboxing a missing componentType throws; the exception is logged and
                        // trialExplicit keeps its default.
                        int componentType = (int) relationInfoMap.get("componentType");
                        if (componentType > 0) {
                            topicResInfo.sourceComponent = componentType;
                        }
                        boolean trialExplicit = (boolean) relationInfoMap.get("trialExplicit");
                        topicResInfo.trialExplicit = trialExplicit;
                    } catch (Exception e) {
                        ExceptionLogger.logExceptionError(e, new StringBuilder("get relation info from map ex:"), "ResListUtils");
                    }
                }
                try {
                    topicResInfo.subListTypeValue = layoutId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                topicResInfo.showBack = true;

                startLabelOrAuthorResListActivity(context, topicResInfo);
                break;
            // Coupon lists (sub list type 23) hide tabs and take their cfrom from the rank layout
            // cfrom for the type.
            case 18:
                Intent couponBackIntent = new Intent(context, ResListActivity.class);
                ResListUtils.ResListInfo couponInfo = new ResListUtils.ResListInfo();
                couponInfo.needHideTab = true;
                couponInfo.subListTypeValue = layoutId;
                couponInfo.resType = resType;
                couponInfo.listType = 2;
                couponInfo.subListType = 23;
                couponInfo.showBack = true;
                couponInfo.isBanner = 1;
                couponInfo.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
                couponInfo.title = title;
                couponInfo.jumpSource = -1;
                couponInfo.ids = ids;
                couponBackIntent.putExtra("info", couponInfo);
                if (!(context instanceof Activity)) {
                    couponBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(couponBackIntent);
                break;
            // Scene lists (sub list type 26) use layoutId both as the sub list value and as the
            // scene, and record content type 21 as their origin.
            case 21:
                ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
                info.resType = resType;
                info.title = title;
                info.ids = ids;
                info.listType = 2;
                info.subListType = 26;
                info.subListTypeValue = layoutId;
                info.scene = layoutId;
                info.fromComponentContentType = type;
                info.showBack = true;
                if (relationInfoMap != null) {
                    try {
                        int componentType = (int) relationInfoMap.get("componentType");
                        if (componentType > 0) {
                            info.sourceComponent = componentType;
                        }
                        boolean trialExplicit = (boolean) relationInfoMap.get("trialExplicit");
                        info.trialExplicit = trialExplicit;
                    } catch (Exception e) {
                        ExceptionLogger.logExceptionError(e, new StringBuilder("get relation info from map ex:"), "ResListUtils");
                    }
                }
                Intent intent = new Intent(context, ResListActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("info", info);
                context.startActivity(intent);
                break;
            // Local list for the type, through the two-argument overload with fromSource 0.
            case 23:
                if (resType < 0) {
                    return;
                }
                startLocalListActivity(context, resType);
                break;
            // Skin creation: for type 12 the permission jump may take over the click; otherwise
            // the gallery picker starts for result 10001, but only from an Activity.
            case 24:
                if (resType == 12) {

                    if (BusinessAbilityHelper.isSupportJumpSkinCreatePermission() && ThemeUtils.jumpJoviInputCreatePermission(context)) {
                        return;
                    }

                    Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(album, 10001);
                    }
                } else if (resType == 17) {
                    // Type 17 opens its custom screen only from an Activity; a non-Activity
                    // context does nothing.
                    if (context instanceof Activity) {
                        ThemeUtils.jumpBaiduCustomActivity((Activity) context);
                    }
                }

                break;
            // Media picking needs the picture and video permission; when the request returns false
            // the click stops.
            case 25:
                if (context instanceof Activity && !ThemeUtils.requestPicAndMovPermission((Activity) context, true)) {
                    return;
                }
                // The stored flag is cleared before the picker opens, whatever the picker then
                // does.
                SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", false);
                WallpaperHelper.openMediaPicker(context, false, true, 8, false, null, 1);
                break;

            // Search for the type with layoutId as the search input and 17 as the last argument.
            case 28:
                BusinessAbilityHelper.startThemeSearch(context, resType, layoutId, 17);
                break;
        }
    }

    /**
     * Fills the later flags as false, addCoin 0 and planId 99.
     */
    public static Intent getWebIntentARouter(Context context, String activityTag, String title, String loadurl, String pay_result, int cfrom, int jumpSource, boolean needCookie, boolean paySuccess) {
        return getWebIntentARouter(context, activityTag, title, loadurl, pay_result, cfrom, jumpSource, needCookie, paySuccess, false, false, false, 0, 99);
    }

    /**
     * Not a lock preview, so the click throttle applies, and no plan id is sent.
     */
    public static void gotoMembershipInterestsPage(Context context, int from, int selfExposure, ThemeItem item, boolean isSendNextRes) {
        gotoMembershipInterestsPage(context, from, selfExposure, item, isSendNextRes, false, -1);
    }

    /**
     * Fills zero sub list type, -1 source id and page and an empty source title.
     */
    public static void handleToNewPage(Context context, String title, String layoutId, boolean isBannerList, int jumpSource, int resType, String ids, ResListUtils.ResListInfo info, Map<String, Object> relationInfoMap) {
        handleToNewPage(context, title, layoutId, isBannerList, jumpSource, resType, ids, info, relationInfoMap, 0, -1, -1, "");
    }

    public static void sendVipEventBus() {
        sendVipEventBus(false);
    }

    /**
     * Opens the local level page list for a type; a null context is logged and ignored.
     */
    public static void startResListLevelPageActivity(Context context, int resType, int levelPage, int startPath, int pfromSource) {
        if (context == null) {
            ThemeLog.e("ResListUtils", "startResListFirstLevelActivity context is null !");
            return;
        }
        MiscHelpers.logWithValue("startResListFirstLevelActivity resType: ", resType, "ResListUtils");
        // Only the skin types record their level page in the static cachedSubListType.
        if (resType == 12 || resType == 17) {
            cachedSubListType = levelPage;
        }
        ResListUtils.ResListInfo info = getLocalListInfo(resType);
        info.levelPage = levelPage;
        // Type 15 uses list type 15, as in startLocalListActivity.
        if (resType == 15) {
            info.listType = 15;
        }
        // Only the source 19 is copied to pfrom; any other value leaves the default.
        if (pfromSource == 19) {
            info.pfrom = 19;
        }
        // Only widgets (16) carry the start path.
        if (resType == 16) {
            info.startPath = startPath;
        }
        startResListActivity(context, info);
    }

    /**
     * Builds, but does not start, the H5 Intent: title, URL, jump source, cookie and pay flags,
     * optional page-style flags read from the URL, account extras, gather info and an optional
     * proxy string.
     */
    public static Intent getWebIntentARouter(Context context, String activityTag, String title, String loadurl, String pay_result, int cfrom, int jumpSource, boolean needCookie, boolean paySuccess, boolean needRefreshRes, boolean jumpToThemeIcon, boolean showLoading, int addCoin, int planId) {
        ThemeLog.d("ResListUtils", "getWebIntentARouter url:" + loadurl + " ,title:" + title);
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("loadUrl", loadurl);
        intent.putExtra("jumpsource", jumpSource);
        intent.putExtra("needCookie", needCookie);
        intent.putExtra("paySuccess", paySuccess);
        // The URL style flags are read only when activityTag is exactly "H5-H5Activity", and
        // loadurl must then be non-null.
        if (TextUtils.equals("H5-H5Activity", activityTag)) {
            // sink=1 wins over sink=2, and is_share=1 is checked only when neither sink value is
            // present. Example: a URL with sink=2&is_share=1 gets hideAppTitle and
            // fitsSystemWindows but no share icon.
            if (loadurl.contains("sink=1")) {
                intent.putExtra("hideAppTitle", true);
                intent.putExtra("fitsSystemWindows", true);
                intent.putExtra("goldCenter", true);
            } else if (loadurl.contains("sink=2")) {
                intent.putExtra("hideAppTitle", true);
                intent.putExtra("fitsSystemWindows", true);
            } else if (loadurl.contains("is_share=1")) {
                intent.putExtra("showShareIcon", true);
            }
            // The status bar colour choice is independent of the sink checks.
            if (loadurl.contains("statusbar=1")) {
                intent.putExtra("statusBarColor", 1);
            } else if (loadurl.contains("statusbar=2")) {
                intent.putExtra("statusBarColor", 2);
            }
        }

        // The account open id and token are attached on every call.
        intent.putExtra("vvc_openid", BusinessAbilityHelper.getAccountInfo("openid"));
        intent.putExtra("vvc_r", BusinessAbilityHelper.getAccountInfo("vivotoken"));

        // An empty pay_result leaves the default banner id, and cfrom is set only when positive.
        DataGatherInfo info = new DataGatherInfo();
        if (!TextUtils.isEmpty(pay_result)) {
            info.bannerId = pay_result;
        }
        if (cfrom > 0) {
            info.cfrom = cfrom;
        }

        intent.putExtra("gatherInfo", info);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Map vcardProxyData;
        // The proxy string is built only when free data traffic is on and the proxy map is
        // non-empty.
        if (BusinessAbilityHelper.freeDataTrafficProxy()) {
            vcardProxyData = BusinessAbilityHelper.getVcardProxyData();
        } else {
            vcardProxyData = null;
        }
        if (vcardProxyData != null && !vcardProxyData.isEmpty()) {
            // Five values joined by PROXY_SPLIT in a fixed order: domain, port, user agent suffix,
            // order id and order key.
            String proxyData = (String) vcardProxyData.get("mDomain") + BusinessConstants.PROXY_SPLIT +
                    (String) vcardProxyData.get("mPort") + BusinessConstants.PROXY_SPLIT +
                    (String) vcardProxyData.get("mUASuffix") + BusinessConstants.PROXY_SPLIT +
                    (String) vcardProxyData.get("mOrderId") + BusinessConstants.PROXY_SPLIT +
                    (String) vcardProxyData.get("mOrderKey");
            intent.putExtra("proxyData", proxyData);
        }

        return intent;
    }


    /**
     * The banner's content id goes in the position after its title, followed by its trace info and
     * the given cfrom, with jumpSource -1 and 0 last.
     */
    public static void goToList(Context context, BannerItem item, int cfrom) {
        startResListWithTitle(context, item.getResType(), item.getTitle(), item.getContentId(), item.getTraceInfo(), cfrom, -1, 0);
    }

    /**
     * Opens the member H5 counter page with query parameters built from the source, refer type,
     * plan and item.
     */
    public static void gotoMembershipInterestsPage(Context context, int from, int selfExposure, ThemeItem item, boolean isSendNextRes, boolean isLockPreview, int planId) {
        if (context == null) {
            return;
        }

        // Except for lock previews, clicks are throttled: when isViewTimeLimitClick returns false
        // the call does nothing.
        if (!isLockPreview && !ThemeUtils.isViewTimeLimitClick()) {
            return;
        }
        // When isUpDateVipStatus returns true the page is not opened.
        if (isUpDateVipStatus(context)) {
            return;
        }
        // A stored member page URL is preferred; the built-in default is used only when none is
        // stored.
        String url = LogHelper.getPreferenceString("memberHomepageUrl", "");
        if (TextUtils.isEmpty(url)) {
            url = BottomTabHelper.memberCenterH5Url;
        }

        // Parameters are appended with "&", so the base URL is expected to already hold a query.
        // Example: base u?x=1, from 13, referType 2, VIP-free item of category 1 and res id 5
        // gives
        // u?x=1&useloading=1&from=13&referType=2&category=1&resid=5&refreshType=5…&tryEndDialog=13#/counter.
        StringBuilder h5url = new StringBuilder(url);
        h5url.append("&useloading=1&from=").append(from);
        h5url.append("&referType=").append(selfExposure);
        if (planId != -1) {
            h5url.append("&planId=").append(planId);
        }
        if (item != null) {
            h5url.append("&category=").append(item.getCategory());
            h5url.append("&resid=").append(item.getResId());
            // VIP-free items map from 13 to refreshType 5, from 15 to 6 and any other source to 1;
            // other items send no refreshType.
            if (item.isVipFreeUse()) {
                if (from == 13) {
                    h5url.append("&refreshType=5");
                } else if (from == 15) {
                    h5url.append("&refreshType=6");
                } else {
                    h5url.append("&refreshType=1");
                }
            }
            // The request pair is added only when both values are non-empty, while the detail pair
            // below is always appended.
            String request_id = item.getRequestId();
            String request_time = item.getRequestTime();
            if (!TextUtils.isEmpty(request_id) && !TextUtils.isEmpty(request_time)) {
                h5url.append("&request_id=").append(request_id).append("&request_time=").append(request_time);
            }
            if (item.getPageFrom() != -1) {
                h5url.append("&page_from=").append(item.getPageFrom());
            }
            h5url.append("&detail_request_id=").append(item.getRequestId());
            h5url.append("&detail_request_time=").append(item.getRequestTime());
            h5url.append("&searchid=").append(item.getSearchId());
        } else if (from == 15) {
            h5url.append("&refreshType=6");
        } else {
            h5url.append("&refreshType=0");
        }
        // Sources 13 and 15 also pass themselves as tryEndDialog.
        if (from == 13 || from == 15) {
            h5url.append("&tryEndDialog=");
            h5url.append(from);
        }
        if (isSendNextRes) {
            h5url.append("&payVipSendCurRes=1");
        }
        // The counter fragment must come last, after every query parameter.
        h5url.append("#/counter");
        ThemeLog.i("ResListUtils", "gotoMembershipInterestsPage == " + h5url.toString());
        // An item algorithm id selects the seven-argument H5 overload so it can be sent as
        // "alg_id"; otherwise the five-argument overload chooses the overseas or domestic path.
        if (item != null && !TextUtils.isEmpty(item.getAlgId())) {
            goToThemeH5ViewARouter(context, "", h5url.toString(), "", -1, false, item.getAlgId());
        } else {
            goToThemeH5ViewARouter(context, "", h5url.toString(), "", -1);
        }
    }

    /**
     * Opens a new-page online list (useNewPage, type 2) and copies commercial fields from the
     * given info when present; a null context does nothing.
     */
    public static void handleToNewPage(Context context, String title, String layoutId, boolean isBannerList, int jumpSource, int resType, String ids, ResListUtils.ResListInfo info, Map<String, Object> relationInfoMap, int subListType, int sourceId, int sourcePage, String sourceTitle) {
        if (context != null) {
            ResListUtils.ResListInfo jumpNewPageInfo = new ResListUtils.ResListInfo();
            jumpNewPageInfo.useNewPage = true;
            jumpNewPageInfo.listType = 2;
            jumpNewPageInfo.title = title;
            jumpNewPageInfo.layoutId = layoutId;
            jumpNewPageInfo.showBack = true;
            jumpNewPageInfo.jumpSource = jumpSource;
            jumpNewPageInfo.sourceId = sourceId;
            jumpNewPageInfo.soureceTitle = sourceTitle;
            jumpNewPageInfo.sourcePage = sourcePage;
            jumpNewPageInfo.statusBarTranslucent = true;
            // Sub list type 12 from the caller becomes 11 on the new page; other values leave the
            // default.
            if (subListType == 12) {
                jumpNewPageInfo.subListType = 11;
            }
            jumpNewPageInfo.statusBarTranslucent = false;
            jumpNewPageInfo.resType = resType;
            jumpNewPageInfo.ids = ids;
            // A given info passes its customisation, pfrom, expiry and privilege token, and marks
            // business type 1.
            if (info != null) {
                jumpNewPageInfo.isCustomized = info.isCustomized;
                jumpNewPageInfo.businessType = 1;
                jumpNewPageInfo.pfrom = info.pfrom;
                jumpNewPageInfo.expireTime = info.expireTime;
                jumpNewPageInfo.privilegeToken = info.privilegeToken;
            }
            if (relationInfoMap != null) {
                try {
                    Object componentTypeObj = relationInfoMap.get("componentType");
                    // componentType is checked by type, so a missing entry is skipped here; a
                    // missing trialExplicit still throws on unboxing, and that is logged.
                    if (componentTypeObj instanceof Integer) {
                        int componentType = (int) componentTypeObj;
                        if (componentType > 0) {
                            jumpNewPageInfo.sourceComponent = componentType;
                        }
                    }
                    boolean trialExplicit = (boolean) relationInfoMap.get("trialExplicit");
                    jumpNewPageInfo.trialExplicit = trialExplicit;
                } catch (Exception e) {
                    ExceptionLogger.logExceptionError(e, new StringBuilder("get relation info from map ex:"), "ResListUtils");
                }
            }

            // isBanner becomes 1 only when isBannerList is false.
            if (!isBannerList) {
                jumpNewPageInfo.isBanner = 1;
            }
            ThemeLog.d("ResListUtils", "goToList ==========goToList");
            startResListActivity(context, jumpNewPageInfo);
        }
    }

    /**
     * Type 0 refresh; isFromNetWork is set only when a refresh from network is asked for.
     */
    public static void sendVipEventBus(boolean isNeedRefresh) {
        RefreshVipEventMessage object = new RefreshVipEventMessage();
        object.refreshType = 0;
        object.isVipMemberQueried = true;
        if (isNeedRefresh) {
            object.isFromNetWork = true;
        }

        EventBusHelper.getInstance().post(object);
    }

    /**
     * Finishes the current activity after starting home.
     */
    public static void goToHome(Activity context) {
        goToHome(context, true);
    }

    /**
     * Opens the main screen on the tab for initPage and finishes the given activity. Overseas
     * builds name the launcher class directly, the alias unless themeActivityEnabled is set.
     */
    public static void goToHome(int initPage, Activity context) {
        Intent intent;
        if (DeviceTypeUtils.isOverseas()) {
            intent = new Intent();
            String themeClassStr = "com.evmerel.theme";
            String themeClassName = "com.evmerel.theme.ThemeAlias";
            if (CommonUtils2.themeActivityEnabled) {
                themeClassName = "com.evmerel.theme.Theme";
            }
            intent.setClassName(themeClassStr, themeClassName);
        } else {
            intent = new Intent(ThemeApp.getInstance(), RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        }

        // Each page type maps to an action; themes (1) and widgets (16) also send fromBought.
        if (initPage == 5) {
            intent.setAction("com.vivo.action.theme.Unclock");
        } else if (initPage == 7) {
            intent.setAction("com.vivo.action.theme.Clock");
        } else if (initPage == 4) {
            intent.setAction("com.vivo.action.theme.Font");
        } else if (initPage == 1) {
            intent.setAction("com.vivo.action.theme.Theme");
            intent.putExtra("fromBought", true);
        } else if (initPage == 6) {
            intent.setAction("com.vivo.action.theme.Ring");
        } else if ((initPage == 9) || (initPage == 2)) {
            // Static (9) and live (2) wallpapers share one action, and only live wallpapers add
            // isLiveWallpaper.
            intent.setAction("com.vivo.action.theme.Wallpaper");
            if (initPage == 2) {
                intent.putExtra("isLiveWallpaper", true);
            }
        } else if (initPage == 14) {
            intent.setAction("com.vivo.action.theme.SolbeDor");
        } else if ((initPage == 12) || (initPage == 17)) {
            intent.setAction("com.vivo.action.theme.SyriBex");
        } else if (initPage == 16) {
            intent.setAction("com.vivo.action.theme.LittleWidget");
            intent.putExtra("fromBought", true);
        } else if (initPage == 18) {
            intent.setAction("com.vivo.action.theme.Icons");
        } else {
            // Unknown page types open the feature page.
            intent.putExtra("toFeaturePage", true);
        }
        // Started from the application context, so the new-task flag is required; the given
        // activity is finished even if it is null-checked only after starting.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ThemeApp.getInstance().startActivity(intent);
        if (context != null) {
            context.finish();
        }
    }

    /**
     * No source package, so the list is not marked as from settings.
     */
    public static void jumpControlCenterOnlineList(Context context) {
        jumpControlCenterOnlineList(context, null);
    }

    /**
     * Overseas builds wrap the values in a value object from H5VoFactory and use the overload that
     * takes it; other builds use the seven-argument version without cache shielding or algorithm
     * id.
     */
    public static void goToThemeH5ViewARouter(Context context, String title, String loadurl, String pay_result, int cfrom) {
        if (DeviceTypeUtils.isOverseas()) {
            goToThemeH5ViewARouter(context, H5VoFactory.getH5Vo(title, loadurl, pay_result, cfrom, false));
        } else {
            goToThemeH5ViewARouter(context, title, loadurl, pay_result, cfrom, false, "");
        }
    }

    public static void goToThemeH5ViewARouter(Context context, String title, String loadurl, String pay_result, int cfrom, boolean needShieldWebViewCache, String algId) {
        // URLs that Utils recognises are blocked while the rich UI service reports minors mode;
        // when that service is missing, nothing is blocked.
        boolean isKuYinUrl = Utils.isKuYinUrl(loadurl);
        if (isKuYinUrl) {
            BaseRichUiService baseRichUiService = RouteNavigator.getService(BaseRichUiService.class);
            boolean isMinorsMode = baseRichUiService != null && baseRichUiService.handleMinorsMode(context);
            if (isMinorsMode) {
                ThemeLog.d("ResListUtils", "goToThemeH5ViewARouter: jump to kuyin in minor mode");
                return;
            }
        }

        // The base Intent has cookies on and jumpSource -1.
        Intent intent = getWebIntentARouter(context, "/h5module/H5Activity", title, loadurl, pay_result, cfrom, -1);

        // Fold devices open AI art gallery URLs with gallery_from=5 through an explicit H5Activity
        // component instead of the router.
        boolean isInnerScreen = CommonUtils2.getInstance().isFold()
                && !TextUtils.isEmpty(loadurl)
                && loadurl.contains("itheme-ai-art")
                && loadurl.contains("&gallery_from=5");

        // loadurl must not be null: this check calls contains on it directly.
        boolean needStaticSpace = loadurl.contains("isContainPointBusinessTask=true");

        // These two extras go on the base Intent only; the point-task path below sends a different
        // Intent without them.
        intent.putExtra("needShieldWebViewCache", needShieldWebViewCache);
        intent.putExtra("alg_id", algId);
        // Point-task URLs use a separate Intent with empty title and the isPoint flag, navigated
        // without a context.
        if (needStaticSpace) {
            Intent staticSpaceIntent = getWebIntentARouter(context, "", "", loadurl);
            staticSpaceIntent.putExtra("isPoint", true);

            if (!(context instanceof Activity)) {
                staticSpaceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ARouter.getInstance().build("/h5module/H5Activity")
                    .withParcelable("h5_module_activity_arouter_intent", staticSpaceIntent)
                    .navigation();
        } else if (isInnerScreen) {
            // The explicit component path starts only from an Activity; any other context does
            // nothing here.
            intent.setComponent(new ComponentName(context.getPackageName(), "com.evmerel.theme.h5module.activity.H5Activity"));
            if (context instanceof Activity) {
                ((Activity) context).startActivity(intent);
            }
        } else {
            try {
                if (context instanceof Activity) {
                    // Coming from the search activity, the page fades in.
                    if (RouteNavigator.isInstance(context, "/BaseRich/main/ResListSearchActivity")) {
                        ARouter.getInstance().build("/h5module/H5Activity")
                                .withTransition(R.anim.fade_in, 0)
                                .withParcelable("h5_module_activity_arouter_intent", intent)
                                .navigation(context);
                    } else {
                        ARouter.getInstance().build("/h5module/H5Activity")
                                .withParcelable("h5_module_activity_arouter_intent", intent)
                                .navigation(context);
                    }
                } else {
                    ARouter.getInstance().build("/h5module/H5Activity")
                            .withParcelable("h5_module_activity_arouter_intent", intent)
                            .navigation();
                }
            } catch (Exception e) {
                // Router failures are logged and the click is dropped.
                androidx.compose.material.ripple.n_2.w("goToThemeH5ViewARouter: ", e, "ResListUtils");
            }
        }
    }

    /**
     * jumpSource -1 is passed on, and it becomes the position.
     */
    public static void goToPreview(Context context, ThemeItem item) {
        goToPreview(context, item, -1);
    }

    /**
     * Builds gather info from the banner fields and previews with no list info; the jumpSource
     * argument is passed on as the position.
     */
    public static void goToPreview(Context context, ThemeItem item, int jumpSource) {
        DataGatherInfo info = new DataGatherInfo();
        ResListUtils.ResListInfo info2 = new ResListUtils.ResListInfo();
        // cfrom comes from the banner single-preview rule for the item.
        info.cfrom = DataGatherUtils.getBannerSinglePreviewCfrom(item);
        info.bannerId = item.getBannerId();
        ThemeLog.d("ResListUtils", "goToPreview === " + item.getCategory());
        // Wallpapers with a real banner id get wallpaperFrom 2; without one, the preview layout
        // type gives 5.
        if (item.getCategory() == 9) {
            if (!TextUtils.isEmpty(info.bannerId) && !TextUtils.equals(info.bannerId, "-100")) {
                info.wallpaperFrom = 2;
            } else if (item.getLayoutType() == ThemeConstants.PREVIEW_LAYOUT_TYPE) {
                info.wallpaperFrom = 5;
            }
        } else if ((item.getCategory() == 2 || item.getCategory() == 14)) {
            if (context instanceof VivoBaseActivity && TextUtils.equals(((VivoBaseActivity) context).getActivityTag(), "H5-H5Activity")) {
                info2.subListType = 20;
            }
            info2.resType = item.getCategory();
        }

        // List info is passed as null, so the preview uses its defaults.
        goToPreview(context, item, info, null, jumpSource);
    }

    /**
     * fromSource 0, so a wallpaper list is not marked as from settings or flip style.
     */
    public static void startLocalListActivity(Context context, int resType) {
        startLocalListActivity(context, resType, 0);
    }

    /**
     * Position -1 means no list position.
     */
    public static void goToPreview(Context context, ThemeItem item, DataGatherInfo gatherInfo, ResListUtils.ResListInfo info) {
        goToPreview(context, item, gatherInfo, info, -1);
    }


    /**
     * 跳转到具体的主题本地预览界面
     * @param mContext
     * @param mItem
     * @param gatherInfo
     * @param listInfo
     * @param position
     */

    public static void goToPreview(Context mContext, ThemeItem mItem, DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo listInfo, int position) {
        // No page list info and no item list, so the preview shows a single item.
        goToPreview(mContext, mItem, gatherInfo, listInfo, null, position, null);
    }

    /**
     * Main preview entry. Pads and folds try the ResPreview route first and return when it starts;
     * everything else, and every pad or fold case that falls through, goes to the shared path
     * after that block. A null item does nothing.
     */
    public static void goToPreview(Context mContext, ThemeItem mItem, DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo listInfo, NetworkUtils.PageListInfo pageListInfo, int position, ArrayList<ThemeItem> tempDataList) {
        if (null == mItem) {
            return;
        }

        // Static wallpapers (9) never use the pad and fold route.
        if ((mItem.getCategory() != 9) && null != mContext) {
            boolean isPad = CommonUtils2.getInstance().isPad();
            boolean isFold = CommonUtils2.getInstance().isFold();
            // Excluded from that route: official or inner video, static or behaviour wallpapers,
            // and the system fonts of both checks.
            if ((isPad || isFold) && !(((mItem.getCategory() == 2 || mItem.getCategory() == 9 || mItem.getCategory() == 13)
                    && (mItem.isOfficial() || mItem.getIsInnerRes())) || ThemeUtils.isOS5SystemFont(mItem) || ThemeUtils.isOverseasRom16SystemFont(mItem))) {
                ArrayList<ThemeItem> arrayList;
                int resType = mItem.getCategory();
                // Themes and fonts report the preview task unless the item disables it; the shared
                // path below reports again only if this route falls through.
                if (!mItem.isDisReportPoint() && (resType == 1 || resType == 4)) {
                    ReportManager.getInstance().reportTaskCompleted("1003", mItem.getResId(), String.valueOf(mItem.getCategory()));
                }
                if (tempDataList != null && !isPad) {
                    arrayList = tempDataList;
                } else {
                    arrayList = new ArrayList<>();
                }
                // Video items on these devices only copy list type 15 onto the item on folds, then
                // go on to the shared path.
                if (isVideoRes(resType)) {
                    if (isFold && listInfo != null) {
                        boolean isOldFoldVideoList = listInfo != null && listInfo.listType == 15;
                        boolean isNewFoldVideoList = mItem.getListType() != 15;
                        if (isOldFoldVideoList && isNewFoldVideoList) {
                            mItem.setListType(15);
                        }
                    }
                } else {
                    // A missing route is logged and the shared path below is used instead.
                    Class<?> routeClass = ServiceLocator.getRouteClass("/BizCommon/ResPreview");
                    if (routeClass == null) {
                        ThemeLog.e("ResListUtils", "goToPreviewPadOrFold err : routeClass is null");
                    } else {
                        Intent intent;
                        // Defaults when there is no list info: online list, not paid, not from
                        // settings.
                        int listType = 2;
                        boolean hasPayed = false;
                        boolean isSettingIntent = false;
                        intent = new Intent(mContext, routeClass);
                        if (isPad && resType == 4 && mItem.isAiFont()) {
                            intent.putExtra("taskId", mItem.getTaskId());
                        }
                        if (listInfo != null) {
                            listType = listInfo.listType;
                            if (!mItem.getFlagDownload() && listType == 1) {
                                listType = 2;
                            }
                            hasPayed = listInfo.hasPayed;
                            isSettingIntent = listInfo.fromSetting;
                            // Inner resources, or a switched-off online state, rebuild the Intent
                            // from the application context.
                            if (mItem.getIsInnerRes() || !SharedPrefUtils.getOnlineSwitchState()) {
                                intent = new Intent(ThemeApp.getInstance(), routeClass);
                            }
                            intent.putExtra("isExchange", listInfo.isExchange);
                            if (listInfo.isExchange && !TextUtils.isEmpty(listInfo.redeemCode)) {
                                intent.putExtra("redeemCode", listInfo.redeemCode);
                                intent.putExtra("frompkg", listInfo.mFromPkg);
                            }
                            listInfo.checkDiscount = false;
                            // The item's pfrom is replaced by getPfrom of the list on every call
                            // with list info.
                            mItem.setPfrom(getPfrom(listInfo));
                            // Folds also send the gallery form as "edit_list_from".
                            if (isFold) {
                                intent.putExtra("edit_list_from", listInfo.galleBexForm);
                            }
                        }
                        int mPfrom = mItem.getPfrom();
                        intent.putExtra("resType", resType);
                        intent.putExtra("listType", listType);
                        intent.putExtra("payed", hasPayed);
                        intent.putExtra("themeItem", mItem);
                        intent.putExtra("fromSetting", isSettingIntent);
                        intent.putExtra("listInfo", listInfo);
                        intent.putExtra("pos", position);

                        intent.putExtra("pfrom", mPfrom);
                        intent.putExtra("showTrank", mItem.getShowTrank());
                        intent.putExtra("isDownloadByOfficial", mItem.isDownloadByOfficial());

                        if (gatherInfo != null) {
                            intent.putExtra("gatherInfo", gatherInfo);
                        }
                        // Pads and folds each add their full-screen handling before the start.
                        if (isPad) {
                            // 尝试适配pad
                            PadAdapterHelper.getInstance().tryPadFullScreenStartActivityIfNeed(mContext, intent);
                        }
                        if (isFold) {
                            FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(mContext, intent);
                        }

                        // Reopening the preview that the list was opened from clears the stack
                        // above it and uses the open animation.
                        if (mContext instanceof Activity) {
                            boolean isListToPreview = listInfo != null && TextUtils.equals(mItem.getResId(), listInfo.fromPreviewResId);
                            if (isListToPreview) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            ((Activity) mContext).startActivityForResult(intent, 10000);
                            if (isListToPreview) {
                                ((Activity) mContext).overridePendingTransition(R.anim.vigour_activity_open_enter, R.anim.vigour_activity_open_exit);
                            }
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                        // The pad and fold route ends here, so the shared path below runs only
                        // when this route did not start.
                        return;
                    }
                }
            }
        }

        int resType = mItem.getCategory();
        if (!mItem.isDisReportPoint() && (resType == 1 || resType == 4)) {
            ReportManager.getInstance().reportTaskCompleted("1003", mItem.getResId(), String.valueOf(mItem.getCategory()));
        }

        // A null context stops here, after the task report.
        if (null == mContext) {
            return;
        }
        ArrayList<ThemeItem> tempPreviewList = tempDataList;
        // The shared list always holds what the preview pages through: the single item when no
        // list is given, or the filtered list otherwise.
        if (tempPreviewList == null || tempPreviewList.isEmpty()) {
            SharedListHolder.sharedList.clear();
            tempPreviewList = new ArrayList<>();
            tempPreviewList.add(mItem);
        } else  {
            // 过滤掉 category 为 1002 的条目
            for (int i = tempPreviewList.size() - 1; i >= 0; i--) {
                // Entries of category 1002 are removed from the caller's list itself, scanning
                // backwards so indexes stay valid, and the position moves down for each one
                // removed before it. Example: [A, X(1002), B, C] with position 2 becomes [A, B, C]
                // with position 1.
                ThemeItem preItem = tempPreviewList.get(i);
                if (preItem.getCategory() == 1002) {
                    tempPreviewList.remove(i);
                    if (i < position) {
                        position--;
                    }
                }
            }
            ArrayList<ThemeItem> sharedList = SharedListHolder.sharedList;
            sharedList.clear();
            // The shared list gets a shallow copy, so the items are the same objects as the
            // caller's.
            sharedList.addAll((ArrayList<ThemeItem>)tempPreviewList.clone());
        }

        // Live (2), static (9) and behaviour (13) wallpapers are the wallpaper categories here.
        boolean isWallpaperCategory = mItem.getCategory() == 2
                || mItem.getCategory() == 9
                || mItem.getCategory() == 13;
        // Official or inner wallpapers open the cute preview for result 10000; listInfo is read
        // here without a null check, and the context is cast to Activity.
        if (isWallpaperCategory && (mItem.isOfficial() || mItem.getIsInnerRes())) {
            BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>();
            BigDataTransferHelper.mWallpaperListToPreviewData.addAll((ArrayList<ThemeItem>)tempPreviewList.clone());
            Bundle bundle = new Bundle();
            bundle.putSerializable("themeItem", mItem);
            bundle.putSerializable("info", listInfo);
            bundle.putInt("pos", position);
            bundle.putBoolean("fromLocal", true);
            bundle.putBoolean("fromSetting", listInfo.fromSetting);
            bundle.putInt("category", mItem.getCategory());
            ServiceLocator.jumpForResult((Activity) mContext, "/BizCuteUI/CuteResPreview", bundle, 10000);
        } else if (DeviceTypeUtils.isOverseas()) {
            if (ThemeUtils.isOverseasRom16SystemFont(mItem)) {
                goToOfficialThemePreview(mContext, mItem, null, listInfo, null, position, tempPreviewList);
            } else if (!isWallpaperCategory) {
                int pfrom = listInfo == null ? 27 : listInfo.pfrom;
                goToPreview(mContext, mItem, gatherInfo, listInfo, position, pfrom);
            } else {
                if (listInfo != null) {
                    // Wallpapers are shown as local, and a position of -1 becomes 0.
                    listInfo.listType = 1;
                }
                if (position == -1) {
                    position = 0;
                }
                if (tempPreviewList == null || tempPreviewList.isEmpty()) {
                    tempPreviewList = new ArrayList<>();
                    tempPreviewList.add(mItem);
                }
                // 9 lands in the resListType slot of the eight-argument overload, and 27 becomes
                // pfrom.
                startWallpaperPreview(mContext, listInfo, null, null, 9, position, tempPreviewList, 27);
            }
        } else {
            // Domestic builds use the immersion preview route; when it is missing, the explicit
            // immersion class is used.
            Class<?> routeClass = ServiceLocator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
            Intent intent;
            if (routeClass == null) {
                ThemeLog.e("ResListUtils", "goToPreview err, IMMERSION_RES_PREVIEW_ACTIVITY is null");
                intent = new Intent();
                if (!DeviceTypeUtils.isOverseas()) {
                    intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ImmersionResPreviewActivity");
                } else if (mItem.getFlagDownload()) {
                    intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.richui.ex.preview.ResPreviewLocal");
                } else {
                    intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.richui.ex.preview.ResPreviewOnline");
                }
            } else {
                intent = new Intent(mContext, routeClass);
            }

            // AI fonts send their task id; on Lite devices the recover-install dialog is shown
            // instead and no preview opens.
            if (resType == 4 && mItem.isAiFont()) {
                intent.putExtra("taskId", mItem.getTaskId());
                if (CommonUtils2.getInstance().isLite()) {
                    ListInstallDialogListener installDialogListener = new ListInstallDialogListener(mContext, 3);
                    new ThemeDialogManager(mContext, installDialogListener).showRecoverInstallDialog(false);
                    return;
                }
            }
            int listType = 2;
            boolean hasPayed = false;
            boolean isSettingIntent = false;
            if (listInfo != null) {
                listType = listInfo.listType;
                if (!mItem.getFlagDownload() && listType == 1) {
                    listType = 2;
                }
                hasPayed = listInfo.hasPayed;
                isSettingIntent = listInfo.fromSetting;
                intent.putExtra("isExchange", listInfo.isExchange);
                if (listInfo.isExchange && !TextUtils.isEmpty(listInfo.redeemCode)) {
                    intent.putExtra("redeemCode", listInfo.redeemCode);
                    intent.putExtra("frompkg", listInfo.mFromPkg);
                }
                listInfo.checkDiscount = false;
                // A zero list pfrom keeps the item's own value.
                if (getPfrom(listInfo) != 0) {
                    mItem.setPfrom(getPfrom(listInfo));
                }
            }

            int mPfrom = mItem.getPfrom();
            intent.putExtra("resType", resType);
            intent.putExtra("listType", listType);
            intent.putExtra("payed", hasPayed);
            intent.putExtra("themeItem", mItem);
            intent.putExtra("fromSetting", isSettingIntent);
            intent.putExtra("listInfo", listInfo);
            intent.putExtra("pos", position);
            intent.putExtra("pageListInfo", pageListInfo);
            intent.putExtra("pfrom", mPfrom);
            intent.putExtra("isSearchResult", mItem.isSearchResult());
            intent.putExtra("showTrank", mItem.getShowTrank());
            intent.putExtra("isDownloadByOfficial", mItem.isDownloadByOfficial());
            if (gatherInfo != null) {
                intent.putExtra("gatherInfo", gatherInfo);
            }
            // Unlike the pad route above, this helper is called on every device.
            PadAdapterHelper.getInstance().tryPadFullScreenStartActivityIfNeed(mContext, intent);
            // Video items copy list type 15 from the list info when the item's own list type
            // differs.
            if (isVideoRes(resType)) {
                if (listInfo != null) {
                    boolean isOldVideoList = listInfo != null && listInfo.listType == 15;
                    boolean isNewVideoList = mItem.getListType() != 15;
                    if (isOldVideoList && isNewVideoList) {
                        mItem.setListType(15);
                    }
                }

                ResListUtils.ResListInfo tVideoListInfo = listInfo != null ? listInfo.getClone() : new ResListUtils.ResListInfo();
                tVideoListInfo.resType = resType;
                if (mItem.getListType() == 15) {
                    tVideoListInfo.pfrom = 777;
                }
            }
            // Started for result 10000 from an Activity: clearing the stack with the open
            // animation when reopening, otherwise with a fade-in; other contexts start with the
            // new-task flag.
            if (mContext instanceof Activity) {
                boolean isListToPreview = listInfo != null && TextUtils.equals(mItem.getResId(), listInfo.fromPreviewResId);
                if (isListToPreview) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                ((Activity) mContext).startActivityForResult(intent, 10000);
                if (isListToPreview) {
                    ((Activity) mContext).overridePendingTransition(R.anim.vigour_activity_open_enter, R.anim.vigour_activity_open_exit);
                } else {
                    ((Activity) mContext).overridePendingTransition(R.anim.pop_alpha_in, 0);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Builds the H5 Intent from a ResItemInfo whose fields stand in for web values: packageName is
     * the URL, name the title, size the jump source, isFree the cookie flag, id the activity tag,
     * version the banner id and type the cfrom. Overseas builds also use isOnline, order and
     * isSelected.
     */
    public static Intent getWebIntentARouter(Context context, ResItemInfo res) {
        ThemeLog.d("ResListUtils", "getWebIntentARouter url:" + res.packageName + " ,title:" + res.name);
        Intent intent = new Intent();
        intent.putExtra("title", res.name);
        intent.putExtra("loadUrl", res.packageName);
        intent.putExtra("jumpsource", res.size);
        intent.putExtra("needCookie", res.isFree);
        intent.putExtra("paySuccess", false);

        // The URL style flags follow the same order as the string version: sink=1, then sink=2,
        // then is_share=1, with statusbar read separately.
        if (TextUtils.equals(res.id, "H5-H5Activity")){
            if (res.packageName.contains("sink=1")) {
                intent.putExtra("hideAppTitle", true);
                intent.putExtra("fitsSystemWindows", true);
                intent.putExtra("goldCenter", true);
            } else if (res.packageName.contains("sink=2")) {
                intent.putExtra("hideAppTitle", true);
                intent.putExtra("fitsSystemWindows", true);
            }else if (res.packageName.contains("is_share=1")) {
                intent.putExtra("showShareIcon", true);
            }

            if (res.packageName.contains("statusbar=1")){
                intent.putExtra("statusBarColor", 1);
            }else if (res.packageName.contains("statusbar=2")){
                intent.putExtra("statusBarColor", 2);
            }
        }
        // Overseas: isOnline decides both fitsSystemWindows and hideAppTitle, replacing any value
        // set from the URL.
        if (DeviceTypeUtils.isOverseas()) {
            intent.putExtra("fitsSystemWindows", res.isOnline);
            if (!res.isOnline) {
                intent.putExtra("hideAppTitle", false);
            } else {
                intent.putExtra("hideAppTitle", true);
            }
        }

        intent.putExtra("vvc_openid", BusinessAbilityHelper.getAccountInfo("openid"));
        intent.putExtra("vvc_r", BusinessAbilityHelper.getAccountInfo("vivotoken"));

        DataGatherUtils.DataGatherInfo info = new DataGatherUtils.DataGatherInfo();
        if (!TextUtils.isEmpty(res.version)) {
            info.bannerId = res.version;
        }
        int cfrom = res.type;
        if (cfrom > 0) {
            info.cfrom = cfrom;
        }
        intent.putExtra("gatherInfo", info);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Map<String, String> proxyMap = null;
        if (BusinessAbilityHelper.freeDataTrafficProxy()) {
            proxyMap = BusinessAbilityHelper.getVcardProxyData();
        }
        if (null != proxyMap && !proxyMap.isEmpty()) {
            String proxyKey = proxyMap.get("mDomain") + BusinessConstants.PROXY_SPLIT + proxyMap.get("mPort")
                    + BusinessConstants.PROXY_SPLIT + proxyMap.get("mUASuffix")
                    + BusinessConstants.PROXY_SPLIT + proxyMap.get("mOrderId")
                    + BusinessConstants.PROXY_SPLIT + proxyMap.get("mOrderKey");
            intent.putExtra("proxyData", proxyKey);
        }
        // When CommercialUtils says the title must be hidden, pfrom from res.order is appended to
        // res.packageName itself, using "&" if a query exists and "?" otherwise, and pageType
        // becomes 1.
        if (DeviceTypeUtils.isOverseas()) {
            boolean needHidnTitle = CommercialUtils.checkNeedHidnTitle(res.isOnline, res.packageName);
            if (needHidnTitle) {
                if (res.packageName.contains("?")) {
                    res.packageName = res.packageName + "&pfrom=" + res.order;
                } else {
                    res.packageName = res.packageName + "?pfrom=" + res.order;
                }
            }
            // isThemeOwnUrl is true whenever the title is hidden, and otherwise follows
            // isSelected.
            intent.putExtra("pageType", needHidnTitle ? 1 : 0);
            boolean isThemeOwnUrl = needHidnTitle;
            if (!needHidnTitle) {
                isThemeOwnUrl = res.isSelected;
            }
            intent.putExtra("isThemeOwnUrl", isThemeOwnUrl);
        }
        return intent;
    }

    /**
     * 点击banner
     *
     * @param mContext
     * @param mData
     * @param cfrom
     * @param pos
     * @param netState
     */
    public static void startBannerClick(Context mContext, BannerItem mData, int cfrom, int pos, int netState) {
        /** 无网的情况下Toast提示 */
        if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(netState))) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        // Dispatches on the banner layout type: list, H5 page, single preview, or any other type
        // sent to doClickWork with the layout type as content type, the content id and the title.
        int mLayoutType = mData.getLayoutType();
        if (mLayoutType == ThemeConstants.LIST_LAYOUT_TYPE) { // listview
            goToList(mContext, mData, cfrom);
        } else if (mLayoutType == ThemeConstants.HTML_LAYOUT_TYPE) { // h5
            // An empty H5 URL falls back to the banner description.
            String url = mData.getH5Url();
            if (TextUtils.isEmpty(url)) {
                url = mData.getDescription();
            }
            // Trace info is appended as a query part, after "&" when the URL already has a "?".
            // Example: p?a=1 with t=2 gives p?a=1&t=2.
            String traceInfo = mData.getTraceInfo();
            if (!TextUtils.isEmpty(traceInfo)) {
                StringBuilder builder = new StringBuilder();
                builder.append(url);
                if (url.contains("?")) {
                    builder.append("&");
                } else {
                    builder.append("?");
                }
                builder.append(traceInfo);
                url = builder.toString();
            }

            // cfrom for the H5 page comes from the banner's resource type, and the banner view id
            // is sent as the pay result, which becomes the gather banner id.
            int bannerH5Cfrom = DataGatherUtils.getBannerH5Cfrom(mData.getResType());
            goToThemeH5ViewARouter(mContext, mData.getTitle(), url, mData.getViewId(), bannerH5Cfrom);
        } else if (mLayoutType == ThemeConstants.PREVIEW_LAYOUT_TYPE) { // 跳转对应的单个资源预览
            // netState fills the resType slot of the banner preview, so it is the fallback type
            // when the banner has none, and pos becomes the position.
            goToPreview(mContext, mData, cfrom, netState, pos);
        } else {
            String targetId = mData.getContentId();
            String targetName = mData.getTitle();
            int resType = mData.getResType();

            doClickWork(mContext, mData.getLayoutType(), targetId, targetName, resType, null, false, -1);
        }
    }

    /**
     * Opens an H5 page described by a ResItemInfo. res must not be null: its packageName is read
     * unconditionally below, even though the field setup is guarded.
     */
    public static void goToThemeH5ViewARouter(Context context, ResItemInfo res) {
        if (null != res) {
            res.id = "/h5module/H5Activity";
            res.type = -1;
            // Overseas points-center URLs are treated as online with cookies; domestic pages
            // always send cookies.
            if (DeviceTypeUtils.isOverseas()) {
                if (CommercialUtils.checkUrlIsPointsCenter(res.packageName)) {
                    res.isOnline = true;
                    res.isFree = true;
                }
            } else {
                res.isFree = true;
            }
        }
        Intent intent = HomeNavigator.getWebIntentARouter(context, res);
        boolean isFoldGalleryUrl = CommonUtils2.getInstance().isFold() && !TextUtils.isEmpty(res.packageName) && res.packageName.contains("itheme-ai-art") && res.packageName.contains("&gallery_from=5");
        boolean isPointUrl = res.packageName.contains("isContainPointBusinessTask=true");
        // isLocal on the item is sent as the cache-shield flag.
        intent.putExtra("needShieldWebViewCache", res.isLocal);
        // Point-task URLs use a separate Intent built from the URL alone with the isPoint flag, as
        // in the string version.
        if (isPointUrl) {
            Intent intent1 = getWebIntentARouter(context, "", "", res.packageName);
            intent1.putExtra("isPoint", true);
            if (!(context instanceof Activity)) {
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ARouter.getInstance().build("/h5module/H5Activity")
                    .withParcelable("h5_module_activity_arouter_intent", intent1)
                    .navigation();
        } else if (isFoldGalleryUrl) {
            // The fold gallery path starts the explicit component only from an Activity; other
            // contexts do nothing.
            intent.setComponent(new ComponentName(context.getPackageName(), "com.evmerel.theme.h5module.activity.H5Activity"));
            if (context instanceof Activity) {
                context.startActivity(intent);
            }
        } else {
            ARouter.getInstance().build("/h5module/H5Activity")
                    .withParcelable("h5_module_activity_arouter_intent", intent)
                    .navigation();
        }
    }

    /**
     * 跳转详情
     *
     * @param mContext
     * @param mItem
     * @param mPos
     * @param cfrom
     */
    public static void goToPreview(Context mContext, ThemeItem mItem, int mPos, int cfrom) {
        // Single-item preview with banner gather info; cfrom becomes pfrom for both paths.
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        gatherInfo.cfrom = DataGatherUtils.getBannerSinglePreviewCfrom(mItem);
        gatherInfo.bannerId = mItem.getBannerId();
        ThemeLog.d("ResListUtils", "goToPreview === " + mItem.getCategory());

        if (mItem.getCategory() == 9) {
            ArrayList<ThemeItem> mListData = new ArrayList<ThemeItem>();
            mListData.add(mItem);
            // Wallpapers use the wallpaper preview with a one-item list: wallpaperFrom 2 for a
            // real banner id, 5 for layout type 2, and resListType and position both 0.
            if (!TextUtils.isEmpty(gatherInfo.bannerId) && !TextUtils.equals(gatherInfo.bannerId, "-100")) {
                gatherInfo.wallpaperFrom = 2;
            } else if (mItem.getLayoutType() == 2) {
                gatherInfo.wallpaperFrom = 5;
            }
            // 跳转预览，带资源来源
            startWallpaperPreview(mContext, null, null, gatherInfo, 0, 0, mListData, cfrom);
        } else {
            // Non-wallpapers use the six-argument preview with no list info.
            goToPreview(mContext, mItem, gatherInfo, null, mPos, cfrom);
        }
    }

    /**
     * Six-argument preview: reports the task, refuses offline items that are not downloaded, then
     * starts the Intent from getGoToPreviewIntent.
     */
    public static void goToPreview(Context context, ThemeItem themeItem, DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo listInfo, int position, int pfrom) {
        int resType = themeItem.getCategory();

        if (!themeItem.isDisReportPoint() && (resType == 1 || resType == 4)) {
            ReportManager.getInstance().reportTaskCompleted("1003", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
        }
        //没网呀
        if (!themeItem.getFlagDownload() && NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkDisConnectToast();
            return;
        }
        // The Intent already holds the item, list info, position and derived pfrom.
        Intent intent = getGoToPreviewIntent(context, themeItem, gatherInfo, listInfo, position, pfrom);
        if (context instanceof Activity) {
            boolean isListToPreview = listInfo!= null && TextUtils.equals(themeItem.getResId(), listInfo.fromPreviewResId);
            if (isListToPreview) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // Overseas calls without list info from these pfrom values replace the "listInfo"
            // extra with one carrying the item's request id and time.
            if (DeviceTypeUtils.isOverseas() && listInfo== null && (pfrom == 29
                    || pfrom == 28
                    || pfrom == 8
                    || pfrom == 26
                    || pfrom == 10)) {
                intent.putExtra("listInfo", buildRequestListInfo(pfrom, themeItem));
            }
            ((Activity) context).startActivityForResult(intent, 10000);
            if (isListToPreview) {
                ((Activity) context).overridePendingTransition(R.anim.vigour_activity_open_enter, R.anim.vigour_activity_open_exit);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Plays a ringtone sample once; any failure, including a null ringtone, is caught and printed.
     */
    public static void playSample(Context tContext, String tUrl) {
        try {
            Ringtone ringSample = RingtoneManager.getRingtone(tContext, Uri.parse(tUrl));
            ThemeLog.i("ResListUtils", "sample: " + tUrl + " is playing");
            // Uses the system stream as the legacy stream type.
            AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM).build();
            ringSample.setAudioAttributes(attributes);
            ringSample.play();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }


    // 小屏存在时，按两个使用中的 id 设置时钟的使用标记
    public static void adjustClockUseFlagIfNeed(ThemeItem item, String firstUseId, String secondUseId) {
        // Runs only for clocks (7) when a small screen exists. Both ids matching gives usage with
        // flag 0, only the first 4, only the second 5.
        if (item != null && item.getCategory() == 7 && ThemeUtils.isSmallScreenExist()) {
            if (TextUtils.equals(item.getPackageId(), firstUseId)) {
                if (TextUtils.equals(item.getPackageId(), secondUseId)) {
                    item.setUsage(true);
                    item.setClockUseFlag(0);
                } else {
                    item.setUsage(true);
                    item.setClockUseFlag(4);
                }
            } else if (TextUtils.equals(item.getPackageId(), secondUseId)) {
                item.setUsage(true);
                item.setClockUseFlag(5);
            } else {
                // Neither id matching resets the flag to 0 but leaves usage as it was.
                item.setClockUseFlag(0);
            }
        }
    }

    /**
     * Recommendation counts: fonts 8, widgets 9, icons 8 or 6 with AI requests (8 on the inner
     * screen) and 9 without, every other type 12.
     */
    public static int getCountOfReco(int resType, boolean notRequestAi) {
        if (resType == 4) {
            return 8;
        }
        if (resType == 16) {
            return 9;
        }
        if (resType == 18) {
            if (!notRequestAi) {
                return FoldScreenUtils.isInnerScreen() ? 8 : 6;
            }
            return 9;
        }
        return 12;
    }

    /**
     * Local layouts for the horizontal level-page list; unlisted types share the three-column
     * local layout.
     */
    public static int getHorizontalListLevelPageLayoutResId(int resType) {
        if (resType == 1 || resType == 7
                || resType == 5
                || resType == 14) {
            return R.layout.horizontal_list_three_local;
        } else if (resType == 4) {
            return R.layout.horizontal_list_two_local;
        } else if (resType == 12) {
            return R.layout.horizontal_list_input_skin;
        } else if (resType == 18) {
            return R.layout.horizontal_list_icons_local;
        } else if (resType == 16) {
            return R.layout.widget_gridview_three_local;
        } else if (resType == 17){
            return R.layout.horizontal_list_baidu_input_skin;
        }else {
            return R.layout.horizontal_list_three_local;
        }
    }

    /**
     * Empties the per-activity embedding cache, so later isPadFromSettings calls probe again.
     */
    public static void clearActivityCanBeBreakMap() {
        if (activityEmbeddedCache != null) {
            activityEmbeddedCache.clear();
        }
    }

    /**
     * Empty links are logged and ignored, as is a null context; otherwise the link opens through
     * goToThemeH5ViewArouter with empty title and pay result, cfrom -1 and false.
     */
    public static void checkUselinkUrl(Context context, String useLink) {
        if (MiscHelpers.logAndCheckEmpty("useLink=", useLink, "ResListUtils", useLink)) return;
        if (context == null) {
            return;
        }
        HomeNavigator.goToThemeH5ViewArouter(context, "", useLink, "", -1, false);
    }

    /**
     * Opens an online list (type 2) flagged as banner, with trace info, jump source and icon topic
     * type.
     */
    public static void goToList(Context context, int resType, String title, String layoutId, String traceInfo,
            int cfrom, int jumpSource, int iconTopicType) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.resType = resType;
        resListInfo.listType = 2;
        resListInfo.title = title;
        resListInfo.layoutId = layoutId;
        resListInfo.showBack = true;
        resListInfo.isBanner = 1;
        resListInfo.cfrom = cfrom;
        resListInfo.traceInfo = traceInfo;
        resListInfo.jumpSource = jumpSource;
        resListInfo.statusBarTranslucent = false;
        resListInfo.iconTopicType = iconTopicType;
        ThemeLog.d("ResListUtils", "goToList ==========goToList");
        HomeNavigator.startResListActivity(context, resListInfo);
    }

    /**
     * Opens the first-level online list for an item, with the item's set id as layout id and
     * search shown.
     */
    public static void startResListForItem(Context context, ThemeItem item) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.listType = 2;
        resListInfo.layoutLever = 1;
        resListInfo.title = item.getName();
        resListInfo.layoutId = item.getSetId();

        resListInfo.resType = item.getCategory();
        resListInfo.showBack = true;
        resListInfo.showSearch = true;
        resListInfo.statusBarTranslucent = false;
        resListInfo.isBanner = 0;
        // Clocks hide search, mark the list as the main clock list and use pfrom 2.
        if (7 == item.getCategory()) {
            resListInfo.showSearch = false;
            resListInfo.statusBarTranslucent = false;
            resListInfo.isMainClock = true;
            resListInfo.pfrom = 2;
        }
        resListInfo.cfrom = item.getCfrom();
        HomeNavigator.startResListActivity(context, resListInfo);
    }

    /**
     * Converts a ThemeItem into a BannerItem; the description fills both description and H5 URL.
     */
    public static BannerItem converToBannerItem(ThemeItem item) {
        BannerItem bannerItem = new BannerItem();
        bannerItem.setResType(item.getCategory());
        bannerItem.setTitle(item.getName());
        int layoutType = item.getLayoutType();
        String packageId = item.getPackageId();
        String bannerId = item.getBannerId();
        // Layout type 0 becomes 2, which startBannerClick for ThemeItem treats as a single
        // preview.
        bannerItem.setLayoutType(layoutType == 0 ? 2 : layoutType);
        bannerItem.setContentId(packageId);
        bannerItem.setViewId(bannerId);
        bannerItem.setDescription(item.getDescription());
        bannerItem.setH5Url(item.getDescription());
        return bannerItem;
    }

    /**
     * H5 banners report their URL and every other layout its content id; a null banner gives "".
     */
    public static String getBannerContentId(BannerItem item) {
        if (item == null) {
            return "";
        }
        int layoutType = item.getLayoutType();
        if (layoutType == ThemeConstants.LIST_LAYOUT_TYPE) {
            return item.getContentId();
        } else if (layoutType == ThemeConstants.HTML_LAYOUT_TYPE) {
            return item.getH5Url();
        } else if (layoutType == ThemeConstants.PREVIEW_LAYOUT_TYPE) {
            return item.getContentId();
        }
        return item.getContentId();
    }

    /**
     * Syncs tmpItem's usage, download and update state from the first matching entry in tempList,
     * then returns. With no match, download state is cleared and usage is worked out from
     * useTargetId instead. resId and setId are only passed on to adjustClockUseFlagIfNeed.
     */
    public static void adjustItemIfNeeded(ArrayList<ThemeItem> tempList, ThemeItem tmpItem, String useTargetId, String resId, String setId) {
        if (tmpItem == null) {
            return;
        }
        boolean isSameItem = false;
        // The current behaviour-wallpaper state is read once before the loop; without the service
        // it is null.
        BehaviorWallpaperService mBWService = RouteNavigator.getService(BehaviorWallpaperService.class);
        JSONObject mCurrentBehaviorStateBean = mBWService != null ? mBWService.getCurrentBehaviorStateBean() : null;
        // A null list means zero passes, so control goes straight to the no-match handling.
        for (int i = 0; i < (tempList != null ? tempList.size() : 0); i++) {
            ThemeItem theme = null;
            try {
                theme = tempList.get(i);
            } catch (Exception e) {
                break;
            }

            if (theme == null) {
                continue;
            }

            // Live wallpapers start each pass as not in use, so only a matched entry's usage can
            // set it.
            if (2 == tmpItem.getCategory()) {
                tmpItem.setUsage(false);
            }
            // For behaviour wallpapers, every list entry's usage is rewritten from the current
            // state, matched on behaviour type and inner id; these are changes to tempList's
            // items, not to tmpItem.
            if (13 == tmpItem.getCategory()) {
                try {
                    if (mCurrentBehaviorStateBean != null && mCurrentBehaviorStateBean.getJSONObject("common") != null) {
                        theme.setUsage(mCurrentBehaviorStateBean.getJSONObject("common").optInt("behaviorType") == theme.getBehaviortype() &&
                                theme.getInnerId() == mCurrentBehaviorStateBean.getJSONObject("common").optInt("innerId"));
                    } else {
                        theme.setUsage(false);
                    }
                } catch (Exception e) {
                    ExceptionLogHelper.logError(e, new StringBuilder("adjustItemIfNeeded: BEHAVIOR_WALLPAPER :: "), "ResListUtils");
                }
            }
            // Matching is tried in order: package id for every type, then type-specific keys, and
            // finally res id.
            if (!TextUtils.isEmpty(theme.getPackageId()) && TextUtils.equals(theme.getPackageId(), tmpItem.getPackageId())) {
                isSameItem = true;
                ThemeLog.d("ResListUtils", "compare, matched, pkgid: " + theme.getPackageId());

            } else if (tmpItem.getCategory() == 2) {
                if (!TextUtils.isEmpty(theme.getPackageName()) && TextUtils.equals(theme.getPackageName(), tmpItem.getPackageName())) {
                    isSameItem = true;
                    ThemeLog.d("ResListUtils", "compare, matched, pkg: " + theme.getPackageName());
                    // A live wallpaper with the same package name but a different res id is
                    // skipped, so the loop goes on to the next entry.
                    if (!TextUtils.equals(theme.getResId(), tmpItem.getResId())) {
                        continue;
                    }
                } else if (!TextUtils.isEmpty(theme.getName()) && TextUtils.equals(theme.getName(), tmpItem.getName())) {
                    isSameItem = true;
                    ThemeLog.d("ResListUtils", "compare, matched, name: " + theme.getName());
                } else {
                    continue;
                }

            } else if (tmpItem.getCategory() == 13) {
                // Behaviour wallpapers match on inner id and a positive, equal behaviour type.
                if (theme.getInnerId() == tmpItem.getInnerId() && (theme.getBehaviortype() > 0
                        && (theme.getBehaviortype() == tmpItem.getBehaviortype()))) {
                    isSameItem = true;
                } else {
                    continue;
                }

            } else if (tmpItem.getCategory() == 17 && !TextUtils.isEmpty(theme.getBaiduSkinToken())
                    && TextUtils.equals(theme.getBaiduSkinToken(), tmpItem.getBaiduSkinToken())) {
                // Type 17 matches on a non-empty equal skin token.
                isSameItem = true;

            } else if (!TextUtils.isEmpty(theme.getResId()) && TextUtils.equals(theme.getResId(), tmpItem.getResId())) {
                isSameItem = true;
                ThemeLog.d("ResListUtils", "compare, matched, resid: " + theme.getResId());
            } else {
                continue;
            }

            // Usage is copied first so the clock adjustment below can build on it.
            if (isSameItem) {
                tmpItem.setUsage(theme.getUsage());
                adjustClockUseFlagIfNeed(tmpItem, resId, setId);

                // Per-type extras: wallpapers copy the use flag, live wallpapers a non-empty
                // package name, type 14 its wallpaper and other usages, behaviour wallpapers
                // package and service names, widgets usage from the current widget ids.
                if (9 == tmpItem.getCategory()) {
                    tmpItem.setUsage(theme.getUsage());
                    tmpItem.setUseFlag(theme.getUseFlag());
                } else if (2 == tmpItem.getCategory()) {
                    if (!TextUtils.isEmpty(theme.getPackageName())) {
                        tmpItem.setPackageName(theme.getPackageName());
                    }
                } else if (14 == tmpItem.getCategory()) {
                    tmpItem.setUsage(theme.getUsage());
                    tmpItem.setWallpaperUsage(theme.getWallpaperUsage());
                    tmpItem.setSolbeDorUsage(theme.getSolbeDorUsage());
                } else if (13 == tmpItem.getCategory()) {
                    tmpItem.setPackageName(theme.getPackageName());
                    tmpItem.setServiceName(theme.getServiceName());
                    tmpItem.setUsage(theme.getUsage());
                } else if (tmpItem.getCategory() == 16) {
                    List<String> widgetIds = BusinessAbilityHelper.getCurrentWidgetUseIds();
                    if (widgetIds != null && !widgetIds.isEmpty()) {
                        tmpItem.setUsage(widgetIds.contains(tmpItem.getResId()));
                    }
                }
                // Download state, path, rights, ids and the inner-resource flag are copied from
                // the match for every type.
                tmpItem.setFlagDownload(theme.getFlagDownload());
                tmpItem.setFlagDownloading(theme.getFlagDownloading());
                tmpItem.setDownloadingProgress(theme.getDownloadingProgress());
                tmpItem.setBookingDownload(theme.isBookingDownload());
                tmpItem.setDownloadNetChangedType(theme.getDownloadNetChangedType());
                tmpItem.setDownloadState(theme.getDownloadState());
                tmpItem.setPath(theme.getPath());
                tmpItem.setRight(theme.getRight());
                tmpItem.setCId(theme.getCId());
                tmpItem.setLockId(theme.getLockId());
                tmpItem.setIsInnerRes(theme.getIsInnerRes());
                // Downloaded matches look for an edition entry with the same res id, marking an
                // update when its edition is higher, and return at the first such entry; type 17
                // also matches on token.
                if (theme.getFlagDownload()) {
                    try {
                        ArrayList<NewEditionInfo> editionInfos = ResEditionManager.getResEditionEntrys(theme.getCategory());
                        for (int j = 0; j < editionInfos.size(); j++) {
                            NewEditionInfo editionInfo = editionInfos.get(j);
                            if (TextUtils.equals(tmpItem.getResId(), editionInfo.getResId())) {
                                if (editionInfo.getEdition() > theme.getEdition()) {
                                    tmpItem.setHasUpdate(true);
                                    ThemeLog.d("ResListUtils", "hasUpdate from editManager");
                                }
                                return;
                            }
                            if ((tmpItem.getCategory() == 17) && TextUtils.equals(tmpItem.getBaiduSkinToken(), editionInfo.getBaiduToken())) {
                                ThemeLog.d("ResListUtils", "hasUpdate from bdToken");
                                tmpItem.setHasUpdate(true);
                                return;
                            }
                        }
                        return;
                    } catch (Exception e) {
                        // If reading editions fails, an update is assumed when the stored edition
                        // is lower and the new one is above 1. Example: stored 1, new 2 sets
                        // hasUpdate.
                        if ((theme.getEdition() < tmpItem.getEdition()) && tmpItem.getEdition() > 1) {
                            tmpItem.setHasUpdate(true);
                        }
                        androidx.profileinstaller.c_2.o(e, new StringBuilder("adjustItemIfNeeded: e = "), "ResListUtils");
                        return;
                    }
                }
                tmpItem.setHasUpdate(false);
                return;
            }
        }

        // 如果没有匹配到，那么说明不是可更新的，也未下载
        tmpItem.setFlagDownload(false);
        // No match means not downloaded and nothing to update.
        tmpItem.setFlagDownloading(false);
        tmpItem.setBookingDownload(false);
        tmpItem.setDownloadingProgress(0);
        tmpItem.setDownloadNetChangedType(-1);
        tmpItem.setHasUpdate(false);
        // Type 14 takes its state from the database instead of useTargetId.
        if (14 == tmpItem.getCategory()) {
            ResDbUtils.ResDbInfo resDbInfo = new ResDbUtils.ResDbInfo(tmpItem.getCategory());
            ResDbUtils.synchronizedThemeItemStatus(resDbInfo, tmpItem); // 查数据库，同步状态
        } else {
            // Usage without a match: widgets by current widget ids, type 17 by token, live
            // wallpapers by package id or res id, other types by package id.
            if (tmpItem.getCategory() == 16) {
                List<String> widgetIds = BusinessAbilityHelper.getCurrentWidgetUseIds();
                isSameItem = widgetIds != null && !widgetIds.isEmpty() && widgetIds.contains(tmpItem.getResId());
            } else if (tmpItem.getCategory() == 17) {
                isSameItem = TextUtils.equals(tmpItem.getBaiduSkinToken(), useTargetId);
            } else if (2 == tmpItem.getCategory()) {
                isSameItem = TextUtils.equals(tmpItem.getPackageId(), useTargetId) || TextUtils.equals(tmpItem.getResId(), useTargetId);
            } else {
                isSameItem = TextUtils.equals(tmpItem.getPackageId(), useTargetId);
            }
            tmpItem.setUsage(isSameItem);
        }
        // The clock flags are adjusted after usage is settled.
        adjustClockUseFlagIfNeed(tmpItem, resId, setId);
    }

    /**
     * The first argument, named category, is stored as pfrom; callers pass their pfrom there.
     */
    public static ResListUtils.ResListInfo buildRequestListInfo(int category, ThemeItem themeItem) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        // Only pfrom and the request id and time are set; everything else keeps defaults.
        resListInfo.pfrom = category;

        RequestAiItem requestAiItem = new RequestAiItem();
        requestAiItem.setRequestId(themeItem.getRequestId());
        requestAiItem.setRequestTime(themeItem.getRequestTime());
        resListInfo.requestItem = requestAiItem;
        return resListInfo;
    }

    /**
     * Derives the pfrom a preview reports. Early returns keep the given value for some overseas
     * sources, for jump types in the limit table, and when there is no list info.
     */
    public static int getPFromByListInfo(ResListUtils.ResListInfo listInfo, int pFrom) {

        if (DeviceTypeUtils.isOverseas() && (pFrom == 29 || pFrom == 27 || pFrom == 28)) {
            return pFrom;
        }
        if (needJudgeByJumpType(pFrom)) {
            return pFrom;
        }
        if (listInfo == null) {
            return pFrom;
        }
        // Horizontal lists always report 99.
        if (listInfo.isFromHorizontal) {
            return 99;
        }

        // Local lists (1) give 9, wallpaper lists (16) keep the given value, and list type 3 gives
        // 21 unless the value is 24.
        int type = listInfo.listType;
        if (type == 1) {
            return 9;

        } else if (type == 16) {
            return pFrom;

        } else if (type == 3) {
            if (24 == pFrom) {
                return pFrom;
            }
            return 21;

        } else if (type == 2) {
            // Online lists map their sub list type: for example bought items (17) give 11,
            // collections (16) give 12, topics (13) and 22 give 18.
            int subType = listInfo.subListType;
            if (subType == 20) {
                return 26;

            } else if (subType == 22 || subType == 13) {
                return 18;

            } else if (subType == 28) {
                return 13;

            } else if (subType == 29) {
                return 19;

            } else if (subType == 11 || subType == 12) {
                return 16;

            } else if (subType == 14) {
                return 20;
            } else if (subType == 15) {
                return 22;
            } else if (subType == 16) {
                return 12;
            } else if (subType == 17) {
                return 11;
            }

            // Other online lists give 17 only when the given value is 99 and the list is a banner;
            // otherwise 99. Any other list type also gives 99.
            return pFrom == 99 && listInfo.isBanner == 1 ? 17 : 99;
        }
        return 99;
    }

    /**
     * Builds the local list info for a type with its title string, back button, cfrom and empty
     * type 2.
     */
    public static ResListUtils.ResListInfo getLocalListInfo(int category) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.resType = category;
        resListInfo.showBack = true;
        int titleResId = 0;
        if (category == 1) {
            titleResId = R.string.local_theme_item_text;

        } else if (category == 16) {
            titleResId = TabStringIds.localWidgetItemText;

        } else if (category == 4) {
            titleResId = R.string.local_font_item_text;

        } else if (category == 18) {
            titleResId = ThemeUiHelper.getLocalIconStringId();

        } else if (category == 5) {
            titleResId = R.string.local_unlock_item_text;

        } else if (category == 6) {
            titleResId = R.string.local_ring_item_text;
            
        } else if (category == 7) {
            titleResId = ThemeUiHelper.getLocalClockStringId();
            
        } else if (category == 9 || category == 2) {
            titleResId = R.string.local_wallpaper_item_text;

        } else if (category == 14) {
            titleResId = ((ThemeUtilsHelperImpl)ThemeUtilsHelperImpl.getInstance()).getLocalVideoRingTitleStrId();
        } else if (category == 12 ||
                category == 17) {
            titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexLocalStrId();
        } else if (category == 15) {
            titleResId = R.string.internal_resource_test;
        }else if (category == 20) {
            titleResId = TabStringIds.localResType20ItemText;
        }
        // An unknown type becomes a theme list (type 1) before cfrom is derived, so cfrom follows
        // the replaced type. Example: type 3 gives a theme list.
        if (titleResId == 0) {
            resListInfo.resType = 1;
            titleResId = R.string.local_theme_item_text;
        }
        resListInfo.titleResId = titleResId;
        resListInfo.cfrom = DataGatherUtils.getLocalItemCfrom(resListInfo.resType);
        resListInfo.emptyListType = 2;
        return resListInfo;
    }

    /**
     * A non-empty title wins over the title string id; a non-positive id with no title gives "".
     * info must be non-null.
     */
    public static String getPageTitle(ResListUtils.ResListInfo info) {
        String title = "";
        if (!TextUtils.isEmpty(info.title)) {
            title = info.title;

        } else if (info.titleResId > 0) {
            title = ThemeApp.getInstance().getString(info.titleResId);
        }
        return title;
    }

    /**
     * 15 preview items by default, 14 for fonts and skins.
     */
    public static int getMaxPreviewItem(int category) {
        int maxItems = 15;

        if (category == 4 || category == 12) {
            maxItems = 14;
        }

        return maxItems;
    }

    /**
     * Reads an int from the package's application meta-data; missing key, missing package or a
     * null context all give 0.
     */
    public static int getMetaDataFormCardValue(Context context, String packageName, String metaKey) {
        int metaDataFormCardValue = 0;
        if (null != context) {
            PackageManager pm = context.getPackageManager();
            // 利用PackageManager获得Application对象
            ApplicationInfo appInfo = null;
            try {
                appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                BaseBundle bundle = appInfo == null ? null : appInfo.metaData;
                // 获得Application的context到之后，再获得它的属性值
                // 指定获得name为metaKey的属性值
                if (null != bundle) {
                    // Bundle.getInt returns 0 when the key is absent.
                    metaDataFormCardValue = bundle.getInt(metaKey);
                }
                ThemeLog.i("ResListUtils", "the metaDataFormCardValue is :" + metaDataFormCardValue);
            } catch (Exception e) {
                ThemeLog.e("ResListUtils", "error get metadate", e);
            }
        }
        return metaDataFormCardValue;
    }

    /**
     * Same lookup as the form-card version, logged under the control-center name.
     */
    public static int getMetaDataFormCtrlCenterValue(Context context, String packageName, String metaKey) {
        int metaDataFormCtrlCenterValue = 0;
        if (null != context) {
            PackageManager pm = context.getPackageManager();
            // 利用PackageManager获得Application对象
            ApplicationInfo appInfo = null;
            try {
                appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                BaseBundle bundle = appInfo == null ? null : appInfo.metaData;
                // 获得Application的context到之后，再获得它的属性值
                // 指定获得name为metaKey的属性值
                if (null != bundle) {
                    metaDataFormCtrlCenterValue = bundle.getInt(metaKey);
                }
                ThemeLog.i("ResListUtils", "the metaDataFormCtrlCenterValue is :" + metaDataFormCtrlCenterValue);
            } catch (Exception e) {
                ThemeLog.e("ResListUtils", "error get metadate", e);
            }
        }
        return metaDataFormCtrlCenterValue;
    }

    /**
     * Returns "" when no Resources are given; an item's name replaces defaultName, and without the
     * merge service defaultName is returned.
     */
    public static String getLocalThemeName(ThemeItem item, Resources res, String defaultName) {
        if (res == null) {
            return "";
        }
        String localThemeName = "";
        String themeName = defaultName;
        boolean isInnerRes = false;
        if (item != null) {
            isInnerRes = item.getIsInnerRes();
            themeName = item.getName();
        }
        ExMergeService mergeService = RouteNavigator.getService(ExMergeService.class);
        if (mergeService != null) {
            localThemeName = mergeService.getLocalThemeName(themeName, res, defaultName, isInnerRes);
        } else {
            localThemeName = defaultName;
        }
        return localThemeName;
    }

    /**
     * The first call reads a meta-data key of an external package and records in defaultPosition
     * whether the key exists; later calls answer from defaultPosition alone.
     */
    public static boolean getModecubeSupportClosenotify() {
        if (defaultPosition == -1) {
            try {
                final String MOOD_CUBE_PACKAGE_NAME = "com.vivo.moodcube";
                ApplicationInfo appInfo = ThemeApp.getInstance().getPackageManager()
                        .getApplicationInfo(MOOD_CUBE_PACKAGE_NAME, PackageManager.GET_META_DATA);
                if (appInfo.metaData.containsKey("moodcube.support.still.wallpaper.separate_set")) {
                    boolean isSupport = appInfo.metaData.getBoolean("moodcube.support.still.wallpaper.separate_set");
                    ThemeLog.d("ResListUtils", "getModecubeSupportClosenotify" + isSupport);
                    defaultPosition = 1;
                    return isSupport;
                }
                // A missing key records 0 and returns false.
                defaultPosition = 0;
                return false;
            } catch (Exception e) {
                ExceptionLogHelper.logError(e, new StringBuilder("getModecubeSupportClosenotify="), "ResListUtils");
            }
            return false;
        }
        return defaultPosition == 1 ? true : false;
    }

    /**
     * Only types 18 and 17 can appear as tabs on the filter-tags page.
     */
    public static boolean canShowInFilterTagsDestPage(int resType) {
        return resType == 18
                || resType == 17;
    }

    /**
     * The width argument is compared against resource types: fonts, skins and icons get 2 columns,
     * rings 1, others 3, or 4 on the inner screen unless limitFold is set.
     */
    public static int getColsOfRowForTheme(int width, boolean limitFold) {
        int columns = FoldScreenUtils.isInnerScreen() && !limitFold ? 4 : 3;
        switch (width) {
            case 4:
            case 12:
            case 17:
            case 18:
                return 2;

            case 6:
                return 1;

            default:
                return columns;
        }
    }

    /**
     * Same mapping as getColsOfRowForTheme with a fixed default of 3.
     */
    public static int getColsOfRow(int width) {
        switch (width) {
            case 4:
            case 12:
            case 17:
            case 18:
                return 2;

            case 6:
                return 1;

            default:
                return 3;
        }
    }

    /**
     * Returns null when the behaviour wallpaper service is not available.
     */
    public static ArrayList<Integer> getCurrentBehaviorTypes() {
        BehaviorWallpaperService mBWService = RouteNavigator.getService(BehaviorWallpaperService.class);
        if (mBWService != null) {
            return mBWService.getCurrentBehaviorTypes();
        }
        return null;
    }

    /**
     * Formats remaining time in milliseconds for list items: a day count string from one day on,
     * HH:MM:SS below that, and "" when less than a second is left.
     */
    public static String getListCountDownString(long distanceTime) {
        String ret = "";
        long tenMs = (distanceTime % 1000) / 100;
        long lSecond = distanceTime / 1000;
        long second = lSecond % 60;             // 秒
        long minute	= lSecond / 60 % 60;          // 分
        long hour	= lSecond / 3600 % 60;     // 小时
        long day = lSecond / 86400;
        // Example: 3,725,400 ms is 3725 s, giving day 0, hour 1, minute 2, second 5 and the text
        // 01:02:05.
        if (day > 0) {
            ret = ThemeApp.getInstance().getResources().getString(R.string.countdown_list_day_str,day);
        } else if (second <= 0 && minute <= 0 && hour <= 0) {
            ret = "";
        } else {
            ret = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return ret;
    }

    /**
     * Formats remaining time for countdown labels, rounding any partial second up.
     */
    public static String getCountDownString(long distanceTime, int scene) {
        // Example: 59,001 ms becomes 60 s, so second 0, minute 1 and hour 0.
        if (distanceTime % 1000 > 0) {
            distanceTime = (distanceTime / 1000) + 1;
        } else {
            distanceTime = distanceTime / 1000;
        }

        String ret = "";
        // second
        long second = distanceTime % 60;
        // minute
        long minute = distanceTime / 60 % 60;
        // hour
        long hour = distanceTime / 3600 % 60;
        // day
        long day = distanceTime / 86400;

        // Days choose the plural string above one day and the singular for exactly one.
        if (day > 0) {
            ret = day > 1 ?
                    ThemeApp.getInstance().getResources().getString(R.string.countdown_days_str, day) :
                    ThemeApp.getInstance().getResources().getString(R.string.countdown_day_str, day);
        } else if (hour > 0) {
            String data = String.format("%02d:%02d:%02d", hour, minute, second);
            ret = ThemeApp.getInstance().getResources().getString(R.string.countdown_str, data);
        } else {
            String data;
            // Under an hour, scene 1 uses the short MM:SS string; other scenes keep HH:MM:SS.
            // Example: 60 s gives 01:00 for scene 1 and 00:01:00 otherwise.
            if (scene == 1) {
                data = String.format("%02d:%02d", minute, second);
                ret = ThemeApp.getInstance().getResources().getString(TabStringIds.countdownShortStr, data);
            } else {
                data = String.format("%02d:%02d:%02d", hour, minute, second);
                ret = ThemeApp.getInstance().getResources().getString(R.string.countdown_str, data);
            }
        }
        return ret;
    }

    public static RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * 设置intent的action
     *
     * @param intent
     * @param action
     */
    public static void setIntentAction(Intent intent, String action) {
        // A null Intent or an empty action leaves the Intent unchanged.
        if (intent != null && !TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
    }

    public static boolean isUpDateVipStatus(Context context) {
        return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).isUpDateVipStatus(context);
    }
    /**
     * Returns 1 for live wallpapers (2) and clocks (7), 0 for every other type.
     */
    public static int isRes(int resType) {
        return resType == 2 || resType == 7 ? 1 : 0;
    }

    /**
     * Tells whether the activity behind the context runs embedded, as when opened from settings on
     * a pad. A non-Activity context falls back to the app's top activity.
     */
    public static boolean isPadFromSettings(Context context) {
        android.app.Activity activity = null;
        if (context == null) {
            return false;
        }
        if (context instanceof android.app.Activity) {
            activity = (android.app.Activity) context;
        } else {
            activity = ThemeApp.getInstance().getTopActivity();
        }
        // Activities that answer the question themselves are asked directly, and nothing is cached
        // for them.
        if (activity instanceof FromSettingChecker) {
            return ((FromSettingChecker) activity).isFromSetting();
        }
        boolean result = false;
        // Results are cached by identity hash, so one activity is probed only once until the cache
        // is cleared.
        int activityHash = System.identityHashCode(activity);
        HashMap<Integer, Boolean> map = activityEmbeddedCache;
        if (map != null && map.containsKey(activityHash)) {
            Object obj = map.get(activityHash);
            if (obj != null) {
                return ((Boolean) obj).booleanValue();
            }
        }
        try {
            // Newer Android versions ask the window extensions SplitController by reflection
            // whether the activity is embedded.
            if (DeviceUtils2.isAndroidTLater()) {
                Class<?> splitControllerClass = Class.forName("androidx.window.extensions.embedding.SplitController");
                Method getInstanceMethod = splitControllerClass.getDeclaredMethod("getInstance");
                Method isEmbeddedMethod = splitControllerClass.getDeclaredMethod("isActivityEmbedded", android.app.Activity.class);
                if (getInstanceMethod != null && isEmbeddedMethod != null) {
                    Object instance = getInstanceMethod.invoke(null);
                    result = ((Boolean) isEmbeddedMethod.invoke(instance, activity)).booleanValue();
                    if (map != null) {
                        map.put(activityHash, Boolean.valueOf(result));
                    }
                }
            } else {
                // Older versions call the activity's canBeBreak method by reflection and parse its
                // result as a boolean.
                Class<?> activityClass = Class.forName("android.app.Activity");
                Method canBeBreakMethod = activityClass.getDeclaredMethod("canBeBreak");
                if (canBeBreakMethod != null) {
                    canBeBreakMethod.setAccessible(true);
                    Object returnObject = ReflectionUnit.invoke(canBeBreakMethod, activity);
                    if (returnObject != null) {
                        boolean canBreak = Boolean.valueOf(returnObject.toString()).booleanValue();
                        result = canBreak;
                        if (map != null) {
                            map.put(activityHash, Boolean.valueOf(canBreak));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure returns false and caches nothing, so the next call probes
            // again.
            ErrorLogger.logExceptionError(e, new StringBuilder("isFromSettings error :"), "ResListUtils");
        }
        return result;
    }

    /**
     * Scrolls a RecyclerView back to position 0, first jumping closer when it is far down so the
     * smooth scroll stays short.
     */
    public static void recyclerViewScrollBack(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        Context context = recyclerView.getContext();
        if (context == null) {
            return;
        }
        // A list already at the top is left alone.
        int dy = recyclerView.computeVerticalScrollOffset();
        if (dy == 0) {
            return;
        }
        int screenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
        float millisecondPerInch = 0.0f;
        // The threshold is four screen heights.
        int tip = screenHeight * 4;
        if (dy > tip) {
            // A slide parent holding a child list and more than seven screens down jumps back only
            // 0.6 of a screen; otherwise it jumps to exactly four screens down. Example: screen
            // height 2000 and offset 10000 scroll by -2000 to 8000.
            if ((recyclerView instanceof com.evmerel.theme.widget.SlideParentRecycleView)
                    && ((com.evmerel.theme.widget.SlideParentRecycleView) recyclerView).getChildRecycleView() != null
                    && dy > screenHeight * 7) {
                recyclerView.scrollBy(0, -((int) (screenHeight * 0.6d)));
            } else {
                recyclerView.scrollBy(0, tip - dy);
            }
            // The speed is 500 divided by the threshold, 0.0625 in the example; within four
            // screens the builder gets 0.
            millisecondPerInch = ((1.0f * 500) * 1.0f) / tip;
        }
        SmoothScrollerBuilder builder = new SmoothScrollerBuilder(millisecondPerInch);
        RecyclerView.SmoothScroller smoothScroller = builder.build(context);
        smoothScroller.setTargetPosition(0);
        // The list needs a layout manager, since startSmoothScroll is called on it directly.
        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * Opens the class screen for an empty or "0" value, otherwise a class list (sub list type 11)
     * with cfrom from the class rule.
     */
    public static void handleToClass(Context context, int resType, String subListTypeValue, String title, int jumpSrc, String ids) {
        if (TextUtils.isEmpty(subListTypeValue) || TextUtils.equals(subListTypeValue, "0")) {
            Intent intent = new Intent(context, ResClassActivity.class);
            intent.putExtra("resType", resType);
            context.startActivity(intent);
            return;
        }
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = resType;
        info.listType = 2;
        info.subListType = 11;
        info.subListTypeValue = subListTypeValue;
        info.title = title;
        info.jumpSource = jumpSrc;
        info.showBack = true;
        ThemeItem item = new ThemeItem();
        item.setCategory(resType);
        info.ids = ids;
        info.cfrom = DataGatherUtils.getClassResListCfrom(item);
        startResListActivity(context, info);
    }

    /**
     * Opens the rank list (sub list type 12). An empty or "0" value adds the three rank tabs for
     * the type and selects value "1"; any other value is used directly, with the tab bar hidden if
     * asked.
     */
    public static void handleToRank(Context context, int resType, String subListTypeValue, String name, int jumpSrc, boolean needHideTab, String ids) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        if (TextUtils.isEmpty(subListTypeValue) || TextUtils.equals("0", subListTypeValue)) {
            initTabList(info, 4, resType);
            info.subListTypeValue = "1";
        } else {
            info.needHideTab = needHideTab;
            info.subListTypeValue = subListTypeValue;
        }
        info.resType = resType;
        info.listType = 2;
        info.subListType = 12;
        info.showBack = true;
        info.isBanner = 1;
        info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
        // Both a title string id and the name are set; getPageTitle prefers the name when it is
        // non-empty.
        info.titleResId = R.string.res_rank;
        info.title = name;
        info.jumpSource = jumpSrc;
        info.ids = ids;
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the filter-tags landing page, keeping only entries of types 17 and 18 as tabs.
     */
    public static void handleToFilterTagsList(Context context, int resType, int subListTypeValue, String title, int jumpSrc, ArrayList<ViewItemVo> filterTagsGridItemListInfo) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        ArrayList<ViewItemVo> gridItemList = new ArrayList<>();
        if (filterTagsGridItemListInfo != null) {
            // subListTypeValue is an index into the original list and becomes the tab index among
            // the kept entries. Example: types [17, 4, 18] with value 2 keep entries 0 and 2 and
            // select tab 1.
            for (int index = 0; index < filterTagsGridItemListInfo.size(); index++) {
                if (canShowInFilterTagsDestPage(filterTagsGridItemListInfo.get(index).getContentType())) {
                    ThemeItem item = new ThemeItem();
                    item.setTabResString(filterTagsGridItemListInfo.get(index).getTitle());
                    item.setCategory(resType);
                    info.tabList.add(item);
                    if (subListTypeValue == index) {
                        info.index = info.tabList.size() - 1;
                    }
                    gridItemList.add(filterTagsGridItemListInfo.get(index));
                }
            }
        }
        // A single kept entry of type 18 opens a coupon-style list (23) with hidden tabs; a single
        // entry of another type opens list 24 on its destination.
        if (gridItemList.size() == 1) {
            if (gridItemList.get(0).getContentType() == 18) {
                info.needHideTab = true;
                info.subListTypeValue = gridItemList.get(0).getDescription();
                info.subListType = 23;
                info.isBanner = 1;
                info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
                info.jumpSource = jumpSrc;
            } else {
                info.subListType = 24;
                info.subListTypeValue = gridItemList.get(0).getContentDestination();
            }
            info.tabNameBelongTo = gridItemList.get(0).getTitle();
        } else {
            // Zero or several kept entries show the tab bar with sub list type 24 and empty type
            // 17.
            info.needHideTab = false;
            info.subListType = 24;
            info.emptyListType = 17;
            info.isBanner = 1;
            info.jumpSource = jumpSrc;
        }
        info.listType = 2;
        info.title = title;
        info.resType = resType;
        info.gridItemList = gridItemList;
        info.showBack = true;
        info.isClassLandingPageOfEightZero = true;
        intent.putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // Clears the list fragment service's selected tags before the new page opens, so it starts
        // with none selected.
        ResListFragmentService service = ServiceLocator.getService(ResListFragmentService.class);
        if (service != null && service.getResListContainerFragmentSelectedTagsOfTabs() != null) {
            service.getResListContainerFragmentSelectedTagsOfTabs().clear();
        }
        context.startActivity(intent);
    }

    /**
     * Previews a clicked component; previewType 2 treats the id as a package id, any other type as
     * a res id. A null context does nothing.
     */
    public static void handletoPreview(Context context, int previewType, int resType, String name, String id, Map<String, Object> resMessMap) {
        if (context == null) {
            return;
        }
        ThemeItem item = new ThemeItem();
        item.setIsFromBanner(true);
        item.setCategory(resType);
        if (previewType == 2) {
            item.setPackageId(id);
        } else {
            item.setResId(id);
        }
        item.setName(name);
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        // Wallpapers read the click map: its id only when no id was given, plus diversion flag,
        // name and wallpaperFrom, which doStartBannerClick-style callers fill with the keys used
        // here.
        if (resType == 9 && resMessMap != null) {
            if (TextUtils.isEmpty(id)) {
                item.setResId((String) resMessMap.get("id"));
            }
            item.setDiversionFlag((Integer) resMessMap.get("diversionFlag"));
            // The map's name replaces the name argument.
            item.setName((String) resMessMap.get("name"));
            if (resMessMap.get("wallpaperFrom") instanceof Integer) {
                gatherInfo.wallpaperFrom = ((Integer) resMessMap.get("wallpaperFrom")).intValue();
            }
        }
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = resType;
        goToPreview(context, item, gatherInfo, info);
    }

    /**
     * Decides whether a skin version is 3.5 or newer; empty or unparsable versions give false.
     */
    public static boolean isNewSyriBexRes(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        try {
            int index = version.indexOf(".");
            int indexLast = version.lastIndexOf(".");
            ThemeLog.d("ResListUtils", "startJumpSuccessPromptActivity: index=" + index + "lastIndex=" + indexLast);
            if (index != indexLast) {
                version = version.substring(indexLast);
            }
            return Double.valueOf(version).doubleValue() >= 3.5d;
        } catch (Exception e) {
            BoolLogHelper.appendExceptionAndLog(e, new StringBuilder("isNewSyriBexRes: error"), "ResListUtils");
            return false;
        }
    }

    /**
     * True only when the view is on screen and its whole height is visible; the list's hit rect is
     * overwritten by the view's own visible rect.
     */
    public static boolean isFullViewExpose(RecyclerView rv, View view) {
        if (rv == null || view == null) {
            return false;
        }
        Rect visibleRect = new Rect();
        Rect rect = new Rect();
        rv.getHitRect(visibleRect);
        if (view.getLocalVisibleRect(visibleRect) && view.getGlobalVisibleRect(rect)) {
            return rect.bottom - rect.top == view.getHeight();
        }
        return false;
    }

    /**
     * True when any part of the view is visible.
     */
    public static boolean isViewExpose(RecyclerView rv, View view) {
        if (rv == null || view == null) {
            return false;
        }
        Rect visibleRect = new Rect();
        rv.getHitRect(visibleRect);
        return view.getLocalVisibleRect(visibleRect);
    }

    /**
     * Previews a behaviour wallpaper from a list. currentPage must be a valid index with a
     * non-null item, since the item is read without a check further down.
     */
    public static void startBehaviorWallpaperPreview(Context context, ResListUtils.ResListInfo fullInfo, ResListUtils.ResListLoadInfo loadInfo, DataGatherUtils.DataGatherInfo gatherInfo, int resListLevel, int currentPage, ArrayList<ThemeItem> data, NetworkUtils.PageListInfo pageListInfo, int spanCount) {
        Class<?> targetClass;
        ThemeItem item = null;
        if (data != null && currentPage < data.size()) {
            item = data.get(currentPage);
        }
        // Downloaded and idle items, or inner ones, are handled by the behaviour service and
        // return; without the service nothing happens.
        if (item != null && ((item.getFlagDownload() && !item.getFlagDownloading()) || item.getIsInnerRes())) {
            BehaviorWallpaperService service = ServiceLocator.getService(BehaviorWallpaperService.class);
            if (service != null) {
                service.wallpaperListPaperClick(context, item, fullInfo);
                return;
            }
            return;
        }
        // Other items are reported as local clicks before the preview opens.
        if (item != null) {
            VivoDataReporter.getInstance().reportCuteLocalResItemClick(item, currentPage, fullInfo);
        }
        
        // Without the cute preview route, nothing opens.
        if (ServiceLocator.getRouteClass("/BizCuteUI/CuteResPreview") == null) {
            return;
        }
        
        targetClass = ServiceLocator.getRouteClass("/BizCuteUI/CuteResPreview");
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("info", fullInfo);
        intent.putExtra("gatherInfo", gatherInfo);
        intent.putExtra("resListType", resListLevel);
        intent.putExtra("pageListInfo", pageListInfo);
        intent.putExtra("category", item.getCategory());
        if (data != null) {
            // Only the clicked item goes to the static preview list; a null item there throws.
            List<ThemeItem> previewData = Collections.singletonList(Objects.requireNonNull(data.get(currentPage)));
            BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>(previewData);
        }
        intent.putExtra("pos", currentPage);
        intent.putExtra("type", spanCount);
        // From an Activity the launch flag is added only when reopening the preview the list came
        // from; other contexts get a launch flag always.
        if (context instanceof Activity) {
            int activityFlag = 67108864;
            if (fullInfo != null && TextUtils.equals(item.getResId(), fullInfo.fromPreviewResId)) {
                intent.addFlags(activityFlag);
            }
        } else {
            intent.addFlags(268435456);
        }
        // Sub list types 15, 16 and 20 start for result 10000 with an Activity cast; the rest
        // start normally, with fold from-settings handling first.
        if ((fullInfo == null || fullInfo.subListType != 15)
                && ((fullInfo == null || fullInfo.subListType != 16)
                && (fullInfo == null || fullInfo.subListType != 20))) {
            if ((context instanceof Activity) && FoldScreenUtils.isFromSettings((Activity) context)) {
                FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);
            }
            context.startActivity(intent);
            return;
        }
        ((Activity) context).startActivityForResult(intent, 10000);
    }

    /**
     * Adjusts usage and use flags against the currently applied wallpapers.
     */
    public static void setThemeItemUseFlag(ThemeItem item, String currentLocalId, String defaultId) {
        if (item.getCategory() == 2) {
            // Live wallpapers are checked only when already marked as in use.
            if (item.getUsage()) {
                boolean isUsedLiveWallpaper = LiveWallpaperHelper.isLockIsUsingLivewallpaper(ThemeApp.getInstance());
                // Flag 1 items lose usage when no live wallpaper package is in use; with one in
                // use on the lock screen they stay used, dropping to flag 0 when the keyguard
                // cannot hold its own live wallpaper.
                if (item.getUseFlag() == 1) {
                    if (TextUtils.isEmpty(wallpaper2.WallpaperHelper.currentUsingPackageId)) {
                        item.setUsage(false);
                    } else if (isUsedLiveWallpaper && !TextUtils.isEmpty(wallpaper2.WallpaperHelper.currentUsingPackageId)) {
                        item.setUsage(true);
                        if (!ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                            item.setUseFlag(0);
                        }
                    }
                } else if (isUsedLiveWallpaper || TextUtils.isEmpty(wallpaper2.WallpaperHelper.currentUsingPackageId)) {
                    // Other flags lose usage only when no package is in use.
                    if (TextUtils.isEmpty(wallpaper2.WallpaperHelper.currentUsingPackageId)) {
                        item.setUsage(false);
                    }
                } else {
                    // A package in use without a lock-screen live wallpaper marks the item as flag
                    // 1.
                    item.setUsage(true);
                    item.setUseFlag(1);
                }
            }
        } else if (item.getCategory() == 9) {
            // Static wallpapers: matching both ids gives flag 0, the local id only 1, the default
            // id only 2, neither not used with flag 0.
            String currentResId = item.getResId();
            if (TextUtils.equals(currentResId, currentLocalId)) {
                if (TextUtils.equals(currentResId, defaultId)) {
                    item.setUsage(true);
                    item.setUseFlag(0);
                } else {
                    item.setUsage(true);
                    item.setUseFlag(1);
                }
            } else if (TextUtils.equals(currentResId, defaultId)) {
                item.setUsage(true);
                item.setUseFlag(2);
            } else {
                item.setUsage(false);
                item.setUseFlag(0);
            }
        }
    }

    /**
     * True when the type appears among the first ten entries of IntTable.IMPL; the table needs at
     * least ten entries.
     */
    public static boolean needJudgeByJumpType(int type) {
        int[] limitJumpType = IntTable.IMPL;
        for (int i = 0; i < 10; i++) {
            if (limitJumpType[i] == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refresh type 3, posted through getDefault.
     */
    public static void sendVipInvalidEventBus() {
        RefreshVipEventMessage refreshVipEventMessage = new RefreshVipEventMessage();
        refreshVipEventMessage.refreshType = 3;
        refreshVipEventMessage.isVipMemberQueried = true;
        EventBusHelper.getDefault().post(refreshVipEventMessage);
    }

    /**
     * Live wallpapers (2) and type 14 count as video resources.
     */
    public static boolean isVideoRes(int resType) {
        if (resType == 2 || resType == 14) {
            return true;
        }
        return false;
    }

    /**
     * Types 2, 9 and 13, the same set goToPreview treats as wallpapers.
     */
    public static boolean isWallpaperCaterory(int resType) {
        if (resType == 2 || resType == 9 || resType == 13) {
            return true;
        }
        return false;
    }

    /**
     * True only while the promotion bean exists and reports being inside its time window.
     */
    public static boolean isDoubleOnePromotion() {
        return ThemeConstants.mBuyActivityBean != null && ThemeConstants.mBuyActivityBean.inIntervalTime();
    }

    /**
     * Type 105 themes are video themes when any resource name contains "video"; other types, or an
     * empty list, give false.
     */
    public static boolean isVideoThemeRes(int resType, List<String> resourceList) {
        if (resType == 105 && resourceList != null && !resourceList.isEmpty()) {
            for (String res : resourceList) {
                if (res.contains("video")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Scrolls a list to its top: returns early when it is already there, otherwise sends a
     * synthetic drag and then a smooth scroll for the view's type.
     */
    public static void scrollToTop(View mView) {
        if (mView == null) {
            return;
        }
        // A slide parent at offset 0 returns; otherwise its child list jumps to position 0 and the
        // code goes on.
        if (mView instanceof SlideParentRecycleView) {
            if (((SlideParentRecycleView) mView).computeVerticalScrollOffset() == 0) {
                return;
            }
            RecyclerView rv = ((SlideParentRecycleView) mView).getChildRecycleView();
            if (rv != null) {
                ThemeLog.i("ResListUtils", "reRvPosition :");
                rv.scrollToPosition(0);
            }
        } else if (mView instanceof RecyclerView) {
            // Non-grid layout managers leave the first position at -1, so only the offset decides.
            int offset = ((RecyclerView) mView).computeVerticalScrollOffset();
            RecyclerView.LayoutManager manager = ((RecyclerView) mView).getLayoutManager();
            int i = -1;
            if (manager instanceof GridLayoutManager) {
                i = ((GridLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
            }
            int first = i;
            if (offset == 0 || first == 0) {
                return;
            }
        }
        // The drag runs from the screen centre to three quarters of the screen height, all with
        // the same horizontal position.
        int screenWidth = ScreenUtils.realScreenWidth(ThemeApp.getInstance());
        int screenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();
        MotionEvent eventDown = MotionEvent.obtain(downTime, eventTime, 0, screenWidth / 2.0f, screenHeight / 2.0f, 0);
        MotionEvent eventMove = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 2, screenWidth / 2.0f, (screenHeight * 3.0f) / 4.0f, 0);
        MotionEvent eventUp = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, screenWidth / 2.0f, (screenHeight * 3.0f) / 4.0f, 0);
        try {
            mView.dispatchTouchEvent(eventDown);
            mView.dispatchTouchEvent(eventMove);
            mView.dispatchTouchEvent(eventUp);
        } catch (Exception e) {
            ThemeLog.e("ResListUtils", "exception: " + e.getMessage());
        } finally {
            // The events are recycled in finally, whether or not dispatch threw.
            if (eventDown != null) {
                eventDown.recycle();
            }
            if (eventMove != null) {
                eventMove.recycle();
            }
            if (eventUp != null) {
                eventUp.recycle();
            }
        }
        // RecyclerViews go through recyclerViewScrollBack; other view types are left after the
        // drag.
        if (mView instanceof ListView) {
            ((ListView) mView).smoothScrollToPosition(0);
        } else if (mView instanceof ScrollView) {
            ((ScrollView) mView).smoothScrollTo(0, 0);
        } else if (mView instanceof GridView) {
            ((GridView) mView).smoothScrollToPosition(0);
        } else if (mView instanceof RecyclerView) {
            recyclerViewScrollBack((RecyclerView) mView);
        }
    }

    /**
     * Opens the rank tab page from ranking components, with the tapped one selected and the rank
     * title.
     */
    public static void handleToTabPage(Context context, ArrayList<RankingListComponentVo> dataList, int pos, int fromListType, int category) {
        if (context == null) {
            return;
        }
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.useNewPage = true;
        info.listType = 2;
        info.resType = category;
        info.fromListType = fromListType;
        info.subListType = 12;
        info.title = ThemeApp.getInstance().getResources().getString(R.string.res_rank);
        // Each component becomes a tab; a null list gives no tabs.
        ArrayList<TabComponentVo> arrayList = new ArrayList<>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                RankingListComponentVo rankingListComponentVo = dataList.get(i);
                ThemeLog.d("ResListUtils", "getTabList: rankingListComponentVo=" + rankingListComponentVo);
                arrayList.add(new TabComponentVo(rankingListComponentVo));
            }
        }
        info.rankList = arrayList;
        info.index = pos;
        info.showBack = true;
        info.jumpSource = -1;
        info.statusBarTranslucent = true;
        ThemeLog.d("ResListUtils", "goToList ==========goToList");
        startResListActivity(context, info);
    }

    /**
     * Opens the second waterfall rank list (sub list type 25) with data from the inserted item,
     * which must be non-null.
     */
    public static void handleToSecondWaterFallRank(Context context, String rankTitle, String secondTitle, String secondDescription, RankInsertListItem insertListItem) {
        if (context == null) {
            return;
        }
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.useNewPage = false;
        info.listType = 2;
        info.title = rankTitle;
        info.showBack = true;
        info.statusBarTranslucent = true;
        info.resType = insertListItem.getCategory();
        info.subTitle = secondTitle;
        info.updateTime = secondDescription;
        info.batchId = insertListItem.getBatchId();
        info.rankId = insertListItem.getRankId();
        info.ids = insertListItem.getIds();
        info.colorInterval = insertListItem.getColorInterval();
        info.subListType = 25;
        ThemeLog.d("ResListUtils", "goto SecondWaterFallRank");
        startResListActivity(context, info);
    }


    /**
     * Opens the collections list (sub list type 16), removable, with cfrom 1003 and empty type 4;
     * getPFromByListInfo gives its previews pfrom 12.
     */
    public static void startCollectListActivity(Context context, int resType, int innerFrom) {
        Intent stl = new Intent(context, ResListActivity.class);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.listType = 2;
        info.subListType = 16;
        if (CommonUtils2.getInstance().isPad()) {
            info.titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getPadCollectOrPayedTitleStrId(true);
        } else if (CommonUtils2.getInstance().isFold()) {
            info.titleResId = R.string.local_item_collection_text;
        } else {
            info.titleResId = R.string.str_collect;
        }
        info.showBack = true;
        info.removeable = true;
        info.scrollSpeed = 1.0F;
        info.cfrom = 1003;
        info.innerFrom = innerFrom;
        info.emptyListType = 4;
        info.resType = resType;
        // Tab type 2 gives the collection tab set.
        initTabList(info, 2);
        stl.putExtra("info", info);
        if (!(context instanceof Activity)) {
            stl.addFlags(335544320);
        }
        context.startActivity(stl);
    }

    /**
     * Starts ResListActivity with the info; a failure is logged.
     */
    public static void startResListActivity(Context context, ResListUtils.ResListInfo info) {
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
        // Runs even when starting failed.
        JumpWorkHelper.getInstance().removeActivityTransitionIfNeed(context);
    }

    /**
     * Opens the system font size screen. Overseas OS 2.0 uses the settings action with system open
     * animations; other overseas systems choose the route by ROM 2.x.
     */
    public static void startFontSizeSetting(Context mContext) {
        if (DeviceTypeUtils.isOverseas()) {
            if (OsVersionUtils.iSVOS20System()) {
                Intent intent = new Intent("com.vivo.settings.action.FONT_SIZE");
                intent.addFlags(268435456);
                AndroidFeatureAdapterUtils.safelyStartActivity(mContext, intent);
                // The animations are looked up by name in the platform package and applied only
                // from an Activity.
                int identifier = mContext.getResources().getIdentifier("activity_open_enter", "anim", "android");
                int identifier2 = mContext.getResources().getIdentifier("activity_open_exit", "anim", "android");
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
        // Domestic ROM 13.5 uses its own action; other versions choose the route by ROM 2.x.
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
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.needHideTab = true;
        // Type 1006 with list type 11, which getLayoutResId maps to the browse-records grid.
        info.resType = 1006;
        info.listType = 11;
        info.emptyListType = 15;
        info.showBack = true;
        info.titleResId = R.string.foot_print;
        stl.putExtra("info", info);
        if (!(context instanceof Activity)) {
            stl.addFlags(268435456);
        }
        context.startActivity(stl);
    }

    /**
     * Handles an inserted banner click, deriving cfrom from the category when none is given.
     * category fills the netState slot of startBannerClick, so it drives the offline check and
     * preview fallback type there.
     */
    public static void startInsertBannerClick(Context context, BannerItem item, int relativePosition, int category, int cFrom, boolean isBackDoor) {
        if (cFrom <= 0) {
            cFrom = DataGatherUtils.getInsertBannerClickCfrom(category);
        }
        startBannerClick(context, item, cFrom, relativePosition, category);
        DataGatherUtils.reportInsertBannerClick(item, cFrom, relativePosition);
        // Reporting runs even when startBannerClick showed the offline toast.
        VivoDataReporter.getInstance().reportBannerClick(relativePosition, item.getViewId(), 1, item.getResType(), isBackDoor, getBannerContentId(item));
    }

    /**
     * Online clock list marked as from settings, with cfrom 1007.
     */
    public static void startOnlineClockList(Context context) {
        Intent stl = new Intent(context, ResListActivity.class);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 7;
        info.listType = 2;
        info.showBack = true;
        info.fromSetting = true;
        info.titleResId = R.string.nightpearl_online;
        info.cfrom = 1007;
        stl.putExtra("info", info);
        if (!(context instanceof Activity)) {
            stl.addFlags(268435456);
        }
        context.startActivity(stl);
    }

    /**
     * The launch flag is added only for non-Activity contexts.
     */
    public static void startLabelOrAuthorResListActivity(Context context, ResListUtils.ResListInfo resListInfo) {
        Intent intent = new Intent(context, ResAuthorAndLabelActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(67108864);
        }
        intent.putExtra("info", resListInfo);
        context.startActivity(intent);
    }

    /**
     * The delete sound runs on the thread manager, not on the caller's thread.
     */
    public static void startPlayDeleteMedia(Context context) {
        ThreadManager.getInstance().postRunnable(new DeleteSoundStarter(context));
    }

    /**
     * Opens the class screen with the item's set id; wallpapers also report the class button
     * click.
     */
    public static void startResClassActivity(Context context, ThemeItem item) {
        Intent intent = new Intent(context, ResClassActivity.class);
        intent.putExtra("resType", item.getCategory());
        intent.putExtra("setId", item.getSetId());
        context.startActivity(intent);
        if (item.getCategory() == 9) {
            VivoDataReporter.getInstance().reportWallpaperClassBtnClick(item.getCategory());
        }
    }

    public static void startResColumnActivity(Context context, int resType) {
        Intent intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRich/main/ResColumnActivity"));
        intent.putExtra("resType", resType);
        context.startActivity(intent);
    }

    /**
     * Rank tabs are added before the fields are filled, using the item's category.
     */
    public static void startResRankActivity(Context context, ThemeItem item) {
        int resType = item.getCategory();
        Intent stl = new Intent(context, ResListActivity.class);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        initTabList(info, 4, resType);
        info.resType = resType;
        info.listType = 2;
        info.subListType = 12;
        info.showBack = true;
        info.subListTypeValue = item.getSubListTypeValue();
        info.setId = item.getSetId();
        info.cfrom = DataGatherUtils.getRankResLayoutCfrom(resType);
        info.titleResId = R.string.res_rank;
        info.jumpSource = item.getResSourceType();
        stl.putExtra("info", info);
        if (!(context instanceof Activity)) {
            stl.addFlags(268435456);
        }
        context.startActivity(stl);
    }

    /**
     * Opens system sound settings and reports only after a successful start.
     */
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

    /**
     * Local list opened from settings, with the caller's from stored as the gallery form;
     * galleBexForm 2 later makes the editor open with from 24.
     */
    public static void startSystemLocalListActivity(Context context, int resType, int from) {
        if (context == null) {
            ThemeLog.e("ResListUtils", "startLocalListActivity context = null");
            return;
        }
        ResListUtils.ResListInfo info = getLocalListInfo(resType);
        // Wallpaper types share list type 16 and the wallpaper title.
        if (resType == 9 || resType == 2 || resType == 13) {
            info.listType = 16;
            info.titleResId = R.string.wallpaper;
            info.title = context.getString(info.titleResId);
        }
        info.fromSetting = true;
        info.galleBexForm = from;
        startResListActivity(context, info);
    }

    /**
     * Offline items only show the network error toast.
     */
    public static void startDalleNexMoreListActivity(Context context, ThemeItem themeItem) {
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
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

    /**
     * A null context is logged; a start failure is logged and ignored.
     */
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

    /**
     * Unlock main page as a new-page list (type 6) for type 5.
     */
    public static void startUnlockMainPage(Context context) {
        Intent stl = new Intent(context, ResListActivity.class);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.listType = 6;
        info.title = context.getString(R.string.tab_unlock);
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

    /**
     * Overseas local wallpaper preview. info must be non-null, since its fields are read without
     * checks below.
     */
    public static void startWallpaperPreviewOverseas(Context context, ResListUtils.ResListInfo info, ResListUtils.ResListLoadInfo loadInfo, DataGatherUtils.DataGatherInfo dataGatherInfo, int pFrom, int position, ArrayList<ThemeItem> themeItems, boolean singleChoice, int resListCount, int listType, int sSearch) {
        if (themeItems == null || themeItems.get(position) == null) {
            androidx.profileinstaller.c_2.v(new StringBuilder("startWallpaperPreview :"), themeItems == null, "ResListUtils");
            return;
        }
        ArrayList<ThemeItem> listDate = themeItems;
        int wallpaperPosition = position;
        ThemeItem currentItem = themeItems.get(position);
        // Only static wallpapers of the same sub type are previewed together
        if (LockScreenPreviewUtils.getStaticWallpaperSubType(currentItem) == 1) {
            // Static wallpapers of sub type 1 are previewed only with other sub type 1 items, and
            // the position is remapped. Example: items [S, L, S, S] at index 2 become [S, S, S] at
            // index 1.
            listDate = new ArrayList<>();
            for (int index = 0; index < themeItems.size(); index++) {
                if (LockScreenPreviewUtils.getStaticWallpaperSubType(themeItems.get(index)) == 1) {
                    listDate.add(themeItems.get(index));
                }
            }
            wallpaperPosition = listDate.indexOf(currentItem);
        }
        if (info != null) {
            // info.pfrom is derived from sSearch, while the bundle's pFrom is always 9.
            info.pfrom = getPFromByListInfo(info, sSearch);
        }
        if (NetworkUtilities.isNetworkDisConnect() && !currentItem.getFlagDownload()) {
            ToastUtils.showNetworkDisConnectToast();
            return;
        }
        ArrayList<ThemeItem> themeNewDates = (ArrayList) listDate.clone();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", wallpaperPosition);
        bundle.putString("title", ThemeApp.getInstance().getString(R.string.still_wallpaper_local));
        bundle.putBoolean("fromLocal", true);
        bundle.putBoolean("fromSetting", info.fromSetting);
        // A crop source of 5 is kept; otherwise inner wallpapers get 3 and others 4.
        if (info.cropFrom != 5) {
            info.cropFrom = listDate.get(wallpaperPosition).getIsInnerRes() ? 3 : 4;
        }
        bundle.putSerializable("info", info);
        bundle.putInt("pFrom", 9);
        BigDataTransferHelper.mWallpaperListToPreviewData = (ArrayList) listDate.clone();
        if (loadInfo != null) {
            BigDataTransferHelper.mWallpaperListResListLoadInfo = loadInfo.getClone();
        }
        int subListType = info.subListType;
        // Sub list types 15 and 16 and exchange lists start for result 10000.
        if (subListType != 15 && subListType != 16 && !info.isExchange) {
            ServiceLocator.jumpWithContext((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle);
        } else {
            ServiceLocator.jumpForResult((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle, 10000);
        }
    }

    /**
     * When the item has no related items and its folder exists, reads the unlock wallpaper JSON
     * and attaches one static wallpaper item built from it. The related list as read on entry is
     * returned.
     */
    public static List<ResItem> updateOfficialStaticWallpaper(ResItem item) {
        List<ResItem> resItems = item.getRelatedResItems();
        if (resItems == null && !TextUtils.isEmpty(item.getFilePath()) && new File(item.getFilePath()).exists()) {
            // File paths are joined without a separator, so the item's file path must end with
            // one.
            String unlockInfoJson = item.getFilePath() + "content/unlock_wallpaper_info.json";
            File file = new File(unlockInfoJson);
            if (file.exists()) {
                try {
                    JSONObject root = new JSONObject(ThemeFileUtils.readFile(file));
                    String data = root.toString();
                    if (!TextUtils.isEmpty(data)) {
                        // The customisation sub type is copied from the item before paths are set.
                        ThemeWallpaperInfo info = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(data, ThemeWallpaperInfoInUse.class);
                        info.customConvertInfo.customSubType = item.getSecondarySubtype();
                        String localPrePath = item.getFilePath() + "content/res/";
                        // Static wallpapers (type 9) with a resource folder get their original
                        // lock, desktop, second and landscape paths under it.
                        if (info.type == 9 && new File(localPrePath).exists()) {
                            info.wallpaperPath.originWallpaperLockPath = localPrePath + "origin_lock";
                            info.wallpaperPath.originWallpaperDesktopPath = localPrePath + "origin_desk";
                            info.wallpaperPath.secondaryOriginWallpaperLockPath = localPrePath + "origin_lock_second";
                            info.wallpaperPath.secondaryOriginWallpaperDesktopPath = localPrePath + "origin_desk_second";
                            info.wallpaperPath.originLockLandPath = localPrePath + "origin_lock_land";
                            info.wallpaperPath.originDesktopLandPath = localPrePath + "origin_desk_land";
                        }
                        // The parsed info goes into extra6 of a new type 9 item; any read or parse
                        // failure is logged and nothing is attached.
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

    /**
     * Fills a list cell with name and price and then updates its layout. A null item does nothing.
     */
    public static void updateResItem(final ThemeItem item, ResItemLayout mResItemLayout, int resType, final int mode, int text, int resTypeImg, int fansSign) {
        if (item == null) {
            return;
        }
        String resName = item.getName();
        String price = "";
        String prePrice = "";
        // Overseas uses store prices and localised names for themes (1 and 105); domestic builds
        // use the plain prices.
        if (DeviceTypeUtils.isOverseas()) {
            price = item.getGooglePrice();
            prePrice = item.getGooglePrePrice();
            if (item.getCategory() == 1 || item.getCategory() == 105) {
                resName = getLocalThemeName(null, ThemeApp.getInstance().getResources(), resName);
            }
        } else {
            price = item.getPrice();
            prePrice = item.getPrePrice();
        }
        String currency = item.getCurrencySymbol();
        boolean isHitTaLe = false;
        // AI fonts in mode 2 show only the price layout.
        if (item.isAiFont() && mode == 2) {
            isHitTaLe = true;
        }
        if (isHitTaLe) {
            mResItemLayout.isShowPriceLayout(true);
        } else {
            int deductionCent = item.getPointDeduct();
            // Mode 1 shows the name, or the built-in label for inner static wallpapers.
            if (mode == 1) {
                if (resType == 9 && item.getIsInnerRes()) {
                    mResItemLayout.bind(ThemeApp.getInstance().getString(R.string.system_built_in));
                } else {
                    mResItemLayout.bind(resName);
                }
            } else {
                // Mode 15 binds name and update, then also gets the full bind below.
                if (mode == 15) {
                    mResItemLayout.bind(resName);
                    mResItemLayout.bindUpdate(item);
                }
                // Mode 11 sends the previous price in both price slots.
                if (mode == 11) {
                    mResItemLayout.bind(item, resName, prePrice, prePrice, resType, deductionCent, currency, mode);
                } else {
                    // Other modes bind the full cell only for the listed types.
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
        // Runs for every non-null item, whichever branch ran.
        mResItemLayout.updateLayout(item, mode, text, resTypeImg, fansSign);
    }

    public static void updateStatusBarTextColor(Activity activity, boolean white) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                ValueLogger.logValue("white == ", white, "ResListUtils");
                // Sets the window's status bar colour, 0 when white is true and the other constant
                // otherwise.
                window.setStatusBarColor(white ? 0 : 16777215);
            }
        }
    }

    /**
     * Types whose lists can filter out downloaded resources.
     */
    public static boolean whetherFilterDownloadedRes(int resType) {
        return resType == 1 || resType == 4 || resType == 16 || resType == 5 || resType == 9 || resType == 12 || resType == 7 || resType == 2 || resType == 13 || resType == 18;
    }

    /**
     * Exchange history list (sub list type 18) with tab type 5 and the isExchange extra.
     */
    public static void startResExchangeHistory(Context context, int resType) {
        Intent stl = new Intent(context, ResListActivity.class);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = resType;
        info.subListType = 18;
        info.listType = 2;
        info.showBack = true;
        info.hasMore = true;
        info.titleResId = R.string.exchange_history;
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

    /**
     * Domestic builds open the search route with fade animations; overseas builds use their own
     * route and search animations.
     */
    public static void startResSearchActivity(Context context, ResListUtils.ResListInfo info) {
        if (!DeviceTypeUtils.isOverseas()) {
            Intent intent = new Intent(context, ServiceLocator.getRouteClass("/BaseRich/main/ResListSearchActivity"));
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out);
            intent.putExtra("info", info);
            context.startActivity(intent, activityOptions.toBundle());
            return;
        }
        Intent intent2 = new Intent(context, ServiceLocator.getRouteClass("/BaseRichUiEx/ResListSearchExActivity"));
        ActivityOptions activityOptions2 = ActivityOptions.makeCustomAnimation(context, R.anim.search_view_in, R.anim.search_view_out);
        intent2.putExtra("info", info);
        context.startActivity(intent2, activityOptions2.toBundle());
    }

    /**
     * Opens the resource chooser with the given list preloaded; list must be non-null.
     */
    public static void startResChooseResActivity(Context context, ResListUtils.ResListInfo info, List<ThemeItem> list) {
        Intent intent = new Intent(context, ResListActivity.class);
        info.titleResId = R.string.choose_resources;
        info.showBack = true;
        intent.putExtra("info", info);
        ResListUtils.ResListLoadInfo loadInfo = new ResListUtils.ResListLoadInfo();
        // The count is set from the list so the page treats it as fully loaded.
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

    /**
     * Starts the list in a fresh task with the status bar marker; a null info or context is
     * logged.
     */
    public static void startResListActivityWithNewTask(Context context, ResListUtils.ResListInfo info) {
        if (info == null || context == null) {
            ThemeLog.e("ResListUtils", "startResListActivityWithNewTask--info:" + info + ";context:" + context);
            return;
        }
        Intent intent = new Intent(context, ResListActivity.class);
        // Two launch flags are added whatever the context type.
        intent.addFlags(268435456);
        intent.addFlags(32768);
        intent.putExtra("from_status_bar", true);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * Without the exchange route nothing opens; fromPkg is sent only when non-empty.
     */
    public static void startExchangeActivity(Context context, String redeemCode, String fromPkg, int innerFrom) {
        Class exchangeClass = ServiceLocator.getRouteClass("/BizCommonUI/ExchangeActivity");
        if (exchangeClass == null) {
            return;
        }
        Intent stl = new Intent(context, exchangeClass);
        stl.putExtra("redeemcode", redeemCode);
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
