/*
 * Runs one exposure report pass for a list, through static methods of DataExposeHelper that all
 * act on the shared helper instance. It first works out which RecyclerView positions are exposed,
 * then records the data to send, then calls sendDataToSDK.
 */
package com.evmerel.theme.DataGather;

import androidx.recyclerview.widget.RecyclerView;

import app.format.TextHelper;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

public final class ExposeDataTask implements Runnable {

    public final DataExposeHelper helper;
    public final RecyclerView recyclerView;
    public final ResRecyclerViewAdapter visibilityHelper;

    public ExposeDataTask(DataExposeHelper dataExposeHelper, RecyclerView recyclerView, ResRecyclerViewAdapter resRecyclerViewAdapter) {
        this.helper = dataExposeHelper;
        this.recyclerView = recyclerView;
        this.visibilityHelper = resRecyclerViewAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataExposeHelper dataExposeHelper = this.helper;
        // The three steps run in this order on one helper. Any exception in them is logged and the
        // remaining steps are skipped instead of the exception being thrown.
        try {
            DataExposeHelper.calculateExposePos(dataExposeHelper, this.recyclerView, this.visibilityHelper);
            DataExposeHelper.recordDataToSend(dataExposeHelper);
            DataExposeHelper.sendDataToSDK(dataExposeHelper);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("reportExposeData error is "), "DataExopseHelper");
        }
    }
}
