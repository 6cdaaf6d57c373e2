package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.CfromUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.SharedListHolder;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.ResItemInfo;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.themeEditer.utils.ListInstallDialogListener;
import account.DiyEntryManager;
import app.price.CommercialUtils;
import app.fold.FoldScreenUtils;
import point.report.ReportManager;
import router.ServiceLocator;
import java.util.ArrayList;
import java.util.Map;

public abstract class HomeNavigator {
    /**
     * -1 means no position selected.
     */
    public static int defaultPosition = -1;
    public static int defaultMode = 1;

    /**
     * 跳转到具体的主题本地预览界面
     * @param mContext
     * @param mItem
     * @param gatherInfo
     * @param listInfo
     * @param position
     */

    public static void goToPreview(Context mContext, ThemeItem mItem, DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo listInfo, int position) {
        // With no page info and no item list, the preview list holds only this item.
        goToPreview(mContext, mItem, gatherInfo, listInfo, null, position, null);
    }

    public static void goToPreview(Context mContext, ThemeItem mItem, DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo listInfo, NetworkUtils.PageListInfo pageListInfo, int position, ArrayList<ThemeItem> tempDataList) {
        if (null == mItem) {
            return;
        }

        if ((mItem.getCategory() != 9) && null != mContext) {
            boolean isPad = DeviceInfo.getInstance().isPad();
            boolean isFold = DeviceInfo.getInstance().isFold();
            // Official or built-in items of categories 2, 9 and 13, and the two system-font kinds,
            // are kept out of the pad/fold screen and take the general path below.
            if ((isPad || isFold) && !(((mItem.getCategory() == 2 || mItem.getCategory() == 9 || mItem.getCategory() == 13)
                    && (mItem.isOfficial() || mItem.getIsInnerRes())) || ThemeUtils.isOS5SystemFont(mItem) || ThemeUtils.isOverseasRom16SystemFont(mItem))) {
                ArrayList<ThemeItem> arrayList;
                int resType = mItem.getCategory();
                if (!mItem.isDisReportPoint() && (resType == 1 || resType == 4)) {
                    ReportManager.getInstance().reportTaskCompleted("1003", mItem.getResId(), String.valueOf(mItem.getCategory()));
                }
                if (tempDataList != null && !isPad) {
                    arrayList = tempDataList;
                } else {
                    arrayList = new ArrayList<>();
                }
                // Video resources only get their list type fixed here and then fall through to the
                // general path, as does a missing route class; only a successful launch returns
                // early.
                if (isVideoRes(resType)) {
                    if (isFold && listInfo != null) {
                        boolean isOldFoldVideoList = listInfo != null && listInfo.listType == 15;
                        boolean isNewFoldVideoList = mItem.getListType() != 15;
                        // An item opened from a list of type 15 is marked 15 too, so the preview
                        // treats it as part of that list.
                        if (isOldFoldVideoList && isNewFoldVideoList) {
                            mItem.setListType(15);
                        }
                    }
                } else {
                    Class<?> routeClass = ServiceLocator.getRouteClass("/BizCommon/ResPreview");
                    if (routeClass == null) {
                        ThemeLog.e("ResListUtils", "goToPreviewPadOrFold err : routeClass is null");
                    } else {
                        Intent intent;
                        int listType = 2;
                        boolean hasPayed = false;
                        boolean isSettingIntent = false;
                        intent = new Intent(mContext, routeClass);
                        if (isPad && resType == 4 && mItem.isAiFont()) {
                            intent.putExtra("taskId", mItem.getTaskId());
                        }
                        if (listInfo != null) {
                            listType = listInfo.listType;
                            // List type 1 is kept only for items whose download flag is set;
                            // otherwise 2, the same value used without listInfo.
                            if (!mItem.getFlagDownload() && listType == 1) {
                                listType = 2;
                            }
                            hasPayed = listInfo.hasPayed;
                            isSettingIntent = listInfo.fromSetting;
                            if (mItem.getIsInnerRes() || !SharedPrefUtils.getOnlineSwitchState()) {
                                intent = new Intent(ThemeApp.getInstance(), routeClass);
                            }
                            intent.putExtra("isExchange", listInfo.isExchange);
                            if (listInfo.isExchange && !TextUtils.isEmpty(listInfo.redeemCode)) {
                                intent.putExtra("redeemCode", listInfo.redeemCode);
                                intent.putExtra("frompkg", listInfo.mFromPkg);
                            }
                            // This writes to the caller's listInfo, so checkDiscount stays false
                            // after the call.
                            listInfo.checkDiscount = false;
                            // The pad/fold path always takes the list's pfrom, even 0; the general
                            // path below keeps the item's own pfrom when the list gives 0.
                            mItem.setPfrom(getPfrom(listInfo));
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
                        if (isPad) {
                            // 尝试适配pad
                            PadAdapterHelper.getInstance().tryPadFullScreenStartActivityIfNeed(mContext, intent);
                        }
                        if (isFold) {
                            FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(mContext, intent);
                        }

                        // From an Activity, request code 10000 routes the result back to the
                        // caller. When the list was opened from this same resource's preview,
                        // CLEAR_TOP brings back the existing screen instead of stacking another.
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
                            // Starting an activity from a non-Activity context needs a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                        // Returning here keeps the general path from starting a second preview.
                        return;
                    }
                }
            }
        }

        // Reached for category 9, a null context, devices that are neither pad nor fold, the
        // excluded items above, video resources, or a missing pad/fold route.
        int resType = mItem.getCategory();
        if (!mItem.isDisReportPoint() && (resType == 1 || resType == 4)) {
            ReportManager.getInstance().reportTaskCompleted("1003", mItem.getResId(), String.valueOf(mItem.getCategory()));
        }

        if (null == mContext) {
            return;
        }
        ArrayList<ThemeItem> tempPreviewList = tempDataList;
        // With no list given, the shared list is only cleared and the preview list holds just the
        // clicked item.
        if (tempPreviewList == null || tempPreviewList.isEmpty()) {
            SharedListHolder.sharedList.clear();
            tempPreviewList = new ArrayList<>();
            tempPreviewList.add(mItem);
        } else  {
            // 过滤掉 category 为 1002 的条目
            for (int i = tempPreviewList.size() - 1; i >= 0; i--) {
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
            // The shared list gets a copy, so later changes to tempPreviewList do not reach it.
            sharedList.addAll((ArrayList<ThemeItem>)tempPreviewList.clone());
        }

        boolean isWallpaperCategory = mItem.getCategory() == 2
                || mItem.getCategory() == 9
                || mItem.getCategory() == 13;
        // This branch reads listInfo.fromSetting and casts the context to Activity, so it needs a
        // non-null listInfo and an Activity context.
        if (isWallpaperCategory && (mItem.isOfficial() || mItem.getIsInnerRes())) {
            // A fresh list is assigned on every call, so an earlier preview's data is replaced
            // rather than added to.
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
                // Without listInfo, pfrom defaults to 27.
                int pfrom = listInfo == null ? 27 : listInfo.pfrom;
                goToPreview(mContext, mItem, gatherInfo, listInfo, position, pfrom);
            } else {
                if (listInfo != null) {
                    listInfo.listType = 1;
                }
                // -1 means no position; the wallpaper preview starts from the first item instead.
                if (position == -1) {
                    position = 0;
                }
                // Filtering out 1002 entries can leave the list empty, so the clicked item alone
                // is used then.
                if (tempPreviewList == null || tempPreviewList.isEmpty()) {
                    tempPreviewList = new ArrayList<>();
                    tempPreviewList.add(mItem);
                }
                startWallpaperPreview(mContext, listInfo, null, null, 9, position, tempPreviewList, 27);
            }
        } else {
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

            // On lite devices an AI font shows the recover-install dialog and no preview is
            // opened.
            if (resType == 4 && mItem.isAiFont()) {
                intent.putExtra("taskId", mItem.getTaskId());
                if (DeviceInfo.getInstance().isLite()) {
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
                // A zero pfrom from the list leaves the item's own pfrom in place.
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
            PadAdapterHelper.getInstance().tryPadFullScreenStartActivityIfNeed(mContext, intent);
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
     * ResItemInfo fields are used for other purposes here: packageName is the page URL, size the
     * jump source, isFree the cookie flag, version the banner id, type the cfrom and order the
     * pfrom.
     */
    public static Intent getWebIntentARouter(Context context, ResItemInfo res) {
        ThemeLog.d("ResListUtils", "getWebIntentARouter url:" + res.packageName + " ,title:" + res.name);
        Intent intent = new Intent();
        intent.putExtra("title", res.name);
        intent.putExtra("loadUrl", res.packageName);
        intent.putExtra("jumpsource", res.size);
        intent.putExtra("needCookie", res.isFree);
        intent.putExtra("paySuccess", false);

        // A sink flag rules out the share icon, since only one of the three is applied; the status
        // bar flag is read independently.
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
        // Overseas, these values replace any fitsSystemWindows or hideAppTitle set above, because
        // a later putExtra overwrites the same key.
        if (DeviceTypeUtils.isOverseas()) {
            intent.putExtra("fitsSystemWindows", res.isOnline);
            if (!res.isOnline) {
                intent.putExtra("hideAppTitle", false);
            } else {
                intent.putExtra("hideAppTitle", true);
            }
        }

        intent.putExtra("vvc_openid", DiyEntryManager.getAccountInfo("openid"));
        intent.putExtra("vvc_r", DiyEntryManager.getAccountInfo("vivotoken"));

        DataGatherUtils.DataGatherInfo info = new DataGatherUtils.DataGatherInfo();
        if (!TextUtils.isEmpty(res.version)) {
            info.bannerId = res.version;
        }
        int cfrom = res.type;
        // Only a positive type becomes cfrom; otherwise the default from DataGatherInfo stays.
        if (cfrom > 0) {
            info.cfrom = cfrom;
        }
        intent.putExtra("gatherInfo", info);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Map<String, String> proxyMap = null;
        if (DiyEntryManager.freeDataTrafficProxy()) {
            proxyMap = DiyEntryManager.getVcardProxyData();
        }
        if (null != proxyMap && !proxyMap.isEmpty()) {
            // The five proxy fields are joined in this fixed order; a missing key becomes the text
            // "null" through string concatenation.
            String proxyKey = proxyMap.get("mDomain") + BusinessConstants.PROXY_SPLIT + proxyMap.get("mPort")
                    + BusinessConstants.PROXY_SPLIT + proxyMap.get("mUASuffix")
                    + BusinessConstants.PROXY_SPLIT + proxyMap.get("mOrderId")
                    + BusinessConstants.PROXY_SPLIT + proxyMap.get("mOrderKey");
            intent.putExtra("proxyData", proxyKey);
        }
        if (DeviceTypeUtils.isOverseas()) {
            boolean needHidnTitle = CommercialUtils.checkNeedHidnTitle(res.isOnline, res.packageName);
            if (needHidnTitle) {
                if (res.packageName.contains("?")) {
                    res.packageName = res.packageName + "&pfrom=" + res.order;
                } else {
                    res.packageName = res.packageName + "?pfrom=" + res.order;
                }
            }
            intent.putExtra("pageType", needHidnTitle ? 1 : 0);
            // A page that needs its title hidden always counts as theme-owned; otherwise
            // isSelected decides.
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

        int mLayoutType = mData.getLayoutType();
        if (mLayoutType == ThemeConstants.LIST_LAYOUT_TYPE) { // listview
            goToList(mContext, mData, cfrom);
        } else if (mLayoutType == ThemeConstants.HTML_LAYOUT_TYPE) { // h5
            String url = mData.getH5Url();
            // When the banner has no H5 URL, its description is used as the URL.
            if (TextUtils.isEmpty(url)) {
                url = mData.getDescription();
            }
            String traceInfo = mData.getTraceInfo();
            if (!TextUtils.isEmpty(traceInfo)) {
                // Trace info is added as a query string: "a.com/x" with "t=1" becomes
                // "a.com/x?t=1", and "a.com/x?k=v" becomes "a.com/x?k=v&t=1".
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

            int bannerH5Cfrom = CfromUtils.getBannerH5Cfrom(mData.getResType());
            goToThemeH5ViewARouter(mContext, mData.getTitle(), url, mData.getViewId(), bannerH5Cfrom);
        } else if (mLayoutType == ThemeConstants.PREVIEW_LAYOUT_TYPE) { // 跳转对应的单个资源预览
            goToPreview(mContext, mData, cfrom, netState, pos);
        } else {
            String targetId = mData.getContentId();
            String targetName = mData.getTitle();
            int resType = mData.getResType();

            // Any other layout type goes to doClickWork with -1 as its last argument.
            doClickWork(mContext, mData.getLayoutType(), targetId, targetName, resType, null, false, -1);
        }
    }

    /**
     * res must not be null: the null check only guards the field setup, and everything below reads
     * res directly.
     */
    public static void goToThemeH5ViewARouter(Context context, ResItemInfo res) {
        if (null != res) {
            res.id = "/h5module/H5Activity";
            res.type = -1;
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
        boolean isFoldGalleryUrl = DeviceInfo.getInstance().isFold() && !TextUtils.isEmpty(res.packageName) && res.packageName.contains("itheme-ai-art") && res.packageName.contains("&gallery_from=5");
        boolean isPointUrl = res.packageName.contains("isContainPointBusinessTask=true");
        intent.putExtra("needShieldWebViewCache", res.isLocal);
        // Point-task pages get a new intent marked isPoint and are opened through ARouter, which
        // receives the intent as a parcelable.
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
            // Fold gallery pages go to the H5 activity by explicit component, and only from an
            // Activity context; otherwise nothing is started.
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
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        gatherInfo.cfrom = CfromUtils.getBannerSinglePreviewCfrom(mItem);
        gatherInfo.bannerId = mItem.getBannerId();
        ThemeLog.d("ResListUtils", "goToPreview === " + mItem.getCategory());

        // Category 9 opens the wallpaper preview at position 0 with only this item, so mPos is not
        // used. A banner id other than empty or "-100" marks the source as 2; without one, layout
        // type 2 marks it as 5.
        if (mItem.getCategory() == 9) {
            ArrayList<ThemeItem> mListData = new ArrayList<ThemeItem>();
            mListData.add(mItem);
            if (!TextUtils.isEmpty(gatherInfo.bannerId) && !TextUtils.equals(gatherInfo.bannerId, "-100")) {
                gatherInfo.wallpaperFrom = 2;
            } else if (mItem.getLayoutType() == 2) {
                gatherInfo.wallpaperFrom = 5;
            }
            // 跳转预览，带资源来源
            startWallpaperPreview(mContext, null, null, gatherInfo, 0, 0, mListData, cfrom);
        } else {
            // cfrom is passed on as the pfrom of the preview.
            goToPreview(mContext, mItem, gatherInfo, null, mPos, cfrom);
        }
    }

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
        Intent intent = getGoToPreviewIntent(context, themeItem, gatherInfo, listInfo, position, pfrom);
        if (context instanceof Activity) {
            boolean isListToPreview = listInfo!= null && TextUtils.equals(themeItem.getResId(), listInfo.fromPreviewResId);
            if (isListToPreview) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // Overseas callers without listInfo that use one of these pfrom values get a list info
            // built from pfrom; putExtra replaces any listInfo already on the intent.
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

    public static void playSample(Context tContext, String tUrl) {
        // A bad URI or a null ringtone ends in the catch; nothing plays and the caller is not
        // told.
        try {
            Ringtone ringSample = RingtoneManager.getRingtone(tContext, Uri.parse(tUrl));
            ThemeLog.i("ResListUtils", "sample: " + tUrl + " is playing");
            // The legacy system stream makes the sample follow the system volume.
            AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM).build();
            ringSample.setAudioAttributes(attributes);
            ringSample.play();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }
}
