/*
 * Forwards a loaded list to the preview activity once loading reports success. A success carrying
 * false and any failure are both ignored, so the activity only hears about loads that return true.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.utils.NetworkUtils;

public final class DoubleListLoadListener implements NetworkUtils.LoadCallback<Boolean> {

    public final ImmersionResPreviewActivity activity;
    public final DoubleArrayList list;

    public DoubleListLoadListener(ImmersionResPreviewActivity immersionResPreviewActivity, DoubleArrayList doubleArrayList) {
    this.activity = immersionResPreviewActivity;
    this.list = doubleArrayList;
    }

    public void onLoadFail() {
    }

    public void onLoadSuccess(Boolean bool) {
        if (bool) {
            this.activity.onDataLoadSucceed(this.list);
        }
    }
}
