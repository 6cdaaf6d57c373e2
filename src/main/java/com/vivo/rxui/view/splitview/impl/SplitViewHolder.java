/*
 * Keeps the layout state of a two-pane split view and applies it to the main and content
 * containers, the split line and the masks. The state covers split or single pane, which pane has
 * focus, and content or main full mode. Widths come from a WidthParam built from the measured
 * width, the divider width and a proportion. getSplitProportion and getClampedProportion pick that
 * proportion, and computePriorityProportions bounds it by per-breakpoint priority ranges. The
 * update* methods only flip flags and report a change, so a caller follows them with layoutContent
 * or showFocusMain to move views.
 */
package com.vivo.rxui.view.splitview.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torviria.widget.sheet.SheetRunnable;
import com.vivo.libresponsive.R;
import com.vivo.responsivecore.DeviceInfo;

import belvelia.TaggedDelegate;
import app.animation.AnimationConstants;
import app.animation.PageTransitionAnimator;
import layout.delegate.BaseLayoutDelegate;
import layout.delegate.LayoutDelegate;
import layout.delegate.LayoutItem;
import app.dns.ViewBridge;
import app.lifecycle.RequestTracker;
import layout.responsive.LayoutPriority;
import responsive.PriorityLayoutListener;
import layout.responsive.PriorityLayoutProvider;
import layout.responsive.ScreenBreakpoints;
import app.lorrabex.RxuiLog;
import split.SplitCallback;
import ui.split.SplitLayoutBase;
import ui.split.SplitLayoutStrategy;
import support.UiHelper;
import ui.split.SplitLayoutStyle;

/**
 * 分屏视图容器
 */
public final class SplitViewHolder implements PriorityLayoutListener {
    private static final String TAG = "SplitViewHolder";
    /**
     * Last applied width parameters. This is null until layoutContent first runs with a positive
     * width or with animate set, and showFocusMain moves no views while it is null.
     */
    public WidthParam mWidth;
    /**
     * True when both panes show side by side; false shows only the pane chosen by mFocusMain.
     */
    public boolean mSplitState;
    /**
     * In single-pane state, true shows the main container and false the content container;
     * showFocusMain stores it after the isContentOnLeft inversion.
     */
    public boolean mFocusMain;
    /**
     * The content pane spans the whole width and the main pane is pushed off screen. This is
     * checked before mMainFullMode, so it wins when both are set.
     */
    public boolean mFullMode;
    /**
     * The main pane spans the whole width and the content pane is pushed off screen.
     */
    public boolean mMainFullMode;
    public View.OnClickListener maskClickListener;
    /** The split view told of focus changes between the panes. */
    public SplitView focusListener;
    public float widthRatio;
    public PathInterpolator mFullModeInterpolator;
    public PathInterpolator mMaskInterpolator;
    /**
     * Flips the pane placement: off-screen positions go to the right instead of the left, and the
     * split line sits after the secondary width.
     */
    public boolean reverseLayout;
    public SplitLayoutStrategy splitLayout;
    public FragmentMaskView mFragmentMaskView;
    public LinearInterpolator mLinearInterpolator;
    public PathInterpolator mEnterInterpolatorContent;
    public PathInterpolator mExitInterpolatorMain;
    public PathInterpolator mEnterInterpolatorMain;
    public PathInterpolator mExitInterpolatorContent;
    public PathInterpolator mExitInterpolator;
    public StatusBarSplitHolder mStatusBarSplitHolder;
    public boolean dragging;
    public boolean mMaskEnabled;
    public float dragRatio;
    public int mPriorityIndex;
    /**
     * Bounds used by getClampedProportion only when priorityConfig is null.
     */
    public float minRatio;
    public float maxRatio;
    public View mSideView;
    public boolean hasPriorityConfig;
    public FrameLayout mMainContainer;
    public LayoutDelegate priorityConfig;
    public View mMainView;
    /**
     * Compared with the main container id to decide whether the content pane is on the left.
     */
    public int currentContainerId;
    public View mContentView;
    public int mMainWidth;
    public int mContentWidth;
    public SplitLineView mSplitLine;
    public FrameLayout mContentContainer;
    public LinearLayout mMainLinearLayout;
    public FrameLayout mContentFrame;
    public View mMaskView;
    public Drawable mMaskBackground;
    public DeviceInfo mSideHelper;
    public int mDividerWidth;
    public int mLayoutMode;
    public Drawable mMainBackground;
    /**
     * exitEditContent acts only while this equals View.VISIBLE.
     */
    public int mMaskMainVisibility;
    public Drawable mContentBackground;
    /**
     * exitEditMain acts only while this equals View.VISIBLE.
     */
    public int mMaskContentVisibility;
    public PageTransitionAnimator mMainAnimator;
    public PageTransitionAnimator mContentAnimator;
    public PageTransitionAnimator mMainFocusAnimator;
    public PageTransitionAnimator mSideTransitionAnimator;
    /**
     * Written through the static setters below, which log and write only on an actual change.
     */
    public boolean mFullModeAnimationing;
    public boolean mFocusAnimationing;
    public SplitLayoutStyle statusBarHolder;
    public SplitLayoutStyle sideViewHolder;
    public View placeholderView;
    public View mainMask;
    public View contentMask;
    public Drawable lineDrawable;
    public int lineVisibility;
    public boolean sizeBasedEnabled;
    /** Whether a drag of the split line is recorded and restored (the recordDrag attribute). */
    public boolean recordDrag;
    public float enterDragSplitLineX;
    /** The last measured width; a change relays out the panes. */
    public int contentWidthPending;
    public int mainContainerId;
    public int contentContainerId;
    public PathInterpolator fadeInterpolator;
    public PathInterpolator sharpInterpolator;
    /** Whether the main pane follows a side view sliding in, and how far (0 to 1) it has moved. */
    public boolean mainMoveEnabled;
    public float mainMoveRatio;
    /** Whether the moving main pane is brought above the content pane while it shows. */
    public boolean reorderOnMainMove;

