/*
 * SurfaceView that hands GL rendering to a separate GLThread, with setters named like
 * GLSurfaceView's. The config chooser, context factory, window surface factory and client version
 * must be set before setRenderer, since checkRenderThreadState throws once the thread exists.
 * setRenderer fills any factory left null with a default and starts the thread, which gets only a
 * weak reference to this view. The surface callbacks forward to the thread, and detaching or
 * finalizing asks it to exit.
 */
package com.vivo.livetextsdk.widget.cutout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

import app.feedbackmenu.MultiSourceHolder;

import android.opengl.GLSurfaceView;
import app.render4.CustomSurfaceDrawer;
import render.GLThread;
import app.render4.ViewListener;
import render.WindowSurfaceFactory;

import app.render6.TrackerReporter;

public class CustomSurfaceView extends SurfaceView implements SurfaceHolder.Callback2 {
    // shared lock between the view and its render thread
    public static final Object threadManager = new Object();

    /**
     * Given to the render thread, so the thread holds this view only weakly.
     */
    public final WeakReference weakThis;

    public ViewListener eglConfigChooser;

    public int eglContextClientVersion;
    public GLSurfaceView.EGLContextFactory eglContextFactory;
    public WindowSurfaceFactory eglWindowSurfaceFactory;

    public GLThread glThread;
    public GLSurfaceView.Renderer renderer;
    public int debugFlags;
    public boolean preserveEGLContextOnPause;

    public CustomSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.weakThis = new WeakReference<>(this);
        getHolder().addCallback(this);
    }

    /**
     * Guard for the configuration setters: it passes while no render thread exists and throws
     * IllegalStateException after setRenderer has created one.
     */
    public final void checkRenderThreadState() {
        if (this.glThread == null) {
            return;
        }
        throw new IllegalStateException("setRenderer has already been called for this instance.");
    }

    public void setImageReaderSurace(Surface surface) {
    }

    /**
     * Asks a still-running render thread to exit when the view is finalized; the finally block
     * runs super.finalize even if that request throws.
     */
    @Override
    public final void finalize() throws Throwable {
        try {
            GLThread gLThread = this.glThread;
            if (gLThread != null) {
                gLThread.requestExit();
            }
        } finally {
            super.finalize();
        }
    }

    public int getDebugFlags() {
        return this.debugFlags;
    }

    public boolean getPreserveEGLContextOnPause() {
        return this.preserveEGLContextOnPause;
    }

    /**
     * Works only after setRenderer, because glThread is null before that; setRenderMode below has
     * the same precondition.
     */
    public int getRenderMode() {
        return this.glThread.getRenderMode();
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The render thread is told to exit before the view finishes detaching; a later attach does
     * not start it again here.
     */
    @Override // android.view.View
    public final void onDetachedFromWindow() {
        GLThread gLThread = this.glThread;
        if (gLThread != null) {
            gLThread.requestExit();
        }
        super.onDetachedFromWindow();
    }

    public void setDebugFlags(int i) {
        this.debugFlags = i;
    }

    /**
     * Wraps the flag in a CustomSurfaceDrawer; setRenderer builds the same default with true when
     * no chooser was set.
     */
    public void setEGLConfigChooser(boolean z) {
        setEGLConfigChooser(new CustomSurfaceDrawer(this, z));
    }

    public void setEGLContextClientVersion(int i) {
        checkRenderThreadState();
        this.eglContextClientVersion = i;
    }

    public void setEGLContextFactory(GLSurfaceView.EGLContextFactory contextFactory) {
        checkRenderThreadState();
        this.eglContextFactory = contextFactory;
    }

    public void setEGLWindowSurfaceFactory(WindowSurfaceFactory windowSurfaceFactory) {
        checkRenderThreadState();
        this.eglWindowSurfaceFactory = windowSurfaceFactory;
    }

    public void setGLWrapper(GLSurfaceView.GLWrapper glWrapper) {
    }

    /**
     * Not guarded by checkRenderThreadState, so it may change after the render thread has started;
     * the same holds for setDebugFlags.
     */
    public void setPreserveEGLContextOnPause(boolean z) {
        this.preserveEGLContextOnPause = z;
    }

    public void setRenderMode(int i) {
        this.glThread.setRenderMode(i);
    }

    /**
     * A second call throws. Defaults are created only for factories still null, so anything set
     * earlier takes precedence.
     */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        checkRenderThreadState();
        this.renderer = renderer;
        if (this.eglConfigChooser == null) {
            this.eglConfigChooser = new CustomSurfaceDrawer(this, true);
        }
        if (this.eglContextFactory == null) {
            this.eglContextFactory = new MultiSourceHolder(this);
        }
        if (this.eglWindowSurfaceFactory == null) {
            this.eglWindowSurfaceFactory = new TrackerReporter((Object) null);
        }
        // The thread is created and started only after the renderer and all three factories are in
        // place, so it never sees them unset.
        GLThread gLThread = new GLThread(this.weakThis);
        this.glThread = gLThread;
        gLThread.start();
    }

    /**
     * Only the new width and height reach the render thread; the pixel format is ignored.
     */
    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        this.glThread.onSurfaceSizeChanged(i2, i3);
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.glThread.onSurfaceCreated();
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.glThread.onSurfaceDestroyed();
    }

    @Override // android.view.SurfaceHolder.Callback2
    public final void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
    }

    /**
     * Has an effect only after setRenderer and when called from a thread other than the render
     * thread itself.
     */
    @Override // android.view.SurfaceHolder.Callback2
    public final void surfaceRedrawNeededAsync(SurfaceHolder surfaceHolder, Runnable runnable) {
        GLThread gLThread = this.glThread;
        if (gLThread != null) {
            Object lock = threadManager;
            // Under the shared lock it marks a render as requested and not yet complete, stores
            // the runnable for the thread, and notifyAll wakes any thread waiting on that lock.
            synchronized (lock) {
                if (Thread.currentThread() != gLThread) {
                    gLThread.wantRenderNotification = true;
                    gLThread.requestRender = true;
                    gLThread.renderComplete = false;
                    gLThread.finishDrawingRunnable = runnable;
                    lock.notifyAll();
                }
            }
        }
    }

    public void setEGLConfigChooser(ViewListener viewListener) {
        checkRenderThreadState();
        this.eglConfigChooser = viewListener;
    }
}
