/*
 * Creates GLSurfaceView window surfaces, adding the Display P3 passthrough color space attribute
 * when Utils reports wide color gamut support, and destroys them with eglDestroySurface.
 */
package com.vivo.themeprocess.vag.common;

import android.opengl.GLSurfaceView;

import com.vivo.themeprocess.utils.Utils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import vivo.util.VLog;

public class MyEGLWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

    private static final String TAG = "MyEGLWindowSurfaceFactory";

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        EGLSurface surface = null;
            boolean isWideColorGamutSupport = Utils.isWideColorGamutSupport();
            VLog.d(TAG, "createWindowSurface isWideColorGamutSupport:" + isWideColorGamutSupport);
            // The attribute list holds key and value pairs and ends with EGL_NONE; without
            // wide-gamut support only the terminator is passed, so the surface gets the default
            // color space.
            int[] surfaceAttribs = isWideColorGamutSupport ? new int[]{
                    12445 /* EGL_GL_COLORSPACE */,
                    13456 /* EGL_GL_COLORSPACE_DISPLAY_P3_PASSTHROUGH_EXT */,
                    EGL10.EGL_NONE
            } : new int[]{EGL10.EGL_NONE};
            // An IllegalArgumentException from eglCreateWindowSurface is logged, and null is
            // returned instead of the exception propagating.
            try {
                surface = egl.eglCreateWindowSurface(display, config, nativeWindow, surfaceAttribs);
            } catch (IllegalArgumentException e) {
                VLog.e(TAG, "eglCreateWindowSurface:" + e);
            }
        return surface;
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }
}
