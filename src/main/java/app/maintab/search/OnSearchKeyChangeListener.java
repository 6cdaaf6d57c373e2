/*
 * Callback interface with one method that is handed an int value.
 */
package app.maintab.search;

public interface OnSearchKeyChangeListener {
    void onSearchKeyChange(int i);
}
