/*
 * Turns a ScrollView into a host for a custom fast-scroll bar, an optional indent helper and grid
 * settings held by the shared GridManager. The platform scrollbar is turned off, and a
 * FastScrollController is created lazily by either enable setter. After that, layout, scroll,
 * configuration-change, touch and detach callbacks each drive it. onScrollChanged chooses between
 * an overscroll offset, a content-growth offset and a plain thumb update by comparing the live
 * range with the range cached at layout. The indent helper is built once by bindIndentContainer
 * and then adjusts itself on every configuration change and measure.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.grid.ResponsiveState;

import com.torviria.core.utils.VLogUtils;
import com.vivo.wallet.pay.plugin.model.DebugLogHelper;

import grid.GridManager;

import ui.grid.GridRule;
import ui.grid.GridRuleTarget;

import app.scrollbar.FastScrollController;
import app.scrollbar.ScrollbarAttacher;
import app.scrollbar.IndentAware;

import app.menu2.DispatchRunnable;

public class VFastScrollView extends ScrollView implements IndentAware, GridRuleTarget {

    private static final String TAG = "VFastListView";
    /**
     * Created on the first enabling call to bindIndentContainer and never dropped. Once it exists,
     * onMeasure and onConfigurationChanged use it whatever mEnableIndent says.
     */
    private IndentAware mIndentHelper;
    private boolean mEnableIndent;
    private FastScrollController mFastScroll = null;
    /**
     * Cached content range, rewritten on every layout and in computeScroll while at the top.
     * onScrollChanged compares it with the live range to detect content that grew.
     */
    private int mVerticalScrollRange = 0;
    /**
     * Set by each configuration change and cleared by the next scroll change that finds a
     * controller.
     */
    private boolean mConfigurationChanged = false;
    private boolean isOnCreate = true;

    public VFastScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFastScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
        // Grid attributes are read with defStyleRes 0, so only the XML attributes and defStyleAttr
        // apply.
        gridAttrParse(attrs, defStyleAttr, 0);
    }

    public void bindIndentContainer(boolean enableIndent) {
        // Repeating the current setting does nothing, so the helper is never rebuilt.
        if (mEnableIndent == enableIndent) {
            return;
        }
        if (enableIndent && null == mIndentHelper) {
            mIndentHelper = IndentAware.create(mContext, this);
        }
        // Turning indent off only flips the flag and keeps the helper.
        mEnableIndent = enableIndent;
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule2(getView());
    }

    @Override
    public boolean filterBreakPoint(int breakPoint, Configuration configuration, ResponsiveState responsiveState, Object obj) {
        GridManager.getInstance().gridContainer.filterBreakPoint(breakPoint, configuration, responsiveState, obj);
        return true;
    }

    public boolean filterBreakPoint(int breakPoint) {
        // A convenience overload that supplies the view's current configuration and the shared
        // container's responsive state, with no extra argument, and then always reports the break
        // point as handled.
        filterBreakPoint(breakPoint, getView().getContext().getResources().getConfiguration(),
                GridManager.getInstance().gridContainer.mResponsiveState, null);
        return true;
    }

    @Override
    public void bindGridRule(GridRule gridRule) {
        GridManager.getInstance().bindGrid(getView(), gridRule);
    }

    public View getView() {
        return this;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (getScrollY() == 0) {
            // The cache is refreshed only at the top of the content, using
            // getVerticalScrollRange's choice between the live and the cached value.
            mVerticalScrollRange = getVerticalScrollRange();
        }
    }

    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GridManager.getInstance().applyGridAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallow pointer index errors thrown by the framework
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException ignore) {
            // Returning true marks the failed event as consumed, so the exception does not
            // propagate out of the view.
            return true;
        }
    }

    public void flingWithStartVelocity(int velocityY) {
        // The fling is posted to run on a later pass of the message loop rather than started
        // immediately.
        post(new DispatchRunnable(velocityY, 3, this));
    }

    public FastScrollController getFastScroll() {
        return mFastScroll;
    }

    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    @Override
    public IndentAware getIndentHelper() {
        return mIndentHelper;
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    // Uses the range remembered at the top of the content unless it fits within the extent
    public int getVerticalScrollRange() {
        // Example: with a cached 2000 and an extent of 800, the live range is returned. With a
        // cached 600 and an extent of 800, 600 is returned unchanged.
        return mVerticalScrollRange > computeVerticalScrollExtent() ? computeVerticalScrollRange() : mVerticalScrollRange;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != mIndentHelper) {
            // The indent helper adapts to the new configuration before the scrollbar is reset.
            mIndentHelper.afterConfigurationChanged(newConfig);
        }
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("onConfigurationChanged isOnCreate :");
            sb.append(isOnCreate);
            sb.append(", mFastScroll is null:");
            DebugLogHelper.appendAndLog(sb, null == mFastScroll, TAG);
        }
        mConfigurationChanged = true;
        if (null != mFastScroll) {
            // Reset runs before refresh, and the flag set above makes the next scroll change
            // refresh again once layout has new sizes.
            mFastScroll.reset();
            mFastScroll.refresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mFastScroll) {
            mFastScroll.detach();
        }
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Each layout stores the live range. onScrollChanged measures content growth against this
        // value.
        mVerticalScrollRange = computeVerticalScrollRange();
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("onLayout isOnCreate :");
            DebugLogHelper.appendAndLog(sb, isOnCreate, TAG);
        }
        // The thumb is positioned only on the first layout that has a controller.
        if (null != mFastScroll && isOnCreate) {
            mFastScroll.updateThumb();
            isOnCreate = false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != mIndentHelper) {
            // When the helper is not formatting on its own, it is given the outer width. For
            // example, a measured width of 1000 with left and right margins of 24 each gives 1048.
            // This assumes the layout params are margin params.
            if (!mIndentHelper.isFormattingEnabled()) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
                int measuredWidth = getMeasuredWidth();
                int rightMargin = layoutParams.rightMargin;
                int leftMargin = layoutParams.leftMargin;
                mIndentHelper.setUseViewIntent(true, measuredWidth + rightMargin + leftMargin);
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != mFastScroll) {
            // Negative scrollY means the view is pulled past the top, so the controller gets that
            // distance as a positive offset. For example, scrollY -30 passes 30.
            if (getScrollY() < 0) {
                mFastScroll.updateScrollOffset(-getScrollY());
            } else {
                int verticalScrollRange = getVerticalScrollRange();
                // A live range larger than the one cached at layout means the content grew since
                // then. The difference is passed as a negative offset; for example, a cached 2000
                // against a live 2100 passes -100.
                if (verticalScrollRange > mVerticalScrollRange) {
                    mFastScroll.updateScrollOffset(mVerticalScrollRange - getVerticalScrollRange());
                } else {
                    // When the content has not grown, the thumb is simply repositioned.
                    mFastScroll.updateThumb();
                }
            }
            if (mConfigurationChanged) {
                mFastScroll.refresh();
            }
            mConfigurationChanged = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The controller sees touches first. A touch it consumes, such as a thumb drag, never
        // reaches ScrollView scrolling.
        if (null != mFastScroll && mFastScroll.onTouchEvent(ev)) {
            return true;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ignore) {
            return true;
        }
    }

    public void setEditingMode(boolean z) {
        if (null != mFastScroll) {
            mFastScroll.editingMode = z;
        }
    }

    public void setFastScrollBarEnabled(boolean z) {
        if (null == mFastScroll) {
            // The controller is built in a fixed order: reset the insets, prepare the thumb, then
            // create the bar. Either enable setter runs this path once, and later calls reuse the
            // result.
            ScrollbarAttacher scrollbarAttacher = new ScrollbarAttacher(this);
            scrollbarAttacher.resetInsets();
            scrollbarAttacher.initThumb();

            mFastScroll = scrollbarAttacher.createScrollbar();
        }
        mFastScroll.setFastEnabled(z);
    }

    public void setScrollbarPadding(int paddingStart, int paddingEnd) {
        if (null == mFastScroll) {
            return;
        }
        // Padding is written straight onto the controller's fields. Calls made before the
        // controller exists are dropped.
        mFastScroll.paddingStart = paddingStart;
        mFastScroll.paddingEnd = paddingEnd;
    }

    public void setFastScrollBarShow(boolean z) {
        if (null == mFastScroll) {
            return;
        }
        mFastScroll.setFastShow(z);
    }

    public void setPopupViewAnimationDelta(int delta) {
        if (null == mFastScroll) {
            return;
        }
        mFastScroll.getClass();
    }

    public void setScrollBarColor(int fastColor) {
        if (null == mFastScroll) {
            return;
        }
        mFastScroll.setColor(fastColor);
    }

    public void setScrollBarEnabled(boolean z) {
        if (null == mFastScroll) {
            ScrollbarAttacher scrollbarAttacher = new ScrollbarAttacher(this);
            scrollbarAttacher.resetInsets();
            scrollbarAttacher.initThumb();

            mFastScroll = scrollbarAttacher.createScrollbar();
        }
        // This switches the bar itself, while setFastScrollBarEnabled switches the fast-drag mode
        // of the same controller.
        mFastScroll.setEnabled(z);
    }

    public void setScrollBarShow(boolean z) {
        if (null == mFastScroll) {
            return;
        }
        mFastScroll.setVisible(z);
    }

    public void setTextPopupViewEnabled(boolean z) {
        if (null == mFastScroll) {
            return;
        }
        mFastScroll.textPopupEnabled = z;
    }
}
