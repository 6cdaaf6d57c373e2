package com.vivo.content;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.evmerel.theme.ThemeApp;

// Stands in for com.vivo.content.IconRedrawManger of the vendor SDK, which the build lacks.
public class IconRedrawManger {
    public static IconRedrawManger getInstance(ThemeApp p0) { return null; }
    public Bitmap createIconBitmap(ThemeApp p0, Drawable p1, String p2, Object p3, boolean p4) { return null; }
}
