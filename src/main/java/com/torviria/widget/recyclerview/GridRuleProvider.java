/*
 * Lets an adapter supply the GridRule for each position, which GridSpanSizeLookup reads.
 */
package com.torviria.widget.recyclerview;

import ui.grid.GridRule;

public interface GridRuleProvider {
    GridRule getGridRule(int position);
}
