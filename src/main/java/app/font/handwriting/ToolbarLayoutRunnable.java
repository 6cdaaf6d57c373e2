/*
 * Deferred layout step for the screen-writing fragment, with the mode chosen at construction.
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.utils.DensityUtil;
import com.torviria.core.utils.VViewUtils;

public final class ToolbarLayoutRunnable implements Runnable {

    public final int mode;
    public final ScreenWritingFragment fragment;


    public ToolbarLayoutRunnable(ScreenWritingFragment fragment2,int mode2) {
        this.mode = mode2;
        this.fragment = fragment2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Mode 0 only applies DensityUtil.reverDensityScale to the footer button.
                DensityUtil.reverDensityScale(this.fragment.footerButton);
                return;
            }
            default: {
                // Any other mode sets the recycler view's top padding to the toolbar's measured
                // height and keeps the other three paddings. It then makes the toolbar blur fully
                // opaque and shows its title divider. The height is read when the runnable runs,
                // so it reflects the toolbar's measure at that moment.
                int measureHeight = this.fragment.toolbar.getVToolbarMeasureHeight();
                ScreenWritingFragment screenWritingFragment = this.fragment;
                VViewUtils.setPaddingRelative(screenWritingFragment.recyclerView, screenWritingFragment.recyclerView.getPaddingStart(), measureHeight, screenWritingFragment.recyclerView.getPaddingEnd(), screenWritingFragment.recyclerView.getPaddingBottom());
                this.fragment.toolbar.setVToolbarBlureAlpha(1.0f);
                this.fragment.toolbar.setTitleDividerVisibility(true);
                return;
            }
        }
    }
}
