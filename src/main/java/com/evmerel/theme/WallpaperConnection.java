/*
 * Hosts a live wallpaper's engine inside an in-app preview view. connect() binds the wallpaper
 * service, and onServiceConnected keeps the binder, then reflectively calls the service's attach
 * with the render view's window token. That call is deferred with View.post when the token is not
 * ready yet. The service answers through attachEngine, which keeps the engine while mConnected
 * holds and destroys it otherwise; the visibility and command methods then drive mEngine.
 * disconnect() detaches, destroys the engine and drops the listener. mConnected, mEngine and
 * mService are shared between binder callbacks and callers, and connect, disconnect and
 * handleAttachEngine update them under synchronized(this).
 */
package com.evmerel.theme;

import android.app.WallpaperColors;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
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

import app.fold.FoldUtils;
import ffpm.FFPMHelper;
import logging.ExceptionLogger;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.fragment.LiveWallpaperEngineListener;
import com.evmerel.theme.fragment.LiveWallpaperPreviewHost;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PluginLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import vivo.util.VLog;

/**
 * The same object serves as the ServiceConnection given to bindService and as the
 * IWallpaperConnection binder passed as the first attach argument, so the service's callbacks come
 * back to this instance.
 */
public class WallpaperConnection extends IWallpaperConnection.Stub implements ServiceConnection{
    private final String TAG = "WallpaperConnection";
    /**
     * Every use casts this to LiveWallpaperPreviewHost, which supplies the render view, the
     * activity context, the current connection and the theme item, so the object passed in must
     * implement that interface too.
     */
    public PreviewListener mIConnection;
    final Intent mIntent;
    /**
     * Binder from onServiceConnected, cleared by onServiceDisconnected and disconnect; detach
     * returns early while it is null.
     */
    IBinder mService = null;
    /**
     * Engine handed over through attachEngine; it stays null before that and after a disconnect or
     * service loss, and every engine call checks it first.
     */
    public IWallpaperEngine mEngine;
    /**
     * Set only when bindService succeeds and cleared at the start of disconnect;
     * handleAttachEngine reads it to decide whether a newly arrived engine is kept or destroyed.
     */
    public boolean mConnected;
    /**
     * Cast to LiveWallpaperEngineListener for engine callbacks; disconnect sets it to null, so
     * later callbacks only log.
     */
    private WallpaperConnectionListener mWallpaperConnectionListener;
    /**
     * Values that dispatchWallpaperPreviewCommand can send unchanged under the PLAY_STAGE key.
     */
    public static final String CONTROL_PLAY_LOCK = "PLAY_SECOND";
    public static final String CONTROL_PLAY_DESKTOP = "PLAY_THIRD";
    public static final String CONTROL_PLAY_RESET = "PLAY_RESET";
    public static final String CONTROL_PLAY_CLOCK = "PLAY_FIRST";

    Class<?> iWallpaperService = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperService");

    /**
     * Without a listener, the attach, attachEngine and engineShown steps notify no one.
     */
    public WallpaperConnection(Intent intent, PreviewListener iConnection) {
        mIntent = intent;
        mIConnection = iConnection;
    }

    public void attachEngine(IWallpaperEngine engine){
        handleAttachEngine(engine);
    }

    @Override
    public void attachEngine(IWallpaperEngine engine, int displayid) {
        ThemeLog.i(TAG,"attachEngine");
        handleAttachEngine(engine);
    }

