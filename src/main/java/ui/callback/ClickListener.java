/*
 * Callback for a click at a list position, with a flag.
 */
package ui.callback;

public interface ClickListener {
    void onClick(Boolean b, int position);
}
