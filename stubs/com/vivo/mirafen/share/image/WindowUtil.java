package com.vivo.mirafen.share.image;

import android.content.Context;

// Stands in for com.vivo.mirafen.share.image.WindowUtil of the vendor SDK, which the build lacks.
public class WindowUtil {
    public static void applyWindowStyle(Window p0, Object p1) {}
    public static class Window {
    }

}
