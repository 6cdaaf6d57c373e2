/*
 * Routes a tap in a wallpaper list to the matching preview screen. showWallpaperPreview copies the
 * list and chooses a branch from the tapped item's category and from whether it is built in, a
 * video type or official. Each branch rebuilds a sublist, recomputes the tap index within it, and
 * hands off to openLocalPreview, LiveWallpaperHelper or ResListUtils. openLocalPreview keeps only
 * downloaded, built-in or official items and either opens the local preview route or delegates to
 * ResListUtils.goToPreview. The local paths pass their list through the static
 * BigDataTransferHelper.mWallpaperListToPreviewData, which is replaced with a new list before each
 * launch.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;

import logging.ErrorLogger;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class WallpaperPreviewUtils {

    // 打开本地壁纸预览
    public static void openLocalPreview(Activity context, ArrayList<ThemeItem> result, int pos, ResListUtils.ResListInfo info) {
        // pos arrives as an index into result and is remapped into the filtered preview list
        // before use.
        ArrayList<ThemeItem> previewResultDatas = new ArrayList<>();
        int i = 0;
        boolean bPartLocal = false;
        int innerSize = 0;
        int innerCount = 0;// 内置壁纸的个数
        int innerOfficialSize = 0;
        // A single pass counts the built-in items and collects the previewable ones; items before
        // pos that have a non-empty package name are counted in innerOfficialSize, and pos is
        // later reduced by that count.
        while (i < result.size()) {
            ThemeItem resultData = (ThemeItem) result.get(i);
            if (resultData != null && resultData.getPackageName() != null
                    && !TextUtils.isEmpty(resultData.getPackageName())) {
                if (i < pos) {
                    innerOfficialSize++;
                }
            }
            if (resultData != null) {
                if (resultData.getIsInnerRes()) {
                    innerCount++;
                }
                // Items that are not downloaded, not built in and not official are left out, so
                // indices in previewResultDatas can differ from indices in result.
                if (resultData.getFlagDownload() || resultData.getIsInnerRes() || resultData.isOfficial()) {
                    previewResultDatas.add(resultData);
                }

            }
            i++;
        }
        pos -= innerOfficialSize;
        // A negative shifted index falls back to 0.
        if (pos < 0 || pos > result.size()) {
            pos = 0;
        }
        // The built-in count minus one: three built-in items give 2, and none give -1.
        innerSize = innerCount - 1;

        Bundle bundle = new Bundle();
        ThemeItem themeItem = previewResultDatas.get(pos);

        boolean fold;
        // Inner items open the local preview, with fold taken from the device. Online with the
        // switch on goes to ResListUtils. Otherwise only the tapped item is previewed locally,
        // with innerSize -1.
        if (themeItem.getIsInnerRes()) {
            fold = CommonUtils2.getInstance().isFold();
            bPartLocal = true;
        } else if (!NetworkUtilities.isNetworkDisConnect(info) && SharedPrefUtils.getOnlineSwitchState()) {
            fold = true;
        } else {// 1.不联网情况，从本地页面进入，直接本地预览
            fold = false;
            innerSize = -1;
            bPartLocal = true;
        }

        // The static transfer list gets a clone of the whole filtered list when fold is true;
        // otherwise it gets only the tapped item, behind the size check.
        if (bPartLocal) {
            bundle.putSerializable("themeItem", previewResultDatas.get(pos));
            BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<ThemeItem>();
            if (fold) {
                BigDataTransferHelper.mWallpaperListToPreviewData.addAll(
                        (ArrayList<ThemeItem>) previewResultDatas.clone());
            } else {
                if (pos < previewResultDatas.size()) {
                    BigDataTransferHelper.mWallpaperListToPreviewData.add(previewResultDatas.get(pos));
                }
            }
            bundle.putSerializable("info", info);
            bundle.putInt("pos", pos);
            bundle.putInt("innerSize", innerSize);
            bundle.putString("title", context.getString(R.string.still_wallpaper_local));
            bundle.putBoolean("fromLocal", true);
            bundle.putBoolean("fromSetting", info.fromSetting);
            bundle.putInt("category", 9);
            // Started for a result with request code 10000; the Bundle carries the tapped item,
            // the info, the indices, the title, fromLocal and category 9.
            RouteNavigator.jumpForResult(context, "/BizCuteUI/CuteResPreview", bundle, 10000);
        } else {
            // Online path: listId 8 on the info and page source 6 on the item are set before the
            // full filtered list and the shifted pos are handed to ResListUtils.
            info.listId = 8;
            ThemeItem item = previewResultDatas.get(pos);
            item.setPageFrom(6);
            ResListUtils.goToPreview(context, item, null, info, null, pos, previewResultDatas);
        }
    }

    // 根据壁纸类型打开对应的预览
    @SuppressLint("SecDev_Quality_DR_49")
    public static void showWallpaperPreview(Activity context, int pos, List<ThemeItem> results, ResListUtils.ResListInfo resListInfo) {
        // The method works on a copy, so the clear and refill below never touch the caller's
        // results; the index math further down still reads results directly.
        ArrayList<ThemeItem> data = new ArrayList<ThemeItem>();
        data.addAll(results);
        // A negative pos does nothing, and an index at or past the end returns after the bounds
        // check.
        if (pos > -1) {
            ThemeItem previewItem;
            try {
                if (pos >= data.size()) {
                    return;
                }
                previewItem = data.get(pos);
            } catch (Exception e) {
                ErrorLogger.logExceptionError(e, new StringBuilder("showWallpaperPreview: error : "), "WallPaperItemClick");
                return;
            }
            int category = previewItem.getCategory();
            // Built-in items of category 9 take the local still-preview path and return early.
            if (category == 9 && previewItem.getIsInnerRes()) {
                ThemeLog.verbose("WallPaperItemClick", "show preview for inner still wallpaper");
                ArrayList<ThemeItem> localAcg = new ArrayList<ThemeItem>();// 内置 + 官壁纸
                ArrayList<ThemeItem> officialTempTheme = new ArrayList<ThemeItem>();
                // Outside settings, the list is narrowed to built-in items (plus official ones
                // when ThemeUtils reports overseas), and pos is shifted by the count of items in
                // neither list. For example, 10 items with 3 in localAcg and 2 in
                // officialTempTheme give skipCount 5, so pos 7 becomes 2 and pos 3 is clamped from
                // -2 to 0. When localAcg is empty, skipCount stays at the full size.
                if (!resListInfo.fromSetting) {
                    for (ThemeItem temp: data) {
                        if (temp.getIsInnerRes() || (ThemeUtils.isOverseas() && temp.isOfficial())) {
                            localAcg.add(temp);
                        } else if (temp.isOfficial()) {
                            officialTempTheme.add(temp);
                        }
                    }
                    int skipCount = data.size();
                    if (localAcg.size() > 0) {
                        skipCount -= localAcg.size() + officialTempTheme.size();
                    }
                    pos = pos - skipCount;
                    if (pos < 0) {
                        pos = 0;
                    }
                    data.clear();
                    data.addAll(localAcg);
                }
                // An in-range index previews only the tapped item, as a one-item list at index 0;
                // an out-of-range index passes the whole list and the index unchanged.
                int tempPos = pos;
                if (tempPos > -1 && tempPos < data.size()) {
                    ThemeItem clickItem = data.get(tempPos);
                    ArrayList<ThemeItem> tempFoldData = new ArrayList<ThemeItem>();
                    tempFoldData.add(clickItem);
                    openLocalPreview(context, tempFoldData, 0, resListInfo);
                } else {
                    openLocalPreview(context, data, tempPos, resListInfo);
                }
                // The click is reported with the adjusted pos, not the original tap index.
                DataGatherUtils.reportPaperClickCfrom(context, "-1", previewItem.getName(), pos);
                return;
            }
            ThemeLog.debug("WallPaperItemClick", "showPreview, category: " + previewItem.getCategory() + "; downloading: " + previewItem.getFlagDownloading());
            // Video-type items: built-in ones open the live wallpaper preview through an explicit
            // intent, and the rest go through ResListUtils.
            if (ResListUtils.isVideoRes(previewItem.getCategory())) {
                if (previewItem.getIsInnerRes()) {
                    Intent setLiveIntent = new Intent("android.service.wallpaper.WallpaperService");
                    setLiveIntent.putExtra("state", "local");
                    setLiveIntent.putExtra("innerRes", true);

                    // Only category 2 items get the full item details, including the one-shot
                    // extra fields, and a clone placed in the static transfer list; other built-in
                    // video items get only state, innerRes, uid and the target component.
                    if (previewItem.getCategory() == 2) {
                        setLiveIntent.putExtra("packageName", previewItem.getPackageName());
                        setLiveIntent.putExtra("title", previewItem.getName());
                        setLiveIntent.putExtra("packageType", previewItem.getLWPackageType());
                        setLiveIntent.putExtra("innerId", previewItem.getInnerId());
                        setLiveIntent.putExtra("resId", previewItem.getResId());
                        setLiveIntent.putExtra("service", previewItem.getServiceName());
                        setLiveIntent.putExtra("desc", previewItem.getDescription());
                        setLiveIntent.putExtra("wallpaper_can_not_launcher_only", previewItem.getWallpaperCanNotLauncherOnly());
                        setLiveIntent.putExtra("thumbnail", previewItem.getThumbnail());
                        setLiveIntent.putExtra("resourcePathType", previewItem.getResourcePathType());
                        setLiveIntent.putExtra("resourcePackageName", previewItem.getResourcePackageName());
                        setLiveIntent.putExtra("unfoldType", previewItem.getUnfoldType());
                        setLiveIntent.putExtra("aodPath", previewItem.getOneShotExtra().aodPath);
                        setLiveIntent.putExtra("mainAodId", previewItem.getOneShotExtra().mainAodId);
                        setLiveIntent.putExtra("subAodId", previewItem.getOneShotExtra().subAodId);
                        setLiveIntent.putExtra("previewMode", previewItem.getOneShotExtra().previewMode);
                        setLiveIntent.putExtra("previewFirst", previewItem.getOneShotExtra().previewFirst);
                        setLiveIntent.putExtra("previewSecond", previewItem.getOneShotExtra().previewSecond);
                        setLiveIntent.putExtra("previewThird", previewItem.getOneShotExtra().previewThird);
                        setLiveIntent.putExtra("supportApplyType", previewItem.getSupportApplyType());
                        setLiveIntent.putExtra("themeItem", previewItem);
                        BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<ThemeItem>();
                        BigDataTransferHelper.mWallpaperListToPreviewData.add(previewItem.clone());
                        setLiveIntent.putExtra("info", resListInfo);
                    }
                    setLiveIntent.putExtra("uid", previewItem.getPackageId());
                    // The explicit component is built from the item's package name and service
                    // name.
                    setLiveIntent.setClassName(previewItem.getPackageName(), previewItem.getServiceName());
                    LiveWallpaperHelper.showLocalPreview(context, 10000, setLiveIntent, null);
                } else {
                    ResListUtils.ResListInfo tempResListInfo;
                    // Official video items reuse the caller's info when there is one, so the
                    // listId and resType written here change the caller's object; otherwise a
                    // fresh info is used.
                    if (previewItem.isOfficial()) {
                        if (resListInfo == null) {
                            tempResListInfo = new ResListUtils.ResListInfo();
                        } else {
                            tempResListInfo = resListInfo;
                        }
                        tempResListInfo.listId = 8;
                        tempResListInfo.resType = previewItem.getCategory();
                        previewItem.setPageFrom(6);
                        ThemeLog.debug("WallPaperItemClick", "showLiveLocalPreview:" + previewItem.toString());
                        ResListUtils.goToPreview(context, previewItem, null, tempResListInfo);
                    } else {
                        // localList keeps items that are neither built in nor official, and
                        // currentIndex counts the built-in and official items before pos, so pos -
                        // currentIndex is the tap's index in localList. For example, [inner,
                        // official, local, local] with pos 3 gives currentIndex 2 and desPos 1.
                        int currentIndex = 0;
                        ArrayList<ThemeItem> localList = new ArrayList<>();
                        int dataSize = results.size();
                        for (int i = 0; i < dataSize; i++) {
                            if (dataSize <= 0 || i >= dataSize) {
                                break;
                            }
                            ThemeItem item = results.get(i);
                            if (item.getIsInnerRes()) {
                                if (i < pos) {
                                    currentIndex++;
                                }
                            } else if (item.isOfficial()) {
                                if (i < pos) {
                                    currentIndex++;
                                }
                            } else {
                                localList.add(item);
                            }

                        }
                        // A fresh info is used here, with only fromSetting copied from the
                        // caller's info.
                        tempResListInfo = new ResListUtils.ResListInfo();
                        tempResListInfo.listId = 8;
                        tempResListInfo.resType = previewItem.getCategory();
                        tempResListInfo.fromSetting = resListInfo.fromSetting;

                        int desPos = pos - currentIndex;
                        ThemeItem item = localList.get(desPos);
                        item.setPageFrom(6);
                        ResListUtils.goToPreview(context, item, null, tempResListInfo, null, desPos, localList);
                    }
                }
                // Only built-in items are reported, using the package id and an index of -1.
                if (previewItem.getIsInnerRes()) {
                    DataGatherUtils.reportPaperClickCfrom(context, "-1", previewItem.getPackageId(), -1);
                }
                return;
            }
            // Remaining categories: localList takes official and plain items in list order but
            // skips built-in ones, while the built-in and official counts are kept for the index
            // shift.
            boolean fromSetting = resListInfo.fromSetting;
            ArrayList<ThemeItem> localList = new ArrayList<>();
            int currentIndex = 0;
            int officialNum = 0;
            int innerResNum = 0;
            int dataSize = results.size();
            for (int i = 0; i < dataSize; i++) {
                if (dataSize <= 0 || i >= dataSize) {
                    break;
                }
                ThemeItem item = results.get(i);
                if (item.getIsInnerRes()) {
                    innerResNum++;
                } else if (item.isOfficial()) {
                    officialNum++;
                    localList.add(item);
                } else {
                    localList.add(item);
                }
            }
            // pos is shifted down by the built-in count when coming from settings, or when
            // official items exist and pos lies past the first results.size() - innerResNum -
            // officialNum positions. For example, 10 items with 2 built-in and 3 official: pos 6
            // is greater than 4, so currentIndex becomes 4, while pos 3 stays 3.
            currentIndex = pos;
            if (fromSetting || (pos > results.size() - innerResNum - officialNum - 1 && officialNum > 0)) {
                currentIndex = pos - innerResNum;
            }
            // An index outside localList only logs an error, and no preview opens.
            if (currentIndex > -1 && currentIndex < localList.size()) {
                ResListUtils.ResListInfo tempResListInfo = new ResListUtils.ResListInfo();
                tempResListInfo.listId = 8;
                ThemeItem item = localList.get(currentIndex);
                item.setPageFrom(6);
                tempResListInfo.resType = previewItem.getCategory();
                tempResListInfo.fromSetting = fromSetting;
                // Official items are previewed alone as a one-item list at index 0.
                if (item.getIsInnerRes() || item.isOfficial()) {
                    ThemeItem inner = localList.get(currentIndex);
                    ArrayList<ThemeItem> tempFoldData = new ArrayList<>();
                    tempFoldData.add(inner);
                    ResListUtils.goToPreview(context, item, null, tempResListInfo, null, 0, tempFoldData);
                } else {
                    // When DeviceTypeUtils reports overseas, plain items go to
                    // startWallpaperPreviewOverseas with the whole localList and the index;
                    // otherwise goToPreview gets the same list and index.
                    if (DeviceTypeUtils.isOverseas() && !item.getIsInnerRes() && !item.isOfficial()) {
                        ResListUtils.startWallpaperPreviewOverseas(
                                context, tempResListInfo, null, new DataGatherUtils.DataGatherInfo(), 1,
                                currentIndex, localList, true, previewItem.getCategory(), currentIndex, 8);
                    } else {
                        ResListUtils.goToPreview(context, item, null, tempResListInfo, null, currentIndex, localList);
                    }
                }
            } else {
                ThemeLog.error("WallPaperItemClick", "gotoImmersionStillOnlinePreview: IndexOutOfBoundsException");
            }
        }

    }


}
