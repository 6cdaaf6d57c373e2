/*
 * Sorts AudioItems into two groups, those with a duration of at most 5999 first and longer ones
 * after.
 */
package app.attendance;

import java.util.Comparator;

import comparison.ComparisonsKt;

public final class DurationSortComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // For example, 3000 against 7000 compares false with true and gives a negative result,
        // since false orders before true.
        return ComparisonsKt.compareValues(((AudioItem) a).getDuration() > 5999L, ((AudioItem) b).getDuration() > 5999L);
    }
}
