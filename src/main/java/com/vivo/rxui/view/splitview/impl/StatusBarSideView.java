/*
 * Drives the split line and the edit mask of a split view in one of two modes fixed at
 * construction. In status bar mode it inflates an overlay holding its own split line and mask, and
 * attaches it to the activity's decor view. Otherwise the passed mainView serves as the split line
 * and contentView as the mask. Each setter routes to the view of the current mode, and
 * updateStatusBarLocation keeps the overlay attached and tracks a SideView's bounds.
 */
package com.vivo.rxui.view.splitview.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.libresponsive.R;
import com.vivo.rxui.view.sideview.SideView;

import app.tabs.anim.DelayedTask;
import app.lorrabex.RxuiLog;
import app.util.display.ThemeUiUtils;

public final class StatusBarSideView {
    /**
     * Last seen SideView size and window position; updateStatusBarLocation acts only when one of
     * them differs.
     */
    public int lastHeight;
    public int lastWidth;
    public float lastX;
    public float lastY;
    public final Context context;
    public final View mainView;
    public final View contentView;
    public final boolean statusBarMode;
    public View statusBarView;
    public View statusBarSplitView;
    public View statusBarSplitLine;
    public View statusBarMask;
    /**
     * Set only for an Activity context in status bar mode; otherwise it stays null.
     */
    public FrameLayout decorView;


