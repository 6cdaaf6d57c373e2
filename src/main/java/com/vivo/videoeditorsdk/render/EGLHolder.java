/*
 * Wraps one EGL display, one rendering context and up to two surfaces, a window surface for output
 * and an offscreen pbuffer, and picks 8-bit or 10-bit colour configs. A lazily built, class-wide
 * shared instance owns a pbuffer, and each holder made through createEGLHolder creates its context
 * sharing objects with that instance's context, so GL objects made under one context are visible
 * to the others. A holder is constructed, given surfaces, made current on one of them, drawn into
 * and swapped, and finally released. A static counter, guarded by a lock, tracks holders whose
 * display was initialized and not yet released.
 */
package com.vivo.videoeditorsdk.render;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import logging.LogHelper;
import text2.ConcatUtils;

import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EGLHolder {
    /**
     * Value used in surface attribute lists to request the BT.2020 PQ colour space; the literal
     * 13120 in createPBufferSurface equals it.
     */
    private static final int EGL_GL_COLORSPACE_BT2020_PQ_EXT = 13120;
    /**
     * Colour-space attribute key; the literal 12445 used in both surface methods equals it.
     */
    private static final int EGL_GL_COLORSPACE_KHR = 12445;
    public static String TAG = "EGLHolder";
    /**
     * Fallback pbuffer size used when createPBufferSurface gets 0 for a dimension; changing these
     * affects later pbuffers in every holder.
     */
    public static int mSurfaceWidth = 320;
    public static int mSurfaceHeight = 240;
    /**
     * Read only while the shared instance does not yet exist, so setting it after the first
     * createEGLHolder has no effect.
     */
    public static android.opengl.EGLContext mDefaultContext = EGL14.EGL_NO_CONTEXT;
    public static EGLHolder mSharedInstance = null;
    public static Lock mInstanceLock = new ReentrantLock();
    /**
     * Incremented when a constructor succeeds and decremented by release while the display is
     * live; changed only under mInstanceLock.
     */
    public static int nInstanceCount = 0;
    public Surface mRenderSurface;
    private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    private android.opengl.EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mEGLDisplaySurface = EGL14.EGL_NO_SURFACE;
    /**
     * Starts as EGL_NO_SURFACE, so the first createPBufferSurface has nothing to destroy.
     */
    private EGLSurface mEGLPBufferSurface = this.mEGLDisplaySurface;
    public boolean is10bit = false;
    private VE.SurfaceConfig mSurfaceConfig = VE.SurfaceConfig.SURFACE_RGBA_8_BIT;

    public EGLHolder() {
        this(EGL14.EGL_NO_CONTEXT);
    }

    /**
     * eglGetError returns and resets the calling thread's last error, so this must directly follow
     * the call it checks; any code other than 12288 becomes a RuntimeException carrying the code
     * in hex.
     */
    private void checkEglError(String msg) {
        int error = EGL14.eglGetError();
        if (error != 12288) {
            StringBuilder sb = new StringBuilder();
            sb.append(msg);
            sb.append(": EGL error: 0x");
            sb.append(Integer.toHexString(error));
            throw new RuntimeException(sb.toString());
        }
    }

    /**
     * Logs the GL error in decimal, then throws with the same code in hex; glGetError also clears
     * the flag it returns.
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(op);
            sb.append(": glError ");
            sb.append(error);
            Logger.e(TAG, sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(op);
            sb2.append(": glError 0x");
            sb2.append(Integer.toHexString(error));
            throw new RuntimeException(sb2.toString());
        }
    }

    /**
     * The first call also builds the shared instance, with its own counted context and pbuffer;
     * every call then returns a new 8-bit holder whose context shares with it.
     */
    public static EGLHolder createEGLHolder() {
        Logger.v(TAG, "createEGLHolder");
        return new EGLHolder(getSharedInstance().getContext());
    }

    /** As createEGLHolder(), with 10-bit colour when config asks for RGBA 10 bit. */
    public static EGLHolder createEGLHolder(VE.SurfaceConfig config) {
        Logger.v(TAG, "createEGLHolder " + config);
        return new EGLHolder(getSharedInstance().getContext(), config);
    }

    public VE.SurfaceConfig getSurfaceConfig() {
        return mSurfaceConfig;
    }

    public static void decreaseCount() {
        mInstanceLock.lock();
        nInstanceCount--;
        String str = TAG;
        LogHelper.logIntInfo(ConcatUtils.newBuilderWith(" egl count decrease "), nInstanceCount, str);
        mInstanceLock.unlock();
    }

    /**
     * Builds a key/value attribute list ending in a terminator and asks EGL for at most one
     * matching config, discarding the match count. With is10bit the first three sizes are 10 and
     * the fourth 2, otherwise all four are 8; version 3 or above selects a different
     * renderable-type mask. On failure it logs and returns null, and the callers here pass the
     * result straight to EGL. Every caller in this class passes 2.
     */
    private EGLConfig getConfig(int version) {
        int renderableType = version >= 3 ? 68 : 4;
        EGLConfig[] configs = new EGLConfig[1];
        int[] attrList = new int[15];
        attrList[0] = 12324;
        attrList[1] = this.is10bit ? 10 : 8;
        attrList[2] = 12323;
        attrList[3] = this.is10bit ? 10 : 8;
        attrList[4] = 12322;
        attrList[5] = this.is10bit ? 10 : 8;
        attrList[6] = 12321;
        attrList[7] = this.is10bit ? 2 : 8;
        attrList[8] = 12326;
        attrList[9] = 8;
        attrList[10] = EGL14.EGL_RENDERABLE_TYPE;
        attrList[11] = renderableType;
        attrList[12] = 12344;
        attrList[13] = 0;
        attrList[14] = 12344;
        if (EGL14.eglChooseConfig(this.mEGLDisplay, attrList, 0, configs, 0, 1, new int[1], 0)) {
            return configs[0];
        }
        StringBuilder sb = new StringBuilder();
        sb.append("unable to find ");
        sb.append(this.is10bit ? "RGB1010102" : "RGB8888 ");
        sb.append(version);
        sb.append(" EGLConfig");
        Logger.w(TAG, sb.toString());
        return null;
    }

    /**
     * Synchronized on the class so concurrent first calls build one instance; it shares with
     * mDefaultContext when one was set, and gets a pbuffer of the static size, 320 by 240 by
     * default, so it can be made current without a window.
     */
    private static synchronized EGLHolder getSharedInstance() {
        if (mSharedInstance == null) {
            if (mDefaultContext == EGL14.EGL_NO_CONTEXT) {
                mSharedInstance = new EGLHolder();
            } else {
                mSharedInstance = new EGLHolder(mDefaultContext);
            }
            mSharedInstance.createPBufferSurface(0, 0);
        }
        return mSharedInstance;
    }

    public static void increaseCount() {
        mInstanceLock.lock();
        nInstanceCount++;
        String str = TAG;
        LogHelper.logIntInfo(ConcatUtils.newBuilderWith(" egl count increase "), nInstanceCount, str);
        mInstanceLock.unlock();
    }

    public static void setEGLContext(android.opengl.EGLContext context) {
        mDefaultContext = context;
    }

    public android.opengl.EGLContext createContext(android.opengl.EGLContext sharedContext) {
        Logger.v(TAG, "createContext");
        // Passing EGL_NO_CONTEXT as sharedContext yields a context that shares nothing.
        android.opengl.EGLContext context = EGL14.eglCreateContext(this.mEGLDisplay, getConfig(2), sharedContext, new int[]{12440, 2, 12344}, 0);
        // The EGL error check runs before the null test, so a failed create reports its EGL code
        // rather than the null message.
        checkEglError("eglCreateContext");
        if (context != null) {
            checkEglError("eglCreateContext");
            return context;
        }
        throw new RuntimeException("null context2");
    }

    public void createDisplaySurface(Surface surface) {
        createDisplaySurface(surface, null);
    }

    /** attribList, when given, replaces the default window attributes (for example a colour space). */
    public void createDisplaySurface(Surface surface, int[] attribList) {
        Logger.v(TAG, "createDisplaySurface");
        EGLConfig config = getConfig(2);
        // A caller's attribList wins; otherwise a 10-bit holder asks for the BT.2020 PQ colour
        // space and an 8-bit holder passes an empty list.
        int[] surfaceAttribs = attribList != null ? attribList
                : this.is10bit ? new int[]{12445, EGL_GL_COLORSPACE_BT2020_PQ_EXT, 12344} : new int[]{12344};
        // The field holds one window surface; one assigned earlier is replaced here without being
        // destroyed.
        this.mEGLDisplaySurface = EGL14.eglCreateWindowSurface(this.mEGLDisplay, config, surface, surfaceAttribs, 0);
        checkEglError("eglCreateWindowSurface");
        if (this.mEGLDisplaySurface == null) {
            throw new RuntimeException("surface was null");
        }
    }

    public void createPBufferSurface(int width, int height) {
        Logger.v(TAG, "createPBufferSurface");
        // The old pbuffer is destroyed first, so a holder owns at most one.
        EGLSurface eGLSurface = this.mEGLPBufferSurface;
        if (eGLSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(this.mEGLDisplay, eGLSurface);
        }
        EGLConfig config = getConfig(2);
        // A 0 dimension falls back to the static size: (0, 0) gives 320 by 240 with the defaults,
        // (1920, 0) gives 1920 by 240; 10-bit holders put the colour-space pair first.
        int[] surfaceAttribs = this.is10bit ? new int[]{12445, 13120, EGL14.EGL_WIDTH, width == 0 ? mSurfaceWidth : width, EGL14.EGL_HEIGHT, height == 0 ? mSurfaceHeight : height, 12344} : new int[]{EGL14.EGL_WIDTH, width == 0 ? mSurfaceWidth : width, EGL14.EGL_HEIGHT, height == 0 ? mSurfaceHeight : height, 12344};
        this.mEGLPBufferSurface = EGL14.eglCreatePbufferSurface(this.mEGLDisplay, config, surfaceAttribs, 0);
        checkEglError("eglCreatePbufferSurface");
        if (this.mEGLPBufferSurface == null) {
            throw new RuntimeException("PBuffer surface was null");
        }
    }

    public android.opengl.EGLContext getContext() {
        return this.mEGLContext;
    }

    public EGLDisplay getDisplay() {
        return this.mEGLDisplay;
    }

    public EGLSurface getDisplaySurface() {
        return this.mEGLDisplaySurface;
    }

    public EGLSurface getPBufferSurface() {
        return this.mEGLPBufferSurface;
    }

    /**
     * Does nothing once released or when no display was obtained; the same surface is bound for
     * drawing and reading, and a failed bind throws.
     */
    public void makeCurrent(EGLSurface surface) {
        if (this.mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        if (!EGL14.eglMakeCurrent(this.mEGLDisplay, surface, surface, this.mEGLContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    /**
     * The context is unbound from this thread before it and the surfaces are destroyed, then
     * thread state is released and the display terminated. The count drops only while the display
     * is live, so a second call leaves it unchanged; the reset fields make makeCurrent a no-op
     * afterwards.
     */
    public void release() {
        if (this.mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            Logger.v(TAG, "release");
            EGLDisplay eGLDisplay = this.mEGLDisplay;
            EGLSurface eGLSurface = EGL14.EGL_NO_SURFACE;
            EGL14.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(this.mEGLDisplay, this.mEGLContext);
            EGLSurface eGLSurface2 = this.mEGLDisplaySurface;
            if (eGLSurface2 != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(this.mEGLDisplay, eGLSurface2);
            }
            EGLSurface eGLSurface3 = this.mEGLPBufferSurface;
            if (eGLSurface3 != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(this.mEGLDisplay, eGLSurface3);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(this.mEGLDisplay);
            decreaseCount();
        }
        this.mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        this.mEGLContext = EGL14.EGL_NO_CONTEXT;
        this.mEGLPBufferSurface = EGL14.EGL_NO_SURFACE;
        this.mEGLDisplaySurface = this.mEGLPBufferSurface;
    }

    /**
     * Sets the nanosecond timestamp that the next swap on this surface carries to its consumer;
     * the result is ignored.
     */
    public void setPresentationTime(EGLSurface surface, long nsecs) {
        EGLExt.eglPresentationTimeANDROID(this.mEGLDisplay, surface, nsecs);
    }

    public void swapBuffer(EGLSurface surface) {
        EGL14.eglSwapBuffers(this.mEGLDisplay, surface);
        checkEglError("eglSwapBuffers");
    }

    public EGLHolder(android.opengl.EGLContext sharedContext) {
        this(sharedContext, VE.SurfaceConfig.SURFACE_RGBA_8_BIT);
    }

    public EGLHolder(android.opengl.EGLContext sharedContext, VE.SurfaceConfig config) {
        this.mSurfaceConfig = config;
        // Only SURFACE_RGBA_10_BIT enables 10-bit configs; any other value uses 8-bit ones.
        this.is10bit = config == VE.SurfaceConfig.SURFACE_RGBA_10_BIT;
        this.mEGLDisplay = EGL14.eglGetDisplay(0);
        if (this.mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            int[] version = new int[2];
            // eglInitialize writes the major and minor version into version[0] and version[1];
            // neither is used afterwards.
            if (EGL14.eglInitialize(this.mEGLDisplay, version, 0, version, 1)) {
                this.mEGLContext = createContext(sharedContext);
                // Counted only after the context exists, so a throwing createContext leaves the
                // count unchanged.
                increaseCount();
                return;
            }
            this.mEGLDisplay = null;
            throw new RuntimeException("unable to initialize EGL14");
        }
        throw new RuntimeException("unable to get EGL14 display");
    }
}
