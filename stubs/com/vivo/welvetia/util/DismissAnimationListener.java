package com.vivo.welvetia.util;

import com.vivo.galvezo.core.retry.room.RetryDatabase_Impl;
import java.util.HashMap;
import plugin.ManagedResource;

// Stands in for com.vivo.welvetia.util.DismissAnimationListener of the vendor SDK, which the build lacks.
public class DismissAnimationListener {
    public static String fileName;
    public Object pendingRefresh;
    public Object refreshRunnable;
    public Object database;
    public DismissAnimationListener() {
    }
    public DismissAnimationListener(RetryDatabase_Impl p0, HashMap p1, HashMap p2, String p3) {
    }
    public void onAnimationStart() {}
    public void onAnimationEnd() {}
    public void syncTriggers(ManagedResource p0) {}
    public static class Function3 {
    }

}
