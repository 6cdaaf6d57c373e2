/*
 * Click handler for the load-failure screen. It opens the route class registered for
 * "/BizCommonUI/Theme", passes a fromloadfail flag and the list's jumpSource, reports the jump,
 * and then finishes the current activity.
 */
package com.evmerel.theme.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.DataGatherUtils;

import logging.ExceptionLogger;
import app.service.RouteNavigator;

public final class LoadFailJumpClickListener implements View.OnClickListener {
    public final CuteResListFragment fragment;

    public LoadFailJumpClickListener(CuteResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CuteResListFragment f = this.fragment;
        FragmentActivity activity = f.getActivity();
        // Nothing happens when the fragment has no activity.
        if (activity != null) {
            Intent intent = new Intent(activity, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
            intent.putExtra("fromloadfail", true);
            intent.putExtra("jumpsource", f.mResListInfo.jumpSource);
            intent.setFlags(335544320);
            // The report is sent before the start attempt, so it is recorded even if startActivity
            // throws.
            DataGatherUtils.reportLoadFailJumpRecommand(f.mResListInfo.jumpSource);
            try {
                activity.startActivity(intent);
                // finish runs only after startActivity returns; an exception skips it and is
                // logged, which leaves this screen open.
                activity.finish();
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("onClick, error is : "), "CuteResListFragment");
            }
        }
    }
}
