/*
 * Reacts to toolbar height changes by setting the list's top padding to the new toolbar height
 * plus 12 dp. It then scrolls the list back by the toolbar height. A null list or a height of zero
 * or less is ignored.
 */
package app.settings;

import android.app.Activity;

import com.torviria.widget.toolbar.VToolbar;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

public final class OnlineContentBlurPaddingListener extends VToolbar.TitleCallBack {

    public final VRecyclerView recyclerView;
    public final Activity activity;

    public OnlineContentBlurPaddingListener(VRecyclerView recyclerView, Activity activity) {
        this.recyclerView = recyclerView;
        this.activity = activity;
    }

    @Override
    public void callbackVToolbarHeightChange(int oldToolbarHeight, int newToolbarHeight) {
        if (recyclerView != null && newToolbarHeight > 0) {
            // For example, a 144 px toolbar at density 3 gives 36 + 144 = 180 px of top padding.
            int blurPaddingTop = VPixelUtils.dp2Px(activity, 12.0f) + newToolbarHeight;
            ThemeLog.i("OnlineContentServiceFragment", "blurPaddingTop  = " + blurPaddingTop);
            VViewUtils.setPaddingTop(recyclerView, blurPaddingTop);

            // A negative dy scrolls toward the top by the toolbar height.
            recyclerView.scrollBy(0, -newToolbarHeight);
        }
    }
}
