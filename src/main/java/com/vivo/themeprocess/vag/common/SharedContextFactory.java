/*
 * Keeps an EGL context alive on a dedicated HandlerThread and hands out contexts that share with
 * it, so GLSurfaceView renderers and code run on that thread see the same GL objects. The
 * constructor starts the thread and queues MSG_INIT, whose handler gets the display, creates a
 * context sharing mEGLContexS and makes it current on an 800x800 pbuffer on that thread.
 * createContext then creates each requested context as a share of mEGLContex and counts it in
 * mnRefNum, and destroyContext lowers the count. Work reaches the GL thread through postAndWait,
 * or through post followed by waitWithTime. release drops pending messages, queues MSG_DEINIT to
 * tear EGL down, stops and joins the thread, and clears the static primary reference.
 */
package com.vivo.themeprocess.vag.common;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import vivo.util.VLog;

/**
 * 共享EGL上下文的工厂单例。
 *
**/
public class SharedContextFactory implements GLSurfaceView.EGLContextFactory {
    private final String TAG = "SharedContextFactory_";

    // glthread 消息号定义
    private final int MSG_INIT      = 1;
    private final int MSG_DEINIT    = 2;
    private final int MSG_RENDER    = 3;

    /**
     * Requested GLES client version, used as the version attribute in createContext and to pick
     * the ES3 renderable bit in configureEGL; 0 makes createContext pass no attribute list at all.
     */
    private int mEGLContextClientVersion = 3;
    /**
     * Attribute key for the client version, the same value as EGL14.EGL_CONTEXT_CLIENT_VERSION;
     * EGL10 has no constant for it.
     */
    private final int  EGL_CONTEXT_CLIENT_VERSION           = 0x3098;

    /**
     * Primary instance returned by getInstance(), also stored in slot 0 of mInstances; release()
     * sets it back to null.
     */
    private static volatile SharedContextFactory mInstance = null;

    private EGL10 mEGL = null;
    private EGLContext mEGLContex = EGL10.EGL_NO_CONTEXT; // 本实例创建的上下文
    private EGLContext mEGLContexS = EGL10.EGL_NO_CONTEXT;// 创建上下文时所共享的上下文
    private EGLDisplay mEGLDisplay = EGL10.EGL_NO_DISPLAY;

    /**
     * Pbuffer that mEGLContex is made current on, so the context can be current on the GL thread
     * without any window.
     */
    private EGLSurface mEGLSurface = EGL10.EGL_NO_SURFACE;

    /**
     * Number of contexts returned by createContext minus those passed to destroyContext; it does
     * not include mEGLContex itself.
     */
    int mnRefNum = 0;

    /**
     * getInstance(int) only creates instances for indices below this value.
     */
    private static int mNumOfInstances = 2;  // 默认最大两个
    /**
     * Slot 0 holds the primary; other slots hold instances whose context is created sharing the
     * primary's. releaseAll walks and empties every slot.
     */
    private static volatile SharedContextFactory mInstances[] = {null, null};

    private HandlerThread mHandlerThread = null;
    public GLHandler mGlHandler  = null;;
    /**
     * Latches of tasks queued by post() that no one has waited on yet; waitWithTime awaits them
     * and then empties the list.
     */
    private List<CountDownLatch> mLstStartSignal = new ArrayList<>();

    /**
     * Double-checked creation of the primary. Because the method is static synchronized it already
     * holds the class lock, so the inner block re-enters that same monitor.
     */
    public static synchronized SharedContextFactory getInstance() {
        if (mInstance == null) {
            synchronized (SharedContextFactory.class) {
                // 两个线程同时进入第一个if后，一个线程获得锁后new，另外一个线程获取锁进入判断
                // 如果没有第二个判断，获得锁后，继续new
                if (mInstance == null) {
                    mInstance = new SharedContextFactory();
                    // Putting the primary in slot 0 is what lets releaseAll release it too.
                    mInstances[0] = mInstance;
                }
            }
        }
        return mInstance;
    }

