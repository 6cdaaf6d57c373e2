/*
 * Wraps an optional performance-lock facility reached through reflection. A shared instance,
 * obtained through getInstance, holds a handle object and the acquire and release methods to call
 * on it. Both lock calls do nothing unless the availability flag is set and the handle and the
 * matching method are non-null. A separate static check asks the platform build class, by
 * reflection, whether it reports an MTK platform, and answers false whenever the lookup or call
 * fails.
 */
package com.evmerel.theme.utils;


import com.evmerel.theme.os.utils.ReflectionUnit;

import app.format.TextHelper;

import java.lang.reflect.Method;

public final class PerfLockManager {
    public static final int[] perfLockArgs = {1086324736, 1, 1082146816, 2400, 1082147072, 2400, 1082130432, 2400, 1082130688, 2400};
    public Object perfLockHandle;
    public Method perfLockAcquireMethod;
    public Method perfLockReleaseMethod;
    public boolean perfLockAvailable;

    public static PerfLockManager getInstance() {
        return VivoPerfBoost.perfFramework;
    }

    public static boolean isMTKPlatform() {
        try {
            Class<?> FtBuildClass = ReflectionUnit.maybeForName("android.os.FtBuild");
            if (FtBuildClass == null) {
                return false;
            }

            Method isMTKPlatform = ReflectionUnit.getObjectMethod(FtBuildClass, "isMTKPlatform");
            if (isMTKPlatform == null) {
                return false;
            }
            // The result is cast and unboxed into a boolean, so a null or non-Boolean return
            // throws, falls into the catch and gives false.
            boolean isMtk = (Boolean) ReflectionUnit.invoke(isMTKPlatform, FtBuildClass);
            ThemeLog.d("VivoBoostFramework ", "isMtk : " + isMtk);
            return isMtk;
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("error :"), "VivoBoostFramework ");
            return false;
        }
    }

    public void perfLockAcquire(int duration, int... args) {
        if (perfLockAvailable && perfLockHandle != null && perfLockAcquireMethod != null) {
            try {
                // The varargs array reaches the target as a single int[] argument after duration;
                // invocation errors are logged and swallowed, so callers never see a failure.
                perfLockAcquireMethod.invoke(perfLockHandle, duration, args);
            } catch (Exception e) {
                androidx.compose.material.ripple.n_2.w("perfLockAcquire method invoke failed!", e, "VivoBoostFramework ");
            }
        }
    }

    public void perfLockRelease() {
        if (perfLockAvailable && perfLockHandle != null && perfLockReleaseMethod != null) {
            try {
                perfLockReleaseMethod.invoke(perfLockHandle);
            } catch (Exception e) {
                androidx.compose.material.ripple.n_2.w("perfLockRelease method invoke failed!", e, "VivoBoostFramework ");
            }
        }
    }
}
