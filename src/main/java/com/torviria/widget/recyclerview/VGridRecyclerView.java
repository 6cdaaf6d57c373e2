/*
 * Grid version of VRecyclerView that stores spacing settings in dp and turns them into a
 * GridSpacingDecoration when setGridRules runs. The spacing setters only record values, so they
 * must be called before setGridRules for the decoration to use them. For a horizontal
 * GridLayoutManager, break point changes pick a column count from horizontalColumns, and
 * calculateHorizontalColumnWidth divides by that count.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import breakpoint.BreakPointInfo;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;

public class VGridRecyclerView extends VRecyclerView {
    public static final int DEFAULT_STAGGERED_GRID_PADDING = 8;
    public static final int SPACE_TYPE_L = 3;
    public static final int SPACE_TYPE_M = 2;
    public static final int SPACE_TYPE_S = 1;
    private static final String TAG = "VGridRecyclerView";
    public int topColumSpacing = 0;
    public int bottomColumSpacing = 0;
    /**
     * -1 means unset for both spacing fields. When both are unset, setGridRules uses its own
     * spacing argument for rows and columns.
     */
    private int horizontalSpacing = -1;
    private int verticalSpacing = -1;
    private int horizontalCurrentColumn = 1;
    private boolean includeEdge = false;
    /**
     * Column counts for break point levels 2, 4 and 8, in that order. All entries are zero until
     * setHorizontalColumn is called.
     */
    private int[] horizontalColumns = new int[3];

    public VGridRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setColumnSpacing(int topColumSpacing, int bottomColumSpacing, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.topColumSpacing = topColumSpacing;
        this.bottomColumSpacing = bottomColumSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    /**
     * Leaves topColumSpacing and bottomColumSpacing as they were.
     */
    public void setColumnSpacing(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    public void setColumnSpacing(int topColumSpacing, int bottomColumSpacing, int horizontalSpacing, int verticalSpacing) {
        setColumnSpacing(topColumSpacing, bottomColumSpacing, horizontalSpacing, verticalSpacing, false);
    }

    public void setColumnSpacing(int horizontalSpacing, int verticalSpacing) {
        setColumnSpacing(horizontalSpacing, verticalSpacing, false);
    }

    public void setColumnSpacingType(int columnSpacingType) {
        setColumnSpacingType(columnSpacingType, false);
    }

    /** Applies the spacing preset for SPACE_TYPE_S, SPACE_TYPE_M or SPACE_TYPE_L; other values are ignored. */
    public void setColumnSpacingType(int columnSpacingType, boolean includeEdge) {
        // S, M and L give 8, 12 and 16 dp for both directions.
        if (columnSpacingType != 1) {
            if (columnSpacingType != 2) {
                if (columnSpacingType == 3) {
                    setColumnSpacing(16, 16, includeEdge);
                    return;
                }
                return;
            }
            setColumnSpacing(12, 12, includeEdge);
            return;
        }
        setColumnSpacing(8, 8, includeEdge);
    }

    public VGridRecyclerView(Context context) {
        super(context, null);
    }

    public VGridRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public int calculateHorizontalColumnWidth() {
        int horizontalSpacingTarget = VPixelUtils.dp2Px(getContext(), this.horizontalSpacing);
        if (horizontalSpacingTarget == -1) {
            // No explicit spacing: use the one of the current grid op
            horizontalSpacingTarget = VPixelUtils.dp2Px(getContext(), this.curGridOp.gridSpec.gutter);
        }
        // Divides the space left after padding, topColumSpacing and one gap per column by the
        // column count plus 0.08. Width 1080, no padding or top spacing, 24 px gaps and 2 columns
        // give (1080 - 48) / 2.08 = 496.
        return (int) (((((getWidth() - getPaddingStart()) - getPaddingEnd()) - VPixelUtils.dp2Px(getContext(), this.topColumSpacing)) - (horizontalSpacingTarget * this.horizontalCurrentColumn)) / (((double) this.horizontalCurrentColumn) + 0.08d));
    }

    @Override
    public void onBreakPointChange(BreakPointInfo breakPointInfo) {
        super.onBreakPointChange(breakPointInfo);
        // Orientation 0 is horizontal. Other levels, and non-horizontal layouts, keep the current
        // column count.
        if ((getLayoutManager() instanceof GridLayoutManager) && ((GridLayoutManager) getLayoutManager()).getOrientation() == 0) {
            VLogUtils.d(TAG, "onBreakPointChange: level:" + breakPointInfo.config.level);
            int level = breakPointInfo.config.level;
            if (level == 2) {
                this.horizontalCurrentColumn = this.horizontalColumns[0];
            } else if (level == 4) {
                this.horizontalCurrentColumn = this.horizontalColumns[1];
            } else if (level == 8) {
                this.horizontalCurrentColumn = this.horizontalColumns[2];
            }
        }
    }

    public void setHorizontalColumn(int[] columns) {
        // The array is kept as passed, not copied, and must hold at least three entries.
        this.horizontalColumns = columns;
    }

    @Override
    public void setGridRules(int span, int spacing) {
        // Removes every decoration, including ones added elsewhere, so only the new one applies
        // and spacing is never added twice.
        while (getItemDecorationCount() > 0) {
            removeItemDecorationAt(0);
        }
        if (this.horizontalSpacing == -1 && this.verticalSpacing == -1) {
            // The spacing argument is used as given, while the stored dp values are converted to
            // pixels.
            addItemDecoration(new GridSpacingDecoration(span, VPixelUtils.dp2Px(getContext(), this.topColumSpacing), VPixelUtils.dp2Px(getContext(), this.bottomColumSpacing), spacing, spacing, this.includeEdge));
        } else {
            addItemDecoration(new GridSpacingDecoration(span, VPixelUtils.dp2Px(getContext(), this.topColumSpacing), VPixelUtils.dp2Px(getContext(), this.bottomColumSpacing), VPixelUtils.dp2Px(getContext(), this.horizontalSpacing), VPixelUtils.dp2Px(getContext(), this.verticalSpacing), this.includeEdge));
        }
    }

    public void setStaggeredGridPadding(int staggeredGridPadding) {
        // Uses half the padding in pixels, negated, on both sides, and sets top and bottom to 0.
        // For example, 8 dp at density 3 gives 24 px, so left and right become -12.
        int dp2Px = -(VPixelUtils.dp2Px(getContext(), staggeredGridPadding) / 2);
        setPadding(dp2Px, 0, dp2Px, 0);
    }
}
