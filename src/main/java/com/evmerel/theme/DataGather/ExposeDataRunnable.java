/*
 * Logs, then hands an ExposeDataTask built from the same helper, RecyclerView and adapter to the
 * shared ThreadManager instance. The exposure collection itself happens in that task, on whatever
 * thread ThreadManager runs posted runnables.
 */
package com.evmerel.theme.DataGather;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;

public final class ExposeDataRunnable implements Runnable {

    public final DataExposeHelper helper;
    public final RecyclerView recyclerView;
    public final ResRecyclerViewAdapter callback;

    public ExposeDataRunnable(DataExposeHelper helper, RecyclerView recyclerView, ResRecyclerViewAdapter callback){
        this.helper = helper;
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    @Override
    public void run() {
        ThemeLog.d("DataExopseHelper", "reportExposeData.");
        ThreadManager.getInstance().postRunnable(new ExposeDataTask(this.helper, this.recyclerView, callback));
    }
}
