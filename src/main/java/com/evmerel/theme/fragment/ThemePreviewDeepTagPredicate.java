/*
 * Raw Predicate over strings with two modes. Mode 0 tests whether the string contains "landscape";
 * any other mode defers to ThemePreviewFinder.checkDeepTag with the negate flag.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.common.ThemePreviewFinder;

import java.util.function.Predicate;

public final class ThemePreviewDeepTagPredicate implements Predicate {
    public final int mode;
    public final boolean negate;

    public ThemePreviewDeepTagPredicate(boolean negate, int mode) {
        this.mode = mode;
        this.negate = negate;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                boolean negate2 = this.negate;
                int i = CuteThemePreviewFragment.DEFAULT_INT_VALUE;
                // Passes when negate equals the containment result, so negate true keeps landscape
                // strings and false keeps the rest; a non-String argument throws
                // ClassCastException.
                return negate2 == ((String) obj).contains("landscape");
            default:
                boolean negate3 = this.negate;
                int i2 = CuteThemePreviewFragment.DEFAULT_INT_VALUE;
                return ThemePreviewFinder.checkDeepTag((String) obj, negate3);
        }
    }
}
