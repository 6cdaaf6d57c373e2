/*
 * Back navigation click for ResListActivity that finishes the activity, except that a tap
 * CommonUtils2.isFastClick() flags as repeated is only logged and ignored.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

public final class ResListBackClickListener2 implements View.OnClickListener {
    public final ResListActivity activity;

    public ResListBackClickListener2(ResListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils2.isFastClick()) {
            ThemeLog.nof("ResListActivity-TAG", "addTitleRightPicture setNavigationOnClickListener: repeat click");
        } else {
            activity.finish();
        }
    }
}
