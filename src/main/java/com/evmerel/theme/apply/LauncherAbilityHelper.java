/*
 * Binds to a theme service in the launcher package, asks the launcher to reload, and reports the
 * end of loading through LauncherCompleteCallback. bindService stores the callback and context.
 * onServiceConnected then wraps the binder and calls forceReloadLauncher, which posts an
 * ApplyRunnable to ThreadManager so that forceReloadLauncherInternal runs through
 * runForceReloadLauncher. That step tries forceReloadLauncherV2 with a remote callback, falls back
 * to the older reload, or waits three seconds and reports completion itself, then unbinds. The
 * volatile hasLauncherCompleteCallback flag is shared between the remote callback and the waiting
 * step.
 */
package com.evmerel.theme.apply;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import java.lang.reflect.Method;

import wallpaper2.MiscHelpers;

public class LauncherAbilityHelper {
    private final String TAG = "LauncherAbilityHelper";
    private Context context;

    private com.evmerel.theme.launcher.LauncherAbility mILauncherAbility;
    private LauncherCompleteCallback mLauncherCompleteCallback;

    /**
     * Set true by whichever side reports completion first, the launcher's callback or the timeout
     * path; nothing in this class sets it back to false.
     */
    private volatile boolean hasLauncherCompleteCallback = false;

    public static final long WAIT_LAUNCHER_TIME_OUT_MILLIS = 3000;//毫秒

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ThemeLog.d(TAG, "onServiceConnected, " + name);
            mILauncherAbility = com.evmerel.theme.launcher.LauncherAbilityStub.asInterface(service);
            // The reload starts as soon as the connection comes up, so bindService alone is enough
            // to trigger it.
            forceReloadLauncher();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ThemeLog.d(TAG, "onServiceDisconnected, " + name);
        }
    };

    /**
     * Returns Context.bindService's result. When it is false, onServiceConnected never runs and
     * the complete callback is never called.
     */
    public boolean bindService(Context context, LauncherCompleteCallback callback) {
        mLauncherCompleteCallback = callback;
        this.context = context;
        Intent it = new Intent();
        it.setComponent(new ComponentName(ThemeUtils.getLauncherPackageName(), "com.evmerel.launcher2.theme.LauncherThemeServiceV2"));
        boolean result = context.bindService(it, mConnection, Context.BIND_AUTO_CREATE);
        MiscHelpers.logBoolean("bindService, ", result, TAG);
        return result;
    }

    public boolean callIconRedrawManagerReInit() {
        try {
            Class clazz = Class.forName("com.vivo.content.IconRedrawManger");
            // 获取 getInstance 方法
            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance", Context.class);

            // 调用 getInstance 方法
            getInstanceMethod.invoke(null, ThemeApp.getInstance());
            // 获取 reInitExternalCall 方法
            clazz.getDeclaredMethod("reInitExternalCall", Context.class);
            ThemeLog.d(TAG, "callIconRedrawManagerReInit true");
            return true;
        } catch (Exception e) {
            ThemeLog.d(TAG, "callIconRedrawManagerReInit false");
            return false;
        }
    }

    /**
     * 强制加载桌面
     */
    public void forceReloadLauncher() {
        // The remote callback marks completion and forwards it only while a complete callback is
        // set, so after release() the launcher's answer is dropped.
        com.evmerel.theme.launcher.LauncherCallback callback = new com.evmerel.theme.launcher.LauncherCallbackStub() {
            @Override
            public void onLauncherFinishLoading() {
                if (mLauncherCompleteCallback != null) {
                    hasLauncherCompleteCallback = true;
                    mLauncherCompleteCallback.onLauncherFinishLoading();
                }
            }
        };
        // Kind 1 is passed, but ApplyRunnable.run sends every kind to runForceReloadLauncher.
        ThreadManager.getInstance().postRunnable(new ApplyRunnable(1, this, callback));
    }

    public static void runForceReloadLauncher(LauncherAbilityHelper helper, com.evmerel.theme.launcher.LauncherCallback callback) {
        helper.forceReloadLauncherInternal(callback);
    }

    private void forceReloadLauncherInternal(com.evmerel.theme.launcher.LauncherCallback callback) {
        if (mILauncherAbility != null) {
            try {
                ThemeLog.d(TAG, "mILauncherAbility forceReloadLauncher");
                boolean isSuc = ((com.evmerel.theme.launcher.LauncherAbilityProxy) mILauncherAbility).forceReloadLauncherV2(callback);
                ThemeLog.d(TAG, "execute forceReloadLauncherV2, result:" + isSuc);
                // When V2 returns false, the code falls back to the older reload, which takes no
                // callback, so completion is reported right away.
                if (!isSuc) {
                    ((com.evmerel.theme.launcher.LauncherAbilityProxy) mILauncherAbility).forceReloadLauncher();
                    // The field is copied to a local so that a release() on another thread between
                    // the null check and the call cannot cause a NullPointerException.
                    LauncherCompleteCallback completeCallback = mLauncherCompleteCallback;
                    if (completeCallback != null) {
                        completeCallback.onLauncherFinishLoading();
                    }
                    ThemeLog.d(TAG, "execute forceReloadLauncher");
                } else {
                    try {
                        ThemeLog.d(TAG, "wait for callback");
                        // The wait is a fixed sleep, so the V2 path always blocks this thread for
                        // the full 3000 ms, even when the launcher answers sooner.
                        Thread.sleep(WAIT_LAUNCHER_TIME_OUT_MILLIS);
                        if (!hasLauncherCompleteCallback) {
                            hasLauncherCompleteCallback = true;
                            LauncherCompleteCallback completeCallback = mLauncherCompleteCallback;
                            if (completeCallback != null) {
                                completeCallback.onLauncherFinishLoading();
                            }
                            ThemeLog.d(TAG, "time to complete");
                        } else {
                            ThemeLog.d(TAG, "has complete");
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait without reporting completion, and the method
                        // still goes on to unbind.
                        ThemeLog.v(TAG, "wait for callback e:" + e.getMessage());
                    }
                }
            } catch (RemoteException e) {
                ThemeLog.v(TAG, "LauncherAbility aidl e:" + e.getMessage());
            }
            ThemeLog.d(TAG, "unbindService");
            // Unbinds after every path that had a connection, a RemoteException included, using
            // the context stored by bindService.
            this.context.unbindService(mConnection);
        } else {
            ThemeLog.d(TAG, "mILauncherAbility is null");
        }
    }

    public void unBindService(Context context) {
        try {
            // Unbinding a connection that is no longer bound throws IllegalArgumentException,
            // which happens here after forceReloadLauncherInternal has already unbound; the catch
            // absorbs it.
            context.unbindService(mConnection);
            ThemeLog.d(TAG, "unBindService");
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("unBindService is error : "), TAG);
        }
    }

    public void release() {
        // Only drops the callback. It does not unbind or cut short a pending wait, which then
        // finds no callback to call.
        mLauncherCompleteCallback = null;
    }

    public interface LauncherCompleteCallback {
        void onLauncherFinishLoading();
    }
}
