package com.vivo.mirafen.share.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

// Stands in for com.vivo.mirafen.share.image.ImageLoader of the vendor SDK, which the build lacks.
public class ImageLoader {
    public static Bitmap getProcessedIcon(Context p0, Drawable p1) { return null; }
}
