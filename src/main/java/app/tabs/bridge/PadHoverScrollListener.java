/*
 * On tablets, every view-tree scroll resets the tab layout's hover pointer and reposts its z2
 * runnable on y2 with a 17 ms delay, provided y1 is set.
 */
package app.tabs.bridge;

import android.view.ViewTreeObserver;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.widget.hover.HoverEffect;

public final class PadHoverScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final VTabLayoutInternal tabLayout;

    public PadHoverScrollListener(VTabLayoutInternal tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onScrollChanged() {
        if (VDeviceUtils.isPad()) {
            final HoverEffect hoverEffect = tabLayout.y1;
            if (hoverEffect != null) {
                hoverEffect.resetPointer(false);
                // Removing before posting keeps at most one pending run while scrolls arrive in
                // quick succession.
                tabLayout.y2.removeCallbacks(tabLayout.z2);
                tabLayout.y2.postDelayed(tabLayout.z2, 17L);
            }
        }
    }
}
