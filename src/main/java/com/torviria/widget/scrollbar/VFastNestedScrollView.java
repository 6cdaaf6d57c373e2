/*
 * Turns a NestedScrollView into a host for a custom fast-scroll bar and forwards its grid settings
 * to the shared GridManager. The platform scrollbar is turned off, and a FastScrollController is
 * built lazily the first time either enable setter is called. After that, layout, scroll,
 * configuration-change, touch and detach callbacks each drive that controller. Three pieces of
 * state link the callbacks: a cached vertical range, a flag that makes the next scroll change
 * refresh the bar after a configuration change, and a flag that limits the thumb update in
 * onLayout to the first layout that finds a controller.
 */
package com.torviria.widget.scrollbar;

import app.grid.ResponsiveState;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.VLogUtils;
import com.vivo.wallet.pay.plugin.model.DebugLogHelper;

import grid.GridManager;

import ui.grid.GridRule;
import ui.grid.GridRuleTarget;

import app.scrollbar.FastScrollController;
import app.scrollbar.ScrollbarAttacher;
import app.scrollbar.IndentAware;

public class VFastNestedScrollView extends NestedScrollView implements IndentAware, GridRuleTarget {
    /**
     * Stays null until setFastScrollBarEnabled or setScrollBarEnabled creates it; every other
     * setter and callback checks for null and does nothing until then.
     */
    public FastScrollController fastScroll = null;
    /**
     * Cached content range, rewritten on every layout and again in computeScroll while the view
     * sits at the top; getVerticalScrollRange compares it with the visible extent.
     */
    public int verticalScrollRange = 0;
    /**
     * Set on each configuration change, even with no controller. It is cleared only by a scroll
     * change that finds a controller, which first refreshes the bar once more.
     */
    public boolean configurationChanged = false;
    /**
     * Stays true until the first layout that runs with a controller attached.
     */
    public boolean isOnCreate = true;

