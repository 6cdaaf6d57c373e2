package app.init;

/**
 * Implemented by objects that can hide a one-shot fragment, reporting a boolean.
 */
public interface OneShotHideable {
    boolean hideOneShotFragment();
}
