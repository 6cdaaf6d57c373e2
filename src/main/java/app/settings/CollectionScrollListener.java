/*
 * RecyclerView scroll listener for the collection fragment that toggles the title divider by
 * scroll direction and has scrollHelper recompute the toolbar blur on every scroll step.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.mine.settings.PersonalInformationCollectionListFragment;

public final class CollectionScrollListener extends RecyclerView.OnScrollListener {

    public final PersonalInformationCollectionListFragment collectionFragment;

    public CollectionScrollListener(PersonalInformationCollectionListFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        PersonalInformationCollectionListFragment fragment = collectionFragment;
        if (fragment.titleBarView != null) {
            // dy is positive when the list scrolls toward its end, which shows the divider; a step
            // with zero or negative dy hides it.
            fragment.titleBarView.setTitleDividerVisibility(dy > 0);
        }
        fragment.scrollHelper.updateBlur(fragment.recyclerView, fragment.toolbar, null, fragment.titleBarCallback);
    }
}
