package com.vivo.ic.multiwebview;

// Stands in for com.vivo.ic.multiwebview.CallBack2 of the vendor SDK, which the build lacks.
public interface CallBack2 {
    void onCallBack(String p0, String p1);
    void onCallBack(String p0, String p1, String p2);
}
