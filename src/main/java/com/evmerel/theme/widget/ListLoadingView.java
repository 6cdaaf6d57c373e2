/*
 * A list loading placeholder: this RelativeLayout inflates empty_view_layout into itself and lets
 * callers collapse or restore the bottom_padding_view spacer below the content.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.evmerel.theme.R;

import com.evmerel.theme.utils.ThemeLog;

public class ListLoadingView extends RelativeLayout {
    private final String TAG = "ListLoadingView";

    private Space mBottomSpace = null;

    public ListLoadingView(Context context) {
        this(context, null);
    }

    public ListLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Failures in inflating or finding the spacer are only logged. mBottomSpace then stays
        // null, so both toggles below do nothing. A view with that id that is not a Space also
        // ends up here, through a ClassCastException.
        try {
            inflater.inflate(R.layout.empty_view_layout, this);
            mBottomSpace = (Space) findViewById(R.id.bottom_padding_view);
        } catch (Exception e) {
            ThemeLog.d(TAG, "initView Exception is" + e);
        }
    }

    public void hideBottomSpace() {
        if (mBottomSpace != null) {
            mBottomSpace.setVisibility(GONE);
        }
    }

    public void showBottomSpace() {
        if (mBottomSpace != null) {
            mBottomSpace.setVisibility(VISIBLE);
        }
    }
}
