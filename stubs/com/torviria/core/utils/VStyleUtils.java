// Stands in for the UI core's VStyleUtils (vendor library that no registry serves): which widget style applies.
package com.torviria.core.utils;

public class VStyleUtils {

    /** Whether the older compatible style is forced: only by system property. */
    public static boolean isCompatStyle() {
        return VSystemPropertiesUtils.get("persist.vivo.widget.compat_style", 0) == 1;
    }
}
