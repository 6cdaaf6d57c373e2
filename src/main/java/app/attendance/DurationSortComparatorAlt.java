/*
 * Orders AudioItems into two groups, those with a duration of at most 5999 before longer ones,
 * with no order inside a group.
 */
package app.attendance;

import java.util.Comparator;

import comparison.ComparisonsKt;

public final class DurationSortComparatorAlt implements Comparator {
    @Override
    public final int compare(Object itemA, Object itemB) {
        return ComparisonsKt.compareValues(((AudioItem) itemA).getDuration() > 5999L, ((AudioItem) itemB).getDuration() > 5999L);
    }
}
