/*
 * Implements BaseCuteService at the ARouter path /BaseCute/BaseCuteService and keeps no state of
 * its own. Results come from CuteResLayoutUtils, except that the Context overload of
 * getHorizontalMargin first resolves its activity through ContextUtils2.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;

import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;

/**
 * The cute-theme layout metrics as a routed service; each method passes through to
 * CuteResLayoutUtils.
 */
@Route(path = "/BaseCute/BaseCuteService")
public class BaseCuteServiceImpl implements BaseCuteService {

    /**
     * ARouter calls init when it creates the provider. The body is empty because no method here
     * keeps or prepares state.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public int getButtonBottomMargin(Activity activity, Insets navigationBars) {
        return CuteResLayoutUtils.getButtonBottomMargin(activity, navigationBars);
    }

    @Override
    public int getCuteResItemGap(Context context) {
        return CuteResLayoutUtils.getCuteResItemGap(context);
    }

    /**
     * A context without an activity has no margin.
     */
    @Override
    public int getHorizontalMargin(Context context) {
        // The one-argument margin of CuteResLayoutUtils is called only with an Activity, so the
        // Context has to be resolved to one first.
        Activity activity = ContextUtils2.findActivity(context);
        return activity != null ? CuteResLayoutUtils.getHorizontalMargin(activity) : 0;
    }

    @Override
    public int getHorizontalMargin(Activity activity, boolean isPortraitFullScreen) {
        // isPortraitFullScreen is passed on unchanged. This overload does no null check on the
        // activity, unlike the Context overload above.
        return CuteResLayoutUtils.getHorizontalMargin(activity, isPortraitFullScreen);
    }

    @Override
    public int getTitleMarginDimenType(Activity activity) {
        return CuteResLayoutUtils.getTitleMarginDimenType(activity);
    }

    @Override
    public void setRecyclerViewSpace(RecyclerView recyclerView) {
        CuteResLayoutUtils.setRecyclerViewSpace(recyclerView);
    }
}
