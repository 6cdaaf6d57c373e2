package com.vivo.ic.multiwebview;

// Stands in for com.vivo.ic.multiwebview.CallBack of the vendor SDK, which the build lacks.
public interface CallBack {
    void onCallBack(String p0, String p1);
}
