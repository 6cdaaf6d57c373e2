// Stands in for the vendor VAG engine's GLTextureView.GLThread, the render thread of a
// GLTextureView: it sets up EGL for the view's surface, runs queued events, calls the renderer
// and swaps buffers. Its state is shared with GLTextureView under GLTextureView.sGLThreadManager.
package com.vivo.themeprocess.vag.glview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

import vivo.util.VLog;

/**
 * Loops under the lock of sGLThreadManager, taking a queued event first, otherwise applying pause,
 * release and surface changes, and leaves the lock to run that one event or draw one frame. Once
 * drawing is possible it initializes EGL; then, outside the lock, it creates the surface and the
 * wrapped GL interface and calls onSurfaceCreated, onSurfaceChanged and onDrawFrame in that order,
 * swapping buffers only when onDrawFrame returns true. A lost context on swap releases the
 * context, and any other swap error marks the surface bad. Each state change is followed by
 * notifyAll, so callers waiting in requestExitAndWait wake once run sets mExited.
 */
class GLThread extends Thread {
    private static final String TAG = "GLThread";
    private static final GLThreadManager sGLThreadManager = GLTextureView.sGLThreadManager;

    boolean mShouldExit;
    boolean mExited;
    boolean mRequestPaused;
    boolean mPaused;
    boolean mHasSurface;
    boolean mSurfaceIsBad;
    boolean mWaitingForSurface;
    boolean mHaveEglContext;
    boolean mHaveEglSurface;
    boolean mFinishedCreatingEglSurface;
    boolean mShouldReleaseEglContext;
    int mWidth;
    int mHeight;
    int mRenderMode = GLTextureView.RENDERMODE_CONTINUOUSLY;
    boolean mRequestRender = true;
    boolean mRenderComplete;
    boolean mSizeChanged = true;
    final ArrayList<Runnable> mEventQueue = new ArrayList<>();

    private final WeakReference<GLTextureView> mViewRef;
    private EglHelper mEglHelper;

    GLThread(WeakReference<GLTextureView> viewRef) {
        mViewRef = viewRef;
    }

    @Override
    public void run() {
        setName("GLThread " + getId());
        try {
            guardedRun();
        } catch (InterruptedException e) {
            // fall through and exit normally
        } finally {
            synchronized (sGLThreadManager) {
                stopEglSurfaceLocked();
                stopEglContextLocked();
                mExited = true;
                sGLThreadManager.notifyAll();
            }
        }
    }

    private void stopEglSurfaceLocked() {
        if (mHaveEglSurface) {
            mHaveEglSurface = false;
            mEglHelper.destroySurface();
        }
    }

    private void stopEglContextLocked() {
        if (mHaveEglContext) {
            mEglHelper.destroyContextAndDisplay();
            mHaveEglContext = false;
        }
    }

