package filter;

/**
 * Tells whether an object passes.
 */
public interface ObjectFilter {
    boolean test(Object o);
}
