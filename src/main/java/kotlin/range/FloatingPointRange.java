package kotlin.range;

/**
 * A closed range of floating-point values: containment and order use the values' own
 * comparison, so a NaN bound or value is never inside.
 */
public interface FloatingPointRange extends ClosedRange {
    boolean contains(Comparable value);

    boolean lessThanOrEquals(Comparable a, Comparable b);
}
