package callbacks;

/**
 * Common base of the callback marker types of this package (ProgressCallback,
 * SecondaryCallback); it declares no members of its own.
 */
public interface BaseCallback {
}
