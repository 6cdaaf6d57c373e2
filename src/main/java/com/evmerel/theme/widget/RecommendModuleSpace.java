/*
 * Vertical spacer: a LinearLayout whose only child is an empty View spanning the parent's full
 * width and mSpaceHeight pixels tall.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class RecommendModuleSpace extends LinearLayout {
    private int mSpaceHeight;
    private Context mContext = null;

    public RecommendModuleSpace(Context context, int spaceHeight) {
        super(context, null);
        mSpaceHeight = spaceHeight;
        mContext = context;
        updateLayout();
    }
    public void updateLayout() {
        // Clearing first keeps exactly one spacer child when this runs again after the
        // constructor's call.
        removeAllViews();
        View view = new View(mContext);
        addView(view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, mSpaceHeight);
        view.setLayoutParams(params);
    }
}
