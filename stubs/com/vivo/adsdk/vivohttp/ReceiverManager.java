package com.vivo.adsdk.vivohttp;

import android.content.Context;

// Stands in for com.vivo.adsdk.vivohttp.ReceiverManager of the vendor SDK, which the build lacks.
public class ReceiverManager {
    public static void init(Context p0) {}
}
