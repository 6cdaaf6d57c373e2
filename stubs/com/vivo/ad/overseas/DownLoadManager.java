package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.DownLoadManager of the vendor SDK, which the build lacks.
public class DownLoadManager {
    public Object listening;
    public Object taskCache;
    public Object listenerList;
    public static DownLoadManager getInstance() { return null; }
    public void init(Context p0) {}
    public void stop() {}
}
