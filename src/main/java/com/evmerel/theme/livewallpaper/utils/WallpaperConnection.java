/*
 * Shows a live wallpaper's engine inside an app view as a preview. connect() binds to the
 * wallpaper service through the host's activity context, and onServiceConnected stores the binder.
 * Once the preview view has a window token, attach() turns the binder into the service interface
 * by reflection and calls its attach method, choosing the signature by platform level and passing
 * this object as the connection callback. The engine then arrives through attachEngine, which
 * stores it, resizes it on foldables, notifies the listener and makes it visible. disconnect()
 * detaches it, destroys the engine and clears state, and synchronized blocks on this keep
 * mConnected and mEngine consistent between those calls and engine attachment.
 */
package com.evmerel.theme.livewallpaper.utils;

import android.app.WallpaperColors;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.view.View;
import android.view.WindowManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.FocusScreenUtils;
import ffpm.FFPMHelper;
import app.fold.FoldScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import vivo.util.VLog;

/**
 * Acts both as the binder callback object the wallpaper service calls into
 * (IWallpaperConnection.Stub) and as the ServiceConnection for the bind itself.
 */
public class WallpaperConnection extends IWallpaperConnection.Stub implements ServiceConnection {
    private final String TAG = "WallpaperConnection";
    /**
     * Set true only after bindService succeeds in connect and cleared by disconnect; an engine
     * that arrives while it is false is destroyed instead of kept.
     */
    public boolean mConnected;
    /**
     * Supplies the render view, activity context and theme item, and reports which connection is
     * current; onServiceConnected attaches only when getWallpaperConnection() returns this object.
     */
    public WallpaperHost mIConnection;

    /**
     * Stored by handleAttachEngine and cleared by connect when rebinding, by disconnect and by
     * onServiceDisconnected; every command and visibility method only logs when it is null.
     */
    public IWallpaperEngine mEngine;
    private WallpaperConnectionListener mWallpaperConnectionListener;

    /**
     * Values placed under the "PLAY_STAGE" key by dispatchWallpaperPreviewCommand, e.g.
     * CONTROL_PLAY_LOCK sends "PLAY_SECOND".
     */
    public static final String CONTROL_PLAY_CLOCK = "PLAY_FIRST";
    public static final String CONTROL_PLAY_LOCK = "PLAY_SECOND";
    public static final String CONTROL_PLAY_DESKTOP = "PLAY_THIRD";
    public static final String CONTROL_PLAY_RESET = "PLAY_RESET";

    /**
     * Reused for every bindService call, so each reconnect targets the same service.
     */
    final Intent mIntent;

    Class<?> iWallpaperService = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperService");
    /**
     * Binder from the latest onServiceConnected; detach needs it, and it is cleared by disconnect
     * and onServiceDisconnected.
     */
    IBinder mService = null;

    /**
     * handleAttachEngine is called before the engine is made visible, engineShown is forwarded
     * from the service callback, and onServiceConnected fires after attach has tried to invoke the
     * service.
     */
    public interface WallpaperConnectionListener {
        void handleAttachEngine();
        void engineShown();

        default void onServiceConnected() {}
    }

    /**
     * Without a listener, every listener callback is skipped and engineShown only logs.
     */
    public WallpaperConnection(Intent intent, WallpaperHost iConnection) {
        mIntent = intent;
        mIConnection = iConnection;
    }
	public WallpaperConnection(Intent intent, WallpaperHost iConnection, WallpaperConnectionListener listener) {
        mIntent = intent;
        mIConnection = iConnection;
		mWallpaperConnectionListener = listener;
	}


    /** Attaches conn's engine to the preview's window, as onServiceConnected does. */
    public static void attachRenderView(WallpaperConnection conn, View preview, IBinder service, View root) {
        // Unlike onServiceConnected, this neither stores the binder in mService nor waits for a
        // window token, so preview must already be attached to a window.
        conn.attach(service, preview, root);
    }

