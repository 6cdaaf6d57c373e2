/*
 * Toolbar title callback that sets a list's top padding to the toolbar height while keeping its
 * start, end and bottom padding.
 */
package app.settings;

import com.torviria.widget.toolbar.VToolbar;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

public final class RecyclerToolbarHeightListener extends VToolbar.TitleCallBack {

    public final VRecyclerView recyclerView;

    public RecyclerToolbarHeightListener(VRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void callbackVToolbarHeightChange(int oldToolbarHeight, int vToolbarHeight) {
        VRecyclerView recyclerViewRef = recyclerView;
        // Ignored while the list is null or the height is zero or negative.
        if (recyclerViewRef != null && vToolbarHeight > 0) {
            ThemeLog.i("PushNotificationFragment", "blurPaddingTop  = " + vToolbarHeight);
            int paddingStart = recyclerViewRef.getPaddingStart();
            int paddingEnd = recyclerViewRef.getPaddingEnd();
            int paddingBottom = recyclerViewRef.getPaddingBottom();
            // Relative padding keeps start and end correct in right-to-left layouts. For example,
            // a 168 px toolbar on paddings 16, 0, 16, 24 gives 16, 168, 16, 24, with no scroll
            // correction afterwards.
            VViewUtils.setPaddingRelative(recyclerViewRef, paddingStart, vToolbarHeight, paddingEnd, paddingBottom);
        }
    }
}
