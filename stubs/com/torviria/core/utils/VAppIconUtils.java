// Stands in for the UI core's VAppIconUtils (vendor library that no registry serves): app icon bitmaps, drawn as the icon is (no system icon style applied).
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class VAppIconUtils {

    private static Bitmap draw(Drawable icon, Bitmap reuse) {
        if (icon == null) {
            return reuse;
        }
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 1;
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 1;
        Bitmap bitmap = reuse != null && reuse.isMutable() && reuse.getWidth() == w && reuse.getHeight() == h
                ? reuse : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return bitmap;
    }

    public static Bitmap createIconBitmap(Context context, Drawable icon, String packageName, Object options,
                                          boolean themed, boolean withBackground, int style, Bitmap reuse) {
        return draw(icon, reuse);
    }

    public static Bitmap createIconBitmap(Context context, Drawable icon, boolean themed, boolean withBackground, Bitmap source) {
        return icon != null ? draw(icon, null) : source;
    }

    public static Drawable createIconDrawable(Context context, Drawable icon, String packageName, Object options,
                                              boolean themed, boolean withBackground, int style) {
        Bitmap bitmap = draw(icon, null);
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : icon;
    }
}
