/*
 * Runnable whose mode picks one of two jobs. Mode 0 calls the layout's R(). Any other mode works
 * only on tablets: if y1 is set, it has that hover effect update its target positions from the
 * layout's v.
 */
package app.tabs.bridge;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.widget.hover.HoverEffect;

public final class TabLayoutRefresher implements Runnable {

    public final int mode;
    public final VTabLayoutInternal tabLayout;

    public TabLayoutRefresher(VTabLayoutInternal tabLayout, int mode) {
        this.mode = mode;
        this.tabLayout = tabLayout;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                tabLayout.R();
                return;
            }
            default: {
                // 平板上刷新悬停效果目标的位置
                if (VDeviceUtils.isPad()) {
                    final HoverEffect hoverEffect = tabLayout.y1;
                    if (hoverEffect != null) {
                        hoverEffect.updateTargetsPosition(tabLayout.v);
                    }
                }
                return;
            }
        }
    }
}
