/*
 * A horizontal tab bar built on VTabLayoutInternal with two ways of moving between tabs, chosen by
 * moveType. With moveType 0, tabs hold inflated TextViews that the shared tabSelectedListener
 * restyles, and the base layout draws the indicator. Other values wrap each tab in a
 * VTabItemStartOverImpl, and indicator, colour and animation settings are pushed to the items in
 * startOverItems. The constructor turns styled attributes into text sizes, weight, indicator
 * offset and height, and every tab-adding path applies font weight and a font size limit. A larger
 * selected text size is shown by scaling: applyScaleAndPivot sets scale, pivot and width from a
 * 0..1 fraction, and many setters read moveType when called, so the mode should be set before
 * them.
 */
package com.torviria.widget.tabs;

import text2.ConcatUtils;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import app.settings.scroll.CommonUtils;
import app.tabs.TabLayoutColorListener;
import app.tabs.TabTextAnimatorListener;
import app.tabs.TabViewProvider;
import app.dalletec.FontSizeLimitUtils;
import app.dalletec.LogUtils2;
import app.dalletec.ResourceHelper;
import app.dalletec.RomVersionUtils;
import app.dalletec.SelfRemovingPreDrawListener;
import app.dalletec.TextWeightUtils;
import app.dalletec.ThemeIconUtils2;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * VTabLayout，分为【连续移动】和【骑缝跳动】两种类型，
 * 这两种类型中的大多数特性都是相同的特性，因此使用VTabLayout来实现
 */
public class VTabLayout extends VTabLayoutInternal {
    private static final String TAG = "vtablayout_4.1.0.5";
    /**
     * Static, so one lookup is shared by every instance; it is resolved from the runtime class of
     * the first TextView passed to disableFLayout and reused for later ones.
     */
    public static Method disableFLayoutMethod;
    /**
     * Cubic Bezier easing with control points (0.33, 0) and (0.67, 1), shared by the text colour
     * and text size animators.
     */
    public static final Interpolator animInterpolator = PathInterpolatorCompat.create(0.33f, 0.00f, 0.67f, 1.00f);
    public final Context context;
    /**
     * 是否响应触摸事件
     */
    public boolean scrollEnabled = true;
    /**
     * 移动模式
     */
    public int moveType = 0;
    /**
     * tab字体颜色和大小变化的动效
     */
    public int animType = 0;
    /**
     * 列表，骑缝移动模式下持有所有的item
     */
    public final List<VTabItemStartOverImpl> startOverItems = new ArrayList<>();
    /**
     * 字体颜色和大小动效时长
     */
    public int animDuration = 250;
    /**
     * 当前支持缩放的字体最大挡位
     */
    public int fontScaleLevel = 7;
    /**
     * 字体weight
     */
    public int tabTextWeight = -1;
    /**
     * Receives getScrollDuration() once when set and again on each onScrollAnimatorReady.
     */
    public ScrollDurationListener scrollDurationListener = null;
    /**
     * Only the night-mode bits of uiMode, so onConfigurationChanged reacts to a night/day flip and
     * ignores other configuration changes.
     */
    public int uiModeType;
    public boolean followSystemColor = true;
    /**
     * 自定义tablayout高度
     */
    public int tabLayoutHeight = -1;
    /**
     * 自定义offset
     */
    public int customIndicatorOffset;
    /**
     * 在setupTabView里面，配合addOnTabSelectedListener使用
     */
    public TabSelectionListener tabSelectedListener;
    /**
     * Only records the last colour given to setIndicatorColor; drawing takes its colour from
     * updateIndicatorColor.
     */
    public int indicatorColor;


    /**
     * Each shorter constructor delegates with null attrs and zero style ids, so all setup runs in
     * the four-argument constructor.
     */
    public VTabLayout(Context context) {
        this(context, null);
    }

