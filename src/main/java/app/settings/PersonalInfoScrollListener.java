/*
 * Nested-scroll listener for the personal-info list page. It keeps the fragment's toolbar blur and
 * title divider in step with scrolling. Scroll changes recompute the blur from the recycler view's
 * position. Content translation updates the divider and blur only while the list is at its top.
 * The fling and interrupt callbacks do nothing. Views and helpers are read from the fragment on
 * each call.
 */
package app.settings;

import android.view.View;

import com.evmerel.theme.mine.settings.PersonalInfoListDetailFragment;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

/**
 * Holds the fragment for its views and helpers, and the scroll layout for its child bottom
 * padding.
 */
public final class PersonalInfoScrollListener implements com.vivo.springkit.nestedScroll.c_2 {
    public final PersonalInfoListDetailFragment fragment;
    public final NestedScrollLayout scrollLayout;

    public PersonalInfoScrollListener(PersonalInfoListDetailFragment personalInfoListDetailFragment, NestedScrollLayout nestedScrollLayout) {
        this.fragment = personalInfoListDetailFragment;
        this.scrollLayout = nestedScrollLayout;
    }

    @Override // com.vivo.springkit.nestedScroll.c_2
    public final void OnFlingOverScrollEnd() {
    }

    @Override // com.vivo.springkit.nestedScroll.c_2
    public final void OnFlingOverScrollStart() {
    }

    /**
     * Recomputes the toolbar blur from the list position on every scroll change.
     */
    @Override // com.vivo.springkit.nestedScroll.c_2
    public final void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        PersonalInfoListDetailFragment personalInfoListDetailFragment = this.fragment;
        // All four fragment fields must be non-null; while any is still null, the scroll change is
        // ignored.
        if (personalInfoListDetailFragment.scrollHelper != null && personalInfoListDetailFragment.pageHelper != null && personalInfoListDetailFragment.toolbar != null && personalInfoListDetailFragment.recyclerView != null) {
            personalInfoListDetailFragment.scrollHelper.updateBlur(personalInfoListDetailFragment.recyclerView, personalInfoListDetailFragment.toolbar, null, personalInfoListDetailFragment.pageHelper);
        }
    }

    /**
     * Receives the content translation offset, which can be negative, from the nested-scroll
     * layout.
     */
    @Override // com.vivo.springkit.nestedScroll.c_2
    public final void OnTransContent(float offset) {
        PersonalInfoListDetailFragment personalInfoListDetailFragment = this.fragment;
        // canScrollVertically(-1) is false only when the list cannot scroll further up, so offsets
        // are applied only at the top of the list. This line needs recyclerView to be non-null.
        if (!personalInfoListDetailFragment.recyclerView.canScrollVertically(-1)) {
            VToolbar vToolbar = personalInfoListDetailFragment.toolbar;
            if (vToolbar != null) {
                // A negative offset shows the divider; zero or a positive offset hides it. For
                // example, -12f shows it and 8f hides it.
                vToolbar.setTitleDividerVisibility(offset < 0.0f);
            }
            // The layout's child bottom padding is passed along with the offset to compute the
            // blur.
            int childBottomPadding = this.scrollLayout.getChildBottomPadding();
            if (personalInfoListDetailFragment.scrollHelper != null && personalInfoListDetailFragment.pageHelper != null) {
                personalInfoListDetailFragment.scrollHelper.applyScrollBlur(offset, childBottomPadding, personalInfoListDetailFragment.pageHelper);
            }
        }
    }

    @Override // com.vivo.springkit.nestedScroll.c_2
    public final void OnUserInterruptScroll() {
    }
}
