/*
 * Sets the recycler view's top padding to the toolbar's measured height, keeps its other paddings,
 * and scrolls back by that height. fragment.toolbar and fragment.recyclerView must both be
 * non-null when this runs.
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.CreateFontFragment;
import com.torviria.core.utils.VViewUtils;

public final class PaddingAdjustRunnable implements Runnable{

    public final CreateFontFragment fragment;

    public PaddingAdjustRunnable(CreateFontFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int toolbarHeight = fragment.toolbar.getVToolbarMeasureHeight();
        VViewUtils.setPaddingRelative(fragment.recyclerView, fragment.recyclerView.getPaddingStart(), toolbarHeight,
                fragment.recyclerView.getPaddingEnd(), fragment.recyclerView.getPaddingBottom());
        // A negative dy scrolls toward the start; e.g. a 56 px toolbar gives scrollBy(0, -56).
        fragment.recyclerView.scrollBy(0, -1 * toolbarHeight);
    }
}
