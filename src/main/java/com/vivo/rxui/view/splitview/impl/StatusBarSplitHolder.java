/*
 * Keeps two parallel sets of split-screen views, a normal set and a status-bar set, and routes
 * every accessor and setter to one of them according to statusBarMode. Callers can therefore
 * change the alpha, visibility or position of the content, primary, secondary and split-line views
 * without knowing which layout is active. Each setter does nothing when the selected view is null,
 * so the fields may be filled in any order. Flipping statusBarMode between calls sends later calls
 * to the other set and leaves views already changed as they are.
 */
package com.vivo.rxui.view.splitview.impl;

import android.view.View;
import android.widget.FrameLayout;

import app.lorrabex.RxuiLog;

public final class StatusBarSplitHolder {

    public FrameLayout container;
    public View titleBarView;
    public View contentView;
    public SplitLineView splitLine;
    public View primaryView;
    public View secondaryView;

    public View navBarView;
    public View statusBarContentView;
    public SplitLineView statusBarSplitLine;
    public View statusBarPrimaryView;
    public View statusBarSecondaryView;

    public int leftWidth;
    public int rightWidth;

    public boolean statusBarMode;   //状态栏模式

    public float startX;
    public float endX;

    /**
     * Returns null when the view of the active set has not been assigned.
     */
    public final View getContentView() {
        return statusBarMode ? statusBarContentView : contentView;
    }

    public final SplitLineView getSplitLine() {
        return statusBarMode ? statusBarSplitLine : splitLine;
    }

    public final void setPrimaryAlpha(float alpha) {
        if (statusBarMode) {
            if (statusBarPrimaryView != null)
                statusBarPrimaryView.setAlpha(alpha);
        } else {
            if (primaryView != null)
                primaryView.setAlpha(alpha);
        }
    }

    public final void setPrimaryVisibility(int visibility) {
        if (statusBarMode) {
            if (statusBarPrimaryView != null)
                statusBarPrimaryView.setVisibility(visibility);
        } else {
            if (primaryView != null)
                primaryView.setVisibility(visibility);
        }
    }

    public final void setSecondaryAlpha(float alpha) {
        if (statusBarMode) {
            if (statusBarSecondaryView != null)
                statusBarSecondaryView.setAlpha(alpha);
        } else {
            if (secondaryView != null)
                secondaryView.setAlpha(alpha);
        }
    }

    public final void setSecondaryVisibility(int visibility) {
        if (statusBarMode) {
            if (statusBarSecondaryView != null)
                statusBarSecondaryView.setVisibility(visibility);
        } else {
            if (secondaryView != null)
                secondaryView.setVisibility(visibility);
        }
    }

    public final void setContentAlpha(float alpha) {
        if (statusBarMode) {
            if (statusBarContentView != null)
                statusBarContentView.setAlpha(alpha);
        } else {
            if (contentView != null)
                contentView.setAlpha(alpha);
        }
    }

    /**
     * View.setX works by adjusting translationX relative to the view's current left, so the layout
     * position itself stays unchanged.
     */
    public final void setContentX(float x) {
        if (statusBarMode) {
            if (statusBarContentView != null)
                statusBarContentView.setX(x);
        } else {
            if (contentView != null)
                contentView.setX(x);
        }
    }

    /**
     * Only the normal split line has its left reset to 0; in status-bar mode the status-bar line
     * is only logged and its left position is not changed.
     */
    public final void resetSplitLineLeft() {
        if (statusBarMode) {
            if (statusBarSplitLine != null) {
                RxuiLog.logDebug("StatusBarSplitView", "setSplitLineLeft :0" + ",getX:" + statusBarSplitLine.getX() + ",getLeft:" + statusBarSplitLine.getLeft());
            }
        } else {
            if (splitLine != null)
                splitLine.setLeft(0);
        }
    }

    public final void resetSplitLineTranslationX() {
        if (statusBarMode) {
            if (statusBarSplitLine != null) {
                RxuiLog.logDebug("StatusBarSplitView", "setSplitLineTranslationX :0.0" + ",getX:" + statusBarSplitLine.getX() + ",getLeft:" + statusBarSplitLine.getLeft());
                // Subtracting the view offset means a translation of zero leaves the view shifted
                // left by that offset, e.g. offset 10 gives translationX -10.
                statusBarSplitLine.setTranslationX(0.0F - statusBarSplitLine.getSplitLineViewOffset());
            }
        } else {
            if (splitLine != null)
                splitLine.setTranslationX(0.0F - splitLine.getSplitLineViewOffset());
        }
    }

    public final void setSplitLineVisibility(int visibility) {
        if (statusBarMode) {
            if (statusBarSplitLine != null)
                statusBarSplitLine.setVisibility(visibility);
        } else {
            if (splitLine != null)
                splitLine.setVisibility(visibility);
        }
    }

    /**
     * x is adjusted by the split line's own offset before setX, e.g. x 400 with offset 12 places
     * the view at 388; firstCreate only decides whether the status-bar case is logged.
     */
    public final void setSplitLineX(float x, boolean firstCreate) {
        if (statusBarMode) {
            if (statusBarSplitLine != null) {
                if (firstCreate)
                    RxuiLog.logDebug("StatusBarSplitView", "setSplitLineX :" + x + ",getX:" + statusBarSplitLine.getX() + ",getLeft:" + statusBarSplitLine.getLeft());

                statusBarSplitLine.setX(x - statusBarSplitLine.getSplitLineViewOffset());
            }
        } else {
            if (splitLine != null)
                splitLine.setX(x - splitLine.getSplitLineViewOffset());
        }
    }

}
