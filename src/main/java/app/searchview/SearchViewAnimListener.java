/*
 * Ties SearchViewImpl's switch between normal and search modes to animation start and end, with
 * mode choosing the role. Mode 0 focuses the edit field and starts the switch to search, then adds
 * a layout listener when the animation ends. Mode 1 brackets the switch back to normal. Mode 2
 * calls switchWithDelay at the end. Mode 3 shows the result list and its background at the start.
 */
package app.searchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public final class SearchViewAnimListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SearchViewImpl owner;

    public SearchViewAnimListener(SearchViewImpl owner, int type) {
        this.mode = type;
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SearchViewImpl searchViewImpl;
        switch (mode) {
            case 0:
                searchViewImpl = owner;
                // Focus is requested before the start callback, so the field already has focus
                // when onSwitchToSearchStart runs.
                searchViewImpl.focusEditText();
                searchViewImpl.onSwitchToSearchStart();
                return;
            case 1:
                searchViewImpl = owner;
                searchViewImpl.onSwitchToNormalStart();
                return;
            case 3:
                searchViewImpl = owner;
                // The list is shown at animation start so it is visible for the whole run.
                searchViewImpl.searchList.setVisibility(View.VISIBLE);
                if (searchViewImpl.getDefaultDrawable() instanceof ColorDrawable) {
                    searchViewImpl.searchList.setBackgroundColor(((ColorDrawable) searchViewImpl.searchResultBackground).getColor());
                    return;
                } else {
                    searchViewImpl.searchList.setBackground(searchViewImpl.searchResultBackground);
                    return;
                }
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                owner.addLayoutListener();
                return;
            case 1:
                owner.onSwitchToNormalEnd();
                return;
            case 2:
                super.onAnimationEnd(animator);
                owner.switchWithDelay(false, true);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (mode) {
            // Mode 1 ignores cancel, but onAnimationEnd still runs afterwards, so
            // onSwitchToNormalEnd is still called.
            case 1:
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }
}
