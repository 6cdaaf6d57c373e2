package com.torviria.widget.timepicker;

/**
 * Told when a scroll reaches a boundary text of the picker (its upper or lower bound).
 */
public interface PickerMarkerOne {
    void resetPicker();
}
