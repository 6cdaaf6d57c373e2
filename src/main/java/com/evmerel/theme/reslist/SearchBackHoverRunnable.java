/*
 * Registers the search title's back image as a hover target on the host activity's hover effect,
 * sized from the image's measured dimensions in dp.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.DensityUtil;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.scene.SingleScene;

public final class SearchBackHoverRunnable implements Runnable {
    public final ResListSearchContainerFragment fragment;

    public SearchBackHoverRunnable(ResListSearchContainerFragment resListSearchContainerFragment) {
        this.fragment = resListSearchContainerFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        ResListSearchContainerFragment resListSearchContainerFragment = this.fragment;
        // Stops when the fragment is no longer attached to an activity.
        if (resListSearchContainerFragment.getActivity() == null) {
            return;
        }
        // The host activity must be the app's base activity type, otherwise the cast throws.
        HoverEffect hoverEffect = ((VivoBaseActivity) resListSearchContainerFragment.getActivity()).getHoverEffect();
        View searchBackImage = resListSearchContainerFragment.searchTitleView.getSearchBackImage();
        // If either the hover effect or the back image is missing, nothing is registered.
        if (hoverEffect == null || searchBackImage == null) {
            return;
        }
        // Measured sizes are converted from pixels to dp and truncated to int, so they are only
        // meaningful after the image has been measured.
        hoverEffect.addHoverTarget(searchBackImage, new SingleScene(), (int) DensityUtil.px2dp(searchBackImage.getMeasuredWidth()), (int) DensityUtil.px2dp(searchBackImage.getMeasuredHeight()), 8);
    }
}
