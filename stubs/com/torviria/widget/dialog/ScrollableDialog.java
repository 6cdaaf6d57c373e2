// Stands in for the UI library's ScrollableDialog (vendor code that no registry serves).
package com.torviria.widget.dialog;

public class ScrollableDialog {
}
