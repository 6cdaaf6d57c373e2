/*
 * Reports a selection as an int btn together with its value string.
 */
package com.torviria.widget.timepicker;

public interface ValueChangeCallback {
    void onSelected(int btn, String value);
}
