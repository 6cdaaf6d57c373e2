package com.vivo.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

// Stands in for com.vivo.content.ImageUtil of the vendor SDK, which the build lacks.
public class ImageUtil {
    public static ImageUtil getInstance(Context p0) { return null; }
    public Bitmap createRedrawIconBitmap(Drawable p0) { return null; }
}
