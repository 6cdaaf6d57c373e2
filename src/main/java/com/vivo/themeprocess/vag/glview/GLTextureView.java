/*
 * Hosts OpenGL rendering on a TextureView through a dedicated GLThread. The view registers itself
 * as its own SurfaceTextureListener, and the EGL setters must run before setRenderer. setRenderer
 * fills in a default config chooser, context factory and window surface factory, then starts the
 * thread. Surface, pause, resume, render-request and event calls all reach the thread by changing
 * its fields while holding the shared sGLThreadManager monitor and calling notifyAll, and most
 * then wait until the thread reports the matching state. Detaching stops the thread, and
 * reattaching starts a fresh one with the earlier render mode.
 */
package com.vivo.themeprocess.vag.glview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

import albeza.GlSurfaceWindowSurfaceFactory;

import vivo.util.VLog;

public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "GLTextureView";
    private static final boolean
            VLog_RENDERER = true,
            VLog_RENDERER_DRAW_FRAME = true,
            VLog_SURFACE = true,
            VLog_EGL = false,
            VLog_PAUSE_RESUME = false,
            VLog_ATTACH_DETACH = true,
            VLog_THREADS = true;
    /**
     * True from onDetachedFromWindow until the next onAttachedToWindow. It decides whether
     * attaching must start a new render thread.
     */
    private boolean mDetached;

    /**
     * These are distinct bits, so both can be set together in mDebugFlags.
     */
    public static final int DEBUG_CHECK_GL_ERROR = 1;
    public static final int DEBUG_VLog_GL_CALLS = 2;

    /**
     * Every GLThread is built from this same weak reference rather than from the view itself.
     */
    private final WeakReference<GLTextureView> mThisWeakRef = new WeakReference<>(this);
    /**
     * Null until setRenderer is called, and once set it locks the EGL setters. Most public calls
     * below dereference it without a null check, so they require setRenderer to have run first.
     */
    private GLThread mGLThread;
    Renderer mRenderer;
    public int mEGLContextClientVersion;
    EGLConfigChooser mEGLConfigChooser;
    GLSurfaceView.EGLContextFactory mEGLContextFactory;
    GLSurfaceView.EGLWindowSurfaceFactory mEGLWindowSurfaceFactory;
    GLWrapper mGLWrapper;
    int mDebugFlags;
    boolean mPreserveEGLContextOnPause;

    /**
     * Static, so one monitor is shared by every GLTextureView and its render thread. The
     * cross-thread GLThread fields touched in this class are read and written only while holding
     * it.
     */
    static final GLThreadManager sGLThreadManager = new GLThreadManager();

    public interface GLWrapper {
        GL wrap(GL gl);
    }

    /**
     * The literal 1 in onAttachedToWindow matches this value when the render mode is restored.
     */
    public static final int RENDERMODE_CONTINUOUSLY = 1;
    public static final int RENDERMODE_WHEN_DIRTY = 0;

    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);
        void onSurfaceChanged(GL10 gl, int width, int height);
        boolean onDrawFrame(GL10 gl);
        void onSurfaceDestroyed();
    }

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }

    public GLTextureView(Context context) {
        super(context);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Throws once setRenderer has created the thread, so EGL configuration can only change before
     * rendering starts.
     */
    private void checkRenderThreadState() {
        if (mGLThread != null) {
            throw new IllegalStateException(
                    "setRenderer has already been called for this instance.");
        }
    }

    private void init() {
        // Calls the superclass directly because the override below ignores listeners. This keeps
        // the view as its own SurfaceTextureListener.
        super.setSurfaceTextureListener(this);
    }

    public void setEGLConfigChooser(EGLConfigChooser configChooser) {
        checkRenderThreadState();
        mEGLConfigChooser = configChooser;
    }

    /**
     * true asks for depth, which is the same choice setRenderer makes by default.
     */
    public void setEGLConfigChooser(boolean needDepth) {
        setEGLConfigChooser(new SimpleEGLConfigChooser(this, needDepth));
    }

    public void setEGLContextFactory(GLSurfaceView.EGLContextFactory factory) {
        checkRenderThreadState();
        mEGLContextFactory = factory;
    }

    public void setEGLWindowSurfaceFactory(GLSurfaceView.EGLWindowSurfaceFactory factory) {
        checkRenderThreadState();
        mEGLWindowSurfaceFactory = factory;
    }

    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize,
                                    int alphaSize, int depthSize, int stencilSize) {
        setEGLConfigChooser(new ComponentSizeChooser(this, redSize, greenSize,
                blueSize, alphaSize, depthSize, stencilSize));
    }

    public void setEGLContextClientVersion(int version) {
        checkRenderThreadState();
        mEGLContextClientVersion = version;
    }

    /**
     * Not guarded by checkRenderThreadState, so it may change after the thread has started.
     */
    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        mPreserveEGLContextOnPause = preserveOnPause;
    }

    public boolean getPreserveEGLContextOnPause() {
        return mPreserveEGLContextOnPause;
    }

    /**
     * Can be called only once per instance; a second call throws. Defaults are created only for
     * factories that are still null, so setters called earlier take precedence.
     */
    public void setRenderer(Renderer renderer) {
        checkRenderThreadState();
        if (mEGLConfigChooser == null) {
            mEGLConfigChooser = new SimpleEGLConfigChooser(this, true);
        }
        if (mEGLContextFactory == null) {
            mEGLContextFactory = new DefaultContextFactory(this);
        }
        if (mEGLWindowSurfaceFactory == null) {
            mEGLWindowSurfaceFactory = new GlSurfaceWindowSurfaceFactory();
        }
        mRenderer = renderer;
        mGLThread = new GLThread(mThisWeakRef);
        mGLThread.start();
    }

    public void setRenderMode(int renderMode) {
        mGLThread.setRenderMode(renderMode);
    }

    public int getRenderMode() {
        GLThread glThread = mGLThread;
        synchronized (sGLThreadManager) {
            return glThread.mRenderMode;
        }
    }

    public void requestRender() {
        GLThread glThread = mGLThread;
        synchronized (sGLThreadManager) {
            // Sets the flag and wakes the thread without waiting, so it returns before the frame
            // is drawn.
            glThread.mRequestRender = true;
            sGLThreadManager.notifyAll();
        }
    }

    @Override
    @Deprecated
    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
        // Replacing the listener would cut the render thread off from surface events. Outside
        // listeners are therefore refused and only logged.
        VLog.e("GLTextureView", "setSurfaceTextureListener preserved, setRenderer() instead?");
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (VLog_SURFACE) {
            VLog.i("GLTextureView", "onSurfaceTextureAvailable");
        }
        GLThread glThread = mGLThread;
        synchronized (sGLThreadManager) {
            VLog.i("GLThread", "surfaceCreated tid=" + glThread.getId());
            // The finished flag is cleared before notifying so the wait below cannot end on a
            // value left over from an earlier surface.
            glThread.mHasSurface = true;
            glThread.mFinishedCreatingEglSurface = false;
            sGLThreadManager.notifyAll();
            // Wait until the render thread has created its EGL surface or exited
            while (glThread.mWaitingForSurface && !glThread.mFinishedCreatingEglSurface && !glThread.mExited) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    // The interrupt status is restored and the loop keeps waiting.
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Going through the size path pushes the initial width and height to the thread and waits
        // for a first frame at that size.
        onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        GLThread glThread = mGLThread;
        synchronized (sGLThreadManager) {
            glThread.mWidth = width;
            glThread.mHeight = height;
            glThread.mSizeChanged = true;
            glThread.mRequestRender = true;
            // Clearing this means only a frame drawn after this call ends the wait. The wait also
            // ends as soon as the thread has exited, is paused, lacks an EGL context or surface,
            // or cannot draw, so a view that cannot render does not block the caller.
            glThread.mRenderComplete = false;
            sGLThreadManager.notifyAll();
            // Wait for a frame at the new size while the render thread is able to draw
            while (!glThread.mExited && !glThread.mPaused && !glThread.mRenderComplete
                    && glThread.mHaveEglContext && glThread.mHaveEglSurface && glThread.ableToDraw()) {
                VLog.i("Main thread", "onWindowResize waiting for render complete from tid=" + glThread.getId());
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLThread glThread = mGLThread;
        synchronized (sGLThreadManager) {
            VLog.i("GLThread", "surfaceDestroyed tid=" + glThread.getId());
            glThread.mHasSurface = false;
            sGLThreadManager.notifyAll();
            // Waits until the thread reports that it is waiting for a surface, meaning it has let
            // go of this one, or until it has exited.
            while (!glThread.mWaitingForSurface && !glThread.mExited) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Returning true tells TextureView to release the SurfaceTexture itself, which is why the
        // thread was made to stop using it first.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (VLog_ATTACH_DETACH) {
            VLog.d(TAG, "onAttachedToWindow reattach =" + mDetached);
        }
        // A thread is restarted only after a real detach and only if a renderer exists. The first
        // attach leaves the thread from setRenderer alone.
        if (mDetached && (mRenderer != null)) {
            // The mode is copied from the old thread, so a view in mode 0 comes back in mode 0. A
            // mode of 1 leads to no setRenderMode call.
            int renderMode = 1;
            if (mGLThread != null) {
                synchronized (sGLThreadManager) {
                    renderMode = mGLThread.mRenderMode;
                }
            }
            mGLThread = new GLThread(mThisWeakRef);
            if (renderMode != 1) {
                mGLThread.setRenderMode(renderMode);
            }
            mGLThread.start();
        }
        mDetached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        if (VLog_ATTACH_DETACH) {
            VLog.d(TAG, "onDetachedFromWindow");
        }
        if (mGLThread != null) {
            // The thread is stopped before super.onDetachedFromWindow runs. Setting mDetached lets
            // the next attach build a replacement thread.
            mGLThread.requestExitAndWait();
        }
        mDetached = true;
        super.onDetachedFromWindow();
    }

    /**
     * Stops a still-running render thread when the view is collected. super.finalize runs even if
     * stopping the thread throws.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            if (mGLThread != null) {
                mGLThread.requestExitAndWait();
            }
        } finally {
            super.finalize();
        }
    }

    public void setGLWrapper(GLWrapper glWrapper) {
        mGLWrapper = glWrapper;
    }

    public void setDebugFlags(int debugFlags) {
        mDebugFlags = debugFlags;
    }

    public int getDebugFlags() {
        return mDebugFlags;
    }

    /**
     * Blocks until the thread reports that it is paused or has exited.
     */
    public void onPause() {
        GLThread glThread = mGLThread;
        synchronized (sGLThreadManager) {
            glThread.mRequestPaused = true;
            sGLThreadManager.notifyAll();
            while (!glThread.mExited && !glThread.mPaused) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void onResume() {
        GLThread glThread = mGLThread;
        synchronized (sGLThreadManager) {
            // Resuming also requests a render. The wait ends once the thread is no longer paused,
            // a frame has completed, or the thread has exited.
            glThread.mRequestPaused = false;
            glThread.mRequestRender = true;
            glThread.mRenderComplete = false;
            sGLThreadManager.notifyAll();
            while (!glThread.mExited && glThread.mPaused && !glThread.mRenderComplete) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void queueEvent(Runnable r) {
        GLThread glThread = mGLThread;
        // Null is rejected before the lock is taken. The runnable is then appended to the thread's
        // queue and the thread is woken, without waiting for the runnable to run.
        if (r == null) {
            throw new IllegalArgumentException("r must not be null");
        }
        synchronized (sGLThreadManager) {
            glThread.mEventQueue.add(r);
            sGLThreadManager.notifyAll();
        }
    }

}
