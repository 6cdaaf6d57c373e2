package com.vivo.upgradelibrary.common.modulebridge.bridge;

import android.app.Application;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.bridge.ChannelProvider of the vendor
// SDK, which the build lacks: the app's answer to which channel it was published through.
public interface ChannelProvider {
    String getChannel(Application application);

    String getChannel(boolean isInputCache);
}
