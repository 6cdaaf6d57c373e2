/*
 * Keeps a list's margins in step with grid indent changes by re-running
 * RecyclerListLayoutKt.upDateListMargins with the stored flag.
 */
package com.evmerel.theme.utils;

import com.torviria.widget.recyclerview.VRecyclerView;

public final class GridIndentListener implements app.grid.GridIndentListener {
    public final VRecyclerView recyclerView;
    public final boolean enabled;

    public GridIndentListener(VRecyclerView recyclerView, boolean enabled) {
        this.recyclerView = recyclerView;
        this.enabled = enabled;
    }

    @Override
    public final boolean onIndentChange(int i) {
        RecyclerListLayoutKt.upDateListMargins(recyclerView, enabled);
        return false;
    }
}
