/*
 * Runnable holding a ThemeSettingsFragment. run() reads the fragment's listHelper field when it
 * runs, not when the runnable is constructed, and calls updateState(true) on it.
 */
package app.settings;

import com.evmerel.theme.mine.settings.ThemeSettingsFragment;

public final class DelayedPanelShowRunnable implements Runnable {
    public final ThemeSettingsFragment fragment;

    public DelayedPanelShowRunnable(ThemeSettingsFragment themeSettingsFragment) {
        this.fragment = themeSettingsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.listHelper.updateState(true);
    }
}
