/*
 * Moves the two split panes in step with an animation whose progress f is a pixel offset. Modes 0
 * and 1 narrow the main container by f and slide the split line and content container along its
 * edge. Mode 2 and the default branch narrow the content container and slide the main container
 * instead, each mirrored when reverseLayout is set. reset marks the holder as animating in full
 * mode, and for mode 1 and the default branch it first shows the incoming pane. onAnimationEnd
 * clears that flag, hides the outgoing pane in modes 0 and 2 and, in the default branch, restores
 * resting widths from the holder's WidthParam.
 */
package com.vivo.rxui.view.splitview.impl;

import android.view.View;
import android.view.ViewGroup;

import layout.responsive.AnimationCallback;

public final class SplitAnimationListener implements AnimationCallback {
    /**
     * Sizes passed in at construction; setProgress measures from these rather than from
     * splitLayout.mWidth, which only the default onAnimationEnd reads.
     */
    public final WidthParam params;
    public final SplitViewHolder splitLayout;
    public final int mode;

    public SplitAnimationListener(SplitViewHolder splitViewHolder, WidthParam widthParam, int mode) {
        this.mode = mode;
        splitLayout = splitViewHolder;
        params = widthParam;
    }

    @Override
    public void setProgress(float f) {
        switch (mode) {
            case 0: {
                ViewGroup.LayoutParams layoutParams = splitLayout.mMainContainer.getLayoutParams();
                // The pixel offset is truncated to int for layout, while the ratio below uses the
                // unrounded f. Non-reversed, with width 1000, padding 20 and f 300, the main pane
                // becomes 700 wide, the line sits at 700 and the content starts at 720.
                int f2 = (int) f;
                layoutParams.width = params.width - f2;
                splitLayout.mMainContainer.setLayoutParams(layoutParams);
                if (splitLayout.reverseLayout) {
                    // Mirrored: at f = 0 the content starts secondaryWidth + padding to the left
                    // of the origin and moves right by f. With secondaryWidth 400 and padding 20
                    // it sits at -420, then at -120 for f 300.
                    splitLayout.mStatusBarSplitHolder.setSplitLineX(-params.padding + f2, false);
                    splitLayout.mContentContainer.setX(-params.secondaryWidth - params.padding + f2);
                } else {
                    splitLayout.mStatusBarSplitHolder.setSplitLineX(params.width - f2, false);
                    splitLayout.mContentContainer.setX(params.width + params.padding - f2);
                }
                // The split state is refreshed only while the offset is strictly inside the
                // content pane plus divider. With secondaryWidth 400 and divider 8, f 300 gives
                // about 0.74 and refreshes, while f 0 or f 408 does not.
                float f3 = f / (params.secondaryWidth + splitLayout.mDividerWidth);
                if (f3 > 0.0f && f3 < 1.0f) {
                    splitLayout.refreshSplitState();
                    return;
                }
                return;
            }
            case 1: {
                ViewGroup.LayoutParams layoutParams = splitLayout.mMainContainer.getLayoutParams();
                int f3 = (int) f;
                layoutParams.width = params.width - f3;
                splitLayout.mMainContainer.setLayoutParams(layoutParams);
                if (splitLayout.reverseLayout) {
                    // Same motion as mode 0, but offset by the divider width instead of the
                    // padding.
                    splitLayout.mStatusBarSplitHolder.setSplitLineX(f3 - splitLayout.mDividerWidth, false);
                    splitLayout.mContentContainer.setX(f3 - params.secondaryWidth - splitLayout.mDividerWidth);
                } else {
                    splitLayout.mStatusBarSplitHolder.setSplitLineX(params.width - f3, false);
                    splitLayout.mContentContainer.setX(params.width + splitLayout.mDividerWidth - f3);
                }
                float f4 = f / (params.secondaryWidth + splitLayout.mDividerWidth);
                if (f4 > 0.0f && f4 < 1.0f) {
                    splitLayout.refreshSplitState();
                    return;
                }
                return;
            }
            case 2: {
                // Here the content pane shrinks and the main pane follows its edge. The ratio is
                // taken against primaryWidth plus divider, and it refreshes the status state
                // rather than the split state.
                ViewGroup.LayoutParams layoutParams = splitLayout.mContentContainer.getLayoutParams();
                int f4 = (int) f;
                layoutParams.width = params.width - f4;
                splitLayout.mContentContainer.setLayoutParams(layoutParams);
                if (splitLayout.reverseLayout) {
                    splitLayout.mStatusBarSplitHolder.setSplitLineX(params.width - f4, false);
                    splitLayout.mMainContainer.setX(params.width + splitLayout.mDividerWidth - f4);
                } else {
                    splitLayout.mStatusBarSplitHolder.setSplitLineX(f4 - splitLayout.mDividerWidth, false);
                    // Non-reversed, the main pane starts primaryWidth + divider to the left of the
                    // origin and slides in by f; with primaryWidth 600 and divider 8, f 300 puts
                    // it at -308.
                    splitLayout.mMainContainer.setX(f4 - params.primaryWidth - splitLayout.mDividerWidth);
                }
                float f5 = f / (params.primaryWidth + splitLayout.mDividerWidth);
                if (f5 > 0.0f && f5 < 1.0f) {
                    splitLayout.refreshStatusState();
                    return;
                }
                return;
            }
            default: {
                // Same geometry as mode 2; this branch differs only in reset and onAnimationEnd.
                ViewGroup.LayoutParams layoutParams = splitLayout.mContentContainer.getLayoutParams();
                int f5 = (int) f;
                layoutParams.width = params.width - f5;
                splitLayout.mContentContainer.setLayoutParams(layoutParams);
                if (splitLayout.reverseLayout) {
                    splitLayout.mStatusBarSplitHolder.setSplitLineX(params.width - f5, false);
                    splitLayout.mMainContainer.setX(params.width + splitLayout.mDividerWidth - f5);
                } else {
                    splitLayout.mStatusBarSplitHolder.setSplitLineX(f5 - splitLayout.mDividerWidth, false);
                    splitLayout.mMainContainer.setX(f5 - params.primaryWidth - splitLayout.mDividerWidth);
                }
                float f6 = f / (params.primaryWidth + splitLayout.mDividerWidth);
                if (f6 > 0.0f && f6 < 1.0f) {
                    splitLayout.refreshStatusState();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void reset() {
        switch (mode) {
            case 0: {
                SplitViewHolder.setFullModeAnimationing(splitLayout, true);
                splitLayout.refreshSplitState();
                return;
            }
            case 1: {
                SplitViewHolder.setFullModeAnimationing(splitLayout, true);
                // The content pane and split line are made visible before any progress, so the
                // incoming pane can be seen while it slides.
                splitLayout.mContentContainer.setVisibility(View.VISIBLE);
                splitLayout.mStatusBarSplitHolder.setSplitLineVisibility(View.VISIBLE);
                splitLayout.refreshSplitState();
                return;
            }
            case 2: {
                SplitViewHolder.setFullModeAnimationing(splitLayout, true);
                splitLayout.refreshStatusState();
                return;
            }
            default: {
                SplitViewHolder.setFullModeAnimationing(splitLayout, true);
                splitLayout.mMainContainer.setVisibility(View.VISIBLE);
                splitLayout.mStatusBarSplitHolder.setSplitLineVisibility(View.VISIBLE);
                splitLayout.refreshStatusState();
                return;
            }
        }
    }

    @Override
    public void onAnimationEnd() {
        switch (mode) {
            case 0: {
                // Mode 0 ends with the content pane and split line hidden, the reverse of what
                // mode 1's reset shows.
                splitLayout.mContentContainer.setVisibility(View.INVISIBLE);
                splitLayout.mStatusBarSplitHolder.setSplitLineVisibility(View.INVISIBLE);
                SplitViewHolder.setFullModeAnimationing(splitLayout, false);
                splitLayout.refreshSplitState();
                return;
            }
            case 1: {
                SplitViewHolder.setFullModeAnimationing(splitLayout, false);
                splitLayout.refreshSplitState();
                return;
            }
            case 2: {
                // Mode 2 ends with the main pane and split line hidden, the reverse of what the
                // default reset shows.
                splitLayout.mMainContainer.setVisibility(View.INVISIBLE);
                splitLayout.mStatusBarSplitHolder.setSplitLineVisibility(View.INVISIBLE);
                SplitViewHolder.setFullModeAnimationing(splitLayout, false);
                splitLayout.refreshStatusState();
                return;
            }
            default: {
                SplitViewHolder.setFullModeAnimationing(splitLayout, false);
                splitLayout.refreshStatusState();
                // Restores the resting layout from the holder's current WidthParam: the content
                // goes back to secondaryWidth, and the line and main pane are placed for the
                // current reverseLayout. With no WidthParam, only the flag and status state are
                // reset.
                WidthParam widthParam = splitLayout.mWidth;
                if (widthParam != null) {
                    ViewGroup.LayoutParams layoutParams = splitLayout.mContentContainer.getLayoutParams();
                    layoutParams.width = splitLayout.mWidth.secondaryWidth;
                    splitLayout.mContentContainer.setLayoutParams(layoutParams);
                    if (splitLayout.reverseLayout) {
                        splitLayout.mStatusBarSplitHolder.setSplitLineX(splitLayout.mWidth.secondaryWidth, true);
                        splitLayout.mMainContainer.setX(splitLayout.mWidth.secondaryWidth + splitLayout.mWidth.padding);
                    } else {
                        splitLayout.mStatusBarSplitHolder.setSplitLineX(splitLayout.mWidth.primaryWidth, true);
                        splitLayout.mMainContainer.setX(0.0f);
                    }
                    splitLayout.mMainContainer.setVisibility(View.VISIBLE);
                    splitLayout.mStatusBarSplitHolder.setSplitLineVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
        }
    }
}
