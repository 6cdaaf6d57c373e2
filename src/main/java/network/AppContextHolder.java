/*
 * Looks up ActivityThread.currentApplication by reflection once, in the static initializer, then
 * invokes it on each call to reach the process Application without needing a Context.
 */
package network;

import android.app.Application;

import java.lang.reflect.Method;

public final class AppContextHolder {
    public static Class<?> activityThreadClass;
    public static Method currentApplicationMethod;

    static {
        // Any lookup failure is only printed and leaves both fields null, so getCurrentApplication
        // then returns null instead of throwing.
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            currentApplicationMethod = activityThreadClass.getMethod("currentApplication");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * @return Application or null
     */
    public static Application getCurrentApplication() {
        if (activityThreadClass != null && currentApplicationMethod != null) {
            try {
                // The receiver is null because currentApplication is a static method.
                return (Application)currentApplicationMethod.invoke(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
