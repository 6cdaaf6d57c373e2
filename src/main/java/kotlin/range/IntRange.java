/*
 * Int range with step 1 built on IntProgression, adding an inclusive contains test and the
 * ClosedRange bound getters; equality and hashing look only at the two bounds.
 */
package kotlin.range;

public final class IntRange extends IntProgression implements ClosedRange {
    public static final RangeFactory Companion = new RangeFactory(null);
    /**
     * Start 1 and end 0 make first exceed last, so this range is empty and equals any other empty
     * IntRange.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public boolean contains(int value) {
        // Inclusive at both ends; for an empty range such as 1..0 no value can pass both checks.
        return this.getFirst() <= value && value <= this.getLast();
    }

    @Override
    public Integer getEndInclusive() {
        return this.getLast();
    }

    @Override
    public Integer getStart() {
        return this.getFirst();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // The step is always 1, so only the bounds are compared, and any two empty ranges are
            // equal.
            if (!this.isEmpty() || !((IntRange) other).isEmpty()) {
                if (this.getFirst() != ((IntRange) other).getFirst() || this.getLast() != ((IntRange) other).getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Empty ranges hash to -1 so hashing agrees with equals.
        return this.isEmpty() ? -1 : (this.getFirst() * 31 + this.getLast());
    }

    @Override
    public boolean isEmpty() {
        return this.getFirst() > this.getLast();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.getFirst());
        stringBuilder.append("..");
        stringBuilder.append(this.getLast());
        return stringBuilder.toString();
    }
}
