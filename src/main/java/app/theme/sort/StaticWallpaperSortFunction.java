/*
 * Orders the local list for static wallpapers as an RxJava BiFunction; the second list is only
 * logged and never appears in the result. The local list is sorted by reverse install time, then
 * split into inner items and the rest. Mode 0 puts the inner items first, and other modes put them
 * last. The caller's local list is sorted and the inner items are removed from it.
 */
package app.theme.sort;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.model.StaticWallpaperListViewModel;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class StaticWallpaperSortFunction implements io.reactivex.functions.BiFunction {
    public final int mode;
    public final StaticWallpaperListViewModel model;

    public StaticWallpaperSortFunction(StaticWallpaperListViewModel staticwallpaperlistviewmodel, int mode) {
        this.mode = mode;
        model = staticwallpaperlistviewmodel;
    }

    @Override
    public Object apply(Object obj1, Object obj2) {
        switch(mode) {
            case 0:
                StaticWallpaperListViewModel viewModel = model;
                List list1 = (List) obj1;
                List list2 = (List) obj2;
                // Throws NullPointerException if the object was built with a null view model.
                Objects.requireNonNull(viewModel);
                // Both lists are logged as JSON, and only when ThemeUtils.isAndroidPorLater() is
                // true.
                if (!DeviceInfo2.getInstance().isListEmpty(list1)) {
                    if (!ThemeUtils.isAndroidPorLater()) {
                    } else {
                        ThemeLog.d("StaticWallpaperListViewModel", "sortThemeListFromSetting----localList:" + GsonUtil.bean2Json(list1));
                    }
                }
                if (!DeviceInfo2.getInstance().isListEmpty(list2)) {
                    if (!ThemeUtils.isAndroidPorLater()) {
                    } else {
                        ThemeLog.d("StaticWallpaperListViewModel", "sortThemeListFromSetting----onlineList:" + GsonUtil.bean2Json(list2));
                    }
                }

                ArrayList myList = new ArrayList();
                ArrayList otherList = new ArrayList();
                // Sorting comes before the split, so both groups keep reverse-install order.
                Collections.sort(list1, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                ArrayList innerList = new ArrayList();
                if (!DeviceInfo2.getInstance().isListEmpty(list1)) {
                    for (ThemeItem item : (List<ThemeItem>) list1) {
                        if (item.getIsInnerRes()) {
                            innerList.add(item);
                        }
                    }
                    myList.addAll(innerList);
                    // This changes the caller's list; after it, the list holds only the items that
                    // are not inner.
                    list1.removeAll(innerList);
                }
                if (!DeviceInfo2.getInstance().isListEmpty(list1)) {
                    otherList.addAll(list1);
                }
                // inner resources come first here
                list2 = new ArrayList();
                // Example: sorted local [A inner, B, C inner] gives [A, C, B] here.
                list2.addAll(myList);
                list2.addAll(otherList);
                return list2;
            default:
                viewModel = model;
                list1 = (List) obj1;
                // The online list is read only for logging and is replaced by a new list before
                // the result is built.
                list2 = (List) obj2;
                Objects.requireNonNull(viewModel);
                if (!DeviceInfo2.getInstance().isListEmpty(list1)) {
                    if (!ThemeUtils.isAndroidPorLater()) {
                    } else {
                        ThemeLog.d("StaticWallpaperListViewModel", "sortThemeList--before--localList:" + GsonUtil.bean2Json(list1));
                    }
                }
                if (!DeviceInfo2.getInstance().isListEmpty(list2)) {
                    if (!ThemeUtils.isAndroidPorLater()) {
                    } else {
                        ThemeLog.d("StaticWallpaperListViewModel", "sortThemeList--before--onlineList:" + GsonUtil.bean2Json(list2));
                    }
                }

                myList = new ArrayList();
                otherList = new ArrayList();
                Collections.sort(list1, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                innerList = new ArrayList();
                if (!DeviceInfo2.getInstance().isListEmpty(list1)) {
                    for (ThemeItem item : (List<ThemeItem>) list1) {
                        if (item.getIsInnerRes()) {
                            innerList.add(item);
                        }
                    }
                    myList.addAll(innerList);
                    list1.removeAll(innerList);
                }
                if (!DeviceInfo2.getInstance().isListEmpty(list1)) {
                    otherList.addAll(list1);
                }
                // inner resources come last here
                list2 = new ArrayList();
                list2.addAll(otherList);
                // Example: sorted local [A inner, B, C inner] gives [B, A, C] here.
                list2.addAll(myList);
                return list2;
        }
    }
}
