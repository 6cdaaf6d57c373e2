/*
 * Back-button handler for the immersion preview: it reports the back click with the fragment's
 * themeItem, then finishes the hosting activity.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class ImmersionPreviewBackClickListener implements View.OnClickListener {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ImmersionPreviewBackClickListener(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment) {
        this.fragment = cuteThemeImmersionPreviewFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The report is sent unconditionally, before the activity check.
        VivoDataReporter.getInstance().reportImmersionResPreviewBackClick(this.fragment.themeItem);
        // getActivity() returns null once the fragment is detached, and in that case finishing is
        // skipped.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}
