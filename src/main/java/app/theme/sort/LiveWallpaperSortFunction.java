/*
 * Merges a local list and an online list of ThemeItem into one display order, acting as an RxJava
 * BiFunction whose first argument is the local list and second the online list. Both modes sort
 * the local list by reverse install time and put the inner items first. Each online item is then
 * placed in online order, or replaced by the local item with the same resId, which takes data from
 * it. The modes differ in what the local copy takes and where the unmatched local items go. The
 * caller's local list is sorted and shrunk in place, and the matched local items are changed.
 */
package app.theme.sort;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.model.LiveWallpaperListViewModel;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class LiveWallpaperSortFunction implements io.reactivex.functions.BiFunction {
    /**
     * 0 selects the merge whose logs say sortThemeListFromSettings, and any other value selects
     * the sortThemeList merge.
     */
    public final int mode;
    public final LiveWallpaperListViewModel model;

    public LiveWallpaperSortFunction(LiveWallpaperListViewModel livewallpaperlistviewmodel, int mode) {
        this.mode = mode;
        model = livewallpaperlistviewmodel;
    }

    @Override
    public Object apply(Object obj1, Object obj2) {
        switch(mode) {
            case 0:
                LiveWallpaperListViewModel viewModel = model;
                List list = (List) obj1;
                List list2 = (List) obj2;
                // Throws NullPointerException when the object was built with a null view model,
                // before any list is read or changed.
                Objects.requireNonNull(viewModel);
                // In this mode only the list sizes are logged, and only when
                // ThemeUtils.isAndroidPorLater() is true.
                if (!DeviceInfo2.getInstance().isListEmpty(list)) {
                    if (!ThemeUtils.isAndroidPorLater()) {
                    } else {
                        ThemeLog.d("LiveWallpaperListRepository", "sortThemeListFromSettings--before--localList:" + list.size());
                    }
                }
                if (!DeviceInfo2.getInstance().isListEmpty(list2)) {
                    if (!ThemeUtils.isAndroidPorLater()) {
                    } else {
                        ThemeLog.d("LiveWallpaperListRepository", "sortThemeListFromSettings--before--onlineList:" + list2.size());
                    }
                }
                ArrayList arrayList = new ArrayList();
                // Sorting first means the inner items and the unmatched local items both keep
                // reverse-install order, and it reorders the caller's list.
                Collections.sort(list, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                ArrayList innerList = new ArrayList();
                if (!DeviceInfo2.getInstance().isListEmpty(list)) {
                    for (ThemeItem item : (List<ThemeItem>) list) {
                        if (item.getIsInnerRes()) {
                            innerList.add(item);
                        }
                    }
                    // The inner items lead the result and are then removed from the local list, so
                    // they can't match an online resId or be appended again at the end.
                    arrayList.addAll(innerList);
                    list.removeAll(innerList);
                }
                if (!DeviceInfo2.getInstance().isListEmpty(list2)) {
                    ArrayList matchedList = new ArrayList();
                    for (ThemeItem onlineItem : (List<ThemeItem>) list2) {
                        // an online item is added only if it matches neither a local nor an inner item
                        boolean addOnline = true;
                        if (!DeviceInfo2.getInstance().isListEmpty(list)) {
                            for (ThemeItem localItem : (List<ThemeItem>) list) {
                                // TextUtils.equals treats two null resIds as equal, so a local and
                                // an online item that both lack one still match; the break means
                                // only the first local item with a given resId is matched.
                                if (TextUtils.equals(onlineItem.getResId(), localItem.getResId())) {
                                    // The local copy stands in for the online entry, marked
                                    // official and carrying that entry's download URL and size.
                                    localItem.setLWIsOffical(true);
                                    localItem.setDownloadUrl(onlineItem.getDownloadUrl());
                                    localItem.setSize(onlineItem.getSize());
                                    arrayList.add(localItem);
                                    matchedList.add(localItem);
                                    addOnline = false;
                                    break;
                                }
                            }
                        }
                        // Inner items are compared with ThemeItem.equals rather than by resId, and
                        // a match only suppresses the online item, because the inner item is
                        // already in the result.
                        if (!DeviceInfo2.getInstance().isListEmpty(innerList)) {
                            for (ThemeItem innerItem : (List<ThemeItem>) innerList) {
                                if (innerItem.equals(onlineItem)) {
                                    addOnline = false;
                                    break;
                                }
                            }
                        }
                        if (addOnline) {
                            arrayList.add(onlineItem);
                        }
                    }
                    if (!DeviceInfo2.getInstance().isListEmpty(matchedList)) {
                        // Matched items are removed after the loop, since removing them while
                        // iterating the local list would throw ConcurrentModificationException.
                        list.removeAll(matchedList);
                    }
                }
                // Collections.sort is stable, so items that tie under the official-first order
                // keep their reverse-install order.
                Collections.sort(list, ThemeUtils.ITEM_OFFICIAL_FIRST_COMPARATOR);
                if (!DeviceInfo2.getInstance().isListEmpty(list)) {
                    arrayList.addAll(list);
                }
                // Example: local [A inner, B resId x, C] and online [X resId x, Y] give [A, B with
                // X's URL and size, Y, C].
                return arrayList;
            default:
                viewModel = model;
                list = (List) obj1;
                list2 = (List) obj2;
                Objects.requireNonNull(viewModel);
                if (!DeviceInfo2.getInstance().isListEmpty(list)) {
                    if (!ThemeUtils.isAndroidPorLater()) {
                    } else {
                        // This mode logs the full JSON of each list, again only when
                        // ThemeUtils.isAndroidPorLater() is true.
                        ThemeLog.d("LiveWallpaperListRepository", "sortThemeList--before--localList:" + GsonUtil.bean2Json(list));
                    }
                }
                if (!DeviceInfo2.getInstance().isListEmpty(list2)) {
                    if (!ThemeUtils.isAndroidPorLater()) {
                    } else {
                        ThemeLog.d("LiveWallpaperListRepository", "sortThemeList--before--onlineList:" + GsonUtil.bean2Json(list2));
                    }
                }

                Collections.sort(list, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
                arrayList = new ArrayList();
                ArrayList unofficialList = new ArrayList();
                innerList = new ArrayList();
                if (!DeviceInfo2.getInstance().isListEmpty(list)) {
                    for (ThemeItem item : (List<ThemeItem>) list) {
                        if (item.getIsInnerRes()) {
                            innerList.add(item);
                        }
                    }
                    arrayList.addAll(innerList);
                    list.removeAll(innerList);
                }

                if (!DeviceInfo2.getInstance().isListEmpty(list2)) {
                    ArrayList matchedList = new ArrayList();
                    for (ThemeItem onlineItem : (List<ThemeItem>) list2) {
                        boolean addOnline = true;
                        if (!DeviceInfo2.getInstance().isListEmpty(list)) {
                            for (ThemeItem localItem : (List<ThemeItem>) list) {
                                if (TextUtils.equals(onlineItem.getResId(), localItem.getResId())) {
                                    localItem.setLWIsOffical(true);
                                    // Here the local copy takes only the online preview, not the
                                    // download URL or size.
                                    localItem.setPreview(onlineItem.getPreview());
                                    arrayList.add(localItem);
                                    matchedList.add(localItem);
                                    addOnline = false;
                                    break;
                                }
                            }
                        }
                        if (!DeviceInfo2.getInstance().isListEmpty(innerList)) {
                            for (ThemeItem innerItem : (List<ThemeItem>) innerList) {
                                if (innerItem.equals(onlineItem)) {
                                    addOnline = false;
                                    break;
                                }
                            }
                        }
                        if (addOnline) {
                            arrayList.add(onlineItem);
                        }
                    }
                    if (!DeviceInfo2.getInstance().isListEmpty(matchedList)) {
                        list.removeAll(matchedList);
                    }
                }
                // The unmatched local items are split by their official flag: official ones follow
                // the online part, and unofficial ones are collected for the front.
                Collections.sort(list, ThemeUtils.ITEM_OFFICIAL_LAST_COMPARATOR);
                if (!DeviceInfo2.getInstance().isListEmpty(list)) {
                    for (ThemeItem item : (List<ThemeItem>) list) {
                        if (item.getLWIsOffical()) {
                            arrayList.add(item);
                        } else {
                            unofficialList.add(item);
                        }
                    }
                }
                // Unofficial leftovers come before everything else. Example: local [A inner, B
                // resId x, C unofficial] and online [X resId x, Y] give [C, A, B, Y].
                ArrayList arrayList2 = new ArrayList();
                arrayList2.addAll(unofficialList);
                arrayList2.addAll(arrayList);
                return arrayList2;
        }
    }
}
