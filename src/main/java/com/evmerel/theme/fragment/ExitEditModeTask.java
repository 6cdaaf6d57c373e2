/*
 * Runnable that takes the local resource list out of edit mode, passing the string "1". It then
 * calls updateHeaderViewAvoidRunningAnimation, so the header update comes after the mode change.
 */
package com.evmerel.theme.fragment;

public final class ExitEditModeTask implements Runnable {
    public final CuteResListLocalFragment fragment;

    public ExitEditModeTask(CuteResListLocalFragment cuteResListLocalFragment) {
        this.fragment = cuteResListLocalFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.setEditMode(false, "1");
        this.fragment.updateHeaderViewAvoidRunningAnimation();
    }
}
