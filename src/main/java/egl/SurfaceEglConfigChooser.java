/*
 * The constructor fixes an attribute list from the view's client version and the depth size.
 * chooseConfig then asks EGL how many configs match, fetches that many, and scans them in EGL's
 * order. It throws IllegalArgumentException when EGL reports no match, when the fetch fails, or
 * when no fetched config passes the scan.
 */
package egl;

import com.vivo.livetextsdk.widget.cutout.CustomSurfaceView;

import app.render4.ViewListener;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGB 888 config with at least the given depth size and no stencil for a
 * CustomSurfaceView, asking for an ES 2 or ES 3 renderable config when the view uses that client
 * version. The first config whose colour sizes are exactly 8 wins.
 */
public abstract class SurfaceEglConfigChooser implements ViewListener {
    public final int[] configSpec;
    public final int depthSize;

    public SurfaceEglConfigChooser(CustomSurfaceView view, int depthSize) {
        this.depthSize = depthSize;
        int version = view.eglContextClientVersion;
        // Client versions other than 2 and 3 get a list without a renderable-type pair, so EGL
        // keeps its default renderable type.
        if (version == 2 || version == 3) {
            // EGL_RENDERABLE_TYPE: EGL_OPENGL_ES2_BIT or EGL_OPENGL_ES3_BIT_KHR
            this.configSpec = new int[]{EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, 0, 0x3040, version == 2 ? 4 : 0x40, EGL10.EGL_NONE};
        } else {
            this.configSpec = new int[]{EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_NONE};
        }
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] count = new int[1];
        // The first pass sends a null array only to learn the match count, so zero matches fail
        // here before an empty array is allocated.
        if (!egl.eglChooseConfig(display, configSpec, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        if (!egl.eglChooseConfig(display, configSpec, configs, count[0], count)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        int[] value = new int[1];
        // eglChooseConfig treats these sizes as minimums and can return configs with wider colour
        // channels. This scan keeps only configs with exactly 8 bits per channel, while depth
        // stays a minimum.
        for (EGLConfig config : configs) {
            if (attrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, value) >= depthSize
                    && attrib(egl, display, config, EGL10.EGL_RED_SIZE, value) == 8
                    && attrib(egl, display, config, EGL10.EGL_GREEN_SIZE, value) == 8
                    && attrib(egl, display, config, EGL10.EGL_BLUE_SIZE, value) == 8) {
                return config;
            }
        }
        throw new IllegalArgumentException("No config chosen");
    }

    /**
     * Reads one attribute into the shared scratch array. A failed query gives 0, which fails the
     * 8-bit tests and, when depthSize is positive, the depth test.
     */
    private static int attrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
