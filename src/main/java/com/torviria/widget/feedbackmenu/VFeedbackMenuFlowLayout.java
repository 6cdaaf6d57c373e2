/*
 * Lays out child views as a grid of fixed-width cells: two cells per row when the item width is
 * within a scaled threshold, otherwise one child per row. onMeasure must run before onLayout,
 * since it sets itemWidth, oneItemPerLine and layoutWidth, which onLayout reads. onMeasure also
 * records lineCount and lineHeights and raises a width shared through MultiSourceHolder. onLayout
 * repeats the same row-break test to fill rows and rowHeights, then places each child left to
 * right or right to left. The constructor and onConfigurationChanged register this view with
 * VThemeIconUtils for the theme color callbacks at the end.
 */
package com.torviria.widget.feedbackmenu;

import app.display.util.MiscUtils;
import ui.callback.ClickListener;
import app.feedbackmenu.MultiSourceHolder;
import app.format.TextHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.List;

public class VFeedbackMenuFlowLayout extends ViewGroup implements VThemeIconUtils.ISystemColorRom14 {
    public final Context context;
    /**
     * Initialised from MiscUtils.getMenuItemWidths (index 1 is the maximum, index 0 the minimum);
     * every row-break test and the final width clamp use these values.
     */
    public int maxWidth, minWidth;
    /**
     * Snapshot of maxWidth taken at construction; onMeasure divides the current maxWidth by it, so
     * that changing maxWidth scales the one-per-row threshold by the same ratio.
     */
    public final int baseWidth;
    public int horizontalSpace, verticalSpace, itemMargin;
    /**
     * layoutWidth is the width chosen in onMeasure and is reused by onLayout as the right bound
     * for left-to-right placement.
     */
    public int layoutWidth, lineCount = 0, specHeight;

    /**
     * Rebuilt on every onLayout; the entry at index i of rowHeights is the height of row i.
     */
    public final ArrayList<List<View>> rows = new ArrayList<>();// 保存行
    public final ArrayList<Integer> rowHeights = new ArrayList<>();// 保存高度
    //data数据可能由多种类型组成
    public final ArrayList<Object> data = new ArrayList<>();

    /**
     * Cell width used for row breaking and column stepping instead of each child's own width; in
     * two-per-row mode onMeasure only ever raises it.
     */
    public int itemWidth = 0;
    public boolean oneItemPerLine = false;
    /**
     * Filled during onMeasure and exposed through getLineHeights; each entry already includes
     * verticalSpace.
     */
    public final ArrayList<Integer> lineHeights = new ArrayList<>();

    public VFeedbackMenuFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFeedbackMenuFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int[] menuItemWidths = MiscUtils.getMenuItemWidths(context);
        maxWidth = menuItemWidths[1];
        baseWidth = maxWidth;
        minWidth = menuItemWidths[0];
        LayoutInflater.from(context);