    /**
     * Converts the raw binder with IWallpaperService.Stub.asInterface found by reflection; if the
     * class, method or proxy cannot be obtained it logs and returns without notifying the
     * listener.
     */
    private void attach(IBinder service, View preview, View root) {
        try {
            WallpaperInfo info = WallpaperManager.getInstance(ThemeApp.getInstance()).getWallpaperInfo();
            Class<?> iHardwareServiceStubClass = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperService$Stub");
            if (iHardwareServiceStubClass == null) {
                ThemeLog.w(TAG, "Failed get iHardwareServiceStubClass");
                return;
            }
            Method asInterfaceMethod = ReflectionUnit.maybeGetMethod(iHardwareServiceStubClass, "asInterface", IBinder.class);
            if (asInterfaceMethod == null) {
                ThemeLog.w(TAG, "Failed get asInterfaceMethod");
                return;
            }

            Object asInterface = ReflectionUnit.invoke(asInterfaceMethod, null, service);
            if (asInterface == null) {
                ThemeLog.w(TAG, "Failed to invoke asInterface");
                return;
            }

            Class<?> iWallpaperConnectionClass = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperConnection");

            boolean isInokes;

            // The window type is read from the framework field by reflection and passed as the
            // engine window's type argument.
            Field field = WindowManager.LayoutParams.class.getDeclaredField("TYPE_APPLICATION_MEDIA");
            field.setAccessible(true);
            int type = (int) field.get(WindowManager.LayoutParams.class);
            ThemeLog.d(TAG, "WINDOW_TYPE type = " + type);

            // Only one signature family is tried per platform level: V or later adds WallpaperInfo
            // to the U form, U or later passes the focus screen id and FLAG_SYSTEM, and older
            // levels try the Rect form, then the form with a screen id, then the form without a
            // Rect, stopping at the first method that resolves.
            if (ThemeUtils.isAndroidVorLater()) {
                // Arguments in order: this as the callback, the preview's window token, the media
                // window type, a true flag, the root view's width and height, an empty Rect, then
                // the extra trailing values of each variant.
                isInokes = invokeAttachMethod(asInterface, new Class[]{iWallpaperConnectionClass, IBinder.class, int.class, boolean.class, int.class, int.class, Rect.class, int.class, int.class, WallpaperInfo.class}, new Object[]{this, preview.getWindowToken(),
                        type, true, root.getWidth(), root.getHeight(), new Rect(0, 0, 0, 0), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()), WallpaperManager.FLAG_SYSTEM, info});
            } else if (ThemeUtils.isAndroidUorLater()) {
                isInokes = invokeAttachMethod(asInterface, new Class[]{iWallpaperConnectionClass, IBinder.class, int.class, boolean.class, int.class, int.class, Rect.class, int.class, int.class}, new Object[]{this, preview.getWindowToken(),
                        type, true, root.getWidth(), root.getHeight(), new Rect(0, 0, 0, 0), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()), WallpaperManager.FLAG_SYSTEM});
            } else {
                isInokes = invokeAttachMethod(asInterface, new Class[]{iWallpaperConnectionClass, IBinder.class, int.class, boolean.class, int.class, int.class, Rect.class}, new Object[]{this, preview.getWindowToken(),
                        type, true, root.getWidth(), root.getHeight(), new Rect(0, 0, 0, 0)});
                // isInokes only says an attach method with these exact parameter types was found
                // and invoke was called, so the next form is tried only when the lookup fails.
                if (!isInokes) {
                    isInokes = invokeAttachMethod(asInterface, new Class[]{iWallpaperConnectionClass, IBinder.class, int.class, boolean.class, int.class, int.class, Rect.class, int.class}, new Object[]{this, preview.getWindowToken(),
                            type, true, root.getWidth(), root.getHeight(), new Rect(0, 0, 0, 0), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())});
                }

