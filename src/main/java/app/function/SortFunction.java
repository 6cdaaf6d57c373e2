package app.function;

/**
 * Marker for the functions that sort the theme lists.
 */
public interface SortFunction {
}
