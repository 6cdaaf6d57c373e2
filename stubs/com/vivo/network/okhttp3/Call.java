package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.Call of the vendor SDK, which the build lacks.
public class Call extends j {
    public void setSuspended(boolean p0) {}
    public void cancel() {}
}
