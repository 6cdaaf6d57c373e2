/*
 * Lifecycle callback that finishes the ResListActivity it holds when a new ResListActivity is
 * about to be created with edit_list_from 2 and the held activity's galleBexForm is also 2.
 */
package com.evmerel.theme;

import android.app.Activity;

public final class ResListFinishCallback extends ActivityLifecycleAdapter {
    public final ResListActivity activity;

    public ResListFinishCallback(ResListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeActivityCreate(Activity activity) {
        super.beforeActivityCreate(activity);
        // The parameter is the activity being created, while the field is the held activity that
        // may be finished. getIntExtra returns 0 when the extra is absent, and then nothing
        // happens.
        if (activity instanceof ResListActivity && activity.getIntent().getIntExtra("edit_list_from", 0) == 2) {
            ResListActivity activity2 = this.activity;
            if (activity2.resListInfo.galleBexForm == 2) {
                activity2.finish();
            }
        }
    }
}
