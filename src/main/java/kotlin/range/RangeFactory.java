package kotlin.range;

/**
 * The companion object of IntProgression (IntProgression.Companion); the argument is the
 * constructor marker that Kotlin companions take, and is unused.
 */
public final class RangeFactory {
    public RangeFactory(Object marker) {
    }
}
