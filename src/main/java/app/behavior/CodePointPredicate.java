package app.behavior;

import java.util.function.IntPredicate;

import org.apache.commons.io.input.CharacterFilterReader;

/**
 * Mode 0 tests plain equality with value. Any other mode defers to CharacterFilterReader.c with
 * value and the code point.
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
                return CharacterFilterReader.c(this.value, codePoint);
        }
    }
}
