/*
 * Runnable holding an expose helper, a RecyclerView and its adapter. When run, it logs a debug
 * line, then wraps the same three objects in ExposeReportRunnable3 and posts that through
 * ThreadManager.
 */
package com.evmerel.theme.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.adapter.CuteResRecyclerViewAdapter;

public final class ExposeReportRunnable2 implements Runnable {
    public final CuteDataExposeHelper helper;
    public final RecyclerView recyclerView;
    public final CuteResRecyclerViewAdapter exposeAdapter;

    public ExposeReportRunnable2(CuteDataExposeHelper cuteDataExposeHelper, RecyclerView recyclerView, CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter) {
        this.helper = cuteDataExposeHelper;
        this.recyclerView = recyclerView;
        this.exposeAdapter = cuteResRecyclerViewAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CuteDataExposeHelper cuteDataExposeHelper = this.helper;
        ThemeLog.debug("CuteDataExposeHelper", "reportExposeData.");
        // The work is handed on through postRunnable rather than done inside this run() call.
        ThreadManager.getInstance().postRunnable(new ExposeReportRunnable3(cuteDataExposeHelper, recyclerView, exposeAdapter));
    }
}
