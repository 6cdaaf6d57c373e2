/*
 * Holds a DataExposeHelper, a RecyclerView and its ResRecyclerViewAdapter, and on run calls three
 * static DataExposeHelper steps on them in fixed order. An Exception thrown by any step skips the
 * steps after it and is handed to TextHelper with a fresh prefix builder and the tag.
 */
package com.evmerel.theme.DataGather;

import androidx.recyclerview.widget.RecyclerView;
import app.format.TextHelper;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

/**
 * Worker-thread step of reportHotRecommendExposeData: works out the visible positions, records
 * them and sends them as hot recommend exposure. An exception is only logged.
 */
public final class HotRecommendExposeRunnable implements Runnable {
    public final DataExposeHelper helper;
    public final RecyclerView recyclerView;
    public final ResRecyclerViewAdapter visibilityHelper;

    public HotRecommendExposeRunnable(DataExposeHelper dataExposeHelper, RecyclerView recyclerView, ResRecyclerViewAdapter resRecyclerViewAdapter) {
        this.helper = dataExposeHelper;
        this.recyclerView = recyclerView;
        this.visibilityHelper = resRecyclerViewAdapter;
    }

    @Override
    public final void run() {
        DataExposeHelper dataExposeHelper = this.helper;
        try {
            // Only this first step gets the view and adapter; the two after it take the helper
            // alone.
            DataExposeHelper.calculateExposePos(dataExposeHelper, this.recyclerView, this.visibilityHelper);
            DataExposeHelper.recordDataToSend(dataExposeHelper);
            DataExposeHelper.sendHotRecommendItemData(dataExposeHelper);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("reportHotRecommendExposeData error is "), "DataExopseHelper");
        }
    }
}