                if (!isInokes) {
                    isInokes = invokeAttachMethod(asInterface, new Class[]{iWallpaperConnectionClass, IBinder.class, int.class, boolean.class, int.class, int.class}, new Object[]{this, preview.getWindowToken(),
                            type, true, root.getWidth(), root.getHeight()});
                }
            }

            ThemeLog.d(TAG, "attach to wallpaper service invoke " + isInokes + preview.getWindowToken());
            // The listener is told even when no attach signature matched, since isInokes is only
            // logged.
            if (mWallpaperConnectionListener != null) {
                mWallpaperConnectionListener.onServiceConnected();
            }
        } catch (Exception e) {
            // Any failure, including the reflective field read, ends here; the listener is then
            // not notified.
            ThemeLog.w(TAG, "!Failed attaching wallpaper; clearing", e);
        }
    }

    /**
     * Runs only on U or later and needs mService from onServiceConnected; it looks up
     * detach(IBinder) on the service proxy and passes the window token given by disconnect.
     */
    private void detach(IBinder windowToken) {
        if(ThemeUtils.isAndroidUorLater()){
            try {

                if(mService == null){
                    ThemeLog.i(TAG,"detach mService is null,return.");
                    return;
                }
                Class<?> iHardwareServiceStubClass = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperService$Stub");
                if (iHardwareServiceStubClass == null) {
                    ThemeLog.w(TAG, "Failed get iHardwareServiceStubClass");
                    return;
                }

                Method asInterfaceMethod = ReflectionUnit.maybeGetMethod(iHardwareServiceStubClass, "asInterface",IBinder.class);
                if (asInterfaceMethod == null) {
                    ThemeLog.w(TAG, "Failed get asInterfaceMethod");
                    return;
                }

                Object asInterface = ReflectionUnit.invoke(asInterfaceMethod, null, mService);
                if (asInterface == null) {
                    ThemeLog.w(TAG, "Failed to invoke asInterface");
                    return;

                }

                View preview = mIConnection.getRenderView();
                Method asDetachMethod = ReflectionUnit.maybeGetMethod(asInterface.getClass(),"detach", IBinder.class);
                if(asDetachMethod != null) {
                    ReflectionUnit.invoke(asDetachMethod, asInterface, windowToken);
                    ReflectionUnit.getStaticField("android.service.wallpaper.WallpaperService", "mActiveEngines");
                    ThemeLog.d(TAG,"detach ===="+preview.getWindowToken());
                }else{
                    ThemeLog.d(TAG,"detach asDetachMethod is null");
                }
            } catch (Exception e) {
                ThemeLog.w(TAG, "!Failed detach wallpaper; clearing", e);
            }
        }else{
            ThemeLog.d(TAG,"detach isAndroidUorLater false.");
        }

    }

    /**
     * Runs under the same lock as connect and disconnect, so an engine that arrives after
     * disconnect cleared mConnected is destroyed rather than stored.
     */
    private void handleAttachEngine(IWallpaperEngine engine) {
        synchronized (this) {
            if (mConnected) {
                mEngine = engine;
                // On foldables the engine is resized to the root view's full size, e.g. a
                // 1916x2160 root gives Rect(0, 0, 1916, 2160); in landscape it first sleeps 100 ms
                // while still holding the lock, so connect and disconnect wait too.
                if (CommonUtils2.getInstance().isFold()) {
                    try {
                        View preview = mIConnection.getRenderView();
                        View root = preview.getRootView();
                        if (FoldScreenUtils.isScreenLandscape(preview.getContext())) {
                            Thread.sleep(100);
                        }
                        ThemeLog.d(TAG, "handleAttachEngine: width =" + root.getWidth() + "height=" + root.getHeight());
                        if (null != mEngine) {
                            Method asResizePreviewMethod = ReflectionUnit.maybeGetMethod(mEngine.getClass(), "resizePreview", Rect.class);
                            ReflectionUnit.invoke(asResizePreviewMethod, mEngine, new Rect(0, 0, root.getWidth(), root.getHeight()));
                        }
                    } catch (Exception e) {
                        ThemeLog.w(TAG, "Failed resizePreview ：" + e.toString());
                    }
                }

				// The listener runs before setVisibility(true), so it sees the engine in mEngine
				// but not yet shown.
				if(mWallpaperConnectionListener != null){
					mWallpaperConnectionListener.handleAttachEngine();
				}
				try {
					engine.setVisibility(true);
				} catch (RemoteException e) {
					ThemeLog.e(TAG, "handleAttachEngine engine setVisibility ：" + e.getMessage());
				}
			} else {
				// A late engine is destroyed so the service does not keep rendering for a preview
				// that was disconnected.
				try {
					engine.destroy();
				} catch (RemoteException e) {
					ThemeLog.e(TAG, "handleAttachEngine engine destroy ：" + e.getMessage());
				}
			}
        }
    }

    /**
     * Looks up "attach" on the runtime class of the proxy with exactly these parameter types; the
     * result of the invoke itself is not examined.
     */
    private boolean invokeAttachMethod(Object object, Class<?>[] parameterTypes, Object[] values) {
        Method attach = ReflectionUnit.maybeGetMethod(object.getClass(), "attach", parameterTypes);
        if (attach != null) {
            ReflectionUnit.invoke(attach, object, values);
            ThemeLog.i(TAG,"invokeAttachMethod ReflectionUnit return true.");
            return true;
        }else{
            ThemeLog.i(TAG,"invokeAttachMethod asAttachMethod is null return false.");
            return false;
        }
    }

    /**
     * Returns false when there is no host, when bindService refuses, or when any exception is
     * thrown; exceptions are also reported with the host's theme item.
     */
    public boolean connect() {
        try {
            if (mIConnection == null) {
                ThemeLog.i(TAG,"connect() mIConnection null , return !");
                return false;
            }
            synchronized (this) {
                // Rebinding an already bound object first unbinds and destroys the old engine, so
                // each object holds at most one binding and one engine.
                if (mConnected) {
                    mIConnection.getActivityContext().unbindService(this);
                    mConnected = false;
                    if (mEngine != null) {
                        try {
                            mEngine.destroy();
                        } catch (RemoteException e) {
                            ThemeLog.e(TAG, "connect mEngine destroy error :" + e.getMessage());
                        }
                        mEngine = null;
                    }else {
						ThemeLog.i(TAG,"connect() mEngine already null, need not destroy.");
					}

                }
                // BIND_AUTO_CREATE starts the wallpaper service if needed; mConnected turns true
                // only when the bind request is accepted.
                if (mIConnection.getActivityContext().bindService(mIntent, this,
                        Context.BIND_AUTO_CREATE)) {
                    mConnected = true;
                    ThemeLog.i(TAG,"connect success return true.");
                    return true;
                }else{
                    ThemeLog.i(TAG,"connect bindService fail , return false.");
                    return false;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "connect() : " + e.getMessage());
            if (mIConnection != null) {
                reportWallpaperPreviewConnectionErr(mIConnection.getThemeItem(), e);
            }else{
                ThemeLog.e(TAG, "connect() catch mIConnection null.");
            }
        }
        ThemeLog.i(TAG,"connect return false.");
        return false;
    }

    public void disconnect() {
        synchronized (this) {
            // Cleared first so that an engine attached while this method runs is destroyed by
            // handleAttachEngine.
            mConnected = false;
            if (mIConnection != null) {
                View preview = mIConnection.getRenderView();
                // Without a window token the view is not attached yet, so detach is posted to the
                // view's message queue and runs later on the UI thread.
                if (preview.getWindowToken() != null) {
                    detach(preview.getWindowToken());
                } else {
                    preview.post(() -> detach(preview.getWindowToken()));
                }
            }else{
                ThemeLog.i(TAG,"disconnect mIConnection already is null.");
            }
            // The engine is destroyed here whether or not detach ran, then dropped so later
            // commands only log.
            if (mEngine != null) {
                try {
                    mEngine.destroy();
                    ThemeLog.i(TAG,"disconnect mEngine destroy.");
                } catch (RemoteException e) {
                    ThemeLog.e(TAG,"disconnect RemoteException:"+e.getMessage());
                }
                mEngine = null;
            }else{
                ThemeLog.i(TAG,"disconnect mEngine already is null.");
            }
            try {
                if (mConnected && mIConnection != null) {
                    mIConnection.getActivityContext().unbindService(this);
                }else{
                    ThemeLog.i(TAG,"disconnect else mConnected ="+mConnected);
                }
            } catch (IllegalArgumentException e) {
                ThemeLog.w(TAG, "Can't unbind wallpaper service. It " + "might have crashed, just ignoring.", e);
            }

            // Clearing the listener means later engineShown callbacks are only logged and a
            // listener is never called after disconnect.
            mService = null;
			if(mWallpaperConnectionListener != null){
				mWallpaperConnectionListener = null;
			}
        }
    }

    /**
     * Sends the engine the "THEME_PIERCE_PLAY_CONTROL" command with zero coordinates and the stage
     * string in a Bundle; nothing is sent while no engine is attached.
     */
    public void dispatchWallpaperPreviewCommand(String control) {
        if (mEngine != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("PLAY_STAGE", control);
                ThemeLog.i(TAG, "dispatchWallpaperPreviewCommand, control is " + control);
                mEngine.dispatchWallpaperCommand("THEME_PIERCE_PLAY_CONTROL", 0, 0, 0, bundle);
            } catch (RemoteException e) {
                ThemeLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        } else {
            ThemeLog.e(TAG, "dispatchWallpaperPreviewCommand mEngine is null");
        }
    }

    /**
     * Overload without the display id; it takes the same path as the binder callback below.
     */
    public void attachEngine(IWallpaperEngine engine) {
        handleAttachEngine(engine);
    }

    @Override
    public void attachEngine(IWallpaperEngine engine, int i) {
        ThemeLog.i(TAG, "attachEngine");
        handleAttachEngine(engine);
    }

    /**
     * Color changes from the preview engine are ignored.
     */
    @Override
    public void onWallpaperColorsChanged(WallpaperColors wallpaperColors, int i) throws RemoteException {

    }

    public void onWallpaperColorsChanged(WallpaperColors wallpaperColors) {}

    @Override
    public ParcelFileDescriptor setWallpaper(String name) {
        return null;
    }

    @Override
    public void engineShown(IWallpaperEngine engine) throws RemoteException {
        ThemeLog.i(TAG, "engine engineShown callback");
		if(mWallpaperConnectionListener != null){
			mWallpaperConnectionListener.engineShown();
		} else {
            ThemeLog.i(TAG, "engineShown mWallpaperConnectionListener is null!");
        }
	}

    public void onLocalWallpaperColorsChanged(RectF rectF, WallpaperColors colors, int display) throws RemoteException {
    }

    /**
     * The binder is recorded even for a connection that is no longer current, but attach runs only
     * when the host's current connection is this object.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ThemeLog.i(TAG, "onServiceConnected");
        if (mIConnection == null) {
            ThemeLog.i(TAG,"onServiceConnected is null, return.");
            return;
        }
        mService = service;
        if (mIConnection.getWallpaperConnection() == this) {
            try {
                View preview = mIConnection.getRenderView();
                View root = preview.getRootView();
                // If the preview has no window token yet, attach is posted so it runs later on the
                // UI thread; the posted task uses the same service and views.
                if (preview.getWindowToken() != null) {
                    attach(service, preview, root);
                } else {
                    preview.post(() -> {
                        ThemeLog.i(TAG,"view.getWindowToken() is " + preview.getWindowToken());
                        attach(service, preview, root);
                    });
                }
            } catch (Exception e) {
                ThemeLog.w(TAG, "Failed attaching wallpaper; clearing", e);
                reportWallpaperPreviewConnectionErr(mIConnection.getThemeItem(), e);
            }
        }
    }

    /**
     * Hides the engine's window; any failure, including a dead binder, is logged and ignored.
     */
    public void setInvisibility() {
        if (mEngine != null) {
            try {
                mEngine.setVisibility(false);
            } catch (Exception e) {
                ThemeLog.e(TAG, "setInvisibility mEngine" + e.getMessage());
            }
        } else {
            ThemeLog.i(TAG, "setInvisibility mEngine is null!");
        }
    }

    /**
     * On S or later the engine's visibility is set directly through the binder interface;
     * exceptions are logged and swallowed.
     */
    public void setVisibility() {
        if (mEngine != null) {
            try {
                if (ThemeUtils.isAndroidSorLater()) {
                    mEngine.setVisibility(true);
                } else {
                    Method setVisibilityMethod = ReflectionUnit.maybeGetMethod(mEngine.getClass(), "setVisibility");
                    ReflectionUnit.invoke(setVisibilityMethod, mEngine, true);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "setVisibility error:" + e.getMessage());
            }
        }else{
            ThemeLog.i(TAG, "setVisibility mEngine is null!");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The service connection is lost, so the binder and engine are dropped without destroying
        // the engine; mConnected stays true, so the next connect unbinds first.
        if (mIConnection == null) {
            ThemeLog.i(TAG,"onServiceDisconnected mIConnection is null return.");
            return;
        }
        mService = null;
        mEngine = null;
        if (mIConnection.getWallpaperConnection() == this) {
            ThemeLog.w(TAG, "Wallpaper service gone: " + name);
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)  {
        try {
            return super.onTransact(code, data, reply, flags);
        }catch (AbstractMethodError | Exception e ){
            ThemeLog.i(TAG,"error: " + e.getMessage());
            return false;
        }
    }
    /**
     * Only logs; no state changes when the wallpaper info changes.
     */
    public void onWallpaperInfoChanged(boolean z) {
        ThemeLog.d(TAG, "onWallpaperInfoChanged: ");
    }

    // Data collection
    public void reportWallpaperPreviewConnectionErr(ThemeItem item, Exception e) {
        // Collects the stack trace, the lite flag and the item's names and ids into a list and
        // reports it through FFPMHelper under "10003_55"; a null item throws inside the try and is
        // only logged.
        try {
            ArrayList<String> datas = new ArrayList<>();
            datas.add(e != null ? VLog.getStackTraceString(e) : "");
            datas.add("isLite =" + CommonUtils2.getInstance().isLite());
            datas.add(item.getServiceName());
            datas.add(item.getPackageName());
            datas.add(item.getOneShotExtraStr());
            datas.add("innerId =" + item.getInnerId());
            datas.add("resId =" + item.getResId());
            datas.add("innerRes =" + item.getIsInnerRes());
            FFPMHelper.getInstance().reportFFPMData("10003_55", 4, 1, datas);
        } catch (Exception ex) {
            ThemeLog.e(TAG, "reportWallpaperPreviewConnectionErr : ", ex);
        }
    }
}
