package com.vivo.pointsdk;

// Stands in for com.vivo.pointsdk.GalveZo of the vendor SDK, which the build lacks.
public class GalveZo {
    public static GalveZo getInstance() { return null; }
    public Object getContext() { return null; }
}
