/*
 * Builds an EGL attribute list at construction and uses it to pick one EGL config for a
 * GLTextureView. For OpenGL ES 2 or 3 contexts, the constructor rewrites the caller's list so that
 * it also asks for the matching renderable type. chooseConfig then queries EGL twice, first to
 * count matches and then to fetch them. It returns the first match whose depth and stencil sizes
 * are at least the requested ones and whose red, green, blue and alpha sizes equal them exactly.
 * Those requested sizes are read from the ComponentSizeChooser fields of this same object.
 */
package com.vivo.themeprocess.vag.glview;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an EGL config matching the given attribute list. For OpenGL ES 2 and 3
 * the renderable type is appended to the list.
 */
public abstract class BaseConfigChooser implements GLTextureView.EGLConfigChooser {
    public final GLTextureView textureView;
    /**
     * Final, EGL_NONE-terminated attribute list passed to both eglChooseConfig calls; it may be a
     * new, longer array rather than the one the caller passed.
     */
    public final int[] configSpec;

    public BaseConfigChooser(GLTextureView textureView, int[] configSpec) {
        this.textureView = textureView;
        if ((textureView.mEGLContextClientVersion == 2) || (textureView.mEGLContextClientVersion == 3)) {
            int len = configSpec.length;
            // The new array has two more slots than the old one. It assumes the input ends with a
            // single EGL_NONE: all but that last element are copied, and the renderable-type pair
            // plus a fresh EGL_NONE go at the end. For example, a 13-element list becomes 15
            // elements: slots 0–11 are copied, slot 12 holds 0x3040, slot 13 holds the version bit
            // and slot 14 holds EGL_NONE.
            int[] configSpecSub = new int[len + 2];
            System.arraycopy(configSpec, 0, configSpecSub, 0, len - 1);

            // EGL_RENDERABLE_TYPE
            configSpecSub[len - 1] = 0x3040;
            if (textureView.mEGLContextClientVersion == 2) {
                // EGL_OPENGL_ES2_BIT
                configSpecSub[len] = 4;
            } else {
                // EGL_OPENGL_ES3_BIT_KHR
                configSpecSub[len] = 0x00000040;
            }
            configSpecSub[len + 1] = EGL10.EGL_NONE;
            configSpec = configSpecSub;

        }
        this.configSpec = configSpec;
    }

    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

        int[] num_config = new int[1];
        // First pass: with a null array and size 0, EGL only writes the number of matching configs
        // into num_config[0].
        if (!egl.eglChooseConfig(display, configSpec, null, 0,
                num_config)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }

        int numConfigs = num_config[0];

        if (numConfigs <= 0) {
            throw new IllegalArgumentException(
                    "No configs match configSpec");
        }

        EGLConfig[] configs = new EGLConfig[numConfigs];
        // Second pass: fills an array sized from the first pass with the actual matching configs.
        if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs,
                num_config)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        // pick the first config with enough depth/stencil and exact color sizes
        ComponentSizeChooser chooser = (ComponentSizeChooser) this;
        EGLConfig config = null;
        for (EGLConfig candidate : configs) {
            int depth = chooser.findConfigAttrib(egl, display, candidate, EGL10.EGL_DEPTH_SIZE);
            int stencil = chooser.findConfigAttrib(egl, display, candidate, EGL10.EGL_STENCIL_SIZE);
            // Depth and stencil may be larger than requested, but colours must match exactly. With
            // requested sizes 8/8/8/8 and depth 16, a config with 24-bit depth and 8888 colour is
            // taken, while a 565 config is skipped.
            if ((depth >= chooser.depthSize) && (stencil >= chooser.stencilSize)) {
                int r = chooser.findConfigAttrib(egl, display, candidate, EGL10.EGL_RED_SIZE);
                int g = chooser.findConfigAttrib(egl, display, candidate, EGL10.EGL_GREEN_SIZE);
                int b = chooser.findConfigAttrib(egl, display, candidate, EGL10.EGL_BLUE_SIZE);
                int a = chooser.findConfigAttrib(egl, display, candidate, EGL10.EGL_ALPHA_SIZE);
                if ((r == chooser.redSize) && (g == chooser.greenSize)
                        && (b == chooser.blueSize) && (a == chooser.alphaSize)) {
                    config = candidate;
                    break;
                }
            }
        }
        // No candidate passed both tests, although EGL did report matches for the attribute list.
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
    }
}