    public SplitViewHolder() {

    }


    /**
     * A repeated value is a no-op: nothing is logged or written.
     */
    public static void setFullModeAnimationing(SplitViewHolder holder, final boolean value) {
        if (holder.mFullModeAnimationing != value) {
            RxuiLog.logDebug(TAG, "setFullModeAnimationing from :" + holder.mFullModeAnimationing + ", to " + value);
            holder.mFullModeAnimationing = value;
        }
    }

    public static void setFocusAnimationing(SplitViewHolder holder, final boolean value) {
        if (holder.mFocusAnimationing != value) {
            RxuiLog.logDebug(TAG, "setFocusAnimationing from :" + holder.mFocusAnimationing + ", to " + value);
            holder.mFocusAnimationing = value;
        }
    }

    /**
     * Checks the proportion (second pane width over first, since first = width / (p + 1)) against
     * the priority width ranges for the current breakpoint. It returns {1, upper bound} when the
     * proportion is too large and {-1, lower bound} when it is too small. It returns null when the
     * proportion fits or the level has no config. It needs mWidth set and splitLayout to be a
     * PriorityLayoutProvider, otherwise the cast throws.
     */
    public final float[] computePriorityProportions(float proportion) {
        float totalWidth = mWidth.width;
        // Example: width 1000 and proportion 1.5 give first 400 and second 600.
        float first = totalWidth / (proportion + 1f);
        float second = totalWidth - first;
        int level = ScreenBreakpoints.getBreakpointLevel(mSideHelper.width);
        LayoutPriority priorityLayoutConfig = ((PriorityLayoutProvider) (splitLayout)).getPriorityLayoutConfig();
        LayoutDelegate config = priorityLayoutConfig.getPriorityConfig(level);
        if (config == null) {
            return null;
        }
        // For each pane, index 0 is compared as its lower width and index 1 as its upper width.
        float[] firstDefaultWidth = priorityLayoutConfig.getInitialFirstRange(level);
        float[] secondDefaultWidth = priorityLayoutConfig.getInitialSecondRange(level);
        // bounds the proportion is checked against
        float firstDivisional;
        float secondDivisional;
        // Both panes are at or below their lower widths. The bound comes from the item with the
        // larger compression, the second item on a tie, and both bounds collapse to that single
        // ratio.
        if (first <= firstDefaultWidth[0] && second <= secondDefaultWidth[0]) {
            LayoutItem firstItem = ((BaseLayoutDelegate) config).firstItem;
            LayoutItem secondItem = config.getSecondItem();
            LayoutItem cmp = firstItem.compression <= secondItem.getCompression() ? secondItem : firstItem;
            // When the first item compresses more, the second pane is held at its lower width.
            // Otherwise the first pane is, and the ratio second/first is computed from that held
            // width.
            if (cmp != config.getSecondItem()) {
                secondDivisional = secondDefaultWidth[0];
                secondDivisional = secondDivisional / (totalWidth - secondDivisional);
            } else {
                secondDivisional = firstDefaultWidth[0];
                secondDivisional = (totalWidth - secondDivisional) / secondDivisional;
            }
            firstDivisional = secondDivisional;
        } else if (first >= firstDefaultWidth[1] && second >= secondDefaultWidth[1]) {
            LayoutItem mainItem = ((BaseLayoutDelegate) config).firstItem;
            LayoutItem contentItem = config.getSecondItem();
            LayoutItem cmp = mainItem.hugging <= contentItem.getHugging() ? contentItem : mainItem;
            if (cmp != config.getSecondItem()) {
                secondDivisional = secondDefaultWidth[1];
                secondDivisional = secondDivisional / (totalWidth - secondDivisional);
            } else {
                secondDivisional = firstDefaultWidth[1];
                secondDivisional = (totalWidth - secondDivisional) / secondDivisional;
            }
            firstDivisional = secondDivisional;
        } else {
            // Otherwise the range runs from the ratio with the first pane at its widest allowed
            // width to the ratio with it at its narrowest. Example: width 1000, first range
            // [300,500] and second range [400,700] give firstWidth 500 (ratio 1) and secondWidth
            // 300 (ratio about 2.33).
            float firstWidth = Math.min(firstDefaultWidth[1], totalWidth - secondDefaultWidth[0]);
            float secondWidth = Math.max(firstDefaultWidth[0], totalWidth - secondDefaultWidth[1]);
            firstDivisional = (totalWidth - firstWidth) / firstWidth;
            secondDivisional = (totalWidth - secondWidth) / secondWidth;
        }
        // Continuing the example, proportion 3 (first 250, second 750) reaches the third case and
        // yields {1, 2.33}. Proportion 1.5 stays inside the range and yields null.
        if (proportion > secondDivisional) {
            return new float[]{1f, secondDivisional};
        }
        if (proportion < firstDivisional) {
            return new float[]{-1f, firstDivisional};
        }
        return null;
    }

