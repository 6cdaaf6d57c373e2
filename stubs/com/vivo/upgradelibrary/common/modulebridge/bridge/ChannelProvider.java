package com.vivo.upgradelibrary.common.modulebridge.bridge;

import android.app.Application;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.bridge.ChannelProvider of the vendor SDK, which the build lacks.
public class ChannelProvider {
    public Object getChannel(Object p0) { return null; }
}
