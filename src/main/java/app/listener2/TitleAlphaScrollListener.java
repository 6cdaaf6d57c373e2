/*
 * Scroll listener that fades a member entrance background as the list moves past the header
 * layout, and hides the footer text on each scroll that reaches the end of the method. canLoadMore
 * is used here as a flag for whether the background has been faded in.
 */
package app.listener2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.ResListFootLayout;

public final class TitleAlphaScrollListener extends RecyclerView.OnScrollListener {
    public final ThemeListFragmentBase fragment;

    public TitleAlphaScrollListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ThemeListFragmentBase fragment = this.fragment;
        // Without the background view nothing is done, and the footer text is left as it is.
        if (fragment.memberEntranceBackground == null) {
            return;
        }
        int computeVerticalScrollOffset = fragment.recyclerView.computeVerticalScrollOffset();
        // With no header layout the background stays fully opaque.
        if (fragment.viewHandLayout == null) {
            fragment.memberEntranceBackground.setAlpha(1.0f);
        } else if (fragment.viewHandLayout.getHeight() <= 0 || computeVerticalScrollOffset < fragment.viewHandLayout.getHeight()) {
            if (dy > 0 && fragment.memberEntranceBackground.getAlpha() > 0.0f) {
                return;
            }
            if (dy < 0 && fragment.canLoadMore) {
                fragment.canLoadMore = false;
                fragment.memberEntranceBackground.setAlpha(0.0f);
            }
        } else {
            // Past the header, alpha is offset ÷ header height ÷ 2, e.g. 300 ÷ 200 ÷ 2 = 0.75;
            // since this branch needs offset ≥ height, the value is at least 0.5.
            float height = ((computeVerticalScrollOffset * 1.0f) / fragment.viewHandLayout.getHeight()) / 2.0f;
            // Scrolling up with the flag cleared leaves alpha unchanged; otherwise the flag is set
            // and the new alpha applied.
            if (dy < 0 && !fragment.canLoadMore) {
                return;
            }
            fragment.canLoadMore = true;
            fragment.memberEntranceBackground.setAlpha(height);
        }
        ResListFootLayout resListFootLayout = fragment.footLayout;
        if (resListFootLayout != null) {
            View view = resListFootLayout.footText;
            if (view != null) {
                // 4 is View.INVISIBLE, so the footer text keeps its space in the layout but is not
                // drawn.
                view.setVisibility(4);
            }
        }
    }
}
