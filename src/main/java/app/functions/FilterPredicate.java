package app.functions;

/**
 * Tells whether a value passes the filter.
 */
public interface FilterPredicate {
    boolean test(Object value);
}
