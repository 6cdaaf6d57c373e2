// Stands in for the UI library's VDialogBuilder (vendor code that no registry serves).
package com.torviria.widget.dialog;

public class VDialogBuilder {
}
