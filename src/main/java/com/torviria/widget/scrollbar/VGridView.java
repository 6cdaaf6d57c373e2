/*
 * Makes a GridView follow responsive grid break points. bindGridRule registers the view as the
 * rule's break-point listener and hands the rule to a GridDelegate that also receives
 * configuration changes. On each break point, onBreakPointChange turns the grid spec into a
 * margin, a start padding, an optional view width and a column width. A view that references
 * itself through the rule skips its own width and padding, and instead posts a runnable after
 * every measure.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.collection.x_2;

import app.grid.GridIndentContainer;
import app.grid.GridIndentDelegate;
import app.grid.GridDelegate;
import app.grid.GridSpec;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;

import ui.grid.GridRule;

import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointConfig;
import breakpoint.BreakPointInfo;

import app.dispatch.SwitchRunnable;

import java.util.ArrayList;

public class VGridView extends GridView implements GridIndentDelegate, BreakPointChangeListener {
    /**
     * Built in the constructor with the indent style, and it receives every configuration change.
     */
    public final GridDelegate gridIndentContainer;
    public GridRule gridRule;
    /**
     * True only when the rule's reference is "component" and its viewId is 0 or this view's id.
     */
    public boolean referenceSelf;

    public VGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        gridIndentContainer = new GridDelegate(this, context, attrs, defStyleAttr, R.style.Torviria_VScrollbar_VGridView_Indent);
    }

    @Override
    public final void bindGridRule(GridRule gridRule) {
        // The view registers itself as the listener before storing the rule. onBreakPointChange
        // reads gridRule, so it relies on this method having run first.
        gridRule.addBreakPointChangeListener(getBreakPointChangeListener());
        getGridContainer().bindGridRule(gridRule);
        referenceSelf = TextUtils.equals(gridRule.reference, "component") && (gridRule.viewId == 0 || gridRule.viewId == getId());
        this.gridRule = gridRule;
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        VLogUtils.d("responsive_6.1.0.5", "getBreakPointChangeListener()");
        return this;
    }

    @Override
    public GridDelegate getGridContainer() {
        return gridIndentContainer;
    }

    @Override
    public final void onBreakPointChange(BreakPointInfo breakPointInfo) {
        int span = (int) breakPointInfo.span;
        int columns = breakPointInfo.gridSpec.columns;
        int dp2Px = VPixelUtils.dp2Px(breakPointInfo.gridSpec.gutter);
        int gridMargin = VPixelUtils.dp2Px(breakPointInfo.gridSpec.getMargin());
        BreakPointConfig config = breakPointInfo.config;
        int level = config.level;
        int offset = breakPointInfo.offset;
        // An offset below the config threshold is scaled by the column count. For example, offset
        // 2 with 4 columns becomes 8.
        if (offset < config.threshold) {
            offset *= columns;
        }
        // A registered break point of the same level supplies the margin
        for (BreakPointInfo info : (ArrayList<BreakPointInfo>) this.gridRule.gridOps) {
            BreakPointConfig infoConfig = info.config;
            if (level == infoConfig.level) {
                gridMargin = infoConfig.margin;
                break;
            }
        }
        GridSpec gridSpec = breakPointInfo.gridSpec;
        // The margin is written to the card margin or to the plain margin depending on the spec
        // style, before the column width is read, so the width reflects the margin chosen above.
        if (gridSpec.isCardStyle) {
            gridSpec.cardMargin = gridMargin;
        } else {
            gridSpec.margin = gridMargin;
        }
        int calcItemWidth = gridSpec.getColumnWidth();
        if (!this.referenceSelf) {
            int width = x_2.e(span, 1, dp2Px, calcItemWidth * span);
            if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                marginLayoutParams.width = width;
                setLayoutParams(marginLayoutParams);
            }
            // Only the start padding changes, to the scaled offset; top, end and bottom keep their
            // values.
            setPaddingRelative(offset, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
        float childSpan = breakPointInfo.childSpan;
        int wholeChildSpan = (int) childSpan;
        float wholeChildWidth = wholeChildSpan * calcItemWidth;
        // The width is the fractional part of the span times the column width, plus the whole
        // columns and the gutters between them. For example, span 2.5 with a column width of 100
        // and a gutter of 16 gives 50 + 200 + 16 = 266, while span 1 gives 100.
        float childWidth = (childSpan - wholeChildSpan) * calcItemWidth
                + (wholeChildSpan > 1 ? wholeChildWidth + (wholeChildSpan - 1) * dp2Px : wholeChildWidth);
        if (childSpan > breakPointInfo.config.threshold) {
            // Above the threshold, the span value itself becomes the width.
            childWidth = childSpan;
        }
        setColumnWidth(Math.round(childWidth));
        setNumColumns(Math.round(0.0F));
        setHorizontalSpacing(VPixelUtils.dp2Px(0));
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder("onBreakPointChange: isReferenceSelf=");
            sb.append(this.referenceSelf);
            sb.append(" span=");
            sb.append(span);
            sb.append(" itemWidth=");
            androidx.compose.material.ripple.n_2.y(sb, calcItemWidth, " gridSpace=", dp2Px, " gridMargin=");
            androidx.compose.material.ripple.n_2.y(sb, gridMargin, " level=", level, " offset=");
            androidx.compose.material.ripple.n_2.y(sb, offset, " gridMargin=", gridMargin, " childSpan=");
            VLogUtils.d("responsive_6.1.0.5",
                    sb.append(childSpan).append(" childWidth=").append(childWidth).append(" childColumn=0.0 childGutter=0")
                    .toString());
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The delegate re-applies its indent settings for the new configuration.
        this.gridIndentContainer.applyConfiguration(newConfig);
    }

    @Override
    public final void onMeasure(int i2, int i3) {
        super.onMeasure(i2, i3);
        if (this.referenceSelf) {
            // Self-referencing views post this runnable after every measure.
            post(new SwitchRunnable(25, this));
        }
    }
}
