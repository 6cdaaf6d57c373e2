/*
 * Reports exposure of recommended theme items in a RecyclerView, only for positions that were not
 * visible at the previous check. The caller sets the list with setDataSource and calls
 * reportRecommendData on each check. That call narrows the visible range, compares it with the
 * range stored last time, stores the new range and reports the difference item by item. Type 12
 * items go through DataGatherManager and other types through a separate reporter.
 */
package com.evmerel.theme.DataGather;

import androidx.collection.x_2;
import androidx.profileinstaller.c_2;
import androidx.recyclerview.widget.RecyclerView;

import app.log.LogUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.TextViewUtils;

import java.util.ArrayList;

public final class PreviewRecommendExposeHelper {
    public ArrayList dataSource;
    /**
     * Both fields start at -1, so the first call reports the whole narrowed range.
     */
    public int lastFirstPos = -1;
    public int lastLastPos = -1;
    public final int type;
    public final String pageTag;

    public PreviewRecommendExposeHelper(int type, String pageTag) {
        this.type = type;
        this.pageTag = pageTag;
    }

    public int getFirstVisiblePosition(ResRecyclerViewAdapter resRecyclerViewAdapter) {
        if (resRecyclerViewAdapter != null) {
            return resRecyclerViewAdapter.getFirstVisiblePosition();
        }
        return -1;
    }

    public int getLastVisiblePosition(ResRecyclerViewAdapter resRecyclerViewAdapter) {
        if (resRecyclerViewAdapter != null) {
            return resRecyclerViewAdapter.getLastVisiblePosition();
        }
        return -1;
    }

    public final void reportRecommendData(RecyclerView recyclerView, ResRecyclerViewAdapter resRecyclerViewAdapter) {
        if (recyclerView == null || resRecyclerViewAdapter == null) {
            return;
        }
        ArrayList arrayList = this.dataSource;
        int size = arrayList != null ? arrayList.size() : 0;
        if (size == 0) {
            return;
        }
        int firstVisiblePosition = getFirstVisiblePosition(resRecyclerViewAdapter);
        int lastVisiblePosition = getLastVisiblePosition(resRecyclerViewAdapter);
        // An inverted range means there is nothing to scan, so the call returns without touching
        // the stored range.
        if (firstVisiblePosition > lastVisiblePosition) {
            return;
        }
        // Shrink the range to the children that are shown at least half
        int tempFirstPos = firstVisiblePosition;
        // Position p is child p - first. Each pass either raises the start past a rejected child
        // or lowers the end while its child is not over half visible. The loop stops once both
        // ends are accepted or the two meet.
        while (tempFirstPos < lastVisiblePosition) {
            int childIndex = tempFirstPos - firstVisiblePosition;
            if (resRecyclerViewAdapter.containView(recyclerView.getChildAt(childIndex)) || TextViewUtils.viewVisibleOverHalf(recyclerView.getChildAt(childIndex))) {
                int lastChildIndex = lastVisiblePosition - firstVisiblePosition;
                if (TextViewUtils.viewVisibleOverHalf(recyclerView.getChildAt(lastChildIndex))) {
                    break;
                } else {
                    lastVisiblePosition--;
                }
            } else {
                tempFirstPos++;
            }
        }
        int lastFirst = this.lastFirstPos;
        int lastLast = this.lastLastPos;
        int firstExposePos;
        int lastExposePos;
        // Only the positions that were not visible at the previous report are exposed
        if (tempFirstPos <= lastFirst && lastVisiblePosition <= lastLast) {
            // Take a previous range of 5..10. The same range again gives 0..0, moving up to 2..8
            // gives 2..4, and a range of 2..4 is reported whole.
            if (tempFirstPos >= lastFirst && lastVisiblePosition >= lastLast) {
                firstExposePos = 0;
                lastExposePos = 0;
            } else if (lastVisiblePosition > lastFirst) {
                firstExposePos = tempFirstPos;
                lastExposePos = lastFirst - 1;
            } else {
                firstExposePos = tempFirstPos;
                lastExposePos = lastVisiblePosition;
            }
        } else if (tempFirstPos < lastLast) {
            firstExposePos = lastLast + 1;
            lastExposePos = lastVisiblePosition;
        } else {
            firstExposePos = tempFirstPos;
            lastExposePos = lastVisiblePosition;
        }
        // The range is stored before the skip check, so a call that reports nothing still moves
        // the baseline.
        this.lastFirstPos = tempFirstPos;
        this.lastLastPos = lastVisiblePosition;
        LogUtils.i(x_2.s("tempFirstPos:", tempFirstPos, ", tempLastPos:", lastVisiblePosition, ",firstExposePos:"), firstExposePos, ", lastExposePos:", lastExposePos, "PreviewRecommendExposeH");
        // Unless the list has exactly one item, a narrowed range of only position 0, or a result
        // of 0..0, sends nothing.
        if (size != 1 && ((tempFirstPos == lastVisiblePosition && tempFirstPos == 0) || (firstExposePos == lastExposePos && firstExposePos == 0))) {
            return;
        }
        while (firstExposePos <= lastExposePos) {
            ArrayList list = this.dataSource;
            if (list != null && firstExposePos >= 0 && firstExposePos < list.size()) {
                ThemeItem themeItem = (ThemeItem) this.dataSource.get(firstExposePos);
                String tag = this.pageTag;
                if (this.type == 12) {
                    DataGatherManager.getInstance().reportSyriBexRecommendItemExpose(tag, themeItem.getResId(), firstExposePos);
                } else {
                    VivoDataReporter.getInstance().reportPreviewRecommendExpose(this.type, tag, themeItem, firstExposePos);
                }
            }
            firstExposePos++;
        }
    }

    public final void setDataSource(ArrayList<ThemeItem> arrayList) {
        if (arrayList != null) {
            c_2.w(arrayList, new StringBuilder("setDataSource list.size is "), "PreviewRecommendExposeH");
        }
        // Setting a new list leaves the stored range in place, so the next report still compares
        // against the range seen before.
        this.dataSource = arrayList;
    }
}
