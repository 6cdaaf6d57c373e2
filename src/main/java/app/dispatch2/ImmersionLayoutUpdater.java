/*
 * Runnable that lays out the immersion preview's bottom area for one bottom offset. It sets the
 * bottom button view's side padding, and picks that view's bottom margin from dimension resources
 * by whether the offset is positive and whether the device folds. It then pads the constraint
 * layout, and for AI font items the preview pager, at the bottom by the offset.
 * TaskBarStateHandler builds it with the preview's nav bar height and runs it on the UI thread.
 */
package app.dispatch2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;

import app.fold.FoldScreenUtils;

import vivo.util.VLog;

/**
 * Applies paddings and bottom margins for the given bottom offset.
 */
public final class ImmersionLayoutUpdater implements Runnable {
    public final ImmersionResLitePreviewBase preview;
    public final int bottomOffset;

    public ImmersionLayoutUpdater(ImmersionResLitePreviewBase self, int i) {
        this.preview = self;
        this.bottomOffset = i;
    }

    @Override
    public void run() {
        ImmersionResLitePreviewBase preview = this.preview;
        // Side padding is 150 dp on each side only on the inner screen of a foldable, for an item
        // with the OS5 system font. Otherwise it is zero, which also clears any padding set by an
        // earlier run.
        boolean z = FoldScreenUtils.isInnerScreen() && ThemeUtils.isOS5SystemFont(preview.themeItem);
        int dp2px = z ? DensityUtil.dp2px(150.0f) : 0;
        int dp2px2 = z ? DensityUtil.dp2px(150.0f) : 0;
        View detailButton = preview.bottomButtonView;
        if (detailButton != null) {
            detailButton.setPadding(dp2px, 0, dp2px2, 0);
        }
        View detailButton2 = preview.bottomButtonView;
        int i = this.bottomOffset;
        if (detailButton2 != null && i > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailButton2.getLayoutParams();
            if (CommonUtils2.getInstance().isFold()) {
                // On folding devices the margin shrinks by the offset. For example, if margin_56
                // resolves to 168 px and the offset is 120, the margin becomes 48. On other
                // devices the offset's size does not matter.
                layoutParams.bottomMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_56) - i;
            } else {
                layoutParams.bottomMargin = ThemeApp.getInstance().getResources()
                        .getDimensionPixelOffset(com.evmerel.theme.bizcommon.R.dimen.margin_17);
            }
            preview.bottomButtonView.setLayoutParams(layoutParams);
        } else if (detailButton2 != null && i <= 0) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) detailButton2.getLayoutParams();
            if (CommonUtils2.getInstance().isFold()) {
                layoutParams2.bottomMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_28);
            } else {
                layoutParams2.bottomMargin = ThemeApp.getInstance().getResources()
                        .getDimensionPixelOffset(com.evmerel.theme.bizcommon.R.dimen.margin_18);
            }
            preview.bottomButtonView.setLayoutParams(layoutParams2);
        }
        VLog.d("ImmersionResLitePreviewBase", "mBasicInformationModule == " + preview.constraintLayout);
        View view = preview.constraintLayout;
        if (view != null) {
            // The bottom padding equals the offset as given, so a zero or negative offset is
            // applied too.
            view.setPadding(0, 0, 0, i);
        }
        // Only AI font items also get the preview pager padded.
        if (preview.themeItem.isAiFont()) {
            preview.previewPager.setPadding(0, 0, 0, i);
        }
    }
}
