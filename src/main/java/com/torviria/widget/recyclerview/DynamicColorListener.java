/*
 * Writes a highlight colour into the defaultHightColor field of a VRecyclerView. The colour is
 * either a fixed colour resource or the theme's primary colour, made translucent with a different
 * alpha for day and night.
 */
package com.torviria.widget.recyclerview;

import android.graphics.Color;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

public final class DynamicColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final VRecyclerView recyclerView;

    public DynamicColorListener(VRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void setViewDefaultColor() {
        VRecyclerView lRecyclerView = this.recyclerView;
        lRecyclerView.defaultHightColor = VResUtils.getColor(lRecyclerView.getContext(), R.color.torviria_vrecyclerview_item_high_light_background_rom13_5);
    }

    @Override
    public final void setMyDynamicColor() {
        VRecyclerView lRecyclerView = this.recyclerView;
        int color = VThemeIconUtils.getMyDynamicColorByType(lRecyclerView.getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        // Keeps the RGB bits and scales the alpha to 15%. An opaque primary with alpha 255 gives
        // 255 * 0.15 = 38.25, which truncates to 38 in the top byte.
        lRecyclerView.defaultHightColor = (16777215 & color) | (((int) (((float) Color.alpha(color)) * 0.15f)) << 24);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        VRecyclerView lRecyclerView = this.recyclerView;
        int color = VThemeIconUtils.getMyDynamicColorByType(lRecyclerView.getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        // Night mode uses a different tone index and 20% alpha, so an alpha of 255 becomes 51.
        lRecyclerView.defaultHightColor = (16777215 & color) | (((int) (((float) Color.alpha(color)) * 0.2f)) << 24);
    }
}
