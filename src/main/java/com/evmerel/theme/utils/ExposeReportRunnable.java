package com.evmerel.theme.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.adapter.CuteResRecyclerViewAdapter;

/**
 * Reads the recycler view and the adapter held in mAdapter at run time, not at construction,
 * then hands them to a ThreadManager runnable.
 */
public final class ExposeReportRunnable implements Runnable {
    public final CuteDataExposeHelper helper;

    public ExposeReportRunnable(CuteDataExposeHelper cuteDataExposeHelper) {
        this.helper = cuteDataExposeHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CuteDataExposeHelper cuteDataExposeHelper = this.helper;
        RecyclerView recyclerView = cuteDataExposeHelper.recyclerView;
        CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter = cuteDataExposeHelper.mAdapter;
        ThemeLog.d("CuteDataExposeHelper", "reportExposeData.");
        ThreadManager.getInstance().postRunnable(new ExposeReportRunnable3(cuteDataExposeHelper, recyclerView, cuteResRecyclerViewAdapter));
    }
}
