/*
 * Retry click handler for the theme preview that shows a not-connected toast when the network is
 * down and otherwise restarts the online info load.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

public final class ThemePreviewRetryClickListener implements View.OnClickListener {
    public final CuteThemePreviewFragment fragment;

    public ThemePreviewRetryClickListener(CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.fragment = cuteThemePreviewFragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
        } else {
            // The loading layout is shown and the empty layout hidden before the load starts, so
            // the old empty state is not left on screen during loading.
            this.fragment.setLoadLayoutVisible(true);
            this.fragment.showEmptyLayout(false, false);
            this.fragment.startLoadOnlineInfo();
        }
    }
}
