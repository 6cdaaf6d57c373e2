/*
 * Combines two wallpaper lists for an RxJava zip, chosen by kind. Kind 0 and any unlisted kind,
 * such as the 2 used by LoadCacheRunnable, delegate to mergeWallpaperLists. Kind 1 takes local
 * items as the first argument and online items as the second: overseas it defers to
 * sortWallpaperList, otherwise it returns the inner items, then the online list, then the
 * remaining local items.
 */
package app.behavior;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListMergeFunction implements BiFunction {
    public final int kind;
    public final StaticWallpaperListViewModel viewModel;

    public ListMergeFunction(StaticWallpaperListViewModel staticWallpaperListViewModel, int i) {
        this.kind = i;
        this.viewModel = staticWallpaperListViewModel;
    }

    @Override
    public final Object apply(Object list, Object list2) {
        int i = this.kind;
        StaticWallpaperListViewModel staticWallpaperListViewModel = this.viewModel;
        switch (i) {
            case 0:
                return StaticWallpaperListViewModel.mergeWallpaperLists(staticWallpaperListViewModel, (List) list, (List) list2);
            case 1:
                List list3 = (List) list;
                List list4 = (List) list2;
                if (ThemeUtils.isOverseas()) {
                    // Overseas builds return here, before the logging, download-state and pad
                    // handling below.
                    return StaticWallpaperListViewModel.sortWallpaperList(staticWallpaperListViewModel.filterEditWallpaper(list3), list4, true);
                }
                List<ThemeItem> arrayList = staticWallpaperListViewModel.filterEditWallpaper(list3);
                if (!CommonUtils2.getInstance().isListEmpty(arrayList) && ThemeUtils.isAndroidPorLater()) {
                    // Whole lists are serialised to JSON for the log only when the list is
                    // non-empty and the Android version check passes.
                    ThemeLog.d("StaticWallpaperListViewModel", "sortThemeListFromSetting----localList.size:" + arrayList.size() + "; localList" + GsonUtil.bean2Json(arrayList));
                }
                if (!CommonUtils2.getInstance().isListEmpty(list4) && ThemeUtils.isAndroidPorLater()) {
                    ThemeLog.d("StaticWallpaperListViewModel", "sortThemeListFromSetting----onlineList.size:" + list4.size() + "; onlineList:" + GsonUtil.bean2Json(list4));
                }
                // Download state is filled in before the sort and split, so the pad step below can
                // still overwrite the download flag for official items.
                StaticWallpaperListViewModel.fillDownloadState(arrayList);
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                // Sorted before splitting, so both the inner group and the remaining local group
                // keep the comparator's order.
                Collections.sort(arrayList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                ArrayList arrayList4 = new ArrayList();
                if (!CommonUtils2.getInstance().isListEmpty(arrayList)) {
                    for (ThemeItem themeItem : arrayList) {
                        if (themeItem.getIsInnerRes()) {
                            arrayList4.add(themeItem);
                        }
                    }
                    arrayList2.addAll(arrayList4);
                    // Removes the inner items from the filtered list itself, so arrayList holds
                    // only non-inner items from here on.
                    arrayList.removeAll(arrayList4);
                }
                if (!CommonUtils2.getInstance().isListEmpty(arrayList)) {
                    arrayList3.addAll(arrayList);
                }
                if (CommonUtils2.getInstance().isPad()) {
                    ArrayList arrayList5 = new ArrayList();
                    // The preference holds comma-separated resIds; an empty value skips the whole
                    // pad step.
                    String preferenceString = LogHelper.getPreferenceString("resourceOffcialWallpaperOS40List", "");
                    if (!TextUtils.isEmpty(preferenceString)) {
                        List asList = Arrays.asList(preferenceString.split(","));
                        if (!CommonUtils2.getInstance().isListEmpty(asList) && !CommonUtils2.getInstance().isListEmpty(arrayList)) {
                            for (ThemeItem themeItem2 : arrayList) {
                                // A resId listed twice adds the same item twice to arrayList5; the
                                // contains check below keeps it from entering the online list
                                // twice.
                                for (String officialResId : (List<String>) asList) {
                                    if (TextUtils.equals(officialResId, themeItem2.getResId())) {
                                        themeItem2.setFlagDownload(true);
                                        themeItem2.setOfficial(true);
                                        arrayList5.add(themeItem2);
                                    }
                                }
                            }
                            if (!CommonUtils2.getInstance().isListEmpty(arrayList5)) {
                                // Matched items leave the trailing local group and join the online
                                // list, which must therefore be mutable.
                                arrayList3.removeAll(arrayList5);
                                for (ThemeItem themeItem3 : (ArrayList<ThemeItem>) arrayList5) {
                                    if (!list4.contains(themeItem3)) {
                                        list4.add(themeItem3);
                                    }
                                }
                            }
                        }
                    }
                }
                arrayList2.addAll(list4);
                ArrayList arrayList6 = new ArrayList();
                arrayList6.addAll(arrayList2);
                arrayList6.addAll(arrayList3);
                // Example with local items already in comparator order: local [A inner, B, C],
                // online [X] and pad preference "C" give [A, X, C, B]; without the pad step the
                // result is [A, X, B, C].
                return arrayList6;
            default:
                return StaticWallpaperListViewModel.mergeWallpaperLists(staticWallpaperListViewModel, (List) list, (List) list2);
        }
    }
}
