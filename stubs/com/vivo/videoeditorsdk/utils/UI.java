// Stands in for the video editor SDK's com.vivo.videoeditorsdk.utils.UI: dp and px conversion by
// the screen density.
package com.vivo.videoeditorsdk.utils;

import android.content.res.Resources;

public final class UI {
    private UI() {
    }

    public static float dip2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float px2dip(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
