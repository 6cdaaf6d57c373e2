/*
 * A RecyclerView subclass that adds delayed, animated highlighting of one item's background,
 * scroll-back-to-top with an optional spring curve, an optional fast scrollbar, and grid spacing
 * driven by breakpoint changes. Grid indent and responsive calls are forwarded to a GridDelegate
 * built in the constructor, and bindGridRule registers this view so breakpoint changes arrive in
 * onBreakPointChange. onTouchEvent records the item and raw position at ACTION_DOWN so that
 * performExClickIfNeed can deliver a click at ACTION_UP while the list is still moving. onScrolled
 * keeps running scroll totals, which scrollTopBack uses to measure the distance to the top and
 * which also decide when a collapsed app bar is expanded near the top.
 */
package com.torviria.widget.recyclerview;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointInfo;
import coordinator.ScrollTopExpandHandler;
import app.scrollbar.FastScrollController;
import app.scrollbar.RecyclerScrollAdapter;
import app.scrollbar.ScrollbarAttacher;
import app.scrollbar.ScrollbarDelegate;
import app.format.TextHelper;
import app.grid.GridDelegate;
import app.grid.GridIndentContainer;
import app.grid.GridIndentDelegate;
import app.grid.GridIndentListener;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import ui.grid.GridRule;
import anim.spring.SpringFormulaInterpolator;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;
import com.torviria.widget.vcoordinatorlayout.AppBarOffsetUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements GridIndentDelegate by forwarding every indent call to mVGridDelegate, and acts as its
 * own BreakPointChangeListener.
 */
public class VRecyclerView extends RecyclerView implements GridIndentDelegate, BreakPointChangeListener {
    private static final String TAG = "VRecyclerView";
    /** A selector background highlights the row itself, so the list adds no highlight over it. */
    private static final DrawablePredicate SELECTOR_BACKGROUND = drawable -> drawable instanceof VListItemSelectorDrawable;
    /**
     * Rejects every drawable, so a plain background never stops the highlight from running.
     */
    private static final DrawablePredicate PLAIN_BACKGROUND = drawable -> false;

    public interface SpeedListener {
    }

    public interface ScrollTopExpandListener {
    }

    public interface TranslationListener {
    }
    /**
     * Distance from the top, in dp, under which onScrolled may expand a collapsed app bar after a
     * scroll-to-top.
     */
    private static final int SCROLL_TOP_EXPAND_LIMITED_DP = 24;
    /**
     * Converted once when the class loads, with no Context; getScrollTopExpandLimited converts the
     * same dp value against the view's own context instead.
     */
    @Deprecated
    public static final int SCROLL_TOP_EXPAND_LIMITED = VPixelUtils.dp2Px(SCROLL_TOP_EXPAND_LIMITED_DP);
    /**
     * Default smooth-scroll duration in milliseconds for scrollTopBack. The spring branch replaces
     * it with a duration taken from the interpolator.
     */
    private static final int SCROLL_DURATION = 1000;
    /**
     * Highest OverScroller velocity at which a tap made during scrolling still counts as a click
     * in performExClickIfNeed.
     */
    private static final int VELOCITY_THRESHOLD = 160;
    /**
     * Breakpoint info from the most recent onBreakPointChange; null until the first one arrives.
     */
    protected BreakPointInfo curGridOp;
    private int spanCount;
    /**
     * Column count of the breakpoint last applied. bindGridRule resets it to 0 when a different
     * rule is bound, which forces the next breakpoint to rebuild the spacing decoration.
     */
    private int spanSum;
    private SpanChangeListener spacingListener;
    private SpeedListener listener;
    private ScrollTopExpandListener scrollTopExpandListener;
    /**
     * Background the highlighted child had just before hidlightBackgroundInternal replaced it.
     */
    Drawable mPreHightlightBackground;
    ColorDrawable mColorDrawale;
    View mChildView;
    /**
     * Delay in milliseconds used by highlightBackground(int) before the highlight runnable runs.
     */
    private long mHighlightDelay = 600;
    /**
     * Fade-in and fade-out durations in milliseconds. When system animations are off, their sum
     * (700 by default) is how long the static highlight color stays up.
     */
    private long mHighlightInDuration = 350;
    private long mHighlightOutDuration = 350;
    /**
     * 判断是否是组件自身数据标准
     */
    private boolean isReferenceSelf;
    /**
     * 是否支持当itemview没有完全出现在界面的时候也需要高亮
     */
    private boolean mNeedHighLightNotCompletelyVisible;

