package com.vivo.widget.hover.base;

import com.vivo.widget.hover.view.TargetView;

// Stands in for com.vivo.widget.hover.base.d_2 of the vendor SDK, which the build lacks.
public class d_2 {
    /** The hover helper that drives this animator; null until a helper takes it. */
    public HoverEventHelper a_4;
    public void a(TargetView p0) {}
    public void b(TargetView p0) {}
    public void c(TargetView p0) {}
    public void d(TargetView p0) {}
    public void e(TargetView p0) {}
    public void f(TargetView p0, int p1, int p2, float p3, float p4) {}
}
