/*
 * Runs the start and end hooks of the search view's state animations, with the mode and show flag
 * fixed at construction picking what happens. Mode 0 and the default share a core. Showing focuses
 * the edit text and calls onSwitchToSearchStart at start, then addLayoutListener at end. Hiding
 * hides the soft input and calls onSwitchToNormalStart at start, then onSwitchToNormalEnd at end.
 * Mode 0 also handles rootLayout and the search menu item for the top search layout. Mode 1 sets
 * the title alpha at both ends, and mode 2 prepares the title move at start and sets the title
 * translation at end.
 */
package app.searchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SearchStateAnimListener extends AnimatorListenerAdapter {
    public final SearchViewImpl host;
    public final boolean show;

    public SearchStateAnimListener(SearchViewImpl searchViewImpl, boolean show, int mode) {
        this.mode = mode;
        this.host = searchViewImpl;
        this.show = show;
    }

    /**
     * Any value other than 0, 1 or 2 takes the default branch, which also skips the superclass
     * callbacks.
     */
    public final int mode;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int currentMode = mode;
        SearchViewImpl searchViewImpl = host;
        boolean showing = show;

        switch(currentMode) {
            case 0:
                super.onAnimationEnd(animator);
                if (showing) {
                    searchViewImpl.addLayoutListener();
                    return;
                }
                searchViewImpl.onSwitchToNormalEnd();
                if (searchViewImpl.isTopSearchLayout()) {
                    if (!searchViewImpl.isTitleActionShown()) {
                        // 4 is View.INVISIBLE, so the root layout keeps its place in the layout
                        // while hidden. It stays visible while a title action is shown.
                        searchViewImpl.rootLayout.setVisibility(4);
                    }
                    MenuItemHelper.setSearchMenuItemVisibility(0, searchViewImpl.getTopToolbar());
                    return;
                }
                return;
            case 1:
                super.onAnimationEnd(animator);
                // The end values mirror the start values set in mode 1. Showing goes from title
                // alpha 1 at start to 0 at end, and hiding goes from 0 to 1.
                searchViewImpl.setTitleTranslationAlpha(showing ? 0.0f : 1.0f);
                return;
            case 2:
                super.onAnimationEnd(animator);
                searchViewImpl.setTitleTranslation(showing);
                return;
            default:
                if (showing) {
                    searchViewImpl.addLayoutListener();
                    return;
                } else {
                    searchViewImpl.onSwitchToNormalEnd();
                    return;
                }
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int currentMode = mode;
        SearchViewImpl searchViewImpl = host;
        boolean showing = show;

        switch(currentMode) {
            case 0:
                super.onAnimationStart(animator);
                if (showing) {
                    searchViewImpl.focusEditText();
                    searchViewImpl.onSwitchToSearchStart();
                    if (searchViewImpl.isTopSearchLayout()) {
                        // The search menu item becomes invisible only for HIDE_MENU. rootLayout is
                        // made visible (0) whichever animation type is set.
                        if (searchViewImpl.animationType == SearchAnimationType.HIDE_MENU) {
                            MenuItemHelper.setSearchMenuItemVisibility(4, searchViewImpl.getTopToolbar());
                        }
                        searchViewImpl.rootLayout.setVisibility(0);
                        return;
                    }
                    return;
                }
                searchViewImpl.hideSoftInput(true);
                searchViewImpl.onSwitchToNormalStart();
                return;
            case 1:
                super.onAnimationStart(animator);
                searchViewImpl.setTitleTranslationAlpha(showing ? 1.0f : 0.0f);
                return;
            case 2:
                super.onAnimationStart(animator);
                searchViewImpl.prepareTitleMove(showing);
                return;
            default:
                if (showing) {
                    searchViewImpl.focusEditText();
                    searchViewImpl.onSwitchToSearchStart();
                    return;
                } else {
                    searchViewImpl.hideSoftInput(true);
                    searchViewImpl.onSwitchToNormalStart();
                    return;
                }
        }
    }
}
