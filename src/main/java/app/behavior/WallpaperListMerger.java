/*
 * Merges a local and an online wallpaper list into one display order. Mode 0 builds the settings
 * order and any other mode builds the main-list order. Both modes sort and change the passed local
 * list in place, move built-in items to the front, and copy download state from the database onto
 * category-2 items. They then match online items to local ones by resource id, copying online data
 * onto each match. The modes differ in which online fields are copied and in where the leftover
 * local items go.
 */
package app.behavior;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.BiFunction;

public final class WallpaperListMerger implements BiFunction {
    public final LiveWallpaperListViewModel owner;
    public final int mode;

    public WallpaperListMerger(LiveWallpaperListViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * The first argument must be the local list and the second the online list. Both are cast
     * unchecked, and the local list is changed in place.
     */
    @Override
    public final Object apply(Object first, Object second) {
        int mode = this.mode;
        List<ThemeItem> localList = (List<ThemeItem>) first;
        List<ThemeItem> onlineList = (List<ThemeItem>) second;
        switch (mode) {
            case 0: {
                // Merge for the settings list: inner items first, then matched and online items, then official-first locals
                if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
                    ThemeLog.d("LiveWallpaperListViewModel", "sortThemeListFromSettings--before--localList:" + localList.size());
                }
                if (!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
                    ThemeLog.d("LiveWallpaperListViewModel", "sortThemeListFromSettings--before--onlineList:" + onlineList.size());
                }
                ArrayList<ThemeItem> commonList = new ArrayList<>();
                // Sorting before the split keeps built-in items, and the remaining locals, in the
                // comparator's install-time order.
                Collections.sort(localList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                ArrayList<ThemeItem> innerRealTimeWallpaperList = new ArrayList<>();
                // Built-in items are taken out of the local list so they are not matched again
                // below and sit at the very front of the result.
                if (!CommonUtils2.getInstance().isListEmpty(localList)) {
                    for (ThemeItem next : localList) {
                        if (next.getIsInnerRes()) {
                            innerRealTimeWallpaperList.add(next);
                        }
                    }
                    commonList.addAll(innerRealTimeWallpaperList);
                    localList.removeAll(innerRealTimeWallpaperList);
                }
                for (ThemeItem themeItem : localList) {
                    if (themeItem.getCategory() == 2) {
                        ThemeItem queryThemeItemByResId = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), 2, themeItem.getResId());
                        // Download state is copied only while the database record is flagged as
                        // downloading, so the item shows live progress; other records leave the
                        // item unchanged.
                        if (queryThemeItemByResId != null && queryThemeItemByResId.getFlagDownloading()) {
                            themeItem.setDownloadState(queryThemeItemByResId.getDownloadState());
                            themeItem.setDownloadingProgress(queryThemeItemByResId.getDownloadingProgress());
                            themeItem.setBookingDownload(queryThemeItemByResId.isBookingDownload());
                            themeItem.setFlagDownloading(queryThemeItemByResId.getFlagDownloading());
                        }
                    }
                }
                if (!CommonUtils2.getInstance().isListEmpty(onlineList)) {
                    ArrayList<ThemeItem> matchedLocalList = new ArrayList<>();
                    // Each online item either updates a matching local item and adds it, is
                    // dropped because it equals a built-in item, or is added as is.
                    for (ThemeItem onlineItem : onlineList) {
                        boolean notInLocal = true;
                        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
                            // The first local item with the same resource id wins. Matched items
                            // stay in the local list until the loop ends, so a resource id
                            // repeated in the online list matches and adds the same local item
                            // twice.
                            for (ThemeItem localItem : localList) {
                                if (TextUtils.equals(onlineItem.getResId(), localItem.getResId())) {
                                    localItem.setOfficial(true);
                                    localItem.setDownloadUrl(onlineItem.getDownloadUrl());
                                    localItem.setSize(onlineItem.getSize());
                                    localItem.onlineThumbPath = onlineItem.getThumbnail();
                                    // The online thumbnails are copied only when the local item's
                                    // download flag is unset; otherwise the local images are kept.
                                    if (!localItem.getFlagDownload()) {
                                        localItem.setThumbnail(onlineItem.getThumbnail());
                                        localItem.setLandThumbNail(onlineItem.getLandThumbNail());
                                    }
                                    commonList.add(localItem);
                                    matchedLocalList.add(localItem);
                                    notInLocal = false;
                                    break;
                                }
                            }
                        }
                        boolean isJumpAdd = false;
                        if (!CommonUtils2.getInstance().isListEmpty(innerRealTimeWallpaperList)) {
                            for (ThemeItem innerItem : innerRealTimeWallpaperList) {
                                // Built-in items were removed from the local list, so an online
                                // copy of one can't match by resource id; this equals check keeps
                                // it from being added a second time.
                                if (innerItem.equals(onlineItem)) {
                                    isJumpAdd = true;
                                    break;
                                }
                            }
                        }
                        if (notInLocal && !isJumpAdd) {
                            commonList.add(onlineItem);
                        }
                    }
                    if (!CommonUtils2.getInstance().isListEmpty(matchedLocalList)) {
                        localList.removeAll(matchedLocalList);
                    }
                }
                // Leftover locals have no online counterpart. For example, local [A built-in, B,
                // C] and online [B, D] give [A, B updated, D, C].
                Collections.sort(localList, ThemeUtils.ITEM_OFFICIAL_FIRST_COMPARATOR);
                if (!CommonUtils2.getInstance().isListEmpty(localList)) {
                    commonList.addAll(localList);
                }
                return commonList;
            }
            default: {
                // Merge for the main list: unofficial local items first, then inner, matched, online and official items
                if (!CommonUtils2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
                    // The main-list branch logs whole lists as JSON, not just their sizes.
                    ThemeLog.d("LiveWallpaperListViewModel", "sortThemeList--before--localList:" + JsonUtils2.bean2Json(localList));
                }
                if (!CommonUtils2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
                    ThemeLog.d("LiveWallpaperListViewModel", "sortThemeList--before--onlineList:" + JsonUtils2.bean2Json(onlineList));
                }
                Collections.sort(localList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                ArrayList<ThemeItem> commonList = new ArrayList<>();
                ArrayList<ThemeItem> realTimeWallpaperList = new ArrayList<>();
                ArrayList<ThemeItem> innerRealTimeWallpaperList = new ArrayList<>();
                if (!CommonUtils2.getInstance().isListEmpty(localList)) {
                    for (ThemeItem next : localList) {
                        if (next.getIsInnerRes()) {
                            innerRealTimeWallpaperList.add(next);
                        }
                    }
                    commonList.addAll(innerRealTimeWallpaperList);
                    localList.removeAll(innerRealTimeWallpaperList);
                }
                for (ThemeItem themeItem : localList) {
                    if (themeItem.getCategory() == 2) {
                        ThemeItem queryThemeItemByResId = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), 2, themeItem.getResId());
                        if (queryThemeItemByResId != null && queryThemeItemByResId.getFlagDownloading()) {
                            themeItem.setDownloadState(queryThemeItemByResId.getDownloadState());
                            themeItem.setDownloadingProgress(queryThemeItemByResId.getDownloadingProgress());
                            themeItem.setBookingDownload(queryThemeItemByResId.isBookingDownload());
                            themeItem.setFlagDownloading(queryThemeItemByResId.getFlagDownloading());
                        }
                    }
                }
                if (!CommonUtils2.getInstance().isListEmpty(onlineList)) {
                    ArrayList<ThemeItem> matchedLocalList = new ArrayList<>();
                    for (ThemeItem onlineItem : onlineList) {
                        boolean notInLocal = true;
                        if (!CommonUtils2.getInstance().isListEmpty(localList)) {
                            for (ThemeItem localItem : localList) {
                                if (TextUtils.equals(onlineItem.getResId(), localItem.getResId())) {
                                    localItem.setOfficial(true);
                                    // Unlike the settings branch, a match copies only the preview,
                                    // not the download URL, size or online thumbnail path.
                                    localItem.setPreview(onlineItem.getPreview());
                                    if (!localItem.getFlagDownload()) {
                                        localItem.setThumbnail(onlineItem.getThumbnail());
                                        localItem.setLandThumbNail(onlineItem.getLandThumbNail());
                                    }
                                    commonList.add(localItem);
                                    matchedLocalList.add(localItem);
                                    notInLocal = false;
                                    break;
                                }
                            }
                        }
                        boolean isJumpAdd = false;
                        if (!CommonUtils2.getInstance().isListEmpty(innerRealTimeWallpaperList)) {
                            for (ThemeItem innerItem : innerRealTimeWallpaperList) {
                                if (innerItem.equals(onlineItem)) {
                                    isJumpAdd = true;
                                    break;
                                }
                            }
                        }
                        if (notInLocal && !isJumpAdd) {
                            commonList.add(onlineItem);
                        }
                    }
                    if (!CommonUtils2.getInstance().isListEmpty(matchedLocalList)) {
                        localList.removeAll(matchedLocalList);
                    }
                }
                // Leftover locals are split by their official flag: official ones join the end of
                // the common list, and the rest form a block placed ahead of everything.
                Collections.sort(localList, ThemeUtils.ITEM_OFFICIAL_LAST_COMPARATOR);
                if (!CommonUtils2.getInstance().isListEmpty(localList)) {
                    for (ThemeItem item : localList) {
                        if (item.isOfficial()) {
                            commonList.add(item);
                            continue;
                        }
                        realTimeWallpaperList.add(item);
                    }
                }
                // Example: local [A built-in, B, C unofficial, E already official] and online [B,
                // D] give [C, A, B, D, E].
                ArrayList<ThemeItem> sortedList = new ArrayList<>();
                sortedList.addAll(realTimeWallpaperList);
                sortedList.addAll(commonList);
                return sortedList;
            }
        }
    }
}
