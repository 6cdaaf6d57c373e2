/*
 * Closed range of floats from start to endInclusive, with membership tests, boxed bound getters
 * and value equality in which every empty range counts as equal to every other.
 */
package kotlin.range;

public final class FloatRange implements FloatingPointRange {
    public final float start;
    public final float endInclusive;

    public FloatRange(float start, float endInclusive) {
        super();
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public boolean contains(float value) {
        return value >= this.start && value <= this.endInclusive;
    }

    public boolean lessThanOrEquals(float a, float b) {
        return a <= b;
    }

    public boolean contains(Comparable value) {
        // Unboxes through Number, so a Comparable that is not a Number throws ClassCastException.
        return this.contains(((Number) value).floatValue());
    }

    @Override
    public Float getEndInclusive() {
        return this.endInclusive;
    }

    @Override
    public Float getStart() {
        return this.start;
    }

    public boolean lessThanOrEquals(Comparable a, Comparable b) {
        return this.lessThanOrEquals(((Number) a).floatValue(), ((Number) b).floatValue()) ? true : false;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof FloatRange) {
            // Two empty ranges are equal whatever their bounds; otherwise both bounds must match
            // exactly.
            if (!this.isEmpty() || !((FloatRange) other).isEmpty()) {
                if (this.start != ((FloatRange) other).start || this.endInclusive != ((FloatRange) other).endInclusive) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // All empty ranges hash to -1, which keeps hashing consistent with equals treating them as
        // one value.
        return this.isEmpty() ? -1 : (Float.hashCode(this.start) * 31 + Float.hashCode(this.endInclusive));
    }

    @Override
    public boolean isEmpty() {
        // Written as a negation so that a NaN bound makes the range empty, since any comparison
        // involving NaN is false.
        return !(this.start <= this.endInclusive);
    }

    @Override
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
