/*
 * Calls material-effect methods on android.view.View through reflection. Each wrapper looks up its
 * Method on first use, makes it accessible, caches it in a static field and invokes it on the
 * given view. Any exception, such as the method being absent from the running platform, is caught
 * and logged, so the caller simply carries on.
 */
package desktop.mask;

import android.graphics.Color;
import android.view.View;

import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Method;

public abstract class MaterialReflectionUtil {
    /**
     * Cached Method handles stay null until the matching wrapper's lookup succeeds. A failed
     * lookup leaves the field null, so the next call retries.
     */
    public static Method setMaterialCornerRadiusMethod;
    public static Method setMaterialMethod;
    public static Method setMaterialCustomizedMethod;
    public static Method clearMaterialMethod;
    public static Method setMaterialForceUpdateBgMethod;
    public static Method setMaterialGroupIdMethod;

    static {
        Color.parseColor("#000000");
    }

    /**
     * The method takes no arguments, so an empty Class array and an empty Object array are passed.
     */
    public static void clearMaterial(View view) {
        try {
            if (clearMaterialMethod == null) {
                // getDeclaredMethod finds only methods declared on View itself, not those
                // inherited from its superclasses.
                Class mClazz = Class.forName("android.view.View");
                Method declaredMethod = mClazz.getDeclaredMethod("clearMaterial", new Class[0]);
                clearMaterialMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            clearMaterialMethod.invoke(view, new Object[0]);
        } catch (Exception e) {
            ThemeLog.w("VivoBlurUtils", "mClearMaterial exception, ", e);
        }
    }

    /**
     * Returns the Boolean the platform method yields, or false when the lookup or the invocation
     * throws.
     */
    public static boolean setMaterial(View view, int i, int j) {
        boolean result = false;
        try {
            if (setMaterialMethod == null) {
                Class mClazz = Class.forName("android.view.View");
                Method declaredMethod = mClazz.getDeclaredMethod("setMaterial", Integer.TYPE, Integer.TYPE);
                setMaterialMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            // Arguments are boxed because Method.invoke takes Objects. The lookup used
            // Integer.TYPE, so the primitive int signature is matched.
            result = ((Boolean) setMaterialMethod.invoke(view, Integer.valueOf(i), Integer.valueOf(j))).booleanValue();
        } catch (Exception e) {
            ThemeLog.w("VivoBlurUtils", "setMaterial exception, ", e);
        }
        return result;
    }

    public static void setMaterialCornerRadius(View view, float j) {
        try {
            if (setMaterialCornerRadiusMethod == null) {
                Class mClazz = Class.forName("android.view.View");
                Method declaredMethod = mClazz.getDeclaredMethod("setMaterialCornerRadius", Float.TYPE);
                setMaterialCornerRadiusMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            setMaterialCornerRadiusMethod.invoke(view, Float.valueOf(j));
        } catch (Exception e) {
            ThemeLog.w("VivoBlurUtils", "mSetMaterialCornerRadiusOne exception, ", e);
        }
    }

    /**
     * Forwards ten arguments in order to the ten-parameter platform method (float, float, int,
     * float, int, int, float, int, float, int). The lookup types and the boxed values must stay in
     * the same order, or getDeclaredMethod fails and the call is only logged.
     */
    public static void setMaterialCustomized(View view, float j, float k, int l, float m, int n, int o, float p, int q, float r, int s) {
        try {
            if (setMaterialCustomizedMethod == null) {
                Class mClazz = Class.forName("android.view.View");
                Method declaredMethod = mClazz.getDeclaredMethod("setMaterialCustomized", Float.TYPE, Float.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE);
                setMaterialCustomizedMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            setMaterialCustomizedMethod.invoke(view, Float.valueOf(j), Float.valueOf(k), Integer.valueOf(l), Float.valueOf(m), Integer.valueOf(n), Integer.valueOf(o), Float.valueOf(p), Integer.valueOf(q), Float.valueOf(r), Integer.valueOf(s));
        } catch (Exception e) {
            ThemeLog.w("VivoBlurUtils", "mSetMaterialCustomized exception, ", e);
        }
    }

    /**
     * Boolean.TYPE in the lookup matches the primitive boolean parameter.
     */
    public static void setMaterialForceUpdateBg(View view, boolean update) {
        try {
            if (setMaterialForceUpdateBgMethod == null) {
                Class mClazz = Class.forName("android.view.View");
                Method declaredMethod = mClazz.getDeclaredMethod("setMaterialForceUpdateBg", Boolean.TYPE);
                setMaterialForceUpdateBgMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            setMaterialForceUpdateBgMethod.invoke(view, Boolean.valueOf(update));
        } catch (Exception e) {
            ThemeLog.w("VivoBlurUtils", "setMaterialForceUpdateBg exception, ", e);
        }
    }

    public static void setMaterialGroupID(View view, int i) {
        try {
            if (setMaterialGroupIdMethod == null) {
                Class mClazz = Class.forName("android.view.View");
                Method declaredMethod = mClazz.getDeclaredMethod("setMaterialGroupID", Integer.TYPE);
                setMaterialGroupIdMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            setMaterialGroupIdMethod.invoke(view, Integer.valueOf(i));
        } catch (Exception e) {
            ThemeLog.w("VivoBlurUtils", "mSetMaterialGroupID exception, ", e);
        }
    }
}
