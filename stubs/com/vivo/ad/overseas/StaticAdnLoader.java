package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.StaticAdnLoader of the vendor SDK, which the build lacks.
public class StaticAdnLoader {
    public Object listener;
    public StaticAdnLoader() {
    }
    public StaticAdnLoader(Context p0, String p1, int p2, AdInfo p3) {
    }
    public void load() {}
}
