package com.vivo.nsr.core;

// Stands in for com.vivo.nsr.core.DispatchRunnable of the vendor SDK, which the build lacks.
public interface DispatchRunnable {
    Object RefreshState = null;
    Object payload = null;
    public static class RecyclerScrollAdapter {
    }

    public static class SmartRefreshLayout {
    }

    public static class RefreshScrollHost {
    }

}
