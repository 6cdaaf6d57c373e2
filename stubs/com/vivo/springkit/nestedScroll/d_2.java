package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

// Stands in for com.vivo.springkit.nestedScroll.d_2 of the vendor SDK, which the build lacks.
public class d_2 {
    public static void d(Context p0, Object p1, boolean p2) {}
}
