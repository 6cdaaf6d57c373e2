/*
 * After each scroll, and only while the menu's h0 flag is set, shows f0 when T can still scroll
 * toward the end of the list and hides it otherwise.
 */
package telrirel.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.scroll.CommonUtils;
import app.dalletec.ViewHelper;

import com.torviria.widget.telrirel.TelriRelView;

public class MenuScrollListener extends RecyclerView.OnScrollListener {
    public final TelriRelView menuView;

    public MenuScrollListener(TelriRelView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (menuView.h0) {
            // The end lies to the left in right-to-left layouts, so the check uses -1 there and 1
            // otherwise.
            int direction = CommonUtils.isRtlLayout(menuView.n) ? -1 : 1;
            boolean canScroll = menuView.T.canScrollHorizontally(direction);
            ViewHelper.setViewVisibility(menuView.f0, canScroll ? View.VISIBLE : View.GONE);
        }
    }
}
