/*
 * Pre-draw listener that blocks drawing of the root view until the activity's shutdown flag is
 * set, then removes itself and lets that draw go ahead.
 */
package com.evmerel.theme.entrance;

import android.view.ViewTreeObserver;

public final class WindowReadyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SettingEntranceActivity activity;

    public WindowReadyPreDrawListener(SettingEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (this.activity.shutDownFlag) {
            this.activity.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning false cancels each frame while the flag is still clear.
        return this.activity.shutDownFlag;
    }
}
