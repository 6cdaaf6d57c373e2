/*
 * Runs one EGL render loop for a CustomSurfaceView on its own thread. Under the lock shared
 * through CustomSurfaceView.threadManager, it waits until a surface of nonzero size exists and a
 * frame is due. It then sets up EGL lazily and draws and swaps outside the lock. The view's calls
 * set the public flags under the same lock and wake the loop, and onSurfaceDestroyed blocks until
 * the loop has released the EGL surface. EGL objects are released when run ends, whether by exit
 * request, interruption or exception.
 */
package render;

import com.vivo.livetextsdk.widget.cutout.CustomSurfaceView;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The render thread of a CustomSurfaceView. It sets up EGL for the view's surface with the view's
 * config chooser, context factory and window surface factory, then has the view's renderer draw
 * and swaps buffers: continuously, or only when asked in RENDERMODE_WHEN_DIRTY. Its state is
 * guarded by CustomSurfaceView.threadManager.
 */
public final class GLThread extends Thread {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    /**
     * Static, so every GLThread shares one monitor with the view's thread manager; each setter
     * below changes flags while holding it and then calls notifyAll.
     */
    private static final Object LOCK = CustomSurfaceView.threadManager;

    /**
     * Weak, so the thread does not keep the view alive; each use checks for a cleared reference.
     */
    private final WeakReference<CustomSurfaceView> viewRef;

    public boolean shouldExit;
    public boolean exited;
    public boolean hasSurface;
    public boolean surfaceBad;
    public int width;
    public int height;
    public boolean sizeChanged = true;
    public int renderMode = RENDERMODE_CONTINUOUSLY;
    /** A frame was asked for. */
    public boolean requestRender = true;
    /** The asker waits to hear that the next frame is drawn. */
    public boolean wantRenderNotification;
    public boolean renderComplete;
    /** Runs once the asked-for frame is drawn. */
    public Runnable finishDrawingRunnable;

    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    private EGLContext eglContext;
    private EGLSurface eglSurface;

