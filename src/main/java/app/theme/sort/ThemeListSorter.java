/*
 * Combines three theme lists emitted together into one display list and serves as an RxJava
 * three-argument combiner. apply chooses one of two merge methods by sortMode. Both methods run
 * the same steps: they pull inner resources out of both local lists, replace online items with
 * local official items that have the same resource id, append the unmatched official items, and
 * drop local items that match a remaining official item. The methods differ only in whether the
 * leftover local items come before or after the official part, and both shrink the localList and
 * localOfficialList they are given.
 */
package app.theme.sort;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.model.ThemeListViewModel;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the local, local official and online theme lists into one list.
 *
 * Inner resources go first into the official part, online items are replaced by their local official
 * counterparts, and local items without an official counterpart are kept apart.
 * sortMode==0 puts those local items before the official part, any other mode puts them after it.
 */
public final class ThemeListSorter implements io.reactivex.functions.Function3 {

    public final ThemeListViewModel viewModel;
    /**
     * Fixed at construction, so one sorter gives the same order for every emission it combines.
     */
    public final int sortMode;

    public ThemeListSorter(ThemeListViewModel viewModel, int sortMode) {
        this.viewModel = viewModel;
        this.sortMode = sortMode;
    }

    @Override
    public Object apply(Object local, Object localOfficial, Object online) {
        // The three arguments arrive untyped from Function3 and are cast without checks, so a list
        // holding other element types fails only later, when an element is read as a ThemeItem.
        List<ThemeItem> sourceA = (List<ThemeItem>) local;
        List<ThemeItem> sourceB = (List<ThemeItem>) localOfficial;
        List<ThemeItem> sourceC = (List<ThemeItem>) online;
        // Case 1 shares the default branch, so any mode other than 0, negative values included,
        // uses sortThemeListFromSetting.
        switch (sortMode) {
            case 0:
                return sortThemeList(sourceA, sourceB, sourceC);
            case 1:
            default:
                return sortThemeListFromSetting(sourceA, sourceB, sourceC);
        }
    }

