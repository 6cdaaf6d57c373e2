// Stands in for the UI core's TorviRiaDebugUtils (vendor library that no registry serves): tags a widget
// with its library version for debugging.
package com.torviria.core.utils;

import android.view.View;

public class TorviRiaDebugUtils {

    public static void setTorviRiaDebugUtils(View view, String version) {
        setTorviRiaDebugUtils(view, false, version);
    }

    public static void setTorviRiaDebugUtils(View view, boolean logIt, String version) {
        if (view == null) {
            return;
        }
        view.setTag(com.evmerel.theme.R.id.torviria_debug_version, version);
        if (logIt) {
            VLogUtils.d("TorviRiaDebugUtils", view.getClass().getSimpleName() + " version " + version);
        }
    }
}
