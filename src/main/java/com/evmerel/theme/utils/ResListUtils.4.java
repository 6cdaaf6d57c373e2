package com.evmerel.theme.utils;

import account.AccountUtils;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.bean.H5Vo;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.service.BaseRichUiService;
import fold.ScreenUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import overseas.TitleHelper;
import routing.ServiceLocator;

public class ResListUtils {
    public static final int DEFAULT_RETRY_COUNT = 3;

    public static void goToPreview(Context context, BannerItem bannerItem, int cfrom, int resType, int pos) {
        int bannerResType = bannerItem.getResType();
        ThemeItem localTheme = new ThemeItem();
        localTheme.setIsFromBanner(true);
        // A banner res type of -1 means the banner has none, so the caller's type is used.
        localTheme.setCategory(bannerResType == -1 ? resType : bannerResType);
        localTheme.setPackageId(bannerItem.getContentId());
        localTheme.setName(bannerItem.getTitle());
        localTheme.setTraceInfo(bannerItem.getTraceInfo());
        localTheme.setPfrom(bannerItem.getpFrom());
        localTheme.setResId(bannerItem.getResId());
        // Wallpaper banners, type 9, preview the paper res id and diversion flag instead of the
        // generic res id.
        if (resType == 9) {
            localTheme.setResId(bannerItem.getPaperResId());
            localTheme.setDiversionFlag(bannerItem.getPaperDiversionFlag());
        }
        ResListInfo resListInfo = new ResListInfo();
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        gatherInfo.cfrom = cfrom;
        gatherInfo.bannerId = bannerItem.getViewId();
        if (resType == 9) {
            // A banner id that is empty or "-100" counts as no banner, so wallpaperFrom keeps its
            // default.
            if (!TextUtils.equals(gatherInfo.bannerId, "-100") && !TextUtils.isEmpty(gatherInfo.bannerId)) {
                gatherInfo.wallpaperFrom = 2;
            }
        } else if (isVideoRes(resType)) {
            resListInfo.resType = resType;
        }
        goToPreview(context, localTheme, gatherInfo, resListInfo);
    }

