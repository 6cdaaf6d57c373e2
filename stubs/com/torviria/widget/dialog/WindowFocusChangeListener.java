// Stands in for the UI library's WindowFocusChangeListener (vendor code that no registry serves):
// told when a VDialog's window gains or loses focus.
package com.torviria.widget.dialog;

public interface WindowFocusChangeListener {
    void onWindowFocusChanged(boolean hasFocus);
}
