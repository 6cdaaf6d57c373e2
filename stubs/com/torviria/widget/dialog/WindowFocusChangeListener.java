// Stands in for the UI library's WindowFocusChangeListener (vendor code that no registry serves).
package com.torviria.widget.dialog;

public interface WindowFocusChangeListener {
}
