/*
 * Tracks which items of a MemoryPosRecycleView were exposed and, optionally, where the list was
 * scrolled to, each time scrolling comes to rest. On idle with a LinearLayoutManager, it widens
 * the view's stored exposure range to cover the visible items. When memory is on, it also saves
 * the first child's left offset and position under the memory key. It then logs the range, reports
 * it to the report listener and resets it to 0.
 */
package com.evmerel.theme.recyclerview;

import android.util.SparseArray;
import android.view.View;

import androidx.compose.material.ripple.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ExposeScrollListener extends RecyclerView.OnScrollListener {
    public final MemoryPosRecycleView recyclerView;

    public ExposeScrollListener(MemoryPosRecycleView memoryPosRecycleView) {
        this.recyclerView = memoryPosRecycleView;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so this work happens once per scroll rather than on
        // every frame.
        if (newState == 0) {
            int i = MemoryPosRecycleView.DEFAULT_POS;
            MemoryPosRecycleView memoryPosRecycleView = this.recyclerView;
            RecyclerView.LayoutManager layoutManager = memoryPosRecycleView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (linearLayoutManager != null) {
                    // A negative start counts as unset: start -1 and end 0, with items 3 to 7
                    // visible, become 3 and 7.
                    if (memoryPosRecycleView.exposeStartPos < 0 || memoryPosRecycleView.exposeStartPos > linearLayoutManager.findFirstVisibleItemPosition()) {
                        memoryPosRecycleView.exposeStartPos = linearLayoutManager.findFirstVisibleItemPosition();
                    }
                    if (memoryPosRecycleView.exposeEndPos < linearLayoutManager.findLastVisibleItemPosition()) {
                        memoryPosRecycleView.exposeEndPos = linearLayoutManager.findLastVisibleItemPosition();
                    }
                }
                if (memoryPosRecycleView.memoryEnabled && linearLayoutManager != null) {
                    // Child 0 is the first attached child; its left edge is the horizontal offset
                    // saved with its adapter position.
                    View childAt = layoutManager.getChildAt(0);
                    if (childAt != null) {
                        int left = childAt.getLeft();
                        int position = layoutManager.getPosition(childAt);
                        if (memoryPosRecycleView.scrollPositions == null) {
                            memoryPosRecycleView.scrollPositions = new SparseArray<>();
                        }
                        // SparseArray.append replaces any existing entry for the key, so only the
                        // latest rest point per key is kept.
                        memoryPosRecycleView.scrollPositions.append(memoryPosRecycleView.memoryKey, new ScrollPosition(left, position));
                    }
                }
            }
            StringBuilder append = new StringBuilder("mExposeIdleStartPos === ").append(memoryPosRecycleView.exposeStartPos).append("mExposeIdleEndPos === ");
            // Read before the reset below, so the report carries the real end position.
            int endPos = memoryPosRecycleView.exposeEndPos;
            n_2.x(append, endPos, "MemoryPosRecycleView");
            PosInfoReporter posInfoReporter = memoryPosRecycleView.reportListener;
            if (posInfoReporter != null) {
                posInfoReporter.reportPosInfo(memoryPosRecycleView.memoryKey, new int[]{memoryPosRecycleView.exposeStartPos, endPos});
            }
            memoryPosRecycleView.exposeStartPos = 0;
            memoryPosRecycleView.exposeEndPos = 0;
        }
    }
}
