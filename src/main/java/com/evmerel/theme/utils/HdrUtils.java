/*
 * Calls HDR-related methods on views and on the display manager by reflection, so the code runs
 * whether or not the platform exposes them. Both setters look up a method by name and parameter
 * types on the view's runtime class and invoke it. Any failure is logged under the HdrUtils tag
 * and otherwise ignored. isSupportHDR returns true only when the reflective query yields Boolean
 * true and blur is enabled for the application instance.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.os.utils.ReflectionUnit;

import java.lang.reflect.Method;

import app.format.TextHelper;

public abstract class HdrUtils {

    public static void switchHdr(View view, boolean z) {
        if (view == null) {
            return;
        }
        try {
            Method objectMethod = ReflectionUnit.getObjectMethod(view.getClass(), "switchHdr", Boolean.TYPE);
            // This lets the call go through even when the view's method is not public.
            objectMethod.setAccessible(true);
            ReflectionUnit.invoke(objectMethod, view, Boolean.valueOf(z));
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("switchHdr error, msg ="), "HdrUtils");
        }
    }

    public static boolean isSupportHDR() {
        boolean z = false;
        boolean isUltraHdrSupported;
        try {
            Class<?> maybeForName = ReflectionUnit.maybeForName("android.hardware.display.DisplayManager");
            if (maybeForName == null) {
                return false;
            }
            Object invoke = ReflectionUnit.invoke(ReflectionUnit.getObjectMethod(maybeForName, "isUltraHdrUiSupport"), maybeForName);
            // A missing class, a null or non-Boolean result, or any thrown exception all count as
            // unsupported.
            if (!(invoke instanceof Boolean)) {
                return false;
            }
            isUltraHdrSupported = ((Boolean) invoke).booleanValue();
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("isSupportHDR error, msg ="), "HdrUtils");
            return false;
        }
        if (isUltraHdrSupported && CommonUtils2.getInstance().isEnableBlur(ApplicationHolder.getInstance())) {
            z = true;
        }
        return z;
    }

    public static void setHdrInfo(View view, int i, float f) {
        if (view == null) {
            return;
        }
        try {
            Method objectMethod = ReflectionUnit.getObjectMethod(view.getClass(), "setHdrInfo", Integer.TYPE, Float.TYPE);
            objectMethod.setAccessible(true);
            ReflectionUnit.invoke(objectMethod, view, Integer.valueOf(i), Float.valueOf(f));
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("setHdrInfo error, msg ="), "HdrUtils");
        }
    }
}
