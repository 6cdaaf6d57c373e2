/*
 * Contract for objects that take a GridRule and filter break points against it.
 */
package ui.grid;

import android.content.res.Configuration;

import app.grid.ResponsiveState;

public interface GridRuleTarget {
    void bindGridRule(GridRule gridRule);

    /**
     * Returns false unless overridden, so implementers need only the single-int form.
     */
    default boolean filterBreakPoint(int[] breakPoint, Configuration newConfig, ResponsiveState state, Object serviceIntent) {
        return false;
    }

    boolean filterBreakPoint(int breakPoint, Configuration newConfig, ResponsiveState state, Object serviceIntent);

    GridRule getGridRule();
}
