package com.evmerel.theme.launcher;

import android.os.IInterface;

/**
 * Binder interface through which the theme app talks to the launcher.
 */
public interface LauncherAbility extends IInterface {
}
