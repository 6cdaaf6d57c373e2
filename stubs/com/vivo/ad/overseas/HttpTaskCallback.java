package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.HttpTaskCallback of the vendor SDK, which the build lacks.
public class HttpTaskCallback {
    public void onTaskFinished(Object p0) {}
}
