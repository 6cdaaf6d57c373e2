package com.vivo.rxui.view.splitview.impl;

import android.view.View;
import android.view.ViewGroup;

import layout.responsive.AnimationCallback;

/**
 * Applies one split transition per frame. Modes 0 and 1 shrink the main container and move the
 * content container. Mode 2 and any other value do the reverse. Modes 0 and 2 hide the pane moved
 * out at the end.
 */
public final class SplitAnimationListener implements AnimationCallback {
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
                ViewGroup.LayoutParams layoutParams = splitLayout.mainContainer.getLayoutParams();
                // f is a pixel offset truncated to int. Example: width 1200 and f 300.7 give a
                // main width of 900; when not reversed, the line sits at 900 and the content at
                // 900 + padding.
                int f2 = (int) f;
                layoutParams.width = params.width - f2;
                splitLayout.mainContainer.setLayoutParams(layoutParams);
                if (splitLayout.reverseLayout) {
                    // Mode 0 uses params.padding as the gap where mode 1 uses dividerWidth.
                    splitLayout.maskHelper.setSplitLineX(-params.padding + f2, false);
                    splitLayout.contentContainer.setX(-params.secondaryWidth - params.padding + f2);
                } else {
                    splitLayout.maskHelper.setSplitLineX(params.width - f2, false);
                    splitLayout.contentContainer.setX(params.width + params.padding - f2);
                }
                // The state is refreshed only strictly between the ends; reset and onAnimationEnd
                // handle the endpoints. Example: secondaryWidth 600, divider 20 and f 310 give
                // 0.5.
                float f3 = f / (params.secondaryWidth + splitLayout.dividerWidth);
                if (f3 > 0.0f && f3 < 1.0f) {
                    splitLayout.refreshSplitState();
                    return;
                }
                return;
            }
            case 1: {
                ViewGroup.LayoutParams layoutParams = splitLayout.mainContainer.getLayoutParams();
                int f3 = (int) f;
                layoutParams.width = params.width - f3;
                splitLayout.mainContainer.setLayoutParams(layoutParams);
                if (splitLayout.reverseLayout) {
                    splitLayout.maskHelper.setSplitLineX(f3 - splitLayout.dividerWidth, false);
                    splitLayout.contentContainer.setX(f3 - params.secondaryWidth - splitLayout.dividerWidth);
                } else {
                    splitLayout.maskHelper.setSplitLineX(params.width - f3, false);
                    splitLayout.contentContainer.setX(params.width + splitLayout.dividerWidth - f3);
                }
                float f4 = f / (params.secondaryWidth + splitLayout.dividerWidth);
                if (f4 > 0.0f && f4 < 1.0f) {
                    splitLayout.refreshSplitState();
                    return;
                }
                return;
            }
            case 2: {
                // This mirrors modes 0 and 1: the content container shrinks and the main container
                // slides.
                ViewGroup.LayoutParams layoutParams = splitLayout.contentContainer.getLayoutParams();
                int f4 = (int) f;
                layoutParams.width = params.width - f4;
                splitLayout.contentContainer.setLayoutParams(layoutParams);
                if (splitLayout.reverseLayout) {
                    splitLayout.maskHelper.setSplitLineX(params.width - f4, false);
                    splitLayout.mainContainer.setX(params.width + splitLayout.dividerWidth - f4);
                } else {
                    splitLayout.maskHelper.setSplitLineX(f4 - splitLayout.dividerWidth, false);
                    splitLayout.mainContainer.setX(f4 - params.primaryWidth - splitLayout.dividerWidth);
                }
                // The fraction here is measured against primaryWidth, not secondaryWidth.
                float f5 = f / (params.primaryWidth + splitLayout.dividerWidth);
                if (f5 > 0.0f && f5 < 1.0f) {
                    splitLayout.refreshStatusState();
                    return;
                }
                return;
            }
            default: {
                ViewGroup.LayoutParams layoutParams = splitLayout.contentContainer.getLayoutParams();
                int f5 = (int) f;
                layoutParams.width = params.width - f5;
                splitLayout.contentContainer.setLayoutParams(layoutParams);
                if (splitLayout.reverseLayout) {
                    splitLayout.maskHelper.setSplitLineX(params.width - f5, false);
                    splitLayout.mainContainer.setX(params.width + splitLayout.dividerWidth - f5);
                } else {
                    splitLayout.maskHelper.setSplitLineX(f5 - splitLayout.dividerWidth, false);
                    splitLayout.mainContainer.setX(f5 - params.primaryWidth - splitLayout.dividerWidth);
                }
                float f6 = f / (params.primaryWidth + splitLayout.dividerWidth);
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
                // Full-mode animating is set before the first frame. Modes 1 and default also make
                // the sliding pane visible again.
                SplitViewHolder.setFullModeAnimating(splitLayout, true);
                splitLayout.refreshSplitState();
                return;
            }
            case 1: {
                SplitViewHolder.setFullModeAnimating(splitLayout, true);
                splitLayout.contentContainer.setVisibility(View.VISIBLE);
                splitLayout.maskHelper.setSplitLineVisibility(View.VISIBLE);
                splitLayout.refreshSplitState();
                return;
            }
            case 2: {
                SplitViewHolder.setFullModeAnimating(splitLayout, true);
                splitLayout.refreshStatusState();
                return;
            }
            default: {
                SplitViewHolder.setFullModeAnimating(splitLayout, true);
                splitLayout.mainContainer.setVisibility(View.VISIBLE);
                splitLayout.maskHelper.setSplitLineVisibility(View.VISIBLE);
                splitLayout.refreshStatusState();
                return;
            }
        }
    }

    @Override
    public void onAnimationEnd() {
        switch (mode) {
            case 0: {
                // Content and split line are hidden only after the last frame, so they stay
                // visible while sliding.
                splitLayout.contentContainer.setVisibility(View.INVISIBLE);
                splitLayout.maskHelper.setSplitLineVisibility(View.INVISIBLE);
                SplitViewHolder.setFullModeAnimating(splitLayout, false);
                splitLayout.refreshSplitState();
                return;
            }
            case 1: {
                SplitViewHolder.setFullModeAnimating(splitLayout, false);
                splitLayout.refreshSplitState();
                return;
            }
            case 2: {
                splitLayout.mainContainer.setVisibility(View.INVISIBLE);
                splitLayout.maskHelper.setSplitLineVisibility(View.INVISIBLE);
                SplitViewHolder.setFullModeAnimating(splitLayout, false);
                splitLayout.refreshStatusState();
                return;
            }
            default: {
                SplitViewHolder.setFullModeAnimating(splitLayout, false);
                splitLayout.refreshStatusState();
                // Width, split line and main x are taken from layoutState, not from the last
                // frame. This step is skipped when layoutState is null.
                WidthParam widthParam = splitLayout.layoutState;
                if (widthParam != null) {
                    ViewGroup.LayoutParams layoutParams = splitLayout.contentContainer.getLayoutParams();
                    layoutParams.width = splitLayout.layoutState.secondaryWidth;
                    splitLayout.contentContainer.setLayoutParams(layoutParams);
                    if (splitLayout.reverseLayout) {
                        splitLayout.maskHelper.setSplitLineX(splitLayout.layoutState.secondaryWidth, true);
                        splitLayout.mainContainer.setX(splitLayout.layoutState.secondaryWidth + splitLayout.layoutState.padding);
                    } else {
                        splitLayout.maskHelper.setSplitLineX(splitLayout.layoutState.primaryWidth, true);
                        splitLayout.mainContainer.setX(0.0f);
                    }
                    splitLayout.mainContainer.setVisibility(View.VISIBLE);
                    splitLayout.maskHelper.setSplitLineVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
        }
    }
}
