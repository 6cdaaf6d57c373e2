package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.PreviewListHolder;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.widget.ResItemLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import router.FragmentRouter;
import search.HintSearchStore;
import task.TaskReportManager;

public class ResListUtils {
    public static final int ID_LEGACY_1232 = 1232;
    public static final int DEFAULT_LIST_TYPE_ONE = 1;
    public static final int TYPE_TWO2 = 2;

    public static final int DEFAULT_RETRY_COUNT = 3;

    public static final String NIGHTPEARL_STYLE_SETTINGS_ACTION = "vivo.intent.action.NIGHTPEARL_STYLE_SETTINGS_ACTIVITY";
    public static final String CARD_ITHEME_VERSION_KEY = "com.vivo.card.for.itheme.version";

    public static final String STATE_ZERO = "0";
    public static final String STATE_ONE = "1";
    public static final String DEFAULT_RES_ID = "2";
    public static HashMap<Integer, Boolean> activityCanBeBreakMap = new HashMap<>();

    public static void goToPreview(
            Context context,
            ThemeItem item,
            DataGatherUtils.DataGatherInfo dataGatherInfo,
            ResListInfo listInfo,
            NetworkUtils.PageListInfo pageListInfo,
            int pos,
            ArrayList<ThemeItem> previewList) {
        if (item == null) {
            return;
        }

        // Category 9 never takes the pad or fold route. When that route reports it has handled the
        // item, nothing else runs.
        if (item.getCategory() != 9 && goToPreviewPadOrFold(context, item, dataGatherInfo, listInfo, pos, previewList)) {
            return;
        }
        int resType = item.getCategory();
        // The task report fires before the null-context check, so it is sent even when no page
        // opens.
        if (!item.isDisReportPoint() && (resType == 1 || resType == 4)) {
            TaskReportManager.getInstance().reportTaskCompleted("1003", item.getResId(), String.valueOf(item.getCategory()));
        }

        if (context == null) {
            return;
        }
        if (null != previewList && !previewList.isEmpty()) {
            // 移除类别为1002的项，并修正当前位置
            for (int i = previewList.size() -1 ; i >=0; i--) {
                if (previewList.get(i).getCategory() == 1002) {
                    previewList.remove(i);
                    // An entry removed at pos itself leaves pos unchanged, so it then points at
                    // the entry that followed.
                    if (i < pos) {
                        pos--;
                    }
                }
            }

            PreviewListHolder.items.clear();
            // The holder gets a shallow copy, so later adds or removes on previewList do not
            // change what the preview pages read.
            PreviewListHolder.items.addAll((ArrayList<ThemeItem>) previewList.clone());
        } else {
            // A null or empty list clears the holder and previews only this item. This keeps
            // previewList non-empty for the branches below.
            PreviewListHolder.items.clear();
            previewList = new ArrayList<ThemeItem>();
            previewList.add(item);
        }

        // Categories 2, 9 and 13 use the cutout preview. Official or inner ones always go to the
        // routed preview, whatever the region.
        boolean isNeedCutout = (item.getCategory() == 2 || item.getCategory() == 9 || item.getCategory() == 13);

        if (isNeedCutout && (item.isOfficial() || item.getIsInnerRes())) {
            BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>();
            // The list is handed over through a static field rather than the bundle, and it is
            // replaced on each call.
            BigDataTransferHelper.mWallpaperListToPreviewData.addAll((ArrayList<ThemeItem>) previewList.clone());

            Bundle b = new Bundle();
            b.putSerializable("themeItem", item);
            b.putSerializable("info", listInfo);
            b.putInt("pos", pos);
            b.putBoolean("fromLocal", true);
            // listInfo must be non-null on this path, and context must be an Activity for the cast
            // below.
            b.putBoolean("fromSetting", listInfo.fromSetting);
            b.putInt("category", item.getCategory());
            FragmentRouter.jumpForResult((Activity) context, "/BizCuteUI/CuteResPreview", b, 10000);
        } else if (DeviceTypeUtils.isOverseas()) {
            if (ThemeUtils.isOverseasRom16SystemFont(item)) {
                goToOfficialThemePreview(context, item, null, listInfo, null, pos, previewList);
            } else if(isNeedCutout) {
                if (listInfo != null) {
                    listInfo.listType = DEFAULT_LIST_TYPE_ONE;
                }
                int curPosition = pos;
                // -1 means no position, which opens the preview at the first entry.
                if (pos == -1) {
                    curPosition = 0;
                }
                if (previewList.isEmpty()) {
                    previewList = new ArrayList<>();
                    previewList.add(item);
                }
                startWallpaperPreview(context, listInfo, null, null, 9, curPosition, previewList, 27);
            } else {
                // Without listInfo the pfrom defaults to 27.
                goToPreview(context, item, dataGatherInfo, listInfo, pos, listInfo == null ? 27 : listInfo.pfrom);
            }
        } else {
            Class<?> ImmersionResPreviewClass = FragmentRouter.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
            Intent intent = null;
            // If the route cannot be resolved, fall back to an explicit class name. Overseas
            // builds choose the local or online preview by download state.
            if (ImmersionResPreviewClass != null) {
                intent = new Intent(context, ImmersionResPreviewClass);
            } else {
                LogUtils.e("ResListUtils", "goToPreview err, IMMERSION_RES_PREVIEW_ACTIVITY is null");
                intent = new Intent();
                if (!DeviceTypeUtils.isOverseas()) {
                    intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ImmersionResPreviewActivity");
                } else {
                    if (item.getFlagDownload()) {
                        intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.richui.ex.preview.ResPreviewLocal");
                    } else {
                        intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.richui.ex.preview.ResPreviewOnline");
                    }
                }
            }
            // On lite builds an AI font does not open the preview. The install dialog is shown
            // instead.
            if (resType == 4 && item.isAiFont()){
                intent.putExtra("taskId", item.getTaskId());
                if (ThemeCommonUtils.getInstance().isLite()) {
                    new ThemeDialogManager(context, dialogId -> {
                        installBbkThemeAndFinish(context, dialogId);
                    }).showRecoverInstallDialog(false);
                    return;
                }
            }
            int listTypeBiz = 0;
            boolean hasPayed = false;
            boolean fromSetting = false;
            if (listInfo != null) {
                listTypeBiz = listInfo.listType;
                // A list type of 1 becomes 2 for items not yet downloaded. For example, 1 stays 1
                // when downloaded and becomes 2 otherwise.
                listTypeBiz = (!item.getFlagDownload() && (listTypeBiz == 1)) ? 2 : listTypeBiz;
                hasPayed = listInfo.hasPayed;
                fromSetting = listInfo.fromSetting;
                intent.putExtra("isExchange", listInfo.isExchange);
                if (listInfo.isExchange && !TextUtils.isEmpty(listInfo.redeemCode)) {
                    intent.putExtra("redeemCode", listInfo.redeemCode);
                    intent.putExtra("frompkg", listInfo.mFromPkg);
                }
                // This resets checkDiscount on the caller's listInfo object.
                listInfo.checkDiscount = false;
                // The item's pfrom is overridden only when the list gives a non-zero value.
                if (getPfrom(listInfo) != 0) {
                    item.setPfrom(getPfrom(listInfo));
                }
            } else {
                listTypeBiz = TYPE_TWO2;
            }
            int pfromBiz = item.getPfrom();

            intent.putExtra("resType", resType);
            intent.putExtra("listType", listTypeBiz);
            intent.putExtra("payed", hasPayed);
            intent.putExtra("themeItem", item);
            intent.putExtra("fromSetting", fromSetting);
            intent.putExtra("listInfo", listInfo);
            intent.putExtra("pos", pos);
            intent.putExtra("pageListInfo", pageListInfo);
            intent.putExtra("pfrom", pfromBiz);
            intent.putExtra("showTrank", item.getShowTrank());
            intent.putExtra("isDownloadByOfficial", item.isDownloadByOfficial());
            if (dataGatherInfo != null) {
                intent.putExtra("gatherInfo", dataGatherInfo);
            }

            // 全面屏动态化适配
            PadLayoutHelper.getInstance().tryPadFullScreenStartActivityIfNeed(context, intent);

            // 首版精选视频壁纸处理，listType = 15
            if (isVideoRes(resType)) {
                if (listInfo != null) {
                    boolean flag1 = listInfo.listType == 15;
                    boolean flag2 = item.getListType() != 15;
                    if (flag1 && flag2) {
                        item.setListType(15);
                    }
                }

                ResListInfo tmpListInfo = null;
                if (listInfo != null) {
                    tmpListInfo = listInfo.getClone();
                } else {
                    tmpListInfo = new ResListInfo();
                }
                tmpListInfo.resType = resType;
                if (item.getListType() == 15) {
                    tmpListInfo.pfrom = 777;
                }
            }

            if (context instanceof Activity) {
                // Reopening the resource this page was opened from clears the activities above it
                // instead of stacking another preview.
                boolean fromPreviewToPage = (listInfo != null && TextUtils.equals(item.getResId(), listInfo.fromPreviewResId));
                if (fromPreviewToPage) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                ((Activity) context).startActivityForResult(intent, 10000);
                // The transition override has to come after startActivityForResult to apply to
                // that launch.
                if (fromPreviewToPage) {
                    ((Activity)context).overridePendingTransition(R.anim.vigour_activity_open_enter, R.anim.vigour_activity_open_exit);
                }
            } else {
                // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void startBannerClick(Context context, BannerItem item, int fromActivity, int category, int pos) {
        if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(pos))) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        int layoutType = item.getLayoutType();
        if (layoutType == ThemeConstants.LIST_LAYOUT_TYPE) {
            goToList(context, item, fromActivity);
        } else if (layoutType == ThemeConstants.HTML_LAYOUT_TYPE) {
            String title = item.getTitle();
            String url = item.getH5Url();
            // An empty H5 url falls back to the description field.
            if (TextUtils.isEmpty(url)) {
                url = item.getDescription();
            }
            String traceInfo = item.getTraceInfo();

            if (!TextUtils.isEmpty(traceInfo)) {
                String start = "?";
                // Trace info is appended as a query parameter. For example, "page?a=1" becomes
                // "page?a=1&" plus the trace, and "page" becomes "page?" plus the trace.
                if (url.contains("?")) {
                    start = "&";
                }

                url += start + traceInfo;
            }

            String bannerId = item.getViewId();
            int cfrom = DataGatherUtils.getBannerH5Cfrom(item.getResType());
            goToThemeH5ViewARouter(context, title, url, bannerId, cfrom);
        } else if(layoutType == ThemeConstants.PREVIEW_LAYOUT_TYPE){
            goToPreview(context, item, fromActivity, pos, category);
        } else {
            doClickWork(context, item.getLayoutType(), item.getContentId(), item.getTitle(), item.getResType(), null, false, -1);
        }
    }

