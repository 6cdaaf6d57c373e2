/*
 * Arithmetic progression of ints from first towards last in fixed steps, iterated through
 * IntProgressionIterator. Equality and hashing treat every empty progression as the same value.
 */
package kotlin.range;

import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.collections.IntIterator;

import util.math.ProgressionUtilsKt;

public class IntProgression implements Iterable, KMappedMarker {
    public static final RangeFactory Companion = new RangeFactory(null);
    public final int first;
    public final int last;
    public final int step;

    @Override
    public IntIterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    public IntProgression(int start, int endInclusive, int step) {
        super();
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        // last is taken from the helper rather than straight from endInclusive, so it can differ
        // from the end passed in; iteration, equality and isEmpty all use this stored value.
        this.last = ProgressionUtilsKt.getProgressionLastElement(start, endInclusive, step);
        this.step = step;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntProgression) {
            // Two empty progressions are equal regardless of their fields; otherwise first, last
            // and step must all match.
            if (!this.isEmpty() || !((IntProgression) other).isEmpty()) {
                if (this.first != ((IntProgression) other).first || this.last != ((IntProgression) other).last || this.step != ((IntProgression) other).step) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getLast() {
        return this.last;
    }

    public final int getStep() {
        return this.step;
    }

    @Override
    public int hashCode() {
        // Empty progressions hash to -1 to agree with equals; overflow in the multiplications just
        // wraps, which still gives a usable hash.
        return this.isEmpty() ? -1 : ((this.first * 31 + this.last) * 31 + this.step);
    }

    public boolean isEmpty() {
        // With a positive step the progression is empty once first passes last; with a negative
        // step it is empty when first is below last, so 5 downTo 1 with step -1 is not empty.
        boolean bl = this.step > 0 ? this.first > this.last : this.first < this.last ? true : false;
        return bl;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder;
        if (this.step > 0) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(this.first);
            stringBuilder.append("..");
            stringBuilder.append(this.last);
            stringBuilder.append(" step ");
            stringBuilder.append(this.step);
            return stringBuilder.toString();
        }
        // Descending progressions print as "first downTo last step n" with n made positive, so a
        // step of -2 prints as step 2.
        stringBuilder = new StringBuilder();
        stringBuilder.append(this.first);
        stringBuilder.append(" downTo ");
        stringBuilder.append(this.last);
        stringBuilder.append(" step ");
        stringBuilder.append(-this.step);
        return stringBuilder.toString();
    }
}
