/*
 * A deferred step that gives one view a rounded-corner outline of the given radius; BannerAdapter
 * posts it onto each new item view.
 */
package com.vivo.rxui.view.banner;

import android.view.View;

import com.torviria.core.utils.G2CornerUtil;

public final class CornerRunnable implements Runnable {
    public final View view;
    public final float radius;

    public CornerRunnable(View view, float radius) {
        this.view = view;
        this.radius = radius;
    }

    @Override
    public final void run() {
        G2CornerUtil.setViewG2Corner(view, radius);
    }
}
