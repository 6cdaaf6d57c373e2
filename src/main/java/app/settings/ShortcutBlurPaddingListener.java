/*
 * Reacts to toolbar height changes by making the list's top padding equal to the new toolbar
 * height, with start, end and bottom padding unchanged. A null list or a height of zero or less is
 * ignored.
 */
package app.settings;

import com.torviria.widget.toolbar.VToolbar;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

public final class ShortcutBlurPaddingListener extends VToolbar.TitleCallBack {

    public final VRecyclerView recyclerView;

    public ShortcutBlurPaddingListener(VRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void callbackVToolbarHeightChange(int oldToolbarHeight, int newToolbarHeight) {
        if (recyclerView != null && newToolbarHeight > 0) {
            int blurPaddingTop = newToolbarHeight;
            ThemeLog.i("DesktopShortcutEntranceFragment", "blurPaddingTop  = " + blurPaddingTop);
            // Relative padding keeps start and end in layout-direction order, so right-to-left
            // layouts keep their side padding.
            VViewUtils.setPaddingRelative(recyclerView, recyclerView.getPaddingStart(),
                    blurPaddingTop, recyclerView.getPaddingEnd(), recyclerView.getPaddingBottom());
        }
    }
}
