/*
 * Runnable that, when run, asks the helper to report hot-recommend exposure, passing the helper's
 * RecyclerView and adapter fields as they are at that moment.
 */
package com.evmerel.theme.DataGather;

import androidx.recyclerview.widget.RecyclerView;
import app.format.TextHelper;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

public final class HotRecommendExposeTask implements Runnable {
    public final DataExposeHelper helper;

    public HotRecommendExposeTask(DataExposeHelper dataExposeHelper) {
        this.helper = dataExposeHelper;
    }

    @Override
    public final void run() {
        DataExposeHelper dataExposeHelper = this.helper;
        dataExposeHelper.reportHotRecommendExposeData(dataExposeHelper.recyclerView, dataExposeHelper.layoutManager);
    }

}
