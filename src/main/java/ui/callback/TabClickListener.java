/*
 * Callback for a tab click at a position, with a flag named isResSafe.
 */
package ui.callback;

public interface TabClickListener {
    void onTabClick(int position, boolean isResSafe);
}
