/*
 * RecyclerView scroll listener for the personal info detail fragment. It shows the title divider
 * while dy is positive and refreshes the toolbar blur through scrollHelper on every scroll step,
 * passing pageHelper along.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.mine.settings.PersonalInfoListDetailFragment;

public final class PersonalInfoListScrollListener extends RecyclerView.OnScrollListener {

    public final PersonalInfoListDetailFragment detailFragment;

    public PersonalInfoListScrollListener(PersonalInfoListDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        PersonalInfoListDetailFragment fragment = detailFragment;
        if (fragment.titleBarView != null) {
            fragment.titleBarView.setTitleDividerVisibility(dy > 0);
        }
        // Runs on every step with no null check, so scrollHelper is expected to exist once
        // scrolling can happen.
        fragment.scrollHelper.updateBlur(fragment.recyclerView, fragment.toolbar, null,
                fragment.pageHelper);
    }
}
