package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.inputmethod.utils.InputMethodSupportManager;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import java.util.ArrayList;
import java.util.Map;
import search.HintSearchStore;
import service.ServiceLocator;
import wallpaper.WallpaperUseFlagHelper;

public class ResListUtils {
    public static int currentLevelPage;
    public static final int FROM_SOURCE_THREE = 3;
    public static final String ACTION_NIGHTPEARL_STYLE_PREVIEW = "vivo.intent.action.nightpearl.style_preview_activity";
    public static final int FROM_SOURCE_TWO = 2;
    public static final String KEY_SYSTEMUI_ITHEME_VERSION = "com.android.systemui.version.support.itheme";
    public static int localDisplayMode = 1;
    public static final String REFRESH_TYPE_FROM_13 = "5";
    public static final String REFRESH_TYPE_FROM_15 = "6";

    public static void startPayedListActivity(Context context, int resType, String mFromPkg, int innerFrom) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo resListInfo = new ResListInfo();
        resListInfo.subListType = 17;
        // Fold devices take the title from the device helper instead of the fixed bought-list
        // title.
        if (ThemeCommonUtils.getInstance().isFold()) {
            resListInfo.titleResId = DeviceIdUtils.getInstance().getPadCollectOrPayedTitleStrId(false);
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
        // 335544320 is FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TOP. NEW_TASK is
        // required when the context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(335544320);
        }
        context.startActivity(intent);
    }

    public static void startResListLevelPageActivity(Context context, int i, int i2, int startPath) {
        startResListLevelPageActivity(context, i, i2, startPath, -1);
    }

    public static void startResMainListActivity(Context context, int i, int i2) {
        try {
            ThemeItem themeItem = new ThemeItem();
            themeItem.setCategory(i);
            themeItem.setName(context.getResources().getString(getResMainNameResId(i)));
            themeItem.setCfrom(i2);
            startResMainListByItem(context, themeItem);
        } catch (Exception e) {
            LogUtils.e("ResListUtils", "startResMainListActivity exception ", e);
        }
    }

    public static void startResVideoPreview(Context context, ResListInfo resListInfo, ResListLoadInfo resListLoadInfo, DataGatherUtils.DataGatherInfo dataGatherInfo, int i, int i2, ArrayList<ThemeItem> arrayList, NetworkUtils.PageListInfo pageListInfo, int i3) {
        LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
        // The call does nothing when no live wallpaper service is registered.
        if (liveWallpaperService != null) {
            liveWallpaperService.startResVideoPreview(context, resListInfo, resListLoadInfo, dataGatherInfo, i, i2, arrayList, pageListInfo, i3);
        }
    }

    public static void startWallpaperPreview(Context context, ResListInfo resListInfo, ResListLoadInfo resListLoadInfo, DataGatherUtils.DataGatherInfo dataGatherInfo, int i, int i2, ArrayList<ThemeItem> arrayList, boolean z, int i3, int i4, int i5) {
        // The index must be within the list. The check only covers a null list or a null entry at
        // that index.
        if (arrayList == null || arrayList.get(i2) == null) {
            LogUtils.d("ResListUtils", "startWallpaperPreview :" + (arrayList == null));
            return;
        }
        ThemeItem themeItem = arrayList.get(i2);
        if (resListInfo != null) {
            resListInfo.pfrom = getPFromByListInfo(resListInfo, i5);
        }
        // When offline, only wallpapers that are already downloaded may be previewed.
        if (NetworkUtilities.isNetworkDisConnect() && !themeItem.getFlagDownload()) {
            ToastUtils.showNetworkDisConnectToast();
            return;
        }
        Bundle bundle = createDetailBundle(resListInfo, dataGatherInfo, i, i2, arrayList, z, i3, i4, i5, themeItem);
        // A shallow copy is kept, so later changes to the caller's list do not change what the
        // preview page reads.
        BigDataTransferHelper.mWallpaperListToPreviewData = (ArrayList) arrayList.clone();
        if (resListLoadInfo != null) {
            BigDataTransferHelper.mWallpaperListResListLoadInfo = resListLoadInfo.getClone();
        }
        boolean z2 = context instanceof Activity;
        // These sub-list types and exchange lists open the preview for a result with request code
        // 10000. All other lists start it without waiting for a result.
        if (resListInfo != null && (resListInfo.subListType == 15 || resListInfo.subListType == 16 || resListInfo.isExchange)) {
            ServiceLocator.jumpForResult((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle, 10000);
        } else {
            ServiceLocator.jumpWithContext((Activity) context, "/BaseRichUiEx/WallpaperPreviewOverseas", bundle);
        }
    }

    // Dispatches a click to the page that matches its jump type
    public static void doClickWork(Context context, int i, String str, String str2, int i2, Map<String, Object> map, boolean z, int i3, String str3, int i4) {
        if (context == null) {
            return;
        }
        switch (i) {
            case 1:
                // A negative resource type ends the click without navigating.
                if (i2 < 0) {
                    return;
                }
                if (TextUtils.isEmpty(str)) {
                    startResMainListActivity(context, i2);
                    VivoDataReporter.getInstance().reportFragmentEnter(i2);
                    break;
                }
                handleToList(context, i2, str2, str, str3, map);
                break;
            case 2:
            case 7:
                if (i2 < 0) {
                    return;
                }
                handletoPreview(context, i, i2, str2, str, map);
                break;
            case 3:
                // Type 6 needs the phone state permission. Without it, the top activity requests
                // it and the click is dropped rather than retried.
                if (i2 == 6 && !ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
                    Activity topActivity = ThemeApp.getInstance().getTopActivity();
                    if (topActivity instanceof VivoBaseActivity) {
                        ((VivoBaseActivity) topActivity).checkAppointPermission("android.permission.READ_PHONE_STATE");
                    }
                    return;
                }
                // This passes an empty title and the str argument as the URL.
                goToThemeH5ViewARouter(context, "", str, "", -1);
                break;
            case 4:
                if (i2 < 0) {
                    return;
                }
                handleToClass(context, i2, str, str2, -1, str3);
                break;
            case 5:
                if (i2 < 0) {
                    return;
                }
                handleToRank(context, i2, str, str2, -1, true, str3);
                break;
            case 6:
                startResMainListActivity(context, 9);
                break;
            case 10:
                if (i2 < 0) {
                    return;
                }
                startResColumnActivity(context, i2);
                break;
            case 13:
                handleToNewPage(context, str2, str, z, -1, i2, str3, null, map, i4);
                break;
            case 14:
                HintSearchStore.gotoAiFontActivity(context, i3);
                break;
            case 15:
                gotoCoupon(context, i3);
                break;
            case 16:
                startCollectListActivity(context, i2, i3);
                break;
            case 17:
                startRelatedResListActivity(context, i2, str2, str, str3, map);
                break;
            case 18:
                handleToRankSubList(context, i2, str, str2, -1, true, str3);
                break;
            case 21:
                handleClickWithType(context, i2, i, str, str2, str3, map);
                break;
            case 23:
                if (i2 < 0) {
                    return;
                }
                startLocalListActivity(context, i2);
                break;
            case 24:
                // Type 12 prefers the input skin create permission flow when it is supported and
                // jumps there. Otherwise it opens the gallery, but only from an Activity, so that
                // the result returns with code 10001.
                if (i2 == 12) {
                    if (InputMethodSupportManager.getInstance().isSupportJumpSkinCreatePermission() && ThemeUtils.jumpJoviInputCreatePermission(context)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 10001);
                    }
                    break;
                }
                if (i2 == 17 && (context instanceof Activity)) {
                    ThemeUtils.jumpBaiduCustomActivity((Activity) context);
                }
                break;
            case 25:
                // Without the picture and video permission, the click stops here, but only when
                // the context is an Activity.
                if ((context instanceof Activity) && !ThemeUtils.requestPicAndMovPermission((Activity) context, true)) {
                    return;
                }
                // The image dialog flag is cleared before picking, so it is not shown for this
                // pick.
                ServiceTypeUtils.putBooleanSPValue("need_show_img_dialog", false);
                WallpaperUseFlagHelper.startPickPicture(context, "111", false, true, null, 1);
                break;
            case 28:
                HintSearchStore.startThemeSearch(context, i2, str, 17);
                break;
            default:
                break;
        }
    }

    public static Intent getWebIntentARouter(Context context, String str, String str2, String str3, String str4, int i, int i2, boolean z, boolean z2, boolean z3, boolean z4, int i3, int i4) {
        // The inserted false is the paySuccess flag.
        return getWebIntentARouter(context, str, str2, str3, str4, i, i2, z, false, z2, z3, z4, i3, i4);
    }

    public static void gotoMembershipInterestsPage(Context context, int i, int i2, ThemeItem themeItem, boolean z) {
        gotoMembershipInterestsPage(context, i, i2, themeItem, z, false, -1);
    }

    public static void handleToNewPage(Context context, String str, String str2, boolean z, int i, int i2, String str3, ResListInfo resListInfo, Map<String, Object> map) {
        handleToNewPage(context, str, str2, z, i, i2, str3, resListInfo, map, 0);
    }

    public static void sendVipEventBus() {
        sendVipEventBus(false);
    }

    public static void startInsertBannerClick(Context context, BannerItem bannerItem, int i, int i2, int i3, boolean z) {
        int insertBannerClickCfrom;
        // A positive i3 overrides the cfrom that is derived from the position.
        if (i3 > 0) {
            insertBannerClickCfrom = i3;
        } else {
            insertBannerClickCfrom = DataGatherUtils.getInsertBannerClickCfrom(i2);
        }
        startBannerClick(context, bannerItem, insertBannerClickCfrom, i, i2);
        DataGatherUtils.reportInsertBannerClick(bannerItem, insertBannerClickCfrom, i);
        String bannerContentId = getBannerContentId(bannerItem);
        VivoDataReporter.getInstance().reportBannerClick(i, bannerItem.getViewId(), 1, bannerItem.getResType(), z, bannerContentId);
    }

    public static void startResListLevelPageActivity(Context context, int i, int i2, int startPath, int i4) {
        if (context == null) {
            LogUtils.e("ResListUtils", "startResListFirstLevelActivity context is null !");
            return;
        }
        LogUtils.i("ResListUtils", "startResListFirstLevelActivity resType: " + i);
        // currentLevelPage is a shared static that only resource types 12 and 17 update.
        if (i == 12 || i == 17) {
            currentLevelPage = i2;
        }
        ResListInfo localListInfo = getLocalListInfo(i);
        localListInfo.levelPage = i2;
        if (i == 15) {
            localListInfo.listType = 15;
        }
        // Only source 19 overrides the pfrom from the local list info.
        if (i4 == 19) {
            localListInfo.pfrom = 19;
        }
        if (i == 16) {
            localListInfo.startPath = startPath;
        }
        startResListActivity(context, localListInfo);
    }

    public static Intent getWebIntentARouter(Context context, String str, String str2, String str3, String str4, int i, int i2, boolean z, boolean z2) {
        // This defaults to no share or extra flags, i3 of 0 and i4 of 99.
        return getWebIntentARouter(context, str, str2, str3, str4, i, i2, z, z2, false, false, false, 0, 99);
    }

    public static void goToList(Context context, BannerItem bannerItem, int i) {
        startLayoutList(context, bannerItem.getResType(), bannerItem.getTitle(), bannerItem.getContentId(), bannerItem.getTraceInfo(), i, -1, 0);
    }

    public static void gotoMembershipInterestsPage(Context context, int i, int i2, ThemeItem themeItem, boolean z, boolean z2, int i3) {
        if (context == null) {
            return;
        }
        // z2 bypasses the click throttle. Without it, a click that arrives too soon after the last
        // one is dropped.
        if (!z2 && !ThemeUtils.isViewTimeLimitClick()) {
            return;
        }
        // If the VIP status is being updated, the method stops without opening the page.
        if (isUpDateVipStatus(context)) {
            return;
        }
        // A stored homepage URL takes precedence, and the default is used only when none is saved.
        String string = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("memberHomepageUrl", "");
        if (TextUtils.isEmpty(string)) {
            string = ReportUrlConstants.DEFAULT_MEMBER_HOMEPAGE_URL;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(string);
        sb.append("&useloading=1");
        sb.append("&from=");
        sb.append(i);
        sb.append("&referType=");
        sb.append(i2);
        if (i3 != -1) {
            sb.append("&planId=");
            sb.append(i3);
        }
        if (themeItem != null) {
            sb.append("&category=");
            sb.append(themeItem.getCategory());
            sb.append("&resid=");
            sb.append(themeItem.getResId());
            // refreshType is sent only for VIP-free items: 5 for source 13, 6 for source 15 and 1
            // otherwise.
            if (themeItem.isVipFreeUse()) {
                if (i == 13) {
                    sb.append("&refreshType=");
                    sb.append("5");
                } else if (i != 15) {
                    sb.append("&refreshType=");
                    sb.append("1");
                } else {
                    sb.append("&refreshType=");
                    sb.append("6");
                }
            }
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                sb.append("&request_id=");
                sb.append(requestId);
                sb.append("&request_time=");
                sb.append(requestTime);
            }
            if (themeItem.getPageFrom() != -1) {
                sb.append("&page_from=");
                sb.append(themeItem.getPageFrom());
            }
            // The detail request fields are always appended when an item is given, even if they
            // are empty. The request_id pair above is appended only when both values are present.
            sb.append("&detail_request_id=");
            sb.append(themeItem.getRequestId());
            sb.append("&detail_request_time=");
            sb.append(themeItem.getRequestTime());
        } else if (i == 15) {
            sb.append("&refreshType=");
            sb.append("6");
        } else {
            sb.append("&refreshType=");
            sb.append("0");
        }
        if (i == 13 || i == 15) {
            sb.append("&tryEndDialog=");
            sb.append(i);
        }
        if (z) {
            sb.append("&payVipSendCurRes=1");
        }
        // The hash fragment must come after every query parameter, or parameters added later would
        // become part of the fragment.
        sb.append("#/counter");
        LogUtils.i("ResListUtils", "gotoMembershipInterestsPage == " + sb.toString());
        // The algorithm id is passed on only when the item has one.
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getAlgId())) {
            goToThemeH5ViewARouter(context, "", sb.toString(), "", -1, false, themeItem.getAlgId());
        } else {
            goToThemeH5ViewARouter(context, "", sb.toString(), "", -1);
        }
    }

    public static void handleToNewPage(Context context, String title, String layoutId, boolean z, int jumpSource, int resType, String ids, ResListInfo resListInfo, Map<String, Object> map, int i3) {
        if (context == null) {
            return;
        }
        ResListInfo resListInfo2 = new ResListInfo();
        resListInfo2.useNewPage = true;
        resListInfo2.listType = 2;
        resListInfo2.title = title;
        resListInfo2.layoutId = layoutId;
        resListInfo2.showBack = true;
        resListInfo2.jumpSource = jumpSource;
        resListInfo2.statusBarTranslucent = true;
        // Only source 12 marks the new page as sub-list type 11.
        if (i3 == 12) {
            resListInfo2.subListType = 11;
        }
        resListInfo2.statusBarTranslucent = false;
        resListInfo2.resType = resType;
        resListInfo2.ids = ids;
        if (resListInfo != null) {
            resListInfo2.isCustomized = resListInfo.isCustomized;
            resListInfo2.businessType = 1;
            resListInfo2.pfrom = resListInfo.pfrom;
            resListInfo2.expireTime = resListInfo.expireTime;
            resListInfo2.privilegeToken = resListInfo.privilegeToken;
        }
        if (map != null) {
            try {
                // A missing componentType unboxes null and throws, which skips trialExplicit as
                // well. The catch then leaves both fields at their defaults.
                int intValue = (Integer) map.get("componentType");
                if (intValue > 0) {
                    resListInfo2.sourceComponent = intValue;
                }
                resListInfo2.trialExplicit = (Boolean) map.get("trialExplicit");
            } catch (Exception e) {
                LogUtils.e("ResListUtils", "get relation info from map ex:" + e.getMessage());
            }
        }
        // z false marks the list as opened from a banner.
        if (!z) {
            resListInfo2.isBanner = 1;
        }
        LogUtils.d("ResListUtils", "goToList ==========goToList");
        startResListActivity(context, resListInfo2);
    }

    public static void sendVipEventBus(boolean z) {
        RefreshVipEventMessage refreshVipEventMessage = new RefreshVipEventMessage();
        refreshVipEventMessage.refreshType = 0;
        refreshVipEventMessage.isVipMemberQueried = true;
        // isFromNetWork is set only when true is passed and otherwise keeps its default.
        if (z) {
            refreshVipEventMessage.isFromNetWork = true;
        }
        ht.c_2.f().q(refreshVipEventMessage);
    }

    public static Intent getWebIntentARouter(Context context, String str, String str2, String str3, String bannerId, int cfrom, int i2, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, int i3, int i4) {
        LogUtils.d("ResListUtils", "getWebIntentARouter url:" + str3 + " ,title:" + str2);
        Intent intent = new Intent();
        intent.putExtra("title", str2);
        intent.putExtra("loadUrl", str3);
        intent.putExtra("jumpsource", i2);
        intent.putExtra("needCookie", z);
        intent.putExtra("paySuccess", z2);
        // URL-driven window options apply only to the H5-H5Activity route. sink=1 wins over
        // sink=2, and is_share=1 is checked only when neither is present.
        if (TextUtils.equals(str, "H5-H5Activity")) {
            if (str3.contains("sink=1")) {
                intent.putExtra("hideAppTitle", true);
                intent.putExtra("fitsSystemWindows", true);
                intent.putExtra("goldCenter", true);
            } else if (str3.contains("sink=2")) {
                intent.putExtra("hideAppTitle", true);
                intent.putExtra("fitsSystemWindows", true);
            } else if (str3.contains("is_share=1")) {
                intent.putExtra("showShareIcon", true);
            }
            // statusbar=1 takes precedence over statusbar=2.
            if (str3.contains("statusbar=1")) {
                intent.putExtra("statusBarColor", 1);
            } else if (str3.contains("statusbar=2")) {
                intent.putExtra("statusBarColor", 2);
            }
        }
        intent.putExtra("vvc_openid", HintSearchStore.getAccountInfo("openid"));
        intent.putExtra("vvc_r", HintSearchStore.getAccountInfo("vivotoken"));
        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        // An empty bannerId or a cfrom of zero or less leaves the gather info at its defaults.
        if (!TextUtils.isEmpty(bannerId)) {
            dataGatherInfo.bannerId = bannerId;
        }
        if (cfrom > 0) {
            dataGatherInfo.cfrom = cfrom;
        }
        intent.putExtra("gatherInfo", dataGatherInfo);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // Proxy data is sent only when free data traffic is on. The fields are joined in a fixed
        // order: domain, port, UA suffix, order id, key. A missing key is joined as the text
        // "null".
        Map<String, String> vcardProxyData = HintSearchStore.freeDataTrafficProxy() ? HintSearchStore.getVcardProxyData() : null;
        if (vcardProxyData != null && !vcardProxyData.isEmpty()) {
            intent.putExtra("proxyData", vcardProxyData.get("mDomain") + BusinessConstants.PROXY_SPLIT + vcardProxyData.get("mPort") + BusinessConstants.PROXY_SPLIT + vcardProxyData.get("mUASuffix") + BusinessConstants.PROXY_SPLIT + vcardProxyData.get("mOrderId") + BusinessConstants.PROXY_SPLIT + vcardProxyData.get("mOrderKey"));
        }
        return intent;
    }

    public static void goToHome(Activity activity) {
        goToHome(activity, true);
    }

    public static void goToHome(int i, Activity activity) {
        Intent intent;
        if (DeviceTypeUtils.isOverseas()) {
            // Overseas builds name the launcher class directly, choosing the alias opposite to the
            // current alias state.
            intent = new Intent();
            intent.setClassName("com.evmerel.theme", ThemeCommonUtils.themeAliasEnabled ? "com.evmerel.theme.Theme" : "com.evmerel.theme.ThemeAlias");
        } else {
            intent = new Intent(ThemeApp.getInstance(), ServiceLocator.getRouteClass("/BizCommonUI/Theme"));
        }
        if (i == 5) {
            intent.setAction("com.vivo.action.theme.Unclock");
        } else if (i == 7) {
            intent.setAction("com.vivo.action.theme.Clock");
        } else if (i == 4) {
            intent.setAction("com.vivo.action.theme.Font");
        } else if (i == 1) {
            intent.setAction("com.vivo.action.theme.Theme");
            intent.putExtra("fromBought", true);
        } else if (i == 6) {
            intent.setAction("com.vivo.action.theme.Ring");
        } else if (i != 9 && i != 2) {
            if (i == 14) {
                intent.setAction("com.vivo.action.theme.SolbeDor");
            } else if (i != 12 && i != 17) {
                if (i == 16) {
                    intent.setAction("com.vivo.action.theme.LittleWidget");
                    intent.putExtra("fromBought", true);
                } else if (i == 18) {
                    intent.setAction("com.vivo.action.theme.Icons");
                } else {
                    // Any type without its own action opens the feature page.
                    intent.putExtra("toFeaturePage", true);
                }
            } else {
                intent.setAction("com.vivo.action.theme.SyriBex");
            }
        } else {
            intent.setAction("com.vivo.action.theme.Wallpaper");
            if (i == 2) {
                intent.putExtra("isLiveWallpaper", true);
            }
        }
        // The start goes through the application context, so the new-task flag is required. The
        // calling activity is finished afterwards.
        intent.addFlags(335544320);
        ThemeApp.getInstance().startActivity(intent);
        if (activity != null) {
            activity.finish();
        }
    }

    public static String getCountDownString(long j, int i) {
        // Rounds milliseconds up to whole seconds, so 1 ms still shows as one second. For example,
        // 3,661,500 ms becomes 3662 s, shown as 01:01:02.
        long j2 = (j / 1000) + (j % 1000 > 0 ? 1 : 0);
        long j3 = j2 % 60;
        long j4 = (j2 / 60) % 60;
        // Hours are taken mod 60, but any duration of a day or more returns in the day branch
        // first, so this value is always below 24 when it is used.
        long j5 = (j2 / 3600) % 60;
        long j6 = j2 / 86400;
        // One day or more shows only a day count, with a singular or plural string chosen by the
        // count.
        if (j6 > 0) {
            int i2 = R.string.countdown_day_str;
            if (j6 > 1) {
                i2 = R.string.countdown_days_str;
            }
            return ThemeApp.getInstance().getResources().getString(i2, Long.valueOf(j6));
        } else if (j5 > 0) {
            return ThemeApp.getInstance().getResources().getString(R.string.countdown_str, String.format("%02d:%02d:%02d", Long.valueOf(j5), Long.valueOf(j4), Long.valueOf(j3)));
        } else {
            // Under an hour, only the mode equal to localDisplayMode gets the shorter mm:ss form.
            // Every other mode keeps 00:mm:ss.
            if (i == localDisplayMode) {
                return ThemeApp.getInstance().getResources().getString(ListTitleResIds.countdownMinSecRes, String.format("%02d:%02d", Long.valueOf(j4), Long.valueOf(j3)));
            }
            return ThemeApp.getInstance().getResources().getString(R.string.countdown_str, String.format("%02d:%02d:%02d", Long.valueOf(j5), Long.valueOf(j4), Long.valueOf(j3)));
        }
    }

    public static void goToThemeH5ViewARouter(Context context, String str, String str2, String str3, int i) {
        // Overseas builds pass a prebuilt H5 value object. Other builds use the overload without
        // an algorithm id.
        if (DeviceTypeUtils.isOverseas()) {
            goToThemeH5ViewARouter(context, H5VoFactory.getH5Vo(str, str2, str3, i, false));
        } else {
            goToThemeH5ViewARouter(context, str, str2, str3, i, false, "");
        }
    }
}
