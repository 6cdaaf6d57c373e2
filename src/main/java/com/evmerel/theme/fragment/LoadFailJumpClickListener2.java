/*
 * After a failed load, a click opens the theme route screen with extras that mark the load-fail
 * origin and the fragment's jump source, reports the jump, then closes the current activity.
 */
package com.evmerel.theme.fragment;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;

import app.service.RouteNavigator;

public final class LoadFailJumpClickListener2 implements View.OnClickListener {
    public final CuteThemePreviewFragment fragment;

    public LoadFailJumpClickListener2(CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.fragment = cuteThemePreviewFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.activity, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        intent.putExtra("fromloadfail", true);
        intent.putExtra("jumpsource", this.fragment.jumpSource);
        // The flags are set as one raw integer, which replaces any flags already on the intent.
        intent.setFlags(335544320);
        // The report is sent before the start attempt, so it is recorded even if starting fails.
        DataGatherUtils.reportLoadFailJumpRecommand(this.fragment.jumpSource);
        try {
            this.fragment.startActivity(intent);
            // Finishing happens only after startActivity returns normally; on failure the
            // exception is printed and the current screen stays.
            this.fragment.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
