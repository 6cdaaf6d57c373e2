package com.evmerel.theme.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of text tabs with an indicator line under the selected one. A pager
 * drives it through setPostionAndOffset and scrollIndicator while it is dragged (setScrollState
 * true), and through setCurrentTab or setCurrentTabState once it settles; a tap on a tab reports
 * onTabSelect, or onTabReselect for the tab already selected.
 */
public class ScrollTabLayout extends HorizontalScrollView {

    /** Told which tab the user tapped. */
    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> titles = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;
    private float currentOffset;
    private boolean scrolling;
    private boolean tabSpaceEqual;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    private final int indicatorHeight;
    private final int indicatorWidth;

    public ScrollTabLayout(Context context) {
        this(context, null);
    }

    public ScrollTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(3 * density);
        indicatorWidth = Math.round(16 * density);
        indicatorPaint.setColor(textSelectColor);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs with one per title; the selection is kept when it still exists. */
    public void setDataLists(List<String> dataList) {
        titles.clear();
        if (dataList != null) {
            titles.addAll(dataList);
        }
        tabsContainer.removeAllViews();
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            LinearLayout.LayoutParams params = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        currentOffset = 0;
        updateTabStyles();
    }

    private void onTabClick(int position) {
        if (listener == null) {
            setCurrentTab(position);
            return;
        }
        if (position == currentTab) {
            listener.onTabReselect(position);
        } else {
            setCurrentTab(position);
            listener.onTabSelect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        currentTab = position;
        currentOffset = 0;
        updateTabStyles();
        scrollToCurrentTab();
        invalidate();
    }

    /** Snaps to the tab once the pager settles, without reporting a selection. */
    public void setCurrentTabState(int position) {
        setCurrentTab(position);
    }

    /** The pager selected this page. */
    public void onPageSelected(int position) {
        setCurrentTab(position);
    }

    /** True while the pager is being dragged; the indicator then follows the offsets. */
    public void setScrollState(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /** Places the indicator between position and position + 1 at the pager's offset. */
    public void setPostionAndOffset(int position, float positionOffset) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        currentTab = position;
        currentOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    /** Moves the indicator with a pager scroll; only the page and its offset matter here. */
    public void scrollIndicator(float positionOffset, int position, float offset, int offsetPixels) {
        if (scrolling) {
            setPostionAndOffset(position, positionOffset);
        }
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabStyles();
    }

    /** Recolours the selected tab only, as during a fade of the title bar. */
    public void updateTextSelectColor(int color) {
        textSelectColor = color;
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(color);
        }
    }

    /** Equal widths for every tab, from the next setDataLists on. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
    }

    /** Exposure report of the tab strip: a stand-in, nothing is uploaded. */
    public void reportDataExpose(Object componentData) {
    }

    /** Update step of an animator whose animated value is the indicator offset toward the next tab. */
    public static void applyAnimatorUpdate(ScrollTabLayout layout, ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        if (value instanceof Float) {
            layout.currentOffset = (Float) value;
            layout.invalidate();
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
            }
        }
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            int target = tab.getLeft() + Math.round(currentOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            smoothScrollTo(Math.max(0, target), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && currentOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * currentOffset;
        }
        float bottom = getHeight();
        canvas.drawRect(center - indicatorWidth / 2f, bottom - indicatorHeight,
                center + indicatorWidth / 2f, bottom, indicatorPaint);
    }
}
