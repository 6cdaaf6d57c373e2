/*
 * Declares the three native entry points for the text-effect engine and loads ThemeProcess when
 * the class is initialized. The other two calls take the long handle that nativeCreateEngine
 * returns.
 */
package com.vivo.themeprocess;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class LockScreenTextEffectJni {
    static {
        System.loadLibrary("ThemeProcess");
    }

    public native long nativeCreateEngine(boolean timeTextEffect);

    public native long nativeProcessTextEffect(long handle, Bitmap image,Bitmap imageOut, Rect paddings);

    public native void nativeDestroyEngine(long handle);
}
