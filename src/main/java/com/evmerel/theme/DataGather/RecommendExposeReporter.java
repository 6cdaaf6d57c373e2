/*
 * Reports exposure of recommended items shown in a RecyclerView, sending each adapter position
 * only when it newly enters the truly visible range. setDataSource or updateDataSource supply the
 * items. updateDataSource posts a MultiTaskRunnable of type 0 that calls reportRecommendData 300
 * ms later on the app handler. The visible range from the previous report is kept in
 * lastFirstPosition and lastLastPosition, so each report can send only the difference.
 */
package com.evmerel.theme.DataGather;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

import text2.ConcatUtils;

public class RecommendExposeReporter {
    public ArrayList<ThemeItem> items;
    /**
     * Both start at -1, so the first report exposes its whole visible range.
     */
    public int lastFirstPosition = -1;
    public int lastLastPosition = -1;
    public boolean postPending = false;
    public final int resType;
    public final String sourceId;

    public RecommendExposeReporter(int type, String sourceId) {
        this.resType = type;
        this.sourceId = sourceId;
    }

    /**
     * Returns -1 for a null adapter, and so does getLastVisiblePosition.
     */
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

    public void reportRecommendData(RecyclerView recyclerView, ResRecyclerViewAdapter resRecyclerViewAdapter) {
        if (recyclerView == null || resRecyclerViewAdapter == null) {
            return;
        }
        ArrayList<ThemeItem> arrayList = this.items;
        int size = arrayList != null ? arrayList.size() : 0;
        if (size == 0) {
            return;
        }
        int firstVisiblePosition = getFirstVisiblePosition(resRecyclerViewAdapter);
        int lastVisiblePosition = getLastVisiblePosition(resRecyclerViewAdapter);
        if (firstVisiblePosition > lastVisiblePosition) {
            return;
        }
        int i = firstVisiblePosition;
        // Narrows the visible range down to children that are really shown.
        while (i < lastVisiblePosition) {
            // Child indexes are the position minus the first visible position. Leading children
            // that the adapter does not contain and that are not over half visible advance i.
            // Otherwise the loop stops once the last child is over half visible, or else drops
            // that child from the end.
            if (!resRecyclerViewAdapter.containView(recyclerView.getChildAt(i - firstVisiblePosition))
                    && !ThemeUtils.viewVisibleOverHalf(recyclerView.getChildAt(i - firstVisiblePosition))) {
                i++;
            } else if (ThemeUtils.viewVisibleOverHalf(recyclerView.getChildAt(lastVisiblePosition - firstVisiblePosition))) {
                break;
            } else {
                lastVisiblePosition--;
            }
        }
        // Only positions that were not visible in the previous report are exposed.
        int firstExposePos;
        int lastExposePos;
        // This branch covers a backward or unchanged scroll. An identical range yields the 0..0
        // marker. With overlap, only positions before the old first are new, e.g. old 4..7 and new
        // 2..5 expose 2..3. With no overlap the whole new range is sent.
        if (i <= this.lastFirstPosition && lastVisiblePosition <= this.lastLastPosition) {
            if (i >= this.lastFirstPosition && lastVisiblePosition >= this.lastLastPosition) {
                firstExposePos = 0;
                lastExposePos = 0;
            } else if (lastVisiblePosition > this.lastFirstPosition) {
                firstExposePos = i;
                lastExposePos = this.lastFirstPosition - 1;
            } else {
                firstExposePos = i;
                lastExposePos = lastVisiblePosition;
            }
        } else if (i < this.lastLastPosition) {
            firstExposePos = this.lastLastPosition + 1;
            lastExposePos = lastVisiblePosition;
        } else {
            firstExposePos = i;
            lastExposePos = lastVisiblePosition;
        }
        this.lastFirstPosition = i;
        this.lastLastPosition = lastVisiblePosition;
        ThemeLog.d("PreviewRecommendExposeH", new StringBuilder("tempFirstPos:").append(i).append(", tempLastPos:").append(lastVisiblePosition).append(",firstExposePos:").append(firstExposePos).append(", lastExposePos:").append(lastExposePos).toString());
        // With more than one item, a range of only position 0 and the 0..0 marker are both
        // skipped, so the unchanged case sends nothing; a list of one item still reports.
        if (size != 1 && ((i == lastVisiblePosition && i == 0) || (firstExposePos == lastExposePos && firstExposePos == 0))) {
            return;
        }
        for (int position = firstExposePos; position <= lastExposePos; position++) {
            ArrayList<ThemeItem> currentItems = this.items;
            // Bounds are checked against the current list on each pass, since items may be
            // replaced while the report is pending. Type 12 reports only the resource id; other
            // types pass the whole item.
            if (currentItems != null && position >= 0 && position < currentItems.size()) {
                ThemeItem themeItem = this.items.get(position);
                if (this.resType == 12) {
                    VivoDataReporter.getInstance().reportSyriBexRecommendItemExpose(this.sourceId, themeItem.getResId(), position);
                } else {
                    VivoDataReporter.getInstance().reportPreviewRecommendExpose(this.resType, this.sourceId, themeItem, position);
                }
            }
        }
    }

    public void setDataSource(ArrayList<ThemeItem> arrayList) {
        if (arrayList != null) {
            ThemeLog.d("PreviewRecommendExposeH", "setDataSource list.size is " + arrayList.size());
        }
        this.items = arrayList;
    }

    public void updateDataSource(RecyclerView recyclerView, ResRecyclerViewAdapter resRecyclerViewAdapter, ArrayList<ThemeItem> arrayList) {
        this.items = arrayList;
        // While a report is pending, or for resource type 2, updates only replace the list without
        // scheduling another report.
        if (this.postPending || this.resType == 2) {
            return;
        }
        this.postPending = true;
        ThemeApp.getInstance().getHandler().postDelayed(new MultiTaskRunnable(this, recyclerView, resRecyclerViewAdapter, 0), 300L);
    }
}
