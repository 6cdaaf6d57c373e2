/*
 * Binds to a live wallpaper service and hosts its engine inside an app view, acting as the
 * service's connection callback. connect() binds with the stored intent, then onServiceConnected()
 * turns the binder into the service interface and calls its hidden attach method by reflection,
 * passing the render view's window token and the root view's size. The service then calls
 * attachEngine(), which stores the engine and makes it visible; later visibility changes and play
 * commands go to that engine. disconnect() reverses this by detaching, destroying the engine and
 * unbinding. connect(), disconnect() and handleAttachEngine() share mConnected and mEngine and
 * lock on this object to do so.
 */
package com.evmerel.theme.overseas.livewallpaper;

import android.app.WallpaperColors;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.view.View;
import android.view.WindowManager;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util.LogUtils2;

public class WallpaperConnection  extends IWallpaperConnection.Stub implements ServiceConnection {

    private static final String TAG = "WallpaperConnection";
    Class<?> iWallpaperService;
    /**
     * Built when the object is created, and the same expression also fills iWallpaperService. It
     * is cleared on service loss and by disconnect(), and detach() does nothing while it is null.
     */
    Object mService = ReflectionUnit.maybeNewInstance(iWallpaperService = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperService"));
    public WallpaperHost mIConnection;

    private WallpaperConnectionListener mWallpaperConnectionListener;
    final Intent mIntent;
    public IWallpaperEngine mEngine;
    public boolean mConnected;
    /**
     * String values a caller can pass to dispatchWallpaperPreviewCommand() as the play stage.
     */
    public static final String CONTROL_PLAY_CLOCK = "PLAY_FIRST";
    public static final String CONTROL_PLAY_LOCK = "PLAY_SECOND";
    public static final String CONTROL_PLAY_DESKTOP = "PLAY_THIRD";
    public static final String CONTROL_PLAY_RESET = "PLAY_RESET";

    public WallpaperConnection(Intent intent, WallpaperHost v) {
        mIntent = intent;
        mIConnection = v;
    }

    public WallpaperConnection(Intent intent, WallpaperHost v, WallpaperConnectionListener l) {
        mIntent = intent;
        mIConnection = v;
        mWallpaperConnectionListener = l;
    }

    public void onWallpaperColorsChanged(WallpaperColors colors) {
    }

    public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
    }

    public void onLocalWallpaperColorsChanged(RectF rectF, WallpaperColors colors, int displayId) {
    }

    public ParcelFileDescriptor setWallpaper(String name) {
        return null;
    }

    public void attachEngine(IWallpaperEngine engine, int displayId) {
        handleAttachEngine(engine);
    }

    public void attachEngine(IWallpaperEngine engine) {
        handleAttachEngine(engine);
    }

    public void engineShown(IWallpaperEngine engine) throws RemoteException {
        if (mWallpaperConnectionListener != null) {
            mWallpaperConnectionListener.engineShown();
        }
    }