    public VFastNestedScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VFastNestedScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Hides the platform scrollbar so only the fast-scroll bar draws, and marks the view as a
        // scroll container so the window can resize it instead of panning when a soft input area
        // opens.
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
        // Grid attributes come only from the XML attributes and defStyleAttr, because the style
        // resource passed is 0.
        GridManager.getInstance().applyGridAttributes(getView(), attributeSet, defStyleAttr, 0);
    }

    @Override
    public GridRule getGridRule() {
        // The grid calls are keyed by this view, which getView returns.
        return GridManager.getInstance().getGridRule2(getView());
    }

    @Override
    public boolean filterBreakPoint(int breakPoint, Configuration configuration, ResponsiveState responsiveState, Object obj) {
        // As in VFastScrollView: handed to the shared container, always reported as handled.
        GridManager.getInstance().gridContainer.filterBreakPoint(breakPoint, configuration, responsiveState, obj);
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
    public final void computeScroll() {
        super.computeScroll();
        // The cache is refreshed here only at the top of the content. What gets stored is
        // getVerticalScrollRange's answer, which may be the live range or the old cached value.
        if (getScrollY() == 0) {
            this.verticalScrollRange = getVerticalScrollRange();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallow pointer index errors thrown by the framework
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException unused) {
            // Returning true marks the failed event as consumed, so the exception does not
            // propagate out of the view.
            return true;
        }
    }

    public FastScrollController getFastScroll() {
        return this.fastScroll;
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    @Override
    public IndentAware getIndentHelper() {
        // This class keeps no indent helper, so IndentAware callers get null and must handle it.
        return null;
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    // Uses the range remembered at the top of the content unless it fits within the extent
    @SuppressLint("RestrictedApi")
    public int getVerticalScrollRange() {
        // Example: with a cached 2000 and an extent of 800, the live computed range is returned.
        // With a cached 600 and an extent of 800, the content fits, so 600 is returned unchanged.
        return this.verticalScrollRange > computeVerticalScrollExtent() ? computeVerticalScrollRange() : this.verticalScrollRange;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("onConfigurationChanged isOnCreate :");
            sb.append(this.isOnCreate);
            sb.append(", mFastScroll is null:");
            DebugLogHelper.appendAndLog(sb, this.fastScroll == null, "VFastNestedScrollView");
        }
        // The flag is set before the immediate reset/refresh so that the next scroll change
        // refreshes once more, after the new layout has produced real sizes.
        this.configurationChanged = true;
        FastScrollController fastScrollController = this.fastScroll;
        if (fastScrollController != null) {
            // The controller is reset before it is refreshed, so the refresh starts from cleared
            // state.
            fastScrollController.reset();
            this.fastScroll.refresh();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FastScrollController fastScrollController = this.fastScroll;
        if (fastScrollController != null) {
            // The controller is detached but the field keeps it, so reattaching the view reuses
            // the same controller without running the enable setters again.
            fastScrollController.detach();
        }
    }

    @Override
    public final void onLayout(boolean z, int i2, int i3, int i4, int i5) {
        super.onLayout(z, i2, i3, i4, i5);
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("onLayout isOnCreate :");
            DebugLogHelper.appendAndLog(sb, this.isOnCreate, "VFastNestedScrollView");
        }
        // Every layout stores the live range, so content that grew or shrank is picked up here
        // before the next scroll.
        this.verticalScrollRange = computeVerticalScrollRange();
        // The thumb is positioned once, on the first layout with a controller. If the controller
        // is created after the first layout, isOnCreate is still true and the next layout does it.
        if (this.fastScroll != null && this.isOnCreate) {
            this.fastScroll.updateThumb();
            this.isOnCreate = false;
        }
    }

    @Override
    public final void onMeasure(int i2, int i3) {
        super.onMeasure(i2, i3);
    }

    @Override
    public final void onScrollChanged(int i2, int i3, int i4, int i5) {
        super.onScrollChanged(i2, i3, i4, i5);
        FastScrollController fastScrollController = this.fastScroll;
        if (fastScrollController != null) {
            // The thumb follows every scroll. The extra refresh runs only on the first scroll
            // change after a configuration change.
            fastScrollController.updateThumb();
            if (this.configurationChanged) {
                this.fastScroll.refresh();
            }
            this.configurationChanged = false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        FastScrollController fastScrollController = this.fastScroll;
        // The controller sees touches first. When it consumes one, such as a drag on the thumb,
        // NestedScrollView's own scrolling never receives that event.
        if (fastScrollController != null && fastScrollController.onTouchEvent(motionEvent)) {
            return true;
        }
        try {
            return super.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException unused) {
            return true;
        }
    }

    public void setEditingMode(boolean z) {
        FastScrollController fastScrollController = this.fastScroll;
        if (fastScrollController != null) {
            fastScrollController.editingMode = z;
        }
    }

    public void setFastScrollBarEnabled(boolean z) {
        if (this.fastScroll == null) {
            // The controller is built in a fixed order: reset the insets, prepare the thumb, then
            // create the scrollbar. Both enable setters share this path, so whichever is called
            // first creates the single controller.
            ScrollbarAttacher scrollbarAttacher = new ScrollbarAttacher(this);
            scrollbarAttacher.resetInsets();
            scrollbarAttacher.initThumb();
            this.fastScroll = scrollbarAttacher.createScrollbar();
        }
        // This setter switches the fast-drag mode, while setScrollBarEnabled switches the bar
        // itself on the same controller.
        this.fastScroll.setFastEnabled(z);
    }

    public void setFastScrollBarShow(boolean z) {
        FastScrollController fastScrollController = this.fastScroll;
        if (fastScrollController == null) {
            // Calls made before an enable setter are dropped rather than stored for later.
            return;
        }
        fastScrollController.setFastShow(z);
    }

    public void setPopupViewAnimationDelta(int i2) {
        FastScrollController fastScrollController = this.fastScroll;
        if (fastScrollController == null) {
            return;
        }
        fastScrollController.getClass();
    }

    public void setScrollBarColor(int i2) {
        FastScrollController fastScrollController = this.fastScroll;
        if (fastScrollController == null) {
            return;
        }
        fastScrollController.setColor(i2);
    }

    public void setScrollBarEnabled(boolean z) {
        if (this.fastScroll == null) {
            ScrollbarAttacher scrollbarAttacher = new ScrollbarAttacher(this);
            scrollbarAttacher.resetInsets();
            scrollbarAttacher.initThumb();
            this.fastScroll = scrollbarAttacher.createScrollbar();
        }
        this.fastScroll.setEnabled(z);
    }

    public void setScrollBarShow(boolean z) {
        FastScrollController fastScrollController = this.fastScroll;
        if (fastScrollController == null) {
            return;
        }
        fastScrollController.setVisible(z);
    }

    public void setTextPopupViewEnabled(boolean z) {
        FastScrollController fastScrollController = this.fastScroll;
        if (fastScrollController == null) {
            return;
        }
        // The popup flag is written straight onto the controller's field.
        fastScrollController.textPopupEnabled = z;
    }
}
