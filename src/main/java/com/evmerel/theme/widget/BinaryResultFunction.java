/*
 * Wraps two unrelated helpers as one untyped BiFunction, and the index fixed at construction picks
 * which one apply runs.
 */
package com.evmerel.theme.widget;

import java.util.function.BiFunction;

public final class BinaryResultFunction implements BiFunction {
    public final int index;

    public BinaryResultFunction(int index) {
        super();
        this.index = index;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (this.index) {
            case 0: {
                return SmartWindowView.alwaysFalse(((String) first), ((Boolean) second));
            }
            default: {
                // Any index but 0 comes here; for example, apply(3, 7) returns 7, and arguments
                // that are not Integers fail the cast.
                return Math.max(((Integer) first).intValue(), ((Integer) second).intValue());
            }
        }
    }
}
