/*
 * Contract for a closed range that exposes boxed start and inclusive end bounds, plus an emptiness
 * check.
 */
package kotlin.range;

public interface ClosedRange {
    Comparable getEndInclusive();

    Comparable getStart();

    boolean isEmpty();
}
