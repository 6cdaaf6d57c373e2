package com.evmerel.theme;

import android.view.View;

/**
 * The full preview's back button: it closes the preview as the back key does.
 */
public final class FullPreviewCloseListener implements View.OnClickListener {
    public final ResFullPreview preview;

    public FullPreviewCloseListener(ResFullPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        preview.onBackPressed();
    }
}
