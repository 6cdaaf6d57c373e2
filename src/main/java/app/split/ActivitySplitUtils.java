/*
 * Calls hidden activity-splitting methods through reflection, so the code still runs where those
 * platform members are absent. onBreakActivityDestroy first asks the private Activity.canBeBreak
 * method, then gets the splitter instance through its static getOrCreateInstance(activity, true)
 * and invokes its no-argument onBreakActivityDestroy on it. Each reflective failure is logged and
 * becomes null, false or a plain return.
 */
package app.split;

import android.app.Activity;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public abstract class ActivitySplitUtils {
    
    /**
     * Returns null when the method is missing or throws; the caller then invokes on a null target,
     * which fails inside its own catch and is logged there.
     */
    public static Object createPerfInstance(Class cls, Activity activity) {
        try {
            Object obj = cls.getMethod("getOrCreateInstance", Activity.class, Boolean.TYPE)
                    .invoke(null, activity, Boolean.TRUE);
            ThemeLog.d("VivoActivitySplitUtils", "mPerf:" + obj);
            return obj;
        } catch (Exception e) {
            ThemeLog.e("Simple", "addVivoFlags error", e);
            return null;
        }
    }

    public static boolean canBeBreak(Activity activity) {
        boolean z = false;
        try {
            Reference reference = new WeakReference(activity);
            Method declaredMethod = Class.forName("android.app.Activity").getDeclaredMethod("canBeBreak", new Class[0]);
            if (declaredMethod != null) {
                declaredMethod.setAccessible(true);
                // The result is unboxed from Boolean; any failure leaves the answer false, so the
                // destroy call is skipped.
                z = ((Boolean) declaredMethod.invoke(reference.get(), new Object[0])).booleanValue();
            }
        } catch (Exception e) {
            PluginUtils.logError(e, new StringBuilder("canBeBreak error:"), "VivoActivitySplitUtils");
        }
        return z;
    }

    public static void onBreakActivityDestroy(Activity activity) {
        if (!canBeBreak(activity)) {
            return;
        }
        try {
            Reference reference = new WeakReference(activity);
            Class<?> cls = Class.forName("android.app.VivoActivitySplitterImpl");
            // Looks up the splitter class by name and calls its destroy method on the instance
            // from createPerfInstance.
            cls.getDeclaredMethod("onBreakActivityDestroy", new Class[0]).invoke(createPerfInstance(cls, (Activity) reference.get()), new Object[0]);
        } catch (Exception e) {
            ThemeLog.e("VivoActivitySplitUtils", "onBreakActivityDestroy error", e);
        }
    }
}
