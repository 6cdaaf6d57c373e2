/*
 * Forwards a "more" click on a wallpaper aggregation item to the adapter's item click listener,
 * passing the item captured at construction. Each click first passes a fast-double-click guard
 * keyed by the clicked view's id.
 */
package com.evmerel.theme.adapter;

import com.evmerel.theme.utils.FastClickUtil;

public final class MoreClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final com.evmerel.theme.adapter.WallpaperAggregationAdapter adapter;
    public final com.evmerel.individualize.common.EditThemeSideslipVo item;

    public MoreClickListener(com.evmerel.theme.adapter.WallpaperAggregationAdapter adapter, com.evmerel.individualize.common.EditThemeSideslipVo vo, int i) {
        this.mode = i;
        this.adapter = adapter;
        this.item = vo;
    }
    @Override
    public final void onClick(android.view.View vw) {
        int mode = this.mode;
        // All four branches (0, 1, 2 and default) run the same steps, so the mode value does not
        // change the outcome.
        switch (mode) {
            case 0 -> {
                // A click that the guard flags as a rapid repeat for this view id is ignored.
                if (!FastClickUtil.isFastDoubleClick(vw.getId())) {
                    ItemClickListener listener = adapter.onItemClickListener;
                    // The listener is read at click time, so one set after this object was made is
                    // still used. A null listener drops the click, and one that is not an
                    // EditWallpaperAdapterListener raises ClassCastException.
                    if (listener != null) {
                        ((com.evmerel.theme.fragment.EditWallpaperAdapterListener) listener).onMoreClick(item);
                    }
                }
                return;
            }
            case 1 -> {
                if (!FastClickUtil.isFastDoubleClick(vw.getId())) {
                    ItemClickListener listener = adapter.onItemClickListener;
                    if (listener != null) {
                        ((com.evmerel.theme.fragment.EditWallpaperAdapterListener) listener).onMoreClick(item);
                    }
                }
                return;
            }
            case 2 -> {
                if (!FastClickUtil.isFastDoubleClick(vw.getId())) {
                    ItemClickListener listener = adapter.onItemClickListener;
                    if (listener != null) {
                        ((com.evmerel.theme.fragment.EditWallpaperAdapterListener) listener).onMoreClick(item);
                    }
                }
                return;
            }
            default -> {
                if (!FastClickUtil.isFastDoubleClick(vw.getId())) {
                    ItemClickListener listener = adapter.onItemClickListener;
                    if (listener != null) {
                        ((com.evmerel.theme.fragment.EditWallpaperAdapterListener) listener).onMoreClick(item);
                    }
                }
                return;
            }
        }
    }
}
