package com.vivo.network.okhttp3;

import com.evmerel.theme.common.ThemeItem;

// Stands in for com.vivo.network.okhttp3.x_2 of the vendor SDK, which the build lacks.
public class x_2 {
    /** The listener factory of a client: every call gets the given listener. */
    public static Object factory(EventListener listener) { return listener; }
    public Object getCaptureDataManagerBuilder() { return null; }
    public void captureNetworkRouteInfo() {}
    public void subscribe(Object p0) {}
    public Object readResponseBodyCompleteTimeStamp(long p0) { return null; }
}
