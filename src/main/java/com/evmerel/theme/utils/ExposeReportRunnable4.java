/*
 * Runs one exposure-reporting pass over a RecyclerView. It finds the visible item range from the
 * layout manager, trims it to items that are more than half shown, and compares it with the range
 * stored on fragmentHelper by the previous pass. Positions that are new in this pass go to the
 * rich UI service when it and the fragment exist, otherwise to the feed view holder. Each new
 * holder then reports itself. The stored range is shared state across passes, so passes must run
 * one after another on the same helper. Any exception is logged, and the pass ends without
 * rethrowing.
 */
package com.evmerel.theme.utils;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.recyclerview.GridLayoutViewHolder;
import com.evmerel.theme.rich.IOperationCompController;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

import reporting.ExposeReportable;
import router.ServiceLocator;

/**
 * Reports exposure only for items that became more than half visible since the previous pass. The
 * last reported range is kept between runs in fragmentHelper.firstViewPos and lastViewPos.
 */
public final class ExposeReportRunnable4 implements Runnable {
    public final ResListFragmentHelper fragmentHelper;
    public final boolean forceReset;
    public final RecyclerView recyclerView;
    public final ResListUtils.ResListInfo listInfo;
    public final boolean reportAllVisible;
    public final NewPageRecyclerViewAdapter adapter;

