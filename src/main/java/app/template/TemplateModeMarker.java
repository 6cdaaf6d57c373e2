/*
 * A standalone marker holding only the constant VALUE, 0, and no methods.
 */
package app.template;

public interface TemplateModeMarker {
    int VALUE = 0;
}
