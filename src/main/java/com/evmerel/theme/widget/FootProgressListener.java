/*
 * Relays each progress value from a ProgressAnimButton to the center progress of a footer view.
 * Index 0 treats the layout as a FooterBaseView, and any other index treats it as a
 * LiveWallpaperFootView.
 */
package com.evmerel.theme.widget;

import android.widget.LinearLayout;

public final class FootProgressListener implements ProgressAnimButton.OnProgressChangeListener {
    public final int index;
    public final LinearLayout layout;

    public FootProgressListener(LinearLayout layout, int index) {
        super();
        this.index = index;
        this.layout = layout;
    }

    @Override
    public final void onProgressChange(float progress) {
        int index = this.index;
        LinearLayout layout = this.layout;
        // Index and layout type must match, or the cast throws ClassCastException on the first
        // progress update.
        switch (index) {
            case 0: {
                FooterBaseView.setCenterProgressFloat((FooterBaseView) layout, progress);
                return;
            }
            default: {
                LiveWallpaperFootView.setCenterProgressFloat((LiveWallpaperFootView) layout, progress);
            }
        }
    }
}
