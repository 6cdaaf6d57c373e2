/*
 * Retry click handler for the image preview: with a network it resets the empty layout, reloads
 * online info, hides the empty header background and, outside night mode, clears one system UI
 * flag on the decor view; without one it shows a network error toast and logs.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class RetryClickListener2 implements View.OnClickListener {
    public final ImagePreviewFragment fragment;

    public RetryClickListener2(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            ImagePreviewFragment imagePreviewFragment = this.fragment;
            imagePreviewFragment.updateEmptyLayout(-1, false);
            imagePreviewFragment.loadOnlineInfo();
            View view2 = imagePreviewFragment.emptyHeadBackground;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            // The activity is null once the fragment is detached; then only the reload and header
            // hiding happen.
            if (imagePreviewFragment.getActivity() != null) {
                View jumpView = imagePreviewFragment.getActivity().getWindow().getDecorView();
                if (jumpView != null && !ThemeUtils.isNightMode()) {
                    // ANDing with -8193, which is ~8192, clears only bit 0x2000 and keeps every
                    // other flag, e.g. flags 0x2010 become 0x0010.
                    jumpView.setSystemUiVisibility(jumpView.getSystemUiVisibility() & -8193);
                    return;
                }
                return;
            }
            return;
        }
        ToastUtils.showNetworkErrorToast();
        ThemeLog.d("ImagePreviewFragment", "The network is not connected, so the preViewinfo request is not executed.");
    }
    
}
