/*
 * Nested-scroll layout whose only change is an empty detach callback, so the parent's
 * onDetachedFromWindow handling never runs when it leaves the window.
 */
package com.evmerel.theme.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;

public class CustomNestedScrollLayout extends NestedScrollLayout {
    public CustomNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onDetachedFromWindow() {

    }
}
