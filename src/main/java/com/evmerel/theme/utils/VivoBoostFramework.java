/*
 * Singleton wrapper over a performance-lock manager reached by reflection. The constructor loads
 * the class, creates an instance and caches its acquire and release methods. Any failure is logged
 * and leaves those fields null. perfLockAcquire and perfLockRelease invoke the cached methods only
 * when every lookup succeeded and ThemeUtils.isMTKPlatform() returned true. Invocation errors are
 * logged and swallowed.
 */
package com.evmerel.theme.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import app.log.LogUtils;

public class VivoBoostFramework {
    private static final String TAG = "VivoBoostFramework ";
    public static int[] PERF_PARAMS = {1086324736, 1, 1082146816, 2400, 1082147072, 2400, 1082130432, 2400, 1082130688, 2400};
    public Method acquireMethod;
    public Object perfManager;
    public Method releaseMethod;
    /**
     * Set only after all reflective lookups succeed, so a failed lookup keeps it false and turns
     * both lock calls into no-ops.
     */
    public boolean mtkPlatform;

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once, so exactly one instance is built.
     */
    public static class InstanceHolder {
        public static final VivoBoostFramework instance = new VivoBoostFramework();
    }

    public static VivoBoostFramework getInstance() {
        return InstanceHolder.instance;
    }

    private VivoBoostFramework() {
        this.perfManager = null;
        this.mtkPlatform = false;
        ThemeLog.d(TAG, "new VivoBoostFramework () ");
        try {
            Class cls = Class.forName("com.vivo.framework.vperf.VivoPerfManager");
            Constructor constructor = cls.getConstructor(new Class[0]);
            this.perfManager = constructor.newInstance(new Object[0]);
            this.acquireMethod = cls.getMethod("perfLockAcquire", Integer.TYPE, int[].class);
            this.releaseMethod = cls.getMethod("perfLockRelease", new Class[0]);
            this.mtkPlatform = ThemeUtils.isMTKPlatform();
        } catch (Exception e) {
            LogUtils.logError("new VivoBoostFramework () failed! :", e, TAG);
        }
    }

    /**
     * duration is boxed and the varargs reach the reflective call as a single int[] argument. This
     * matches the looked-up signature of an int followed by an int[].
     */
    public void perfLockAcquire(int duration, int... val) {
        if (this.mtkPlatform && this.perfManager != null && this.acquireMethod != null) {
            try {
                this.acquireMethod.invoke(this.perfManager, Integer.valueOf(duration), val);
            } catch (Exception e) {
                LogUtils.logError("perfLockAcquire method invoke failed!", e, TAG);
            }
        }
    }

    public void perfLockRelease() {
        if (this.mtkPlatform && this.perfManager != null && this.releaseMethod != null) {
            try {
                this.releaseMethod.invoke(this.perfManager, new Object[0]);
            } catch (Exception e) {
                LogUtils.logError("perfLockRelease method invoke failed!", e, TAG);
            }
        }
    }
}
