package com.vivo.adsdk.common.util;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.util.VarSp of the vendor SDK, which the build lacks.
public class VarSp {
    public VarSp() {
    }
    public VarSp(Context p0) {
    }
    public long getLastPreReq() { return 0; }
    public void putLastPreReq(long p0) {}
}
