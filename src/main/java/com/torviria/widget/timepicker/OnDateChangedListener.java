package com.torviria.widget.timepicker;

/**
 * Day, month and year listeners all act on the second argument as the newly shown value.
 */
public interface OnDateChangedListener {
    /**
     * Called upon a date change.
     */
    void onChanged(String selectDateStr, String curDateStr);
}
