/*
 * Turns an IBinder into a LauncherAbility. Null stays null, a same-process object registered under
 * the descriptor is returned as is, and anything else is wrapped in a LauncherAbilityProxy.
 */
package com.evmerel.theme.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class LauncherAbilityStub extends Binder implements LauncherAbility {
    public static LauncherAbility asInterface(IBinder iBinder) {
        if (iBinder == null) return null;
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.evmerel.theme.launcher.ILauncherAbility");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof LauncherAbility)) {
            LauncherAbilityProxy proxy = new LauncherAbilityProxy();
            proxy.remote = iBinder;
            return proxy;
        }
        return (LauncherAbility) queryLocalInterface;
    }
}
