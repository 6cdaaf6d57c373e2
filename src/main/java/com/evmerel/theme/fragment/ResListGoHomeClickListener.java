/*
 * Click listener that sends the user home for the list's resource type through ResListUtils, using
 * the fragment's activity.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.utils.ResListUtils;

public final class ResListGoHomeClickListener implements View.OnClickListener {
    public final CuteResListFragment fragment;

    public ResListGoHomeClickListener(CuteResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CuteResListFragment f = this.fragment;
        // With no mResListInfo the resource type falls back to 1.
        int resType = f.mResListInfo != null ? f.mResListInfo.resType : 1;
        ResListUtils.goToHome(resType, f.mActivity);
    }
}
