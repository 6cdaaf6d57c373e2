/*
 * When GetResClassTask reports that the class list is ready, hides the activity's loading layout
 * and refreshes its list adapter.
 */
package com.evmerel.theme;

import android.widget.BaseAdapter;

import com.evmerel.theme.task.GetResClassTask;

public class ResClassCallbacks implements GetResClassTask.Callbacks {
    public final ResClassActivity activity;

    public ResClassCallbacks(ResClassActivity resClassActivity) {
        this.activity = resClassActivity;
    }

    @Override
    public void updateClassList() {
        ResClassActivity resClassActivity = this.activity;
        // 8 is View.GONE, so the layout also stops taking space; a null adapter only skips the
        // refresh.
        resClassActivity.loadingLayout.setVisibility(8);
        BaseAdapter baseAdapter = resClassActivity.adapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }
}
