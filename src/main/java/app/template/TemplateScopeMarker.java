/*
 * A standalone marker holding only the constant VALUE, 0, and no methods.
 */
package app.template;

public interface TemplateScopeMarker {
    int VALUE = 0;
}
