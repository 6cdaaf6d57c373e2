/*
 * Records which behavior wallpapers have been on screen. For each visible adapter position it
 * reads the same index of the shared data source, and for every list-type group row it marks each
 * item once by behavior type and inner id, logging only the first sighting. exposedKeys is the
 * state that suppresses repeats until resetExposeStatus clears it.
 */
package com.evmerel.theme.DataGather;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.behavior.BehaviorApkDataBean;
import com.evmerel.theme.behavior.BehaviorGroupAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Exposure of the behavior wallpaper list: each item of a group row on screen counts once, until
 * resetExposeStatus. The list is read from the data source set once, which the page refills in
 * place. The upload itself is a stand-in: exposures are logged.
 */
public class BehaviorExposeTracker {
    private static final String TAG = "BehaviorExposeTracker";
    /**
     * Held by reference, so adapter positions must index this list directly.
     */
    private ArrayList behaviorDataSource;
    private final Set<String> exposedKeys = new HashSet<>();

    public void setBehaviorDataSource(ArrayList behaviorList) {
        this.behaviorDataSource = behaviorList;
    }

    public void resetExposeStatus() {
        exposedKeys.clear();
    }

    public void reportBehaviorExposeData(RecyclerView recyclerView, BehaviorGroupAdapter adapter, String fromPage) {
        if (recyclerView == null || adapter == null || behaviorDataSource == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing is laid
        // out, as with an empty list.
        if (first < 0 || last < first) {
            return;
        }
        // The loop is bounded by the list size as well, so a visible position beyond the data
        // source is ignored instead of throwing.
        for (int pos = first; pos <= last && pos < behaviorDataSource.size(); pos++) {
            Object row = behaviorDataSource.get(pos);
            if (!(row instanceof BehaviorApkDataBean)) {
                continue;
            }
            BehaviorApkDataBean apk = (BehaviorApkDataBean) row;
            if (apk.groupType != BehaviorApkDataBean.LIST_TYPE || apk.getmBehaviorItem20List() == null) {
                continue;
            }
            ArrayList<ThemeItem> items = apk.getmBehaviorItem20List();
            for (int i = 0; i < items.size(); i++) {
                ThemeItem item = items.get(i);
                if (item == null) {
                    continue;
                }
                // For behavior type 3 and inner id 57 the key is "3_57". The same item under
                // another type counts separately, while a second row with the same type and id is
                // not logged again.
                String key = apk.getBehaviorType() + "_" + item.getInnerId();
                if (exposedKeys.add(key)) {
                    // pos is the item's index inside its group, not its adapter position.
                    ThemeLog.d(TAG, "expose behaviortype=" + apk.getBehaviorType() + ", innerId=" + item.getInnerId()
                            + ", pos=" + i + ", from=" + fromPage);
                }
            }
        }
    }
}
