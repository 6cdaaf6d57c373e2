/*
 * Forwards each ScrollView scroll change to the owner's handling through
 * ThemeUtils.exeScrollChangeListener, then refreshes the blur on the target view.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.widget.ScrollView;

import app.blur.ScrollBlurCallback;
import app.blur.ScrollViewScrollBlur;

public final class ScrollViewChangeListener implements View.OnScrollChangeListener {
    public final Object owner;
    public final ScrollViewScrollBlur helper;
    public final ScrollView scrollView;
    public final View target;
    public final ScrollBlurCallback callback;

    public ScrollViewChangeListener(Object owner, ScrollViewScrollBlur helper,
                             ScrollView scrollView, View target,
                               ScrollBlurListener callback) {
        this.owner = owner;
        this.helper = helper;
        this.scrollView = scrollView;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ThemeUtils.exeScrollChangeListener(owner, v, scrollX, scrollY, oldScrollX, oldScrollY);

        // Runs after the owner's handler and blurs from the stored scrollView rather than v,
        // always passing null as the third argument.
        helper.updateBlur(scrollView, target, null, callback);
    }
}