    public VTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.uiModeType = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // defStyleAttr is passed as 0 here, so only the XML attributes and defStyleRes supply
        // values.
        TypedArray ta1 = context.obtainStyledAttributes(attrs, R.styleable.VTabLayout, 0, defStyleRes);
        // The attribute falls back to 10 when absent; the value 10 together with the ROM check
        // below replaces the sizes and the weight.
        layoutVariant = ta1.getInt(R.styleable.VTabLayout_tabLayoutType, 10);
        customIndicatorOffset = ta1.getDimensionPixelSize(R.styleable.VTabLayout_customIndicatorOffset, ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtablayout_item_indicator_offset));
        unselectedTextSize = ta1.getDimensionPixelSize(R.styleable.VTabLayout_tabNormalTextSize, ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtablayout_item_normal_text_size));
        selectedTextSize = ta1.getDimensionPixelSize(R.styleable.VTabLayout_tabSelectedTextSize, ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtablayout_item_select_text_size));
        // True when the merged ROM version is at least 14.0; it is checked again in
        // setTextWeightAndFontScaleLevel.
        final boolean rom14Font = RomVersionUtils.getMergedRomVersion(context) >= 14.0f;
        // In this case the sizes read from the attributes just above are overwritten, so those
        // attributes have no effect.
        if (rom14Font && layoutVariant == 10) {
            selectedTextSize = ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtablayout_item_title_select_text_size_rom14_0);
            unselectedTextSize = ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtablayout_item_title_normal_text_size_rom14_0);
        }
        tabTextWeight = ta1.getInt(R.styleable.VTabLayout_tabTextWeight, -1);
        if (rom14Font && layoutVariant == 10) {
            // Forced to 70 whatever the attribute says, and setTextWeightAndFontScaleLevel then
            // applies it with applyWeight rather than applyTypeface.
            tabTextWeight = 70;
        }
        // An absent attribute passes -1 on to setContentInsetEnd.
        setContentInsetEnd(ta1.getDimensionPixelSize(R.styleable.VTabLayout_tabContentEnd, -1));
        // Read with getInt, not as a dimension, so the value is taken as a raw number; -1 marks it
        // as unset.
        tabLayoutHeight = ta1.getInt(R.styleable.VTabLayout_layoutHeight, -1);
        // Every value has been copied into fields by now, so the array can be recycled before the
        // height is applied.
        ta1.recycle();
        if (tabLayoutHeight != -1) {
            setDefaultHeight(tabLayoutHeight);
        }
        // Only the moveType 0 paths (addTextTab and setupTabView) register this listener. With
        // smoothScrollEnabled it animates colour and size; otherwise it jumps straight to the
        // final scale.
        tabSelectedListener = new TabSelectionListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // A set badgeVisible flag makes the tab skip styling for this one event and is
                // then cleared, so the next selection event styles it normally.
                if (!tab.badgeVisible) {
                    if (smoothScrollEnabled) {
                        animateTextColor(tab.customView, true, animDuration);
                        animateTextSize(tab.customView, true);
                    } else {
                        View view = tab.customView;
                        // In the non-animated path only TextView custom views are rescaled; other
                        // custom views are left as they are.
                        if (view instanceof TextView) {
                            applyTextScale((TextView) tab.customView, true);
                        }
                    }
                } else {
                    tab.badgeVisible = false;
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (!tab.badgeVisible) {
                    if (smoothScrollEnabled) {
                        animateTextColor(tab.customView, false, animDuration);
                        animateTextSize(tab.customView, false);
                    } else {
                        View view = tab.customView;
                        if (view instanceof TextView) {
                            applyTextScale((TextView) tab.customView, false);
                        }
                    }
                } else {
                    tab.badgeVisible = false;
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        };
        LogUtils2.logDebugTagged(TAG, "init end");
    }

    /**
     * Runs only on SDK levels above 33 and turns setEnableFLayout off by reflection. Any failure,
     * such as the method being absent, is logged and swallowed, leaving the TextView unchanged.
     */
    public static void disableFLayout(TextView textView) {
        if (Build.VERSION.SDK_INT > 33) {
            try {
                if (disableFLayoutMethod == null) {
                    // getDeclaredMethod searches only the exact runtime class and not its
                    // superclasses; when that class does not declare the method,
                    // NoSuchMethodException goes to the catch below.
                    disableFLayoutMethod = textView.getClass().getDeclaredMethod("setEnableFLayout", boolean.class);
                    disableFLayoutMethod.setAccessible(true);
                }
                disableFLayoutMethod.invoke(textView, false);
            } catch (Exception e) {
                LogUtils2.logErrorTagged(TAG, "disableFLayout() error:" + e.getMessage());

            }
        }
    }

    /**
     * Uses the same ROM and layoutVariant test as the constructor to choose how tabTextWeight is
     * applied. It reads fontScaleLevel at call time, so a later setFontScaleLevel only affects
     * text views styled afterwards.
     */
    private void setTextWeightAndFontScaleLevel(TextView textView) {
        if (RomVersionUtils.getMergedRomVersion(context) >= 14.0f && layoutVariant == 10) {
            TextWeightUtils.applyWeight(textView, tabTextWeight);
        } else {
            TextWeightUtils.applyTypeface(textView, tabTextWeight);
        }
        FontSizeLimitUtils.resetFontSizeIfNeeded(context, textView, fontScaleLevel);
    }

    @Override
    public void removeAllTabs() {
        // startOverItems is cleared as well, so it holds no items from removed tabs.
        super.removeAllTabs();
        startOverItems.clear();
    }

    public void removeTabItem(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        // The custom view is read before removal, because after removeTabAt the same position
        // refers to a different tab.
        View customView = getTabAt(position).customView;
        removeTabAt(position);
        // Keeps startOverItems matching the tabs, as removeAllTabs does.
        startOverItems.remove(customView);
    }

    /**
     * 给tablayout添加一个自定义View的tab项
     */
    public void addCustomTab(TabViewProvider tabViewProvider, boolean smoothScroll) {
        // The provider is cast to View, so it must be one or a ClassCastException follows.
        // smoothScrollEnabled is layout-wide and governs later selection styling of every tab.
        smoothScrollEnabled = smoothScroll;
        pendingWrapContent = true;
        Tab tab = newTab();
        tab.customView = (View) tabViewProvider;
        tab.updateView();
        if (tabViewProvider.getTextView() != null) {
            setTextWeightAndFontScaleLevel(tabViewProvider.getTextView());
        }
        // The first tab is selected only when smoothScroll is true, so with false the first custom
        // tab is added unselected. Custom tabs are not given tabSelectedListener and are not added
        // to startOverItems.
        addTab(tab, getTabCount() == 0 && smoothScroll);
    }

    /**
     * 给tablayout添加一个字符串的tab项
     */
    public void addTextTab(CharSequence text, boolean smoothScroll) {
        smoothScrollEnabled = smoothScroll;
        pendingWrapContent = true;
        if (moveType == 0) {
            Tab tab = newTab();
            // The tab view is passed only so the inflated root gets proper layout params;
            // attachToRoot false leaves attaching to tab.updateView and addTab.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.torviria_vtablayout_move_continuous_tab_item_rom13_5, tab.tabView, false);
            disableFLayout(textView);
            textView.setText(text);
            setTextWeightAndFontScaleLevel(textView);
            textView.setLayoutDirection(getLayoutDirection());
            // Computed before addTab, so it is true only for the first tab added.
            boolean isSelect = getTabCount() == 0;
            // Sets the final look at once. When smoothScroll is also true, a 25 ms scale animation
            // plays on top of it.
            applyTextScale(textView, isSelect);
            if (isSelect && smoothScroll) {
                animateTextScale(textView, true, 25);
            }
            tab.customView = textView;
            tab.updateView();
            // Unlike addCustomTab, the first text tab is selected whether or not smoothScroll is
            // set.
            addTab(tab, isSelect);
            indicatorLocked = true;
            addOnTabSelectedListener(tabSelectedListener);
        } else {
            Tab tab = newTab();
            // The layout's root must be a VTabItemStartOverImpl, or this cast throws.
            VTabItemStartOverImpl tabItem = (VTabItemStartOverImpl) LayoutInflater.from(context).inflate(R.layout.torviria_vtablayout_start_over_tab_item_rom13_5, tab.tabView, false);
            tabItem.setLayoutDirection(getLayoutDirection());
            tabItem.setText(text);
            tabItem.setIndicatorColor(selectedIndicatorColor);
            setTextWeightAndFontScaleLevel(tabItem.getTextView());
            tabItem.setScrollOffset(unselectedTextSize, selectedTextSize);
            tabItem.setAnimType(animType);
            tab.customView = tabItem;
            tab.updateView();
            addTab(tab, getTabCount() == 0);
            // Listed so that later indicator, colour, duration and animation-type setters reach
            // this item.
            startOverItems.add(tabItem);
        }
        // In start-over mode this loops over every item, new one included. setFontScaleLevel below
        // only stores the current value again.
        setIndicatorOffsetY(customIndicatorOffset);
        setFontScaleLevel(fontScaleLevel);
    }

    public void addCustomTabItem(CharSequence text) {
        addTabItem(text);
    }

    public void addCustomTabItem(CharSequence text, boolean isText) {
        addTabItem(text, isText);
    }

    /** Adds a text tab; the first one added is selected. */
    public void addTabItem(CharSequence text) {
        addTabItem(text, true);
    }

    /** Adds a text tab (isText) or a plain label tab. */
    public void addTabItem(CharSequence text, boolean isText) {
        if (isText) {
            addTextTab(text, true);
        } else {
            addTabLabel(text, true);
        }
    }

    /**
     * The base tab's own text view shows the label, with no custom view. The tab is not given
     * tabSelectedListener, is not put in startOverItems and does not set pendingWrapContent.
     */
    public void addTabLabel(CharSequence text, boolean smoothScroll) {
        smoothScrollEnabled = smoothScroll;
        Tab tab = newTab();
        tab.setText(text);
        setTextWeightAndFontScaleLevel(tab.tabView.getTextView());
        addTab(tab, getTabCount() == 0 && smoothScroll);
        setFontScaleLevel(fontScaleLevel);
        setIndicatorOffsetY(customIndicatorOffset);
    }

    /**
     * Returns early when the normal and selected colours are equal, so no animator is made.
     * Duration 0, as selectTabAt passes, jumps straight to the end colour.
     */
    public final void animateTextColor(View view, boolean isSelected, long duration) {
        int[] colors;
        if (normalTextColor == selectedTextColor) {
            return;
        }
        if (view instanceof TextView) {
            if (isSelected) {
                colors = new int[]{normalTextColor, selectedTextColor};
            } else {
                colors = new int[]{selectedTextColor, normalTextColor};
            }
            // "textColor" makes ObjectAnimator call setTextColor(int) on each frame, and
            // ArgbEvaluator blends each colour channel separately rather than the packed ints.
            ValueAnimator colorAnimator = ObjectAnimator.ofInt((TextView) view, "textColor", colors);
            colorAnimator.setEvaluator(new ArgbEvaluator());
            colorAnimator.setDuration(duration);
            colorAnimator.setInterpolator(animInterpolator);
            colorAnimator.start();
        }
    }

    public void animateTextSize(View view, boolean isSelected) {
        animateTextScale(view, isSelected, animDuration);
    }

    /**
     * With equal sizes it only resets the text size. Otherwise a 0 to 1 animator runs when
     * selecting and 1 to 0 when deselecting, with the two measured widths from measureTextSizes
     * computed once before the animation starts.
     */
    public final void animateTextScale(View view, boolean isSelected, long duration) {
        if (view instanceof TextView) {
            sDelayNextIndicatorAnim = true;
            TextView textView = (TextView) view;
            if (unselectedTextSize != selectedTextSize) {
                float start = isSelected ? 0 : 1f;
                float end = isSelected ? 1f : 0;
                float[] textSizes = measureTextSizes(textView, unselectedTextSize, selectedTextSize);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
                valueAnimator.setDuration(duration);
                valueAnimator.setInterpolator(animInterpolator);
                valueAnimator.addUpdateListener(new TabTextAnimatorListener(this, textView, textSizes));
                valueAnimator.start();
            } else {
                // With equal sizes there is nothing to scale, so the unselected size is set
                // directly.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            }
        }
    }

    /**
     * @param tab                   要修改title的tab
     * @param text                  手动触发tab text更新动效的 tab title
     */
    public void setupTabView(Tab tab, CharSequence text, boolean smoothScroll) {
        smoothScrollEnabled = smoothScroll;
        if (moveType == 0) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.torviria_vtablayout_move_continuous_tab_item_rom13_5, tab.tabView, false);
            disableFLayout(textView);
            textView.setText(text);
            textView.setLayoutDirection(getLayoutDirection());
            setTextWeightAndFontScaleLevel(textView);
            boolean isSelect = getTabCount() == 0;
            applyTextScale(textView, isSelect);
            if (isSelect && smoothScroll) {
                animateTextScale(textView, true, 25);
            }
            tab.customView = textView;
            tab.updateView();
            indicatorLocked = true;
            addOnTabSelectedListener(tabSelectedListener);
        } else {
            VTabItemStartOverImpl tabItem = (VTabItemStartOverImpl) LayoutInflater.from(context).inflate(R.layout.torviria_vtablayout_start_over_tab_item_rom13_5, tab.tabView, false);
            tabItem.setLayoutDirection(getLayoutDirection());
            tabItem.setText(text);
            setTextWeightAndFontScaleLevel(tabItem.getTextView());
            tabItem.setIndicatorColor(selectedIndicatorColor);
            tabItem.setScrollOffset(unselectedTextSize, selectedTextSize);
            tabItem.setAnimType(animType);
            tab.customView = tabItem;
            tab.updateView();
            startOverItems.add(tabItem);
        }
        setIndicatorOffsetY(customIndicatorOffset);
    }

    /**
     * 从Tab角度去重新设置text
     */
    public void setTabText(Tab tab, CharSequence text) {
        smoothScrollEnabled = true;
        tab.setText(text);
        setTextWeightAndFontScaleLevel(tab.tabView.getTextView());
        setIndicatorOffsetY(customIndicatorOffset);
    }

    /**
     * @param tab                   要修改title的tab
     * @param text                  手动触发tab text更新动效的 tab title
     * @param animation          手动触发字体改变的动画 boolean
     */
    public void updateTabText(Tab tab, CharSequence text, boolean animation) {
        // The flag only sets smoothScrollEnabled, which tabSelectedListener reads on later
        // selections; no animation starts here.
        smoothScrollEnabled = animation;
        tab.setText(text);
        setTextWeightAndFontScaleLevel(tab.tabView.getTextView());
        setIndicatorOffsetY(customIndicatorOffset);
    }

    /**
     * The base indicator colour is always set. Here only moveType 1 also updates the items, while
     * most other setters treat any non-zero moveType as start-over mode.
     */
    public final void updateIndicatorColor(int color) {
        setSelectedTabIndicatorColor(color);
        if (moveType == 1) {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setIndicatorColor(color);
            }
        }
    }

    /**
     * Indices outside 0..tabCount-1 are ignored. A smooth request and index 0 both select at once;
     * index 0 also reapplies the selected colour and scale after the next layout. Other indices
     * wait for a layout and then jump without calling selectTab.
     */
    public void selectTabAt(final int index, boolean smoothScroll) {
        int tabCount = getTabCount();
        if (index < 0 || index >= tabCount) {
            return;
        }
        final Tab tab = getTabAt(index);
        if (tab == null) {
            return;
        }
        if (smoothScroll || index == 0) {
            selectTab(tab, true);
            smoothScrollEnabled = true;
            if (index == 0) {
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so it runs exactly once.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Tabs can be removed or replaced between scheduling and layout; if the
                        // index now holds a different tab, nothing is changed.
                        if (tab != getTabAt(index)) {
                            return;
                        }
                        animateTextColor(tab.customView, true, 0);
                        animateTextScale(tab.customView, true, 0);
                    }
                });
            }
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (tab != getTabAt(index)) {
                        return;
                    }
                    // Jumps the scroll position to the tab with offset 0; the text is then scaled
                    // to its selected look with duration 0.
                    setScrollPosition(index, 0f, false, false);
                    View view = tab.customView;
                    if (view != null) {
                        animateTextScale(tab.customView, true, 0);
                    }
                    // Animation is turned back on after the instant jump, so later selections
                    // animate.
                    smoothScrollEnabled = true;
                }
            });
        }
    }

    /**
     * Sets every text tab's size and colour at once, without animation, with the given tab as
     * the selected one.
     */
    public final void resetTextSizeAndColor(int selectedIndex) {
        // Only TextView custom views are touched. An index matching no tab leaves every tab
        // unselected, and applyTextScale also resets each text colour list.
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null && tab.customView instanceof TextView) {
                applyTextScale((TextView) tab.customView, i == selectedIndex);
            }
        }
    }

    /** The segment indicator's bounds in this layout; empty until the indicator is laid out. */
    public final android.graphics.Rect segmentIndicatorBounds = new android.graphics.Rect();

    public final android.graphics.Rect getSegmentIndicatorBounds() {
        return segmentIndicatorBounds;
    }

    public final void setSegmentIndicatorBounds(android.graphics.Rect bounds) {
        // The values are copied, so the caller's Rect is not kept.
        segmentIndicatorBounds.set(bounds);
        invalidate();
    }

    /** Scales the selected tab with the pressed segment indicator (0.95 pressed, 1 released). */
    public final void setSegmentSelectedScale(float scale, int selectedIndex) {
        // Scales the whole tab view, not just its text; when getTabAt gives null, nothing happens.
        Tab tab = getTabAt(selectedIndex);
        if (tab != null && tab.tabView != null) {
            tab.tabView.setScaleX(scale);
            tab.tabView.setScaleY(scale);
        }
    }

    /** Moves the segment indicator to start..end while it settles from one tab to another. */
    public final void refreshSegmentIndicatorPosition(int fromIndex, int toIndex, int start, int end, float progress) {
        // Only left and right are updated; top and bottom keep their earlier values.
        segmentIndicatorBounds.left = start;
        segmentIndicatorBounds.right = end;
        invalidate();
    }

    /**
     * Gives each text tab the selected look in the share of its width that the indicator
     * (start..end) covers; a tab at least half covered takes the selected colour.
     */
    public final void refreshTextSizeAndColor(int start, int end) {
        // Example: a tab from 100 to 300 under an indicator from 150 to 400 has covered =
        // min(400,300) − max(150,100) = 150, so fraction is 150/200 = 0.75 and the tab takes the
        // selected state.
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null && tab.tabView != null && tab.customView instanceof TextView) {
                TextView textView = (TextView) tab.customView;
                int left = tab.tabView.getLeft();
                int right = tab.tabView.getRight();
                // The outer max(0, …) turns an indicator that misses the tab into 0 coverage
                // instead of a negative value.
                float covered = Math.max(0, Math.min(end, right) - Math.max(start, left));
                // A zero-width tab gets fraction 0 instead of dividing by zero.
                float fraction = right > left ? Math.min(1f, covered / (right - left)) : 0f;
                if (unselectedTextSize != selectedTextSize) {
                    float[] textSizes = measureTextSizes(textView, unselectedTextSize, selectedTextSize);
                    applyScaleAndPivot(textView, textSizes[1], textSizes[0], fraction);
                }
                // setSelected switches the drawable state, so the colour from the ColorStateList
                // flips at the halfway point and is not blended.
                textView.setSelected(fraction >= 0.5f);
            }
        }
    }

    /**
     * 直接设置字体缩放，不带动画
     */
    public final void applyTextScale(TextView textView, boolean selected) {
        // The text size itself stays at the unselected size; the selected look comes only from the
        // scale that applyScaleAndPivot applies. The colour list is reapplied only in this branch.
        if (unselectedTextSize != selectedTextSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            float[] textSizes = measureTextSizes(textView, unselectedTextSize, selectedTextSize);
            applyScaleAndPivot(textView, textSizes[1], textSizes[0], selected ? 1f : 0);
            textView.setTextColor(getTabTextColors());
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
        }
    }

    /**
     * Scale grows linearly with the fraction. Example: unselected 40 px and selected 50 px at
     * fraction 0.5 gives 10/40 × 0.5 + 1 = 1.125, and at fraction 1 gives 1.25, which is 50/40.
     */
    public final void applyScaleAndPivot(TextView child, float startTextWidth,
                                    float endTextWidth, float expansionFraction) {
        // Used for scaling the contents of the toolbar title.
        float scale = (selectedTextSize - unselectedTextSize) / unselectedTextSize * expansionFraction + 1;
        // The view's width comes from ConcatUtils.scaleOffsetFloat applied to the two measured
        // widths and the fraction, and is set below as a truncated int.
        float currentTextWidth =
                ConcatUtils.scaleOffsetFloat(endTextWidth, startTextWidth, expansionFraction, startTextWidth);
        boolean rtl = CommonUtils.isRtlText(child);
        // The pivot sits on the text's start edge, 0 in left-to-right text and the computed width
        // in right-to-left text, so scaling grows away from that edge.
        child.setPivotX(rtl ? currentTextWidth : 0);
        // A pivot on the baseline keeps the text's baseline in place while it scales. Before the
        // text has been laid out, getBaseline returns -1, which is why the pre-draw fallback below
        // exists.
        int baseline = child.getBaseline();
        if (baseline > 0) {
            child.setPivotY(baseline);
        } else {
            ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int baseline = child.getBaseline();
                    if (baseline > 0) {
                        child.setPivotY(baseline);
                    }
                    // Returning false cancels this drawing pass, so the next pass draws with the
                    // new pivot.
                    return false;
                }
            };
            // 基线尚未确定时，等待下一次绘制前再设置
            ViewTreeObserver viewTreeObserver = child.getViewTreeObserver();
            // The listener is only registered while the observer is still alive, since a dead
            // observer throws when used.
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnPreDrawListener(new SelfRemovingPreDrawListener(child, preDrawListener));
            }
        }
        child.setScaleX(scale);
        child.setScaleY(scale);
        // The int cast truncates, so 123.9 px becomes 123.
        child.setWidth((int) currentTextWidth);
    }

    /**
     * In start-over mode setIndicatorHeight changes only the items, so this value does not show
     * their height.
     */
    public int getIndicatorHeight() {
        return selectedIndicatorHeight;
    }


    /**
     * Returns -1 when the layoutHeight attribute was not given.
     */
    public int getTabLayoutHeight() {
        return tabLayoutHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int originalUiModeType = newConfig.uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // Colours are reloaded only on a night/day flip, and only when isNightMode is false and
        // system colours are followed; otherwise the current colours stay.
        if (uiModeType != originalUiModeType) {
            uiModeType = originalUiModeType;
            if (!isNightMode && followSystemColor) {
                // getContext() resolves the colours against the new configuration.
                selectedTextColor = ContextCompat.getColor(getContext(), R.color.torviria_vtablayout_item_select_color_rom13_0);
                normalTextColor = ContextCompat.getColor(getContext(), R.color.torviria_vtablayout_item_normal_color_rom13_0);
                ColorStateList tabColor = createTextColorStateList(normalTextColor, selectedTextColor);
                setTabItemColors(tabColor);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is off, every touch is consumed without base handling, so the bar neither
        // scrolls nor passes the touch on.
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window becomes visible, the theme colour is applied again with a new
        // TabLayoutColorListener.
        if (visibility == VISIBLE) {
            // 系统色observer监听注册
            ThemeIconUtils2.applyThemeColor(context, followSystemColor, new TabLayoutColorListener(this));

        }
    }

    public void setAnimationDuration(int duration) {
        // In mode 0 the base indicator animation changes; in start-over mode only the items that
        // exist now change, because addTextTab does not pass the duration to items added later.
        // animDuration is stored in both modes for text animations.
        if (moveType == 0) {
            indicatorAnimationDuration = duration;
        } else {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setAnimationDuration(duration);
            }
        }
        animDuration = duration;
    }

    /**
     * 设置tab item的字体颜色、大小动效类型
     */
    public void setAnimationType(int animType) {
        // Items that exist now are updated, and the stored animType reaches items created later by
        // addTextTab, setupTabView and setMoveType.
        if (moveType != 0) {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setAnimType(animType);
            }
        }
        this.animType = animType;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            Tab tab = getTabAt(i);
            // A null tab ends the method early, skipping the scrollEnabled and alpha updates
            // below.
            if (tab != null) {
                tab.tabView.setEnabled(enabled);
            } else {
                return;
            }
        }
        scrollEnabled = enabled;
        // A disabled bar is dimmed to alpha 0.4 in night mode and 0.3 otherwise.
        if (RomVersionUtils.isNightMode(context)) {
            setAlpha(enabled ? 1f : 0.4f);
        } else {
            setAlpha(enabled ? 1f : 0.3f);
        }
    }

    /**
     * zh-cn
     * 方法描述：是否实时跟随系统主题色
     *
     * @param followSystemColor 是否跟随系统主题色，true为跟随
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        // Acts only when the value changes, and then registers a new colour listener.
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            ThemeIconUtils2.applyThemeColor(context, followSystemColor, new TabLayoutColorListener(this));
        }
    }

    public void setFontScaleLevel(int fontScaleLevel) {
        // Only stored here; existing tabs get the new limit only when
        // setTextWeightAndFontScaleLevel runs on them again, through adding a tab, setTabText or
        // updateTabText.
        this.fontScaleLevel = fontScaleLevel;
    }

    /**
     * 设置下划线颜色
     */
    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        updateIndicatorColor(color);
    }

    public void setIndicatorHeight(int indicatorHeight) {
        // In start-over mode only the listed items change, not the base indicator.
        if (moveType == 0) {
            setSelectedTabIndicatorHeight(indicatorHeight);
        } else {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setIndicatorHeight(indicatorHeight);
            }
        }
    }

    public void setIndicatorOffsetY(int offset) {
        if (moveType == 0) {
            // In mode 0 the offset becomes the base indicatorPadding, and requestLayout makes it
            // take effect.
            this.indicatorPadding = offset;
            requestLayout();
        } else {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setIndicatorOffsetY(offset);
            }
        }
    }

    @Override
    public void setLayoutDirection(int direction) {
        // Custom views took their direction when created, so each is updated here to keep it in
        // step with the bar.
        super.setLayoutDirection(direction);
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab == null) {
                continue;
            }
            View customView = tab.customView;
            if (customView != null) {
                customView.setLayoutDirection(direction);
            }
        }
    }

    /**
     * 设置Tab项的移动方式
     */
    public void setMoveType(int moveType) {
        // Setting the current mode again does nothing. Only the value 1 wraps tabs in start-over
        // items; any other value takes the branch that unwraps them.
        if (this.moveType == moveType) {
            return;
        }
        this.moveType = moveType;
        int tabCount = getTabCount();
        if (this.moveType == 1) {
            setIndicatorHeight(0);
            for (int i = 0; i < tabCount; i++) {
                Tab tab = getTabAt(i);
                if (tab != null) {
                    // With a null parent the inflater drops the root's layout attributes. Unlike
                    // addTextTab, only direction, text and animation type are set on the new item.
                    VTabItemStartOverImpl tabItem = (VTabItemStartOverImpl) LayoutInflater.from(context).inflate(R.layout.torviria_vtablayout_start_over_tab_item_rom13_5, null);
                    tabItem.setLayoutDirection(getLayoutDirection());
                    tabItem.setText(tab.text);
                    tabItem.setAnimType(animType);
                    tab.customView = tabItem;
                    tab.updateView();
                    startOverItems.add(tabItem);
                }
            }
        } else {
            for (int i = 0; i < tabCount; i++) {
                Tab tab = getTabAt(i);
                if (tab != null) {
                    // Only start-over items are unwrapped: the text is copied back to the tab, the
                    // custom view is cleared so the base view shows it, and the item is taken off
                    // startOverItems.
                    if (tab.customView instanceof VTabItemStartOverImpl) {
                        VTabItemStartOverImpl tabItem = (VTabItemStartOverImpl) tab.customView;
                        tab.setText(tabItem.getTextView().getText());
                        tab.customView = null;
                        tab.updateView();
                        startOverItems.remove(tabItem);
                    }
                }
            }
        }
    }

    /**
     * Sets the same flag that setEnabled sets, but changes neither the tab views nor the alpha.
     */
    public void setScroll(boolean scroll) {
        scrollEnabled = scroll;
    }

    public void setScrollDurationChangeListener(ScrollDurationListener listener) {
        this.scrollDurationListener = listener;
        if (listener != null) {
            // A new listener is given the current duration at once, without waiting for
            // onScrollAnimatorReady.
            listener.onScrollDuration(getScrollDuration());
        }
    }

    public void setSelectTab(int position) {
        selectTabAt(position, true);
    }

    public void setTabItemColors(ColorStateList tabItemColors) {
        // In start-over mode only listed items receive the colours.
        if (moveType == 0) {
            setTabTextColors(tabItemColors);
        } else {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setColors(tabItemColors);
            }
        }
        // The cached colours drive animateTextColor and its equal-colour early return. States
        // missing from the list fall back to the resource colours.
        selectedTextColor = tabItemColors.getColorForState(ENABLED_SELECTED_STATE_SET, ContextCompat.getColor(context, R.color.torviria_vtablayout_item_select_color_rom13_0));
        normalTextColor = tabItemColors.getColorForState(ENABLED_STATE_SET, ContextCompat.getColor(context, R.color.torviria_vtablayout_item_normal_color_rom13_0));
    }

    /**
     * Button-style tabs: the text colors as in setTabItemColors, and each tab a rounded background
     * in its own color when unselected and when selected.
     */
    public void setTabItemColorsButtonStyle(int normalBgColor, int selectedBgColor, int normalTextColor,
                                            int selectedTextColor) {
        // ColorStateList uses the first spec that matches, so the selected state comes first;
        // ENABLED_STATE_SET alone would also match a selected tab.
        setTabItemColors(new ColorStateList(new int[][]{ENABLED_SELECTED_STATE_SET, ENABLED_STATE_SET},
                new int[]{selectedTextColor, normalTextColor}));
        // EMPTY_STATE_SET matches every state, so it serves as the unselected colour after the
        // selected spec.
        ColorStateList backgroundColors = new ColorStateList(new int[][]{SELECTED_STATE_SET, EMPTY_STATE_SET},
                new int[]{selectedBgColor, normalBgColor});
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null && tab.tabView != null) {
                // Each tab gets its own drawable with a 16 dp corner radius converted to pixels by
                // density. Only tabs that exist now get a background.
                android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
                background.setColor(backgroundColors);
                background.setCornerRadius(tab.tabView.getResources().getDisplayMetrics().density * 16);
                tab.tabView.setBackground(background);
            }
        }
    }

    @Override
    public void setTabLayoutPaddingEnd(int paddingEnd) {
        super.setTabLayoutPaddingEnd(paddingEnd);
    }

    public interface ScrollDurationListener {
        void onScrollDuration(long duration);
    }

    @Override
    public void onScrollAnimatorReady() {
        if (scrollDurationListener != null) {
            scrollDurationListener.onScrollDuration(getScrollDuration());
        }
    }

    /** Alpha of the bottom divider line, 0 to 1. */
    public float dividerAlpha = 1f;
    /**
     * Read by setCardStyle at the time of that call; changing it later does not recompute
     * mCardStyle.
     */
    public boolean blurEnable = true;

    /** Keeps the system's night-mode colour inversion (force dark) off this view. */
    public void disableColorInverse() {
        // setForceDarkAllowed exists from Android Q (API 29), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
    }

    public void setDividerAlpha(float alpha) {
        dividerAlpha = alpha;
        invalidate();
    }

    /** Shows the bottom divider at the alpha; the change is drawn at once, with or without animation. */
    public void setDividerState(Float alpha, boolean showAnim) {
        // A null alpha is treated as 0, which hides the divider.
        setDividerAlpha(alpha != null ? alpha : 0f);
    }

    /** Hides the bottom divider when disable is true; otherwise shows it at the given alpha. */
    public void disableDivider(float alpha, boolean disable) {
        setDividerAlpha(disable ? 0f : alpha);
    }

    public void setBlurEnable(boolean enable) {
        blurEnable = enable;
    }

    /** Id 0 takes the background colour away (transparent). */
    public void setBackgroundColorResId(int colorResId) {
        // Any other id is resolved to a colour through the current context.
        setBackgroundColor(colorResId == 0 ? Color.TRANSPARENT : ContextCompat.getColor(getContext(), colorResId));
    }

    /** Card style (a card-coloured bar); it does not take while blur is on. */
    public boolean mCardStyle;
    public boolean followSystemBackgroundColor = true;
    public boolean embedToolBar;
    /** Whether the bar collapses with a coordinator layout's title; these bars do not. */
    public boolean collapsingTabLayout;
    /** How far the coordinator has collapsed the title, 0 to 1. */
    public float coordinatorOffset;

    public void setCardStyle(boolean enable) {
        // Card style is recorded as on only when blur is off at the moment of this call.
        mCardStyle = enable && !blurEnable;
    }

    public void setFollowSystemBackgroundColor(boolean follow) {
        followSystemBackgroundColor = follow;
    }

    public void setEmbedToolBar(boolean embed) {
        embedToolBar = embed;
    }

    public boolean isCollapsingTabLayout() {
        return collapsingTabLayout;
    }

    public int getTabLayoutType() {
        return layoutVariant;
    }

    /** The bar's height in dp: the layoutHeight attribute, else the default height. */
    public int getTabLayoutHeight(int orientation) {
        // The attribute value is returned as given, and defaultHeight is used when it was -1.
        return tabLayoutHeight != -1 ? tabLayoutHeight : defaultHeight;
    }

    public void setCoordinatorOffsetChanged(float percent, boolean force) {
        // Ignored unless collapsingTabLayout is set. Without force, a percent exactly equal to the
        // current one (float ==) is skipped, which avoids needless layouts.
        if (!collapsingTabLayout || (!force && percent == coordinatorOffset)) {
            return;
        }
        coordinatorOffset = percent;
        requestLayout();
    }
}
