/*
 * Opens the preview for a tapped wallpaper in a list that mixes built-in, official and online
 * items, rebasing the tapped position into whichever filtered list the preview receives. Built-in
 * still wallpapers (category 9) open the local WallpaperPreview activity, unless the selected
 * entry is not built-in, the network is up and the online switch is on. Video items open the
 * wallpaper service preview when built-in, a single-item preview when official, and an online list
 * preview otherwise. Other categories open an online list preview with built-in items removed.
 * Negative positions do nothing.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.BigDataTransferHelper;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.wallpaper.local.WallpaperPreview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.init.LiveWallpaperHelper;
import app.intent.PadAdapterManager;

public class WallpaperPreviewHelper {
    public static void showWallpaperPreview(Activity activity, int position, List<ThemeItem> list, ResListUtils.ResListInfo resListInfo) {
        // Works on a copy, so the filtering below never alters the caller's list.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(list);
        ThemeItem themeItem;
        // Negative positions skip everything, and positions past the end return early.
        if (position > -1) {
            try {
                if (position >= arrayList.size()) {
                    return;
                }
                themeItem = (ThemeItem) arrayList.get(position);
            } catch (Exception e) {
                // Any failure while reading the item ends the call without opening a preview.
                androidx.recyclerview.widget.a_2.z(e, text2.ConcatUtils.newBuilderWith("showWallpaperPreview: error : "), "WallPaperItemClick");
                return;
            }
            if (themeItem.getCategory() == 9 && themeItem.getIsInnerRes()) {
                ThemeLog.v("WallPaperItemClick", "show preview for inner still wallpaper");
                if (!resListInfo.fromSetting) {
                    // keep only the built-in wallpapers and shift the position accordingly
                    ArrayList<ThemeItem> innerList = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ThemeItem item = (ThemeItem) it.next();
                        if (item.getIsInnerRes()) {
                            innerList.add(item);
                        }
                    }
                    // Subtracts the number of non-built-in items from position. For example, 10
                    // items with 4 built-in and position 7 give size 6 and a new position of 1.
                    // With no built-in items, size stays the full count and the result is clamped
                    // to 0.
                    int size = arrayList.size();
                    if (innerList.size() > 0) {
                        size -= innerList.size();
                    }
                    position -= size;
                    if (position < 0) {
                        position = 0;
                    }
                    arrayList.clear();
                    arrayList.addAll(innerList);
                }
                ArrayList<ThemeItem> previewList = new ArrayList<>();
                int innerCount = 0;
                int previewPos = position;
                for (int index = 0; index < arrayList.size(); index++) {
                    ThemeItem item = (ThemeItem) arrayList.get(index);
                    // Each earlier item with a non-empty package name lowers previewPos by one.
                    // For example, position 3 with two such items before it gives 1.
                    if (item != null && item.getPackageName() != null && !TextUtils.isEmpty(item.getPackageName())) {
                        if (position > index) {
                            previewPos--;
                        }
                    }
                    if (item != null) {
                        if (item.getIsInnerRes()) {
                            innerCount++;
                        }
                        // Only downloaded or built-in items enter previewList, which previewPos
                        // indexes.
                        if (item.getFlagDownload() || item.getIsInnerRes()) {
                            previewList.add(item);
                        }
                    }
                }
                // A negative or too-large previewPos falls back to the first entry.
                if (previewPos < 0 || previewPos > arrayList.size()) {
                    previewPos = 0;
                }
                Intent intent;
                int innerSize;
                if (previewList.get(previewPos).getIsInnerRes()) {
                    intent = new Intent(activity, WallpaperPreview.class);
                    // The preview gets innerSize as the built-in count minus one, or -1 for a
                    // non-built-in entry.
                    innerSize = innerCount - 1;
                }else {
                    // With no network, even a downloaded entry uses the local WallpaperPreview.
                    if (NetworkUtilities.isNetworkDisConnect(resListInfo)) {
                        intent = new Intent(activity, WallpaperPreview.class);
                    }else {
                        // With the online switch on, the entry opens the online preview with
                        // listId 8 and the whole previewList, and the method returns without
                        // starting WallpaperPreview.
                        if (PreferenceUtils.getOnlineSwitchState()) {
                            resListInfo.listId = 8;
                            ResListUtils.goToPreview(activity, previewList.get(previewPos), null, resListInfo, null, previewPos, previewList);
                            DataGatherUtils.reportPaperClickCfrom(activity, "-1", themeItem.getName(), position);
                            return;
                        }
                        intent = new Intent(activity, WallpaperPreview.class);
                    }
                    innerSize = -1;
                }
                intent.putExtra("themeItem", previewList.get(previewPos));
                // A new static list holding only the selected entry is handed to the preview
                // beside the intent extras.
                BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>();
                if (previewPos < previewList.size()) {
                    BigDataTransferHelper.mWallpaperListToPreviewData.add(previewList.get(previewPos));
                }
                intent.putExtra("info", resListInfo);
                intent.putExtra("pos", previewPos);
                intent.putExtra("innerSize", innerSize);
                intent.putExtra("title", activity.getString(R.string.still_wallpaper_local));
                intent.putExtra("fromLocal", true);
                intent.putExtra("fromSetting", resListInfo.fromSetting);
                PadAdapterManager.tryPadFullScreenStartActivityIfNeed(activity, intent);
                // Request code 10000 is shared with the live wallpaper preview below.
                activity.startActivityForResult(intent, 10000);
                // Reports the tap with the item's name and the position as adjusted by the
                // built-in filtering.
                DataGatherUtils.reportPaperClickCfrom(activity, "-1", themeItem.getName(), position);
                return;
            }
            ThemeLog.d("WallPaperItemClick", text2.ConcatUtils.newBuilderWith("showPreview, category: ").append(themeItem.getCategory()).append("; downloading: ").append(themeItem.getFlagDownloading()).toString());
            // Video categories branch here, and built-in ones go to the wallpaper service preview.
            if (ResListUtils.isVideoRes(themeItem.getCategory())) {
                if (themeItem.getIsInnerRes()) {
                    // The action is the platform WallpaperService interface, and setClassName
                    // below targets the item's own package and service.
                    Intent intent = new Intent("android.service.wallpaper.WallpaperService");
                    intent.putExtra("state", "local");
                    intent.putExtra("innerRes", true);
                    // Only category 2 gets the full set of extras; other built-in video items
                    // carry just state, innerRes and uid.
                    if (themeItem.getCategory() == 2) {
                        intent.putExtra("packageName", themeItem.getPackageName());
                        intent.putExtra("title", themeItem.getName());
                        intent.putExtra("packageType", themeItem.getLWPackageType());
                        intent.putExtra("innerId", themeItem.getInnerId());
                        intent.putExtra("resId", themeItem.getResId());
                        intent.putExtra("service", themeItem.getServiceName());
                        intent.putExtra("desc", themeItem.getDescription());
                        intent.putExtra("wallpaper_can_not_launcher_only", themeItem.getWallpaperCanNotLauncherOnly());
                        intent.putExtra("thumbnail", themeItem.getThumbnail());
                        intent.putExtra("resourcePathType", themeItem.getResourcePathType());
                        intent.putExtra("resourcePackageName", themeItem.getResourcePackageName());
                        intent.putExtra("unfoldType", themeItem.getUnfoldType());
                        intent.putExtra("aodPath", themeItem.getOneShotExtra().aodPath);
                        intent.putExtra("mainAodId", themeItem.getOneShotExtra().mainAodId);
                        intent.putExtra("subAodId", themeItem.getOneShotExtra().subAodId);
                        intent.putExtra("previewMode", themeItem.getOneShotExtra().previewMode);
                        intent.putExtra("previewFirst", themeItem.getOneShotExtra().previewFirst);
                        intent.putExtra("previewSecond", themeItem.getOneShotExtra().previewSecond);
                        intent.putExtra("previewThird", themeItem.getOneShotExtra().previewThird);
                        intent.putExtra("supportApplyType", themeItem.getSupportApplyType());
                        intent.putExtra("info", resListInfo);
                    }
                    intent.putExtra("uid", themeItem.getPackageId());
                    intent.setClassName(themeItem.getPackageName(), themeItem.getServiceName());
                    LiveWallpaperHelper.showLocalPreview(activity, 10000, intent, null);
                }else if (themeItem.getLWIsOffical()) {
                    ResListUtils.goToPreview(activity, themeItem, null, null);
                }else {
                    ArrayList<ThemeItem> onlineList = new ArrayList<>();
                    int size = list.size();
                    int officialBefore = 0;
                    int innerBefore = 0;
                    // Counts built-in and official items before the tapped one so the position can
                    // be rebased into onlineList. For example, position 5 with 2 built-in and 1
                    // official item before it becomes 2.
                    for(int index = 0;size > 0 && index < size;index++){
                        ThemeItem item = list.get(index);
                        if (item.getIsInnerRes()) {
                            if (index < position) {
                                innerBefore++;
                            }
                        }else if (item.getLWIsOffical()) {
                            if (index < position) {
                                officialBefore++;
                            }
                        } else {
                            onlineList.add(item);
                        }
                    }
                    ResListUtils.ResListInfo onlineInfo = new ResListUtils.ResListInfo();
                    onlineInfo.listId = 8;
                    onlineInfo.resType = themeItem.getCategory();
                    position -= innerBefore;
                    position -= officialBefore;

                    ResListUtils.goToPreview(activity, onlineList.get(position), null, onlineInfo, null, position, onlineList);
                }
                // Only built-in items are reported here, keyed by package id with position -1.
                if (themeItem.getIsInnerRes()) {
                    DataGatherUtils.reportPaperClickCfrom(activity, "-1", themeItem.getPackageId(), -1);
                }
            }else {
                // Other categories: built-in items are dropped and the rest form the online list.
                boolean isFromSetting = resListInfo.fromSetting;
                ArrayList<ThemeItem> onlineList = new ArrayList<>();
                int size = list.size();
                int innerCount = 0;
                for(int index=0;size > 0 && index < size;index++){
                    ThemeItem item = list.get(index);
                    if (item.getIsInnerRes()) {
                        innerCount++;
                    }else {
                        onlineList.add(item);
                    }
                }
                ResListUtils.ResListInfo onlineInfo = new ResListUtils.ResListInfo();
                onlineInfo.listId = 8;
                onlineInfo.resType = themeItem.getCategory();
                int previewPos = position;
                // The built-in count is subtracted only when the list was opened from settings,
                // and it counts all built-in items, not just earlier ones. For example, from
                // settings, position 6 with 4 built-in items gives 2.
                if(isFromSetting){
                    previewPos -= innerCount;
                }
                ResListUtils.goToPreview(activity, onlineList.get(previewPos), null, onlineInfo, null, previewPos, onlineList);
            }
        }
    }
}
