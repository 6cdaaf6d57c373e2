/*
 * Calls methods and constructors by reflection, including ones that are not public API, and
 * switches the night mode of a View or Canvas. The generic helpers search declared methods class
 * by class and turn every failure into a null result. Each night mode setter looks up its Method
 * on first use, caches it in a static field and reuses it on later calls.
 */
package app.dalletec;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;

public class ReflectionUtils {
    /**
     * Searches the runtime class and then each superclass for a declared method with exactly these
     * parameter types, stopping before Object, so methods declared only on Object are never found.
     * null comes back when there is no match, when the call throws, or when the method returns
     * null or is void; callers cannot tell these cases apart.
     */
    public static Object invoke(Object object, String methodName, Class<?>[] classArr, Object[] values) {
        Method method = null;
        Class<?> cls = object.getClass();
        while (true) {
            if (cls == Object.class) {
                break;
            }
            try {
                method = cls.getDeclaredMethod(methodName, classArr);
                break;
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        if (method == null) {
            return null;
        }
        try {
            method.setAccessible(true);
            return method.invoke(object, values);
        } catch (Exception e2) {
            LogUtils2.logErrorWithException("ReflectionUtils", "setFieldValue: ", e2);
            return null;
        }
    }

    /**
     * Works like invoke, but for a static method of a class named by string; a class that cannot
     * be loaded also yields null.
     */
    public static Object callStaticMethod(String str, String methodName, Class<?>[] classArr, Object[] values) {
        try {
            Method method = null;
            Class<?> cls = Class.forName(str);
            while (true) {
                if (cls == Object.class) {
                    break;
                }
                try {
                    method = cls.getDeclaredMethod(methodName, classArr);
                    break;
                } catch (Exception e) {
                    cls = cls.getSuperclass();
                }
            }
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            return method.invoke(null, values);
        } catch (Exception e2) {
            LogUtils2.logErrorWithException("ReflectionUtils", "callMethod: ", e2);
            return null;
        }
    }

    /**
     * Looks for the constructor on that exact class only, with no superclass search; any failure
     * gives null.
     */
    public static Object newInstance(String className, Class<?>[] classArr, Object[] values) {
        Object obj;
        try {
            Class<?> cls = Class.forName(className);
            obj = cls.getDeclaredConstructor(classArr).newInstance(values);
        } catch (Exception e) {
            LogUtils2.logErrorWithException("ReflectionUtils", "newInstance: ", e);
            obj = null;
        }
        return obj;
    }

    public static Method spareNightModeMethod = null;
    public static Method viewNightModeMethod = null;
    public static Method canvasNightModeMethod;

    public static void setCanvasNightMode(Canvas canvas, int i) {
        try {
            // Looked up once; while lookup keeps failing the field stays null and the lookup is
            // tried again on the next call.
            if (canvasNightModeMethod == null) {
                Class<?> cls = Class.forName("android.graphics.BaseCanvas");
                Method method = cls.getDeclaredMethod("setNightMode", new Class[]{int.class});
                canvasNightModeMethod = method;
                method.setAccessible(true);
            }
            canvasNightModeMethod.invoke(canvas, new Object[]{Integer.valueOf(i)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setViewNightMode(View view, int i) {
        try {
            if (viewNightModeMethod == null) {
                // From API level 29 the method is looked up on View itself; below that, on the
                // other named class.
                if (Build.VERSION.SDK_INT >= 29) {
                    viewNightModeMethod = Class.forName("android.view.View").getDeclaredMethod("setNightMode", new Class[]{int.class});
                } else {
                    viewNightModeMethod = Class.forName("android.view.VivoBaseView").getDeclaredMethod("setNightMode", new Class[]{int.class});
                }
                viewNightModeMethod.setAccessible(true);
            }
            viewNightModeMethod.invoke(view, new Object[]{Integer.valueOf(i)});
        } catch (Exception e) {
            LogUtils2.logErrorWithCaller(e.toString());
        }
    }

    public static float cachedDensity = -1.0f;

}