    public ExposeReportRunnable4(ResListFragmentHelper fragmentHelper, boolean forceReset, RecyclerView recyclerView,
            ResListUtils.ResListInfo listInfo, boolean reportAllVisible, NewPageRecyclerViewAdapter adapter) {
        this.fragmentHelper = fragmentHelper;
        this.forceReset = forceReset;
        this.recyclerView = recyclerView;
        this.listInfo = listInfo;
        this.reportAllVisible = reportAllVisible;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        NewPageRecyclerViewAdapter adapter = this.adapter;
        try {
            long startTime = 0L;
            if (DeviceUtils2.DEBUG()) {
                startTime = System.currentTimeMillis();
            }
            // Zeroing the stored range makes the next comparison treat almost the whole visible
            // range as new. For example, with a reset and visible 0..7, the else branch below
            // reports 0..7.
            if (this.forceReset == true) {
                fragmentHelper.lastViewPos = 0;
                fragmentHelper.firstViewPos = 0;
            }
            if (this.recyclerView != null && this.listInfo != null) {
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstViewPos;
                int lastViewPos;
                // Both plain grid and staggered layouts are handled. Any other manager, including
                // a plain LinearLayoutManager, gets 0..0 and so reports nothing.
                if (layoutManager instanceof GridLayoutManager) {
                    firstViewPos = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastViewPos = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)layoutManager;
                    int[] firstPos = new int[staggeredGridLayoutManager.getSpanCount()];
                    int[] laseVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPos);
                    staggeredGridLayoutManager.findLastVisibleItemPositions(laseVisibleItemPositions);
                    // Across spans, the range runs from the smallest first position to the largest
                    // last position.
                    firstViewPos = ThemeUtils.findMin(firstPos);
                    lastViewPos = ThemeUtils.findMax(laseVisibleItemPositions);
                } else {
                    firstViewPos = 0;
                    lastViewPos = 0;
                }

                if (DeviceUtils2.DEBUG()) {
                    ThemeLog.d("ThemeListFragmentHelper", "reportExposeData," + "firstViewPos=" + firstViewPos + ", lastViewPos=" + lastViewPos);
                }

                // shrink the range to items that are more than half visible
                while (firstViewPos < lastViewPos) {
                    View firstView = layoutManager.findViewByPosition(firstViewPos);
                    View lastView = layoutManager.findViewByPosition(lastViewPos);
                    RecyclerView.ViewHolder firstViewHolder = null;
                    RecyclerView.ViewHolder lastViewHolder = null;
                    if (firstView != null) {
                        firstViewHolder = this.recyclerView.getChildViewHolder(firstView);
                    }
                    if (lastView != null) {
                        lastViewHolder = this.recyclerView.getChildViewHolder(lastView);
                    }

                    // The loop moves only one end per round. The first end advances until it is
                    // over half visible, then the last end retreats until it is too. A
                    // GridLayoutViewHolder counts as visible at either end. For example, with
                    // 4..10 visible and only a third of item 4 shown, the range becomes 5..10.
                    if (TextViewUtils.viewVisibleOverHalf(firstView) || firstViewHolder instanceof GridLayoutViewHolder) {
                        if (TextViewUtils.viewVisibleOverHalf(lastView) || lastViewHolder instanceof GridLayoutViewHolder) {
                            break;
                        } else {
                            lastViewPos--;
                        }
                    } else {
                        firstViewPos++;
                    }
                }

                // only report the positions that were not visible in the previous pass
                int realFirstPos;
                int realLastPos;
                int pendingViewPos = fragmentHelper.firstViewPos;
                // Both ends stayed put or moved up, meaning the list scrolled up or did not move.
                // An identical range reports nothing unless reportAllVisible is set. An overlap
                // reports only the new top part: with previous 10..15 and new 6..12, the result is
                // 6..9. A range wholly above the old one is reported in full.
                if (firstViewPos <= pendingViewPos && lastViewPos <= fragmentHelper.lastViewPos) {
                    if (firstViewPos >= pendingViewPos && lastViewPos >= fragmentHelper.lastViewPos) {
                        if (!reportAllVisible) {
                            realFirstPos = 0;
                            realLastPos = 0;
                        } else {
                            realFirstPos = firstViewPos;
                            realLastPos = lastViewPos;
                        }
                    } else if (lastViewPos > pendingViewPos) {
                        realFirstPos = firstViewPos;
                        realLastPos = pendingViewPos - 1;
                    } else {
                        realFirstPos = firstViewPos;
                        realLastPos = lastViewPos;
                    }
                } else {
                    // The list scrolled down. Only positions after the old last one are new: with
                    // previous 0..5 and new 3..9, the result is 6..9. If the ranges do not
                    // overlap, the full new range is used.
                    if (firstViewPos < fragmentHelper.lastViewPos) {
                        realFirstPos = fragmentHelper.lastViewPos + 1;
                    } else {
                        realFirstPos = firstViewPos;
                    }
                    realLastPos = lastViewPos;
                }

                // The new range is stored before any reporting, so a failure in the reporting
                // steps below still counts these items as seen.
                fragmentHelper.firstViewPos = firstViewPos;
                fragmentHelper.lastViewPos = lastViewPos;
                // The check is strict, so a result holding a single position, such as 6..6,
                // reports nothing.
                if (realFirstPos < realLastPos) {
                    // The service and the feed holder take adapter positions minus the header
                    // count. The per-holder loop below uses raw layout positions.
                    int headerCount = adapter.getHeadersCount();
                    BaseRichUiService baseRichUiService = ServiceLocator.getService(BaseRichUiService.class);
                    if (baseRichUiService != null && fragmentHelper.fragment != null) {
                        baseRichUiService.reportExposeListScrollIdle(fragmentHelper.fragment, realFirstPos - headerCount, realLastPos - headerCount, this.adapter, this.listInfo);
                    } else if (fragmentHelper.feedViewHolder != null) {
                        fragmentHelper.feedViewHolder.reportExposeListScrollIdle(realFirstPos - headerCount, realLastPos - headerCount, adapter, this.listInfo);
                    }
                    if (DeviceUtils2.DEBUG()) {
                        ThemeLog.d("ThemeListFragmentHelper", "reportExposeData, pos after compute," + "firstViewPos=" + firstViewPos + ", lastViewPos=" + lastViewPos);
                    }
                    // The loop bound is inclusive, so realLastPos itself is reported.
                    while (realFirstPos <= realLastPos) {
                        View tempView = layoutManager.findViewByPosition(realFirstPos);
                        RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(tempView);
                        // ExposeReportable holders report only when over half visible.
                        // GridLayoutViewHolder holders report without that check.
                        if (holder instanceof ExposeReportable) {
                            if (TextViewUtils.viewVisibleOverHalf(tempView)) {
                                ((ExposeReportable)holder).reportExposeData(this.listInfo);
                            }
                        } else if (holder instanceof GridLayoutViewHolder) {
                            ((GridLayoutViewHolder)holder).reportExposeData(this.listInfo);
                        }

                        if (fragmentHelper.operationCompController == null) {
                            // The controller is looked up once and cached on fragmentHelper for
                            // later passes.
                            fragmentHelper.operationCompController = ServiceLocator.getService(IOperationCompController.class);
                        }
                        if (fragmentHelper.operationCompController != null) {
                            fragmentHelper.operationCompController.reportResListTitleViewHolder(holder, this.listInfo);
                        }
                        realFirstPos++;
                    }
                }
            }

            if (DeviceUtils2.DEBUG()) {
                ThemeLog.d("ThemeListFragmentHelper", "reportExposeData takes " + (System.currentTimeMillis() - startTime) + " ms.");
            }
        } catch (Exception e) {
            // Exceptions are swallowed here, so one bad pass does not stop later ones.
            ThemeLog.e("ThemeListFragmentHelper", "Error when report expose data : " + e.getMessage());
            e.printStackTrace();
        }
    }
}
