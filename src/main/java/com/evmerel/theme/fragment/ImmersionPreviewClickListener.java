/*
 * Retry click handler for the immersion preview. With no network it shows a toast, logs and stops.
 * Otherwise it hides the empty layout, reloads the preview content and, outside night mode,
 * changes the activity window's system UI flags.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class ImmersionPreviewClickListener implements View.OnClickListener {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ImmersionPreviewClickListener(CuteThemeImmersionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            ThemeLog.debug("CuteThemeImmersionPreviewFragment", "The network is not connected, so the preViewinfo request is not executed.");
            return;
        }
        int i = CuteThemeImmersionPreviewFragment.DEFAULT_INT_VALUE;
        CuteThemeImmersionPreviewFragment f = this.fragment;
        f.showEmptyLayout(-1, false);
        f.refreshPreviewContent();
        // getActivity returns null once the fragment is detached, so the window is touched only
        // while the fragment is attached.
        if (f.getActivity() != null) {
            View decorView = f.getActivity().getWindow().getDecorView();
            if (decorView != null && !ThemeUtils.isNightMode()) {
                // ANDing with -8193 clears only the bit worth 8192 and keeps every other flag;
                // e.g. 8192|1024 becomes 1024.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -8193);
            }
        }
    }
}
