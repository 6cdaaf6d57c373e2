/*
 * Click listener that finishes the given ResClassActivity, closing that screen on any click of the
 * view it is attached to.
 */
package com.evmerel.theme;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final ResClassActivity activity;

    public FinishClickListener(ResClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