    public VRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the grid delegate before reading attributes, so grid calls work even when attrs is
     * null. Field initializers such as mRectFFasterScrollPadding have already run by the time this
     * body reads into them.
     */
    public VRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.6");
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        mVGridDelegate = new GridDelegate(this, context, attrs, defStyleAttr, R.style.GridLayout);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VRecyclerView, defStyleAttr, 0);
            isVFastScrollerEnable = typedArray.getBoolean(R.styleable.VRecyclerView_vVFastScrollerEnable, false);
            mRectFFasterScrollPadding.left = typedArray.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingStart, 0);
            mRectFFasterScrollPadding.top = typedArray.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingTop, 0);
            mRectFFasterScrollPadding.right = typedArray.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingEnd, 0);
            mRectFFasterScrollPadding.bottom = typedArray.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingBottom, 0);
            // 仅 Android 14 以上的国内风格支持滚动中点击
            isScrollClickable = VRomVersionUtils.isDomesticStyle16(getContext()) && Build.VERSION.SDK_INT > 33
                    && typedArray.getBoolean(R.styleable.VRecyclerView_vScrollClickable, true);
            // Defaults to true, so onKeyScrollTopBack scrolls to the top unless the layout turns
            // this off.
            isStatusBarScrollTopBack = typedArray.getBoolean(R.styleable.VRecyclerView_vStatusBarScrollTopBack, true);
            typedArray.recycle();
        }
    }

    /**
     * Compared with the global animator_duration_scale setting. Only the exact string "0" counts
     * as animations off.
     */
    private static final String ANIMATION_OFF_VALUE = "0";
    private static final String ANIMATION_ON_VALUE = "1";
    /**
     * These two values serve both as LayerDrawable layer ids and as mode tags passed to the posted
     * runnables.
     */
    private static final int HIGHLIGHT_DRAWABLE = 1;
    private static final int SRC_DRAWABLE = 0;
    /**
     * Filled in by hidlightBackgroundInternal: the start color is the highlight color at alpha 0,
     * and the end color is the same color at alpha 0.15.
     */
    private int mHighlightColorStart = 0;
    private int mHighlightColorEnd = 0;

    int defaultHightColor;
    private AnimatorSet hidlightInOut;

    @Override
    public ResponsiveManager getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    @Override
    public void setCustomResponsiveState(ResponsiveState responsiveState) {
        getGridContainer().setCustomResponsiveState(responsiveState);
    }

    @Override
    public ResponsiveState getResponsiveState(){
        return getGridContainer().getResponsiveState();
    }

    /**
     * Replaces the alpha byte and keeps the low 24 RGB bits. Alpha is clamped to 0..255 after
     * truncation. Example: alpha 0.15 and 0xFF3366CC give (int) 38.25 = 38 = 0x26, so the result
     * is 0x263366CC. Adding is the same as OR here because the two parts never overlap.
     */
    public int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        int result = a + rgb;
        return result;
    }

    /**
     * Sets highlightBackground again so an earlier cancelHighlightBackground does not block this
     * request, then waits mHighlightDelay (600 ms by default) before the runnable runs.
     */
    public void highlightBackground(int itemPosition) {
        highlightBackground = true;
        postDelayed(new HighlightRunnable(this, itemPosition, SRC_DRAWABLE), mHighlightDelay);
    }


    /**
     * Here the duration is the delay before the runnable is posted to run, not the length of the
     * animation.
     */
    public void highlightBackground(final int itemPosition, long duration) {
        highlightBackground = true;
        postDelayed(new HighlightRunnable(this, itemPosition, HIGHLIGHT_DRAWABLE), duration);
    }

    /**
     * Carries a caller-chosen color. A color of 0 later means the default from
     * getDefaultHightColor.
     */
    public void highlightBackground(final int itemPosition, long duration, final int hightLightColor) {
        highlightBackground = true;
        postDelayed(new MultiTaskRunnable(this, itemPosition, hightLightColor, SRC_DRAWABLE), duration);
    }

    /**
     * 高亮指定位置的item背景
     *
     * @param highLightColor 高亮背景色
     */
    public void hidlightBackgroundInternal(int itemPosition, final int highLightColor) {
        // A posted request that cancelHighlightBackground cleared while it waited ends here.
        if (!highlightBackground) {
            VLogUtils.i(TAG, "hidlightBackgroundInternal: itemPosition : " + itemPosition + " , highlightBackground : " + highlightBackground);
            return;
        }

        // Stops any highlight that is still animating, so two fade sequences never run at once.
        if (hidlightInOut != null) {
            hidlightInOut.cancel();
        }

        // Stays -1 unless the target is on screen. Every other path ends at the childItemPosition
        // < 0 check below.
        int childItemPosition = -1;
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            if (!(itemPosition >= 0 && getAdapter().getItemCount() > itemPosition)) {
                VLogUtils.w(TAG, "hidlightBackgroundInternal: itemPosition is not avaliable; itemPosition = " + itemPosition);
            } else {
                int firstPos, lastPos;
                // The flag decides whether partly visible rows count as on screen, or only rows
                // that are fully shown.
                if (mNeedHighLightNotCompletelyVisible) {
                    firstPos = findFirstVisibleItemPosition();
                } else {
                    firstPos = findFirstCompletelyVisibleItemPosition();
                }
                if (mNeedHighLightNotCompletelyVisible) {
                    lastPos = findLastVisibleItemPosition();
                } else {
                    lastPos = findLastCompletelyVisibleItemPosition();
                }

                // The find helpers return -1 for layout managers other than Linear or Staggered,
                // and when nothing is laid out.
                if (firstPos >= 0 && lastPos >= 0) {
                    //如果itemPosition处于显示中
                    if (itemPosition >= firstPos && itemPosition <= lastPos) {
                        // 计算childview索引
                        int firstVisiableItemPosition = findFirstVisibleItemPosition();
                        VLogUtils.d(TAG, "getChildIndexOfLightItemPos: itemPosition : " + itemPosition + " , firstVisiableItemPosition : " + firstVisiableItemPosition);
                        // Child index is the adapter position minus the first partly visible
                        // position, because child views include partly visible rows. Example:
                        // first visible 12 and target 15 give index 3.
                        childItemPosition = itemPosition - firstVisiableItemPosition;
                    } else {
                        // When the target is off screen, the list scrolls to it and a listener is
                        // added to retry once scrolling settles. This call itself still returns at
                        // the check below without highlighting.
                        if (mNeedScroll) {
                            smoothScrollToPositionWithOffset(itemPosition, 0);
                            addOnScrollListener(new HighlightOnIdleScrollListener(this, itemPosition, highLightColor));
                        }
                    }
                } else {
                    VLogUtils.w(TAG, "hidlightBackgroundInternal: your layoutMananger【" + VStringUtils.getObjectSimpleName(getLayoutManager()) + "】 is not support;please Rewrite Method 【VRecyclerView#getFirstVisiblePosition】");
                }

            }
        } else {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: your adapter itemCount is zero; or your adapter is null");
        }


        if (childItemPosition < 0) { //如果当前不可见，直接不做高亮操作
            VLogUtils.w(TAG, "hidlightBackgroundInternal: cur posItemView is not  visiable，" + " and scroll To  this position;");
            return;
        }


        // LinearLayoutManager, which GridLayoutManager extends, can look up the view by adapter
        // position. Other managers fall back to the computed child index.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            VLogUtils.d(TAG, "hidlightBackgroundInternal: firstVisibleItemPosition : " + ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
            mChildView = getLayoutManager().findViewByPosition(itemPosition);
        } else {
            mChildView = getChildAt(childItemPosition);
        }
        VLogUtils.i(TAG, "hidlightBackgroundInternal: childIndex : " + childItemPosition + " , mChildView : " + mChildView);
        if (mChildView == null) {
            VLogUtils.d(TAG, "hidlightBackgroundInternal can't get child, pls check childIndex.");
            return;
        }

        // A color of 0 selects the theme or ROM default.
        final int hightLightColor;
        if (highLightColor == 0) {
            hightLightColor = getDefaultHightColor();
        } else {
            hightLightColor = highLightColor;
        }
        mHighlightColorStart = getColorWithAlpha(0.0f, hightLightColor);
        mHighlightColorEnd = getColorWithAlpha(0.15f, hightLightColor);
        // Saved before the background is swapped, so the layer list can draw it under the
        // highlight.
        mPreHightlightBackground = mChildView.getBackground();

        // 根据原背景类型判断是否跳过高亮；VListItemSelectorDrawable 不可用时按普通背景处理
        if (mPreHightlightBackground != null) {
            DrawablePredicate checker;
            try {
                checker = mPreHightlightBackground instanceof VListItemSelectorDrawable ? SELECTOR_BACKGROUND : PLAIN_BACKGROUND;
            } catch (Throwable e) {
                checker = PLAIN_BACKGROUND;
            }
            if (checker.accept(mPreHightlightBackground)) {
                return;
            }
        }

        // 判断是否关闭系统动效
        String animatorDurationScale = Settings.Global.getString(getContext().getContentResolver(), "animator_duration_scale");
        // A null setting (never set) is not equal to "0", so it counts as animations on.
        boolean animatorDurationScaleDisable = TextUtils.equals(ANIMATION_OFF_VALUE, animatorDurationScale);
        VLogUtils.i(TAG, "hidlightBackgroundInternal: animatorDurationScaleDisable = " + animatorDurationScaleDisable + ";mHighlightColorStart = " + mHighlightColorStart + ";mHighlightColorEnd = " + mHighlightColorEnd + ";mPreHightlightBackground = " + mPreHightlightBackground);

        // With animations off, the view shows the final 15% color at once and posts a runnable on
        // the child after the combined in and out time.
        if (animatorDurationScaleDisable) {
            mColorDrawale = new ColorDrawable(mHighlightColorEnd);

            VViewUtils.setBackground(mChildView, mColorDrawale);

            mChildView.postDelayed(new BreakPointRunnable(this, HIGHLIGHT_DRAWABLE), mHighlightInDuration + mHighlightOutDuration);

        } else {
            Drawable[] layers = null;
            final LayerDrawable layerDrawable;
            // The original background sits under a transparent color layer. Layer ids 0 and 1 let
            // the update listeners find each layer by id.
            if (Build.VERSION.SDK_INT >= 29 || mPreHightlightBackground != null) {
                layers = new Drawable[]{mPreHightlightBackground, new ColorDrawable(mHighlightColorStart)};
                layerDrawable = new LayerDrawable(layers);
                layerDrawable.setId(SRC_DRAWABLE, SRC_DRAWABLE);
                layerDrawable.setId(HIGHLIGHT_DRAWABLE, HIGHLIGHT_DRAWABLE);
            } else {
                // Without an original background on older platforms, the single layer at index 0
                // gets id HIGHLIGHT_DRAWABLE, so it is still found under the highlight id.
                layers = new Drawable[]{new ColorDrawable(mHighlightColorStart)};
                layerDrawable = new LayerDrawable(layers);
                layerDrawable.setId(SRC_DRAWABLE, HIGHLIGHT_DRAWABLE);
            }

            // 开启进入动效
            TimeInterpolator inInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f);
            ValueAnimator inAnim = ValueAnimator.ofArgb(mHighlightColorStart, mHighlightColorEnd);
            inAnim.setInterpolator(inInterpolator);
            inAnim.setDuration(mHighlightInDuration);
            // The phase index passed to the listeners is 0 for fade-in and 1 for fade-out.
            inAnim.addUpdateListener(new HighlightColorUpdateListener(this, layerDrawable, 0));
            inAnim.addListener(new HighlightAnimatorListener(this, 0));

            TimeInterpolator outInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
            ValueAnimator outAnim = ValueAnimator.ofArgb(mHighlightColorEnd, mHighlightColorStart);
            outAnim.setInterpolator(outInterpolator);
            outAnim.setDuration(mHighlightOutDuration);
            outAnim.addUpdateListener(new HighlightColorUpdateListener(this, layerDrawable, 1));
            outAnim.addListener(new HighlightAnimatorListener(this, 1));

            hidlightInOut = new AnimatorSet();
            // playSequentially starts the fade-out only after the fade-in ends, so the default
            // total is 350 + 350 ms. The set is kept so the next call can cancel it.
            hidlightInOut.playSequentially(inAnim, outAnim);
            hidlightInOut.start();
        }
    }


    /**
     * Only clears the flag: requests still waiting will bail out, but an animation already running
     * is not stopped.
     */
    public void cancelHighlightBackground() {
        VLogUtils.i(TAG, "cancelHighlightBackground: highlightBackground : " + highlightBackground);
        this.highlightBackground = false;
    }

    /**
     * Overseas builds ask VThemeIconUtils for the system color through DynamicColorListener, and
     * then return whatever defaultHightColor holds after that call.
     */
    public int getDefaultHightColor() {
        if (VReflectionUtils.isOverSeas()) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new DynamicColorListener(this));
            return defaultHightColor;
        } else {
            // rom13直接使用rom13.5的高亮色
            int color = 0;
            if (isApplyGlobalTheme) {
                // When the global theme applies, the color resource is looked up by name in the
                // system theme package.
                color = VResUtils.getIdentifier(getContext(), "color_list_item_background_highlight", "color", "vivo");
            }
            // If the lookup fails or was skipped, a bundled color is chosen by ROM version: 15.0
            // and above use the rom15 color, and anything lower uses the rom13.5 color.
            if (!VResUtils.isAvailableResId(color)) {
                if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 15.0f) {
                    color = R.color.torviria_vrecyclerview_item_high_light_background_rom15_0;
                } else {
                    color = R.color.torviria_vrecyclerview_item_high_light_background_rom13_5;
                }
            }
            return VResUtils.getColor(getContext(), color);
        }
    }

    /**
     * Set by every highlightBackground overload and cleared by cancelHighlightBackground.
     * hidlightBackgroundInternal reads it first.
     */
    private boolean highlightBackground = true;

    /**
     * When false, an off-screen target is neither scrolled to nor highlighted.
     */
    private boolean mNeedScroll = true;

    public void needHighLightNotCompletelyVisible(boolean mNeedHighLightNotCompletelyVisible) {
        this.mNeedHighLightNotCompletelyVisible = mNeedHighLightNotCompletelyVisible;
    }

    public void needScroll(boolean mNeedScroll) {
        this.mNeedScroll = mNeedScroll;
        VLogUtils.i(TAG, "cancelScroll: needScroll : " + this.mNeedScroll);
    }


    public void scrollTopBack(boolean isSpring) {
        scrollTopBack(isSpring, SCROLL_DURATION);
    }

    /**
     * A padding top plus scrolled total of 0 means the list is already at the top, so nothing
     * happens. Otherwise scrollTopBack is marked so onScrolled can expand the app bar near the
     * top.
     */
    public void scrollTopBack(boolean isSpring, int duration) {
        int offsetScrollY = getScrolledDy();
        if (getPaddingTop() + offsetScrollY == 0) {
            return;
        }
        scrollTopBack = true;
        // Distances are the running scroll totals plus start and top padding. The four-argument
        // overload negates them for the spring scroll.
        scrollTopBack(isSpring, mScrolledDx + getPaddingStart(), getScrolledDy() + getPaddingTop(), duration);
    }

    /**
     * Always reports the key as handled, even when status-bar scroll-to-top is turned off.
     */
    public boolean onKeyScrollTopBack() {
        if (isStatusBarScrollTopBack) {
            scrollTopBack(mIsSpringEffect);
        }
        return true;
    }

    /**
     * Updated by every four-argument scrollTopBack call, and read by onKeyScrollTopBack to repeat
     * the last style.
     */
    private boolean mIsSpringEffect;

    public void setIsSpringEffect(boolean mIsSpringEffect) {
        this.mIsSpringEffect = mIsSpringEffect;
    }

    public void scrollTopBack(boolean isSpring, int offsetX, int offsetY) {
        scrollTopBack(isSpring, offsetX, offsetY, SCROLL_DURATION);
    }

    /**
     * The spring branch scrolls by the exact recorded distance. The other branch instead scrolls
     * by position to item 0. The new spring interpolator is stored in bezierinterpolator, which
     * smoothScrollToPositionWithOffset also reads.
     */
    public void scrollTopBack(boolean isSpring, int offsetX, int offsetY, int duration) {
        mIsSpringEffect = isSpring;
        if (isSpring) {
            SpringFormulaInterpolator springInterpolator = new SpringFormulaInterpolator(1f);
            bezierinterpolator = springInterpolator;
            // 弹簧时长未计算时先计算
            if (SpringFormulaInterpolator.isZero(springInterpolator.mDuration)) {
                springInterpolator.mDuration = springInterpolator.estimateDuration();
            }
            // The caller's duration is replaced by mDuration times 1000 in this branch. For
            // example, mDuration 0.6 gives 600.
            duration = (int) (springInterpolator.mDuration * 1000 + 0);
            springInterpolator.mPrecision = 0.0001f;
            springInterpolator.mDisplacementThreshold = 7.4999996e-05f;
            springInterpolator.mVelocityThreshold = 0.0046874997f;
            // Negative offsets move the content back toward its start.
            smoothScrollBy(-offsetX, -offsetY, bezierinterpolator, duration);
            return;
        }
        // 滚动回顶时，如果当前第一个可见item位置>50，则直接滚动到第50的位置
        if (findFirstVisibleItemPosition() > 50) {
            scrollToPosition(50);
        }
        smoothScrollToPositionWithOffset(0, 0);
    }

    /**
     * Easing curve for non-spring smooth scrolls, until a spring scrollTopBack replaces it.
     */
    private Interpolator bezierinterpolator = new PathInterpolator(0.2f, 0.9f, 0.1f, 1.00f);


    @Override
    public LayoutManager getLayoutManager() {
        return super.getLayoutManager();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }


    /**
     * Returns this view, so bindGridRule registers it with the rule for breakpoint callbacks.
     */
    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    public void setScrollTopExpandListener(ScrollTopExpandListener scrollTopExpandListener) {
        this.scrollTopExpandListener = scrollTopExpandListener;
    }

    /**
     * Set by scrollTopBack. It is cleared when scrolling goes idle or when onScrolled has run its
     * expand check.
     */
    private boolean scrollTopBack = false;

    public void setScrollTopBack(boolean scrollTopBack) {
        this.scrollTopBack = scrollTopBack;
    }

    /**
     * Creates a scrollbar only if none exists. Disabling switches the existing one off and drops
     * it. The platform vertical scrollbar is toggled the other way, so only one of the two shows.
     */
    private void setVFastScrollerEnableInternal(boolean isVFastScrollerEnable) {
        this.isVFastScrollerEnable = isVFastScrollerEnable;
        FastScrollController vFastScrollView = null;
        if (mTagVFastScroll instanceof FastScrollController) {
            vFastScrollView = (FastScrollController) mTagVFastScroll;
        }

        if (isVFastScrollerEnable) {
            if (vFastScrollView == null) {
                mTagVFastScroll = createVFastScrollBar();
            }
        } else {
            if (vFastScrollView != null) {
                vFastScrollView.setScrollbarEnabled(isVFastScrollerEnable);
            }
            mTagVFastScroll = null;
        }
        setVerticalScrollBarEnabled(!isVFastScrollerEnable);
    }

    /**
     * Copies the padding into the attacher's insets with set, so later edits to the padding Rect
     * do not reach them. The attacher is kept for onConfigurationChanged.
     */
    public FastScrollController createVFastScrollBar() {
        ScrollbarAttacher vFastScrollerBuilder = new ScrollbarAttacher(this);
        if (mRectFFasterScrollPadding != null) {
            if (vFastScrollerBuilder.insets == null) {
                vFastScrollerBuilder.insets = new Rect();
            }
            vFastScrollerBuilder.insets.set(mRectFFasterScrollPadding);
        } else {
            vFastScrollerBuilder.insets = null;
        }
        vFastScrollerBuilder.initThumb();
        mVFastScrollerBuilder = vFastScrollerBuilder;
        return vFastScrollerBuilder.createScrollbar();
    }


    /**
     * Null while the fast scroller is disabled or before it has been created.
     */
    public FastScrollController getVFastScroller() {
        if (mTagVFastScroll instanceof FastScrollController) {
            return (FastScrollController) mTagVFastScroll;
        }
        return null;
    }

    public ScrollbarAttacher getVFastScrollerBuilder(ScrollbarAttacher vFastScrollerBuilder) {
        return vFastScrollerBuilder;
    }

    private Field overScrollerFiled;
    private Object viewFlinger;

    /**
     * Reads RecyclerView's private fling scroller by reflection and caches the flinger and the
     * field. Returns null if either field is missing or the read throws.
     */
    private Object getViewFlingerScroller() {
        if (viewFlinger == null) {
            viewFlinger = VReflectionUtils.getDeclaredFieldValue(this, "mViewFlinger");
        }
        if (viewFlinger != null) {
            if (overScrollerFiled == null) {
                overScrollerFiled = VReflectionUtils.getDeclaredField(viewFlinger, "mOverScroller");
            }
            if (overScrollerFiled != null) {
                overScrollerFiled.setAccessible(true);
                Object ob = null;
                try {
                    ob = overScrollerFiled.get(viewFlinger);
                } catch (Exception e) {
                }
                return ob;
            }
        }
        return null;
    }

    /**
     * 进入时机，onTouchEvent中MotionEvent.ACTION_UP
     */
    private void performExClickIfNeed(MotionEvent event) {
        // Only acts when scroll clicking is on and the list is not idle. Taps on an idle list go
        // through normal click handling in super.onTouchEvent.
        if (isScrollClickable && getScrollState() != SCROLL_STATE_IDLE) {
            try {
                // Adapter position saved at ACTION_DOWN. NO_POSITION finds no view, so no click is
                // made.
                int selectedPosition = mScrollingClickPostion;
                VLogUtils.d(TAG, "performExClickIfNeed, motionPosition=" + selectedPosition);
                View child = getLayoutManager().findViewByPosition(selectedPosition);
                final int touchSlop = ViewConfiguration.getTouchSlop();
                // Total movement since ACTION_DOWN in screen coordinates. Both axes must stay
                // within the touch slop.
                float diffSlopRawX = Math.abs(event.getRawX() - mLastDownRawX);
                float diffSlopRawY = Math.abs(event.getRawY() - mLastDownRawY);
                // Falls back to pointer index 0 when the lookup returns -1.
                int info_index = event.findPointerIndex(event.getActionIndex());
                if (info_index == -1) {
                    info_index = 0;
                }
                // The dispatch location is the starting point that gets mapped into child
                // coordinates below.
                float diffXDispatchLocation = event.getXDispatchLocation(info_index);
                float diffYDispatchLocation = event.getYDispatchLocation(info_index);
                OverScroller overScroller = (OverScroller) getViewFlingerScroller();
                float mCurrentVelocity = 0.0f;
                if (child != null && overScroller != null) {
                    mCurrentVelocity = overScroller.getCurrVelocity();
                    VLogUtils.d(TAG, "mCurrentVelocity:" + mCurrentVelocity);
                    // All three must hold. Example: slop 8, moves of 5 and 3 px, and velocity 120
                    // make a click, while velocity 200 does not.
                    if (diffSlopRawX <= touchSlop && diffSlopRawY <= touchSlop && mCurrentVelocity <= VELOCITY_THRESHOLD) {
                        float x = event.getX();
                        // The tap must lie strictly between the left and right padding.
                        boolean inList = x > getPaddingLeft() && x < getWidth() - getPaddingRight();
                        // Rows with an explicitly focusable view are left to normal handling.
                        if (inList && !child.hasExplicitFocusable()) {
                            View childView = findChildViewUnder((int) event.getX(), (int) event.getY());
                            float[] point = {diffXDispatchLocation, diffYDispatchLocation};
                            if (childView != null) {
                                // Maps the point into the row's own coordinates before the
                                // descent.
                                transformPointToViewLocal(point, childView);
                                boolean isInterceptPoint = false;
                                // 查找可点击子视图
                                View clickView = null;
                                View targetView = childView;
                                // Walks down the tree. At each ViewGroup it takes the first
                                // visible, enabled child under the point, maps the point into that
                                // child, and notes it if it has a click listener. It stops when no
                                // child contains the point or a leaf is reached. Example: row,
                                // then LinearLayout, then a Button with a listener, gives
                                // clickView = Button.
                                while (targetView instanceof ViewGroup) {
                                    ViewGroup group = (ViewGroup) targetView;
                                    int childCount = group.getChildCount();
                                    isInterceptPoint = false;
                                    for (int i = 0; i < childCount; i++) {
                                        View tmpTarget = group.getChildAt(i);
                                        if (tmpTarget == null || tmpTarget.getVisibility() != VISIBLE || !tmpTarget.isEnabled()) {
                                            continue;
                                        }
                                        if (isTransformedTouchPointInView(point[0], point[1], tmpTarget, null)) {
                                            isInterceptPoint = true;
                                            transformPointToViewLocal(point, tmpTarget);
                                            targetView = tmpTarget;
                                            break;
                                        }
                                    }
                                    if (!isInterceptPoint) {
                                        break;
                                    }
                                    if (targetView.hasOnClickListeners()) {
                                        clickView = targetView;
                                    }
                                }
                                // If no inner view had a listener, the row itself gets the click.
                                if (clickView != null && clickView.hasOnClickListeners()) {
                                    childView = clickView;
                                }
                            }
                            VLogUtils.d(TAG, "performExClickIfNeed click inList:" + inList + ", childView:" + childView);
                            if (childView != null) {
                                // The pressed state is set around performClick, so press-state
                                // visuals and listeners see a press.
                                childView.setPressed(true);
                                childView.performClick();
                                childView.setPressed(false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                VLogUtils.d(TAG, "performExClickIfNeed failed.");
            }
        }
    }

    public final void notifyTranslationListeners(int type) {
        if (type != TRANSLATION_TYPE_X && type != TRANSLATION_TYPE_Y && type != TRANSLATION_TYPE_Z) {
            return;
        }
        if (mVViewTranslationListeners == null || mVViewTranslationListeners.isEmpty()) {
            return;
        }
        // 存在监听器时抛出 NullPointerException
        for (TranslationListener item : mVViewTranslationListeners) {
            TextHelper.assertNull(item);
            switch (type) {
                case TRANSLATION_TYPE_X: {
                    throw null;
                }
                case TRANSLATION_TYPE_Y: {
                    throw null;
                }
                case TRANSLATION_TYPE_Z: {
                    throw null;
                }
            }
        }
    }

    /************************************************
     *
     *    代理VRecyclerView公开的API、其他开放API
     *
     ************************************************/


    @Override
    public void bindGridRule(GridRule gridRule) {
        // Does nothing without a container or a rule.
        if (getGridContainer() == null || gridRule == null) {
            return;
        }
        GridRule oldRule = getGridRule();
        // A different rule object resets spanSum, so the next breakpoint rebuilds the decoration
        // even if the column count matches.
        if(oldRule != gridRule) {
            spanSum = 0;
        }
        gridRule.addBreakPointChangeListener(getBreakPointChangeListener());
        getGridContainer().bindGridRule(gridRule);
        // Only a rule whose reference is "component" and whose viewId equals this view's id makes
        // onLayout post a refresh after each layout.
        isReferenceSelf = TextUtils.equals(gridRule.reference, "component") && gridRule.viewId == getId();
    }

    @Override
    public GridRule getGridRule() {
        if (getGridContainer() == null) {
            return null;
        }
        return getGridContainer().getGridRule();
    }

    @Override
    public void onBreakPointChange(BreakPointInfo curGridOp) {
        VLogUtils.d(TAG, "onBreakPointChange : " + curGridOp.toString());
        this.curGridOp = curGridOp;
        int gridSpace = (VPixelUtils.dp2Px(getContext(), curGridOp.gridSpec.gutter));
        int gridMargins = (VPixelUtils.dp2Px(getContext(), curGridOp.gridSpec.getMargin()));
        int gridSpanSum = curGridOp.gridSpec.columnCount;
        int span = (int) curGridOp.span;
        int childSpan = (int) curGridOp.childSpan;
        VLogUtils.d(TAG, "onBreakPointChange gridSpace:" + gridSpace + ", gridMargins:" + gridMargins + ", span:" + span + ", spanSum:" + gridSpanSum + ", childSpan:" + childSpan);
        if (spanSum != gridSpanSum) {
            if (getLayoutManager() instanceof GridLayoutManager) {
                // A span of 0 or less keeps the GridLayoutManager's current span count.
                if(span <= 0) {
                    span = ((GridLayoutManager) getLayoutManager()).getSpanCount();
                }
                setGridRules(span, gridSpace);
                if(spacingListener != null) {
                    spacingListener.onSpanChange(span);
                }
            } else if(getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // Integer columns for staggered grids. Example: span 12 and childSpan 4 give 3. A
                // childSpan of 0 or less keeps the manager's count.
                int st_span = childSpan > 0 ? span / childSpan :  ((StaggeredGridLayoutManager) getLayoutManager()).getSpanCount();
                setGridRules(st_span, gridSpace);
                if(spacingListener != null) {
                    spacingListener.onSpanChange(st_span);
                }
            }
            // Recorded even when the layout manager is neither type, so the same column count is
            // not handled again.
            spanSum = gridSpanSum;
        }
    }

    /**
     * Removes every item decoration, including ones callers added, and then installs a single
     * spacing decoration.
     */
    public void setGridRules(int spanCount, int spacing) {
        while (getItemDecorationCount() > 0) {
            removeItemDecorationAt(0);
        }
        addItemDecoration(new GridSpacingDecoration(spanCount, spacing));
    }

    public void setGridSpanListener(SpanChangeListener spacingListener) {
        this.spacingListener = spacingListener;
    }

    private boolean isVFastScrollerEnable;

    public boolean isVFastScrollerEnable() {
        return isVFastScrollerEnable;
    }

    public void setVFastScrollerEnable(boolean enable) {
        // Repeating the current state does nothing, so an existing scrollbar is not recreated.
        if (enable == this.isVFastScrollerEnable) {
            return;
        }
        setVFastScrollerEnableInternal(enable);
    }

    public void addSpeedListener(SpeedListener listener) {
    }

    private Object mTagVFastScroll;
    private Rect mRectFFasterScrollPadding = new Rect();

    /**
     * A null padding is treated as empty. The padding is stored only while a scrollbar exists, and
     * only top and bottom are pushed to it.
     */
    public void setVFastSCrollerPadding(Rect padding) {
        if (padding == null) {
            padding = new Rect();
        }
        if (mTagVFastScroll instanceof FastScrollController) {
            FastScrollController vFastScrollView = ((FastScrollController) mTagVFastScroll);
            mRectFFasterScrollPadding.set(padding);
            vFastScrollView.scrollPaddingTop = mRectFFasterScrollPadding.top;
            vFastScrollView.scrollPaddingBottom = mRectFFasterScrollPadding.bottom;
        }
    }

    /**
     * Returns the live Rect, so editing it changes the insets the next created scrollbar will
     * copy.
     */
    public Rect getVFastSCrollerPadding() {
        return mRectFFasterScrollPadding;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isVFastScrollerEnable) {
            setVFastScrollerEnableInternal(true);
        }
        isFirstScroll = true;
    }

    /**
     * 布局方向反转方法
     *
     * @return LayoutManager布局方向是否反转
     */
    public boolean getReverseLayout() {
        // Any other layout manager reports false.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) getLayoutManager()).getReverseLayout();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) getLayoutManager()).getReverseLayout();
        } else {
            return false;
        }
    }

    /**
     * 第一个完全可见item 的position
     */
    public int findFirstCompletelyVisibleItemPosition() {
        // Returns -1 for other layout managers. Staggered grids use the first span's entry, and an
        // empty array gives the default -1.
        int firstCompletelyVisibleItemPosition = -1;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            firstCompletelyVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int[] firstVisibleItemsPositions = ((StaggeredGridLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPositions(null);
            firstCompletelyVisibleItemPosition = VCollectionUtils.getItem(firstVisibleItemsPositions, 0, -1);
        }
        return firstCompletelyVisibleItemPosition;
    }

    /**
     * 第一个可见item 的position
     */
    public int findFirstVisibleItemPosition() {
        int firstVisibleItemPosition = -1;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int[] findFirstVisibleItemPositions = ((StaggeredGridLayoutManager) getLayoutManager()).findFirstVisibleItemPositions(null);
            firstVisibleItemPosition = VCollectionUtils.getItem(findFirstVisibleItemPositions, 0, -1);
        }
        return firstVisibleItemPosition;
    }

    /**
     * 最后一个完全可见item的position
     */
    public int findLastCompletelyVisibleItemPosition() {
        int lastCompletelyVisibleItemPosition = -1;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            lastCompletelyVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemsPositions = ((StaggeredGridLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPositions(null);
            lastCompletelyVisibleItemPosition = VCollectionUtils.getItem(lastVisibleItemsPositions, 0, -1);
        }
        return lastCompletelyVisibleItemPosition;
    }

    /**
     * 最后一个可见item的position
     */
    public int findLastVisibleItemPosition() {
        int lastVisibleItemPosition = -1;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemsPositions = ((StaggeredGridLayoutManager) getLayoutManager()).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = VCollectionUtils.getItem(lastVisibleItemsPositions, 0, -1);
        }
        return lastVisibleItemPosition;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // When formatting is off, the delegate gets the measured width plus horizontal margins.
        // The cast needs the parent to supply MarginLayoutParams.
        super.onMeasure(widthSpec, heightSpec);
        if(mVGridDelegate.mIsFormattingEnabled) {
            return;
        }
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        int width = getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
        mVGridDelegate.setUseViewIntent(true, width);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 只有组件自身数据标准才需要post刷新
        if(isReferenceSelf) {
            // Posted rather than run inline, so it runs after this layout pass has finished.
            post(new BreakPointRunnable(this, SRC_DRAWABLE));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration goes to the grid delegate first. Then the fast scrollbar adapter is
        // flagged, and the scroller reloads its resources and redraws.
        mVGridDelegate.applyConfiguration(newConfig);
        if (mVFastScrollerBuilder != null) {
            ScrollbarDelegate scrollbarDelegate = mVFastScrollerBuilder.delegate;
            if (scrollbarDelegate instanceof RecyclerScrollAdapter) {
                RecyclerScrollAdapter recyclerScrollAdapter = (RecyclerScrollAdapter) scrollbarDelegate;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("onRecyclerviewConfigurationChanged isDarkMode = "
                            + ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES));
                }
                recyclerScrollAdapter.configurationChanged = true;
                FastScrollController fastScroller = recyclerScrollAdapter.fastScroller;
                if (fastScroller != null) {
                    fastScroller.updateResources();
                    recyclerScrollAdapter.fastScroller.requestRedraw();
                }
            } else {
                VLogUtils.i("VFastScrollerBuilder", "onConfigurationChanged mFastViewHelper !instanceof RecyclerViewHelper");
            }
        }
    }

    /***********************************************
     *
     *     translation
     *
     ***********************************************/
    private static final int TRANSLATION_TYPE_X = 1;
    /**
     * Values accepted by notifyTranslationListeners; any other type returns early.
     */
    private static final int TRANSLATION_TYPE_Y = 2;
    private static final int TRANSLATION_TYPE_Z = 3;
    /**
     * When a flag is false, the matching setter ignores the value, but listeners are still
     * notified.
     */
    private boolean translationXEnable = true;
    private boolean translationYEnable = true;
    private boolean translationZEnable = true;
    private Set<TranslationListener> mVViewTranslationListeners = new HashSet<>();
    /**
     * Raw coordinates at ACTION_DOWN, compared with ACTION_UP for the slop check.
     */
    private float mLastDownRawX;
    private float mLastDownRawY;
    /**
     * Updated on down, on pointer-down and when the tracked pointer disappears during a move.
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    private int mScrollingClickPostion;
    private final boolean isApplyGlobalTheme;
    private GridDelegate mVGridDelegate;

    @Override
    public void setTranslationX(float translationX) {
        if(translationXEnable) {
            super.setTranslationX(translationX);
        }
        notifyTranslationListeners(TRANSLATION_TYPE_X);
    }

    public void setTranslationXEnable(boolean translationXEnable) {
        this.translationXEnable = translationXEnable;
    }

    @Override
    public void setTranslationY(float translationY) {
        if(translationYEnable) {
            super.setTranslationY(translationY);
        }
        // The fast scrollbar hears every translationY request, even when translation itself is
        // disabled.
        if(isVFastScrollerEnable && getVFastScroller() != null){
            getVFastScroller().onTranslationYChanged(translationY);
        }
        notifyTranslationListeners(TRANSLATION_TYPE_Y);
    }

    public void setTranslationYEnable(boolean translationYEnable) {
        this.translationYEnable = translationYEnable;
    }

    @Override
    public void setTranslationZ(float translationZ) {
        if(translationZEnable) {
            super.setTranslationZ(translationZ);
        }
        notifyTranslationListeners(TRANSLATION_TYPE_Z);
    }

    public void setTranslationZEnable(boolean translationZEnable) {
        this.translationZEnable = translationZEnable;
    }

    /**
     * Stored in a HashSet, so adding the same listener twice keeps one entry.
     */
    public void addCustomTransLationListener(TranslationListener listener) {
        mVViewTranslationListeners.add(listener);
    }

    public void removeCustomTranslationListener(TranslationListener listener) {
        mVViewTranslationListeners.remove(listener);
    }

    public void clearCustomTranslationListener() {
        mVViewTranslationListeners.clear();
    }


    /*****************************
     *     滚动方法重写
     *****************************/
    private int mScrolledDx = 0;
    /**
     * Running scroll totals from onScrolled; scrollTopBack uses them as the distance back to the
     * top.
     */
    private int mScrolledDy = 0;

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }


    public BreakPointInfo getCurGridOp() {
        return curGridOp;
    }

    @Override
    public void setGridIndentListener(GridIndentListener listener) {
        getGridContainer().setGridIndentListener(listener);
    }

    @Override
    public void setGridIndentListener(GridIndentListener listener, boolean replenishColumn) {
        getGridContainer().setGridIndentListener(listener, replenishColumn);
    }

    @Override
    public void refreshViewIndent() {
        getGridContainer().refreshViewIndent();
    }

    @Override
    public void refreshViewIndent(View view) {
        getGridContainer().refreshViewIndent(view);
    }

    @Override
    public void setGridIndent(boolean isGridIndent) {
        getGridContainer().setGridIndent(isGridIndent);
    }

    @Override
    public void resetIndent() {
        getGridContainer().resetIndent();
    }

    @Override
    public GridIndentContainer getGridContainer() {
        return mVGridDelegate;
    }

    @Override
    public boolean isGridIndent() {
        return getGridContainer().isGridIndent();
    }

    @Override
    public boolean isSystemIndentSupport() {
        return getGridContainer().isSystemIndentSupport();
    }

    @Override
    public int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    @Override
    public int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    @Override
    public void setFullColumn(boolean isFullColumn) {
        getGridContainer().setFullColumn(isFullColumn);
    }

    @Override
    public void setFoldPageMargin(int maxMargin) {
        getGridContainer().setFoldPageMargin(maxMargin);
    }

    @Override
    public int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    @Override
    public void setIndentType(int indentType) {
        getGridContainer().setIndentType(indentType);
    }

    @Override
    public int getIndentType() {
        return getGridContainer().getIndentType();
    }

    @Override
    public boolean isSplitScreen() {
        return getGridContainer().isSplitScreen();
    }

    @Override
    public boolean isLeftSplitScreen() {
        return getGridContainer().isLeftSplitScreen();
    }

    @Override
    public boolean isCardStyle() {
        return getGridContainer().isCardStyle();
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        getGridContainer().setCardStyle(isCardStyle);

    }

    @Override
    public int getOffset() {
        return getGridContainer().getOffset();
    }

    @Override
    public void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    @Override
    public void setUseViewIntent(boolean isUseViewIntent, int measureWidth) {
        getGridContainer().setUseViewIntent(isUseViewIntent, measureWidth);
    }

    @Override
    public void setCustomDefaultIndent(int defaultIntent) {
        getGridContainer().setCustomDefaultIndent(defaultIntent);
    }

    @Override
    public void setSplitScreen(boolean isSplitScreen) {
        getGridContainer().setSplitScreen(isSplitScreen);
    }

    @Override
    public void setLeftSplitScreen(boolean isLeftSplitScreen) {
        getGridContainer().setLeftSplitScreen(isLeftSplitScreen);
    }

    @Override
    public boolean isFormattingEnabled() {
        return getGridContainer().isFormattingEnabled();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Going idle clears scrollTopBack, so a later manual scroll near the top does not expand
        // the app bar.
        if (state == SCROLL_STATE_IDLE) {
            scrollTopBack = false;
        }
    }

    private boolean isFirstScroll = true;

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // On the first scroll after attaching, with both totals at 0, the totals are seeded from
        // the computed offsets so a restored position is counted.
        if (mScrolledDy == 0 && mScrolledDx == 0 && isFirstScroll) {
            mScrolledDx = computeHorizontalScrollOffset();
            mScrolledDy = computeVerticalScrollOffset();
            isFirstScroll = false;
            VLogUtils.d(TAG, "onScrolled isFirstScroll mScrolledDx:" + mScrolledDx + ", mScrolledDy:" + mScrolledDy);
        }
        mScrolledDx += dx;
        mScrolledDy += dy;
        // 补正精度差异
        if (mScrolledDx >= -1 && mScrolledDx <= 1) {
            mScrolledDx = 0;
        }
        if (mScrolledDy >= -1 && mScrolledDy <= 1) {
            mScrolledDy = 0;
        }
        if (scrollTopExpandListener != null) {
            int offset = computeVerticalScrollOffset();
            VLogUtils.d(TAG, "offset:" + offset + ", scrollTopBack:" + scrollTopBack);
            // Example: at density 3 the limit is 72 px, so an offset of 60 px during a
            // scroll-to-top triggers the check once.
            if (offset < getScrollTopExpandLimited() && scrollTopBack) {
                scrollTopBack = false;
                // The listener must be a ScrollTopExpandHandler, or this cast throws
                // ClassCastException.
                VCommonLayoutCoordinator layoutCoordinator = ((ScrollTopExpandHandler) scrollTopExpandListener).layoutCoordinator;
                VAppBarLayout appBarLayout = layoutCoordinator.getAppBarLayout();
                // AppBarLayout 处于完全折叠位置时展开
                if (appBarLayout != null && AppBarOffsetUtils.isNearTarget(appBarLayout.currentOffset,
                        -appBarLayout.getTotalScrollRange(), 10.0f, true)) {
                    boolean expandDisabled = appBarLayout.isExpandDisabled();
                    boolean animating = appBarLayout.isAnimating;
                    // Expands only when expansion is allowed, no app bar animation is running and
                    // no nested scroll is in progress.
                    if (!expandDisabled && !animating && !layoutCoordinator.isNestedScrolling()) {
                        appBarLayout.setExpanded(true);
                    }
                }
            }
        }
    }

    /**
     * 获取滑到VRecyclerView顶部时，滑动吸附的最大距离
     */
    public int getScrollTopExpandLimited() {
        // Converted with the view's context each time, unlike the deprecated constant.
        return VPixelUtils.dp2Px(getContext(), SCROLL_TOP_EXPAND_LIMITED_DP);
    }

    public ScrollTopExpandListener getScrollTopExpandListener() {
        return scrollTopExpandListener;
    }

    public int getScrolledDx() {
        return mScrolledDx;
    }

    public int getScrolledDy() {
        return mScrolledDy;
    }

    private boolean isScrollClickable;
    private boolean isStatusBarScrollTopBack = true;

    public void setScrollClickable(boolean scrollClickable) {
        isScrollClickable = scrollClickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the adapter position under the finger, for performExClickIfNeed at
                // ACTION_UP.
                View child = findChildViewUnder((int) event.getX(), (int) event.getY());

                if (child != null) {
                    mScrollingClickPostion = getChildAdapterPosition(child);
                } else {
                    mScrollingClickPostion = NO_POSITION;
                }
                mLastDownRawX = event.getRawX();
                mLastDownRawY = event.getRawY();
                mActivePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                final int actionIndex = event.getActionIndex();
                mActivePointerId = event.getPointerId(actionIndex);
                break;
            case MotionEvent.ACTION_MOVE:
                // If the tracked pointer is gone, tracking falls back to the first pointer.
                int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex == -1) {
                    pointerIndex = 0;
                    mActivePointerId = event.getPointerId(pointerIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Runs before super.onTouchEvent, so it reads the scroll state as it was before
                // this up event is handled.
                performExClickIfNeed(event);
                break;
        }
        // Every event is still forwarded to RecyclerView's own handling.
        return super.onTouchEvent(event);
    }

    private ScrollbarAttacher mVFastScrollerBuilder;

    private int lastPosition;

    private long lastScrollTime;


    /**
     * Builds a SnapSmoothScroller with the current interpolator, the extra offset and the layout's
     * reverse flag. A layout manager must be set, or startSmoothScroll fails with a
     * NullPointerException.
     */
    public void smoothScrollToPositionWithOffset(int position, int offset) {
        Context context = getContext();
        Interpolator interpolator = bezierinterpolator;
        RecyclerView.SmoothScroller smoothScroller = new SnapSmoothScroller(context);
        ((SnapSmoothScroller) smoothScroller).interpolator = interpolator;
        ((SnapSmoothScroller) smoothScroller).extraOffset = offset;
        boolean reverseLayout = getReverseLayout();
        ((SnapSmoothScroller) smoothScroller).reverseDirection = reverseLayout;
        smoothScroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(smoothScroller);
    }
}
