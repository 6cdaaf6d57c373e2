/*
 * Creates and destroys EGL window surfaces for a GLSurfaceView, with behavior chosen by the mode
 * field. Mode 0, which ViewHdrUtils uses, passes an explicit attribute list and logs a surface
 * query. Any other mode, including the default 1 from the no-argument constructor, creates the
 * surface with no attribute list.
 */
package albeza;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import app.display.util.MiscUtils;
import vivo.util.VLog;

public final class GlSurfaceWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {
    public int mode;

    public GlSurfaceWindowSurfaceFactory(int mode) {
        this.mode = mode;
    }

    public GlSurfaceWindowSurfaceFactory() {
        this(1);
        this.mode = 1;
    }

    @Override
    public final void destroySurface(EGL10 egl10, EGLDisplay display, EGLSurface surface) {
        // Destruction is identical in every mode.
        switch (this.mode) {
            case 0:
                egl10.eglDestroySurface(display, surface);
                return;
            default:
                egl10.eglDestroySurface(display, surface);
                return;
        }
    }

    @Override
    public final EGLSurface createWindowSurface(EGL10 egl10, EGLDisplay display, EGLConfig egl, Object surfaceObj) {
        EGLSurface surface = null;
        switch (this.mode) {
            case 0:
                // If creation throws IllegalArgumentException, surface stays null, the query is
                // skipped and null is returned to GLSurfaceView.
                try {
                    surface = egl10.eglCreateWindowSurface(display, egl, surfaceObj, new int[]{12344});
                    int[] value = new int[1];
                    // The queried value is only written to the log, so it does not affect which
                    // surface is returned.
                    boolean success = egl10.eglQuerySurface(display, surface, 12445, value);
                    MiscUtils.logDebug("GLSurfaceUtils", "eglCreateWindowSurface " + surface + " success " + success + " re " + value[0] + " 13136");
                } catch (IllegalArgumentException e) {
                    MiscUtils.logErrorWithException("GLSurfaceUtils", "eglCreateWindowSurface", e);
                }
                return surface;
            default:
                try {
                    surface = egl10.eglCreateWindowSurface(display, egl, surfaceObj, null);
                } catch (IllegalArgumentException e) {
                    VLog.e("GLTextureView", "eglCreateWindowSurface", e);
                }
                return surface;
        }
    }
}
