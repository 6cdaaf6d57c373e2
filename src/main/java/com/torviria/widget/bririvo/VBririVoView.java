/*
 * Shows a single-row banner with an optional icon, a title inside a scroll view and one trailing
 * widget, which is an arrow, a close view or a custom view, and gives their horizontal margins
 * from a responsive grid breakpoint. The constructor binds a three-column grid rule with this view
 * as its breakpoint listener, reads dimension resources, and applies the icon, title and widget
 * attributes from XML. onBreakPointChange sets the start and end item margins. onMeasure calls
 * filterBreakPoint before measuring, fits the title into the width left beside the icon and
 * widget, and picks a height no lower than minimumHeight. onLayout then centres each child
 * vertically using those margins, mirrored for right-to-left layouts.
 */
package com.torviria.widget.bririvo;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import ui.grid.GridRuleBuilder;

import app.grid.GridIndentContainer;
import app.grid.ResponsiveState;
import app.grid.GridDelegate;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;

import ui.grid.GridRule;
import ui.grid.GridRuleProvider;

import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointConfig;
import breakpoint.BreakPointInfo;

public class VBririVoView extends VBririVoBase implements GridRuleProvider, BreakPointChangeListener {
    /**
     * Vertical padding added above and below the title when it wraps or holds a line break.
     * onMeasure resets it on each pass while the scroll view is visible and scrolling is on.
     */
    public int multiLinePadding;
    /**
     * 12dp kept above and below the icon and the custom widget when onMeasure works out the
     * height.
     */
    public final int edgePadding;
    /**
     * 1dp kept above and below the close view when onMeasure works out the height.
     */
    public final int thinPadding;
    /**
     * Floor for the measured height, used even when no child is visible.
     */
    public final int minimumHeight;
    /**
     * Gap reserved between the title and the trailing widget when onMeasure works out the title's
     * maximum width.
     */
    public final int middleMargin;
    /**
     * Cap on the height while scrolling is on. onMeasure reloads it from resources while the
     * scroll view is visible and scrolling is on.
     */
    public int maximumHeight;
    public final GridDelegate gridContainer;
    /**
     * When true, the height is capped at maximumHeight and the scroll view gets a bounded height
     * so the title can scroll.
     */
    public boolean scrollTitleShow = true;
    /**
     * 标题内容是否可滚动
     */
    public boolean titleScrollable;

