package com.vivo.content;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.evmerel.theme.ThemeApp;

// Stands in for com.vivo.content.IconRedrawManger of the vendor SDK, which the build lacks.
public class IconRedrawManger {
    private static volatile IconRedrawManger sInstance;

    public static IconRedrawManger getInstance(ThemeApp app) {
        if (sInstance == null) {
            synchronized (IconRedrawManger.class) {
                if (sInstance == null) sInstance = new IconRedrawManger();
            }
        }
        return sInstance;
    }
    /**
     * This always returns null, so callers get no redrawn icon bitmap.
     */
    public Bitmap createIconBitmap(ThemeApp p0, Drawable p1, String p2, Object p3, boolean p4) { return null; }
}
