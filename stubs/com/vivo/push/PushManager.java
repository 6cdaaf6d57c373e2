package com.vivo.push;

import android.content.Context;

// Stands in for com.vivo.push.PushManager of the vendor SDK, which the build lacks.
public class PushManager {
    public static Object getInstance(Context p0) { return null; }
    public void setDebugMode(boolean p0) {}
    public void turnOnPush() {}
    public void turnOffPush() {}
}
