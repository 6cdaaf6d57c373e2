/*
 * Runnable that reacts to the navigation bar being turned on or off. It compares the current state
 * with the one last stored in the preview's isLoggedIn field. Only when they differ does it
 * re-measure the bar, post a layout update with the new height to the UI thread, and store the new
 * state.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ThemeUtils;

public final class NavBarHeightUpdater implements Runnable {
    private final PostToHandlerCallback holder;

    public NavBarHeightUpdater(PostToHandlerCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        PostToHandlerCallback h = this.holder;

        NavBarManager nb = h.preview.navBarHelper;
        // Without a nav bar helper there is nothing to measure, so the run ends.
        if (nb == null) return;
        boolean navOn = nb.getNavBarOn();

        ImmersionResLitePreviewBase preview = h.preview;
        if (preview.isLoggedIn != navOn) {
            preview.navBarHelper.againInitNavBarHeight();
            int animateHeight = preview.getNavBarHeight();
            ThemeUtils.runOnUiThread(new ImmersionLayoutUpdater(preview, animateHeight));
            // Storing the state makes repeated runs without a change skip the re-measure; for
            // example, true and then true again updates only once.
            preview.isLoggedIn = navOn;
        }
    }
}
