package com.vivo.upgradelibrary.common.modulebridge.bridge;

import com.vivo.upgradelibrary.upmode.notifymode.NotifyDealer;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.bridge.INotification of the vendor SDK, which the build lacks.
public class INotification {
    public void onNotify(NotifyDealer p0) {}
}
