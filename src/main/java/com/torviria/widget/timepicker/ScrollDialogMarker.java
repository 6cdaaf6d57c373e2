/*
 * Empty marker; the layout listener checks for it before casting a dialog to BaseDatePickerDialog.
 */
package com.torviria.widget.timepicker;

public interface ScrollDialogMarker {
}