    public final float getSplitProportion() {
        // A positive drag proportion overrides the layout's proportion only while dragging. With
        // no splitLayout the proportion is 1.
        return splitLayout != null ? (dragging && splitLayout.getDragProportion() > 0 ? splitLayout.getDragProportion() : splitLayout.getSplitProportion(mSideHelper)) : 1f;
    }

    /**
     * 计算自适应比例
     */
    public final float getClampedProportion() {
        // With a priority config, the proportion is replaced by the bound it crossed, or kept when
        // computePriorityProportions returns null. Otherwise it is clamped; for example, min 0.5,
        // max 2 and proportion 3 give 2.
        float proportion = getSplitProportion();
        float ret = proportion;
        if (priorityConfig != null) {
            float[] adjust = computePriorityProportions(proportion);
            if (adjust == null) {
                ret = proportion;
            } else {
                ret = adjust[1];
            }
        } else {
            ret = proportion > maxRatio ? maxRatio : proportion < minRatio ? minRatio : proportion;
        }
        return ret;
    }

    public final boolean isContentOnLeft() {
        // Any id other than the main container's counts as content on the left, including the
        // field's default 0.
        return currentContainerId != R.id.main_container;
    }

    /**
     * 更新分屏界面布局
     */
    public final boolean layoutContent(final int width, boolean animate) {
        boolean ret;
        // Relays out only for a positive width that differs from the last applied one, or whenever
        // animate is set, whatever the width. Otherwise it returns false and no view changes.
        if ((width > 0 && (this.mWidth == null || this.mWidth.width != width)) || animate) {
            WidthParam newParam = new WidthParam(width, mDividerWidth, getSplitProportion());
            if (!animate) {
                RxuiLog.logDebug("SplitViewHolder",
                        "layoutContnent from:" + mWidth + ",to:" + newParam.toString() + ",mSplitState:" + mSplitState
                                + ", mFocusMain:" + mFocusMain +
                                ", mFullMode:" + mFullMode + ", mMainFullMode:" + mMainFullMode + ",mainX:" + mMainContainer.getX() +
                                ",contentX:" + mContentContainer.getX()
                                + ",contentContainer=" + mContentFrame.getX() + ",mainLeft:" + mMainContainer.getLeft()
                                + ",contentLeft:" + mContentContainer.getLeft());
            }
            // Stored before any view moves, so a second call with the same width and no animate
            // does nothing.
            this.mWidth = newParam;
            ViewGroup.LayoutParams params = mContentContainer.getLayoutParams();
            ViewGroup.LayoutParams mainParams = mMainContainer.getLayoutParams();
            // In split state the main container takes the primary width, then full-mode flags
            // decide the rest.
            if (mSplitState) {
                // 分屏状态
                mainParams.width = newParam.primaryWidth;
                // 修复状态栏宽度
                if (mStatusBarSplitHolder.statusBarMode) {
                    if (mStatusBarSplitHolder.navBarView != null) {
                        final ViewGroup.LayoutParams splitViewParams = mStatusBarSplitHolder.navBarView.getLayoutParams();
                        if (splitViewParams != null) {
                            splitViewParams.width = newParam.primaryWidth;
                            mStatusBarSplitHolder.navBarView.setLayoutParams(splitViewParams);
                        }
                    }
                }
                // 内容最小宽度适配状态栏
                if (mStatusBarSplitHolder.statusBarMode) {
                    if (mStatusBarSplitHolder.statusBarPrimaryView != null) {
                        final ViewGroup.LayoutParams primaryParams = mStatusBarSplitHolder.statusBarPrimaryView.getLayoutParams();
                        if (primaryParams != null) {
                            primaryParams.width = newParam.secondaryWidth;
                            mStatusBarSplitHolder.statusBarPrimaryView.setLayoutParams(primaryParams);
                        }
                    }
                }
                mMainContainer.setLayoutParams(mainParams);

                // In content full mode the content spans the whole width, and the main container
                // is pushed off screen by its width plus the divider. For example, width 1000 and
                // divider 2 put it at x 1002 when reversed.
                if (mFullMode) {
                    // 右侧全屏
                    mContentContainer.setVisibility(View.VISIBLE);
                    params.width = width;
                    mContentContainer.setLayoutParams(params);
                    if (reverseLayout) {
                        mStatusBarSplitHolder.setSplitLineX(width, true);
                        mMainContainer.setX(width + mDividerWidth);
                    } else {
                        mStatusBarSplitHolder.setSplitLineX(-mDividerWidth, true);
                        mMainContainer.setX(-(mainParams.width + mDividerWidth));
                    }
                } else {
                    // 左侧或普通状态
                    if (mMainFullMode) {
                        // 左侧全屏
                        mMainContainer.setVisibility(View.VISIBLE);
                        params.width = newParam.secondaryWidth;
                        mContentContainer.setLayoutParams(params);
                        mainParams.width = width;
                        mMainContainer.setLayoutParams(mainParams);
                        mContentContainer.setLeft(0);
                        if (reverseLayout) {
                            mStatusBarSplitHolder.setSplitLineX(-mDividerWidth, true);
                            mContentContainer.setX(-(params.width + mDividerWidth));
                        } else {
                            mStatusBarSplitHolder.setSplitLineX(width, true);
                            mContentContainer.setX(width + mDividerWidth);
                        }
                    } else {
                        // 普通状态
                        mContentContainer.setVisibility(View.VISIBLE);
                        mMainContainer.setVisibility(View.VISIBLE);
                        mStatusBarSplitHolder.setSplitLineVisibility(View.VISIBLE);
                        params.width = newParam.secondaryWidth;
                        mContentContainer.setLayoutParams(params);
                        /* 属于普通模式下  左边内容和右边内容的分界线 */
                        if (reverseLayout) {
                            mStatusBarSplitHolder.setSplitLineX(newParam.secondaryWidth, false);
                        } else {
                            mStatusBarSplitHolder.setSplitLineX(newParam.primaryWidth, false);
                        }
                    }
                }
            } else {
                // 非分屏状态，移动子容器
                if (mFocusMain) {
                    // 需要显示主内容
                    mContentContainer.setVisibility(View.GONE);
                    mMainContainer.setVisibility(View.VISIBLE);
                } else {
                    // 需要显示侧边内容
                    mContentContainer.setVisibility(View.VISIBLE);
                    mMainContainer.setVisibility(View.GONE);
                }
                mStatusBarSplitHolder.setSplitLineVisibility(View.GONE);
                params.width = width;
                mainParams.width = width;
                mContentContainer.setLayoutParams(params);
                mMainContainer.setLayoutParams(mainParams);
                mStatusBarSplitHolder.setSplitLineX(0, true);
            }
            // The side view style is notified after every relayout that takes place.
            if (this.sideViewHolder != null) {
                UiHelper.notifyChanged(this.sideViewHolder);
            }
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Both refresh methods notify the status bar style in the same way, and do nothing when it is
     * null.
     */
    public final void refreshStatusState() {
        if (statusBarHolder != null) {
            UiHelper.notifyChanged(statusBarHolder);
        }
    }

    public final void refreshSplitState() {
        if (statusBarHolder != null) {
            UiHelper.notifyChanged(statusBarHolder);
        }
    }

    /**
     * Moves focus to the main pane (isMain) or the content pane. It completes callback directly
     * when focus is unchanged, when mWidth is null, or in split state. Otherwise it hands callback
     * to the animation wrapped in a RequestTracker.
     */
    public final void showFocusMain(boolean isMain, final SplitCallback callback) {
        // The main pane gets 250 ms and the content pane 350 ms.
        int duration = isMain ? 250 : 350;
        RxuiLog.logDebug(TAG, "showFocusMain mSplitState :" + this.mSplitState + " , mWidth : " + mWidth + " ,isMain:" + isMain +
                " , mFocusAnimationing:" + this.mFocusAnimationing + " , duration:" + duration + " , animate:" +
                true + " , mFullMode:" + mFullMode + " , mMainFullMode:" + mMainFullMode);
        // When isContentOnLeft, the request is inverted before it is stored, so isMain true then
        // shows the content container.
        boolean focus = this.isContentOnLeft() ? !isMain : isMain;
        // Unchanged focus skips all view work and falls through to complete the callback.
        boolean update = this.mFocusMain != focus;
        if (update) {
            RxuiLog.logDebugIfEnabled(TAG, "updateFocus mFocusMain :" + this.mFocusMain + ", to " + focus);
            this.mFocusMain = focus;
            if (focus) {
                RxuiLog.logDebug(TAG, "dispatchFocusTypeChange type :1");
                if (focusListener != null) {
                    // owning SplitView of the focus listener
                    SplitView splitView = focusListener;
                }
            } else {
                RxuiLog.logDebug(TAG, "dispatchFocusTypeChange type :2");
                if (focusListener != null) {
                    // owning SplitView of the focus listener
                    SplitView splitView = focusListener;
                }
            }
            // Without a measured width the new focus is only stored; layoutContent applies it
            // later in single-pane state.
            if (mWidth != null) {
                ViewGroup.LayoutParams params = mContentContainer.getLayoutParams();
                ViewGroup.LayoutParams mainParams = mMainContainer.getLayoutParams();
                // Split state has no slide animation: views are placed at once, as in
                // layoutContent, and the callback completes right away.
                if (mSplitState) {
                    mContentContainer.setVisibility(View.VISIBLE);
                    mMainContainer.setVisibility(View.VISIBLE);
                    mainParams.width = mWidth.primaryWidth;
                    mMainContainer.setLayoutParams(mainParams);
                    if (mFullMode) {
                        mStatusBarSplitHolder.setSplitLineVisibility(View.GONE);
                        /* 要求全屏 */
                        params.width = mWidth.width;
                        mContentContainer.setLayoutParams(params);
                        if (reverseLayout) {
                            mStatusBarSplitHolder.setSplitLineX(mWidth.width, true);
                            mMainContainer.setX(mWidth.width + mWidth.padding);
                        } else {
                            mStatusBarSplitHolder.setSplitLineX(-mWidth.padding, true);
                            mMainContainer.setX(-mWidth.primaryWidth - mWidth.padding);
                        }
                    } else {
                        if (mMainFullMode) {
                            /* 左边内容控件满额宽度展示 */
                            mStatusBarSplitHolder.setSplitLineVisibility(View.GONE);
                            mainParams.width = mWidth.width;
                            mMainContainer.setLayoutParams(mainParams);
                            if (reverseLayout) {
                                mStatusBarSplitHolder.setSplitLineX(-mWidth.padding, true);
                                mContentContainer.setX(-(mWidth.secondaryWidth + mWidth.padding));
                            } else {
                                mStatusBarSplitHolder.setSplitLineX(mWidth.width, true);
                                mContentContainer.setX(mWidth.width + mWidth.padding);
                            }
                        } else {
                            /* 左右-右侧内容控件根据焦点宽度展示 */
                            mStatusBarSplitHolder.setSplitLineVisibility(View.VISIBLE);
                            params.width = mWidth.secondaryWidth;
                            mContentContainer.setLayoutParams(params);
                            if (reverseLayout) {
                                mStatusBarSplitHolder.setSplitLineX(mWidth.secondaryWidth, true);
                            } else {
                                mStatusBarSplitHolder.setSplitLineX(mWidth.primaryWidth, true);
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onComplete();
                    }
                    return;
                }
                // Whether a transition was still running decides below whether the new one is
                // delayed.
                boolean animating = mSideTransitionAnimator.isRunning();
                mSideTransitionAnimator.cancelAnimations();
                final boolean mainView = focus;
                // duration can only be 250 or 350 here, so this check leaves it unchanged.
                duration = duration > 0 && duration <= 1000 ? duration : focus ? 250 : 350;
                final RequestTracker splitCallback = new RequestTracker(this, focus, callback, 3);
                // With the global animation flag off, a linear 0-to-1 value animator drives the
                // tracker instead of the side transition.
                if (!AnimationConstants.uranimationEnabled) {
                    mSideTransitionAnimator.startValueAnimator(0, 1, mLinearInterpolator, duration, splitCallback);
                } else if (animating) {
                    // Interrupting a running transition posts a SheetRunnable carrying the same
                    // focus, duration and tracker, delayed by 33 ms.
                    mMainContainer.postOnAnimationDelayed(new SheetRunnable(this, mainView, duration, splitCallback), 33);
                } else {
                    // The pane gaining focus uses an enter interpolator and the other pane an exit
                    // one; for example, focus on main pairs mEnterInterpolatorMain with
                    // mExitInterpolatorContent.
                    mSideTransitionAnimator.startSideTransition(mMainContainer, mContentContainer, mStatusBarSplitHolder, mainView, isContentOnLeft(),
                            mainView ? mEnterInterpolatorMain : mExitInterpolatorMain,
                            mainView ? mExitInterpolatorContent : mEnterInterpolatorContent,
                            duration, splitCallback, mWidth.width);
                }
                return;
            }
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * 更新分屏状态
     *
     * @return 是否状态被更新
     */
    public final boolean updateSplitState(final boolean value) {
        // Only flips the flag and reports whether it changed; no view is touched.
        boolean stateChaged = this.mSplitState != value;
        if (stateChaged) {
            RxuiLog.logDebugIfEnabled(TAG, "updateSplitState from :" + this.mSplitState + ", to " + value);
            this.mSplitState = value;
        }
        return stateChaged;
    }

    /**
     * 更新全屏状态
     *
     * @return 是否状态被更新
     */
    public final boolean updateFullMode(final boolean value) {
        boolean ret;
        if (this.mFullMode != value) {
            RxuiLog.logDebug(TAG, "updateFullMode mFullMode :" + this.mFullMode + ", to " + value);
            this.mFullMode = value;
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * 更新左侧全屏状态
     *
     * @return 是否状态被更新
     */
    public final boolean updateMainFullMode(final boolean value) {
        boolean ret;
        if (this.mMainFullMode != value) {
            RxuiLog.logDebug(TAG, "updateMainFullMode mMainFullMode :" + this.mMainFullMode + ", to " + value);
            this.mMainFullMode = value;
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Without animation the secondary mask drops to alpha 0 and is set GONE, and the main
     * container becomes important for accessibility again.
     */
    public final void exitEditContent(boolean animate) {
        RxuiLog.logDebug(TAG, "exitEditContent maskMainVisibility : " + this.mMaskMainVisibility + " ,isAnimate : " + animate +
                ", mMaskVisibility:" + true);
        if (this.mMaskMainVisibility == View.VISIBLE) {
            if (!animate) {
                mStatusBarSplitHolder.setSecondaryAlpha(0);
                mStatusBarSplitHolder.setSecondaryVisibility(View.GONE);
                this.mMainContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                // Any running main animation is cancelled before a 300 ms fade from 1 to 0 with
                // the mask interpolator, reported to a TaggedDelegate built with this holder.
                mMainAnimator.cancelAnimations();
                mMainAnimator.startValueAnimator(1, 0, mMaskInterpolator, 300, new TaggedDelegate(25, this));
            }
        }
    }

    /**
     * Mirrors exitEditContent for the primary mask: it is gated by mMaskContentVisibility and
     * restores accessibility on the content container.
     */
    public final void exitEditMain(boolean animate) {
        boolean mask = true;
        RxuiLog.logDebug(TAG, "exitEditMain maskContentVisibility : " + this.mMaskContentVisibility + " ,isAnimate : " + animate +
                ", mMaskVisibility:" + mask);
        if (this.mMaskContentVisibility == View.VISIBLE) {
            if (!animate) {
                mStatusBarSplitHolder.setPrimaryAlpha(0);
                mStatusBarSplitHolder.setPrimaryVisibility(View.GONE);
                this.mContentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                mContentAnimator.cancelAnimations();
                mContentAnimator.startValueAnimator(1, 0, mMaskInterpolator, 300, new ViewBridge(25, this));
            }
        }
    }
}
