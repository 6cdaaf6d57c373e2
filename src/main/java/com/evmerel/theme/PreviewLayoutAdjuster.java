/*
 * Lays out an immersive preview's bottom area for a given bottom offset. It sets the button row's
 * side padding and picks its bottom margin by device type, orientation and the sign of the offset.
 * It then pads the content, and for AI fonts the pager, by the offset. The preview's theme item
 * must be non-null.
 */
package com.evmerel.theme;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.fold.FoldScreenUtils;
import vivo.util.VLog;

public final class PreviewLayoutAdjuster implements Runnable {
    public final ImmersionResBasePreview preview;
    public final int bottomOffset;

    public PreviewLayoutAdjuster(ImmersionResBasePreview preview, int bottomOffset) {
        this.preview = preview;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void run() {
        ImmersionResBasePreview immersionResBasePreview = preview;
        int paddingStart;
        int paddingEnd;
        // Padding is 150 dp on each side only on a fold's inner screen for an OS5 system font
        // item; any other case resets the side padding to 0.
        if (FoldScreenUtils.isInnerScreen() && ThemeUtils.isOS5SystemFont(immersionResBasePreview.themeItem)) {
            paddingStart = DensityUtil.dp2px(150.0f);
            paddingEnd = DensityUtil.dp2px(150.0f);
        } else {
            paddingStart = 0;
            paddingEnd = 0;
        }
        View bottomLayout = immersionResBasePreview.bottomButtonLayout;
        if (bottomLayout != null) {
            bottomLayout.setPadding(paddingStart, 0, paddingEnd, 0);
        }
        View bottomButtonLayout = immersionResBasePreview.bottomButtonLayout;
        // With a positive offset, fold and pad margins are reduced by it, e.g. a 168 px dimension
        // and a 40 px offset give 128 px. Other devices use margin_17 without subtracting.
        if (bottomButtonLayout != null && bottomOffset > 0) {
            ConstraintLayout.LayoutParams buttonLayoutparams = (ConstraintLayout.LayoutParams) bottomButtonLayout.getLayoutParams();
            // Fold is checked before pad, so a device reporting both uses the fold margin.
            if (CommonUtils2.getInstance().isFold()) {
                buttonLayoutparams.bottomMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_56);
                buttonLayoutparams.bottomMargin -= bottomOffset;
            } else if (CommonUtils2.getInstance().isPad()) {
                if (PadPreviewUtils.isScreenLandscape(immersionResBasePreview.getActivity())) {
                    buttonLayoutparams.bottomMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_64);
                } else {
                    buttonLayoutparams.bottomMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_80);
                }
                buttonLayoutparams.bottomMargin -= bottomOffset;
            } else {
                buttonLayoutparams.bottomMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_17);
            }
            // Setting the params back makes the changed margin take effect.
            immersionResBasePreview.bottomButtonLayout.setLayoutParams(buttonLayoutparams);
        } else if (bottomButtonLayout != null && bottomOffset <= 0) {
            ConstraintLayout.LayoutParams buttonLayoutparams = (ConstraintLayout.LayoutParams) bottomButtonLayout.getLayoutParams();
            if (CommonUtils2.getInstance().isPad()) {
                if (PadPreviewUtils.isScreenLandscape(immersionResBasePreview.getActivity())) {
                    buttonLayoutparams.bottomMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_44);
                } else {
                    buttonLayoutparams.bottomMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_60);
                }
            } else {
                buttonLayoutparams.bottomMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_28);
            }
            immersionResBasePreview.bottomButtonLayout.setLayoutParams(buttonLayoutparams);
        }
        VLog.d("ImmersionResBasePreview", "mBasicInformationModule == " + immersionResBasePreview.contentLayout);
        View view = immersionResBasePreview.contentLayout;
        if (view != null) {
            // Replaces all content padding, zeroing the sides and top and using the offset as the
            // bottom.
            view.setPadding(0, 0, 0, bottomOffset);
        }
        if (immersionResBasePreview.themeItem.isAiFont()) {
            immersionResBasePreview.viewPager.setPadding(0, 0, 0, bottomOffset);
        }
    }
}
