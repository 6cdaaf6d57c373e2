/*
 * Scroll listener that passes a view's scrolling to its BlurMergeScroll owner. Kind 0 hands the
 * raw scroll values to the owner's OnScrollChange. Any other kind ignores those values and asks
 * the owner's scroll handler to recompute the blur areas from the scroll target, the blur
 * paddings, the anchor views and the scroll callback.
 */
package app.theme.decor;

import android.view.View;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    /**
     * 0 forwards the scroll values; any other value triggers blur recomputation.
     */
    public final int kind;
    public final BlurMergeScroll owner;

    public ScrollChangeListener(BlurMergeScroll blurMergeScroll, int kind) {
        this.kind = kind;
        this.owner = blurMergeScroll;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int kind = this.kind;
        BlurMergeScroll blurMergeScroll = this.owner;
        switch (kind) {
            case 0:
                blurMergeScroll.OnScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
                return;
            default:
                // Recompute the blur areas for the current scroll position
                blurMergeScroll.scrollHandler.onScrolled(blurMergeScroll.scrollTarget,
                        BlurMergeScroll.getBlurPaddingTop(blurMergeScroll.coordinator),
                        blurMergeScroll.getBlurPaddingBottom(), blurMergeScroll.getTopBarAnchorView(),
                        blurMergeScroll.getBottomBarAnchorView(), blurMergeScroll.scrollCallback);
                return;
        }
    }
}
