/*
 * Runnable that reports which items of a resource list are exposed. It computes exposed positions
 * for the stored RecyclerView and adapter, records them and then sends them, all through static
 * CuteDataExposeHelper methods on the stored helper.
 */
package com.evmerel.theme.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.adapter.CuteResRecyclerViewAdapter;

import logging.ErrorLogger;

public final class ExposeReportRunnable3 implements Runnable {
    public final CuteResRecyclerViewAdapter adapter;
    public final CuteDataExposeHelper exposeReporter;
    public final RecyclerView recyclerView;

    public ExposeReportRunnable3(CuteDataExposeHelper cuteDataExposeHelper, RecyclerView recyclerView, CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter) {
        this.exposeReporter = cuteDataExposeHelper;
        this.recyclerView = recyclerView;
        this.adapter = cuteResRecyclerViewAdapter;
    }

    @Override
    public final void run() {
        CuteDataExposeHelper cuteDataExposeHelper = this.exposeReporter;
        try {
            // Any exception from these three steps is logged under the CuteDataExposeHelper tag
            // and swallowed. A failing step skips the remaining ones, but nothing propagates out
            // of run.
            CuteDataExposeHelper.calculateExposePos(cuteDataExposeHelper, this.recyclerView, this.adapter);
            CuteDataExposeHelper.recordDataToSend(cuteDataExposeHelper);
            CuteDataExposeHelper.sendDataToSDK(cuteDataExposeHelper);
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("reportExposeData error is "), "CuteDataExposeHelper");
        }
    }
}
