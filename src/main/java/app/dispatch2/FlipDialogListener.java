/*
 * Callback for the flip apply dialog, bound to one immersion preview and to one theme item
 * captured at construction.
 */
package app.dispatch2;

import com.evmerel.individualize.flip.dialog.ApplyThemeCallback;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;

/**
 * Apply and cancel callbacks of the flip apply dialog.
 */
public final class FlipDialogListener implements ApplyThemeCallback {
    public final ImmersionResLitePreviewBase preview;
    public final ThemeItem item;

    public FlipDialogListener(ImmersionResLitePreviewBase self, ThemeItem themeItem) {
        this.preview = self;
        this.item = themeItem;
    }

    @Override
    public void onCancel() {
        ImmersionResLitePreviewBase preview = this.preview;
        DetailsPageBottomButtonView detailsPageBottomButtonView = preview.bottomButtonView;
        if (detailsPageBottomButtonView != null) {
            // Cancelling re-initialises the bottom button view from the preview's current
            // themeItem with false, not from the captured item. Without a bottom button view,
            // cancel does nothing.
            detailsPageBottomButtonView.initData(preview.themeItem, false);
        }
    }

    @Override
    public void onFlipApplyTheme() {
        int initIndex = ImmersionResLitePreviewBase.INIT_INDEX;
        // Applying uses the item captured at construction, which need not be the preview's current
        // themeItem.
        this.preview.applyWallpaperInfo(this.item);
    }
}
