/*
 * Callback that receives an integer indent and returns a boolean.
 */
package app.grid;

public interface GridIndentListener {
    boolean onIndentChange(int indent);
}
