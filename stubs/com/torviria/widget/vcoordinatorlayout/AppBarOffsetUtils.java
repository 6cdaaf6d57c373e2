// Stands in for the UI library's AppBarOffsetUtils (vendor code that no registry serves): app bar offset checks.
package com.torviria.widget.vcoordinatorlayout;

public class AppBarOffsetUtils {

    /** Whether the offset lies within tolerance of the target (inclusive where inclusive is set). */
    public static boolean isNearTarget(int offset, int target, float tolerance, boolean inclusive) {
        float distance = Math.abs(offset - target);
        return inclusive ? distance <= tolerance : distance < tolerance;
    }
}
