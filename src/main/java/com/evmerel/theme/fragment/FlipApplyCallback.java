/*
 * Connects the flip apply dialog back to the immersion preview fragment. Confirming applies the
 * item captured at construction as the official wallpaper. Cancelling resets the bottom button bar
 * from the fragment's own current themeItem, not from the captured item.
 */
package com.evmerel.theme.fragment;

import com.evmerel.individualize.flip.dialog.ApplyThemeCallback;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;

public final class FlipApplyCallback implements ApplyThemeCallback {
    public final ThemeItem item;
    public final CuteThemeImmersionPreviewFragment fragment;

    public FlipApplyCallback(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment, ThemeItem themeItem) {
        this.fragment = cuteThemeImmersionPreviewFragment;
        this.item = themeItem;
    }

    @Override
    public void onFlipApplyTheme() {
        this.fragment.applyOfficialWallpaper(this.item);
    }

    @Override
    public void onCancel() {
        // The bar may not exist at this point, so it is null-checked and left alone when absent.
        DetailsPageBottomButtonView bottomButtonView = this.fragment.bottomButtonView;
        if (bottomButtonView != null) {
            bottomButtonView.initData(this.fragment.themeItem, false);
        }
    }
}