    public VBririVoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBririVoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // The grid container must exist before bindGridRule runs, because bindGridRule returns
        // early when getGridContainer() is null.
        gridContainer = new GridDelegate(this, context, attrs, defStyleAttr);
        // init gridRuleProvider
        GridRuleBuilder builder = new GridRuleBuilder(3);
        builder.setType("component");
        bindGridRule(builder.build());
        multiLinePadding = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_multiLine_padding_rom14_0);
        edgePadding = VPixelUtils.dp2Px(contextBridge, 12);
        thinPadding = VPixelUtils.dp2Px(contextBridge, 1);
        minimumHeight = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_minimum_height_rom14_0);
        middleMargin = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_middle_margin_rom14_0);
        maximumHeight = context.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_maximum_height_rom16_0);
        TypedArray a;
        // Attributes are read through contextBridge. The TypedArray is recycled at the end of the
        // constructor and must not be used after that.
        a = contextBridge.obtainStyledAttributes(attrs, R.styleable.VBririVoView, defStyleAttr, 0);
        if (a.hasValue(R.styleable.VBririVoView_bririvo_icon)) {
            int iconId = a.getResourceId(R.styleable.VBririVoView_bririvo_icon, 0);
            Drawable drawable = VResUtils.getDrawable(contextBridge, iconId);
            setIcon(drawable);
        }
        if (a.hasValue(R.styleable.VBririVoView_bririvo_iconSize)) {
            // A size that is zero or below, including the -1 fallback, is ignored and the base
            // keeps its current icon size.
            int size = a.getInt(R.styleable.VBririVoView_bririvo_iconSize, -1);
            if (size > 0) {
                setIconSize(size);
            }
        }
        if (a.hasValue(R.styleable.VBririVoView_bririvo_title)) {
            setTitle(a.getText(R.styleable.VBririVoView_bririvo_title));
        }
        if (a.hasValue(R.styleable.VBririVoView_bririvo_contentWidgetType)) {
            // Type 4 means a custom layout inflated from widgetLayout. Any other value goes to
            // setWidgetType, with 1 used as the fallback. Type 4 without a widgetLayout attribute
            // sets no widget at all.
            int widgetType = a.getInt(R.styleable.VBririVoView_bririvo_contentWidgetType, 1);
            if (widgetType == 4) {
                if (a.hasValue(R.styleable.VBririVoView_bririvo_widgetLayout)) {
                    int customWidgetId = a.getResourceId(R.styleable.VBririVoView_bririvo_widgetLayout, 0);
                    // The view is inflated with no parent, so it gets no layout params from a root
                    // at this point.
                    View widgetView = LayoutInflater.from(contextBridge).inflate(customWidgetId, null);
                    if (widgetView != null) {
                        setWidgetInternal(widgetType, widgetView);
                    }
                }
            } else {
                setWidgetType(widgetType);
            }
        }
        a.recycle();
    }


    /**
     * Registers this view as the rule's breakpoint listener, then hands the rule to the grid
     * container. A null container or a null rule is ignored.
     */
    @Override
    public final void bindGridRule(GridRule newGridRule) {
        if (getGridContainer() == null) {
            return;
        }
        if (newGridRule == null) {
            return;
        }
        newGridRule.addBreakPointChangeListener(getBreakPointChangeListener());
        // bind new gridRule
        getGridContainer().bindGridRule(newGridRule);
    }

    /**
     * 完全透明时不响应触摸
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // A fully transparent banner reports every touch as unhandled, so neither it nor its
        // children consume it.
        if (getAlpha() == 0) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    @Override
    public GridIndentContainer getGridContainer() {
        return gridContainer;
    }

    public boolean getTitleScrollable() {
        return titleScrollable;
    }

    /**
     * Passes straight to the grid container. It returns false when there is no container.
     */
    @Override
    public final boolean filterBreakPoint(int configColumnNum, Configuration config, ResponsiveState responsiveState, Object callback) {
        if (getGridContainer() == null) {
            return false;
        }
        return getGridContainer().filterBreakPoint(configColumnNum, config, responsiveState, callback);
    }

    @Override
    public final void onBreakPointChange(BreakPointInfo newBreakPoint) {
        // Only itemMargin changes the layout. The level is used only for the debug log.
        BreakPointConfig pointConfig = newBreakPoint.config;
        int level = pointConfig.level;
        itemMarginStart = VPixelUtils.dp2Px(contextBridge, pointConfig.itemMargin);
        itemMarginEnd = itemMarginStart;
        // The close view sits 14dp nearer the edge than the other trailing widgets. For example,
        // with an itemMargin of 24dp, the start and end margins are 24dp in pixels and the close
        // margin is 24dp minus 14dp in pixels, about 10dp.
        closeItemMarginEnd = itemMarginEnd - VPixelUtils.dp2Px(contextBridge, 14);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBririVoBase", "onBreakPointChange level=" + level + ",mItemMarginStart=" + itemMarginStart);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new configuration reaches the grid container only when a rule has been bound.
        if (getGridRule() != null) {
            gridContainer.applyConfiguration(newConfig);
        }
    }

    @Override
    public final void initViews() {
        // Only caches whether the global theme applies. No child views are created here.
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(contextBridge);
    }

    /**
     * Centres the child by integer division and keeps the left and right edges the caller passes.
     * For example, a 24px-tall child in a 56px parent gets top 16 and bottom 40. A child taller
     * than the parent gets a negative top.
     */
    public static void layoutCenterVertically(View view, int left, int right, int parentHeight) {
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        int top = (parentHeight - height) / 2;
        view.layout(left, top, right, top + height);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (maskView != null && maskView.getVisibility() != View.GONE) {
            // The mask fills the banner's whole measured height.
            this.maskView.layout(l, 0, r,  getMeasuredHeight());
        }
        // The icon is laid out before the title because the title's position reads
        // iconView.getLeft() from this pass.
        if (iconView != null && iconView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int right = getWidth() - getPaddingEnd() - itemMarginStart;
                layoutCenterVertically(iconView, right - iconView.getMeasuredWidth(), right, getMeasuredHeight());
            } else {
                int left = getPaddingStart() + itemMarginStart;
                layoutCenterVertically(iconView, left, left + iconView.getMeasuredWidth(), getMeasuredHeight());
            }
        }
        // The arrow and the custom widget take the end margin. In RTL they sit at the start
        // padding edge instead.
        if (arrowView != null && arrowView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int left = getPaddingStart() + itemMarginEnd;
                layoutCenterVertically(arrowView, left, left + arrowView.getMeasuredWidth(), getMeasuredHeight());
            } else {
                int right = getWidth() - getPaddingEnd() - itemMarginEnd;
                layoutCenterVertically(arrowView, right - arrowView.getMeasuredWidth(), right, getMeasuredHeight());
            }
        }
        if (closeView != null && closeView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int left = getPaddingStart() + closeItemMarginEnd;
                layoutCenterVertically(closeView, left, left + closeView.getMeasuredWidth(), getMeasuredHeight());
            } else {
                int right = getWidth() - getPaddingEnd() - closeItemMarginEnd;
                layoutCenterVertically(closeView, right - closeView.getMeasuredWidth(), right, getMeasuredHeight());
            }
        }
        if (customWidgetView != null && customWidgetView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int left = getPaddingStart() + itemMarginEnd;
                layoutCenterVertically(customWidgetView, left, left + customWidgetView.getMeasuredWidth(), getMeasuredHeight());
            } else {
                int right = getWidth() - getPaddingEnd() - itemMarginEnd;
                layoutCenterVertically(customWidgetView, right - customWidgetView.getMeasuredWidth(), right, getMeasuredHeight());
            }
        }
        if (titleView != null && titleView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int itemMargin = iconTitleMargin;
                int right = getWidth() - getPaddingEnd();
                if (iconView != null && iconView.getVisibility() != View.GONE) {
                    // In RTL the title ends just before the icon's left edge with iconTitleMargin
                    // between them. Without an icon it ends itemMarginStart inside the end
                    // padding.
                    right = iconView.getLeft();
                } else {
                    itemMargin = itemMarginStart;
                }
                right -= itemMargin;
                // The scroll view is placed, but its width is the title's measured width, so the
                // scroll view spans exactly the title.
                layoutCenterVertically(scrollView, right - titleView.getMeasuredWidth(), right, getMeasuredHeight());
            } else {
                int itemMargin = iconTitleMargin;
                int left = getPaddingStart();
                if (iconView != null && iconView.getVisibility() != View.GONE) {
                    // In LTR the title starts iconTitleMargin after the icon's right edge. Without
                    // an icon it starts itemMarginStart after the start padding.
                    left = iconView.getLeft() + iconView.getMeasuredWidth() + itemMargin;
                } else {
                    left = left + itemMarginStart;
                }
                layoutCenterVertically(scrollView, left, left + titleView.getMeasuredWidth(), getMeasuredHeight());
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Run before the children are measured, so the item margins from the grid breakpoint are
        // current for the width budget below.
        filterBreakPoint(-2, null, null, null);
        // Only VISIBLE children are measured here. The height checks further down accept any child
        // that is not GONE.
        if ((maskView != null) && maskView.getVisibility() == View.VISIBLE) {
            measureChild(widthMeasureSpec, heightMeasureSpec, maskView);
        }
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            measureChild(widthMeasureSpec, heightMeasureSpec, iconView);
        }
        if (scrollView != null && scrollView.getVisibility() == View.VISIBLE) {
            measureChild(widthMeasureSpec, heightMeasureSpec, scrollView);
        }
        if (arrowView != null && arrowView.getVisibility() == View.VISIBLE) {
            measureChild(widthMeasureSpec, heightMeasureSpec, arrowView);
        }
        if (closeView != null && closeView.getVisibility() == View.VISIBLE) {
            measureChild(widthMeasureSpec, heightMeasureSpec, closeView);
        }
        if (customWidgetView != null && customWidgetView.getVisibility() == View.VISIBLE) {
            measureChild(widthMeasureSpec, heightMeasureSpec, customWidgetView);
        }
        int titleViewWidth = 0;
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            Paint paint = titleView.getPaint();
            String text = titleView.getText().toString();
            float textWidth;
            // On API 34 and above a hidden Paint method is looked up by reflection once and cached
            // in a static field shared by every instance. Any exception falls back to measureText
            // for this pass.
            if (Build.VERSION.SDK_INT > 33) {
                // 优先使用系统隐藏的测量方法，失败时回退到 measureText
                try {
                    if (VBririVoBase.measureTextMethod == null) {
                        VBririVoBase.measureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", String.class);
                        VBririVoBase.measureTextMethod.setAccessible(true);
                    }
                    textWidth = Float.parseFloat(VBririVoBase.measureTextMethod.invoke(paint, text).toString());
                } catch (Exception e) {
                    textWidth = paint.measureText(text);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.e("VBririVoBase", "measureTextUseFLayout error:" + e.getMessage());
                    }
                }
            } else {
                textWidth = paint.measureText(text);
            }
            // getCompoundDrawables returns left, top, right and bottom, so index 0 and index 2 are
            // the side drawables. For example, 100px of text with a 20px left drawable and 8px
            // padding gives 128, and a 20px right drawable as well gives 156.
            Drawable[] compoundDrawables = titleView.getCompoundDrawables();
            int compoundDrawablePadding = titleView.getCompoundDrawablePadding();
            Drawable startDrawable = compoundDrawables[0];
            if (startDrawable != null) {
                textWidth = textWidth + startDrawable.getIntrinsicWidth() + compoundDrawablePadding;
            }
            Drawable endDrawable = compoundDrawables[2];
            titleViewWidth = (int) (endDrawable != null ? textWidth + endDrawable.getIntrinsicWidth() + compoundDrawablePadding
                    : textWidth);
        }
        int hasIconViewWidth = 0;
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            hasIconViewWidth = itemMarginStart + iconView.getMeasuredWidth();
        }
        // When the icon is present, iconTitleMargin is added after it. When it is absent,
        // itemMarginStart is the only start gap. For example, widths of 1000, margin 48, icon 72,
        // iconTitleMargin 24, widget 60 and middleMargin 32 leave 1000 minus 236, which is 764,
        // for the title.
        hasIconViewWidth += (iconView != null && iconView.getVisibility() != View.GONE) ? iconTitleMargin : itemMarginStart;
        hasIconViewWidth += getWidgetWidth() + middleMargin;
        int scrollViewMaxWidth = getMeasuredWidth() - hasIconViewWidth;
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.setMaxWidth(scrollViewMaxWidth);
            // AT_MOST with the capped width makes a long title wrap, and the unspecified height
            // lets it grow to its full number of lines.
            titleView.measure(MeasureSpec.makeMeasureSpec(scrollViewMaxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (scrollView != null && scrollView.getVisibility() == View.VISIBLE) {
            if (scrollTitleShow) {
                int maxScrollHeight = VDeviceUtils.getScreenHeight(getContext());
                // Screens no taller than 205dp use the smaller minimum-height dimension as the cap
                // and 7dp multi-line padding.
                if (maxScrollHeight > VPixelUtils.dp2Px(contextBridge, 205)) {
                    maximumHeight = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_maximum_height_rom16_0);
                    multiLinePadding = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_multiLine_padding_rom14_0);
                } else {
                    // 屏幕高度较小时使用最小高度和较小的内边距
                    maximumHeight = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_minimum_height_rom14_0);
                    multiLinePadding = VPixelUtils.dp2Px(contextBridge, 7);
                }
                maxScrollHeight = Math.min(maxScrollHeight, maximumHeight);
                // The padding is taken off both ends because it is added back around the title in
                // the height sum below. The UNSPECIFIED branch is taken only when the result is
                // exactly -1.
                maxScrollHeight = maxScrollHeight - 2 * multiLinePadding;
                scrollView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), -1 == maxScrollHeight ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(maxScrollHeight, MeasureSpec.AT_MOST));
            } else {
                scrollView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int item_padding = 0;
        // The multi-line padding applies when the title's natural width is above its max width,
        // which means it wraps, or when the text matches a line-break pattern.
        if (titleView != null && (titleViewWidth > titleView.getMaxWidth() || titleView.getText().toString().matches(".*\\n.*"))) {
            item_padding = multiLinePadding;
        }
        // The height is the largest of the floor and each visible child's height plus its own
        // vertical padding.
        int maxHeight = minimumHeight;
        if (titleView != null && titleView.getVisibility() != GONE) {
            int tempHeight = titleView.getMeasuredHeight() + item_padding + item_padding;
            maxHeight = Math.max(maxHeight, tempHeight);
        }
        if (iconView != null && iconView.getVisibility() != GONE) {
            int tempHeight = edgePadding + iconView.getMeasuredHeight() + edgePadding;
            maxHeight = Math.max(maxHeight, tempHeight);
        }
        if (closeView != null && closeView.getVisibility() != GONE) {
            int tempHeight = thinPadding + closeView.getMeasuredHeight() + thinPadding;
            maxHeight = Math.max(maxHeight, tempHeight);
        }
        if (customWidgetView != null && customWidgetView.getVisibility() != GONE) {
            int tempHeight = edgePadding + customWidgetView.getMeasuredHeight() + edgePadding;
            maxHeight = Math.max(maxHeight, tempHeight);
        }
        // True only when scrolling is on and the content reached the cap, so the title must scroll
        // inside the banner.
        titleScrollable = scrollTitleShow && maxHeight >= maximumHeight;
        setMinimumHeight(scrollTitleShow ? Math.min(maxHeight, maximumHeight) : maxHeight);
        int myWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // A spec of -2 carries no mode that getDefaultSize handles, so the measured height stays
        // at the suggested minimum height, which reflects setMinimumHeight above. The parent's
        // height spec is ignored.
        int myHeight = getDefaultSize(getSuggestedMinimumHeight(), -2);
        setMeasuredDimension(myWidth, myHeight);
    }

    public void setMaxHeight(int maximumHeight){
        // A new layout pass applies the new cap. onMeasure may replace it from resources while the
        // scroll view is visible and scrolling is on.
        this.maximumHeight = maximumHeight;
        requestLayout();
    }

    /**
     * 是否开启内容可滚动
     * 默认开启内容可滚动（当超过maximumHeight时）
     */
    public void setScrollTitleShow(boolean scrollTitleShow) {
        // With scrolling off, the scroll view is measured with no height bound and the banner
        // grows to fit the whole title.
        this.scrollTitleShow = scrollTitleShow;
        requestLayout();
    }
}