        horizontalSpace = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vfeedback_menu_grid_view_horizontal_spacing_rom13_5);
        // The vertical spacing and item margin use a separate dimension when
        // VReflectionUtils.isOverSeas() is true and the device is not a pad.
        verticalSpace = VResUtils.getDimensionPixelSize(context, (VReflectionUtils.isOverSeas() && !VDeviceUtils.isPad()) ? R.dimen.torviria_vfeedback_menu_grid_view_vertical_spacing_vos7_0 : R.dimen.torviria_vfeedback_menu_grid_view_vertical_spacing_rom13_5);
        itemMargin = VResUtils.getDimensionPixelSize(context, (VReflectionUtils.isOverSeas() && !VDeviceUtils.isPad()) ? R.dimen.torviria_vfeedback_menu_item_margin_start_end_vos7_0 : R.dimen.torviria_vfeedback_menu_item_margin_start_end_rom13_5);
        VResUtils.getDimensionPixelSize(context, (VReflectionUtils.isOverSeas() && !VDeviceUtils.isPad()) ? R.dimen.torviria_vfeedback_menu_second_item_padding_start_end_vos7_0 : R.dimen.torviria_vfeedback_menu_second_item_padding_start_end_rom13_5);
        VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vfeedback_second_item_max_width_rom13_5);

        this.context = context;
        // Passes this view as the ISystemColorRom14 receiver, so the color callbacks below are
        // routed here.
        VThemeIconUtils.setSystemColorOS4(context, true, this);
    }

    public int getLineCount() {
        return this.lineCount;
    }

    public List<Integer> getLineHeights() {
        return lineHeights;
    }

    public int getVerticalSpace() {
        return this.verticalSpace;
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returns MarginLayoutParams so that children inflated from XML keep their margin
        // attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 配置变化后重新加载资源
     *
     * @param newConfig new device config
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The item margin is reloaded because its dimension can differ per configuration;
        // requestLayout then makes onMeasure recompute itemWidth with the new margin.
        itemMargin = VResUtils.getDimensionPixelSize(context, (VReflectionUtils.isOverSeas() && !VDeviceUtils.isPad()) ? R.dimen.torviria_vfeedback_menu_item_margin_start_end_vos7_0 : R.dimen.torviria_vfeedback_menu_item_margin_start_end_rom13_5);
        VResUtils.getDimensionPixelSize(context, (VReflectionUtils.isOverSeas() && !VDeviceUtils.isPad()) ? R.dimen.torviria_vfeedback_menu_second_item_padding_start_end_vos7_0 : R.dimen.torviria_vfeedback_menu_second_item_padding_start_end_rom13_5);
        VThemeIconUtils.setSystemColorOS4(context, true, this);
        requestLayout();
        invalidate();
    }

    @Override
    public final void onLayout(boolean b, int i0, int i1, int i2, int i3) {
        //layout每一行views
        rows.clear();
        rowHeights.clear();
        List<View> row = new ArrayList<>();//每一行包含元素

        // x follows the right edge of the current row, counted from itemMargin and excluding
        // padding, exactly as curLineWidth does in onMeasure, so both passes break rows at the
        // same children.
        final int width = getMeasuredWidth();
        int x = itemMargin, y = getPaddingTop(), curRowH = 0;
        int layoutStartLeft = getPaddingLeft() + itemMargin, layoutEndRight = width - itemMargin - getPaddingRight();
        int rowViewCount = getChildCount();
        boolean isRtl = isLayoutRtl();
        for (int i = 0; i < rowViewCount; i++) {
            View view = getChildAt(i);
            int curItemWidth = itemWidth;
            int curViewH = view.getMeasuredHeight();
            // In one-per-row mode each child becomes its own row, with its height plus
            // verticalSpace.
            if (oneItemPerLine) {
                rowHeights.add(curViewH + verticalSpace);
                row.add(view);
                rows.add(row);
                row = new ArrayList<>();//每一行包含元素
            } else {
                // Breaks the row when another cell plus spacing passes the limit, unless the cell
                // fits exactly without the trailing space. With maxWidth 1000, no padding,
                // itemMargin 20, horizontalSpace 10 and itemWidth 475, the first child gives x =
                // 505; for the second, 505+10+475 = 990 > 980, but 505+475 = 980, so it stays on
                // the same row.
                if (x + horizontalSpace + curItemWidth > maxWidth - getPaddingLeft() - getPaddingRight() - itemMargin && x + curItemWidth != maxWidth - getPaddingLeft() - getPaddingRight() - itemMargin) {// 超出最大宽度时换行
                    rows.add(row);
                    rowHeights.add(curRowH);
                    row = new ArrayList<>();//每一行包含元素
                    row.add(view);
                    curRowH = curViewH + verticalSpace;
                    x = itemMargin + curItemWidth + horizontalSpace;
                } else {
                    x += (curItemWidth + horizontalSpace);
                    curRowH = Math.max(curRowH, curViewH + verticalSpace);
                    row.add(view);
                }
            }
        }
        // The last row is not closed inside the loop, so it is added here with one extra
        // verticalSpace.
        if (!oneItemPerLine) {
            rowHeights.add(curRowH + verticalSpace);
            rows.add(row);
        }

        //开始布局
        for (int lineIndex = 0, lineLen = rows.size(); lineIndex < lineLen; lineIndex++) {
            row = rows.get(lineIndex);// 获取行元素集合
            curRowH = rowHeights.get(lineIndex);// 获取当前行高度
            int lineSize = row.size();

            for (View view : row) {
                // GONE children are skipped before the cursor moves, so they occupy no column.
                if (view.getVisibility() == View.GONE) {
                    continue;
                }
                int viewWidth = view.getMeasuredWidth();
                // A child alone in its row is stretched across the full row width instead of
                // taking a single cell.
                boolean isLastViewInLine = lineSize == 1;
                int left, right;
                if (isRtl) {
                    // Right to left, children are placed from the right edge inward, and the left
                    // edge is derived from the child's measured width.
                    left = isLastViewInLine ? itemMargin : layoutEndRight - viewWidth;
                    right = layoutEndRight;
                } else {
                    left = layoutStartLeft;
                    // Left to right, the right edge is one cell wide, capped at layoutWidth minus
                    // the right padding and itemMargin.
                    right = isLastViewInLine ? layoutWidth - getPaddingRight() - itemMargin : Math.min(itemWidth + layoutStartLeft, layoutWidth - getPaddingRight() - itemMargin);
                }
                int bottom = view.getMeasuredHeight() + y;

                view.layout(left, y, right, bottom);
                if (isRtl) {
                    // The cursor moves by a whole cell plus spacing, not by the child's width, so
                    // the cells line up in columns across rows.
                    layoutEndRight -= (itemWidth + horizontalSpace);
                } else {
                    layoutStartLeft += (itemWidth + horizontalSpace);
                }
            }

            // The horizontal bounds are reset for the next row.
            layoutStartLeft = getPaddingLeft() + itemMargin;
            layoutEndRight = width - itemMargin - getPaddingRight();
            // The row height already includes verticalSpace, so no extra gap is added here.
            y += curRowH;//移动到下一行高度
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        // Kept for the EXACTLY case at the end, where it becomes the measured height.
        specHeight = MeasureSpec.getSize(heightMeasureSpec);// 父容器传过来的高度的值
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);// 父容器传过来的高度方向上的模式

        int width = 0;// 最大宽度
        int height = 0;// 设置的值

        int viewLineHeight = 0;// 当前子view高度

        int curMaxLineWidth = 0;// 最大行宽
        int curMaxLineHeight = 0;// 所有行累积高度

        int curLineWidth = 0;// 当前行宽
        int curLineHeight = 0;// 当前行最大高度

        // 详情查看onLayout
        width = maxWidth;
        curLineWidth = itemMargin;

        // 获取子view数量
        int cCount = getChildCount();
        lineHeights.clear();
        // A local that shadows the field: it holds the widest width any view sharing this
        // MultiSourceHolder has recorded so far.
        int layoutWidth = MultiSourceHolder.getInstance(context).param;
        // Example: baseWidth 1000 and maxWidth 1200 give a ratio of 1.2; with a 400px dimension,
        // normalWidth is 480, so an itemWidth of 500 switches to one per row.
        final float ratio = (float) maxWidth / baseWidth;
        final int normalWidth = (int) (ratio * VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vfeedback_second_item_max_width_rom13_5));
        oneItemPerLine = itemWidth > normalWidth;
        if (!oneItemPerLine) {
            // Two cells fill the shared width. Example: (1000 - 40 - 10) / 2 = 475, which is the
            // exact fit that the break test in onLayout accepts.
            itemWidth = Math.max((layoutWidth - 2 * itemMargin - horizontalSpace) / 2, itemWidth);
        }
        // One-per-row mode counts one line per child, so it starts from 0; flow mode starts on its
        // first line.
        lineCount = oneItemPerLine ? 0 : 1;
        // A single child skips the row logic: its measured width plus both margins, at least
        // maxWidth, becomes the content width.
        if (getChildCount() == 1) {
            View view = getChildAt(0);// 获取指定位置子View
            // measureChild：测量子view尺寸
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            int addLineSize = view.getMeasuredWidth() + 2 * itemMargin;
            curMaxLineWidth = Math.max(addLineSize, maxWidth);
            curMaxLineHeight = view.getMeasuredHeight() + verticalSpace;
            curLineHeight = view.getMeasuredHeight() + verticalSpace;
            lineCount = 1;
            lineHeights.add(curLineHeight);
        } else {
            for (int i = 0; i < cCount; i++) {
                View childView = getChildAt(i);// 获取指定位置子View
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);

                // Each child counts as one cell of itemWidth, whatever its measured width.
                int childWidth = itemWidth;// 子view宽度
                viewLineHeight = childView.getMeasuredHeight();// 子view高度
                if (oneItemPerLine) {
                    curMaxLineWidth = Math.max(curMaxLineWidth, childWidth + 2 * (itemMargin));
                    int lineHeight = viewLineHeight + verticalSpace;
                    curMaxLineHeight += lineHeight;
                    lineCount++;
                    lineHeights.add(lineHeight);
                } else {
                    if (curLineWidth + horizontalSpace + childWidth > width - getPaddingLeft() - getPaddingRight() - itemMargin) {// 宽度比最大宽度多
                        int lineWidth = width - getPaddingLeft() - getPaddingRight();
                        if (curLineWidth + childWidth != (lineWidth - itemMargin)) {
                            // Removes the trailing spacing and adds the closing margin before
                            // comparing with the widest row so far.
                            curMaxLineWidth = Math.max(curMaxLineWidth, curLineWidth + itemMargin - horizontalSpace);// 记录每行累积宽度比较保留大的
                            curLineWidth = childWidth + itemMargin + horizontalSpace;// 记录每行累积宽度,由于换行，第一个是没有跳过边距
                            curMaxLineHeight += curLineHeight;// 记录所有行累积高度
                            curLineHeight = viewLineHeight + verticalSpace;// 记录每行累积高度
                            lineCount++;
                            lineHeights.add(curLineHeight);
                        } else {
                            curLineWidth = curLineWidth + childWidth + horizontalSpace;
                            curLineHeight = Math.max(curLineHeight, viewLineHeight + verticalSpace);
                        }
                    } else {
                        curLineWidth = curLineWidth + childWidth + horizontalSpace;// 记录每行累积宽度
                        curLineHeight = Math.max(curLineHeight, viewLineHeight + verticalSpace);// 设置当前行元素高度最大的
                    }
                }
                // The last row is never closed by a break, so its width and height are added here;
                // the width is capped at maxWidth.
                if (i == cCount - 1 && !oneItemPerLine) {// 切换到下一行时，最后一个也没有计算，在这计算
                    curMaxLineWidth = Math.min(width, Math.max(curLineWidth + itemMargin - horizontalSpace, curMaxLineWidth));
                    curMaxLineHeight += curLineHeight;
                }
            }
        }
        if (!oneItemPerLine) {
            lineHeights.add(curLineHeight);
        }
        // When the limits are inverted, maxWidth is used as is.
        if (maxWidth < minWidth) {
            this.layoutWidth = width;
        } else {
            int desLayoutWidth = MultiSourceHolder.getInstance(context).param;
            // Example: shared width 600, minWidth 500, content plus padding 700 and maxWidth 1000
            // give min(1000, max(600, max(500, 700))) = 700.
            this.layoutWidth = Math.min(width, Math.max(desLayoutWidth, Math.max(minWidth, curMaxLineWidth + getPaddingLeft() + getPaddingRight())));
        }
        MultiSourceHolder holder = MultiSourceHolder.getInstance(context);
        // The shared width only grows, so later passes of views using the same holder are never
        // measured narrower than the widest one so far.
        holder.param = Math.max(holder.param, this.layoutWidth);
        height = modeHeight == MeasureSpec.EXACTLY ? specHeight : curMaxLineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(this.layoutWidth, height);
    }

    public void setData(List<Object> data) {
        // When VCollectionUtils reports the list as empty, returns without touching the current
        // children or data.
        if (VCollectionUtils.isEmpty(data)) {
            return;
        }
        // All child views are removed before the stored data is replaced.
        this.removeAllViews();
        this.data.clear();
        this.data.addAll(data);
        for (Object obj : this.data) {
            TextHelper.assertNull(obj);
        }
    }


    /**
     * The spacing and width setters do not request a layout; the new values apply on the next
     * measure and layout pass.
     */
    public void setHorizontalSpace(int space) {
        this.horizontalSpace = space;
    }

    public void setVerticalSpace(int space) {
        this.verticalSpace = space;
    }

    /**
     * Changing maxWidth also changes its ratio to baseWidth, which scales the one-per-row
     * threshold in onMeasure.
     */
    public void setMaxWidth(int width) {
        this.maxWidth = width;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setOnItemClickListener(ClickListener onItemClickListener) {

    }

    @Override
    public final void setMyDynamicColor() {
        // Day-mode dynamic palette: neutral tone 10 for text, the same tone at 4% alpha for the
        // background, and primary tone 40 for the pressed text and, at 15% alpha, the pressed
        // background.
        int defaultTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int defaultBgColor = VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), 0.04f);
        int pressBgColor = VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40), 0.15f);
        int pressTxtColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        // Night mode uses the lighter tones, neutral 90 and primary 80, with 15% alpha for both
        // backgrounds.
        int defaultTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        int defaultBgColor = VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90), 0.15f);
        int pressBgColor = VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80), 0.15f);
        int pressTxtColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColor) {
        int defaultTextColor = VResUtils.getColor(context, com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_second_item_normal_text_color_light_rom15_0);
        int defaultBgColor = VResUtils.getColor(context, com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_second_item_background_rom15_0);
        // The pressed colors come from index 2 of the system color array, at 10% alpha for the
        // background.
        int pressBgColor = VViewUtils.colorPlusAlpha(systemColor[2], 0.1f);
        int pressTxtColor = systemColor[2];
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColor) {
        int defaultTextColor = VResUtils.getColor(context, com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_second_item_normal_text_color_light_rom15_0);
        int defaultBgColor = VResUtils.getColor(context, com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_second_item_background_rom15_0);
        // At night the pressed colors are blended with white by overlayColorWhite, starting from
        // 20% alpha for the background.
        int pressBgColor = VThemeIconUtils.overlayColorWhite(VViewUtils.colorPlusAlpha(systemColor[2], 0.2f));
        int pressTxtColor = VThemeIconUtils.overlayColorWhite(systemColor[2]);
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        // The alpha argument is ignored and the default colors are used.
        setViewDefaultColor();
    }

    @Override
    public final void setViewDefaultColor() {
        // Without a system palette, the theme's main color supplies the pressed text and, at 10%
        // alpha, the pressed background.
        int mThemeColor = VThemeIconUtils.getThemeMainColor(context);
        int defaultTextColor = VResUtils.getColor(context, com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_second_item_normal_text_color_light_rom15_0);
        int defaultBgColor = VResUtils.getColor(context, com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_second_item_background_rom15_0);
        int pressBgColor = VViewUtils.colorPlusAlpha(mThemeColor, 0.1f);
        int pressTxtColor = mThemeColor;
    }
}
