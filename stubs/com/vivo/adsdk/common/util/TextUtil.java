package com.vivo.adsdk.common.util;

import android.text.TextPaint;
import com.vivo.adsdk.ads.immersive.view.FoldTextView;

// Stands in for com.vivo.adsdk.common.util.TextUtil of the vendor SDK, which the build lacks.
public class TextUtil {
    public static String autoSplitText(FoldTextView p0, String p1) { return null; }
    public static int findEllipseIndex(String p0, TextPaint p1, int p2, int p3, float p4, boolean p5) { return 0; }
}
