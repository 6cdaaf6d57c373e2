/*
 * Retry button for VideoPreviewFragment: when the network is up, it hides the empty layout,
 * reloads the online info and resets the empty-state header styling.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class RetryClickListener implements View.OnClickListener {
    public final VideoPreviewFragment fragment;

    public RetryClickListener(VideoPreviewFragment videoPreviewFragment) {
        this.fragment = videoPreviewFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With no network nothing is reloaded; the tap only shows a toast and writes a log line.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            ThemeLog.d("VideoPreviewFragment", "The network is not connected, so the preViewinfo request is not executed.");
            return;
        }
        VideoPreviewFragment videoPreviewFragment = this.fragment;
        videoPreviewFragment.showEmptyLayout(-1, false);
        videoPreviewFragment.loadOnlineInfo();
        // emptyHeadBackground can be null, so it is hidden only when present.
        View view2 = videoPreviewFragment.emptyHeadBackground;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        if (videoPreviewFragment.getActivity() != null) {
            View decorView = videoPreviewFragment.getActivity().getWindow().getDecorView();
            // This runs only outside night mode, and only when the activity and its decor view
            // both exist.
            if (decorView != null && !ThemeUtils.isNightMode()) {
                // clear the light status bar flag
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (-8193));
            }
        }
    }
}
