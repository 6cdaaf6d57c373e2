/*
 * Holds one instance's render state next to static edit, clock and screen flags shared by all
 * instances. That state is the surface views, a main-thread Handler, a lock render callback and a
 * weakly held animator. release drops pending handler work, resets some static flags, cancels a
 * running animator, recycles the mask bitmap and frees each view's resources.
 */
package com.vivo.themeprocess.plugins.data;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ixratia.VAGStateLockCallback;

public class VAGState {

    private static final String TAG = "VAGState";

    public static boolean TOUCH_ACTION_DOWM;
    public static int mEditMode;
    public static String mClockEvent = "default";
    public static boolean mClockEditorLastTimeDofOn;

    public static int mScreenRange = 1001;

    public static int mScreenOrientation = 1;

    public static boolean mIsPreparePictureEditMode;

    public List<VAGBaseView> mLstSurfaceViews = new ArrayList<>();
    public VAGBaseView.LockRenderCallback mLockRenderCallback;
    public AtomicBoolean mIsApplying = new AtomicBoolean(false);
    public Handler mHandler;
    public boolean mIsTextDeclareSwitchLayout = false;

    public boolean mIsChangeScreenChange = false;
    public boolean mIsCreate3DResFinished = false;

    public Bitmap mNoSujectMask =null;

    public WeakReference<ValueAnimator> mValueAnimatorWeakReference = null;


    public VAGState() {
        // Bound to the main looper, so anything posted through mHandler runs on the UI thread
        // whichever thread created this state.
        mHandler = new Handler(Looper.getMainLooper());
        mLockRenderCallback = new VAGStateLockCallback(this);
    }


    public void release() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message; mHandler is then nulled, so
            // later users must check it for null.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        TOUCH_ACTION_DOWM = false;
        mIsChangeScreenChange = false;
        mIsCreate3DResFinished = false;
        mEditMode = 0;
        mClockEvent = "default";
        if (mValueAnimatorWeakReference != null) {
            ValueAnimator mValueAnimator = mValueAnimatorWeakReference.get();
            if (mValueAnimator != null && mValueAnimator.isRunning()) {
                MgrVLog.w(TAG, "onDestroy mValueAnimatorWeakReference is running");
                mValueAnimator.cancel();
            }
            mValueAnimatorWeakReference.clear();
        }
        // The mask reference is cleared only when this call recycles it; a bitmap that is already
        // recycled stays referenced.
        if (mNoSujectMask != null) {
            if (!mNoSujectMask.isRecycled()) {
                mNoSujectMask.recycle();
                mNoSujectMask = null;
            }
        }
        for (VAGBaseView vagBaseView : mLstSurfaceViews) {
            // Locking each view's sync object makes the release wait for any current holder of
            // that lock before resources are freed.
            synchronized (vagBaseView.getSyncObj()) {
                vagBaseView.releaseResouce();
            }
        }
        mLstSurfaceViews.clear();
    }
}
