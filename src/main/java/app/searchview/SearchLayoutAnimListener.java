/*
 * Runs search panel state changes at the edges of layout animations, with mode choosing the
 * transition. Mode 0 expands the panel when the animation starts and prepares the function buttons
 * when it ends. Mode 1 resets the search at start; at end it hides the back and search buttons,
 * recentres them and marks search inactive. Mode 2 shows the result list at start and mode 3 hides
 * it at end.
 */
package app.searchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SearchLayoutAnimListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SearchViewImpl2 panel;

    public SearchLayoutAnimListener(SearchViewImpl2 panel, int type) {
        this.mode = type;
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SearchViewImpl2 panel = this.panel;
        switch (mode) {
            case 0:
                panel.expandSearch();
                return;
            case 1:
                panel.resetSearch();
                return;
            case 2:
                super.onAnimationStart(animator);
                View searchList = panel.searchList;
                if (searchList != null) {
                    searchList.setVisibility(View.VISIBLE);
                }

                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SearchViewImpl2 panel = this.panel;
        switch (mode) {
            case 0:
                panel.prepareFuncButtons();
                return;
            case 1:
                panel.backButton.setVisibility(View.GONE);
                // Translation is set back to 0 so the next time the buttons show they start from
                // their layout positions.
                panel.backButton.setTranslationX(0.0f);
                panel.searchButton.setVisibility(View.GONE);
                panel.searchButton.setTranslationX(0.0f);
                panel.searchActive = false;
                return;
            case 3:
                super.onAnimationEnd(animator);
                View searchList = panel.searchList;
                if (searchList != null) {
                    searchList.setVisibility(View.GONE);
                }

                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (mode) {
            // Mode 1 ignores cancel, but Android still calls onAnimationEnd after a cancel, so the
            // buttons are still hidden and search is still marked inactive.
            case 1:
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }
}
