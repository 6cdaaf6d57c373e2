/*
 * Exposes a bridge object to page JavaScript that forwards calls by name, through reflection, to
 * public methods of the hosting BaseHtmlActivity. Only invokeLocal is marked for JavaScript
 * access. It passes one String argument to invokeRealInterface, which looks up a public method
 * with that name and parameter type on the activity's runtime class and invokes it. Sibling
 * methods handle a call that returns a value and a call that takes no arguments. The activity is
 * held weakly, so each call first checks that it still exists and returns quietly if it does not.
 * Lookup and invocation errors are logged, not rethrown.
 */
package com.evmerel.theme.operation;

import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import com.evmerel.theme.utils.ThemeLog;

public class JsInterface {
    private static final String TAG = "H5-JsInterface";

    /**
     * Held weakly so the bridge does not keep a finished activity alive.
     */
    protected WeakReference<BaseHtmlActivity> reference = null;

    /**
     * Returned by getJsInterfaceName. It is protected and not final, so a subclass can supply
     * another name.
     */
    protected String JS_INTERFACE_NAME = "ThemeWebClient";

    public String getJsInterfaceName() {
        return JS_INTERFACE_NAME;
    }

    public JsInterface(BaseHtmlActivity activity) {
        reference = new WeakReference<BaseHtmlActivity>(activity);
    }

    @JavascriptInterface
    public void invokeLocal(String methodName, String args) {
        invokeRealInterface(methodName, args, String.class);
    }
    public void invokeRealInterface(String methodName, Object args, Class<?> paramType) {
        if (reference == null || reference.get() == null) {
            return;
        }
        ThemeLog.d(TAG, "methodName:" + methodName + ",args:" + args + ",paramType:" + paramType);
        try {
            Class<?> c = reference.get().getClass();
            ThemeLog.d(TAG, "the classname is---" + c);
            // getMethod finds only public methods, including inherited ones, whose single
            // parameter is exactly paramType. A missing method throws NoSuchMethodException, which
            // is caught below.
            Method m = c.getMethod(methodName, paramType);
            m.setAccessible(true);
            m.invoke(reference.get(), args);
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.e(TAG, "invokeRealInterface exception:" + e.getMessage());
        }
    }

    public Object invokeRealInterfaceWithReturn(String methodName, Object args, Class<?> paramType) {
        // A fresh Object comes back when the activity is gone or the call fails. A void target
        // makes invoke return null.
        Object result = new Object();

        if (reference == null || reference.get() == null) {
            return result;
        }

        ThemeLog.d(TAG, "methodName:" + methodName + ",args:" + args + ",paramType:" + paramType);
        try {
            Class<?> c = reference.get().getClass();
            ThemeLog.d(TAG, "the classname is---" + c);
            Method m = c.getMethod(methodName, paramType);
            m.setAccessible(true);
            result = m.invoke(reference.get(), args);
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.e(TAG, "invokeRealInterface exception:" + e.getMessage());
        }

        return result;
    }

    public void invokeRealInterface(String methodName) {
        if (reference == null || reference.get() == null) {
            return;
        }
        ThemeLog.d(TAG, "methodName:" + methodName);
        try {
            Class<?> c = reference.get().getClass();
            ThemeLog.d(TAG, "the classname is---" + c);
            // A null parameter list matches a public method that takes no arguments.
            Method m = c.getMethod(methodName, null);
            m.setAccessible(true);
            m.invoke(reference.get(), null);
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.e(TAG, "invokeRealInterface exception:" + e.getMessage());
        }
    }
}
