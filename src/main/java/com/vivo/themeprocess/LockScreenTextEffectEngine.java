/*
 * Manages a lazily created singleton that owns one native text-effect handle. getInstance builds
 * the engine and creates the handle on first use, processTextEffect passes that handle along with
 * the bitmaps, and release destroys the handle and clears the singleton so that the next
 * getInstance starts fresh.
 */
package com.vivo.themeprocess;

import android.graphics.Bitmap;
import android.graphics.Rect;

import vivo.util.VLog;

public class LockScreenTextEffectEngine {
    private static final String TAG = "LockScreenTextEffectEngine_1.5.0.5";
    private LockScreenTextEffectJni mLockScreenTextEffectJni = null;
    private long mHandle = 0;
    private static LockScreenTextEffectEngine mEngine = null;

    public static LockScreenTextEffectEngine getInstance() {
        if (mEngine == null) {
            mEngine = new LockScreenTextEffectEngine();
            // The result of createEngine is ignored here, so the instance is returned even when
            // the native handle came back as 0.
            mEngine.createEngine();
        }
        return mEngine;
    }

    public static void release() {
        if (mEngine != null) {
            mEngine.destroyEngine();
            mEngine = null;
        }
    }

    public LockScreenTextEffectEngine() {
        mLockScreenTextEffectJni = new LockScreenTextEffectJni();
        VLog.i(TAG, "LockScreenTextEffectEngine()");
    }

    public long createEngine() {
        VLog.i(TAG, "createEngine handle:" + mHandle);
        // A second call is refused and returns 0, the same value as success. Only a zero handle
        // from the native side returns -1.
        if (mHandle != 0) {
            VLog.w(TAG, "engine is created, repeated call createEngine()");
            return 0L;
        }
        mHandle = mLockScreenTextEffectJni.nativeCreateEngine(true);
        if (mHandle == 0) {
            VLog.e(TAG, "engine createEngine error");
            return -1L;
        }
        return 0;
    }

    public void destroyEngine() {
        VLog.i(TAG, "destroyEngine handle:" + mHandle);
        // After the JNI object is set to null, this instance cannot be used again: a later
        // processTextEffect or destroyEngine call on it throws NullPointerException.
        mLockScreenTextEffectJni.nativeDestroyEngine(mHandle);
        mLockScreenTextEffectJni = null;
    }

    public long processTextEffect(Bitmap src, Bitmap res, Rect paddings) {
        VLog.i(TAG, "processTextEffect handle:" + mHandle);
        return mLockScreenTextEffectJni.nativeProcessTextEffect(mHandle, src, res, paddings);
    }
}
