/*
 * Wraps a loading area that is expected to be inflated from XML, since the only constructor takes
 * attributes. onFinishInflate looks up the spacer and progress bar and builds a ThemeViewHelper
 * over this view, and show, hide and release delegate to that helper. Before onFinishInflate runs,
 * the show, hide, release and spacer methods do nothing because of their null checks. Each attach
 * to a window re-centers the load layout through ListEmptyView.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.evmerel.theme.R;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.widget.components.progress.VProgressBar;

public class ResListLoadingLayout extends RelativeLayout {
    private static final String TAG = "ResListLoadingLayout";
    private RelativeLayout mLoadLayout = null;
    private Space mBottomSpace = null;
    private VProgressBar vProgressBar = null;
    private ThemeViewHelper mLoadingLayoutHelper = null;

    public ResListLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void closeRepeat() {
        if (vProgressBar != null) {
            vProgressBar.closeRepeat();
        }
    }

    public void hide() {
        if (mLoadingLayoutHelper != null) {
            mLoadingLayoutHelper.hide();
        }
    }

    public void hideBottomSpace() {
        if(mBottomSpace != null){
            mBottomSpace.setVisibility(GONE);
        }
    }

    /**
     * Re-centering runs on every attach, so a reused view is positioned again after it is
     * re-added.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshEmptyLayoutCenterInScreen();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mLoadLayout = findViewById(R.id.load_layout);
        mBottomSpace = findViewById(R.id.bottom_space);
        vProgressBar = (VProgressBar) findViewById(R.id.progress);
        mLoadingLayoutHelper = new ThemeViewHelper(this);
    }

    public void refreshEmptyLayoutCenterInScreen() {
        // Looks the view up afresh by id instead of using the field, and passes the result even if
        // it is null.
        ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) findViewById(R.id.load_layout));
    }

    /**
     * Stops the progress bar's repeat before hiding; show uses animateShow, while hide and release
     * both call the helper's hide.
     */
    public void release() {
        closeRepeat();
        if (mLoadingLayoutHelper != null) {
            mLoadingLayoutHelper.hide();
        }
    }

    public void show() {
        if (mLoadingLayoutHelper != null) {
            mLoadingLayoutHelper.animateShow();
        }
    }

    public void showBottomSpace() {
        if(mBottomSpace != null){
            mBottomSpace.setVisibility(VISIBLE);
        }
    }
}
