/*
 * Gives the local fragment's VIP layout rounded corners of the given radius. It uses the G2 corner
 * outline when G2CornerUtil accepts the view's size and radius, and a plain outline provider
 * otherwise.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.torviria.core.utils.G2CornerUtil;

public final class OutlineRunnable implements Runnable {
    public final LocalFragment fragment;
    public final int radius;

    public OutlineRunnable(LocalFragment localFragment, int i) {
        this.fragment = localFragment;
        this.radius = i;
    }

    @Override
    public void run() {
        // Width and height are read when this runs, so before layout the support check sees 0 for
        // both.
        if (G2CornerUtil.isAlgorithmG2Support(this.fragment.vipLayout.getWidth(), this.fragment.vipLayout.getHeight(), this.radius)) {
            G2CornerUtil.setViewOutLineG2RoundRect(this.fragment.vipLayout, this.radius);
        } else {
            ThemeIconUtils.setOutlineProvider(this.fragment.vipLayout, this.radius);
        }
    }
}
