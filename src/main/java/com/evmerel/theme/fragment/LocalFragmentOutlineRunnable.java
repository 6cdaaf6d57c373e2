/*
 * Rounds the corners of the local fragment's VIP layout with the given radius. It uses the G2
 * rounded-rectangle outline when G2CornerUtil supports the current width, height and radius, and
 * the theme icon outline provider otherwise.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.torviria.core.utils.G2CornerUtil;

public final class LocalFragmentOutlineRunnable implements Runnable {
    public final LocalFragment fragment;
    public final int radius;

    public LocalFragmentOutlineRunnable(LocalFragment localFragment, int radius) {
        this.fragment = localFragment;
        this.radius = radius;
    }

    @Override
    public final void run() {
        LocalFragment localFragment = this.fragment;
        // Width and height are read when this runs; before the view is laid out, both are 0.
        if (G2CornerUtil.isAlgorithmG2Support(localFragment.vipLayout.getWidth(), localFragment.vipLayout.getHeight(), this.radius)) {
            G2CornerUtil.setViewOutLineG2RoundRect(localFragment.vipLayout, this.radius);
        } else {
            ThemeIconUtils.setOutlineProvider(localFragment.vipLayout, this.radius);
        }
    }
}
