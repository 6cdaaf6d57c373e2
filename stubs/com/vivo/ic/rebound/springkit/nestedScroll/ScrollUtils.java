package com.vivo.ic.rebound.springkit.nestedScroll;

import android.content.Context;
import android.view.View;

// Stands in for com.vivo.ic.rebound.springkit.nestedScroll.ScrollUtils of the vendor SDK, which the build lacks.
public class ScrollUtils {
    public static int getWindowHeight(Context p0) { return 0; }
    public static boolean isViewToTop(View p0, int p1) { return false; }
    public static boolean isViewToBottom(View p0, int p1) { return false; }
    public static boolean canChildScrollDown(View p0) { return false; }
    public static boolean canChildScrollUp(View p0) { return false; }
}
