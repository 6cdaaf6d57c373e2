/*
 * Runs one exposure-report pass for a RecyclerView and its adapter by calling three static
 * DataExposeHelper steps in order: calculateExposePos, recordDataToSend and sendDataToSDK.
 */
package com.evmerel.theme.DataGather;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

import text2.ConcatUtils;

public class ExposeRecyclerRunnable implements Runnable{
    public final DataExposeHelper helper;
    public final RecyclerView view;
    public final ResRecyclerViewAdapter adapter;

    public ExposeRecyclerRunnable(DataExposeHelper dataExposeHelper, RecyclerView view, ResRecyclerViewAdapter adapter) {
        helper = dataExposeHelper;
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // An exception from any step skips the remaining steps and is passed to a_2.z with a
        // "reportExposeData error is " builder and a tag, so it does not reach the thread running
        // this runnable.
        try {
            DataExposeHelper.calculateExposePos(helper, view, adapter);
            DataExposeHelper.recordDataToSend(helper);
            DataExposeHelper.sendDataToSDK(helper);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("reportExposeData error is "), "DataExopseHelper");
        }
    }
}
