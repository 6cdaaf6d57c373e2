package com.torviria.widget.timepicker;

/**
 * Told of the item that the picker settled on: its data and position.
 */
public interface PickerMarkerTwo {
    void onItemSelected(VScrollNumberPicker picker, Object data, int position);
}
