/*
 * Loading placeholder that inflates its layout into itself and lets callers show or hide a bottom
 * spacer. If inflation throws, the error is logged and mBottomSpace stays null, which turns both
 * toggles into no-ops.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.evmerel.theme.R;

import app.util.LogUtils2;

public class FragmentBaseLoadingView extends RelativeLayout {
    private final String TAG = "FragmentBaseLoadingView";

    public FragmentBaseLoadingView(Context context) {
        // Passes null attrs through the two-argument constructor, so both paths inflate the
        // layout.
        this(context, null);
    }

    public FragmentBaseLoadingView (Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private Space mBottomSpace = null;

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            inflater.inflate(R.layout.fragment_base_loading_view, this);
            //底部占位
            mBottomSpace = findViewById(R.id.bottom_space);
        } catch (Exception e) {
            LogUtils2.d(TAG, "initView Exception is" + e);
        }
    }

    public void hideBottomSpace(){
        if(mBottomSpace != null){
            // GONE removes the spacer from layout entirely, rather than just hiding it.
            mBottomSpace.setVisibility(View.GONE);
        }
    }
    public void showBottomSpace(){
        if(mBottomSpace != null){
            mBottomSpace.setVisibility(View.VISIBLE);
        }
    }
}
