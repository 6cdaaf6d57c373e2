/*
 * Runnable that records the measured height of the VBririVoView on its ThemeStyleHelper owner and
 * pushes the RecyclerView's content down by that height, keeping start, end and bottom padding; it
 * does nothing if either view is null.
 */
package com.evmerel.theme;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.bririvo.VBririVoView;

/**
 * Sets the RecyclerView's top padding from the measured VBririVoView height.
 */
public final class BannerPaddingUpdateTask implements Runnable {
    public final ThemeStyleHelper owner;
    public final VBririVoView bririVo;
    public final RecyclerView recyclerView;

    public BannerPaddingUpdateTask(ThemeStyleHelper owner, VBririVoView bririVo, RecyclerView recyclerView) {
        this.owner = owner;
        this.bririVo = bririVo;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        if (bririVo == null || recyclerView == null) {
            return;
        }
        this.owner.bririVoHeight = this.bririVo.getHeight();
        int left = recyclerView.getPaddingStart();
        int top = recyclerView.getPaddingTop();
        int right = recyclerView.getPaddingEnd();
        int bottom = recyclerView.getPaddingBottom();
        // The height is added to the current top padding rather than replacing it, e.g. 16 plus a
        // 120-pixel banner gives 136.
        VViewUtils.setPaddingRelative(
                recyclerView, left, top + bririVo.getHeight(), right, bottom);
    }
}
