/*
 * Long-click listener for two search views, chosen by type. Type 0 never consumes the long click.
 * Any other type consumes it only while the SearchViewImpl's right button is hidden, and first
 * passes the view to the edit text helper's isView when a helper exists.
 */
package app.searchview;

import android.view.View;

import com.torviria.core.utils.VThemeIconUtils;

import app.search.content.SearchViewHelper;

public final class LongClickDispatcher implements View.OnLongClickListener {
    private final int type;
    private final VThemeIconUtils.ISystemColorRom14 owner;

    public LongClickDispatcher(VThemeIconUtils.ISystemColorRom14 owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.type;
        VThemeIconUtils.ISystemColorRom14 owner = this.owner;
        switch (i) {
            case 0:
                ((SearchViewImpl2) owner).getClass();
                return false;
            default:
                boolean handled = false;
                SearchViewImpl searchViewImpl = (SearchViewImpl) owner;
                if (!searchViewImpl.isRightButtonVisible()) {
                    SearchViewHelper helper = searchViewImpl.editTextHelper;
                    if (helper != null) {
                        helper.isView(view);
                    }
                    handled = true;
                }
                // True tells the view that the long click was consumed. False lets the view's
                // default long-click handling run.
                return handled;
        }
    }
}
