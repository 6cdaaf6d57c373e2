/*
 * Reacts to scroll events from the local fragment's scroll view by writing into the fragment's
 * fields. Distance updates are stored in pendingScrollState, which the direction handler then
 * reads to decide whether a downward scroll starts the title fade. An upward scroll cancels the
 * fade and restores full opacity on the title, the divider and the background. When scrolling
 * stops, each of four layouts that is non-null and more than half visible reports an exposure, and
 * the fragment is asked to show its merge bubble.
 */
package localfragment;

import android.view.View;

import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResourceScrollView;

public class LocalScrollCallback implements ResourceScrollView.ScrollCallback {
    public final LocalFragment fragment;

    public LocalScrollCallback(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollDirectionChanged(ResourceScrollView.SCROLL_DIR direction) {
        // scrollDir changes only when a branch below accepts the new direction, so repeated events
        // in the same direction do nothing.
        if (fragment.scrollDir != direction) {
            if (direction == ResourceScrollView.SCROLL_DIR.DOWN) {
                // The fade starts only near the top. With statusBarHeight 60, a last distance of
                // 40 starts it. A distance of 100 leaves scrollDir unchanged, so a later DOWN
                // event is checked again.
                if (fragment.pendingScrollState <= fragment.statusBarHeight) {
                    fragment.titleFadeAnimator.start();
                    fragment.scrollDir = direction;
                }
            } else if (direction == ResourceScrollView.SCROLL_DIR.UP) {
                // Cancelling first keeps a running fade from changing the alpha values set below.
                fragment.titleFadeAnimator.cancel();
                fragment.pageTitleText.setAlpha(1);
                fragment.titleDivider.setAlpha(1);
                fragment.titleDivider.setVisibility(View.VISIBLE);
                fragment.titleBackground.setAlpha(1);
                fragment.scrollDir = direction;
            }
        }
    }

    @Override
    public void onScrollDistanceChanged(int distance) {
        // Only stores the value. It takes effect at the next direction change.
        fragment.pendingScrollState = distance;
    }

    @Override
    public void onScrollIdle() {
        // Each layout is null-checked on its own, so any one of them can be missing without
        // affecting the others.
        if (fragment.belowVipLayout != null && ThemeUtils.viewVisibleOverHalf(fragment.belowVipLayout)) {
            fragment.belowVipLayout.reportButtonExpose();
        }
        if (fragment.localDownloadLayout != null && ThemeUtils.viewVisibleOverHalf(fragment.localDownloadLayout)) {
            fragment.localDownloadLayout.reportButtonExpose();
        }
        if (fragment.rightsLayout != null && ThemeUtils.viewVisibleOverHalf(fragment.rightsLayout)) {
            fragment.rightsLayout.reportButtonExpose();
        }
        if (fragment.localServeLayout != null && ThemeUtils.viewVisibleOverHalf(fragment.localServeLayout)) {
            fragment.localServeLayout.reportButtonExpose();
        }
        // Called on every idle, whether or not any layout reported an exposure.
        fragment.showGoldPointsMergeBubble();
    }
}