    private void guardedRun() throws InterruptedException {
        mEglHelper = new EglHelper();
        mEglHelper.viewRef = mViewRef;
        mHaveEglContext = false;
        mHaveEglSurface = false;
        GL10 gl = null;
        boolean createEglContext = false;
        boolean createEglSurface = false;
        boolean createGlInterface = false;
        boolean sizeChanged = false;
        boolean wantRenderNotification = false;
        boolean doRenderNotification = false;
        int w = 0;
        int h = 0;
        Runnable event = null;

        while (true) {
            synchronized (sGLThreadManager) {
                while (true) {
                    if (mShouldExit) {
                        return;
                    }
                    if (!mEventQueue.isEmpty()) {
                        event = mEventQueue.remove(0);
                        break;
                    }

                    boolean pausing = false;
                    if (mPaused != mRequestPaused) {
                        pausing = mRequestPaused;
                        mPaused = mRequestPaused;
                        sGLThreadManager.notifyAll();
                    }
                    if (mShouldReleaseEglContext) {
                        stopEglSurfaceLocked();
                        stopEglContextLocked();
                        mShouldReleaseEglContext = false;
                    }
                    if (pausing && mHaveEglSurface) {
                        stopEglSurfaceLocked();
                    }
                    if (pausing && mHaveEglContext) {
                        GLTextureView view = mViewRef.get();
                        boolean preserve = view != null && view.mPreserveEGLContextOnPause;
                        if (!preserve) {
                            stopEglContextLocked();
                        }
                    }
                    if (!mHasSurface && !mWaitingForSurface) {
                        if (mHaveEglSurface) {
                            stopEglSurfaceLocked();
                        }
                        mWaitingForSurface = true;
                        mSurfaceIsBad = false;
                        sGLThreadManager.notifyAll();
                    }
                    if (mHasSurface && mWaitingForSurface) {
                        mWaitingForSurface = false;
                        sGLThreadManager.notifyAll();
                    }
                    if (doRenderNotification) {
                        wantRenderNotification = false;
                        doRenderNotification = false;
                        mRenderComplete = true;
                        sGLThreadManager.notifyAll();
                    }

                    if (readyToDraw()) {
                        if (!mHaveEglContext) {
                            try {
                                mEglHelper.initialize();
                            } catch (RuntimeException t) {
                                sGLThreadManager.notifyAll();
                                throw t;
                            }
                            mHaveEglContext = true;
                            createEglContext = true;
                            sGLThreadManager.notifyAll();
                        }
                        if (mHaveEglContext && !mHaveEglSurface) {
                            mHaveEglSurface = true;
                            createEglSurface = true;
                            createGlInterface = true;
                            sizeChanged = true;
                        }
                        if (mHaveEglSurface) {
                            if (mSizeChanged) {
                                sizeChanged = true;
                                w = mWidth;
                                h = mHeight;
                                wantRenderNotification = true;
                                createEglSurface = true;
                                mSizeChanged = false;
                            }
                            mRequestRender = false;
                            sGLThreadManager.notifyAll();
                            break;
                        }
                    }
                    sGLThreadManager.wait();
                }
            }

            if (event != null) {
                event.run();
                event = null;
                continue;
            }

            if (createEglSurface) {
                if (mEglHelper.createSurface()) {
                    synchronized (sGLThreadManager) {
                        mFinishedCreatingEglSurface = true;
                        sGLThreadManager.notifyAll();
                    }
                } else {
                    synchronized (sGLThreadManager) {
                        mFinishedCreatingEglSurface = true;
                        mSurfaceIsBad = true;
                        sGLThreadManager.notifyAll();
                    }
                    continue;
                }
                createEglSurface = false;
            }

            if (createGlInterface) {
                GL glInterface = mEglHelper.eglContext.getGL();
                GLTextureView view = mViewRef.get();
                if (view != null && view.mGLWrapper != null) {
                    glInterface = view.mGLWrapper.wrap(glInterface);
                }
                gl = (GL10) glInterface;
                createGlInterface = false;
            }

            if (createEglContext) {
                GLTextureView view = mViewRef.get();
                if (view != null) {
                    view.mRenderer.onSurfaceCreated(gl, mEglHelper.eglConfig);
                }
                createEglContext = false;
            }

            if (sizeChanged) {
                GLTextureView view = mViewRef.get();
                if (view != null) {
                    view.mRenderer.onSurfaceChanged(gl, w, h);
                }
                sizeChanged = false;
            }

            boolean drawn = false;
            GLTextureView view = mViewRef.get();
            if (view != null) {
                drawn = view.mRenderer.onDrawFrame(gl);
            }
            if (drawn) {
                EGL10 egl = mEglHelper.egl;
                if (!egl.eglSwapBuffers(mEglHelper.eglDisplay, mEglHelper.eglSurface)) {
                    int error = egl.eglGetError();
                    VLog.w(TAG, EglHelper.describeError(error, "eglSwapBuffers"));
                    if (error == EGL11_CONTEXT_LOST) {
                        synchronized (sGLThreadManager) {
                            mShouldReleaseEglContext = true;
                        }
                    } else {
                        synchronized (sGLThreadManager) {
                            mSurfaceIsBad = true;
                        }
                    }
                }
            }
            if (wantRenderNotification) {
                doRenderNotification = true;
            }
        }
    }

    private static final int EGL11_CONTEXT_LOST = 0x300E;

    /** Whether the thread could draw: not paused and with a good surface of a real size. */
    boolean ableToDraw() {
        return mHaveEglContext && mHaveEglSurface && readyToDraw();
    }

    private boolean readyToDraw() {
        return !mPaused && mHasSurface && !mSurfaceIsBad && mWidth > 0 && mHeight > 0
                && (mRequestRender || mRenderMode == GLTextureView.RENDERMODE_CONTINUOUSLY);
    }

    void setRenderMode(int renderMode) {
        if (renderMode < GLTextureView.RENDERMODE_WHEN_DIRTY || renderMode > GLTextureView.RENDERMODE_CONTINUOUSLY) {
            throw new IllegalArgumentException("renderMode");
        }
        synchronized (sGLThreadManager) {
            mRenderMode = renderMode;
            sGLThreadManager.notifyAll();
        }
    }

    void requestExitAndWait() {
        synchronized (sGLThreadManager) {
            mShouldExit = true;
            sGLThreadManager.notifyAll();
            while (!mExited) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
