/*
 * Callback for an expand button press; the flag is true when the press was a long press.
 */
package com.evmerel.theme.widget.searchhistory;

public interface ExpandButtonClickListener {
    void buttonClick(boolean isLongClick);
}
