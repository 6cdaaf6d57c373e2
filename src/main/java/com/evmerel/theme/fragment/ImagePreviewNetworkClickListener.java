package com.evmerel.theme.fragment;

import android.view.View;

/**
 * Retry button of an image or video preview's network error state: loads the item's details again, whose
 * success clears the empty state.
 */
public final class ImagePreviewNetworkClickListener implements View.OnClickListener {
    public final BaseResPreviewFragment fragment;

    public ImagePreviewNetworkClickListener(BaseResPreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.themeItem != null) {
            fragment.loadOnlineInfo();
        }
    }
}
