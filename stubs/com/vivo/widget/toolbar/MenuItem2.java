package com.vivo.widget.toolbar;

import android.graphics.drawable.Drawable;

// Stands in for com.vivo.widget.toolbar.MenuItem2 of the vendor SDK, which the build lacks.
public class MenuItem2 {
    public int order;
    public Drawable icon;
    public String title;
    public Object layout;
    public Object button;
    public Object titleView;
    public Object mainView;
    public Object subView;
    public Object textView;
    public MenuItem2() {
    }
    public MenuItem2(Drawable p0, String p1, int p2) {
    }
}
