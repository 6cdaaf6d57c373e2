/*
 * Manages one EGL display, config, context and window surface for a GLTextureView that it holds
 * only through a weak reference. initialize must run first: it opens the default display, asks the
 * view's config chooser for a config and asks its context factory for a context. createSurface
 * then builds a window surface from the view's SurfaceTexture through the view's surface factory
 * and makes it current. destroySurface releases that surface, and destroyContextAndDisplay tears
 * down the context and terminates the display. When the view has already been collected, the
 * view-dependent steps are skipped or fail.
 */
package com.vivo.themeprocess.vag.glview;

import app.format.TextHelper;

import androidx.profileinstaller.c_2;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import vivo.util.VLog;

/**
 * An EGL helper class.
 */
public final class EglHelper {

    /**
     * A weak reference does not keep the view reachable, so every method that needs the view calls
     * get() and handles null.
     */
    public WeakReference<GLTextureView> viewRef;
    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public EGLConfig eglConfig;
    public EGLContext eglContext;

    /**
     * Maps the standard EGL10/EGL11 error codes to their constant names; any other code goes to
     * c_2.d with a builder that already holds "0x". The returned message is egl_happening, then "
     * failed: ", then that description.
     */
    public static String describeError(int egl_error, String egl_happening) {
        String describeResult;
        switch (egl_error) {
            case EGL10.EGL_SUCCESS:
                describeResult = "EGL_SUCCESS";
                break;
            case EGL10.EGL_NOT_INITIALIZED:
                describeResult = "EGL_NOT_INITIALIZED";
                break;
            case EGL10.EGL_BAD_ACCESS:
                describeResult = "EGL_BAD_ACCESS";
                break;
            case EGL10.EGL_BAD_ALLOC:
                describeResult = "EGL_BAD_ALLOC";
                break;
            case EGL10.EGL_BAD_ATTRIBUTE:
                describeResult = "EGL_BAD_ATTRIBUTE";
                break;
            case EGL10.EGL_BAD_CONFIG:
                describeResult = "EGL_BAD_CONFIG";
                break;
            case EGL10.EGL_BAD_CONTEXT:
                describeResult = "EGL_BAD_CONTEXT";
                break;
            case EGL10.EGL_BAD_CURRENT_SURFACE:
                describeResult = "EGL_BAD_CURRENT_SURFACE";
                break;
            case EGL10.EGL_BAD_DISPLAY:
                describeResult = "EGL_BAD_DISPLAY";
                break;
            case EGL10.EGL_BAD_MATCH:
                describeResult = "EGL_BAD_MATCH";
                break;
            case EGL10.EGL_BAD_NATIVE_PIXMAP:
                describeResult = "EGL_BAD_NATIVE_PIXMAP";
                break;
            case EGL10.EGL_BAD_NATIVE_WINDOW:
                describeResult = "EGL_BAD_NATIVE_WINDOW";
                break;
            case EGL10.EGL_BAD_PARAMETER:
                describeResult = "EGL_BAD_PARAMETER";
                break;
            case EGL10.EGL_BAD_SURFACE:
                describeResult = "EGL_BAD_SURFACE";
                break;
            case EGL11.EGL_CONTEXT_LOST:
                describeResult = "EGL_CONTEXT_LOST";
                break;
            default:
                describeResult = c_2.d(egl_error, new StringBuilder("0x"));
                break;
        }
        return TextHelper.newBuilderTwo(egl_happening, " failed: ") + describeResult;
    }

    /**
     * Always throws. It logs the described error with the current thread id, then raises it as a
     * RuntimeException.
     */
    public static void throwEglError(int error, String function) {
        String describeResult = describeError(error, function);
        VLog.e("EglHelper", "throwEglException tid=" + Thread.currentThread().getId() + " " + describeResult);
        throw new RuntimeException(describeResult);
    }


    /**
     * create surface
     *
     * @return whether the surface was created and made current
     */
    public boolean createSurface() {
        // These three checks require initialize to have completed; calling createSurface first
        // throws here.
        if (egl == null) {
            throw new RuntimeException("egl not initialized");
        }
        if (eglDisplay == null) {
            throw new RuntimeException("eglDisplay not initialized");
        }
        if (eglConfig == null) {
            throw new RuntimeException("mEglConfig not initialized");
        }

        // Any surface made earlier is released first, so repeated calls never leave two window
        // surfaces alive.
        destroySurface();

        GLTextureView view = viewRef.get();

        if (view != null) {
            eglSurface = view.mEGLWindowSurfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, view.getSurfaceTexture());
        } else {
            // With the view gone, eglSurface stays null and the method returns false below.
            eglSurface = null;
        }

        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            int error = egl.eglGetError();
            // Only EGL_BAD_NATIVE_WINDOW is logged; any other creation error just returns false
            // without a message.
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                VLog.e("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
            }
            return false;
        }
        // The same surface is bound for both drawing and reading, together with the context
        // created in initialize.
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            VLog.w("EGLHelper", describeError(egl.eglGetError(),"eglMakeCurrent"));
            return false;
        }

        return true;
    }

    /**
     * destroy surface
     */
    public void destroySurface() {
        if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
            // The surface is unbound from the current thread before it is destroyed.
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            GLTextureView textureView = viewRef.get();
            if (textureView != null) {
                // The renderer is told first, while the surface still exists, and then the factory
                // destroys it. If the view is gone, neither call happens, but the field is still
                // cleared.
                textureView.mRenderer.onSurfaceDestroyed();
                textureView.mEGLWindowSurfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
            }
            eglSurface = null;
        }
    }

    /**
     * The context is destroyed before the display is terminated; terminating first would leave the
     * context handle without its display.
     */
    public void destroyContextAndDisplay() {
        if (eglContext != null) {
            GLTextureView glTextureView = viewRef.get();
            if (glTextureView != null) {
                glTextureView.mEGLContextFactory.destroyContext(egl, eglDisplay, eglContext);
            }
            eglContext = null;
        }
        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
    }

    public void initialize() {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        // eglInitialize writes the EGL major and minor version into these two slots; they are not
        // read afterwards.
        int[] version = new int[2];

        if (!egl.eglInitialize(eglDisplay, version)) {
            throw new RuntimeException("eglInitialize failed");
        }
        GLTextureView view = viewRef.get();
        // Without a live view there is no chooser or factory to call, so the context stays null
        // and the check below throws.
        if (view == null) {
            eglConfig = null;
            eglContext = null;
        } else {
            eglConfig = view.mEGLConfigChooser.chooseConfig(egl, eglDisplay);
            eglContext = view.mEGLContextFactory.createContext(egl, eglDisplay, eglConfig);
        }

        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            eglContext = null;
            // throwEglError always throws, so a failed or missing context ends initialize with
            // eglContext null.
            throwEglError(egl.eglGetError(), "createContext");
        }
        // No surface exists yet; createSurface must be called to make the context current.
        eglSurface = null;
    }
}
