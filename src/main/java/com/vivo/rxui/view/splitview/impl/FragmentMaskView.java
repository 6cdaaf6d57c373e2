/*
 * A mask view that redirects alpha, x position and visibility to the status-bar content view of
 * its StatusBarSplitHolder. This happens while that holder is in status-bar mode and the split
 * holder reports not split. In that mode the mask itself is left unchanged, and if the content
 * view is null the calls do nothing.
 */
package com.vivo.rxui.view.splitview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.lorrabex.RxuiLog;

public class FragmentMaskView extends View {
    public StatusBarSplitHolder holder;

    public SplitViewHolder splitHolder;
    /**
     * Set true by the constructors that take attributes; the context-only constructor leaves it
     * false.
     */
    public boolean reset;

    public FragmentMaskView(Context context) {
        super(context);
    }

    public FragmentMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset = true;
    }

    public FragmentMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reset = true;
    }

    /**
     * In redirect mode a visible content view counts as a visible mask. Otherwise the answer falls
     * back to this view's own visibility.
     */
    public final boolean isMaskVisible() {
        if (holder != null && holder.statusBarMode && splitHolder != null
                && !splitHolder.mSplitState) {
            View v = holder.statusBarContentView;
            if (v != null && v.getVisibility() == VISIBLE) {
                return true;
            }
        }
        return getVisibility() == VISIBLE;
    }

    /**
     * Returns the view that currently receives the redirected calls; in redirect mode it can be
     * null.
     */
    public View getTargetView() {
        if (holder != null && holder.statusBarMode && splitHolder != null
                && !splitHolder.mSplitState) {
            return holder.statusBarContentView;
        }
        return this;
    }

    @Override
    public void setAlpha(float alpha) {
        if (holder != null && holder.statusBarMode && splitHolder != null
            && !splitHolder.mSplitState) {
            View v = holder.statusBarContentView;
            if (v != null){
                v.setAlpha(alpha);
            }
            return;
        }
        super.setAlpha(alpha);
    }

    @Override
    public void setX(float x) {
        if (holder != null && holder.statusBarMode && splitHolder != null &&
                !splitHolder.mSplitState) {
            View v = holder.statusBarContentView;
            if (v != null) {
                v.setX(x);
            }
            return;
        }
        super.setX(x);
    }

    /**
     * Always changes this view itself, skipping the redirect in setVisibility.
     */
    public void setCurVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setVisibility(final int visibility) {
        if (holder != null && holder.statusBarMode && splitHolder != null
                && !splitHolder.mSplitState) {
            View v = holder.statusBarContentView;
            if (v != null) {
                v.setVisibility(visibility);
            }
            return;
        }
        super.setVisibility(visibility);
    }

    public void setReset(boolean reset) {
        if (this.reset != reset) {
            RxuiLog.logDebug("FragmentMaskView",
                    "setReset from :" + this.reset + ", to " + reset);
            this.reset = reset;
        }
    }
}
