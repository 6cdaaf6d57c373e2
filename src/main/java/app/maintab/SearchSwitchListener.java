/*
 * Search-view listener for the main tab fragment that reacts only to switch events; the other
 * callbacks are empty and onLongClick returns false. Entering search fades the pager,
 * discoloration view, tab bar and bottom nav to transparent. It also schedules BlurStateUpdater
 * mode 3 for 200 ms later. When a switch into search ends, SearchStartRunnable is posted on the
 * search view to open the search screen.
 */
package app.maintab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.evmerel.theme.widget.search.VSearchView2Interface;
import com.torviria.widget.tabs.VTabLayout;

import java.util.ArrayList;

public final class SearchSwitchListener implements VSearchView2Interface.SearchListener {
    public final MainTabFragment fragment;

    public SearchSwitchListener(MainTabFragment mainTabFragment) {
        this.fragment = mainTabFragment;
    }

    @Override
    public void onSearchBackClick() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public boolean onLongClick() {
        return false;
    }

    @Override
    public void onSearchButtonClick() {
    }

    @Override
    public void onClearButtonClick() {
    }

    @Override
    public void onSearchTextChanged(String str) {
    }

    @Override
    public void onSwitchStart(boolean z) {
        if (z) {
            MainTabFragment fragment = this.fragment;
            // The fragment's unusedAlphas list is cleared and refilled on every switch, so
            // animators from an earlier switch are not played again.
            ArrayList animators = fragment.unusedAlphas;
            animators.clear();
            ClassViewPaper classViewPaper = fragment.contentViewPager;
            if (classViewPaper != null) {
                // Durations are staggered: 100 ms for the pager, 200 ms for the discoloration view
                // and tab bar, and 300 ms for the bottom nav. All of them start together.
                animators.add(ObjectAnimator.ofFloat(classViewPaper, "alpha", 0.0f).setDuration(100L));
            }
            View view = fragment.homePageDiscolorationView;
            if (view != null) {
                animators.add(ObjectAnimator.ofFloat(view, "alpha", 0.0f).setDuration(200L));
            }
            VTabLayout vTabLayout = fragment.vTabLayout;
            if (vTabLayout != null) {
                animators.add(ObjectAnimator.ofFloat(vTabLayout, "alpha", 0.0f).setDuration(200L));
            }
            VBottomNavLayout vBottomNavLayout = fragment.bottomNavLayout;
            if (vBottomNavLayout != null) {
                animators.add(ObjectAnimator.ofFloat(vBottomNavLayout, "alpha", 0.0f).setDuration(300L));
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.start();
            // The icon tab layout's blur alpha drops to 0 at once rather than being animated.
            fragment.tabLayoutWithIcon.setBlurAlpha(0.0f);
            // The 200 ms delay equals the tab bar's fade time. Mode 3 lands in BlurStateUpdater's
            // default branch, which zeros the app bar blur alpha.
            ThemeApp.getInstance().getHandler().postDelayed(new BlurStateUpdater(fragment, 3), 200L);
        }
    }

    @Override
    public void onSwitchEnd(boolean isInsideSearching) {
        boolean inSearching = isInsideSearching;
        if (inSearching) {
            MainTabFragment fragment = this.fragment;
            // The runnable calls getActivity and getString, so it is posted only while the
            // fragment is attached.
            if (fragment.isAdded()) {
                fragment.searchView.post(new SearchStartRunnable(this));
            }
        }
    }
}
