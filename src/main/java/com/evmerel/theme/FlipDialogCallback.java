/*
 * Answers the flip apply dialog for a preview. Cancelling resets the bottom button view from the
 * preview's own theme item. Applying passes the item given at construction to the wallpaper apply
 * check.
 */
package com.evmerel.theme;

import com.evmerel.individualize.flip.dialog.ApplyThemeCallback;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;

// 翻转弹窗回调
public final class FlipDialogCallback implements ApplyThemeCallback {

    public final ImmersionResBasePreview preview;
    public final ThemeItem themeItem;

    public FlipDialogCallback(ImmersionResBasePreview preview, ThemeItem themeItem) {
        this.preview = preview;
        this.themeItem = themeItem;
    }

    @Override
    public void onCancel() {
        DetailsPageBottomButtonView buttonView = this.preview.bottomButtonView;
        // When there is no button view, cancel does nothing.
        if (buttonView != null) {
            buttonView.initData(this.preview.themeItem, false);
        }
    }

    @Override
    public void onFlipApplyTheme() {
        this.preview.checkWallpaperApply(this.themeItem);
    }
}
