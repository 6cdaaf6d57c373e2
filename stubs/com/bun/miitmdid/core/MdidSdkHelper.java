package com.bun.miitmdid.core;

import android.content.Context;

// Stands in for the MSA device-identifier SDK's MdidSdkHelper, which the build lacks: a plain
// device service stand-in that reports the device as unsupported and calls no listener.
public class MdidSdkHelper {
    // The SDK's code for a device without identifier support.
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
