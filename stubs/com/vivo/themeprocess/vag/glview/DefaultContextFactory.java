// Stands in for the vendor VAG engine's GLTextureView.DefaultContextFactory: an EGL context of
// the view's OpenGL ES client version.
package com.vivo.themeprocess.vag.glview;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import vivo.util.VLog;

/**
 * Asks EGL for the view's client version, or for no attributes when that version is 0; a failed
 * destroy is logged and handed to EglHelper.throwEglError.
 */
public class DefaultContextFactory implements GLSurfaceView.EGLContextFactory {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private final GLTextureView mView;

    public DefaultContextFactory(GLTextureView view) {
        mView = view;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int version = mView.mEGLContextClientVersion;
        int[] attribList = {EGL_CONTEXT_CLIENT_VERSION, version, EGL10.EGL_NONE};
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, version != 0 ? attribList : null);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        if (!egl.eglDestroyContext(display, context)) {
            VLog.e("DefaultContextFactory", "display:" + display + " context: " + context);
            EglHelper.throwEglError(egl.eglGetError(), "eglDestroyContext");
        }
    }
}
