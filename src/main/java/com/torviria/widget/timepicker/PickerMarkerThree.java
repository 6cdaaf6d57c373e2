/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package com.torviria.widget.timepicker;

public interface PickerMarkerThree {
}
