/*
 * Does not relayout inside the callback itself. It posts a NavBarChangeRunnable onto the layout's
 * view queue, so the nav bar check and any icon height change run later, on the thread that owns
 * the view.
 */
package app.share.ui;

import com.evmerel.theme.share.ShareViewLayout;
import com.evmerel.theme.utils.Callback2;

public final class NavBarChangeCallback implements Callback2 {

    public final ShareViewLayout shareLayout;

    public NavBarChangeCallback(ShareViewLayout layout) {
        this.shareLayout = layout;
    }

    @Override
    public void callback() {
        int defaultFlag = ShareViewLayout.defaultFlag;
        ShareViewLayout layout = this.shareLayout;
        layout.getClass();
        layout.post(new NavBarChangeRunnable(layout));
    }
}
