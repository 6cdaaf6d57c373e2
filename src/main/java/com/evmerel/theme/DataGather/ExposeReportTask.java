/*
 * Runnable that logs an exposure report request. It then posts an ExposeDataTask through
 * ThreadManager, which does the actual collection.
 */
package com.evmerel.theme.DataGather;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

public final class ExposeReportTask implements Runnable {
    public final DataExposeHelper helper;

    public ExposeReportTask(DataExposeHelper dataExposeHelper) {
        this.helper = dataExposeHelper;
    }

    @Override
    public final void run() {
        DataExposeHelper dataExposeHelper = this.helper;
        // The view and adapter are read from the helper when run, not at construction, so the
        // posted task gets whatever the helper holds at that moment.
        RecyclerView recyclerView = dataExposeHelper.recyclerView;
        ResRecyclerViewAdapter layoutManager = dataExposeHelper.layoutManager;
        ThemeLog.d("DataExopseHelper", "reportExposeData.");
        ThreadManager.getInstance().postRunnable(new ExposeDataTask(dataExposeHelper, recyclerView, layoutManager));
    }
}
