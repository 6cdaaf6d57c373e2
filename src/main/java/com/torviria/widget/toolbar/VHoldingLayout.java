/*
 * Subclass of HoldingLayout that defers to the superclass first and then logs at info level when
 * inflation finishes and when a child view is added.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.common.animation.HoldingLayout;

import app.dalletec.LogUtils2;

public class VHoldingLayout extends HoldingLayout {
    private static final String TAG = "VHoldingLayout";
    public VHoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LogUtils2.logInfoTagged(TAG, "onFinishInflate: ");
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        LogUtils2.logInfoTagged(TAG, "onViewAdded: child = " + child);
    }

    @Override
    public void onViewRemoved(View child) {
        // Removal goes to the superclass with no logging.
        super.onViewRemoved(child);
    }
}
