/*
 * Picks one two-argument combining step by the kind fixed at construction. Kinds 2, 3 and any
 * other value fold the second argument into the first and return the first, mutated, which is the
 * shape stream collectors' combiners expect.
 */
package com.evmerel.theme.common;

import java.util.List;
import java.util.StringJoiner;
import java.util.function.BinaryOperator;

public final class BinaryOperatorSwitch implements BinaryOperator {
    public final int kind;

    public BinaryOperatorSwitch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Arguments whose types don't match the chosen kind throw ClassCastException.
        switch (this.kind) {
            case 0:
                return ThemePreviewFinder.pickFirstList((List) obj, (List) obj2);
            case 1:
                return ThemePreviewFinder.pickFirstList((List) obj, (List) obj2);
            case 2:
                return ((StringJoiner) obj).merge((StringJoiner) obj2);
            case 3:
                return ((StringBuilder) obj).append((StringBuilder) obj2);
            default:
                // Joins the second list into the first, as a collector's combiner.
                ((List) obj).addAll((List) obj2);
                return obj;
        }
    }
}
