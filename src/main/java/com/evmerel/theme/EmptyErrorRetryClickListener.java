/*
 * Handles a click on the online preview's load failure view by leaving the preview for the theme
 * route page. It builds an intent that carries the load fail and jump source extras, reports the
 * jump, then starts that page and finishes the preview.
 */
package com.evmerel.theme;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;

import app.service.RouteNavigator;
import app.format.TextHelper;

public final class EmptyErrorRetryClickListener implements View.OnClickListener {
    public final ImmersionResPreviewOnline preview;

    public EmptyErrorRetryClickListener(ImmersionResPreviewOnline immersionResPreviewOnline) {
        this.preview = immersionResPreviewOnline;
    }

    @Override
    public final void onClick(View view) {
        Class routeClass;
        ImmersionResPreviewOnline immersionResPreviewOnline = this.preview;
        // With no attached activity there is no context for the intent, so the click does nothing.
        if (immersionResPreviewOnline.getActivity() == null) {
            return;
        }
        routeClass = RouteNavigator.getRouteClass("/BizCommonUI/Theme");
        Intent intent = new Intent(immersionResPreviewOnline.getActivity(), routeClass);
        intent.putExtra("fromloadfail", true);
        intent.putExtra("jumpsource", immersionResPreviewOnline.resListInfo.jumpSource);
        intent.setFlags(335544320);
        // The report is sent before the start, so it is recorded even when starting the activity
        // throws.
        DataGatherUtils.reportLoadFailJumpRecommand(immersionResPreviewOnline.resListInfo.jumpSource);
        try {
            // finishActivity runs only after startActivity succeeds. On an exception the preview
            // stays open and the error is logged.
            immersionResPreviewOnline.startActivity(intent);
            immersionResPreviewOnline.finishActivity();
        } catch (Exception e5) {
            TextHelper.logExceptionError(e5, new StringBuilder("showEmptyErrorLayout: error = "), "ImmersionResPreviewOnline");
        }
    }
}
