/*
 * Each method ignores its arguments; those that return a value give false, null or 0.
 */
package com.vivo.widget.hover.base;

import android.graphics.Rect;
import com.vivo.widget.hover.view.TargetView;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

// Stands in for com.vivo.widget.hover.base.Scene of the vendor SDK, which the build lacks.
public class Scene {
    public float b;
    public float c;
    public long a;
    public float d;
    public float e;
    public boolean e(int p0, int p1, Scene p2) { return false; }
    public void h(ConcurrentHashMap p0) {}
    public List<Rect> d() { return null; }
    public Scene b(TargetView p0) { return null; }
    public float[] c(TargetView p0) { return null; }
    public long a(TargetView p0) { return 0L; }
    public void g(List p0) {}
    public void f(int p0, int p1, int p2, int p3, AbsHoverView p4) {}
}
