package app.behavior;

import java.util.function.IntPredicate;

/**
 * Mode 0 tests plain equality with value. Any other mode is CharacterFilterReader's skip test,
 * which is the same equality.
 */
public final class CodePointPredicate implements IntPredicate {
    public final int mode;
    public final int value;

    public CodePointPredicate(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final boolean test(int codePoint) {
        switch (this.mode) {
            case 0:
                return codePoint == this.value;
            default:
                return codePoint == this.value; // CharacterFilterReader(reader, skip)'s own test: c == skip
        }
    }
}
