/*
 * Detects display HDR support through a reflectively called DisplayManager.isUltraHdrUiSupport.
 * When support is present, it tags Paint and Shader objects with HDR information through
 * reflective setHdrInfo calls. isHdrAvailable drives the one-time check and finds an application
 * context on its own if none is stored; both setters depend on it. Reflected Method objects are
 * cached in static fields once found. The class also provides a shared config chooser, a mode 0
 * window surface factory for GL surfaces, and reflective system trace begin and end calls.
 */
package albeza;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.display.DisplayManager;
import android.os.Trace;

import java.lang.reflect.Method;

import app.display.util.MiscUtils;
import app.helper.CommonUtils2;

public abstract class ViewHdrUtils {

    public static final GlSurfaceConfigChooser colorChooser = new GlSurfaceConfigChooser();
    public static final GlSurfaceWindowSurfaceFactory surfaceFactory = new GlSurfaceWindowSurfaceFactory(0);
    public static boolean hdrChecked;
    /**
     * Null means unset. isHdrAvailable sets it to true on first use once support is confirmed.
     */
    public static Boolean hdrEnabled;
    public static boolean hdrSupported;
    /**
     * Filled in by isHdrAvailable when it finds the current application. checkHdrSupport does not
     * store its argument.
     */
    public static Context appContext;
    public static Method setPaintHdrInfoMethod;
    public static Method setShaderHdrInfoMethod;

    public static void checkHdrSupport(Context context) {
        if (!hdrChecked) {
            // The flag is set before the query, so an exception leaves hdrSupported false for the
            // rest of the process with no retry.
            hdrChecked = true;
            try {
                DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
                hdrSupported = ((Boolean) DisplayManager.class.getDeclaredMethod("isUltraHdrUiSupport", new Class[0]).invoke(displayManager, new Object[0])).booleanValue();
                MiscUtils.logDebug("ViewHdrUtils", "checkIsSupportHDR:" + hdrSupported);
            } catch (Exception exception) {
                MiscUtils.logErrorWithException("ViewHdrUtils", "checkIsSupportHDR:", exception);
            }
        }
    }

    public static Method traceBeginMethod;

    public static Method traceEndMethod;

    public static void traceBegin(String methodName) {
        try {
            // The lookup is repeated on each call until it yields a method, and the cached method
            // is reused after that. Each traceBegin should be matched by a later traceEnd.
            if (traceBeginMethod == null) {
                traceBeginMethod = CommonUtils2.findDeclaredMethod(Trace.class, "traceBegin", new Class[]{long.class, String.class});
            }
            Method method = traceBeginMethod;
            if (method != null) {
                method.invoke((Object) null, new Object[]{8L, methodName});
            }
        } catch (Exception e) {
            MiscUtils.logErrorWithException("TraceUtils", "traceBegin Exception", e);
        }
    }

    public static void traceEnd() {
        try {
            if (traceEndMethod == null) {
                traceEndMethod = CommonUtils2.findDeclaredMethod(Trace.class, "traceEnd", new Class[]{long.class});
            }
            Method method = traceEndMethod;
            if (method != null) {
                method.invoke((Object) null, new Object[]{8L});
            }
        } catch (Exception e) {
            MiscUtils.logErrorWithException("TraceUtils", "traceEnd Exception", e);
        }

    }

    public static boolean isHdrAvailable() {
        // When no context can be found the flag stays false, so a later call tries again. Once a
        // context exists, the check runs at most once.
        if (!hdrChecked) {
            Context context = appContext;
            if (context == null) {
                context = null;
                // Fall back to the current application obtained via ActivityThread
                lookup:
                {
                    try {
                        Method declaredMethod = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication", new Class[0]);
                        declaredMethod.setAccessible(true);
                        Application application = (Application) declaredMethod.invoke((Object) null, new Object[0]);
                        if (application != null) {
                            appContext = application.getApplicationContext();
                            MiscUtils.logDebug("ViewHdrUtils", "Successfully get ApplicationContext via reflection");
                            context = appContext;
                            break lookup;
                        }
                    } catch (Exception e) {
                        MiscUtils.logWarning("ViewHdrUtils", "Failed to get ApplicationContext via reflection: " + e.getMessage());
                    }
                    MiscUtils.logWarning("ViewHdrUtils", "ApplicationContext is not available");
                }
            }
            if (context != null) {
                checkHdrSupport(context);
            }
        }
        // Example: on a display without support this returns false even if hdrEnabled was set to
        // true.
        if (!hdrSupported) {
            return false;
        }
        if (hdrEnabled == null) {
            hdrEnabled = true;
        }
        return hdrEnabled.booleanValue();
    }

    public static void setPaintHdrInfo(Paint paint, boolean enable, float nits) {
        if (isHdrAvailable()) {
            try {
                // The reflected method is resolved and made accessible once, then reused for every
                // paint. Any failure, including a missing method, is logged and the paint is left
                // unchanged.
                if (setPaintHdrInfoMethod == null) {
                    setPaintHdrInfoMethod = Paint.class.getDeclaredMethod("setHdrInfo", new Class[]{Boolean.TYPE, Float.TYPE});
                    setPaintHdrInfoMethod.setAccessible(true);
                }
                setPaintHdrInfoMethod.invoke(paint, new Object[]{Boolean.valueOf(enable), Float.valueOf(nits)});
            } catch (Exception e) {
                MiscUtils.logError("ViewHdrUtils", "sSetPaintHdrInfo error");
            }
        }
    }

    public static void setShaderHdrInfo(float nits, Shader shader) {
        if (isHdrAvailable()) {
            try {
                if (setShaderHdrInfoMethod == null) {
                    setShaderHdrInfoMethod = Shader.class.getDeclaredMethod("setHdrInfo", new Class[]{Boolean.TYPE, Float.TYPE});
                    setShaderHdrInfoMethod.setAccessible(true);
                }
                // Unlike the paint setter, this always passes true as the enable flag, so only the
                // nits value varies.
                setShaderHdrInfoMethod.invoke(shader, new Object[]{Boolean.TRUE, Float.valueOf(nits)});
            } catch (Exception e) {
                MiscUtils.logError("ViewHdrUtils", "sSetShaderHdrInfo error");
            }
        }
    }
}