    public GLThread(WeakReference<CustomSurfaceView> viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void run() {
        setName("GLThread " + getId());
        try {
            guardedRun();
        } catch (InterruptedException e) {
            // ends the thread
        } finally {
            // Runs on return, interruption or an exception from EGL setup; exited lets
            // onSurfaceDestroyed stop waiting even if the surface was not released in the loop.
            synchronized (LOCK) {
                destroySurface();
                destroyContext();
                exited = true;
                LOCK.notifyAll();
            }
        }
    }

    /**
     * These locals carry decisions made under the lock to the steps done outside it, so drawing
     * and swapping run without holding the shared lock.
     */
    private void guardedRun() throws InterruptedException {
        GL10 gl = null;
        boolean createContext = false;
        boolean createSurface = false;
        boolean sizeChangedNow = false;
        boolean notifyDrawn = false;
        Runnable finishDrawing = null;
        int w = 0;
        int h = 0;
        while (true) {
            synchronized (LOCK) {
                while (true) {
                    if (shouldExit) {
                        return;
                    }
                    // The surface went away: release the EGL surface and wake onSurfaceDestroyed,
                    // which waits for eglSurface to become null.
                    if (!hasSurface && eglSurface != null) {
                        destroySurface();
                        LOCK.notifyAll();
                    }
                    if (readyToDraw()) {
                        if (eglContext == null) {
                            initEgl();
                            // A new context means the renderer must hear onSurfaceCreated before
                            // drawing.
                            createContext = true;
                        }
                        if (eglSurface == null) {
                            createSurface = true;
                            // A new surface also forces onSurfaceChanged with the current size.
                            sizeChanged = true;
                        }
                        if (sizeChanged) {
                            w = width;
                            h = height;
                            sizeChangedNow = true;
                            sizeChanged = false;
                        }
                        // The request is consumed here, so in RENDERMODE_WHEN_DIRTY the next pass
                        // waits for another one.
                        requestRender = false;
                        if (wantRenderNotification) {
                            wantRenderNotification = false;
                            notifyDrawn = true;
                            finishDrawing = finishDrawingRunnable;
                            finishDrawingRunnable = null;
                        }
                        LOCK.notifyAll();
                        break;
                    }
                    // Woken by any setter's notifyAll; all conditions are checked again from the
                    // top.
                    LOCK.wait();
                }
            }

            if (createSurface) {
                // On failure the surface is marked bad, which keeps readyToDraw false until
                // onSurfaceCreated clears it; createSurface stays true so the next ready pass
                // tries again.
                if (!createSurface()) {
                    synchronized (LOCK) {
                        surfaceBad = true;
                        LOCK.notifyAll();
                    }
                    continue;
                }
                createSurface = false;
                // gl is fetched only after a surface is made current, and it is reused for later
                // frames.
                gl = (GL10) eglContext.getGL();
            }
            CustomSurfaceView view = viewRef.get();
            if (createContext) {
                if (view != null && view.renderer != null) {
                    view.renderer.onSurfaceCreated(gl, eglConfig);
                }
                createContext = false;
            }
            if (sizeChangedNow) {
                if (view != null && view.renderer != null) {
                    view.renderer.onSurfaceChanged(gl, w, h);
                }
                sizeChangedNow = false;
            }
            if (view != null && view.renderer != null) {
                view.renderer.onDrawFrame(gl);
            }
            // Drops the strong reference before the next wait so the view can be collected while
            // idle.
            view = null;
            if (!egl.eglSwapBuffers(eglDisplay, eglSurface)) {
                // A lost context is rebuilt on the next frame; any other failure marks the surface
                // bad until it is created again.
                int error = egl.eglGetError();
                synchronized (LOCK) {
                    if (error == EGL11.EGL_CONTEXT_LOST) {
                        destroySurface();
                        destroyContext();
                    } else {
                        surfaceBad = true;
                    }
                }
            }
            // The callback runs on this thread before renderComplete is set, so a waiter woken
            // here finds the frame already swapped.
            if (notifyDrawn) {
                if (finishDrawing != null) {
                    finishDrawing.run();
                    finishDrawing = null;
                }
                synchronized (LOCK) {
                    renderComplete = true;
                    LOCK.notifyAll();
                }
                notifyDrawn = false;
            }
        }
    }

    private boolean readyToDraw() {
        // Example: in RENDERMODE_WHEN_DIRTY with a 1080x1920 surface and requestRender false, this
        // is false and the loop waits; a size change sets requestRender and lets one frame
        // through.
        return hasSurface && !surfaceBad && width > 0 && height > 0
                && (requestRender || renderMode == RENDERMODE_CONTINUOUSLY);
    }

    private void initEgl() {
        CustomSurfaceView view = viewRef.get();
        if (view == null) {
            throw new IllegalStateException("the view is gone");
        }
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(eglDisplay, new int[2])) {
            throw new RuntimeException("eglInitialize failed");
        }
        eglConfig = view.eglConfigChooser.chooseConfig(egl, eglDisplay);
        eglContext = view.eglContextFactory.createContext(egl, eglDisplay, eglConfig);
        // Cleared before throwing so the cleanup in run does not try to destroy a failed context.
        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            eglContext = null;
            throw new RuntimeException("createContext failed");
        }
    }

    private boolean createSurface() {
        CustomSurfaceView view = viewRef.get();
        if (view == null || eglContext == null) {
            return false;
        }
        // Any old surface is released first; the lock covers that step only.
        synchronized (LOCK) {
            destroySurface();
        }
        eglSurface = view.eglWindowSurfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, view.getHolder());
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            eglSurface = null;
            return false;
        }
        // The surface counts as usable only if it could be made current with the context.
        return egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    private void destroySurface() {
        if (eglSurface != null) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }
    }

    private void destroyContext() {
        if (eglContext != null) {
            CustomSurfaceView view = viewRef.get();
            // The view's factory undoes what it made; when the view is gone, the context is
            // destroyed directly.
            if (view != null && view.eglContextFactory != null) {
                view.eglContextFactory.destroyContext(egl, eglDisplay, eglContext);
            } else {
                egl.eglDestroyContext(eglDisplay, eglContext);
            }
            eglContext = null;
        }
        // Terminating the display means the next initEgl starts again from eglGetDisplay.
        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
    }

    public void onSurfaceCreated() {
        synchronized (LOCK) {
            hasSurface = true;
            // A new surface clears surfaceBad, giving a failed createSurface another try.
            surfaceBad = false;
            LOCK.notifyAll();
        }
    }

    /** Waits until the thread has let go of the surface, or has ended. */
    public void onSurfaceDestroyed() {
        synchronized (LOCK) {
            hasSurface = false;
            LOCK.notifyAll();
            // On interruption the flag is restored and the method returns without waiting further.
            while (eglSurface != null && !exited) {
                try {
                    LOCK.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void onSurfaceSizeChanged(int w, int h) {
        synchronized (LOCK) {
            width = w;
            height = h;
            sizeChanged = true;
            // requestRender makes even RENDERMODE_WHEN_DIRTY draw one frame at the new size.
            requestRender = true;
            renderComplete = false;
            LOCK.notifyAll();
        }
    }

    public void requestExit() {
        synchronized (LOCK) {
            // Checked at the top of the wait loop, so a frame already being drawn finishes first.
            shouldExit = true;
            LOCK.notifyAll();
        }
    }

    public int getRenderMode() {
        synchronized (LOCK) {
            return renderMode;
        }
    }

    public void setRenderMode(int mode) {
        // Only the two RENDERMODE constants, 0 and 1, are accepted.
        if (mode < RENDERMODE_WHEN_DIRTY || mode > RENDERMODE_CONTINUOUSLY) {
            throw new IllegalArgumentException("renderMode");
        }
        synchronized (LOCK) {
            renderMode = mode;
            LOCK.notifyAll();
        }
    }
}
