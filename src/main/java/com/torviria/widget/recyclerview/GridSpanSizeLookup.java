/*
 * Tells GridLayoutManager how many spans each position takes, based on the break point state of a
 * VRecyclerView. If the adapter implements GridRuleProvider, the answer is the itemSpan of the
 * rule's op whose level matches the current grid op. Other adapters get the current op's
 * defaultSpan. When there is no match or no current op, the answer is 2.
 */
package com.torviria.widget.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Iterator;

import breakpoint.BreakPointInfo;
import ui.grid.GridRule;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final VRecyclerView recyclerView;

    public GridSpanSizeLookup(VRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final int getSpanSize(int position) {
        VRecyclerView lRecyclerView = this.recyclerView;
        if (lRecyclerView.getAdapter() instanceof GridRuleProvider) {
            // When a current grid op exists, the provider must return a non-null rule, because its
            // gridOps field is read.
            GridRule gridRule = ((GridRuleProvider) lRecyclerView.getAdapter()).getGridRule(position);
            BreakPointInfo bpi = null;
            if (lRecyclerView.getCurGridOp() != null && gridRule.gridOps != null) {
                // Pick the rule's op for the current break point level
                int level = lRecyclerView.getCurGridOp().config.level;
                Iterator iterator = gridRule.gridOps.iterator();
                while (iterator.hasNext()) {
                    BreakPointInfo candidate = (BreakPointInfo) iterator.next();
                    if (candidate.config.level == level) {
                        bpi = candidate;
                        break;
                    }
                }
            }
            if (bpi != null) {
                return (int) bpi.itemSpan;
            }
            return 2;
        }
        BreakPointInfo curGridOp = lRecyclerView.getCurGridOp();
        if (curGridOp != null) {
            return (int) curGridOp.defaultSpan;
        }
        return 2;
    }
}
