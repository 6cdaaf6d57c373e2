/*
 * Fades the membership entrance background as the list scrolls, measuring the vertical scroll
 * offset against the height of viewHandLayout. The fragment's canLoadMore field serves as the
 * fade-started flag, and this listener both sets and clears it.
 */
package themelist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public class ListScrollAlphaListener extends RecyclerView.OnScrollListener {
    public final ThemeListFragmentBase fragment;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.memberEntranceBackground != null) {
            // The offset is recomputed on each callback instead of being summed from dy.
            int scrollY = fragment.recyclerView.computeVerticalScrollOffset();
            float minTransHeight;
            if (fragment.viewHandLayout == null) {
                // With no viewHandLayout there is nothing to measure against, so the background
                // stays fully opaque.
                fragment.memberEntranceBackground.setAlpha(1.0f);
            } else if (fragment.viewHandLayout.getHeight() <= 0 || scrollY < fragment.viewHandLayout.getHeight()) {
                // Inside the header, scrolling down leaves an already visible background as it is.
                if (dy > 0 && fragment.memberEntranceBackground.getAlpha() > 0.0f) {
                    return;
                }
                // canLoadMore marks that the fade has begun. The first upward scroll back
                // inside the header hides the background.
                if (dy < 0 && fragment.canLoadMore) {
                    fragment.canLoadMore = false;
                    fragment.memberEntranceBackground.setAlpha(0.0f);
                }
            } else {
                // Alpha is half the ratio of offset to header height, so past the header it starts
                // at 0.5. With a height of 400, an offset of 600 gives 0.75 and an offset of 800
                // gives 1.0.
                minTransHeight = (((float) scrollY) * 1.0f) / ((float) fragment.viewHandLayout.getHeight()) / 2.0f;
                // Scrolling back up before any fade has begun keeps the current alpha.
                if (dy < 0 && !fragment.canLoadMore) {
                    return;
                }
                fragment.canLoadMore = true;
                fragment.memberEntranceBackground.setAlpha(minTransHeight);
            }
            // Runs after every branch that does not return, including the opaque case.
            if (fragment.footLayout != null && fragment.footLayout.footText != null) {
                fragment.footLayout.footText.setVisibility(4);
            }
        }
    }

    public ListScrollAlphaListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }
}
