/*
 * Loading placeholder for lists: it inflates a layout with a progress spinner and a bottom spacer
 * into itself. The owner shows or hides it through a helper, toggles the spacer and stops the
 * spinner. Each time it is attached to a window, the loading content is centred vertically on the
 * screen using ListEmptyView's centring logic.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.evmerel.theme.R;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.torviria.widget.components.progress.VProgressBar;

public class ListLoadingView extends RelativeLayout {
    private Space mBottomSpace = null;
    private VProgressBar progress = null;
    private ThemeViewHelper mLoadingViewHelper = null;

    public ListLoadingView(Context context) {
        this(context, null);
    }

    public ListLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.reslist_load_layout, this);
        mBottomSpace = findViewById(R.id.bottom_space);
        progress = findViewById(R.id.progress);
        mLoadingViewHelper = new ThemeViewHelper(this);
    }

    public void hide() {
        if (mLoadingViewHelper != null) {
            // Uses the helper's plain hide, while show below uses the animated variant.
            mLoadingViewHelper.hide();
        }
    }

    public void hideBottomSpace() {
        if (mBottomSpace != null) {
            mBottomSpace.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a re-attached view is centred again; on pads the call does
        // nothing.
        ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) findViewById(R.id.load_layout));
    }

    public void show() {
        if (mLoadingViewHelper != null) {
            mLoadingViewHelper.animateShow();
        }
    }

    /**
     * Stops the spinner's animation when the owner is torn down.
     */
    public void release() {
        if (progress != null) {
            progress.stop();
        }
    }

    public void showBottomSpace() {
        if (mBottomSpace != null) {
            mBottomSpace.setVisibility(View.VISIBLE);
        }
    }
}
