/*
 * Scroll listener for the preview list. On every scroll it updates the blur through the scroll
 * tracker and shows the toolbar title divider whenever the list can still scroll up. On ROM 15,
 * once the preview is loaded, it also recomputes mFooterDividerVisible and applies it to the
 * footer line.
 */
package com.evmerel.theme.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.torviria.widget.toolbar.VToolbar;

public final class PreviewRecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final CuteThemePreviewFragment fragment;

    public PreviewRecyclerScrollListener(CuteThemePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        CuteThemePreviewFragment f = this.fragment;
        // The footer takes part in the blur only once the preview is loaded; before that, null is
        // passed.
        f.scrollTracker.updateBlur(f.recyclerView, f.toolbar, f.isPreviewLoaded ? f.footerView : null, f.commonHelper);
        VToolbar view = f.toolbar;
        if (view != null) {
            view.setTitleDividerVisibility(f.recyclerView.canScrollVertically(-1));
        }
        if (OsVersionUtils.isSystemRom15Version() && f.isPreviewLoaded) {
            boolean z = false;
            // On pads the line shows when the basic info layout overlaps the footer. Elsewhere it
            // shows when the list is measured taller than the refresh layout; e.g. 2400 against
            // 2000 shows it.
            if (CommonUtils2.getInstance().isPad()) {
                ResPreviewBasicInfoLayout resPreviewBasicInfoLayout = f.basicInfoLayout;
                if (resPreviewBasicInfoLayout != null && ThemeUtils.checkViewOverlap(resPreviewBasicInfoLayout, f.footerView)) {
                    z = true;
                }
                f.mFooterDividerVisible = z;
                f.footerView.updateDividingLine(f.mFooterDividerVisible);
            } else {
                if (f.recyclerView.getMeasuredHeight() > f.refreshLayout.getMeasuredHeight()) {
                    z = true;
                }
                f.mFooterDividerVisible = z;
                f.footerView.updateDividingLine(f.mFooterDividerVisible);
            }
            // Overseas builds force the line on after the field is stored, so
            // mFooterDividerVisible can read false while the line is visible.
            if (DeviceTypeUtils.isOverseas()) {
                f.footerView.updateDividingLine(true);
            }
        }
    }
}
