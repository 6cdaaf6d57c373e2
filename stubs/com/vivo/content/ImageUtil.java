package com.vivo.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

// Stands in for com.vivo.content.ImageUtil of the vendor SDK, which the build lacks.
public class ImageUtil {
    private static volatile ImageUtil sInstance;

    public static ImageUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImageUtil.class) {
                if (sInstance == null) sInstance = new ImageUtil();
            }
        }
        return sInstance;
    }
    public Bitmap createRedrawIconBitmap(Drawable p0) { return null; }
}
