/*
 * Callbacks for app bar expand, collapse, reset and general state changes.
 */
package ui.insets;

import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

public interface AppBarStateListener {
    void onExpand();
    void onCollapse();
    void onReset();
    void onStateChanged(int state, VAppBarLayout appBarLayout);
}
