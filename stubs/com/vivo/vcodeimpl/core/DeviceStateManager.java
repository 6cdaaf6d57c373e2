package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.DeviceStateManager of the vendor SDK, which the build lacks:
// the device state the statistics SDK waits for before syncing. The screen counts as on, the
// device as unrestricted and ready; the server's state switch is kept.
public class DeviceStateManager {
    private static final DeviceStateManager INSTANCE = new DeviceStateManager();
    /** Whether the server switched device-state tracking off ("0"). */
    public volatile boolean switchOff;

    public static DeviceStateManager getInstance() { return INSTANCE; }

    public boolean isScreenOn() { return true; }

    public boolean isRestricted() { return false; }

    public boolean isReady() { return true; }

    public void updateSwitch(boolean off) { this.switchOff = off; }
}
