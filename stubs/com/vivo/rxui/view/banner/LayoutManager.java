package com.vivo.rxui.view.banner;

import android.view.View;

// Stands in for com.vivo.rxui.view.banner.LayoutManager of the vendor SDK, which the build lacks.
public class LayoutManager {
    public int getLeftDecorationWidth(View p0) { return 0; }
    public int getRightDecorationWidth(View p0) { return 0; }
}
