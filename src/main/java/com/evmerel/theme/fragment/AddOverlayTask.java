/*
 * Builds a click-catching mask view over the fragment's recommendation area, attaches it to the
 * overlay layout, then asks the fragment to refresh it. The fragment's fields mRecommendView,
 * mRelativeLayoutOverlay and mViewOverlay are read and written directly.
 */
package com.evmerel.theme.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import app.format.DrawableLoader;

import com.evmerel.theme.R;

public final class AddOverlayTask implements Runnable {
    public final CuteSettingsResListFragment fragment;

    public AddOverlayTask(CuteSettingsResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CuteSettingsResListFragment cuteSettingsResListFragment = fragment;
        // Nothing is done unless the fragment is attached and mContext is set. getHeight is 0 if
        // the recommend view has not been laid out yet.
        if (cuteSettingsResListFragment.getContext() != null) {
            int height = cuteSettingsResListFragment.mRecommendView.getHeight();
            // -1 is MATCH_PARENT, so the mask spans the full width and matches the recommend
            // view's height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, height);
            if (cuteSettingsResListFragment.mContext != null) {
                cuteSettingsResListFragment.mViewOverlay = new View(cuteSettingsResListFragment.mContext);
                cuteSettingsResListFragment.mViewOverlay.setLayoutParams(layoutParams);
                cuteSettingsResListFragment.mViewOverlay.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(cuteSettingsResListFragment.mContext.getResources(), R.drawable.gridview_three_item_img_mask, null));
                cuteSettingsResListFragment.mRelativeLayoutOverlay.addView(cuteSettingsResListFragment.mViewOverlay);
                cuteSettingsResListFragment.mViewOverlay.setOnClickListener(new MultiActionClickListener(0));
                cuteSettingsResListFragment.refreshOverlayView();
            }
        }
    }
}
