package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.ThemeDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.service.BaseRichUiService;
import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import logging.ExceptionLogger;
import app.service.RouteNavigator;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;
import java.util.Map;

/**
 * Static navigation helpers: every entry point builds an Intent or a ResListInfo and starts the
 * matching screen, so there is no instance state apart from the two public static fields.
 */
public abstract class HomeNavigator {
    public static int defaultMode = 1;
    // Level page last requested for res types 12 and 17
    public static int cachedSubListType;

    /**
     * Dispatches a click by its jump type. A null context does nothing. For the types that check
     * resType, a negative resType drops the click without any message. Unknown types fall through
     * the switch and do nothing.
     */
    public static void doClickWork(Context context, int type, String layoutId, String title, int resType, Map<String, Object> relationInfoMap, boolean isBannerList, int fromSource, String ids, int subListType, int sourceId, int sourcePage, String soureceTitle) {
        if (context == null) {
            return;
        }
        switch (type) {
            case 1:
                if (resType < 0) {
                    return;
                }
                if (TextUtils.isEmpty(layoutId)) {
                    startResMainListActivity(context, resType);
                    ThemeDataReporter.getInstance().reportFragmentEnter(resType);
                } else {
                    handleToList(context, resType, title, layoutId, ids, relationInfoMap);
                }
                break;
            case 2:
            case 7:
                if (resType < 0) {
                    return;
                }
                handletoPreview(context, type, resType, title, layoutId, relationInfoMap);
                break;
            case 3:
                // Type 3 with resType 6 needs READ_PHONE_STATE. Without it the top activity is
                // asked for the permission and the click is dropped, so the user has to click
                // again after granting it.
                if (resType == 6 && !ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
                    Activity top = ThemeApp.getInstance().getTopActivity();
                    if (top instanceof VivoBaseActivity) {
                        ((VivoBaseActivity) top).checkAppointPermission("android.permission.READ_PHONE_STATE");
                    }
                    return;
                }
                // For this type, layoutId holds the URL to load.
                HomeNavigator.goToThemeH5ViewARouter(context, "", layoutId, "", -1);
                break;
            case 4:
                if (resType < 0) {
                    return;
                }
                handleToClass(context, resType, layoutId, title, -1, ids);
                break;
            case 5:
                if (resType < 0) {
                    return;
                }
                handleToRank(context, resType, layoutId, title, -1, true, ids);
                break;
            case 6:
                // Type 6 ignores resType and always opens the main list for res type 9.
                startResMainListActivity(context, 9);
                break;
            case 10:
                if (resType < 0) {
                    return;
                }
                startResColumnActivity(context, resType);
                break;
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
            case 17:
                ResListUtils.ResListInfo topicResInfo = new ResListUtils.ResListInfo();
                topicResInfo.resType = resType;
                if (TextUtils.isEmpty(title)) {
                    // An empty title falls back to layoutId, so the list header is never blank.
                    topicResInfo.title = layoutId;
                } else {
                    topicResInfo.title = title;
                }
                topicResInfo.ids = ids;
                topicResInfo.listType = 2;
                topicResInfo.subListType = 13;
                if (relationInfoMap != null) {
                    try {
                        // Unboxing a missing key throws NullPointerException, which is caught and
                        // logged. Because the two reads are in one try, a missing componentType
                        // also skips trialExplicit. A missing trialExplicit still keeps a
                        // componentType that was already applied.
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
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or Android throws at startActivity.
                if (!(context instanceof Activity)) {
                    couponBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(couponBackIntent);
                break;
            case 21:
                ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
                info.resType = resType;
                info.title = title;
                info.ids = ids;
                info.listType = 2;
                info.subListType = 26;
                info.subListTypeValue = layoutId;
                // The same layoutId serves as both the sub-list value and the scene.
                info.scene = layoutId;
                // Always 21 in this branch, because it records the jump type itself.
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
            case 23:
                if (resType < 0) {
                    return;
                }
                startLocalListActivity(context, resType);
                break;
            case 24:
                if (resType == 12) {

                    // When the permission-creation flow takes over the jump, the album picker is
                    // not opened.
                    if (BusinessAbilityHelper.isSupportJumpSkinCreatePermission() && ThemeUtils.jumpJoviInputCreatePermission(context)) {
                        return;
                    }

                    Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The picker result comes back to the calling activity's onActivityResult with
                    // request code 10001. A non-Activity context opens nothing.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(album, 10001);
                    }
                } else if (resType == 17) {
                    if (context instanceof Activity) {
                        ThemeUtils.jumpBaiduCustomActivity((Activity) context);
                    }
                }

                break;
            case 25:
                // Only an Activity can run the permission request. Any other context skips the
                // check and goes straight to the picker.
                if (context instanceof Activity && !ThemeUtils.requestPicAndMovPermission((Activity) context, true)) {
                    return;
                }
                // The dialog flag is cleared before the picker opens, so it is not shown again on
                // return.
                SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", false);
                WallpaperHelper.openMediaPicker(context, false, true, 8, false, null, 1);
                break;

            case 28:
                BusinessAbilityHelper.startThemeSearch(context, resType, layoutId, 17);
                break;
        }
    }

    public static Intent getWebIntentARouter(Context context, String activityTag, String title, String loadurl, String pay_result, int cfrom, int jumpSource, boolean needCookie, boolean paySuccess) {
        // Short form with these defaults: no resource refresh, no theme-icon jump, no loading
        // view, addCoin 0 and planId 99.
        return getWebIntentARouter(context, activityTag, title, loadurl, pay_result, cfrom, jumpSource, needCookie, paySuccess, false, false, false, 0, 99);
    }

    public static void gotoMembershipInterestsPage(Context context, int from, int selfExposure, ThemeItem item, boolean isSendNextRes) {
        gotoMembershipInterestsPage(context, from, selfExposure, item, isSendNextRes, false, -1);
    }

    public static void handleToNewPage(Context context, String title, String layoutId, boolean isBannerList, int jumpSource, int resType, String ids, ResListUtils.ResListInfo info, Map<String, Object> relationInfoMap) {
        handleToNewPage(context, title, layoutId, isBannerList, jumpSource, resType, ids, info, relationInfoMap, 0, -1, -1, "");
    }

    public static void sendVipEventBus() {
        sendVipEventBus(false);
    }

    public static void startResListLevelPageActivity(Context context, int resType, int levelPage, int startPath, int pfromSource) {
        if (context == null) {
            LogUtils.e("ResListUtils", "startResListFirstLevelActivity context is null !");
            return;
        }
        MiscHelpers.logWithValue("startResListFirstLevelActivity resType: ", resType, "ResListUtils");
        // Only input-skin types 12 and 17 remember the requested level page.
        if (resType == 12 || resType == 17) {
            cachedSubListType = levelPage;
        }
        ResListUtils.ResListInfo info = getLocalListInfo(resType);
        info.levelPage = levelPage;
        if (resType == 15) {
            info.listType = 15;
        }
        if (pfromSource == 19) {
            info.pfrom = 19;
        }
        if (resType == 16) {
            info.startPath = startPath;
        }
        startResListActivity(context, info);
    }

    /**
     * Builds the extras for the H5 page. The sink, share and statusbar switches are read from the
     * URL only when activityTag is "H5-H5Activity". sink=1 wins over sink=2, which wins over
     * is_share=1. The statusbar switch is checked on its own.
     */
    public static Intent getWebIntentARouter(Context context, String activityTag, String title, String loadurl, String pay_result, int cfrom, int jumpSource, boolean needCookie, boolean paySuccess, boolean needRefreshRes, boolean jumpToThemeIcon, boolean showLoading, int addCoin, int planId) {
        LogUtils.d("ResListUtils", "getWebIntentARouter url:" + loadurl + " ,title:" + title);
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("loadUrl", loadurl);
        intent.putExtra("jumpsource", jumpSource);
        intent.putExtra("needCookie", needCookie);
        intent.putExtra("paySuccess", paySuccess);
        if (TextUtils.equals("H5-H5Activity", activityTag)) {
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
            if (loadurl.contains("statusbar=1")) {
                intent.putExtra("statusBarColor", 1);
            } else if (loadurl.contains("statusbar=2")) {
                intent.putExtra("statusBarColor", 2);
            }
        }

        // The account openid and token go on every web intent, whatever the URL.
        intent.putExtra("vvc_openid", BusinessAbilityHelper.getAccountInfo("openid"));
        intent.putExtra("vvc_r", BusinessAbilityHelper.getAccountInfo("vivotoken"));

        DataGatherInfo info = new DataGatherInfo();
        // bannerId is set only for a non-empty value and cfrom only for a positive one. Otherwise
        // DataGatherInfo keeps its defaults.
        if (!TextUtils.isEmpty(pay_result)) {
            info.bannerId = pay_result;
        }
        if (cfrom > 0) {
            info.cfrom = cfrom;
        }

        intent.putExtra("gatherInfo", info);

        // Callers may pass a non-Activity context, so the flag is added here rather than by each
        // caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Map vcardProxyData;
        // Proxy data is attached only while the free-traffic proxy is on and the map is non-empty.
        // The receiver splits on PROXY_SPLIT in this fixed order: domain, port, UA suffix, order
        // id, order key. A missing key is concatenated as the text "null".
        if (BusinessAbilityHelper.freeDataTrafficProxy()) {
            vcardProxyData = BusinessAbilityHelper.getVcardProxyData();
        } else {
            vcardProxyData = null;
        }
        if (vcardProxyData != null && !vcardProxyData.isEmpty()) {
            String proxyData = (String) vcardProxyData.get("mDomain") + BusinessConstants.PROXY_SPLIT +
                    (String) vcardProxyData.get("mPort") + BusinessConstants.PROXY_SPLIT +
                    (String) vcardProxyData.get("mUASuffix") + BusinessConstants.PROXY_SPLIT +
                    (String) vcardProxyData.get("mOrderId") + BusinessConstants.PROXY_SPLIT +
                    (String) vcardProxyData.get("mOrderKey");
            intent.putExtra("proxyData", proxyData);
        }

        return intent;
    }


    public static void goToList(Context context, BannerItem item, int cfrom) {
        // Opens with no jump source (-1) and 0 for the last argument.
        startResListWithTitle(context, item.getResType(), item.getTitle(), item.getContentId(), item.getTraceInfo(), cfrom, -1, 0);
    }

    public static void gotoMembershipInterestsPage(Context context, int from, int selfExposure, ThemeItem item, boolean isSendNextRes, boolean isLockPreview, int planId) {
        if (context == null) {
            return;
        }

        // isLockPreview bypasses the isViewTimeLimitClick check, so lock-preview callers are never
        // dropped by it.
        if (!isLockPreview && !ThemeUtils.isViewTimeLimitClick()) {
            return;
        }
        // If isUpDateVipStatus returns true, the member page is not opened.
        if (isUpDateVipStatus(context)) {
            return;
        }
        // A member homepage URL stored in preferences takes priority over the built-in one.
        String url = LogHelper.getPreferenceString("memberHomepageUrl", "");
        if (TextUtils.isEmpty(url)) {
            url = ThemeUriConstants.memberCenterH5Url;
        }

        StringBuilder h5url = new StringBuilder(url);
        // Parameters are appended with '&', so the base URL is expected to carry a query part
        // already.
        h5url.append("&useloading=1&from=").append(from);
        h5url.append("&referType=").append(selfExposure);
        if (planId != -1) {
            h5url.append("&planId=").append(planId);
        }
        if (item != null) {
            h5url.append("&category=").append(item.getCategory());
            h5url.append("&resid=").append(item.getResId());
            // Only VIP-free items get a refreshType. From 13 it is 5, from 15 it is 6, and
            // otherwise 1. A non-VIP-free item sends no refreshType at all.
            if (item.isVipFreeUse()) {
                if (from == 13) {
                    h5url.append("&refreshType=5");
                } else if (from == 15) {
                    h5url.append("&refreshType=6");
                } else {
                    h5url.append("&refreshType=1");
                }
            }
            String request_id = item.getRequestId();
            String request_time = item.getRequestTime();
            // request_id and request_time are sent only as a pair, when both are non-empty.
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
        // Sources 13 and 15 also pass their own value as tryEndDialog, for example
        // "&tryEndDialog=13".
        if (from == 13 || from == 15) {
            h5url.append("&tryEndDialog=");
            h5url.append(from);
        }
        if (isSendNextRes) {
            h5url.append("&payVipSendCurRes=1");
        }
        // The "#/counter" fragment must stay last. Anything appended after '#' would not reach the
        // query string.
        h5url.append("#/counter");
        LogUtils.i("ResListUtils", "gotoMembershipInterestsPage == " + h5url.toString());
        // The algorithm id is forwarded only when the item has a non-empty one.
        if (item != null && !TextUtils.isEmpty(item.getAlgId())) {
            goToThemeH5ViewARouter(context, "", h5url.toString(), "", -1, false, item.getAlgId());
        } else {
            goToThemeH5ViewARouter(context, "", h5url.toString(), "", -1);
        }
    }

    /**
     * Opens the new-style list page. A null context does nothing.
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
            // Only subListType 12 is translated, to 11. Every other value leaves the default.
            if (subListType == 12) {
                jumpNewPageInfo.subListType = 11;
            }
            jumpNewPageInfo.statusBarTranslucent = false;
            jumpNewPageInfo.resType = resType;
            jumpNewPageInfo.ids = ids;
            // Copying from a caller's info also forces businessType to 1.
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
                    // componentType is type-checked here, but trialExplicit is still unboxed
                    // directly. When it is missing, the exception is logged and the componentType
                    // already set is kept.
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

            if (!isBannerList) {
                jumpNewPageInfo.isBanner = 1;
            }
            LogUtils.d("ResListUtils", "goToList ==========goToList");
            startResListActivity(context, jumpNewPageInfo);
        }
    }

    /**
     * The event always has refreshType 0 and marks VIP status as queried. isFromNetWork is set
     * only when a refresh is asked for.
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

    public static void goToHome(Activity context) {
        goToHome(context, true);
    }

    /**
     * Overseas builds address the home activity by class name, choosing Theme or ThemeAlias by
     * themeEntryEnabled. Other builds resolve it through the route table.
     */
    public static void goToHome(int initPage, Activity context) {
        Intent intent;
        if (DeviceTypeUtils.isOverseas()) {
            intent = new Intent();
            String themeClassStr = "com.evmerel.theme";
            String themeClassName = "com.evmerel.theme.ThemeAlias";
            if (CommonUtils2.themeEntryEnabled) {
                themeClassName = "com.evmerel.theme.Theme";
            }
            intent.setClassName(themeClassStr, themeClassName);
        } else {
            intent = new Intent(ThemeApp.getInstance(), RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        }

        // initPage picks the home tab action. 9 and 2 share the wallpaper action, with 2 adding
        // the live-wallpaper flag. 12 and 17 share the input-skin action. 1 and 16 add fromBought.
        // Any other value opens the feature page.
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
            intent.putExtra("toFeaturePage", true);
        }
        // The start goes through the application context, so NEW_TASK is required. CLEAR_TOP
        // reuses an existing home instance and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ThemeApp.getInstance().startActivity(intent);
        // The caller finishes only after home has been started.
        if (context != null) {
            context.finish();
        }
    }

    public static void jumpControlCenterOnlineList(Context context) {
        jumpControlCenterOnlineList(context, null);
    }

    public static void goToThemeH5ViewARouter(Context context, String title, String loadurl, String pay_result, int cfrom) {
        // Overseas builds route through an H5Vo. Other builds pass no algorithm id and keep the
        // WebView cache.
        if (DeviceTypeUtils.isOverseas()) {
            goToThemeH5ViewARouter(context, H5VoFactory.getH5Vo(title, loadurl, pay_result, cfrom, false));
        } else {
            goToThemeH5ViewARouter(context, title, loadurl, pay_result, cfrom, false, "");
        }
    }

    public static void goToThemeH5ViewARouter(Context context, String title, String loadurl, String pay_result, int cfrom, boolean needShieldWebViewCache, String algId) {
        boolean isKuYinUrl = Utils.isKuYinUrl(loadurl);
        // KuYin pages are blocked when the rich-UI service reports minors mode. If the service is
        // absent, the jump goes ahead.
        if (isKuYinUrl) {
            BaseRichUiService baseRichUiService = RouteNavigator.getService(BaseRichUiService.class);
            boolean isMinorsMode = baseRichUiService != null && baseRichUiService.handleMinorsMode(context);
            if (isMinorsMode) {
                LogUtils.d("ResListUtils", "goToThemeH5ViewARouter: jump to kuyin in minor mode");
                return;
            }
        }

        Intent intent = getWebIntentARouter(context, "/h5module/H5Activity", title, loadurl, pay_result, cfrom, -1);

        // The inner-screen path applies only on foldables, and only when the URL has both the
        // AI-art marker and gallery_from=5.
        boolean isInnerScreen = CommonUtils2.getInstance().isFold()
                && !TextUtils.isEmpty(loadurl)
                && loadurl.contains("itheme-ai-art")
                && loadurl.contains("&gallery_from=5");

        boolean needStaticSpace = loadurl.contains("isContainPointBusinessTask=true");

        intent.putExtra("needShieldWebViewCache", needShieldWebViewCache);
        intent.putExtra("alg_id", algId);
        // The point-task page takes priority over the inner-screen path. It uses a separate,
        // minimal intent with isPoint set.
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
            // The inner-screen path names the H5 activity explicitly instead of routing. It starts
            // only from an Activity, so any other context opens nothing.
            intent.setComponent(new ComponentName(context.getPackageName(), "com.evmerel.theme.h5module.activity.H5Activity"));
            if (context instanceof Activity) {
                ((Activity) context).startActivity(intent);
            }
        } else {
            try {
                if (context instanceof Activity) {
                    // Coming from the search list, the page fades in instead of using the default
                    // transition.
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
                    // Without an Activity, navigation runs with no caller context.
                    ARouter.getInstance().build("/h5module/H5Activity")
                            .withParcelable("h5_module_activity_arouter_intent", intent)
                            .navigation();
                }
            } catch (Exception e) {
                // Routing failures are logged and swallowed, so the click simply does nothing.
                androidx.compose.material.ripple.n_2.w("goToThemeH5ViewARouter: ", e, "ResListUtils");
            }
        }
    }

    public static void goToPreview(Context context, ThemeItem item) {
        goToPreview(context, item, -1);
    }

    public static void goToPreview(Context context, ThemeItem item, int jumpSource) {
        DataGatherInfo info = new DataGatherInfo();
        ResListUtils.ResListInfo info2 = new ResListUtils.ResListInfo();
        info.cfrom = DataGatherUtils.getBannerSinglePreviewCfrom(item);
        info.bannerId = item.getBannerId();
        LogUtils.d("ResListUtils", "goToPreview === " + item.getCategory());
        if (item.getCategory() == 9) {
            // Wallpapers with a banner id that is neither empty nor "-100" count as banner jumps
            // (wallpaperFrom 2). Otherwise only the preview layout type sets 5.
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

        goToPreview(context, item, info, null, jumpSource);
    }

    public static void startLocalListActivity(Context context, int resType) {
        startLocalListActivity(context, resType, 0);
    }

    public static void goToPreview(Context context, ThemeItem item, DataGatherInfo gatherInfo, ResListUtils.ResListInfo info) {
        goToPreview(context, item, gatherInfo, info, -1);
    }
}