    /**
     * maskClickListener may be null, in which case the forwarding wrapper ignores mask clicks.
     */
    public StatusBarSideView(Context context, View mainView, View contentView, boolean statusBarMode, View.OnClickListener maskClickListener) {
        this.context = context;
        this.mainView = mainView;
        this.contentView = contentView;
        this.statusBarMode = statusBarMode;
        if (statusBarMode) {
            this.statusBarView = LayoutInflater.from(context).inflate(R.layout.status_side_view, null, false);
            if (this.statusBarView != null) {
                this.statusBarView.setFocusableInTouchMode(false);
                this.statusBarView.setFocusable(false);
                this.statusBarSplitView = this.statusBarView.findViewById(R.id.statusbar_splitview);
                this.statusBarSplitLine = this.statusBarView.findViewById(R.id.statusbar_split_line);
                this.statusBarMask = this.statusBarView.findViewById(R.id.statusbar_content_edit_mask);
                // The overlay's line and mask are excluded from accessibility, so screen readers
                // skip them.
                this.statusBarSplitLine.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                this.statusBarMask.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                this.statusBarMask.setOnClickListener(new ForwardingClickListener(maskClickListener, 0));
            }
            // Only an Activity context yields a decor view. Any other context logs an error and
            // leaves decorView null.
            if (context instanceof Activity) {
                this.decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
                if (statusBarMode) {
                    // In this mode the passed views stay hidden, and the overlay's line and mask
                    // are used instead.
                    mainView.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            RxuiLog.logError("StatusBarSideView", "StatusBarSideView status error ,content not activity ! context : " + context);
            return;
        }
        // In inline mode, mainView is the split line and contentView the mask, both excluded from
        // accessibility, and mask clicks go to maskClickListener.
        mainView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        contentView.setOnClickListener(new ForwardingClickListener(maskClickListener, 1));
    }


    public final void setMaskAlpha(float f) {
        if (!this.statusBarMode) {
            if (this.contentView != null) {
                this.contentView.setAlpha(f);
                return;
            }
            return;
        }
        if (this.statusBarMask != null) {
            this.statusBarMask.setAlpha(f);
        }
    }

    /**
     * Reports whether the current mode's mask is VISIBLE (0); a null view counts as not visible.
     */
    public final boolean isSideViewVisible() {
        boolean z = true;
        boolean z2 = false;
        if (!this.statusBarMode) {
            if (this.contentView == null) {
                return false;
            }
            if (this.contentView.getVisibility() != 0) {
                z = false;
            }
            z2 = z;
        } else if (this.statusBarMask != null) {
            if (this.statusBarMask.getVisibility() != 0) {
                z = false;
            }
            z2 = z;
        }
        return z2;
    }

    public final void updateStatusBarLocation(SideView sideView) {
        if (this.statusBarMode && sideView != null) {
            // The position is read in window coordinates, matching the decor view that the overlay
            // is added to.
            int[] location = {0, 0};
            sideView.getLocationInWindow(location);
            float f = (float) location[0];
            float f2 = (float) location[1];
            // Unchanged bounds return early, so a repeated call costs only the location lookup.
            if (sideView.getHeight() != this.lastHeight || sideView.getWidth() != this.lastWidth || f != this.lastX || f2 != this.lastY) {
                this.lastHeight = sideView.getHeight();
                this.lastWidth = sideView.getWidth();
                this.lastX = f;
                this.lastY = f2;
                // Posts a DelayedTask built with this object to the decor view's queue, so it runs
                // after this call returns.
                this.decorView.post(new DelayedTask(23, this));
                boolean isExistView = false;
                if (this.statusBarView != null) {
                    // An overlay that already has a parent is left alone. An unparented one is
                    // added unless the decor view already lists it as a child.
                    if (this.statusBarView.getParent() != null) {
                        // already attached to a parent
                    } else {
                        int childCount = this.decorView.getChildCount();
                        int i = 0;
                        while (true) {
                            if (i >= childCount) {
                                break;
                            } else if (this.decorView.getChildAt(i) == this.statusBarView) {
                                isExistView = true;
                                break;
                            } else {
                                i++;
                            }
                        }
                        if (!isExistView) {
                            RxuiLog.logDebug("StatusBarSideView", "StatusBarSideView addView statusBarView : " + this.statusBarView);
                            this.decorView.addView(this.statusBarView);
                        }
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }

    public final void setMaskVisibility(int visibility) {
        if (!this.statusBarMode) {
            if (this.contentView != null) {
                this.contentView.setVisibility(visibility);
                return;
            }
            return;
        }
        if (this.statusBarMask != null) {
            this.statusBarMask.setVisibility(visibility);
        }
    }

    /**
     * A null drawable falls back to the default line colour, with force dark turned off on that
     * view.
     */
    public final void setSplitLineBackground(Drawable drawable) {
        Context context = this.context;
        if (!this.statusBarMode) {
            View view = this.mainView;
            if (drawable != null) {
                view.setBackground(drawable);
                return;
            } else {
                ThemeUiUtils.disableForceDark(view);
                view.setBackgroundColor(context.getResources().getColor(R.color.default_sideview_line));
                return;
            }
        }
        View view2 = this.statusBarSplitLine;
        if (drawable != null) {
            view2.setBackground(drawable);
            return;
        } else {
            ThemeUiUtils.disableForceDark(view2);
            view2.setBackgroundColor(context.getResources().getColor(R.color.default_sideview_line));
            return;
        }
    }

    /**
     * The target view must already have layout params, since their width is changed in place.
     */
    public final void setSplitLineWidth(int i) {
        if (this.statusBarMode) {
            ViewGroup.LayoutParams layoutParams = this.statusBarSplitLine.getLayoutParams();
            layoutParams.width = i;
            this.statusBarSplitLine.setLayoutParams(layoutParams);
            return;
        }
        ViewGroup.LayoutParams layoutParams2 = this.mainView.getLayoutParams();
        layoutParams2.width = i;
        this.mainView.setLayoutParams(layoutParams2);
    }

    public final void setSideViewVisibility(int i) {
        if (!this.statusBarMode) {
            if (this.mainView != null) {
                this.mainView.setVisibility(i);
            }
        } else if (this.statusBarSplitLine != null) {
            this.statusBarSplitLine.setVisibility(i);
        }
    }

    /**
     * A null drawable falls back to the default mask colour; a null mask view is skipped.
     */
    public final void setMaskBackground(Drawable drawable) {
        Context context = this.context;
        if (this.statusBarMode) {
            View view = this.statusBarMask;
            if (view != null) {
                if (drawable != null) {
                    view.setBackground(drawable);
                    return;
                } else {
                    view.setBackgroundColor(context.getResources().getColor(R.color.default_side_mask));
                    return;
                }
            }
            return;
        }
        View view2 = this.contentView;
        if (view2 != null) {
            if (drawable != null) {
                view2.setBackground(drawable);
            } else {
                view2.setBackgroundColor(context.getResources().getColor(R.color.default_side_mask));
            }
        }
    }
}