    public static void goToPreview(Context context, ThemeItem item, int pos, int cfrom) {
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        int curFrom = DataGatherUtils.getBannerSinglePreviewCfrom(item);
        gatherInfo.cfrom = curFrom;
        gatherInfo.bannerId = item.getBannerId();
        LogUtils.d("ResListUtils", "goToPreview === " + item.getCategory());
        if (item.getCategory() == 9) {
            ArrayList<ThemeItem> curItemList = new ArrayList<>();
            curItemList.add(item);
            // banner来源标记
            if (!TextUtils.isEmpty(gatherInfo.bannerId) && !TextUtils.equals(gatherInfo.bannerId, "-100")) {
                gatherInfo.wallpaperFrom = 2;
            } else if (item.getLayoutType() == 2) {
                gatherInfo.wallpaperFrom = 5;
            }
            startWallpaperPreview(context, null, null, gatherInfo, 0, 0, curItemList, cfrom);
        } else {
            // cfrom is passed as the pfrom of the called overload.
            goToPreview(context, item, gatherInfo, null, pos, cfrom);
        }
    }

    public static void goToPreview(Context context, ThemeItem item, DataGatherUtils.DataGatherInfo dataGatherInfo, ResListInfo listInfo,
                                   int pos, int pfrom) {
        int resType = item.getCategory();
        if (!item.isDisReportPoint() && (resType == 1 || resType == 4)) {
            TaskReportManager.getInstance().reportTaskCompleted("1003", item.getResId(), String.valueOf(item.getCategory()));
        }

        // Items that are not downloaded need a network. When offline, a toast is shown and nothing
        // opens.
        if (!item.getFlagDownload() && NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkDisConnectToast();
            return;
        }

        Intent intent = getGoToPreviewIntent(context, item, dataGatherInfo, listInfo, pos, pfrom);
        if (context instanceof Activity) {
            boolean fromPreviewToPage = (listInfo != null && TextUtils.equals(item.getResId(), listInfo.fromPreviewResId));
            if (fromPreviewToPage) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // On overseas builds with no listInfo, a list info is built only for pfrom 29, 28, 8,
            // 26 or 10.
            if (DeviceTypeUtils.isOverseas() && listInfo == null) {
                if (pfrom == 29
                        || pfrom == 28
                        || pfrom == 8
                        || pfrom == 26
                        || pfrom == 10) {
                    intent.putExtra("listInfo", buildListInfo(item, pfrom));
                }
            }
            ((Activity) context).startActivityForResult(intent, 10000);

            if (fromPreviewToPage) {
                ((Activity)context).overridePendingTransition(R.anim.vigour_activity_open_enter, R.anim.vigour_activity_open_exit);
            }

        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void goToPreview(Context context, BannerItem item, int cfrom, int resType, int fromActivity, int pos) {
        int itemResType = item.getResType();
        // A banner resType of -1 means unset, so the caller's resType is used for the category.
        if (itemResType == -1) {
            itemResType = resType;
        }
        ThemeItem themeItem = new ThemeItem();
        themeItem.setIsFromBanner(true);
        themeItem.setCategory(itemResType);
        themeItem.setPackageId(item.getContentId());
        themeItem.setName(item.getTitle());
        themeItem.setTraceInfo(item.getTraceInfo());
        // The wallpaper checks here use the caller's resType, not the banner's own, even though
        // the category above may come from the banner.
        if (resType == 9) {
            themeItem.setResId(item.getPaperResId());
            themeItem.setDiversionFlag(item.getPaperDiversionFlag());
        }
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        gatherInfo.cfrom = cfrom;
        gatherInfo.bannerId = item.getViewId();
        if (resType == 9) {
            ArrayList<ThemeItem> curItemList = new ArrayList<>();
            curItemList.add(themeItem);
            if (!TextUtils.equals(gatherInfo.bannerId, "-100") && !TextUtils.isEmpty(gatherInfo.bannerId)) {
                gatherInfo.wallpaperFrom = 2;
            }
            startWallpaperPreview(context, null, null, gatherInfo, 0, 0, curItemList, pos);
        } else {
            goToPreview(context, themeItem, gatherInfo, null, fromActivity, pos);
        }
    }

    /**
     * 列表数量已满时，去掉与当前资源相同的项；仍然满时去掉最后一项
     */
    public static ArrayList<ThemeItem> adjustAuthorTopResource(ArrayList<ThemeItem> authorItems, ThemeItem item) {
        // This only acts when the list is exactly full for the category. A shorter or longer list
        // is returned as is.
        if (item != null && authorItems != null && authorItems.size() == getAuthorTopResNum(item.getCategory())) {
            int category = item.getCategory();
            // Matches are removed from a clone, but the category 9 download-style change is made
            // on the caller's items.
            ArrayList<ThemeItem> resultItems = (ArrayList<ThemeItem>) authorItems.clone();
            for (ThemeItem authorItem : authorItems) {
                if (category == 9) {
                    authorItem.setNeedDownloadStyle(false);
                }
                if (isSameItem(item, authorItem)) {
                    resultItems.remove(authorItem);
                }
            }
            // If no match was removed, drop the last entry so the result is one below the limit.
            // With a limit of 6 and no match, 5 items come back.
            if (resultItems.size() == getAuthorTopResNum(item.getCategory())) {
                resultItems.remove(resultItems.size() - 1);
            }
            return resultItems;
        }
        return authorItems;
    }

    public static void adjustClockUseFlagIfNeed(ThemeItem item, String useWidgetId, String usePackageId) {
        if (item == null) {
            return;
        }
        if (item.getCategory() == 7 && ThemeUtils.isSmallScreenExist()) {
            // Flag 0 means both ids match or neither does, 4 means only the widget id matches, and
            // 5 means only the package id matches. When neither matches, usage is left as it was.
            if (TextUtils.equals(item.getPackageId(), useWidgetId)) {
                if (TextUtils.equals(item.getPackageId(), usePackageId)) {
                    item.setUsage(true);
                    item.setClockUseFlag(0);
                } else {
                    item.setUsage(true);
                    item.setClockUseFlag(4);
                }
            } else {
                if (TextUtils.equals(item.getPackageId(), usePackageId)) {
                    item.setUsage(true);
                    item.setClockUseFlag(5);
                } else {
                    item.setClockUseFlag(0);
                }
            }
        }
    }

    public static void adjustItemIfNeeded(ArrayList<ThemeItem> downloadItems, ThemeItem item, String usePackagedId, String useWidgetPackageId, String clockUsePackageId) {
        if (item == null) {
            return;
        }

        boolean isUsing = false;
        JSONObject jsonObject = null;
        BehaviorWallpaperService service = FragmentRouter.getService(BehaviorWallpaperService.class);
        if (service != null) {
            jsonObject = service.getCurrentBehaviorStateBean();
        }

        // The size is taken once. A list that shrinks while looping makes get() throw, which ends
        // the loop as "not found".
        int downloadSize = downloadItems != null ? downloadItems.size() : 0;
        int i = 0;
        while (i < downloadSize) {
            ThemeItem resItem;
            try {
                resItem = downloadItems.get(i);
            } catch (Exception e) {
                break;
            }

            if (resItem != null) {
                // For category 2 the item's usage is cleared on every pass. It is set again only
                // if a later entry matches.
                if (2 == item.getCategory()) {
                    item.setUsage(false);
                }
                if (13 == item.getCategory()) {
                    try {
                        if (jsonObject == null || jsonObject.getJSONObject("common") == null) {
                            resItem.setUsage(false);
                        } else {
                            resItem.setUsage(jsonObject.getJSONObject("common").optInt("behaviorType") == resItem.getBehaviortype()
                                    && resItem.getInnerId() == jsonObject.getJSONObject("common").optInt("innerId"));
                        }
                    } catch (Exception e) {
                        LogUtils.e("ResListUtils", "adjustItemIfNeeded: BEHAVIOR_WALLPAPER :: " + e.getMessage());
                    }
                }
                // The first matching download entry wins. Every path inside this block returns, so
                // the reset and usage logic after the loop runs only when nothing matched.
                if (isSameItem(resItem, item)) {
                    item.setUsage(resItem.getUsage());
                    adjustClockUseFlagIfNeed(item, useWidgetPackageId, clockUsePackageId);
                    if (item.getCategory() == 9) {
                        item.setUsage(resItem.getUsage());
                        item.setUseFlag(resItem.getUseFlag());
                    } else if (2 == item.getCategory()) {
                        if (!TextUtils.isEmpty(resItem.getPackageName())) {
                            item.setPackageName(resItem.getPackageName());
                        }
                    } else if (14 == item.getCategory()) {
                        item.setUsage(resItem.getUsage());
                        item.setWallpaperUsage(resItem.getWallpaperUsage());
                        item.setSolbeDorUsage(resItem.getSolbeDorUsage());
                    } else if (13 == item.getCategory()) {
                        item.setPackageName(resItem.getPackageName());
                        item.setServiceName(resItem.getServiceName());
                        item.setUsage(resItem.getUsage());
                    }
                    item.setFlagDownload(resItem.getFlagDownload());
                    item.setFlagDownloading(resItem.getFlagDownloading());
                    item.setDownloadingProgress(resItem.getDownloadingProgress());
                    item.setFlagInstalled(resItem.getFlagInstalled());
                    item.setBookingDownload(resItem.isBookingDownload());
                    item.setDownloadNetChangedType(resItem.getDownloadNetChangedType());
                    item.setDownloadState(resItem.getDownloadState());
                    item.setPath(resItem.getPath());
                    item.setRight(resItem.getRight());
                    item.setCId(resItem.getCId());
                    item.setLockId(resItem.getLockId());
                    item.setIsInnerRes(resItem.getIsInnerRes());

                    // The first edition entry with the same resId decides, and only a strictly
                    // higher edition marks an update. For category 17 a matching Baidu token marks
                    // an update even without a resId match. If no entry matches, hasUpdate keeps
                    // its previous value.
                    if (resItem.getFlagDownload()) {
                        try {
                            ArrayList<ResEditionStore.ResEditionEntry> editionItems = ResEditionStore.getResEditionEntrys(resItem.getCategory());
                            for (int j = 0; j < editionItems.size(); j++) {
                                ResEditionStore.ResEditionEntry editionItem = editionItems.get(j);
                                if (TextUtils.equals(item.getResId(), editionItem.getResId())) {
                                    if (editionItem.getEdition() > resItem.getEdition()) {
                                        item.setHasUpdate(true);
                                        LogUtils.d("ResListUtils", "hasUpdate from editManager");
                                    }
                                    return;
                                } else if (item.getCategory() == 17
                                        && TextUtils.equals(item.getBaiduSkinToken(), editionItem.getBaiduToken())) {
                                    LogUtils.d("ResListUtils", "hasUpdate from bdToken");
                                    item.setHasUpdate(true);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // If the edition lookup throws, fall back to comparing the two items'
                            // own editions. An item edition of 1 or lower never counts as an
                            // update.
                            if (resItem.getEdition() < item.getEdition() && item.getEdition() > 1) {
                                item.setHasUpdate(true);
                            }
                            LogUtils.i("ResListUtils", "adjustItemIfNeeded: e = " + e.getMessage());
                        }
                    } else {
                        item.setHasUpdate(false);
                    }
                    return;
                }
            }
            i++;
        }

        // No downloaded copy was found, so all download state is reset. Usage is then recomputed
        // per category from the ids passed in.
        item.setFlagDownload(false);
        item.setFlagDownloading(false);
        item.setBookingDownload(false);
        item.setDownloadingProgress(0);
        item.setDownloadNetChangedType(-1);
        item.setFlagInstalled(false);
        item.setHasUpdate(false);
        if (14 == item.getCategory()) {
            // Category 14 takes its status from the database rather than from the id comparison
            // below.
            ResDbUtils.ResDbInfo dbInfo = new ResDbUtils.ResDbInfo(item.getCategory());
            ResDbUtils.synchronizedThemeItemStatus(dbInfo, item);
        } else {
            if (item.getCategory() == 16) {
                List<String> usingWidgeIdList = HintSearchStore.getCurrentWidgetUseIds();
                if (null != usingWidgeIdList && !usingWidgeIdList.isEmpty()) {
                    for (String widgetId : usingWidgeIdList) {
                        if (TextUtils.equals(item.getResId(), widgetId)) {
                            isUsing = true;
                            break;
                        }
                    }
                }
            } else if (item.getCategory() == 17) {
                if (TextUtils.equals(item.getBaiduSkinToken(), usePackagedId)) {
                    isUsing = true;
                }
            } else if (2 == item.getCategory()) {
                // Category 2 counts as in use when either its package id or its res id equals the
                // used id.
                if (TextUtils.equals(item.getPackageId(), usePackagedId) || TextUtils.equals(item.getResId(), usePackagedId)) {
                    isUsing = true;
                }
            } else {
                if (TextUtils.equals(item.getPackageId(), usePackagedId)) {
                    isUsing = true;
                }
            }
            item.setUsage(isUsing);
        }

        adjustClockUseFlagIfNeed(item, useWidgetPackageId, clockUsePackageId);
    }

    public static boolean adjustPromotionItemIfNeed(ArrayList<ThemeItem> promotionItems, ThemeItem item) {
        if (item == null) {
            return false;
        }

        boolean isPromote = false;
        int promoteSize = promotionItems != null ? promotionItems.size() : 0;

        for (int i = 0; i < promoteSize; i++) {
            ThemeItem curResItem = promotionItems.get(i);
            // The first entry with the same resId supplies the promote name. With no match the
            // name is set to "", never left stale.
            if (TextUtils.equals(item.getResId(), curResItem.getResId())) {
                item.setPromoteName(curResItem.getPromoteName());
                isPromote = true;
                break;
            }
        }

        if (!isPromote) {
            item.setPromoteName("");
        }

        return isPromote;
    }

    public static boolean checkPackageAvailable(Context context, String packageName) {
        return isPackageAvailable(context, packageName);
    }

    public static void bindResItemLayout(ThemeItem item, ResItemLayout mLayoutTwo, String title, String showTextLeft, String showTextRight, String url,
                                        int resType, int listType, int originUsedStatus, String clockWidgetId) {
        // List type 1 binds only a title and skips the type switch. Built-in wallpapers show the
        // system built-in label.
        if (listType == ResListUtils.DEFAULT_LIST_TYPE_ONE) {
            if (resType == 9 && item.getIsInnerRes()) {
                mLayoutTwo.bind(ThemeApp.getInstance().getString(R.string.system_built_in));
            } else {
                mLayoutTwo.bind(title);
            }
            return;
        } else if (listType == 15) {
            mLayoutTwo.bind(title);
            mLayoutTwo.bindUpdate(item);
        }

        if (listType == 11) {
            // List type 11 passes the url as both right-side text and url, with an empty left
            // text.
            mLayoutTwo.bind(item, title, "", url, url, resType, originUsedStatus, clockWidgetId, listType);
            return;
        }

        // Types not listed here get no full bind.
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
                mLayoutTwo.bind(item, title, showTextLeft, showTextRight, url, resType, originUsedStatus, clockWidgetId, listType);
                break;
            default:
                break;
        }
    }

    public static boolean canShowInFilterTagsDestPage(int resType) {
        return resType == 18 || resType == 17;
    }

    /**
     * 检测是否使用的useLink
     */
    public static void checkUselinkUrl(Context context, String usentUrl) {
        LogUtils.d("ResListUtils", "useLink=" + usentUrl);
        // A null context or an empty link opens nothing.
        if (TextUtils.isEmpty(usentUrl) || (context == null)) {
            return;
        }

        //H5的跳转
        goToThemeH5ViewArouter(context, "", usentUrl, "", -1, Boolean.FALSE);
    }

    public static void clearActivityCanBeBreakMap() {
        if (activityCanBeBreakMap != null) {
            activityCanBeBreakMap.clear();
        }
    }
}
