// Stands in for the UI library's CashierLauncher (vendor code that no registry serves).
package com.torviria.widget.drawable.animated;

public class CashierLauncher {
}
