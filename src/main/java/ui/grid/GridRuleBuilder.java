package ui.grid;

import breakpoint.BreakPointConfig;
import breakpoint.BreakPointInfo;

/**
 * Builds a GridRule: the adapter ("spring", "indent" or "permut") and the reference the grid is
 * measured against ("window" or "component"). The int its callers give (3 throughout) is not the
 * rule's mode: GridRuleController answers modes 1 and 2 only, so a rule keeps GridRule's mode 1
 * (width).
 */
public final class GridRuleBuilder {
    public String adapter = "spring";
    public String reference = "window";
    /**
     * The rule's ops from the narrowest window to the widest (levels 1, 2, 4, 8 and 16, as the break
     * point listeners read them: 2 small, 4 medium, 8 large). Each op's span is the
     * columns the grid has at that level, and its item span the columns one item takes (its span
     * unless set apart). Each op's config carries the columns of the window's grid at that level
     * (4, 8, 12, as GridSystemFactory's grids), which VRecyclerView compares to see a new grid.
     */
    public final BreakPointInfo minOp = newOp(1, 240, 4);
    public final BreakPointInfo smallOp = newOp(2, 520, 4);
    public final BreakPointInfo mediumOp = newOp(4, 770, 8);
    public final BreakPointInfo largeOp = newOp(8, 2400, 12);
    public final BreakPointInfo maxOp = newOp(16, Integer.MAX_VALUE, 12);
    private final boolean[] itemSpanSet = new boolean[5];

    public GridRuleBuilder(int mode) {
    }

    private static BreakPointInfo newOp(int level, int widthBreakPoint, int column) {
        BreakPointInfo op = new BreakPointInfo();
        op.config = new BreakPointConfig();
        op.config.level = level;
        op.config.widthBreakPoint = widthBreakPoint;
        op.config.column = column;
        return op;
    }

    public GridRuleBuilder setSmallSpan(float span) {
        smallOp.span = span;
        return this;
    }

    public GridRuleBuilder setMediumSpan(float span) {
        mediumOp.span = span;
        return this;
    }

    public GridRuleBuilder setLargeSpan(float span) {
        largeOp.span = span;
        return this;
    }

    /** The widest windows (dp) of the small and the medium level. */
    public GridRuleBuilder setBreakPoints(int small, int medium) {
        smallOp.config.widthBreakPoint = small;
        mediumOp.config.widthBreakPoint = medium;
        return this;
    }

    /** The columns one item takes at the small, medium and large level. */
    public GridRuleBuilder setItemSpans(float small, float medium, float large) {
        smallOp.itemSpan = small;
        mediumOp.itemSpan = medium;
        largeOp.itemSpan = large;
        itemSpanSet[1] = itemSpanSet[2] = itemSpanSet[3] = true;
        return this;
    }

    public GridRuleBuilder setAdapter(String adapter) {
        this.adapter = adapter;
        return this;
    }

    public GridRuleBuilder setType(String reference) {
        this.reference = reference;
        return this;
    }

    public GridRule build() {
        GridRule rule = new GridRule();
        rule.adapter = adapter;
        rule.reference = reference;
        BreakPointInfo[] ops = {minOp, smallOp, mediumOp, largeOp, maxOp};
        for (int level = 0; level < ops.length; level++) {
            if (!itemSpanSet[level] && ops[level].span > 0) {
                ops[level].itemSpan = ops[level].span;
            }
            rule.gridOps.add(ops[level]);
        }
        return rule;
    }
}
