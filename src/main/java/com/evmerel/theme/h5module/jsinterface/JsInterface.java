/*
 * Base bridge object for WebView page script that holds the hosting BaseHtmlActivity weakly and
 * forwards calls to it by name through reflection. The helpers look up a public method on the
 * activity's runtime class, with either no parameter or one parameter of a given type, then invoke
 * it. They log any failure instead of throwing, and one of them also returns the call's result.
 * Subclasses set the name this object is exposed under and add their own @JavascriptInterface
 * methods on top of these helpers.
 */
package com.evmerel.theme.h5module.jsinterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.evmerel.theme.h5module.activity.BaseHtmlActivity;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class JsInterface {
    private static final String TAG = "H5-JsInterface";
    /**
     * Name returned by getJsInterfaceName; subclasses overwrite it in their constructors.
     */
    protected String JS_INTERFACE_NAME = "ThemeWebClient";
    /**
     * Held weakly so the bridge does not keep a finished activity alive; it stays null when the
     * Activity constructor gets anything but a BaseHtmlActivity, which turns every helper into a
     * no-op.
     */
    protected WeakReference<BaseHtmlActivity> reference = null;

    public JsInterface(BaseHtmlActivity activity) {
        reference = new WeakReference<>(activity);
    }

    public JsInterface(Activity activity) {
        if (activity instanceof BaseHtmlActivity) {
            reference = new WeakReference<>((BaseHtmlActivity) activity);
        }
    }

    public String getJsInterfaceName() {
        return JS_INTERFACE_NAME;
    }

    @JavascriptInterface
    public void invokeLocal(String method, String params) {
        // Lets the page call any public one-String method on the activity by name; for example,
        // invokeLocal("showToast", "hi") runs showToast("hi").
        invokeRealInterface(method, params, String.class);
    }

    public void invokeRealInterface(String methodName) {
        if (reference == null) {
            return;
        }
        BaseHtmlActivity activity = reference.get();
        if (activity == null) {
            return;
        }
        ThemeLog.d(TAG, "methodName:" + methodName);
        try {
            Class<? extends BaseHtmlActivity> classname = activity.getClass();
            ThemeLog.d(TAG, "the classname is---" + classname);
            // A null parameter-type array selects the public no-argument overload; getMethod also
            // finds inherited public methods.
            Method method = classname.getMethod(methodName, null);
            method.setAccessible(true);
            method.invoke(activity, null);
        } catch (Exception e) {
            ThemeLog.e(TAG, "invokeRealInterface exception: ", e);
        }
    }

    public void invokeRealInterface(String methodName, Object args, Class<?> paramType) {
        if (reference == null) {
            return;
        }
        BaseHtmlActivity activity = reference.get();
        if (activity == null) {
            return;
        }
        ThemeLog.d(TAG, "methodName:" + methodName + ",args:" + args + ",paramType:" + paramType);
        try {
            Class<? extends BaseHtmlActivity> classname = activity.getClass();
            ThemeLog.d(TAG, "the classname is---" + classname);
            // paramType must equal the declared type exactly, so int.class finds m(int) while
            // Integer.class would not; invoke unboxes args for primitive parameters.
            Method method = classname.getMethod(methodName, paramType);
            method.setAccessible(true);
            method.invoke(activity, args);
        } catch (Exception e) {
            ThemeLog.e(TAG, "invokeRealInterface exception: ", e);
        }
    }

    public Object invokeRealInterfaceWithReturn(String methodName, Object args, Class<?> paramType) {
        // Returned unchanged when the activity is unavailable or the lookup or call throws, so
        // callers then receive a plain Object rather than null.
        Object rtn = new Object();
        if (reference == null) {
            return rtn;
        }
        BaseHtmlActivity activity = reference.get();
        if (activity == null) {
            return rtn;
        }
        ThemeLog.d(TAG, "methodName:" + methodName + ",args:" + args + ",paramType:" + paramType);
        try {
            Class<? extends BaseHtmlActivity> classname = activity.getClass();
            ThemeLog.d(TAG, "the classname is---" + classname);
            Method method = classname.getMethod(methodName, paramType);
            method.setAccessible(true);
            rtn = method.invoke(activity, args);
        } catch (Exception e) {
            ThemeLog.e(TAG, "invokeRealInterface exception: ", e);
        }
        return rtn;
    }
}
