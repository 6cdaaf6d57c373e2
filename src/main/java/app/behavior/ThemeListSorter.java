/*
 * Merges three theme lists (local downloads, local official themes and online recommendations)
 * into one ordered list; ThemeListLoader uses it in mode 0 through Observable.zip. Overseas builds
 * hand all three lists to ThemeListViewModel.mergeLists. Domestic builds first pull built-in items
 * out of the first two lists. They then lay out the online items with matching official items
 * substituted, append the remaining official items, and keep the local items left after a
 * removeAll against official items with a matching resId. Mode 0 puts those local leftovers before
 * the rest; any other mode puts them after. The first two input lists are modified in place.
 */
package app.behavior;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public final class ThemeListSorter implements Function3 {
    /**
     * A value of 0 selects the ordering ThemeListLoader uses, with local leftovers first; any
     * other value takes the default branch, which places them last.
     */
    public final int mode;
    public final app.behavior.ThemeListViewModel viewModel;

    public ThemeListSorter(app.behavior.ThemeListViewModel themeListViewModel, int mode) {
        this.mode = mode;
        this.viewModel = themeListViewModel;
    }

    /**
     * obj, obj2 and obj3 are treated as the local, official and online lists, in the order
     * ThemeListLoader passes its sources to zip.
     */
    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                List<ThemeItem> list = (List) obj;
                List<ThemeItem> list2 = (List) obj2;
                List<ThemeItem> list3 = (List) obj3;
                ArrayList arrayList;
                // Size logging here runs only for non-empty lists on Android P or later.
                if (!CommonUtils2.getInstance().isListEmpty(list) && ThemeUtils.isAndroidPorLater()) {
                    ThemeLog.debug("ThemeListViewModel", "sortThemeList--before--mLocalList:" + list.size());
                }
                if (!CommonUtils2.getInstance().isListEmpty(list2) && ThemeUtils.isAndroidPorLater()) {
                    ThemeLog.debug("ThemeListViewModel", "sortThemeList--before--localOfficialList:" + list2.size());
                } else {
                    ThemeLog.debug("ThemeListViewModel", "sortThemeList--before--localOfficialList: is null !");
                }
                if (!CommonUtils2.getInstance().isListEmpty(list3) && ThemeUtils.isAndroidPorLater()) {
                    ThemeLog.debug("ThemeListViewModel", "sortThemeList--before--onlineList:" + list3.size());
                }
                // Overseas builds skip the domestic merge below and the final data log; mode 0
                // passes false to mergeLists.
                if (DeviceTypeUtils.isOverseas()) {
                    arrayList = ThemeListViewModel.mergeLists(list, list2, list3, false);
                } else {
                    // arrayList2 collects the main sequence (built-in items, then online and
                    // official items), and arrayList3 collects the local leftovers.
                    ArrayList arrayList2 = new ArrayList();
                    ArrayList arrayList3 = new ArrayList();
                    // Items flagged by getIsInnerRes are moved out of the local list here, and out
                    // of the official list in the next block, to the front of arrayList2. As a
                    // result they never take part in the resId matching below.
                    if (!CommonUtils2.getInstance().isListEmpty(list)) {
                        ArrayList arrayList4 = new ArrayList();
                        for (ThemeItem themeItem : list) {
                            if (themeItem.getIsInnerRes()) {
                                arrayList4.add(themeItem);
                            }
                        }
                        if (!CommonUtils2.getInstance().isListEmpty(arrayList4)) {
                            arrayList2.addAll(arrayList4);
                            // removeAll removes those same objects, so the caller's lists lose
                            // their built-in entries.
                            list.removeAll(arrayList4);
                        }
                    }
                    if (!CommonUtils2.getInstance().isListEmpty(list2)) {
                        ArrayList arrayList5 = new ArrayList();
                        for (ThemeItem themeItem2 : list2) {
                            if (themeItem2.getIsInnerRes()) {
                                arrayList5.add(themeItem2);
                            }
                        }
                        if (!CommonUtils2.getInstance().isListEmpty(arrayList5)) {
                            arrayList2.addAll(arrayList5);
                            list2.removeAll(arrayList5);
                        }
                    }
                    if (!CommonUtils2.getInstance().isListEmpty(list3)) {
                        // With no official items left, every online item is appended unchanged.
                        if (CommonUtils2.getInstance().isListEmpty(list2)) {
                            arrayList2.addAll(list3);
                        } else {
                            ArrayList arrayList6 = new ArrayList();
                            // an online item is replaced by the matching local official item, if there is one
                            nextOnline:
                            for (ThemeItem next2 : list3) {
                                // For each online item, the first official item with an equal
                                // resId is used in its place and remembered in arrayList6. A null
                                // online entry never matches and is appended as it is. Example:
                                // online [f(x), g(z)] with official [d(x), e(y)] appends d, then
                                // g.
                                for (ThemeItem next : list2) {
                                    if (next2 != null && TextUtils.equals(next2.getResId(), next.getResId())) {
                                        arrayList2.add(next);
                                        arrayList6.add(next);
                                        continue nextOnline;
                                    }
                                }
                                arrayList2.add(next2);
                            }
                            // Official items already used for an online slot are dropped from
                            // list2, and the rest follow the online section, giving d, g, e in the
                            // example.
                            if (!CommonUtils2.getInstance().isListEmpty(arrayList6)) {
                                list2.removeAll(arrayList6);
                            }
                            if (!CommonUtils2.getInstance().isListEmpty(list2)) {
                                arrayList2.addAll(list2);
                            }
                        }
                    } else {
                        // Without online items, the remaining official items follow the built-in
                        // ones directly.
                        arrayList2.addAll(list2);
                    }
                    // The local list is free of built-in items by now. If no official items
                    // remain, it is kept whole. Otherwise it is checked against list2 as reduced
                    // above, so official items consumed by online matches are no longer
                    // candidates.
                    if (!list.isEmpty()) {
                        if (CommonUtils2.getInstance().isListEmpty(list2)) {
                            arrayList3.addAll(list);
                        } else {
                            // arrayList7 holds the official items whose resId equals some local
                            // item's resId; removeAll then drops from the local list whatever
                            // ThemeItem.equals reports as equal to them.
                            ArrayList arrayList7 = new ArrayList();
                            for (ThemeItem themeItem3 : list) {
                                for (ThemeItem next3 : list2) {
                                    if (themeItem3 != null && TextUtils.equals(themeItem3.getResId(), next3.getResId())) {
                                        arrayList7.add(next3);
                                        break;
                                    }
                                }
                            }
                            if (!arrayList7.isEmpty()) {
                                list.removeAll(arrayList7);
                            }
                            if (!list.isEmpty()) {
                                arrayList3.addAll(list);
                            }
                        }
                    }
                    // Mode 0 order puts the local leftovers first, then the main sequence.
                    // Example: local [a(inner), b] with the lists above gives arrayList2 [a, d, g,
                    // e] and arrayList3 [b]; if b's resId is neither x nor y, the result is [b, a,
                    // d, g, e].
                    arrayList = new ArrayList();
                    arrayList.addAll(arrayList3);
                    arrayList.addAll(arrayList2);
                    StringBuilder sb = new StringBuilder();
                    sb.append("data:");
                    // The merged list is logged only on this domestic path.
                    androidx.profileinstaller.c_2.w(arrayList, sb, "ThemeListViewModel");
                }
                return arrayList;
            // Any mode other than 0 repeats the same extraction and matching on the three lists,
            // with the same roles; only the final concatenation order differs.
            default:
                List<ThemeItem> list4 = (List) obj;
                List<ThemeItem> list5 = (List) obj2;
                List<ThemeItem> list6 = (List) obj3;
                ArrayList arrayList8;
                if (!CommonUtils2.getInstance().isListEmpty(list4) && ThemeUtils.isAndroidPorLater()) {
                    ThemeLog.debug("ThemeListViewModel", "sortThemeListFromSetting--before--mLocalList:" + list4.size());
                }
                if (!CommonUtils2.getInstance().isListEmpty(list5) && ThemeUtils.isAndroidPorLater()) {
                    ThemeLog.debug("ThemeListViewModel", "sortThemeListFromSetting--before--localOfficialList:" + list5.size());
                }
                if (!CommonUtils2.getInstance().isListEmpty(list6) && ThemeUtils.isAndroidPorLater()) {
                    ThemeLog.debug("ThemeListViewModel", "sortThemeListFromSetting--before--onlineList:" + list6.size());
                }
                if (DeviceTypeUtils.isOverseas()) {
                    // Here mergeLists receives true instead of false.
                    arrayList8 = ThemeListViewModel.mergeLists(list4, list5, list6, true);
                } else {
                    ArrayList arrayList9 = new ArrayList();
                    ArrayList arrayList10 = new ArrayList();
                    if (!CommonUtils2.getInstance().isListEmpty(list4)) {
                        ArrayList arrayList11 = new ArrayList();
                        for (ThemeItem themeItem4 : list4) {
                            if (themeItem4.getIsInnerRes()) {
                                arrayList11.add(themeItem4);
                            }
                        }
                        if (!CommonUtils2.getInstance().isListEmpty(arrayList11)) {
                            arrayList9.addAll(arrayList11);
                            list4.removeAll(arrayList11);
                        }
                    }
                    if (!CommonUtils2.getInstance().isListEmpty(list5)) {
                        ArrayList arrayList12 = new ArrayList();
                        for (ThemeItem themeItem5 : list5) {
                            if (themeItem5.getIsInnerRes()) {
                                arrayList12.add(themeItem5);
                            }
                        }
                        if (!CommonUtils2.getInstance().isListEmpty(arrayList12)) {
                            arrayList9.addAll(arrayList12);
                            list5.removeAll(arrayList12);
                        }
                    }
                    if (!CommonUtils2.getInstance().isListEmpty(list6)) {
                        if (CommonUtils2.getInstance().isListEmpty(list5)) {
                            arrayList9.addAll(list6);
                        } else {
                            ArrayList arrayList13 = new ArrayList();
                            // an online item is replaced by the matching local official item, if there is one
                            nextSettingOnline:
                            for (ThemeItem next5 : list6) {
                                for (ThemeItem next4 : list5) {
                                    if (next5 != null && TextUtils.equals(next5.getResId(), next4.getResId())) {
                                        arrayList9.add(next4);
                                        arrayList13.add(next4);
                                        continue nextSettingOnline;
                                    }
                                }
                                arrayList9.add(next5);
                            }
                            if (!CommonUtils2.getInstance().isListEmpty(arrayList13)) {
                                list5.removeAll(arrayList13);
                            }
                            if (!CommonUtils2.getInstance().isListEmpty(list5)) {
                                arrayList9.addAll(list5);
                            }
                        }
                    } else {
                        arrayList9.addAll(list5);
                    }
                    if (!list4.isEmpty()) {
                        if (CommonUtils2.getInstance().isListEmpty(list5)) {
                            arrayList10.addAll(list4);
                        } else {
                            ArrayList arrayList14 = new ArrayList();
                            for (ThemeItem themeItem6 : list4) {
                                for (ThemeItem next6 : list5) {
                                    if (themeItem6 != null && TextUtils.equals(themeItem6.getResId(), next6.getResId())) {
                                        arrayList14.add(next6);
                                        break;
                                    }
                                }
                            }
                            if (!arrayList14.isEmpty()) {
                                list4.removeAll(arrayList14);
                            }
                            if (!list4.isEmpty()) {
                                arrayList10.addAll(list4);
                            }
                        }
                    }
                    // Default order puts the main sequence first and the local leftovers last, so
                    // the example above yields [a, d, g, e, b].
                    arrayList8 = new ArrayList();
                    arrayList8.addAll(arrayList9);
                    arrayList8.addAll(arrayList10);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("data:");
                    androidx.profileinstaller.c_2.w(arrayList8, sb2, "ThemeListViewModel");
                }
                return arrayList8;
        }
    }
}
