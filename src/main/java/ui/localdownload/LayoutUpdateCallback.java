/*
 * Callback that posts a NavBarChangeRunnable onto the application's handler, so the navigation bar
 * check runs later on that handler's thread instead of inside the caller.
 */
package ui.localdownload;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.fragment.LocalDownloadFragment;
import com.evmerel.theme.utils.Callback2;

public final class LayoutUpdateCallback implements Callback2 {
    public final LocalDownloadFragment fragment;

    public LayoutUpdateCallback(LocalDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback() {
        ThemeApp.getInstance().getHandler().post(new NavBarChangeRunnable(this.fragment));
    }
}
