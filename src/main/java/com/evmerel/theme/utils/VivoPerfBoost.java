/*
 * Builds one PerfLockManager in a static initializer. It loads a vendor performance manager class
 * by reflection, creates an instance, and looks up its perfLockAcquire(int, int[]) and
 * perfLockRelease methods. If the class or any method cannot be found, the exception is logged and
 * perfLockAvailable stays false. Even when every lookup succeeds, availability is taken from
 * PerfLockManager.isMTKPlatform.
 */
package com.evmerel.theme.utils;

import androidx.compose.material.ripple.n_2;

public abstract class VivoPerfBoost {
    public static final PerfLockManager perfFramework;

    static {
        PerfLockManager manager = new PerfLockManager();
        manager.perfLockHandle = null;
        manager.perfLockAvailable = false;
        ThemeLog.d("VivoBoostFramework ", "new VivoBoostFramework () ");
        try {
            Class<?> localClass = Class.forName("com.vivo.framework.vperf.VivoPerfManager");
            manager.perfLockHandle = localClass.getConstructor().newInstance();
            manager.perfLockAcquireMethod = localClass.getMethod("perfLockAcquire", int.class, int[].class);
            manager.perfLockReleaseMethod = localClass.getMethod("perfLockRelease");
            manager.perfLockAvailable = PerfLockManager.isMTKPlatform();

        } catch (Exception e) {
            n_2.w("new VivoBoostFramework () failed! :", e, "VivoBoostFramework ");
        }
        perfFramework = manager;
    }
}
