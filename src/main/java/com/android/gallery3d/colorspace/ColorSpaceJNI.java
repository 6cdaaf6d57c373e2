/*
 * Wraps a native routine that rewrites bitmap pixels using the panel color values in a
 * ColorAttribute. The static initializer loads the library, getInstance lazily creates one shared
 * instance that reads those values once, and convertBitmapColorSpace passes the bitmap, the values
 * and the option flag to nativeSRGBtoP3.
 */
package com.android.gallery3d.colorspace;

import android.graphics.Bitmap;

import com.evmerel.theme.utils.ThemeUtils;
import app.util.LogUtils2;

import app.assets.LogHelper;

public class ColorSpaceJNI {
    private static final String TAG = "ColorSpaceJNI";
    /**
     * Declared volatile so that a thread skipping the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile ColorSpaceJNI mColorSpaceInstance;
    private ColorAttribute mColorAttribute;

    private native int nativeSRGBtoP3(Bitmap bitmap, ColorAttribute colorAttribute, boolean option);

    private native String nativeSRGB2P3GetVersion();

    public static ColorSpaceJNI getInstance() {
        if (mColorSpaceInstance == null) {
            synchronized (ColorSpaceJNI.class) {
                if (mColorSpaceInstance == null) {
                    mColorSpaceInstance = new ColorSpaceJNI();
                }
            }
        }
        return mColorSpaceInstance;
    }

    private ColorSpaceJNI() {
        // The attributes are read once here and reused by every conversion, so later property
        // changes are not picked up.
        this.mColorAttribute = new ColorAttribute();
        if (ThemeUtils.DEBUG()) {
            StringBuilder sb = new StringBuilder();
            sb.append("mColorAttribute = ");
            sb.append(this.mColorAttribute.getString());
            LogUtils2.debug(TAG, sb.toString());
            LogHelper.logDebugPair("sRGB2P3 ", nativeSRGB2P3GetVersion(), TAG);
        }
    }

    public int convertBitmapColorSpace(Bitmap bitmap, boolean option) {
        // Returns the native routine's int result unchanged.
        return nativeSRGBtoP3(bitmap, this.mColorAttribute, option);
    }

    static {
        try {
            // If loading fails, only a warning is logged; any later native call, including the
            // version query in a debug-build constructor, then throws UnsatisfiedLinkError.
            System.loadLibrary("sRGB2P3Jni");
        } catch (UnsatisfiedLinkError e) {
            LogUtils2.warn(TAG, "Can not load libsRGB2P3Jni.so");
            e.printStackTrace();
        }
    }
}
