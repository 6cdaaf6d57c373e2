package com.vivo.widget.hover.base;

import android.view.View;
import com.vivo.widget.hover.view.TargetView;
import java.util.concurrent.ConcurrentHashMap;

// Stands in for com.vivo.widget.hover.base.HoverEventHelper of the vendor SDK, which the build lacks.
public class HoverEventHelper {
    public TargetView b;
    public ConcurrentHashMap l;
    public void c(View p0, int p1, boolean p2) {}
    public void b() {}
}
