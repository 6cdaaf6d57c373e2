/*
 * Scroll listener that acts on every scroll change. It first passes the tag and the new and old
 * offsets to ThemeUtils.exeScrollChangeListener, then asks the blur helper to recompute the blur
 * for the stored target view.
 */
package com.evmerel.theme.utils;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.blur.NestedScrollViewBlur;
import app.blur.ScrollBlurCallback;

public final class NestedScrollChangeListenerV2 implements NestedScrollView.OnScrollChangeListener {
    public final ScrollBlurCallback callback;
    public final NestedScrollViewBlur helper;
    public final Object scrollTag;
    public final NestedScrollView scrollView;
    public final View target;

    public NestedScrollChangeListenerV2(Object scrollTag, NestedScrollViewBlur helper, NestedScrollView scrollView, View target, ScrollBlurCallback callback) {
        this.scrollTag = scrollTag;
        this.helper = helper;
        this.scrollView = scrollView;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
        ThemeUtils.exeScrollChangeListener(this.scrollTag, nestedScrollView, x, y, oldX, oldY);
        // The blur uses the scroll view given at construction, not the one reported by the event,
        // and passes no extra view.
        this.helper.calculateInitialBlur(this.scrollView, this.target, null, this.callback);
    }
}
