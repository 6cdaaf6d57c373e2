/*
 * Finds the running Application by reflection: the platform's ActivityThread class and its static
 * currentApplication method are looked up once at class load, and each call invokes that method.
 */
package app.responsive;

import android.app.Application;

import java.lang.reflect.Method;

public abstract class CurrentApp {
    public static final Class activityThreadClass;
    public static final Method currentApplicationMethod;

    /**
     * Returns null when either reflective handle is null or the invocation throws; the exception
     * is printed, not rethrown.
     */
    public static Application getCurrentApplication() {
        Class cls = activityThreadClass;
        if (cls != null) {
            Method method = currentApplicationMethod;
            if (method != null) {
                try {
                    return (Application) method.invoke(null);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    static {
        Class cls = null;
        Method method;
        try {
            cls = Class.forName("android.app.ActivityThread");
            method = cls.getMethod("currentApplication");
        } catch (Throwable e) {
            e.printStackTrace();
            method = null;
        }
        // If forName succeeded but getMethod threw, the class is kept while the method stays null,
        // and each call then returns null.
        activityThreadClass = cls;
        currentApplicationMethod = method;
    }
}
