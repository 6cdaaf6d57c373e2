/*
 * Bridges a host lock screen to a keyguard engine that is reached only through reflection. The
 * constructor loads the engine's callback interface and factory classes with the engine context's
 * class loader, wraps the caller's LockScreenCallback in a dynamic proxy, and asks the factory for
 * a facade object. A view must then be fetched through getLockScreenView or
 * getLockScreenViewWithEditMode, because only that step runs initMethod, which resolves the Method
 * handles that the lifecycle, key, reset, edit-mode and state methods invoke. Each forwarding
 * method catches and logs failures instead of throwing, returning null, false or -1 where a value
 * is expected.
 */
package com.vivo.effectengine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class LockScreenWrapper extends BaseWrapper {

    /**
     * These names are resolved at run time against the engine class loader, so they must match the
     * engine's classes exactly; if one is not found, the constructor logs the error and the facade
     * stays null.
     */
    private static final String INTERFACE_NAME = "com.vivo.effectengine.facade.IKeyguardCallback";
    private static final String INTERFACE_IEDITORCALLBACK_NAME = "com.vivo.effectengine.facade.IEditorCallback";
    private static final String CLS_FACTORY_NAME = "com.vivo.effectengine.facade.KeyguardFacadeFactory";
    private static final String TAG = "Funtouch.LockScreenWrapper";
    /**
     * Method-name constants used with getMethod, which matches public methods by exact name and
     * parameter types, so a changed engine signature fails the lookup rather than binding to a
     * near match.
     */
    private static final String METHOD_GET_KEYGUARD_FACADE = "getKeyguardFacade";
    private static final String METHOD_GET_KEYGUARD_VIEW = "getKeyguardView";
    private static final String METHOD_GET_WIDGET_VIEW = "getWidgetView";
    private static final String METHOD_GET_KEYGUARD_STATES = "getKeyguardStates";
    private static final String METHOD_ON_PAUSE = "onPause";
    private static final String METHOD_ON_RESUME = "onResume";
    private static final String METHOD_CLEAN_UP = "cleanUp";
    private static final String METHOD_ON_RESET = "onReset";
    private static final String METHOD_DISPATCH_KEYEVENT = "dispatchKeyEvent";
    private static final String METHOD_CALL_RESULT = "callResult";
    private static final String METHOD_ON_KEYGUARD_INFO_CHANGE = "onKeyguardInfoChange";
    private static final String METHOD_ON_SCREEN_ON = "onScreenTurnedOn";
    private static final String METHOD_ON_SCREEN_OFF = "onScreenTurnedOff";
    private static final String METHOD_ON_VISIBLE_CHANGE = "onKeyguardVisibilityChanged";
    private static final String METHOD_DELTEEDITMODE = "deleteEditMode";
    private static final String METHOD_APPLYEDITMODE = "applyEditMode";
    private static final String METHOD_GETPAGECOUNT = "getPageCount";
    private static final String METHOD_ISEDITED = "isEdited";
    public static final String SMS_UNREAD_COUNT = "sms_unread_count";
    public static final String CALL_MISSED_COUNT = "call_missed_count";
    public static final int FUNTOUCH_UI_ENGINE = -13;
    private Class<?> mKeyguardCallbackCls = null;
    private Class<?> mIEditorCallbackCls = null;
    private Class<?> mKeyguardFacadeFactoryCls = null;
    private Object mKeyguardCallback = null;
    private Object mIEditorCallback = null;
    /**
     * Facade returned by the factory and the receiver of every cached handle below; it is null if
     * construction failed and again after a successful onCleanUp.
     */
    private Object mEngineKeyguardFacade = null;
    /**
     * The handles that initMethod resolves stay null until a view has been fetched, so calling,
     * for example, onResume earlier ends in a NullPointerException that the catch block logs.
     */
    private Method getKeyguardFacade;
    private Method getKeyguardViewWithConfige;
    private Method getKeyguardView;
    private Method getKeyguardStates;
    private Method onPause;
    private Method onResume;
    private Method cleanUp;
    private Method onReset;
    private Method dispatchKeyEvent;
    private Method callResultMethod;
    private Method onKeyguardInfoChange;
    private Method getPageCount;
    private Method onScreenTurnedOn;
    private Method onScreenTurnedOff;
    private Method onKeyguardVisibilityChanged;
    private Method deleteEditMode;
    private Method applyEditMode;
    private Method isEdited;
    private android.view.View mFuntouchView;

    private LockScreenCallback mCallback;
    /**
     * Values handed to applyEditMode(int).
     */
    public static final int UNLOCK_TYPE_DEFAULT = 0;
    public static final int UNLOCK_TYPE_STARTACTIVITY = 1;


    /**
     * Receives the argument array of each engine call made on the keyguard callback proxy; the
     * interface method's name is not passed on, so implementations tell calls apart by their
     * arguments alone.
     */
    public interface LockScreenCallback {
        void onKeyguardStateChange(Object ... value);
    }

    /**
     * Proxy hands null args to methods that take no arguments, so those calls never reach the
     * callback; every call returns null to the engine.
     */
    public class MyInvocationHandler implements InvocationHandler {

        private LockScreenCallback mCallback;

        public MyInvocationHandler(LockScreenCallback cb) {
            this.mCallback = cb;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (args != null) {
                mCallback.onKeyguardStateChange(args);
            }
            return null;
        }
    }

    /**
     * The host context, not the engine context, is given to the factory along with mode, which is
     * passed through unchanged.
     */
    public LockScreenWrapper (Context context, LockScreenCallback cb, int mode) {
        super(context);

        try {
            mCallback = cb;
            // Loading with the engine's class loader and initialize set to true runs the
            // interface's static initializers, and lets names that the host's own loader would not
            // resolve be found.
            mKeyguardCallbackCls = Class.forName(INTERFACE_NAME, true, mEngineContext.getClassLoader());
            mKeyguardFacadeFactoryCls = Class.forName(CLS_FACTORY_NAME, true, mEngineContext.getClassLoader());

            // The proxy is defined in the same loader as the interface, so it is an instance of
            // the exact Class the factory method declares as its parameter.
            mKeyguardCallback = Proxy.newProxyInstance(mEngineContext.getClassLoader(),
                    new Class[]{mKeyguardCallbackCls}, new MyInvocationHandler(mCallback));

            getKeyguardFacade = mKeyguardFacadeFactoryCls.getMethod(METHOD_GET_KEYGUARD_FACADE, Context.class, mKeyguardCallbackCls, int.class);
            // A null receiver means getKeyguardFacade is invoked as a static method.
            mEngineKeyguardFacade = getKeyguardFacade.invoke(null, context, mKeyguardCallback, mode);
            // getPageCount is the only facade handle resolved here; if this lookup throws, the
            // facade is already set but the handle stays null, which is why getPageCount() checks
            // both.
            getPageCount = mEngineKeyguardFacade.getClass().getMethod(METHOD_GETPAGECOUNT, String.class);

            LogUtil.d(TAG, "LockScreenWrapper: " + mEngineKeyguardFacade);
        } catch (Exception e) {
            LogUtil.e(TAG, "LockScreenWrapper: fail!" + e.toString());
        }
    }

    /**
     * 通过Bundle传入编辑模式和页面ID获取锁屏View
     */
    public View getLockScreenViewWithEditMode(String className, boolean isEditMode, int editPageIndex) {
        LogUtil.d(TAG, "getLockScreenViewWithEditMode: " + className);
        try {
            Bundle mBundle;
            // The two-argument overload is looked up on every call; the bundle keys IS_EDITMODE
            // and CURRENT_PAGEID have to match what the engine reads from the bundle.
            getKeyguardViewWithConfige = mEngineKeyguardFacade.getClass().getMethod(METHOD_GET_KEYGUARD_VIEW, String.class, Bundle.class);
            mBundle = new Bundle();
            mBundle.putBoolean("IS_EDITMODE", isEditMode);
            mBundle.putInt("CURRENT_PAGEID", editPageIndex);
            mFuntouchView = (View) getKeyguardViewWithConfige.invoke(mEngineKeyguardFacade, className, mBundle);
            // Returning here, before initMethod, leaves the lifecycle handles unresolved if no
            // earlier fetch resolved them.
            if (mFuntouchView == null){
                LogUtil.w(TAG, "Failed to get Funtouch view through reflection");
                return null;
            }
            initMethod();
        } catch (Exception e) {
            LogUtil.e(TAG, "getLockScreenView: ", e);
            return null;
        }
        LogUtil.i(TAG, "getLockScreenView: " + mFuntouchView);
        return mFuntouchView;
    }

    /**
     * Unlike the edit-mode variant, a null view still runs initMethod, and null is then returned
     * as the result.
     */
    public View getLockScreenView(String className) {
        LogUtil.d(TAG, "getLockScreenView: " + className);
        try {
            getKeyguardView = mEngineKeyguardFacade.getClass().getMethod(METHOD_GET_KEYGUARD_VIEW, String.class);
            mFuntouchView = (View) getKeyguardView.invoke(mEngineKeyguardFacade, className);
            initMethod();
            LogUtil.i(TAG, "getLockScreenView: " + mFuntouchView);
            return mFuntouchView;
        } catch (Exception e) {
            LogUtil.e(TAG, "getLockScreenView: " + e.toString());
        }
        return null;
    }

    /**
     * Returns -1 when the facade is missing, pageName is null or empty, the handle is unresolved,
     * or the call throws; otherwise the Integer the engine returns is unboxed.
     */
    public int getPageCount(String pageName) {
        if (mEngineKeyguardFacade != null && !TextUtils.isEmpty(pageName)) {
            try {
                if (getPageCount != null) {
                    return (int) getPageCount.invoke(mEngineKeyguardFacade, pageName);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "getPageCount: ", e);
            }
        }
        return -1;
    }

    /**
     * Stays false until initMethod has resolved the handle, whatever the engine's edit state.
     */
    public boolean isEdited() {
        if (mEngineKeyguardFacade != null && isEdited != null) {
            try {
                return (boolean) isEdited.invoke(mEngineKeyguardFacade);
            } catch (Exception e) {
                LogUtil.e(TAG, "isEdited: ", e);
            }
        }
        return false;
    }

    /**
     * Every lookup sits in one try block in a fixed order, so a failed lookup leaves every later
     * handle unresolved: a missing dispatchKeyEvent leaves onReset through isEdited null, while
     * the handles resolved before it stay usable. Each view fetch runs this again and overwrites
     * the handles.
     */
    private void initMethod(){
        try {
            onResume = mEngineKeyguardFacade.getClass().getMethod(METHOD_ON_RESUME);
            onPause = mEngineKeyguardFacade.getClass().getMethod(METHOD_ON_PAUSE);
            cleanUp = mEngineKeyguardFacade.getClass().getMethod(METHOD_CLEAN_UP);
            onScreenTurnedOn = mEngineKeyguardFacade.getClass().getMethod(METHOD_ON_SCREEN_ON);
            onScreenTurnedOff = mEngineKeyguardFacade.getClass().getMethod(METHOD_ON_SCREEN_OFF);
            getKeyguardStates = mEngineKeyguardFacade.getClass().getMethod(METHOD_GET_KEYGUARD_STATES);
            onKeyguardInfoChange = mEngineKeyguardFacade.getClass().getMethod(METHOD_ON_KEYGUARD_INFO_CHANGE, Bundle.class);
            dispatchKeyEvent = mEngineKeyguardFacade.getClass().getMethod(METHOD_DISPATCH_KEYEVENT, KeyEvent.class);
            onReset = mEngineKeyguardFacade.getClass().getMethod(METHOD_ON_RESET, boolean.class);
            onKeyguardVisibilityChanged = mEngineKeyguardFacade.getClass().getMethod(METHOD_ON_VISIBLE_CHANGE,  boolean.class);
            callResultMethod = mEngineKeyguardFacade.getClass().getMethod(METHOD_CALL_RESULT, long.class, String.class, Object[].class);
            deleteEditMode = mEngineKeyguardFacade.getClass().getMethod(METHOD_DELTEEDITMODE);
            applyEditMode = mEngineKeyguardFacade.getClass().getMethod(METHOD_APPLYEDITMODE, int.class);
            isEdited = mEngineKeyguardFacade.getClass().getMethod(METHOD_ISEDITED);
        } catch (Exception e) {
            LogUtil.e(TAG, "initMethod: " + e.toString());
        }
    }

    /**
     * There is no facade check here; before initMethod or after onCleanUp the call throws and is
     * only logged, and the fresh Throwable records the caller's stack rather than the exception's
     * own.
     */
    public void onResume() {
        try {
            onResume.invoke(mEngineKeyguardFacade);
        } catch (Exception e) {
            Throwable throwable = new Throwable();
            LogUtil.e(TAG, "onResume: " + e.toString(), throwable);
        }
    }
    public void onPause() {
        try {
            onPause.invoke(mEngineKeyguardFacade);
        } catch (Exception e) {
            Throwable throwable = new Throwable();
            LogUtil.e(TAG, "onPause: " + e.toString(), throwable);
        }
    }

    public void onScreenTurnedOn() {
        try {
            onScreenTurnedOn.invoke(mEngineKeyguardFacade);
        } catch (Exception e) {
            Throwable throwable = new Throwable();
            LogUtil.e(TAG, "onScreenTurnedOn: " + e.toString(), throwable);
        }
    }
    public void onScreenTurnedOff() {
        try {
            onScreenTurnedOff.invoke(mEngineKeyguardFacade);
        } catch (Exception e) {
            Throwable throwable = new Throwable();
            LogUtil.e(TAG, "onScreenTurnedOff: " + e.toString(), throwable);
        }
    }



    /**
     * The fields are cleared only after the engine's cleanUp returns; if it throws, the facade,
     * view and callback stay set.
     */
    @Override
    public void onCleanUp() {
        try {
            LogUtil.d(TAG, "onCleanUp");
            cleanUp.invoke(mEngineKeyguardFacade);
            mKeyguardCallbackCls = null;
            mEngineKeyguardFacade = null;
            mKeyguardCallback = null;
            mFuntouchView = null;
            mCallback = null;
        } catch (Exception e) {
            LogUtil.e(TAG, "onCleanUp: " + e.toString());
        }
    }

    /**
     * Returns null on any failure, including an unresolved handle or a cleared facade.
     */
    public Bundle getKeyguardStates() {
        try {
            return  (Bundle) getKeyguardStates.invoke(mEngineKeyguardFacade);
        } catch (Exception e) {
            Throwable throwable = new Throwable();
            LogUtil.e(TAG, "getNotificationState: " + e.toString(), throwable);
        }
        return null;
    }

    /**
     * The facade check only covers a cleared facade; an unresolved handle still throws inside the
     * try and is logged.
     */
    public void onKeyguardInfoChange(Bundle info) {
        if (mEngineKeyguardFacade != null){
            try{
                onKeyguardInfoChange.invoke(mEngineKeyguardFacade, info);
            }catch (Exception e) {
                LogUtil.e(TAG, "onKeyguardInfoChange: " + e.toString());
            }
        }
    }

    /**
     * Since three arguments are passed, args reaches Method.invoke as one element and is not
     * spread as varargs, which matches the (long, String, Object[]) signature; callID is boxed and
     * unboxed back to long.
     */
    public void callResult(long callID, String name, Object[] args) {
        if (mEngineKeyguardFacade != null){
            try{
                callResultMethod.invoke(mEngineKeyguardFacade, callID, name, args);
            }catch (Exception e) {
                LogUtil.e(TAG, "callResult", e);
            }
        }
    }

    public void onReset(boolean isKeyguardAnimating) {
        if (mEngineKeyguardFacade != null){
            try{
                onReset.invoke(mEngineKeyguardFacade, isKeyguardAnimating);
            }catch (Exception e) {
                LogUtil.e(TAG, "onReset: ", e);
            }
        }
    }

    public void dispatchKeyEvent(KeyEvent event) {
        if (mEngineKeyguardFacade != null){
            try{
                dispatchKeyEvent.invoke(mEngineKeyguardFacade, event);
            }catch (Exception e) {
                LogUtil.e(TAG, "dispatchKeyEvent: " + e.toString());
            }
        }
    }

    public void deleteEditMode() {
        if (mEngineKeyguardFacade != null) {
            try {
                deleteEditMode.invoke(mEngineKeyguardFacade);
            } catch (Exception e) {
                LogUtil.e(TAG, "deleteEditMode: " + e.toString());
            }
        }
    }

    /**
     * unlockType is boxed here and unboxed to the engine's int parameter.
     */
    public void applyEditMode(int unlockType) {
        if (mEngineKeyguardFacade != null){
            try{
                applyEditMode.invoke(mEngineKeyguardFacade, unlockType);
            }catch (Exception e) {
                LogUtil.e(TAG, "applyEditMode: " + e.toString());
            }
        }
    }

    public boolean applyEditMode() {
        if (mEngineKeyguardFacade != null){
            try{
                return (boolean) isEdited.invoke(mEngineKeyguardFacade);
            }catch (Exception e) {
                LogUtil.e(TAG, "isEdited: " + e.toString());
            }
        }
        return false;
    }

    public void onKeyguardVisibilityChanged(boolean isVisible) {
        if (mEngineKeyguardFacade != null){
            try{
                onKeyguardVisibilityChanged.invoke(mEngineKeyguardFacade, isVisible);
            }catch (Exception e) {
                LogUtil.e(TAG, "onKeyguardVisibilityChanged: " + e.toString());
            }
        }
    }

    /**
     * 设置lockscreen编辑回调接口
     */
    public void setLockScreenEditorCallback(LockScreenEditorCallback callback) {
        try {
            // Needs only the facade, not initMethod, so it works right after construction.
            // getDeclaredMethod finds setEditorCallback only when it is declared on the facade's
            // own runtime class, not inherited, and each call builds a new proxy that replaces the
            // previous one in mIEditorCallback.
            mIEditorCallbackCls = Class.forName(INTERFACE_IEDITORCALLBACK_NAME, true, mEngineContext.getClassLoader());
            mIEditorCallback = Proxy.newProxyInstance(mEngineContext.getClassLoader(),
                    new Class[]{mIEditorCallbackCls}, new LockScreenEditorCallbackInvocationHandler(callback));
            Method setEditorCallbackMethod = mEngineKeyguardFacade.getClass().getDeclaredMethod("setEditorCallback", mIEditorCallbackCls);
            setEditorCallbackMethod.invoke(mEngineKeyguardFacade, mIEditorCallback);
        } catch (Exception e) {
            LogUtil.e(TAG, "setLockScreenEditorCallback: ", e);
        }
    }

    /**
     * Receives each editor call from the engine, unpacked into the call id, name and argument
     * array.
     */
    public interface LockScreenEditorCallback {
        void callMethod(long callID, String name, Object[] args);
    }

     /**
      * The called method's name is ignored, so any interface method whose first three arguments
      * are all non-null reaches callMethod, cast to long, String and Object[]; calls with fewer
      * arguments, a null argument or a null callback are logged but not forwarded.
      */
     public static class LockScreenEditorCallbackInvocationHandler implements InvocationHandler {
        private LockScreenEditorCallback mCallback;

        public LockScreenEditorCallbackInvocationHandler(LockScreenEditorCallback cb) {
            this.mCallback = cb;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            LogUtil.d(TAG, "LockScreenEditorCallbackInvocationHandler.invoke " + Arrays.toString(args));
            if (args != null && args.length >= 3 && mCallback != null) {
                if (args[0] != null && args[1] != null && args[2] != null) {
                    mCallback.callMethod((long) args[0], (String) args[1], (Object[]) args[2]);
                }
            }
             return new Object();
        }
    }

}
