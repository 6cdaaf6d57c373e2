/*
 * Binder interface carrying one notification, onLauncherFinishLoading, with no arguments.
 */
package com.evmerel.theme.launcher;

import android.os.IInterface;

public interface LauncherCallback extends IInterface {
    public void onLauncherFinishLoading();
}
