package com.vivo.network.okhttp3;

import android.view.View;
import android.view.ViewGroup;

// Stands in for com.vivo.network.okhttp3.b0_2 of the vendor SDK, which the build lacks.
public class b0_2 {
    public String d;
    public String h;
    public Object a;
    public int e;
    public float a(View p0, ViewGroup p1) { return 0f; }
    public float b(View p0, ViewGroup p1) { return 0f; }
}
