package com.evmerel.theme.fragment;

import android.view.View;

/**
 * Retry button of the preview's network error state: loads the item's details again, whose
 * success clears the empty state.
 */
public final class ImagePreviewNetworkClickListener implements View.OnClickListener {
    public final ImagePreviewFragment fragment;

    public ImagePreviewNetworkClickListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.themeItem != null) {
            fragment.loadOnlineInfo();
        }
    }
}
