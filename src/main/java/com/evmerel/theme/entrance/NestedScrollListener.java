/*
 * Nested-scroll listener that reacts only to content translation, passing each offset to the
 * activity so items move with the overscroll. Its fling, scroll-change and interrupt callbacks do
 * nothing.
 */
package com.evmerel.theme.entrance;

import android.app.Dialog;
import android.view.View;

public final class NestedScrollListener implements com.vivo.springkit.nestedScroll.c_2 {
    public final SettingEntranceActivity activity;

    public NestedScrollListener(SettingEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    public void OnTransContent(float f) {
        Dialog dialog = SettingEntranceActivity.currentDialog;
        // The offset is forwarded unchanged, while scroll-driven updates elsewhere pass 0.
        this.activity.updateItemTranslation(f);
    }

    @Override
    public void OnUserInterruptScroll() {
    }
}
