/*
 * Callback that receives SelectorState values; it is attached to a selector through
 * setOnStateListener.
 */
package app.themeeditor;

public interface OnStateListener {
    void onState(SelectorState selectorState);
}
