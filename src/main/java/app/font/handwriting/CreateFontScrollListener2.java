/*
 * Drives toolbar and footer blur on the create-font screen from nested-scroll events. Scroll
 * changes recompute the blur from the recycler view's position. Content translation, as during
 * over-scroll, applies blur from the translation and the refresh layout's bottom padding. The
 * fling and interrupt callbacks are left empty.
 */
package app.font.handwriting;

import android.view.View;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;
import com.evmerel.theme.makefont.CreateFontFragment;

public final class CreateFontScrollListener2 implements com.vivo.springkit.nestedScroll.NestedScrollListener {
    public final CreateFontFragment fragment;
    public final RecyclerViewScrollBlur scrollHelper;
    public final ScrollBlurCallback scrollCallback;
    public CreateFontScrollListener2(CreateFontFragment fragment, RecyclerViewScrollBlur scrollHelper, ScrollBlurCallback maskHelper) {
        this.fragment = fragment;
        this.scrollHelper = scrollHelper;
        scrollCallback = maskHelper;
    }

    @Override
    public void OnScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The shared callback receives the computed top and bottom alpha values for the toolbar
        // and footer.
        scrollHelper.updateBlur(fragment.recyclerView, fragment.toolbar, fragment.footerView, scrollCallback);
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnUserInterruptScroll() {
    }

    @Override
    public void OnTransContent(float transY) {
        // The refresh layout's bottom padding is passed along, so the blur accounts for space
        // below the list.
        int bottomMargin = fragment.refreshLayout.getChildBottomPadding();

        scrollHelper.applyScrollBlur(transY, bottomMargin, scrollCallback);
        // The title divider is toggled only while the list is at its very top. It is shown for a
        // negative translation, which means the content is pushed upward, and hidden otherwise.
        if (fragment.recyclerView.computeVerticalScrollOffset() <= 0 && fragment.toolbar != null) {
            fragment.toolbar.setTitleDividerVisibility(transY < 0);
        }
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }
}
