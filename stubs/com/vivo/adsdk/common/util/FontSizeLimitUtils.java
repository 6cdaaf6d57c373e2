package com.vivo.adsdk.common.util;

import android.content.Context;
import android.widget.TextView;
import com.vivo.adsdk.ads.view.ADTextView;

// Stands in for com.vivo.adsdk.common.util.FontSizeLimitUtils of the vendor SDK, which the build lacks.
public class FontSizeLimitUtils {
    public static void resetFontsizeIfneeded(Context p0, Object p1, int p2) {}
}
