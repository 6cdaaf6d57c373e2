package com.vivo.tipshelper.callback;

// Stands in for com.vivo.tipshelper.callback.OnResponseListener of the vendor SDK, which the build lacks.
public class OnResponseListener {
    public void onResponse(String p0, String p1) {}
}
