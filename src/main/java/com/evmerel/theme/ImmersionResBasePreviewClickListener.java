/*
 * Forwards every click to the preview's onClick with the clicked view. The switch has only a
 * default branch, so the stored action code never changes what happens.
 */
package com.evmerel.theme;

import android.view.View;

public final class ImmersionResBasePreviewClickListener implements View.OnClickListener {
    public final int action;
    public final ImmersionResBasePreview preview;
    public ImmersionResBasePreviewClickListener(ImmersionResBasePreview preview, int i) {
        this.action = i;
        this.preview = preview;
    }
    public final void onClick(View view) {
        switch (action) {
            default:
                preview.onClick(view);
                return;
        }
    }
}
