/*
 * Shrinks the VIP button, title and subtitle text on the local page when the density factor is
 * below 1.0. It returns early if the fragment is no longer attached to a context.
 */
package com.evmerel.theme.fragment;

import android.util.TypedValue;
import android.widget.TextView;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.DensityUtil;

/**
 * 本地页面Fragment的字体缩放任务类
 */
public final class LocalTextScaleTask implements Runnable {
    public final LocalFragment fragment;

    public LocalTextScaleTask(LocalFragment local) {
        fragment = local;
    }

    @Override
    public void run() {
        LocalFragment localFragment = fragment;
        if (localFragment.getContext() == null) {
            return;
        }
        // At a factor of 1.0 or more, the sizes from the layout are left unchanged.
        if (DensityUtil.getMatchDensityValue() < 1.0f) {
            // The size is a dimension in pixels multiplied by the factor. For example, a 36 px
            // margin_12 at 0.9 gives 32.4 px; the subtitle uses margin_10 instead.
            localFragment.vipOpenButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, localFragment.getResources().getDimensionPixelSize(R.dimen.margin_12) * DensityUtil.getMatchDensityValue());
            localFragment.vipTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, localFragment.getResources().getDimensionPixelSize(R.dimen.margin_12) * DensityUtil.getMatchDensityValue());
            localFragment.vipSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, localFragment.getResources().getDimensionPixelSize(R.dimen.margin_10) * DensityUtil.getMatchDensityValue());
        }
    }
}
