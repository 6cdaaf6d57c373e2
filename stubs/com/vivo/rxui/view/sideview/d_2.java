package com.vivo.rxui.view.sideview;

// Stands in for com.vivo.rxui.view.sideview.d_2 of the vendor SDK, which the build lacks.
public class d_2 {
    public void d() {}
    public void b() {}
}
