/*
 * Carries a target and a payload so a launcher reload can be posted to ThreadManager. run ignores
 * kind and always calls LauncherAbilityHelper.runForceReloadLauncher, with target as the helper
 * and payload as the callback.
 */
package com.evmerel.theme.apply;

public final class ApplyRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ApplyRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // Every kind expects a LauncherAbilityHelper and a LauncherCallback, or the casts throw.
        switch (kind) {
            default:
                LauncherAbilityHelper.runForceReloadLauncher((LauncherAbilityHelper) target, (com.evmerel.theme.launcher.LauncherCallback) payload);
                return;
        }
    }
}
