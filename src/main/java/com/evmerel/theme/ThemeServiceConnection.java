/*
 * Receives the binding to the desktop icon service for a Theme. On connection it turns the binder
 * into a DesktopIconService, stores it on theme.desktopBadgeService and posts a
 * ThemeDesktopIconSwitchTask to save the switch status. The other callbacks only log.
 */
package com.evmerel.theme;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

import desktop.icon.DesktopIconService;
import desktop.icon.DesktopIconServiceProxy;

public final class ThemeServiceConnection implements ServiceConnection {

    public final Theme theme;

    public ThemeServiceConnection(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ThemeLog.nofi("ThemeActivity", "onServiceConnected");
        // Use the local interface when available, otherwise wrap the binder in a proxy.
        DesktopIconService service;
        // A null binder stores null, yet the switch task is still posted below.
        if (iBinder == null) {
            service = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.vivo.systemui.notification.deskicon.IDesktopIconService");
            // queryLocalInterface returns non-null only for a binder living in this process whose
            // descriptor matches the given string.
            if (localInterface != null && localInterface instanceof DesktopIconService) {
                service = (DesktopIconService) localInterface;
            } else {
                DesktopIconServiceProxy proxy = new DesktopIconServiceProxy();
                service = proxy;
                proxy.remote = iBinder;
            }
        }
        this.theme.desktopBadgeService = service;
        ThreadManager.getInstance().postRunnable(new ThemeDesktopIconSwitchTask(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Disconnection leaves theme.desktopBadgeService pointing at the previous service object.
        ThemeLog.nofi("ThemeActivity", "onServiceDisconnected");
    }

    @Override
    public void onBindingDied(ComponentName componentName) {
        ThemeLog.nofi("ThemeActivity", "onBindingDied");
    }

    @Override
    public void onNullBinding(ComponentName componentName) {
        ThemeLog.nofi("ThemeActivity", "onNullBinding");
    }
}
