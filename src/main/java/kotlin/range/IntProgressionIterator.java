/*
 * Iterator over an int progression that yields values from first up or down to last, stopping when
 * the current value equals last.
 */
package kotlin.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public boolean hasNextValue;
    public final int last;
    public int nextValue;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        super();
        this.step = step;
        this.last = last;
        boolean bl = step > 0 ? first <= last : first >= last;
        this.hasNextValue = bl;
        // When nothing is to be produced, nextValue is set to last, so the first nextInt hits the
        // last-check with hasNextValue false and throws NoSuchElementException.
        this.nextValue = this.hasNextValue ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextValue;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        // Ending depends on last being reachable exactly by stepping from first; reaching it
        // clears hasNextValue so a further call throws.
        if (value == this.last) {
            if (!this.hasNextValue) throw new NoSuchElementException();
            this.hasNextValue = false;
            return value;
        }
        this.nextValue = this.step + value;
        return value;
    }
}
