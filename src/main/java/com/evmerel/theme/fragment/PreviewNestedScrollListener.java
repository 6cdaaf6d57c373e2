/*
 * Nested-scroll listener for the theme preview that reacts only to content translation; the other
 * callbacks are empty. On each translation it toggles the toolbar title divider, feeds an
 * offset-adjusted value to the scroll tracker's blur and, when checkDividing is set, decides
 * whether the footer's dividing line shows. It reads mFooterDividerVisible, which
 * PreviewRecyclerScrollListener writes.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.FooterBaseView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.vivo.springkit.nestedScroll.c_2;

public final class PreviewNestedScrollListener implements c_2 {
    public final CuteThemePreviewFragment fragment;

    public final int offset;

    public final boolean checkDividing;

    public PreviewNestedScrollListener(CuteThemePreviewFragment fragment, int offset, boolean checkDividing) {
        this.fragment = fragment;
        this.offset = offset;
        this.checkDividing = checkDividing;
    }

    @Override
    public void OnScrollChange(View view, int i, int i2, int i3, int i4) {
    }

    @Override
    public void OnTransContent(float f) {
        CuteThemePreviewFragment f2 = this.fragment;
        // Applies only while the list is at its top: a negative translation shows the title
        // divider, while zero or a positive one hides it.
        if (f2.recyclerView.computeVerticalScrollOffset() <= 0 && f2.toolbar != null) {
            f2.toolbar.setTitleDividerVisibility(f < 0.0f);
        }
        // At the top with a negative translation the offset is subtracted; e.g. f = -20 with
        // offset 40 gives -60. In all other cases f passes unchanged.
        float translation = f < 0.0f && f2.recyclerView.computeVerticalScrollOffset() <= 0 ? f - (float) this.offset : f;
        f2.scrollTracker.applyScrollBlur(translation, 0, f2.commonHelper);
        if (this.checkDividing) {
            // This branch runs when the list can scroll in neither direction, meaning its content
            // fits.
            if (!f2.recyclerView.canScrollVertically(1) && !f2.recyclerView.canScrollVertically(-1)) {
                if (f2.isPreviewLoaded) {
                    // Phones show the line for a positive translation; pads and folds show it only
                    // when the basic info layout overlaps the footer.
                    if (!CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
                        f2.footerView.updateDividingLine(f > 0.0f);
                    } else {
                        FooterBaseView footerBaseView = f2.footerView;
                        ResPreviewBasicInfoLayout resPreviewBasicInfoLayout = f2.basicInfoLayout;
                        footerBaseView.updateDividingLine(resPreviewBasicInfoLayout != null && ThemeUtils.checkViewOverlap(resPreviewBasicInfoLayout, footerBaseView));
                    }
                    // Overseas builds force the line on, overriding what was set just before.
                    if (DeviceTypeUtils.isOverseas()) {
                        f2.footerView.updateDividingLine(true);
                    }
                }
            } else if (f2.isPreviewLoaded) {
                // On folds the translation sets the line only while the recycler scroll listener
                // has left mFooterDividerVisible false.
                if (CommonUtils2.getInstance().isFold() && !f2.mFooterDividerVisible) {
                    f2.footerView.updateDividingLine(f > 0.0f);
                }
                if (DeviceTypeUtils.isOverseas()) {
                    f2.footerView.updateDividingLine(true);
                }
            }
        }
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnUserInterruptScroll() {
    }
}