    /**
     * Turns the raw binder into an IWallpaperService proxy through Stub.asInterface by reflection,
     * then tries the attach signature that fits the platform. Any reflective step that yields null
     * ends the attempt with only a warning.
     */
    private void attach(IBinder service, View view, View window) {
        try {
            // The current system wallpaper's info; only the two newest branches pass it to attach.
            WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(ThemeApp.getInstance()).getWallpaperInfo();
            Class<?> iHardwareServiceStubClass = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperService$Stub");
            if (iHardwareServiceStubClass == null) {
                ThemeLog.w(TAG, "Failed get iHardwareServiceStubClass");
                return;
            }
            Method asInterfaceMethod = ReflectionUnit.maybeGetMethod(iHardwareServiceStubClass, "asInterface", new Class[]{IBinder.class});
            if (asInterfaceMethod == null) {
                ThemeLog.w(TAG, "Failed get asInterfaceMethod");
                return;
            }
            Object service2 = ReflectionUnit.invoke(asInterfaceMethod, null, service);
            if (service2 == null) {
                ThemeLog.w(TAG, "Failed to invoke asInterface");
                return;
            }
            // The interface Class serves as the first parameter type so the reflective lookup can
            // match attach; the matching value is this object.
            Class IWallpaperConnection = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperConnection");

            Class IWMfield = WindowManager.LayoutParams.class;
            // TYPE_APPLICATION_MEDIA is static, so the object passed to field.get is ignored; its
            // value becomes the window type argument of every attach variant.
            Field field = IWMfield.getDeclaredField("TYPE_APPLICATION_MEDIA");
            field.setAccessible(true);
            final int WINDOW_TYPE = (int) field.get(IWMfield);
            ThemeLog.d(TAG, "WINDOW_TYPE type = " +WINDOW_TYPE);

            // Records whether a matching attach method was found; it drives the fallbacks and the
            // log, but the listener is notified either way.
            boolean invokeAttach = false;
            // Each branch builds a type array and a value array that must match in count and
            // order, because the types select the overload and the values are passed in that
            // order. The shared leading values are this connection, the render view's window
            // token, the window type, true, the root view's width and height, and an empty Rect;
            // newer branches append the focus screen id, 1 and more.
            if (ThemeUtils.isAndroidBaklavaOrLater()) {
                // A WallpaperDescription built from a default Builder; its runtime class serves as
                // the last parameter type. If reflection returns null here, getClass throws and
                // the outer catch logs the failure.
                Class<?> IWDescriptionBuilder = ReflectionUnit.maybeForName("android.app.wallpaper.WallpaperDescription$Builder");
                Object newInstance = ReflectionUnit.maybeNewInstance(IWDescriptionBuilder);
                Method methodBuilt = ReflectionUnit.maybeGetMethod(IWDescriptionBuilder, "build");
                Object wallpaperDescription = ReflectionUnit.invoke(methodBuilt, newInstance);
                Class[] asAttachTypeArr = new Class[]{IWallpaperConnection,
                        IBinder.class, int.class, boolean.class, int.class, int.class, Rect.class,
                        int.class, int.class, WallpaperInfo.class, wallpaperDescription.getClass()};
                Object[] arrayOfObject = new Object[]{this,
                        view.getWindowToken(), WINDOW_TYPE, Boolean.valueOf(true),
                        Integer.valueOf(window.getWidth()), Integer.valueOf(window.getHeight()), new Rect(0, 0, 0, 0),
                        Integer.valueOf(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())), Integer.valueOf(1), wallpaperInfo, wallpaperDescription};
                invokeAttach = invokeAttachMethod(service2, asAttachTypeArr, arrayOfObject);
            } else if (ThemeUtils.isAndroidVorLater()) {
                Class[] asAttachTypeArr = new Class[]{IWallpaperConnection,
                        IBinder.class, int.class, boolean.class, int.class, int.class,
                        Rect.class, int.class, int.class, WallpaperInfo.class};
                Object[] arrayOfObject = new Object[]{this,
                        view.getWindowToken(), WINDOW_TYPE, Boolean.valueOf(true),
                        Integer.valueOf(window.getWidth()), Integer.valueOf(window.getHeight()), new Rect(0, 0, 0, 0),
                        Integer.valueOf(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())), Integer.valueOf(1), wallpaperInfo};
                invokeAttach = invokeAttachMethod(service2, asAttachTypeArr, arrayOfObject);
            } else if (ThemeUtils.isAndroidUorLater()) {
                Class[] asAttachTypeArr = new Class[]{IWallpaperConnection,
                        IBinder.class, int.class, boolean.class, int.class, int.class, Rect.class, int.class, int.class};
                Object[] arrayOfObject = new Object[]{this,
                        view.getWindowToken(), WINDOW_TYPE, Boolean.valueOf(true),
                        Integer.valueOf(window.getWidth()), Integer.valueOf(window.getHeight()), new Rect(0, 0, 0, 0),
                        Integer.valueOf(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())), Integer.valueOf(1)};
                invokeAttach = invokeAttachMethod(service2, asAttachTypeArr, arrayOfObject);
            } else {
                Class[] asAttachTypeArr = new Class[]{IWallpaperConnection, IBinder.class, int.class, boolean.class, int.class, int.class, Rect.class};
                Object[] arrayOfObject = new Object[]{this,
                        view.getWindowToken(), WINDOW_TYPE, Boolean.valueOf(true),
                        Integer.valueOf(window.getWidth()), Integer.valueOf(window.getHeight()), new Rect(0, 0, 0, 0)};
                invokeAttach = invokeAttachMethod(service2, asAttachTypeArr, arrayOfObject);

                if(!invokeAttach){
                    Class[] asAttachTypeFoldArr = new Class[]{IWallpaperConnection, IBinder.class, int.class, Boolean.TYPE,
                            int.class, int.class, Rect.class, int.class};
                    Object[] arrayOfFoldObject = new Object[]{this,
                            view.getWindowToken(), WINDOW_TYPE, Boolean.valueOf(true),
                            Integer.valueOf(window.getWidth()), Integer.valueOf(window.getHeight()), new Rect(0, 0, 0, 0),
                            ThemeUtils.getFocusScreenId(ThemeApp.getInstance())};
                    invokeAttach = invokeAttachMethod(service2, asAttachTypeFoldArr, arrayOfFoldObject);

                }
                if(!invokeAttach){
                    Class[] asAttachTypeArrFold = new Class[]{IWallpaperConnection, IBinder.class, int.class, Boolean.TYPE,
                            int.class, int.class};
                    Object[] arrayOfFoldObject = new Object[]{this,
                            view.getWindowToken(), Integer.valueOf(WINDOW_TYPE), Boolean.valueOf(true),
                            Integer.valueOf(window.getWidth()), Integer.valueOf(window.getHeight())};
                     invokeAttach = invokeAttachMethod(service2, asAttachTypeArrFold, arrayOfFoldObject);

                }
            }
            ThemeLog.d(TAG, "attach to wallpaper service invoke " + invokeAttach+view.getWindowToken());

            // Runs after the attach attempt whatever invokeAttach holds, but not when an exception
            // reached the catch below.
            if (mWallpaperConnectionListener != null) {
                mWallpaperConnectionListener.onServiceConnected();
            }
        } catch (Exception e) {
            ThemeLog.w(TAG, "!Failed attaching wallpaper; clearing", e);
        }
    }

    /**
     * Only acts when ThemeUtils.isAndroidUorLater holds. The proxy comes from the stored mService,
     * while the parameter is the window token handed to the service's detach.
     */
    private void detach(IBinder service) {
        if (ThemeUtils.isAndroidUorLater()) {
            try {
                if (mService == null) {
                    ThemeLog.i(TAG, "detach mService is null,return.");
                    return;
                }
                Class<?> iHardwareServiceStubClass = ReflectionUnit.maybeForName("android.service.wallpaper.IWallpaperService$Stub");
                if (iHardwareServiceStubClass == null) {
                    ThemeLog.w(TAG, "Failed get iHardwareServiceStubClass");
                    return;
                }
                Method asInterfaceMethod = ReflectionUnit.maybeGetMethod(iHardwareServiceStubClass, "asInterface", new Class[]{IBinder.class});
                if (asInterfaceMethod == null) {
                    ThemeLog.w(TAG, "Failed get asInterfaceMethod");
                    return;
                }
                Object service2 = ReflectionUnit.invoke(asInterfaceMethod, null, mService);
                if (service2 == null) {
                    ThemeLog.w(TAG, "Failed to invoke asInterface");
                    return;
                }

                // The render view is fetched here only for the log line below.
                View view =  ((LiveWallpaperPreviewHost)mIConnection).getRenderView();
                // detach(IBinder) is looked up on the proxy's runtime class; when it is absent
                // nothing is detached and only a log line is written.
                Method asDetachMethod = ReflectionUnit.maybeGetMethod(service2.getClass(), "detach", new Class[]{IBinder.class});
                if(asDetachMethod != null) {
                    ReflectionUnit.invoke(asDetachMethod, service2, service);
                    ReflectionUnit.getStaticField("android.service.wallpaper.WallpaperService", "mActiveEngines");
                    ThemeLog.d(TAG, "detach ====" + view.getWindowToken());
                }else{
                    ThemeLog.d(TAG, "detach asDetachMethod is null");
                }
            } catch (Exception e) {
                ThemeLog.w(TAG, "!Failed detach wallpaper; clearing", e);
            }
        }else{
            ThemeLog.d(TAG, "detach isAndroidUorLater false.");
        }
    }

    public WallpaperConnection(Intent intent, PreviewListener iConnection, WallpaperConnectionListener wallpaperEngineListener) {
        mIntent = intent;
        mIConnection = iConnection;
        mWallpaperConnectionListener = wallpaperEngineListener;
    }

    /**
     * The lock makes the mConnected check atomic with connect and disconnect. An engine that
     * arrives after disconnect is destroyed at once, so it is never stored in mEngine.
     */
    private void handleAttachEngine(IWallpaperEngine engine) {
        synchronized (this) {
            if (mConnected) {
                mEngine = engine;
                // On fold devices the preview is resized to the root view's bounds. A 1080 by 2400
                // root, for instance, yields Rect(0, 0, 1080, 2400) for resizePreview.
                if (CommonUtils2.getInstance().isFold()){
                    try {
                        View view = ((LiveWallpaperPreviewHost)mIConnection).getRenderView();
                        View window = view.getRootView();
                        // In landscape the thread sleeps 100 ms before reading the sizes, still
                        // holding the lock, so connect and disconnect wait meanwhile.
                        if (FoldUtils.isScreenLandscape(view.getContext())) {
                            Thread.sleep(100);
                        }
                        ThemeLog.d(TAG,"handleAttachEngine: width ="+window.getWidth()+"height="+window.getHeight());
                        if (mEngine != null) {
                            // resizePreview(Rect) is found by reflection on the engine's runtime
                            // class; any failure is logged and the attach continues.
                            Method method = ReflectionUnit.maybeGetMethod(mEngine.getClass(), "resizePreview", new Class[]{Rect.class});
                            ReflectionUnit.invoke(method, mEngine, new Rect(0,0, window.getWidth(), window.getHeight()));
                        }
                    } catch (Exception e) {
                        ThemeLog.w(TAG, "Failed resizePreview ："+ e.toString());
                    }
                }
                // The listener is cast to LiveWallpaperEngineListener, so a connection built with
                // a listener of another type fails here.
                if (mWallpaperConnectionListener != null) {
                    ((LiveWallpaperEngineListener)mWallpaperConnectionListener).handleAttachEngine();
                }
                try{
                    // Makes the engine visible as soon as it is attached; a RemoteException is
                    // logged and not rethrown.
                    engine.setVisibility(true);
                }catch(RemoteException e){
                    ThemeLog.e(TAG, "handleAttachEngine engine setVisibility ："+ e.getMessage());
                }
            } else {
                try {
                    engine.destroy();
                } catch(RemoteException e) {
                    ThemeLog.e(TAG, "handleAttachEngine engine destroy ："+e.getMessage());
                }
            }
        }
    }

    /**
     * Returns true as soon as a method with the exact parameter types exists; the result of the
     * invoke itself is not checked.
     */
    private boolean invokeAttachMethod(Object service, Class<?>[] asAttachType, Object[] object) {
        Method asAttachMethod = ReflectionUnit.maybeGetMethod(service.getClass(), "attach", asAttachType);
        if(asAttachMethod != null) {
            ReflectionUnit.invoke(asAttachMethod, service, object);
            ThemeLog.i(TAG, "invokeAttachMethod ReflectionUnit return true.");
            return true;
        }
        ThemeLog.i(TAG, "invokeAttachMethod asAttachMethod is null return false.");
        return false;
    }

    /**
     * Forwarded only while a listener is set; after disconnect it only logs.
     */
    @Override
    public void engineShown(IWallpaperEngine iWallpaperEngine) {
        ThemeLog.i(TAG, "engine engineShown callback");
        if (mWallpaperConnectionListener != null) {
            ((LiveWallpaperEngineListener)mWallpaperConnectionListener).engineShown();
        } else {
            ThemeLog.i(TAG, "engineShown mWallpaperConnectionListener is null!");
        }
    }


    /**
     * No file descriptor is offered, so the connection never supplies a file for the service to
     * write a wallpaper to.
     */
    @Override
    public ParcelFileDescriptor setWallpaper(String name) {
        return null;
    }

    /**
     * The colour and info callbacks below are accepted and ignored, apart from a log line.
     */
    public void onWallpaperColorsChanged(WallpaperColors arg1) {
    }

    @Override
    public void onWallpaperColorsChanged(WallpaperColors wallColor, int displayId) {
    }

    @Override
    public void onLocalWallpaperColorsChanged(RectF rectF, WallpaperColors arg2, int displayId) {
    }

    public void onWallpaperInfoChanged(boolean bool) {
        ThemeLog.d(TAG, "onWallpaperInfoChanged: ");
    }

    /**
     * The binder is stored before the host check, but attach runs only when the host's current
     * connection is this object; a connection the host has replaced keeps the binder and does
     * nothing more.
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        ThemeLog.i(TAG, "onServiceConnected");
        if (mIConnection == null) {
            ThemeLog.i(TAG, "onServiceConnected is null, return.");
            return;
        }
        mService = service;
        if (((LiveWallpaperPreviewHost)mIConnection).getWallpaperConnection() == this) {
            try {
                View view = ((LiveWallpaperPreviewHost)mIConnection).getRenderView();
                View window = view.getRootView();
                // The window token is null until the view is attached to a window. View.post holds
                // the runnable until then, so attach is deferred and not skipped.
                if(view.getWindowToken() != null){
                    attach(service, view, window);
                } else {
                    view.post(new AttachPreviewRunnable(this, view, service, window));
                }
            } catch (Exception e) {
                ThemeLog.w(TAG, "Failed attaching wallpaper; clearing", e);
                // Errors here are logged and reported with the host's theme item, and the
                // connection state is left unchanged.
                reportWallpaperPreviewConnectionErr(((LiveWallpaperPreviewHost)mIConnection).getThemeItem(), e);
            }
        }
    }

    /**
     * Clears the binder and engine without calling destroy on the engine. mConnected stays true,
     * so the binding remains and a later connect still unbinds first.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (mIConnection == null) {
            ThemeLog.i(TAG, "onServiceDisconnected mIConnection is null return.");
            return;
        }
        mService = null;
        mEngine = null;
        if (((LiveWallpaperPreviewHost)mIConnection).getWallpaperConnection() == this) {
            ThemeLog.w(TAG, "Wallpaper service gone: " + name);
        }
    }

    /**
     * Catching AbstractMethodError as well as exceptions means a transaction dispatched to a
     * method this class lacks returns false to the caller and is not thrown on the binder thread.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (AbstractMethodError | Exception e) {
            ThemeLog.i(TAG, "error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Runs from the posted runnable once the view has a window token.
     */
    private void lambdaOnServiceConnected(View view, IBinder service, View window) {
        ThemeLog.i(TAG,"view.getWindowToken() is "+view.getWindowToken());
        attach(service, view, window);
    }

    /**
     * Posted by disconnect; it reads the token when the runnable runs, after the view is attached.
     */
    private void lambdaDisconnect(View view) {
        detach(view.getWindowToken());
    }

    /**
     * Carries the connection, view, binder and root view into the posted attach, because View.post
     * takes a Runnable with no arguments.
     */
    static class AttachPreviewRunnable implements Runnable {
        final WallpaperConnection mMainRunnable;
        final IBinder mService;
        final View mView;
        final View mWindow;

        public AttachPreviewRunnable(WallpaperConnection wallpaperConnection, View view, IBinder iBinder, View view2) {
            mMainRunnable = wallpaperConnection;
            mView = view;
            mService = iBinder;
            mWindow = view2;
        }

        @Override
        public final void run() {
            WallpaperConnection wallpaperConnection = mMainRunnable;
            View view = mView;
            IBinder iBinder = mService;
            View view2 = mWindow;
            wallpaperConnection.lambdaOnServiceConnected(view, iBinder, view2);
        }
    }
    /**
     * Same attach path as the runnable, run directly with no posting.
     */
    public static void bridgeOnServiceConnected(WallpaperConnection wallpaperConnection, View view, IBinder iBinder, View view2) {
        wallpaperConnection.lambdaOnServiceConnected(view, iBinder, view2);
    }

    /**
     * Calling connect while connected restarts the link: it unbinds, destroys the old engine and
     * binds again, and the new binding calls onServiceConnected and attaches again. Returns true
     * only when bindService succeeds; exceptions are logged, reported with the theme item and
     * turned into false.
     */
    public boolean connect() {
        try {
            if (mIConnection != null){
                synchronized (this) {
                    if (mConnected) {
                        ((LiveWallpaperPreviewHost)mIConnection).getActivityContext().unbindService(this);
                        mConnected = false;
                        if (mEngine != null) {
                            try {
                                mEngine.destroy();
                            } catch (RemoteException e) {
                                ThemeLog.e(TAG, "connect mEngine destroy error :" + e.getMessage());
                            }
                            mEngine = null;
                        }else{
                            ThemeLog.i(TAG, "connect() mEngine already null, need not destroy.");
                        }
                    }
                    // Flag 1 is Context.BIND_AUTO_CREATE, so the wallpaper service is created if
                    // it is not running.
                    if (((LiveWallpaperPreviewHost)mIConnection).getActivityContext().bindService(mIntent, this, 1)) {
                        mConnected = true;
                        ThemeLog.i(TAG, "connect success return true.");
                        return true;
                    }
                    ThemeLog.i(TAG, "connect bindService fail , return false.");
                }
                return false;
            }else{
                ThemeLog.i(TAG, "connect() mIConnection null , return !");
                return false;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("connect() : "), TAG);
            if (mIConnection != null) {
                reportWallpaperPreviewConnectionErr(((LiveWallpaperPreviewHost)mIConnection).getThemeItem(), e);
            }else{
                ThemeLog.e(TAG, "connect() catch mIConnection null.");
            }
            ThemeLog.i(TAG, "connect return false.");
            return false;
        }
    }

    /**
     * Clearing mConnected first makes any engine that arrives later be destroyed in
     * handleAttachEngine. The detach runs now if the view has a token, otherwise once it is
     * attached.
     */
    public void disconnect() {
        synchronized (this) {
            mConnected = false;
            if (mIConnection != null){
                View view = ((LiveWallpaperPreviewHost)mIConnection).getRenderView();
                if(view.getWindowToken() != null) {
                    detach(view.getWindowToken());
                } else {
                    view.post(() -> lambdaDisconnect(view));
                }

            }else{
                ThemeLog.i(TAG, "disconnect mIConnection already is null.");
            }
            // The engine is destroyed here and not in detach, and a RemoteException from destroy
            // is only logged.
            if(mEngine != null) {
                try {
                    mEngine.destroy();
                    ThemeLog.i(TAG, "disconnect mEngine destroy.");
                } catch (RemoteException e) {
                    ThemeLog.e(TAG, "disconnect RemoteException:" + e.getMessage());
                }
                mEngine = null;
            }else {
                ThemeLog.i(TAG, "disconnect mEngine already is null.");
            }
            try {
                if (mConnected && mIConnection != null) {
                    ((LiveWallpaperPreviewHost)mIConnection).getActivityContext().unbindService(this);
                } else{
                    ThemeLog.i(TAG, "disconnect else mConnected =" + mConnected);
                }
            } catch (IllegalArgumentException e) {
                ThemeLog.w(TAG, "Can't unbind wallpaper service. It might have crashed, just ignoring.", e);
            }
            // Dropping the listener stops engineShown and the attach paths from notifying it after
            // disconnect.
            mService = null;
            if (mWallpaperConnectionListener != null) {
                mWallpaperConnectionListener = null;
            }
        }
    }
    /**
     * Hides the engine without destroying it; any exception is logged.
     */
    public void setInvisibility() {
        if (mEngine != null) {
            try {
                mEngine.setVisibility(false);
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("setInvisibility mEngine"), TAG);
            }
        }else{
            ThemeLog.i(TAG, "setInvisibility mEngine is null!");
        }
    }

    /**
     * Both paths log exceptions rather than throw them, and a null engine only logs.
     */
    public void setVisibility() {
        if (mEngine != null) {
            try {
                // Before Android S the engine's setVisibility is called through reflection
                if (ThemeUtils.isAndroidSorLater()) {
                    mEngine.setVisibility(true);
                } else {
                    Method method = ReflectionUnit.maybeGetMethod(mEngine.getClass(), "setVisibility");
                    ReflectionUnit.invoke(method, mEngine, Boolean.valueOf(true));
                }
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("setVisibility error:"), TAG);
            }
        }else{
            ThemeLog.i(TAG, "setVisibility mEngine is null!");
        }
    }

    /**
     * Sends the command THEME_PIERCE_PLAY_CONTROL with zero coordinates and z, and with the
     * control string, for example CONTROL_PLAY_RESET, under the key PLAY_STAGE.
     */
    public void dispatchWallpaperPreviewCommand(String control) {
        if (mEngine != null) {
            try {
                Bundle extras = new Bundle();
                extras.putString("PLAY_STAGE", control);
                ThemeLog.i(TAG, "dispatchWallpaperPreviewCommand, control is " + control);
                mEngine.dispatchWallpaperCommand("THEME_PIERCE_PLAY_CONTROL", 0, 0, 0, extras);
            } catch (RemoteException e) {
               PluginLogger.log(e, new StringBuilder("RemoteException : "), TAG);
            }
        }else{
            ThemeLog.e(TAG, "dispatchWallpaperPreviewCommand mEngine is null");
        }
    }

    /**
     * Builds the report in a fixed order: stack trace, lite flag, service name, package name,
     * one-shot extra, innerId, resId and innerRes. With a null exception the first entry is empty;
     * a null themeItem throws, and the exception is only logged.
     */
    public void reportWallpaperPreviewConnectionErr(ThemeItem themeItem, Exception e) {
        try {
            ArrayList reportArrayList = new ArrayList();
            String stackTraceString = "";
            if (e != null) {
                stackTraceString = VLog.getStackTraceString(e);
            }
            reportArrayList.add(stackTraceString);
            reportArrayList.add("isLite =" + CommonUtils2.getInstance().isLite());
            reportArrayList.add(themeItem.getServiceName());
            reportArrayList.add(themeItem.getPackageName());
            reportArrayList.add(themeItem.getOneShotExtraStr());
            reportArrayList.add("innerId =" + themeItem.getInnerId());
            reportArrayList.add("resId =" + themeItem.getResId());
            reportArrayList.add("innerRes =" + themeItem.getIsInnerRes());
            FFPMHelper.getInstance().reportFFPMData("10003_55", 4, 1, reportArrayList);
        } catch (Exception e2) {
            ThemeLog.e(TAG, "reportWallpaperPreviewConnectionErr : ", e2);
        }
    }
}
