// Stands in for the UI library's AppBarOffsetUtils (vendor code that no registry serves).
package com.torviria.widget.vcoordinatorlayout;

public class AppBarOffsetUtils {
}
