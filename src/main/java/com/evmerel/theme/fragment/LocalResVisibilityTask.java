/*
 * Runnable that sets the visibility of the local list fragment's bottom line on the thread it is
 * posted to. On ROM 15 it follows the visible flag; otherwise the line is shown on OS4-feature
 * systems and left as it is elsewhere.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.utils.OsVersionUtils;

public final class LocalResVisibilityTask implements Runnable {
    public final CuteResListLocalFragment fragment;
    public final boolean visible;

    public LocalResVisibilityTask(CuteResListLocalFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        boolean isRom15 = OsVersionUtils.isSystemRom15Version();
        CuteResListLocalFragment fragment = this.fragment;
        if (isRom15) {
            if (visible) {
                fragment.mDiyBottomLine.setVisibility(View.VISIBLE);
            } else {
                fragment.mDiyBottomLine.setVisibility(View.GONE);
            }
        } else if (OsVersionUtils.isFeatureForOS4()) {
            fragment.mDiyBottomLine.setVisibility(View.VISIBLE);
        }
    }
}