    /**
     * Runs after connect()'s bindService succeeds. Any reflection step that yields null logs a
     * warning and returns, so the service is never attached and the listener is not told.
     */
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (mIConnection == null) {
            return;
        }
        // Only the connection the host currently holds may attach; callbacks for an older
        // connection are ignored.
        if (mIConnection.getWallpaperConnection() == this) {
            Field field;

            try {
                // The render view supplies the window token the engine attaches to, and its root
                // view supplies the width and height.
                View v = mIConnection.getRenderView();
                View root = v.getRootView();

                Class<?> iHardwareServiceStubClass = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperService$Stub");
                if (iHardwareServiceStubClass == null) {
                    LogUtils2.w(TAG, "Failed get iHardwareServiceStubClass");
                    return;
                }
                Method asInterfaceMethod = ReflectionUnit.maybeGetMethod(iHardwareServiceStubClass, "asInterface", new Class[]{IBinder.class});
                if (asInterfaceMethod == null) {
                    LogUtils2.w(TAG, "Failed get asInterfaceMethod");
                    return;
                }
                Object wallpaperService = ReflectionUnit.invoke(asInterfaceMethod, (Object)null, new Object[]{service});
                if (wallpaperService == null) {
                    LogUtils2.w(TAG, "Failed to invoke asInterface");
                    return;
                }
                Class<?> iWallpaperConnection = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperConnection");
                // The window type constant is read by reflection: TYPE_APPLICATION_MEDIA_OVERLAY
                // below API 28, TYPE_APPLICATION_MEDIA from 28 on. The field is static, so the
                // object passed to get() is ignored.
                if (Build.VERSION.SDK_INT < 28) {
                    field = WindowManager.LayoutParams.class.getDeclaredField("TYPE_APPLICATION_MEDIA_OVERLAY");
                } else {
                    field = WindowManager.LayoutParams.class.getDeclaredField("TYPE_APPLICATION_MEDIA");
                }
                field.setAccessible(true);
                final int type = (int) field.get(WindowManager.LayoutParams.class);
                LogUtils2.d(TAG, "WINDOWN_TYPE type = " + type);

                boolean isSuccess;
                // On Android U or later only the nine-argument attach is tried, with the focus
                // screen id and a trailing 1. Earlier releases try the seven-, eight- and
                // six-argument forms in that order.
                if (ThemeUtils.isAndroidUorLater()) {
                    // An all-zero frame, Rect(0, 0, 0, 0), is passed as the window frame.
                    final Rect mWindowFrame = new Rect(0, 0,0, 0);
                    isSuccess = invokeAttachMethod(wallpaperService, new Class[]{iWallpaperConnection, IBinder.class, int.class, boolean.class, int.class, int.class, Rect.class, int.class, int.class}, new Object[]{this, v.getWindowToken(), type, true,
                            root.getWidth(), root.getHeight(), mWindowFrame, ThemeUtils.getFocusScreenId(), 1});
                } else {
                    final Rect mWindowFrame = new Rect(0, 0,0, 0);
                    isSuccess = invokeAttachMethod(wallpaperService, new Class[]{iWallpaperConnection, IBinder.class, int.class, boolean.class, int.class, int.class, Rect.class}, new Object[]{this, v.getWindowToken(), type, true,
                            root.getWidth(), root.getHeight(), mWindowFrame});

                    // Fall back to older attach signatures when the newer one is unavailable
                    if (!isSuccess) {
                        isSuccess = invokeAttachMethod(wallpaperService, new Class[]{iWallpaperConnection, IBinder.class, int.class, boolean.class, int.class, int.class, Rect.class, int.class}, new Object[]{this, v.getWindowToken(), type, true,
                                root.getWidth(), root.getHeight(), new Rect(0, 0, 0, 0), ThemeUtils.getFocusScreenId()});
                    }

                    if (!isSuccess) {
                        isSuccess = invokeAttachMethod(wallpaperService, new Class[]{iWallpaperConnection, IBinder.class, int.class, boolean.class, int.class, int.class}, new Object[]{this, v.getWindowToken(), type, true,
                                root.getWidth(), root.getHeight()});
                    }
                }
                LogUtils2.d(TAG, "attach to wallpaper service invoke " + isSuccess);
                // The listener is told even when no attach signature matched, as long as nothing
                // threw.
                if (mWallpaperConnectionListener != null) {
                    mWallpaperConnectionListener.onServiceConnected();
                }
            } catch (Exception e) {
                LogUtils2.w(TAG, "Failed attaching wallpaper; clearing", e);
            }
        }
    }

    /**
     * Returns true as soon as an attach method with exactly these parameter types is found. The
     * result of the invoke itself is not checked.
     */
    private boolean invokeAttachMethod(Object mService, Class[] params, Object[] args) {
        Method attachMethod = ReflectionUnit.maybeGetMethod(mService.getClass(), "attach", params);
        if (attachMethod != null) {
            ReflectionUnit.invoke(attachMethod, mService, args);
            return true;
        }
        return false;
    }

    /**
     * Both mService and mEngine are cleared even when this is not the host's current connection.
     */
    public void onServiceDisconnected(ComponentName name) {
        if (mIConnection == null) {
            return;
        }
        mService = null;
        mEngine = null;
        if (mIConnection.getWallpaperConnection() == this) {
            LogUtils2.w(TAG, "Wallpaper service gone: " + name);
        }
    }

    /**
     * Only acts on Android U or later. Any exception is logged and swallowed, so disconnect()
     * always goes on to destroy and unbind.
     */
    private void detach(IBinder token) {
        if (ThemeUtils.isAndroidUorLater()) {
            try {
                if (mService == null) {
                    LogUtils2.i(TAG, "detach mService is null,return.");
                    return;
                }
                Class<?> iHardwareServiceStubClass = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperService$Stub");
                if (iHardwareServiceStubClass == null) {
                    LogUtils2.w(TAG, "Failed get iHardwareServiceStubClass");
                    return;
                }
                Method asInterfaceMethod = ReflectionUnit.maybeGetMethod(iHardwareServiceStubClass, "asInterface", new Class[]{IBinder.class});
                if (asInterfaceMethod == null) {
                    LogUtils2.w(TAG, "Failed get asInterfaceMethod");
                    return;
                }
                Object mWallpaperService = ReflectionUnit.invoke(asInterfaceMethod, (Object)null, new Object[]{mService});
                if (mWallpaperService == null) {
                    LogUtils2.w(TAG, "Failed to invoke asInterface");
                    return;
                }
                View v = mIConnection.getRenderView();
                Method detachMethod = ReflectionUnit.maybeGetMethod(mWallpaperService.getClass(), "detach", new Class[]{IBinder.class});
                if (detachMethod != null) {
                    ReflectionUnit.invoke(detachMethod, mWallpaperService, new Object[]{token});
                    ReflectionUnit.getStaticField("android.service.wallpaper.WallpaperService", "mActiveEngines");
                    LogUtils2.d(TAG, "detach ====" + v.getWindowToken());
                }
            } catch (Exception e) {
                LogUtils2.w(TAG, "!Failed detach wallpaper; clearing", e);
            }
        }
    }

    /**
     * Re-binding is allowed: if already connected, the old engine is destroyed and the service
     * unbound before binding again. It returns false without a host, or when bindService fails,
     * and in that case mConnected stays false.
     */
    public boolean connect() {
        if (mIConnection == null) {
            return false;
        }
        synchronized (this) {
            if (mConnected) {
                if (mEngine != null) {
                    try {
                        // A RemoteException here means the engine's process is already gone, so it
                        // is ignored and the reference is dropped anyway.
                        mEngine.destroy();
                    } catch (RemoteException e) {
                    }
                    mEngine = null;
                }
                mIConnection.getActivityContext().unbindService(this);
                mConnected = false;
            }
            if (!mIConnection.getActivityContext().bindService(mIntent, this, Context.BIND_AUTO_CREATE)) {
                return false;
            }
            mConnected = true;
        }
        return true;
    }

    public void disconnect() {
        if (mIConnection == null) {
            return;
        }
        final View v;
        synchronized (this) {
            // Captured before clearing, so unbindService is only called when connect() had
            // actually bound.
            boolean wasConnected = mConnected;
            mConnected = false;
            if (mIConnection != null) {
                v = mIConnection.getRenderView();
                // If the view has no window token yet, detach is posted to the view's queue, and
                // the token is read when the runnable runs.
                if (v.getWindowToken() != null) {
                    detach(v.getWindowToken());
                } else {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            detach(v.getWindowToken());
                        }
                    });
                }
            }
            if (mEngine != null) {
                try {
                    mEngine.destroy();
                } catch (RemoteException e) {
                }
                mEngine = null;
            }
            try {
                if (wasConnected && mIConnection != null) {
                    mIConnection.getActivityContext().unbindService(this);
                }
            } catch (IllegalArgumentException e) {
                LogUtils2.w(TAG, "Can't unbind wallpaper service. It might have crashed, just ignoring.", e);
            }
            mService = null;
            if (mWallpaperConnectionListener != null) {
                // Dropping the listener stops any later engineShown or attach callback from
                // reaching the old caller.
                mWallpaperConnectionListener = null;
            }
        }
    }

    /**
     * Shares this object's lock with connect() and disconnect(). An engine that arrives after
     * disconnect() has cleared mConnected is destroyed at once instead of being kept.
     */
    private void handleAttachEngine(IWallpaperEngine engine) {
        synchronized (this) {
            if (mConnected) {
                mEngine = engine;
                if (mWallpaperConnectionListener != null) {
                    mWallpaperConnectionListener.handleAttachEngine();
                }

                try {
                    // The engine is shown right after attaching. A failed remote call leaves
                    // mEngine set anyway.
                    engine.setVisibility(true);
                } catch (RemoteException e) {
                }
            } else {
                try {
                    engine.destroy();
                } catch (RemoteException e) {
                }
            }
        }
    }

    /**
     * Sends the play stage under the key PLAY_STAGE in a Bundle, with coordinates 0, 0, 0. If no
     * engine is attached yet, the command is logged as an error and dropped.
     */
    public void dispatchWallpaperPreviewCommand(String control) {
        if (mEngine != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("PLAY_STAGE", control);
                LogUtils2.i(TAG, "dispatchWallpaperPreviewCommand, control is " + control);
                mEngine.dispatchWallpaperCommand("THEME_PIERCE_PLAY_CONTROL", 0, 0, 0, bundle);
            } catch (RemoteException e) {
                LogUtils2.e(TAG, "RemoteException : " + e.getMessage());
            }
        } else {
            LogUtils2.e(TAG, "dispatchWallpaperPreviewCommand mEngine is null");
        }
    }

    /**
     * A system build may call a connection method this stub does not implement, which raises
     * AbstractMethodError. Catching it, along with any exception, makes the transaction return
     * false as unhandled instead of crashing the binder thread.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply,
                              int flags) throws RemoteException {
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (AbstractMethodError | Exception e) {
            LogUtils2.i(TAG, "error: " + e.getMessage());
            return false;
        }
    }

    public void setInvisibility() {
        if (mEngine != null) {
            try {
                mEngine.setVisibility(false);
            } catch (Exception e) {
                LogUtils2.e(TAG, e.getMessage());
            }
        }
    }

    public void setVisibility() {
        if (mEngine != null) {
            try {
                // Android S or later calls setVisibility directly. Earlier releases look the
                // method up by name through reflection before invoking it with true.
                if (ThemeUtils.isAndroidSorLater()) {
                    mEngine.setVisibility(true);
                } else {
                    Method method = ReflectionUnit.maybeGetMethod(mEngine.getClass(), "setVisibility");
                    ReflectionUnit.invoke(method, mEngine, new Object[]{true});
                }
            } catch (Exception e) {
                LogUtils2.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * engineShown() mirrors the service's engineShown callback and handleAttachEngine() runs once
     * an engine is kept. onServiceConnected() has an empty default, so implementers may skip it.
     */
    public interface WallpaperConnectionListener {
        public void handleAttachEngine();

        public void engineShown();

        default void onServiceConnected() { }
    }
}