    public static void goToThemeH5ViewARouter(Context context, String title, String loadUrl, String bannerId, int cfrom,
                                              boolean needShieldWebViewCache, String algId) {
        // In minors mode the service handles the KuYin link itself, and no H5 page opens.
        if (Utils.isKuYinUrl(loadUrl)) {
            BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
            if (service != null && service.handleMinorsMode(context)) {
                LogUtils.d("ResListUtils", "goToThemeH5ViewARouter: jump to kuyin in minor mode");
                return;
            }
        }
        Intent webIntent = getWebIntentARouter(context, "/h5module/H5Activity", title, loadUrl, bannerId, cfrom, -1);
        // AI art gallery pages on foldable devices open the H5 activity directly
        boolean openDirectly = FoldUtils.getInstance().isFold() && !TextUtils.isEmpty(loadUrl)
                && loadUrl.contains("itheme-ai-art") && loadUrl.contains("&gallery_from=5");
        boolean isPointTask = loadUrl.contains("isContainPointBusinessTask=true");
        webIntent.putExtra("needShieldWebViewCache", needShieldWebViewCache);
        webIntent.putExtra("alg_id", algId);
        // A points task gets a fresh intent built from the url alone. Title, banner id, cache flag
        // and alg id set on webIntent are not sent.
        if (isPointTask) {
            Intent pointIntent = getWebIntentARouter(context, "", "", loadUrl);
            pointIntent.putExtra("isPoint", true);
            if (!(context instanceof Activity)) {
                pointIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ARouter.getInstance().build("/h5module/H5Activity")
                    .withParcelable("h5_module_activity_arouter_intent", pointIntent).navigation();
        } else if (openDirectly) {
            webIntent.setComponent(new ComponentName(context.getPackageName(),
                    "com.evmerel.theme.h5module.activity.H5Activity"));
            if (context instanceof Activity) {
                ((Activity) context).startActivity(webIntent);
            }
        } else {
            // Only this branch catches routing failures. They are logged, and no page opens.
            try {
                if (context instanceof Activity) {
                    ARouter.getInstance().build("/h5module/H5Activity")
                            .withParcelable("h5_module_activity_arouter_intent", webIntent).navigation(context);
                } else {
                    ARouter.getInstance().build("/h5module/H5Activity")
                            .withParcelable("h5_module_activity_arouter_intent", webIntent).navigation();
                }
            } catch (Exception e) {
                LogUtils.e("ResListUtils", "goToThemeH5ViewARouter: " + e);
            }
        }
    }

    public static void startBehaviorWallpaperPreview(Context context, ResListInfo resInfo, ResListLoadInfo loadInfo,
                                                    DataGatherUtils.DataGatherInfo gatherInfo, int resListType, int pos, ArrayList<ThemeItem> resList,
                                                    NetworkUtils.PageListInfo pageListInfo, int type) {
        ThemeItem localItem = (resList != null && pos < resList.size()) ? resList.get(pos) : null;
        // A downloaded item that is not still downloading, or a built-in item, is handled by the
        // wallpaper service, and no preview screen opens.
        if (localItem != null && ((localItem.getFlagDownload() && !localItem.getFlagDownloading()) || localItem.getIsInnerRes())) {
            BehaviorWallpaperService service = ServiceLocator.getService(BehaviorWallpaperService.class);
            if (service != null){
                service.wallpaperListPaperClick(context, localItem, resInfo);
            }
            return;
        }
        // Only type 1 needs the network, and list type 15 is exempt even when the network is down.
        if (type == 1 && NetworkUtilities.isNetworkDisConnect(Integer.valueOf(13))
                && resInfo.listType != 15) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        if (localItem != null) {
            VivoDataReporter.getInstance().reportCuteLocalResItemClick(localItem, pos, resInfo);
        }
        // If the preview route is not registered, nothing opens and no error is shown.
        if (ServiceLocator.getRouteClass("/BizCuteUI/CuteResPreview") == null) {
            return;
        }
        Intent intent = new Intent(context, ServiceLocator.getRouteClass("/BizCuteUI/CuteResPreview"));

        intent.putExtra("info", resInfo);
        intent.putExtra("gatherInfo", gatherInfo);
        intent.putExtra("resListType", resListType);
        intent.putExtra("pageListInfo", pageListInfo);
        intent.putExtra("category", localItem.getCategory());
        if (resList != null) {
            // Only the item at pos is converted and handed to the preview through a static field
            // instead of an intent extra. The field keeps that data until the next preview call
            // overwrites it.
            BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>(BigDataListConverter.convert(resList.get(pos)));
        }
        intent.putExtra("pos", pos);
        intent.putExtra("type", type);

        // From an Activity, reopening the same resource the user came from clears the activities
        // above it instead of stacking a second preview. A non-Activity context needs NEW_TASK to
        // start anything.
        if (context instanceof Activity) {
                if (resInfo != null && TextUtils.equals(localItem.getResId(), resInfo.fromPreviewResId) )
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Sub list types 15, 16 and 20 expect a result under request code 10000. This cast assumes
        // the caller passed an Activity.
        if ((resInfo != null && resInfo.subListType == 15)
                || (resInfo != null && resInfo.subListType == 16)
                || (resInfo != null && resInfo.subListType == 20)) {
            ((Activity) context).startActivityForResult(intent, 10000);
        } else {
            if (context instanceof Activity && ThemeUtils.isFromSettings((Activity) context)) {
                ScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);
            }
            context.startActivity(intent);
        }
    }

    public static void startBannerClick(Context context, ThemeItem themeItem, int pos, boolean isVideoType, boolean isSpecialBtn, int kuYinFrom) {
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        // Stays empty for a special button and for layout types other than 1 to 3, and is reported
        // empty.
        String resId = "";
        int layoutType = themeItem.getLayoutType();
        if (isSpecialBtn) {
            Map<String, Object> item = new HashMap<>();
            if (themeItem.getCategory() == 9) {
                item.put("id", themeItem.getDescription());
                item.put("diversionFlag", themeItem.getDiversionFlag());
                item.put("name", themeItem.getName());
            }

            if(isVideoType && themeItem.getCategory() == 6
                    && themeItem.getLayoutType() == 3){
                // The position is passed one-based, so the first banner reports 1.
                String url = AuthorH5UrlProvider.getInstance().addKuYinParams(themeItem.getDescription(), "banner", pos + 1);
                themeItem.setDescription(url);
                LogUtils.d("ResListUtils", "banner:add kuyinParams,new url=" + url);
            }

            String url = themeItem.getDescription();
            // The efrom=2 check makes the tagging happen once. The description is rewritten in
            // place, so a repeated click must not append the parameters again.
            if(!TextUtils.isEmpty(url) && url.contains("itheme-ai-art")
                    && !url.contains("efrom=2")){
                String urlParam = url + "&efrom=2";
                urlParam = urlParam + "&gallery_from=0";
                LogUtils.d("ResListUtils", "banner:add efrom,new url=" + urlParam);
                themeItem.setDescription(urlParam);
            }
            doClickWork(context, themeItem.getLayoutType(), themeItem.getDescription(), themeItem.getName(), themeItem.getCategory(), item, false,kuYinFrom);
        } else {
            if (layoutType == 1) {
                resId = themeItem.getPackageId();
                goToList(context, themeItem);
            } else if (layoutType == 2) {
                ThemeItem localTheme = new ThemeItem();
                localTheme.setIsFromBanner(true);
                localTheme.setCategory(themeItem.getCategory());
                localTheme.setResId(themeItem.getResId());
                localTheme.setPackageId(themeItem.getPackageId());
                localTheme.setName(themeItem.getName());
                localTheme.setTraceInfo(themeItem.getTraceInfo());
                localTheme.setPfrom(themeItem.getPfrom());
                if (themeItem.getCategory() == 9) {
                    localTheme.setResId(themeItem.getResId());
                    localTheme.setDiversionFlag(themeItem.getDiversionFlag());
                    localTheme.setName(themeItem.getName());
                }
                resId = themeItem.getResId();
                goToPreview(context, localTheme, pos);
            } else if (layoutType == 3) {
                resId = themeItem.getDescription();
                goToThemeH5ViewARouter(context, themeItem);
            }
        }

        //热点banner点击上传
        if (!isSpecialBtn) {
            DataGatherUtils.reportBannerClick(themeItem, pos);
            // Items with resource source type 3 are reported with source 2, and all others with 0.
            if(themeItem.getResSourceType() == 3){
                VivoDataReporter.getInstance().reportBannerClick(pos, themeItem.getBannerId(), 2, themeItem.getCategory(), isVideoType, resId);
            }else{
                VivoDataReporter.getInstance().reportBannerClick(pos, themeItem.getBannerId(), 0, themeItem.getCategory(), isVideoType, resId);
            }
        }
    }

    public static void startLocalListActivity(Context context, int listType) {
        startLocalListActivity(context, listType, 0);
    }

    /**
     * pos -1 marks a preview that has no list position.
     */
    public static void goToPreview(Context context, ThemeItem item) {
        goToPreview(context, item, -1);
    }

    public static void goToPreview(Context context, ThemeItem item, int pos) {
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        ResListInfo resListInfo = new ResListInfo();

        gatherInfo.cfrom = DataGatherUtils.getBannerSinglePreviewCfrom(item);
        gatherInfo.bannerId = item.getBannerId();

        LogUtils.d("ResListUtils","goToPreview === " + item.getCategory());
        // Wallpaper from a real banner reports source 2. Without one, the preview layout type
        // reports 5.
        if (item.getCategory() == 9) {
            if (!TextUtils.isEmpty(gatherInfo.bannerId) && !TextUtils.equals(gatherInfo.bannerId, "-100")) {
                gatherInfo.wallpaperFrom = 2;
            } else if (item.getLayoutType() == ThemeConstants.PREVIEW_LAYOUT_TYPE) {
                gatherInfo.wallpaperFrom = 5;
            }
        } else if(item.getCategory() == 2 || item.getCategory() == 14){
            if(context instanceof VivoBaseActivity) {
                if (TextUtils.equals(((VivoBaseActivity)context).getActivityTag(), "H5-H5Activity"))
                    resListInfo.subListType = 20;
            }
            resListInfo.resType = item.getCategory();
        }
        goToPreview(context, item, gatherInfo, null, pos);
    }

    /**
     * Opens a single-resource preview from a type, category and id. A null context does nothing.
     */
    public static void handletoPreview(Context context, int type, int category, String name, String resIdOrName, Map<String, Object> other) {
        if (context == null) {
            return;
        }
        ThemeItem localTheme = new ThemeItem();
        localTheme.setIsFromBanner(true);
        localTheme.setCategory(category);
        // Type 2 means the string is a package id. Any other type treats it as a res id.
        if (type == 2) {
            localTheme.setPackageId(resIdOrName);
        } else {
            localTheme.setResId(resIdOrName);
        }
        localTheme.setName(name);
        if (category == 9 && other != null) {
            // For wallpapers, the map's id is used only when no id was passed. Name and diversion
            // flag always come from the map.
            if (TextUtils.isEmpty(resIdOrName)) {
                localTheme.setResId((String) other.get("id"));
            }
            localTheme.setDiversionFlag((Integer) other.get("diversionFlag"));
            localTheme.setName((String) other.get("name"));
        }
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        ResListInfo resListInfo = new ResListInfo();
        resListInfo.resType = category;
        goToPreview(context, localTheme, gatherInfo, resListInfo);
    }

    public static void goToPreview(Context context, ThemeItem item, DataGatherUtils.DataGatherInfo gatherInfo, ResListInfo resInfo) {
        goToPreview(context, item, gatherInfo, resInfo, -1);
    }

    public static void goToPreview(Context context, ThemeItem item, DataGatherUtils.DataGatherInfo gatherInfo, ResListInfo resInfo, int pos) {
        goToPreview(context, item, gatherInfo, resInfo, null, pos, null);
    }

    public static Intent getWebIntentARouter(Context context, H5Vo h5Vo) {
        LogUtils.d("ResListUtils", "getWebIntentARouter url:" + h5Vo.url + " ,title:" + h5Vo.title);
        Intent webIntent = new Intent();

        webIntent.putExtra("title", h5Vo.title);
        webIntent.putExtra("loadUrl", h5Vo.url);
        webIntent.putExtra("jumpsource", h5Vo.jumpSource);
        webIntent.putExtra("needCookie", h5Vo.needCookie);
        webIntent.putExtra("paySuccess", h5Vo.paySuccess);
        // URL switches apply only when the tag is "H5-H5Activity". The sink and share checks are
        // exclusive, so sink=1 wins over is_share=1. Only sink=1 also sets goldCenter.
        if (TextUtils.equals(h5Vo.activityTag, "H5-H5Activity")) {
            if (h5Vo.url.contains("sink=1")) {
                webIntent.putExtra("hideAppTitle", true);
                webIntent.putExtra("fitsSystemWindows", true);
                webIntent.putExtra("goldCenter",true);
            } else if (h5Vo.url.contains("sink=2")) {
                webIntent.putExtra("hideAppTitle", true);
                webIntent.putExtra("fitsSystemWindows", true);
            } else if (h5Vo.url.contains("is_share=1")) {
                webIntent.putExtra("showShareIcon", true);
            }
            if (h5Vo.url.contains("statusbar=1")) {
                webIntent.putExtra("statusBarColor", 1);
            } else if (h5Vo.url.contains("statusbar=2")) {
                webIntent.putExtra("statusBarColor", 2);
            }
        }
        boolean hideAppTitle;
        // Overseas, fitsSystemWindows alone decides hideAppTitle and overrides any value set from
        // the sink switches.
        if(DeviceTypeUtils.isOverseas()) {
            webIntent.putExtra("fitsSystemWindows", h5Vo.fitsSystemWindows);
            hideAppTitle = h5Vo.fitsSystemWindows;
            if (!hideAppTitle) {
                webIntent.putExtra("hideAppTitle", false);
            } else {
                webIntent.putExtra("hideAppTitle", true);
            }
        }
        webIntent.putExtra("vvc_openid", AccountUtils.getAccountInfo("openid"));
        webIntent.putExtra("vvc_r", AccountUtils.getAccountInfo("vivotoken"));
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        // Banner id and cfrom are copied only when set. With cfrom -1 or 0, the gather info keeps
        // its default cfrom.
        if(!TextUtils.isEmpty(h5Vo.bannerId)){
            gatherInfo.bannerId = h5Vo.bannerId;
        }
        if(h5Vo.cfrom > 0 ){
            gatherInfo.cfrom = h5Vo.cfrom;
        }
        webIntent.putExtra("gatherInfo", gatherInfo);

        if(!(context instanceof Activity)) {
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Map proxyData = null;
        if (AccountUtils.freeDataTrafficProxy()) {
            proxyData = AccountUtils.getVcardProxyData();
        }

        // Joined in a fixed order: domain, port, UA suffix, order id, order key. The reader must
        // split in the same order.
        if (proxyData != null && !proxyData.isEmpty()) {
            webIntent.putExtra("proxyData",
                    (String) proxyData.get("mDomain") + BusinessConstants.PROXY_SPLIT +
                            (String) proxyData.get("mPort") + BusinessConstants.PROXY_SPLIT +
                            (String) proxyData.get("mUASuffix") + BusinessConstants.PROXY_SPLIT +
                            (String) proxyData.get("mOrderId") + BusinessConstants.PROXY_SPLIT +
                            (String) proxyData.get("mOrderKey"));
        }

        if(DeviceTypeUtils.isOverseas()) {
            boolean needHide = TitleHelper.checkNeedHidnTitle(h5Vo.fitsSystemWindows, h5Vo.url);
            if (needHide) {
                // Adds pfrom with the right separator. For example, "page?x=1" becomes
                // "page?x=1&pfrom=7", and "page" becomes "page?pfrom=7". The caller's h5Vo.url is
                // changed, but the loadUrl extra was put earlier and keeps the old url.
                if (h5Vo.url.contains("?")) {
                    h5Vo.url += "&pfrom=" + h5Vo.pfrom;
                } else {
                    h5Vo.url += "?pfrom=" + h5Vo.pfrom;
                }
            }
            // Hidden-title pages are always sent as page type 1 and as the theme's own url.
            webIntent.putExtra("pageType", needHide ? 1 : h5Vo.pageType);
            webIntent.putExtra("isThemeOwnUrl", needHide || h5Vo.isThemeOwnUrl);
        }
        return webIntent;
    }

    public static void goToThemeH5ViewARouter(Context context, H5Vo h5Vo) {
        if (h5Vo != null) {
            h5Vo.activityTag = "/h5module/H5Activity";
            // -1 is not positive, so getWebIntentARouter leaves the default cfrom in the gather
            // info.
            h5Vo.cfrom = -1;
            // Outside overseas builds every page gets cookies. Overseas, only the points center
            // page gets cookies and fits system windows.
            if (DeviceTypeUtils.isOverseas()) {
                if (TitleHelper.checkUrlIsPointsCenter(h5Vo.url)) {
                    h5Vo.fitsSystemWindows = true;
                    h5Vo.needCookie = true;
                }
            } else {
                h5Vo.needCookie = true;
            }
        }
        Intent webIntent = getWebIntentARouter(context, h5Vo);
        // AI art gallery pages on foldable devices open the H5 activity directly
        boolean openDirectly = FoldUtils.getInstance().isFold() && !TextUtils.isEmpty(h5Vo.url)
                && h5Vo.url.contains("itheme-ai-art") && h5Vo.url.contains("&gallery_from=5");
        boolean isPointTask = h5Vo.url.contains("isContainPointBusinessTask=true");
        webIntent.putExtra("needShieldWebViewCache", h5Vo.needShieldWebViewCache);
        if (isPointTask) {
            Intent pointIntent = getWebIntentARouter(context, "", "", h5Vo.url);
            pointIntent.putExtra("isPoint", true);
            if (!(context instanceof Activity)) {
                pointIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ARouter.getInstance().build("/h5module/H5Activity")
                    .withParcelable("h5_module_activity_arouter_intent", pointIntent).navigation();
        } else if (openDirectly) {
            webIntent.setComponent(new ComponentName(context.getPackageName(),
                    "com.evmerel.theme.h5module.activity.H5Activity"));
            if (context instanceof Activity) {
                ((Activity) context).startActivity(webIntent);
            }
        } else {
            // Unlike the String overload, this path always navigates without the context and does
            // not catch routing errors.
            ARouter.getInstance().build("/h5module/H5Activity")
                    .withParcelable("h5_module_activity_arouter_intent", webIntent).navigation();
        }
    }
}
