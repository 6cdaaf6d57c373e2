// Stands in for the UI library's MoveBoolButtonUtil (vendor code that no registry serves): switch helpers.
package com.torviria.widget.components.switches;

import android.content.Context;

import com.torviria.core.utils.VAccessibilityUtils;

public class MoveBoolButtonUtil {

    /** Whether a screen reader runs (switch clicks then go through accessibility). */
    public static boolean readAccessibilityServicesStatus(Context context) {
        return VAccessibilityUtils.readAccessibilityServicesStatus(context);
    }
}
