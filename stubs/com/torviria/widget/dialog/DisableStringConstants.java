// Stands in for the UI library's DisableStringConstants (vendor code that no registry serves).
package com.torviria.widget.dialog;

public class DisableStringConstants {
}
