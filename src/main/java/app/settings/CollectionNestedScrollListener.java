/*
 * Scroll listener for the collection fragment's NestedScrollLayout that keeps the toolbar blur and
 * title divider in step with the content. OnScrollChange refreshes the blur from the list
 * position, while OnTransContent handles the layout's content translation, but only when the list
 * is at its top, using the layout's child bottom padding. Both read the fragment's scrollHelper,
 * titleBarCallback, toolbar and recyclerView at call time, so they use whatever the fragment holds
 * then. The fling and interrupt callbacks do nothing.
 */
package app.settings;

import android.view.View;

import com.evmerel.theme.mine.settings.PersonalInformationCollectionListFragment;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.c_2;

public final class CollectionNestedScrollListener implements c_2 {

    public final PersonalInformationCollectionListFragment collectionFragment;
    public final NestedScrollLayout nestedLayout;

    public CollectionNestedScrollListener(PersonalInformationCollectionListFragment collectionFragment, NestedScrollLayout nestedLayout) {
        this.collectionFragment = collectionFragment;
        this.nestedLayout = nestedLayout;
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnUserInterruptScroll() {
    }

    @Override
    public void OnScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        PersonalInformationCollectionListFragment fragment = collectionFragment;
        // All four fields must be present; if any is still null, the scroll change is ignored and
        // no blur update happens.
        if (fragment.scrollHelper != null && fragment.titleBarCallback != null && fragment.toolbar != null && fragment.recyclerView != null) {
            fragment.scrollHelper.updateBlur(fragment.recyclerView, fragment.toolbar, null, fragment.titleBarCallback);
        }
    }

    @Override
    public void OnTransContent(float transContent) {
        PersonalInformationCollectionListFragment fragment = collectionFragment;
        // canScrollVertically(-1) is false only when the list is at its top, so translation
        // changes are acted on only there.
        if (!fragment.recyclerView.canScrollVertically(-1)) {
            if (fragment.toolbar != null) {
                // A negative translation such as -12f shows the divider; zero or a positive value
                // hides it.
                fragment.toolbar.setTitleDividerVisibility(transContent < 0.0f);
            }
            int paddingBottom = nestedLayout.getChildBottomPadding();
            if (fragment.scrollHelper != null && fragment.titleBarCallback != null) {
                fragment.scrollHelper.applyScrollBlur(transContent, paddingBottom, fragment.titleBarCallback);
            }
        }
    }
}
