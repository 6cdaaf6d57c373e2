/*
 * Binds Java to a native library: the static initializer loads it once when the class is
 * initialized, and each native method is implemented there. nativeCreateEngine returns a long, and
 * every other method takes a long handle of that type along with its own arguments.
 */
package com.vivo.spacesystemblurdemoOS6.render;

import android.graphics.Bitmap;

import app.util.display.ThemeUiUtils;

public class ColorTranslucentRenderEngine {

    static {
        // A load failure is logged and printed but not rethrown, so the class still initializes;
        // any native method called afterwards then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("ColorTranslucentRenderEngine");
        } catch (UnsatisfiedLinkError e) {
            ThemeUiUtils.logDebug("ColorTranslucentRenderEngine load library fail exception: " + e, "ColorTranslucentRenderEngine");
            e.printStackTrace();
        }
    }

    public native long nativeCreateEngine();

    public native boolean nativeSurfaceCreated(long nativeOpenGLEngineHandle);

    public native void nativeRender(long nativeOpenGLEngineHandle);

    public native void nativeDestroyEngine(long nativeOpenGLEngineHandle);

    public native int nativeGetTextureId(long nativeOpenGLEngineHandle);

    public native void nativeSetColorParams(long nativeOpenGLEngineHandle, Bitmap bitmap, boolean supportBlurColor, boolean dark, boolean light, float alpha, Bitmap whiteBitmap, float[] whiteVertexes, int[] whiteIndexes, int[] whiteTextures, float[] whiteTexCoords, int[] whiteTextureParams, float denseDegree, float difftDegree, Bitmap blackBitmap, float[] blackVertexes, int[] blackIndexes, int[] blackTextures, float[] blackTexCoords, int[] blackTextureParams, float blurRadius, int customWidth, int customHeigth, boolean independent, boolean diffuseEffectEnable);

    public native void nativePause(long nativeOpenGLEngineHandle);
}
