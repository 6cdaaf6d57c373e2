package com.vivo.adsdk.ads.immersive.utlis;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Stands in for com.vivo.adsdk.ads.immersive.utlis.ImmersiveDrawableUtils of the vendor SDK, which
// the build lacks: resources of the immersive ad views, read from the context's resources.
public class ImmersiveDrawableUtils {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
