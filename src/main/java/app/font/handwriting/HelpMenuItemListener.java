/*
 * Toolbar menu handler that opens the font help page for the item with id 1, or shows a network
 * error toast when there is no connection.
 */
package app.font.handwriting;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import com.evmerel.theme.makefont.CreateFontFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

public final class HelpMenuItemListener implements OnMenuItemClickListener {

    public final CreateFontFragment fragment;

    public HelpMenuItemListener(CreateFontFragment createFontFragment) {
        this.fragment = createFontFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 1) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else {
                MakeFontHelpMgr.gotoFontHelpHtml(fragment.context);
            }
        }
        // Returns true for every item, so the click counts as handled even when the id is not 1.
        return true;
    }
}
