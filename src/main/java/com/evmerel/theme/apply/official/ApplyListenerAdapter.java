/*
 * Forwards chain progress and launcher-loading-finished callbacks to static dispatch methods on
 * RealApply, always passing the RealApply given at construction.
 */
package com.evmerel.theme.apply.official;

import com.evmerel.theme.utils.ability.apply.Response;

import ability.LauncherAbilityHelper;

/**
 * interceptor listener
 *
 **/
public final class ApplyListenerAdapter implements RealApply.ChainListener,LauncherAbilityHelper.LoadingFinishCallback {
    public final RealApply realApply;

    public ApplyListenerAdapter(RealApply realApply) {
        this.realApply = realApply;
    }

    @Override
    public void processing(Response response) {
        RealApply.dispatchResponse(realApply,response);
    }

    @Override
    public void onLauncherFinishLoading() {
        // Launcher completion carries no payload, so only the target instance is forwarded.
        RealApply.dispatchLauncherComplete(realApply);
    }
}
