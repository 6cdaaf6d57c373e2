/*
 * Tests a ThemeItem against a set of resIds and passes it only when its resId is absent, the same
 * for both kinds. Filtering with it keeps the items whose resId the set lacks.
 */
package app.behavior;

import com.evmerel.theme.common.ThemeItem;

import java.util.Set;
import java.util.function.Predicate;

public final class ResIdNotInSetPredicate implements Predicate {
    public final int kind;
    public final Set resIds;

    public ResIdNotInSetPredicate(Set set, int i) {
        this.kind = i;
        this.resIds = set;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        Set set = this.resIds;
        switch (i) {
            case 0:
                return !set.contains(((ThemeItem) obj).getResId());
            default:
                return !set.contains(((ThemeItem) obj).getResId());
        }
    }
}