    /**
     * Example: local [L1 inner], localOfficial [O1 id a, O2 id b] and online [N1 id b, N2 id c]
     * give the official part [L1, O2, N2, O1]. L1 moves as an inner resource, O2 replaces N1, N2
     * stays because no official item has id c, and O1 is appended as unmatched.
     */
    public List<ThemeItem> sortThemeList(List<ThemeItem> localList, List<ThemeItem> localOfficialList, List<ThemeItem> onlineList) {
        // Each input is serialized to JSON for the log only when it is non-empty and the platform
        // check passes, so the serialization cost is skipped otherwise.
        if (!DeviceInfo2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d("ThemeListRepository", "sortThemeList--before--mLocalList:" + GsonUtil.bean2Json(localList));
        }
        if (!DeviceInfo2.getInstance().isListEmpty(localOfficialList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d("ThemeListRepository", "sortThemeList--before--localOfficialList:" + GsonUtil.bean2Json(localOfficialList));
        }
        if (!DeviceInfo2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d("ThemeListRepository", "sortThemeList--before--onlineList:" + GsonUtil.bean2Json(onlineList));
        }

        // clearLocalOfficialList collects the official part and clearOnlineList collects the
        // remaining local items.
        List<ThemeItem> clearLocalOfficialList = new ArrayList<>();
        List<ThemeItem> clearOnlineList = new ArrayList<>();

        // Inner resources from the local list go first, in their local order, and are removed from
        // localList so that later steps never emit them twice.
        if (!DeviceInfo2.getInstance().isListEmpty(localList)) {
            List<ThemeItem> innerList = new ArrayList<>();
            for (ThemeItem localItem : localList) {
                if (localItem.getIsInnerRes()) {
                    innerList.add(localItem);
                }
            }
            if (!DeviceInfo2.getInstance().isListEmpty(innerList)) {
                clearLocalOfficialList.addAll(innerList);
                localList.removeAll(innerList);
            }
        }

        // Inner resources from the official list follow those from the local list and are likewise
        // removed from localOfficialList.
        if (!DeviceInfo2.getInstance().isListEmpty(localOfficialList)) {
            List<ThemeItem> innerList = new ArrayList<>();
            for (ThemeItem localItem : localOfficialList) {
                if (localItem.getIsInnerRes()) {
                    innerList.add(localItem);
                }
            }
            if (!DeviceInfo2.getInstance().isListEmpty(innerList)) {
                clearLocalOfficialList.addAll(innerList);
                localOfficialList.removeAll(innerList);
            }
        }

        if (!DeviceInfo2.getInstance().isListEmpty(onlineList)) {
            // With no official items left, the online items are taken as they are, in online
            // order.
            if (DeviceInfo2.getInstance().isListEmpty(localOfficialList)) {
                clearLocalOfficialList.addAll(onlineList);
            } else {
                List<ThemeItem> tmpList = new ArrayList<>();
                // Each online item is replaced by the first official item with the same resource
                // id; a null online item never matches and is added as it is.
                for (ThemeItem onlineItem : onlineList) {
                    boolean add = true;
                    for (ThemeItem localOfficialItem : localOfficialList) {
                        if (onlineItem != null && TextUtils.equals(onlineItem.getResId(), localOfficialItem.getResId())) {
                            clearLocalOfficialList.add(localOfficialItem);
                            tmpList.add(localOfficialItem);
                            add = false;
                            break;
                        }
                    }
                    if (add) {
                        clearLocalOfficialList.add(onlineItem);
                    }
                }
                // The matched official items are removed so that only the unmatched ones are
                // appended after the run in online order.
                if (!DeviceInfo2.getInstance().isListEmpty(tmpList)) {
                    localOfficialList.removeAll(tmpList);
                }
                if (!DeviceInfo2.getInstance().isListEmpty(localOfficialList)) {
                    clearLocalOfficialList.addAll(localOfficialList);
                }
            }
        } else {
            // Without online items, the official list keeps its own order after the inner
            // resources.
            clearLocalOfficialList.addAll(localOfficialList);
        }

        // At this point localOfficialList holds only the official items that no online item
        // matched, so local items are compared against those leftovers alone.
        if (localList.size() > 0) {
            if (DeviceInfo2.getInstance().isListEmpty(localOfficialList)) {
                clearOnlineList.addAll(localList);
            } else {
                // For each local item, the first official item with the same id is collected.
                // localList.removeAll then drops the local entries equal to those collected items,
                // which depends on how ThemeItem defines equality.
                List<ThemeItem> tmpList = new ArrayList<>();
                for (ThemeItem localItem : localList) {
                    for (ThemeItem localOfficialItem : localOfficialList) {
                        if (localItem != null && TextUtils.equals(localItem.getResId(), localOfficialItem.getResId())) {
                            tmpList.add(localOfficialItem);
                            break;
                        }
                    }
                }
                if (tmpList.size() > 0) {
                    localList.removeAll(tmpList);
                }
                if (localList.size() > 0) {
                    clearOnlineList.addAll(localList);
                }
            }
        }

        // In this method the leftover local items come before the official part.
        List<ThemeItem> outPutList = new ArrayList<>();
        outPutList.addAll(clearOnlineList);
        outPutList.addAll(clearLocalOfficialList);
        ThemeLog.d("ThemeListRepository", "data:" + outPutList.size());
        return outPutList;
    }

    /**
     * Runs the same steps as sortThemeList and differs only in the final concatenation, so any
     * change to the merge steps has to be made in both methods to keep the two modes consistent.
     */
    public List<ThemeItem> sortThemeListFromSetting(List<ThemeItem> localList, List<ThemeItem> localOfficialList, List<ThemeItem> onlineList) {
        if (!DeviceInfo2.getInstance().isListEmpty(localList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d("ThemeListRepository", "sortThemeListFromSetting--before--mLocalList:" + GsonUtil.bean2Json(localList));
        }
        if (!DeviceInfo2.getInstance().isListEmpty(localOfficialList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d("ThemeListRepository", "sortThemeListFromSetting--before--localOfficialList:" + GsonUtil.bean2Json(localOfficialList));
        }
        if (!DeviceInfo2.getInstance().isListEmpty(onlineList) && ThemeUtils.isAndroidPorLater()) {
            ThemeLog.d("ThemeListRepository", "sortThemeListFromSetting--before--onlineList:" + GsonUtil.bean2Json(onlineList));
        }

        List<ThemeItem> clearLocalOfficialList = new ArrayList<>();
        List<ThemeItem> clearOnlineList = new ArrayList<>();

        if (!DeviceInfo2.getInstance().isListEmpty(localList)) {
            List<ThemeItem> innerList = new ArrayList<>();
            for (ThemeItem localItem : localList) {
                if (localItem.getIsInnerRes()) {
                    innerList.add(localItem);
                }
            }
            if (!DeviceInfo2.getInstance().isListEmpty(innerList)) {
                clearLocalOfficialList.addAll(innerList);
                localList.removeAll(innerList);
            }
        }

        if (!DeviceInfo2.getInstance().isListEmpty(localOfficialList)) {
            List<ThemeItem> innerList = new ArrayList<>();
            for (ThemeItem localItem : localOfficialList) {
                if (localItem.getIsInnerRes()) {
                    innerList.add(localItem);
                }
            }
            if (!DeviceInfo2.getInstance().isListEmpty(innerList)) {
                clearLocalOfficialList.addAll(innerList);
                localOfficialList.removeAll(innerList);
            }
        }

        if (!DeviceInfo2.getInstance().isListEmpty(onlineList)) {
            if (DeviceInfo2.getInstance().isListEmpty(localOfficialList)) {
                clearLocalOfficialList.addAll(onlineList);
            } else {
                List<ThemeItem> tmpList = new ArrayList<>();
                for (ThemeItem onlineItem : onlineList) {
                    boolean add = true;
                    for (ThemeItem localOfficialItem : localOfficialList) {
                        if (onlineItem != null && TextUtils.equals(onlineItem.getResId(), localOfficialItem.getResId())) {
                            clearLocalOfficialList.add(localOfficialItem);
                            tmpList.add(localOfficialItem);
                            add = false;
                            break;
                        }
                    }
                    if (add) {
                        clearLocalOfficialList.add(onlineItem);
                    }
                }
                if (!DeviceInfo2.getInstance().isListEmpty(tmpList)) {
                    localOfficialList.removeAll(tmpList);
                }
                if (!DeviceInfo2.getInstance().isListEmpty(localOfficialList)) {
                    clearLocalOfficialList.addAll(localOfficialList);
                }
            }
        } else {
            clearLocalOfficialList.addAll(localOfficialList);
        }

        if (localList.size() > 0) {
            if (DeviceInfo2.getInstance().isListEmpty(localOfficialList)) {
                clearOnlineList.addAll(localList);
            } else {
                List<ThemeItem> tmpList = new ArrayList<>();
                for (ThemeItem localItem : localList) {
                    for (ThemeItem localOfficialItem : localOfficialList) {
                        if (localItem != null && TextUtils.equals(localItem.getResId(), localOfficialItem.getResId())) {
                            tmpList.add(localOfficialItem);
                            break;
                        }
                    }
                }
                if (tmpList.size() > 0) {
                    localList.removeAll(tmpList);
                }
                if (localList.size() > 0) {
                    clearOnlineList.addAll(localList);
                }
            }
        }

        // Official part first and leftover local items last.
        List<ThemeItem> outPutList = new ArrayList<>();
        outPutList.addAll(clearLocalOfficialList);
        outPutList.addAll(clearOnlineList);
        ThemeLog.d("ThemeListRepository", "data:" + outPutList.size());
        return outPutList;
    }
}