    /**
     * Creates an extra instance and sets its mEGLContexS to the primary's mEGLContex, which
     * configureEGL passes as the share context for that instance.
     */
    private static synchronized SharedContextFactory getInstance(int index) {

        if(index < mNumOfInstances) {
            if (mInstances[index] == null) {
                synchronized (SharedContextFactory.class) {
                    if (mInstances[index] == null) {
                        mInstances[index] = new SharedContextFactory();
                        mInstances[index].mEGLContexS = mInstance.mEGLContex;
                    }
                }
            }
        }
        return mInstances[index];
    }

    /**
     * EGL setup is not done here but on the new thread when MSG_INIT is handled, so the instance
     * has no context yet when the constructor returns.
     */
    private SharedContextFactory() {

        mHandlerThread = new HandlerThread("VAGDumpThread");
        mHandlerThread.start();

        mGlHandler = new SharedContextFactory.GLHandler(mHandlerThread.getLooper());
        mGlHandler.sendEmptyMessage(MSG_INIT);

        VLog.d(TAG, "SharedContextFactory() end.");
    }

    /**
     * Release EGL resources.
     */
    private synchronized void handleDeinit() {
        VLog.i(TAG,"handleDeinit() <--------- ");

        // Runs on the GL thread via MSG_DEINIT. The context is unbound from this thread before
        // being destroyed; every step is skipped if no display was obtained.
        if (mEGLDisplay != EGL10.EGL_NO_DISPLAY) {
            mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

            if (mEGLContex != EGL10.EGL_NO_CONTEXT) {
                mEGL.eglDestroyContext(mEGLDisplay, mEGLContex);
                // Reset so that createContext and later checks see that no root context exists.
                mEGLContex = EGL10.EGL_NO_CONTEXT;
            }
            if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
                mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
            }

            // Releases the display connection; mEGLDisplay itself keeps its old value.
            mEGL.eglTerminate(mEGLDisplay);
        }
        VLog.i(TAG, "handleDeinit() ---------> ");
    }

    /**
     * Initialize EGL.
     */
    private synchronized long handleInit2() {
        // Runs on the GL thread via MSG_INIT; the returned 0 is not used by the handler.
        VLog.d(TAG, "handleInit2() in. mEGLContex: " + mEGLContex);

        initEGL();
        configureEGL(800, 800, mEGLContextClientVersion);

        VLog.d(TAG, "handleInit2() end. mEGLContex: " + mEGLContex);
        return 0;
    }

    private void initEGL() {
        // Obtains the EGL10 implementation that every later EGL call in this instance goes
        // through.
        mEGL = (EGL10) EGLContext.getEGL();
        mEGLDisplay = mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("Failed to get EGL display");
        }

        // eglInitialize writes the major and minor EGL version here; the values are not read
        // afterwards.
        int[] version = new int[2];
        if (!mEGL.eglInitialize(mEGLDisplay, version)) {
            throw new RuntimeException("Failed to initialize EGL");
        }
    }

    /**
     * Releases every created instance in slot order and empties its slot; afterwards getInstance()
     * builds a fresh primary, since release() cleared mInstance.
     */
    public static void releaseAll(){
        int i = 0;
        for(; i < mInstances.length; i++){
            if(mInstances[i] != null){
                mInstances[i].release();
                mInstances[i] = null;
            }
        }
    }

    private void configureEGL(int width, int height, int glesVersion) {
        // With glesVersion 3, the default, the config must support both ES3 and ES2 rendering,
        // with 8-bit RGBA, 16-bit depth and 8-bit stencil.
        int[] attribList = {
                EGL10.EGL_RENDERABLE_TYPE, (glesVersion >= 3) ? (EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT) : EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_STENCIL_SIZE, 8,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config and uses the first one returned.
        if (!mEGL.eglChooseConfig(mEGLDisplay, attribList, configs, 1, numConfigs)) {
            throw new RuntimeException("Failed to choose EGL config");
        }
        EGLConfig config = configs[0];

        int[] contextAttribs = {
                EGL_CONTEXT_CLIENT_VERSION, 3,
                EGL10.EGL_NONE
        };

        // The new context joins mEGLContexS's share group; for the primary that is EGL_NO_CONTEXT,
        // so it starts a new group.
        mEGLContex = mEGL.eglCreateContext(mEGLDisplay, config, mEGLContexS, contextAttribs);

        // Logs the EGL error code right after creation; 0x3000 (EGL_SUCCESS) means the create did
        // not fail.
        VLog.i(TAG,"createContext mainContext res:0x" + Integer.toHexString(EGL14.eglGetError()));

        if (mEGLContex == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("Failed to create EGL context");
        }

        VLog.i(TAG, "configureEGL 1 eglCreateContext mEGLContex:" + mEGLContex);

        int[] surfaceAttribs = {
                EGL10.EGL_WIDTH, width,
                EGL10.EGL_HEIGHT, height,
                EGL10.EGL_NONE
        };
        mEGLSurface = mEGL.eglCreatePbufferSurface(mEGLDisplay, config, surfaceAttribs);
        if (mEGLSurface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("Failed to create EGL surface");
        }

        VLog.i(TAG, "configureEGL 2 eglMakeCurrent mEGLContex:" + mEGLContex);

        // Binding on this thread means runnables later queued with post or postAndWait run on the
        // same thread with this context current.
        if (!mEGL.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContex)) {
            throw new RuntimeException("Failed to make EGL context current");
        }
    }

    /**
     * Clears the pbuffer to opaque red and swaps; the context must be current on the calling
     * thread.
     */
    private void render() {
        // 实现渲染逻辑
        GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (!mEGL.eglSwapBuffers(mEGLDisplay, mEGLSurface)) {
            throw new RuntimeException("Failed to swap buffers");
        }
    }

    @Override
    public synchronized EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, mEGLContextClientVersion,
                EGL10.EGL_NONE};

        VLog.d(TAG,"createContext in. mnRefNum:" + mnRefNum + ", display:" + display + " mContex: " + mEGLContex);
        EGLContext context;
        // If MSG_INIT has not yet produced a context, the first request is created unshared and
        // kept as mEGLContex, the root later requests share with.
        if(mEGLContex == EGL10.EGL_NO_CONTEXT)
        {
            context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    mEGLContextClientVersion!=0?attrib_list:null);
            mEGLContex = context;
            VLog.e(TAG, "createContext err!!  mContex: " + mEGLContex);
        } else {
            context = egl.eglCreateContext(display, config, mEGLContex,
                    mEGLContextClientVersion!=0?attrib_list:null);
            VLog.i(TAG, "createContext sharedContext res:0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        // Counted in both branches, including the unshared first context.
        mnRefNum++;
        VLog.i(TAG,"createContext end. mnRefNum:" + mnRefNum + ", display:" + display + " mContex: " + mEGLContex + ",contex:" + context);
        return context;
    }

    @Override
    public synchronized void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {

        // Only the context passed in is destroyed; mEGLContex is untouched, and a failed destroy
        // is just logged.
        mnRefNum--;
        VLog.e(TAG,"destroyContext mnRefNum:" + mnRefNum + ", display:" + display + " mContex: " + mEGLContex + ",contex:" + context);

        if (!egl.eglDestroyContext(display, context)) {
            VLog.e(TAG, "display:" + display + " context: " + context);
        }
    }

    /**
     * Non-static inner class, so its messages run this instance's init and teardown on the
     * HandlerThread's looper.
     */
    public class GLHandler extends Handler {
        public GLHandler(Looper looper) {
            super(looper);
        }

        // Handles messages on the GL thread.
        @Override
        public void handleMessage(Message message) {
            // Only MSG_INIT and MSG_DEINIT are dispatched; MSG_RENDER and any other code fall to
            // the unknown-message log.
            switch (message.what) {
                case MSG_INIT:
                    handleInit2();
                    break;
                case MSG_DEINIT:
                    handleDeinit();
                    break;
                default:
                    VLog.e(TAG, "Unknown message type " + message.what);
                    break;
            }
        }
    }

    /**
     * Creates the primary, and with it the GL thread, if it does not exist yet.
     */
    public static GLHandler getHandler() {
        return getInstance().mGlHandler;
    }

    /**
     * Returns the static array itself, so callers see and can change the live slots.
     */
    public static synchronized SharedContextFactory[] getInstanceLst() {
        return mInstances;
    }

    /**
     * Queues r on the GL thread and blocks until its latch reaches zero or timeoutMs passes;
     * await's result is ignored, so a timeout returns like completion. Called from the GL thread
     * itself, the task cannot run until this returns, so it always waits the full timeout.
     */
    public void postAndWait(Runnable r, long timeoutMs) {
        VLog.d(TAG, "postAndWait in. this:" + this + ",r:" + r + ",timeoutMs:" + timeoutMs);
        CountDownLatch startSignal = new CountDownLatch(1);
        RunnableLatchTask task = new RunnableLatchTask(r, startSignal,1);

        mGlHandler.post(task);
        try {
            VLog.d(TAG, "postAndWait 3");
            // 此处等待
            startSignal.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            VLog.e(TAG, "postAndWait exception:" + e.getMessage());
        }

        VLog.d(TAG, "postAndWait this:" + this + ",mGlHandler:" + mGlHandler + ",startSignal:" + startSignal);
    }

    /**
     * Queues r without blocking and keeps its latch so that one later waitWithTime can wait for
     * every task queued this way.
     */
    public void post(Runnable r) {
        CountDownLatch startSignal = new CountDownLatch(1);
        mLstStartSignal.add(startSignal);

        RunnableLatchTask task = new RunnableLatchTask(r, startSignal,0);
        mGlHandler.post(task);

        VLog.d(TAG, "post this:" + this + ",mGlHandler:" + mGlHandler + ",startSignal:" + startSignal);
    }

    /**
     * Each latch gets its own timeoutMs, so with three pending tasks and 100 ms the wait can reach
     * 300 ms. The list is cleared in finally, even after an interrupt.
     */
    public void waitWithTime(long timeoutMs) {
        long timeStart = System.currentTimeMillis();
        try {
            for(int i = 0; i < mLstStartSignal.size(); i++) {
                mLstStartSignal.get(i).await(timeoutMs, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            VLog.e(TAG, "waitWithTime exception:" + e.getMessage());
        } finally {
            mLstStartSignal.clear();
        }

        VLog.d(TAG, "waitWithTime cost:" + (System.currentTimeMillis() - timeStart) + ",this:" + this);
    }

    /**
     * Order matters: removing queued messages leaves MSG_DEINIT as the only message, quitSafely
     * still delivers it before the looper stops, and join waits until teardown has finished.
     */
    public void release() {
        VLog.d(TAG, "release <-------");
        if(mGlHandler != null) {
            mGlHandler.removeCallbacksAndMessages(null);
            mGlHandler.sendEmptyMessage(MSG_DEINIT);
        }

        if(mHandlerThread != null) {
            mHandlerThread.quitSafely();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                VLog.e(TAG, "release exception msg:" + e.getMessage());
            }
            mHandlerThread = null;
        }

        // Cleared under the same class lock getInstance() uses, so the next call there sees null
        // and builds a new instance.
        synchronized (SharedContextFactory.class) {
            mGlHandler = null;
            mInstance = null;
        }

        VLog.d(TAG, "release ------->");
    }
}
